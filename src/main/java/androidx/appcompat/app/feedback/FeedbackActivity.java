/*
 * Collects a feedback report and hands it to EmailSender: the user ticks at least one of three
 * issue checkboxes, types a description and may attach photos from the camera or gallery. onCreate
 * binds the views, builds the horizontal image strip over imageItems, installs the text watcher
 * and then the listeners, because each later step reads fields set by bindViews. Photos reach
 * imageItems through addImage, either from the TakePicture result written to cameraUri or from a
 * GetContent pick turned into a FileProvider Uri. Typed text, list scroll state and cameraUri
 * survive recreation through the saved Bundle, and onDestroy deletes temporary feedback files on a
 * background thread.
 */
package androidx.appcompat.app.feedback;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.EventLogger;
import analytics.StatReporter;

import appcontext.AppContext;

import common.Colors;
import common.FeedbackResultDialog;
import common.Ids;
import common.ImageAdapter;
import common.Layouts;
import common.PhotoSourceDialog;
import common.Strings;

import callback.ActionCallback;
import callback.DefaultGuideCallbacks;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.text.StringsKt;

import locale.LocaleManager;

import logging.Logger;

import support.EmailSender;

import util.StatusBarUtils;
import app.contextutil.ContextUtils;

public class FeedbackActivity extends AppCompatActivity implements ImageAdapter.Callback, CompoundButton.OnCheckedChangeListener {
    /**
     * Shared entry point other screens use to open this page; see start2.
     */
    public static final Launcher Companion = new Launcher();
    private ImageView closeButton;
    private CheckBox fewFeatureCheck;
    private CheckBox bugCheck;
    private CheckBox otherCheck;
    private TextView submitButton;
    private TextView warningView;
    private EditText contentInput;
    private RecyclerView imageList;
    private ImageAdapter imageAdapter;
    /**
     * Dialog shown after a result for request code 1001; held in a field so onPause can dismiss
     * it.
     */
    private FeedbackResultDialog photoPicker;
    /**
     * Backing list for the image strip, newest first since addImage inserts at index 0;
     * onSubmitClicked reads it for attachments and onImageRemoved edits it by position.
     */
    private ArrayList<ImageAdapter.Item> imageItems = new ArrayList<>();
    /**
     * Layout manager scroll state, set from the saved Bundle in onRestoreInstanceState and applied
     * in onResume, after the adapter has been attached.
     */
    private Parcelable layoutState;
    /**
     * Uri the camera is told to write to; kept here and in the saved Bundle so onCameraResult can
     * still add the picture if the page was recreated while the camera app was open.
     */
    private Uri cameraUri;
    private final ActivityResultLauncher<Uri> cameraLauncher;
    private final ActivityResultLauncher<String> galleryLauncher;

    public static final class Launcher {
        private Launcher() {
        }

        /**
         * Builds an explicit Intent for this page; with a null activity nothing is started, and
         * any exception from startActivity is logged instead of thrown.
         */
        public final void start2(Activity activity) {
            try {
                Intent intent = new Intent(activity, FeedbackActivity.class);
                if (activity != null) {
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                Logger.log(e);
            }
        }
    }

    public FeedbackActivity() {
        // Both launchers are registered in the constructor because registerForActivityResult must
        // be called before the activity reaches the STARTED state; their results go to
        // onCameraResult and handlePickedImage.
        ActivityResultLauncher<Uri> takePictureLauncher = registerForActivityResult(new ActivityResultContracts.TakePicture(), bool -> onCameraResult(this, bool));
        this.cameraLauncher = takePictureLauncher;
        ActivityResultLauncher<String> getContentLauncher = registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> handlePickedImage(this, uri));
        this.galleryLauncher = getContentLauncher;
    }

    /**
     * Walks dir depth-first and deletes each file or directory whose name starts with feedback_,
     * children before parents, so a matching directory goes only once everything inside it is
     * gone; one still holding other entries stays, as File.delete fails on a non-empty directory
     * and its result is ignored. Every path ends by returning true, so the loop visits all
     * children. It is synchronized because cleanup runs on threads started from onDestroy.
     */
    private final synchronized boolean deleteFeedbackFiles(File dir) {
        try {
            if (dir.isDirectory()) {
                File[] children = dir.listFiles();
                if (children != null) {
                    for (File child : children) {
                        if (!deleteFeedbackFiles(child)) {
                            return false;
                        }
                    }
                }
            }
            String name = dir.getName();
            if (StringsKt.startsWith(name, "feedback_", false)) {
                dir.delete();
            }
        } catch (Exception e) {
            Logger.log(e);
        }
        return true;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Every later resource lookup in this page goes through the context LocaleManager returns.
        super.attachBaseContext(LocaleManager.INSTANCE.wrap(newBase));
    }

    /**
     * Runs off the main thread from onDestroy. Cache entries prefixed feedback_ are removed every
     * time, while feedback_IMG photos in the files directory are removed only when the page is
     * truly finishing.
     */
    private static final void clearCache(FeedbackActivity activity) {
        File cacheDir = AppContext.getContext().getCacheDir();
        activity.deleteFeedbackFiles(cacheDir);
        // Camera files stay while the page may be recreated; they go once it finishes.
        File[] photos = activity.isFinishing() ? activity.getFilesDir().listFiles() : null;
        if (photos != null) {
            for (File photo : photos) {
                if (photo.isFile() && photo.getName().startsWith("feedback_IMG")) {
                    photo.delete();
                }
            }
        }
    }

    private final void bindViews() {
        this.closeButton = findViewById(Ids.close);
        this.fewFeatureCheck = findViewById(Ids.checkFewFeature);
        this.bugCheck = findViewById(Ids.checkBugs);
        this.otherCheck = findViewById(Ids.checkOther);
        this.warningView = findViewById(Ids.warning);
        this.contentInput = findViewById(Ids.content);
        this.submitButton = findViewById(Ids.submit);
        this.imageList = findViewById(Ids.imageList);
        int sdkInt = Build.VERSION.SDK_INT;
        // On API levels 26 and 27 only, the text box is switched to a software layer (layer type 1
        // is View.LAYER_TYPE_SOFTWARE).
        if (sdkInt == 26 || sdkInt == 27) {
            EditText editText = this.contentInput;
            if (editText != null) {
                editText.setLayerType(1, null);
            }
        }
    }

    /**
     * Returns a newline followed by the label of each ticked box, each label ending in its own
     * newline; with only the bug box ticked the result is a newline, the bug label, then another
     * newline. Each ticked box also fires an analytics event, so these are logged again on every
     * submit click that passes the checkbox test.
     */
    private final String buildFeedbackText() {
        StringBuilder builder = new StringBuilder("\n");
        if (this.fewFeatureCheck != null && this.fewFeatureCheck.isChecked()) {
            EventLogger tracker = EventLogger.INSTANCE;
            tracker.track("feedback_submit_few_feature");
            builder.append(this.fewFeatureCheck != null ? this.fewFeatureCheck.getText() : null);
            builder.append("\n");
        }
        if (this.bugCheck != null && this.bugCheck.isChecked()) {
            EventLogger tracker2 = EventLogger.INSTANCE;
            tracker2.track("feedback_submit_bugs");
            builder.append(this.bugCheck != null ? this.bugCheck.getText() : null);
            builder.append("\n");
        }
        if (this.otherCheck != null && this.otherCheck.isChecked()) {
            EventLogger tracker3 = EventLogger.INSTANCE;
            tracker3.track("feedback_submit_other");
            builder.append(this.otherCheck != null ? this.otherCheck.getText() : null);
            builder.append("\n");
        }
        String string = builder.toString();
        return string;
    }

    /**
     * Resolves the picked content Uri to a local file path with FeedbackFileProvider and
     * re-exposes that file through FileProvider under the authority the camera files use; when no
     * path is found, the pick is dropped without feedback.
     */
    private static final void handlePickedImage(FeedbackActivity activity, Uri uri) {
        FeedbackFileProvider.Companion provider = FeedbackFileProvider.Companion;
        String imagePath = provider.getFilePathFromUri(activity, uri);
        if (imagePath != null) {
            activity.addImage(FileProvider.getUriForFile(activity, provider.getAuthority(), new File(imagePath)));
        }
    }

    /**
     * A box whose view was not found counts as unticked.
     */
    private final boolean hasCheckedIssue() {
        return (this.fewFeatureCheck != null && this.fewFeatureCheck.isChecked())
                || (this.bugCheck != null && this.bugCheck.isChecked())
                || (this.otherCheck != null && this.otherCheck.isChecked());
    }

    private final void bindListeners() {
        ImageView imageView = this.closeButton;
        if (imageView != null) {
            imageView.setOnClickListener(view -> onCloseClicked(this, view));
        }

        if (this.fewFeatureCheck != null) {
            this.fewFeatureCheck.setOnCheckedChangeListener(this);
        }
        if (this.fewFeatureCheck != null) {
            this.fewFeatureCheck.setOnCheckedChangeListener(this);
        }
        if (this.bugCheck != null) {
            this.bugCheck.setOnCheckedChangeListener(this);
        }
        if (this.otherCheck != null) {
            this.otherCheck.setOnCheckedChangeListener(this);
        }
        EditText editText = this.contentInput;
        if (editText != null) {
            editText.setOnFocusChangeListener((view, hasFocus) -> onEditorFocusChanged(this, view, hasFocus));
        }
        TextView textView = this.submitButton;
        if (textView != null) {
            textView.setOnClickListener(view -> onSubmitClicked(this, view));
        }
    }

    /**
     * With no box ticked the only effect is showing the warning, which onCheckedChanged hides
     * again. Otherwise only PHOTO items become attachments. With the bug box ticked and the text
     * app crashes, the body is a newline, the bug label, three newlines, then app crashes; the
     * subject is the title string with the app name filled in.
     */
    private static final void onSubmitClicked(FeedbackActivity activity, View it) {
        if (!activity.hasCheckedIssue()) {
            View view = activity.warningView;
            if (view != null) {
                view.setVisibility(0);
                return;
            }
            return;
        }
        ArrayList<Uri> images = new ArrayList<>();
        for (ImageAdapter.Item feedbackImage : activity.imageItems) {
            if (feedbackImage.getType() == ImageAdapter.ItemType.PHOTO) {
                images.add(feedbackImage.getUri());
            }
        }
        EditText editText = activity.contentInput;
        String content = activity.buildFeedbackText() + "\n\n" + (editText != null ? editText.getText() : null);
        // Arrays.copyOf with length 1 only yields the one-element argument array passed to
        // String.format.
        String format = String.format(activity.getString(Strings.td_feedback_email_title), Arrays.copyOf(new Object[]{activity.getString(Strings.appName)}, 1));
        EmailSender.sendEmail(activity, content, images, format);
    }

    private static final void onCloseClicked(FeedbackActivity activity, View view) {
        activity.finish();
    }

    /**
     * Gaining focus puts the cursor after the last character, so typing continues at the end;
     * losing focus does nothing.
     */
    private static final void onEditorFocusChanged(FeedbackActivity activity, View v, boolean hasFocus) {
        Editable editable;
        if (hasFocus) {
            EditText editText = activity.contentInput;
            Integer num = null;
            if (editText != null) {
                editable = editText.getEditableText();
            } else {
                editable = null;
            }
            if (editable != null) {
                num = Integer.valueOf(editable.length());
            }
            if (num != null) {
                Selection.setSelection(editable, num.intValue());
            }
        }
    }

    /**
     * TakePicture gives true only when the picture was saved to the Uri passed to launch, which is
     * the current cameraUri; on false nothing is added.
     */
    private static final void onCameraResult(FeedbackActivity activity, Boolean it) {
        if (it.booleanValue()) {
            activity.addImage(activity.cameraUri);
        }
    }

    /**
     * GONE (8) removes the warning from layout rather than only making it invisible.
     */
    private final void hideWarning() {
        View view = this.warningView;
        if (view != null) {
            view.setVisibility(8);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1001 opens FeedbackResultDialog; confirming closes this page,
        // while cancel and close fall through to DefaultGuideCallbacks.
        if (requestCode == 1001) {
            FeedbackResultDialog iClick = new FeedbackResultDialog(this);
            this.photoPicker = iClick;
            iClick.show(new ActionCallback() {
                @Override
                public void onConfirm() {
                    FeedbackActivity.this.finish();
                }

                @Override
                public void onCancel() {
                    // Here this is the anonymous callback, not the activity.
                    DefaultGuideCallbacks.onCancel(this);
                }

                @Override
                public void onClose() {
                    DefaultGuideCallbacks.onClose(this);
                }
            });
        }
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public void onImageRemoved(int position) {
        // position must be valid for imageItems or remove throws IndexOutOfBoundsException; the
        // whole strip is then refreshed.
        this.imageItems.remove(position);
        RecyclerView recyclerView = this.imageList;
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAddImageClicked() {
        PhotoSourceDialog.show(this, new PhotoSourceDialog.Listener() {
            @Override
            public void onCamera() {
                try {
                    // Temporary image file in the app's files directory
                    File file = File.createTempFile("feedback_IMG", ".jpg", FeedbackActivity.this.getFilesDir());
                    FeedbackActivity feedbackActivity = FeedbackActivity.this;
                    FeedbackActivity feedbackActivity2 = FeedbackActivity.this;
                    FeedbackFileProvider.Companion companion = FeedbackFileProvider.Companion;
                    Uri uriForFile = FileProvider.getUriForFile(feedbackActivity2, companion.getAuthority(), file);
                    feedbackActivity.setCameraUri(uriForFile);
                    FeedbackActivity.this.getCameraLauncher().launch(FeedbackActivity.this.getCameraUri());
                } catch (Throwable thrown) {
                    // createTempFile declares IOException, which this callback cannot declare;
                    // rethrow passes it on unchanged without wrapping.
                    throw rethrow(thrown);
                }
            }

            @Override
            public void onGallery() {
                FeedbackActivity.this.getGalleryLauncher().launch("image/*");
            }

            // Rethrows a checked exception without declaring it
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        hideWarning();
    }

    @Override
    @SuppressLint({"SourceLockedOrientationActivity"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activityFeedback);
        // Orientation 1 locks this page to portrait.
        setRequestedOrientation(1);
        EventLogger.INSTANCE.track("page_show");
        bindViews();
        initImageList();
        setupTextWatcher();
        bindListeners();
        View window = getWindow().getDecorView();
        // Light status and navigation bar styling is requested only when the app is not in dark
        // mode.
        StatusBarUtils.setLightStatusBar(window, !ContextUtils.isDarkMode(this));
        View window2 = getWindow().getDecorView();
        StatusBarUtils.setLightNavigationBar(window2, !ContextUtils.isDarkMode(this));
        StatReporter record = new StatReporter();
        String simpleName = getClass().getSimpleName();
        StatReporter.report$default(record, "页面统计", simpleName, null, 0L, 12, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FeedbackActivity feedbackActivity = this;
        // Deletion runs on a new thread to keep file work off the main thread; clearCache checks
        // isFinishing to decide whether camera photos go too.
        new Thread(() -> clearCache(feedbackActivity)).start();
    }

    @Override
    protected void onPause() {
        // Dismisses the result dialog whenever the page leaves the foreground.
        FeedbackResultDialog iClick = this.photoPicker;
        if (iClick != null) {
            iClick.dismiss();
        }
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Runs after onCreate, so the views are already bound. Empty saved text is not written
        // back, list state is only stored here and applied in onResume, and a saved camera string
        // is parsed back into cameraUri.
        super.onRestoreInstanceState(savedInstanceState);
        try {
            String content = savedInstanceState.getString("extra_feedback_content");
            if (content != null) {
                if (!(content.length() == 0)) {
                    EditText editText = this.contentInput;
                    if (editText != null) {
                        editText.setText(content);
                    }
                }
            }
            this.layoutState = savedInstanceState.getParcelable("extra_feedback_image");
            String cameraUriTxt = savedInstanceState.getString("extra_feedback_camera");
            if (cameraUriTxt != null) {
                this.cameraUri = Uri.parse(cameraUriTxt);
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the saved scroll state on each resume until the next save overwrites it.
        Parcelable parcelable = this.layoutState;
        if (parcelable != null) {
            RecyclerView recyclerView = this.imageList;
            if (recyclerView != null) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.onRestoreInstanceState(parcelable);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the typed text, the strip's layout manager state (null without a list or manager)
        // and cameraUri as a string; an exception is logged and the remaining keys are skipped.
        super.onSaveInstanceState(outState);
        try {
            EditText editText = this.contentInput;
            if (editText != null) {
                outState.putString("extra_feedback_content", editText.getText().toString());
            }
            RecyclerView recyclerView = this.imageList;
            Parcelable parcelable = null;
            if (!(recyclerView == null || recyclerView.getLayoutManager() == null)) {
                RecyclerView recyclerView2 = this.imageList;
                RecyclerView.LayoutManager layoutManager = recyclerView2 != null ? recyclerView2.getLayoutManager() : null;
                if (layoutManager != null) {
                    parcelable = layoutManager.onSaveInstanceState();
                }
            }
            this.layoutState = parcelable;
            outState.putParcelable("extra_feedback_image", parcelable);
            outState.putString("extra_feedback_camera", String.valueOf(this.cameraUri));
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public void addImage(Uri uri) {
        if (uri != null) {
            this.imageItems.add(0, new ImageAdapter.Item(uri, null, 2, null));
            RecyclerView recyclerView = this.imageList;
            if (recyclerView != null) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * These accessors are what the anonymous listeners in onAddImageClicked and setupTextWatcher
     * use to reach the activity's fields.
     */
    protected final ActivityResultLauncher<String> getGalleryLauncher() {
        return this.galleryLauncher;
    }

    protected final TextView getSubmitButton() {
        return this.submitButton;
    }

    protected final Uri getCameraUri() {
        return this.cameraUri;
    }

    protected final void setCameraUri(Uri uri) {
        this.cameraUri = uri;
    }

    protected final ActivityResultLauncher<Uri> getCameraLauncher() {
        return this.cameraLauncher;
    }

    /**
     * Also sets the status bar color. The strip scrolls horizontally (orientation 0), and the
     * adapter is given imageItems together with this activity as its ImageAdapter.Callback, which
     * declares onImageRemoved and onAddImageClicked.
     */
    public final void initImageList() {
        FeedbackActivity context = this;
        StatusBarUtils.setColor(context, ContextUtils.getColor(context, Colors.statusBar));
        RecyclerView recyclerView = this.imageList;
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(context, 0, false));
        }
        ImageAdapter adapter = new ImageAdapter(context, this.imageItems, context);
        this.imageAdapter = adapter;
        RecyclerView recyclerView2 = this.imageList;
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(adapter);
        }
    }

    /**
     * The hint string gets 6 as its argument, matching the rule below. Submit is enabled only
     * while the text with spaces and newlines removed is longer than 5 characters: ab, a space, c,
     * a newline and de strip to abcde, 5 characters, so the button stays disabled until one more
     * is typed. Tabs and other whitespace still count.
     */
    public final void setupTextWatcher() {
        if (this.contentInput != null) {
            this.contentInput.setHint(getString(Strings.contentHint, "6"));
        }
        EditText editText = this.contentInput;
        if (editText != null) {
            editText.addTextChangedListener(new TextWatcher() {

                @Override // android.text.TextWatcher
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override // android.text.TextWatcher
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override // android.text.TextWatcher
                public void afterTextChanged(Editable s) {
                    String content;
                    if (s != null && (content = StringsKt.replace(StringsKt.replace(s.toString(), " ", "", false), "\n", "", false)) != null) {
                        TextView submitButton = FeedbackActivity.this.getSubmitButton();
                        if (submitButton != null) {
                            submitButton.setEnabled(content.length() > 5);
                        }
                    }
                }
            });
        }
    }
}
