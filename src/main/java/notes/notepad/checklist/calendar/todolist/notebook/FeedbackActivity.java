/*
 * Collects user feedback through category checkboxes, free text and attached photos, and hands the
 * result to EmailSender as an email body, photo URIs and a title. Submitting needs at least one
 * ticked category, or a hint is shown. The submit button is enabled once the text holds more than
 * five characters other than spaces and newlines. Photos sit in the images list shared with
 * PhotoAdapter. A camera shot is written to a "feedback_" temp file whose URI waits in cameraUri
 * until the TakePicture result returns. Text, scroll position, camera URI and photos are carried
 * across recreation in the instance-state bundle, and onDestroy removes "feedback_" files on a
 * background thread.
 */
package notes.notepad.checklist.calendar.todolist.notebook;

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

import app.analytics.AnalyticsEvents;
import app.analytics.AnalyticsLogger;

import callback.ActionCallback;
import callback.DefaultGuideCallbacks;


import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.text.StringsKt;

import language.LanguageManager;

import logging.Logger;

import support.EmailSender;

import app.contextutil.ContextUtils;
import util.StatusBarUtils;

import app.dialog.BottomSheetDialogHelper;
import app.dialog.FeedbackThankDialog;
import app.dialog.PhotoAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Acts as the photo adapter's listener for adding and deleting photos, and as the shared checkbox
 * listener that hides the hint.
 */
public class FeedbackActivity extends AppCompatActivity implements PhotoAdapter.AdapterListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Entry point other screens use to open this page; it holds no state.
     */
    public static final Launcher Companion = new Launcher(null);

    private ImageView backButton;
    private CheckBox fewFeatureCheck;
    private CheckBox bugCheck;
    private CheckBox otherCheck;
    private TextView hintView;
    private EditText contentEdit;
    private TextView submitButton;
    private RecyclerView imageList;
    private PhotoAdapter imageAdapter;
    /**
     * Scroll state of the photo row, captured on save and reapplied in onResume.
     */
    private Parcelable savedImageState;
    /**
     * Where the pending camera shot is written; TakePicture reports only success, so this field is
     * the only record of the photo's location.
     */
    private Uri cameraUri;
    /**
     * Once set, it stays set, so the thank-you dialog appears at most once per activity instance.
     */
    private FeedbackThankDialog exitDialog;
    /**
     * Newest photo first. The list is passed to PhotoAdapter in initRecycler and is changed only
     * through addImage and onDeletePhoto, each of which refreshes the adapter.
     */
    private ArrayList<PhotoAdapter.PhotoItem> images = new ArrayList<>();
    private final ActivityResultLauncher<Uri> takePhotoLauncher;
    private final ActivityResultLauncher<String> pickImageLauncher;

    /**
     * Both launchers are registered during construction, because the Activity Result API requires
     * registration before the activity reaches STARTED. Results are routed to onCameraResult and
     * onGalleryResult.
     */
    public FeedbackActivity() {
        FeedbackActivity activity = this;
        ActivityResultLauncher<Uri> takePhoto = this.registerForActivityResult(new ActivityResultContracts.TakePicture(), result -> onCameraResult(activity, result));
        this.takePhotoLauncher = takePhoto;
        ActivityResultLauncher<String> pickImage = this.registerForActivityResult(new ActivityResultContracts.GetContent(), uri -> onGalleryResult(activity, uri));
        this.pickImageLauncher = pickImage;
    }

    /**
     * Exposed so the anonymous bottom-sheet listener can launch the camera.
     */
    protected final ActivityResultLauncher<Uri> getTakePhotoLauncher() {
        return this.takePhotoLauncher;
    }

    protected final ActivityResultLauncher<String> getPickImageLauncher() {
        return this.pickImageLauncher;
    }

    @Override
    @SuppressLint({"SourceLockedOrientationActivity"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_feedback);
        AnalyticsEvents.INSTANCE.logFeedbackPage("page_show");
        // The layout must be set before initViews looks up views. initRecycler and initTextWatcher
        // rely on the fields that initViews fills.
        this.initViews();
        this.initRecycler();
        this.initTextWatcher();
        this.bindListeners();
        View decorView = this.getWindow().getDecorView();
        // The light-bar flag is set on the status and navigation bars only outside dark mode.
        StatusBarUtils.setLightStatusBar(decorView, !ContextUtils.isDarkMode(this));
        decorView = this.getWindow().getDecorView();
        StatusBarUtils.setLightNavigationBar(decorView, !ContextUtils.isDarkMode(this));
        new AnalyticsLogger().logEvent("页面统计", this.getClass().getSimpleName(), null, 0L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        FeedbackActivity activity = this;
        // File deletion runs off the main thread. clearCache reads isFinishing to decide whether
        // camera files may go.
        new Thread(() -> clearCache(activity)).start();
    }

    private final void initViews() {
        this.backButton = (ImageView) this.findViewById(R.id.iv_back);
        this.fewFeatureCheck = (CheckBox) this.findViewById(R.id.cb_few_feature);
        this.bugCheck = (CheckBox) this.findViewById(R.id.cb_bugs);
        this.otherCheck = (CheckBox) this.findViewById(R.id.cb_other);
        this.hintView = (TextView) this.findViewById(R.id.tv_tips);
        this.contentEdit = (EditText) this.findViewById(R.id.et_content);
        this.submitButton = (TextView) this.findViewById(R.id.tv_submit);
        this.imageList = (RecyclerView) this.findViewById(R.id.rv_photos);
        int sdkVersion = Build.VERSION.SDK_INT;
        // Only on API 26 and 27, the content field is switched to the software layer type (1).
        if (sdkVersion == 26 || sdkVersion == 27) {
            TextView contentView = this.contentEdit;
            if (contentView != null) {
                contentView.setLayerType(1, null);
            }
        }
    }

    /**
     * Short-circuits on the first ticked box. A view that was not found counts as unticked.
     */
    private final boolean hasAnyCheckedOption() {
        CheckBox checkBox = this.fewFeatureCheck;
        return (checkBox != null && checkBox.isChecked()) ||
               (checkBox = this.bugCheck) != null && checkBox.isChecked() ||
               (checkBox = this.otherCheck) != null && checkBox.isChecked();
    }

    private final void bindListeners() {
        ImageView imageView = this.backButton;
        if (imageView != null) {
            FeedbackActivity activity = this;
            imageView.setOnClickListener(v -> closePage(activity, v));
        }
        CheckBox checkBox = this.fewFeatureCheck;
        if (checkBox != null) {
            checkBox.setOnCheckedChangeListener(this);
        }
        checkBox = this.fewFeatureCheck;
        if (checkBox != null) {
            checkBox.setOnCheckedChangeListener(this);
        }
        checkBox = this.bugCheck;
        if (checkBox != null) {
            checkBox.setOnCheckedChangeListener(this);
        }
        checkBox = this.otherCheck;
        if (checkBox != null) {
            checkBox.setOnCheckedChangeListener(this);
        }
        EditText editText = this.contentEdit;
        if (editText != null) {
            FeedbackActivity activity = this;
            editText.setOnFocusChangeListener((v, hasFocus) -> onContentFocus(activity, v, hasFocus));
        }
        TextView textView = this.submitButton;
        if (textView != null) {
            FeedbackActivity activity = this;
            textView.setOnClickListener(v -> submitFeedback(activity, v));
        }
    }

    /**
     * Starts with a newline and appends each ticked box's label plus a newline, logging one
     * analytics event per ticked box. For example, with only the bug box ticked and labelled
     * "Bugs", it returns "\nBugs\n". Because of the logging, it should only be called on submit.
     */
    private final String buildFeedbackText() {
        StringBuilder result = new StringBuilder("\n");
        CheckBox checkBox = this.fewFeatureCheck;
        CharSequence text = null;
        if (checkBox != null && checkBox.isChecked()) {
            AnalyticsEvents.INSTANCE.logFeedbackPage("feedback_submit_few_feature");
            checkBox = this.fewFeatureCheck;
            text = checkBox != null ? checkBox.getText() : null;
            result.append(text).append("\n");
        }
        checkBox = this.bugCheck;
        if (checkBox != null && checkBox.isChecked()) {
            AnalyticsEvents.INSTANCE.logFeedbackPage("feedback_submit_bugs");
            checkBox = this.bugCheck;
            text = checkBox != null ? checkBox.getText() : null;
            result.append(text).append("\n");
        }
        checkBox = this.otherCheck;
        if (checkBox != null && checkBox.isChecked()) {
            AnalyticsEvents.INSTANCE.logFeedbackPage("feedback_submit_other");
            checkBox = this.otherCheck;
            text = checkBox != null ? checkBox.getText() : null;
            result.append(text).append("\n");
        }
        String feedbackText = result.toString();
        return feedbackText;
    }

    /** The attached photos, newest first. Only PHOTO items count; other item types in the list are skipped. */
    private ArrayList<Uri> photoUris() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (PhotoAdapter.PhotoItem image : this.images) {
            if (image.getItemType() == PhotoAdapter.ItemType.PHOTO) {
                uris.add(image.getPhotoUri());
            }
        }
        return uris;
    }

    @SuppressLint({"NotifyDataSetChanged"})
    public void addImage(Uri uri) {
        if (uri != null) {
            // Inserting at index 0 keeps the newest photo first. A null URI, such as a missing
            // camera URI, adds nothing.
            this.images.add(0, new PhotoAdapter.PhotoItem(uri, null, 2, null));
            RecyclerView recycler = this.imageList;
            if (recycler != null) {
                RecyclerView.Adapter adapter = recycler.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    @SuppressLint({"NotifyDataSetChanged"})
    public void onDeletePhoto(int position) {
        // The position comes from the adapter and indexes the same shared list.
        this.images.remove(position);
        RecyclerView recycler = this.imageList;
        if (recycler != null) {
            RecyclerView.Adapter adapter = recycler.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onAddPhoto() {
        // The primary action takes a photo with the camera, and the secondary action picks an
        // existing image.
        BottomSheetDialogHelper.showBottomSheet(this, new BottomSheetDialogHelper.BottomSheetListener() {
            @Override
            public void onPrimary() {
                try {
                    // The photo file goes into the provider's (device-protected) filesDir with a
                    // "feedback_IMG" prefix. The cleanup when the page finishes walks that filesDir as
                    // well as cacheDir for "feedback_" names, so it removes these files too.
                    File tempFile = File.createTempFile("feedback_IMG", ".jpg", FeedbackFileProvider.Companion.getStorageContext(FeedbackActivity.this).getFilesDir());
                    FeedbackActivity activity = FeedbackActivity.this;
                    FeedbackFileProvider.Companion fileProvider = FeedbackFileProvider.Companion;
                    // The camera app needs a content URI from this app's provider to write into
                    // the temp file. The URI is stored before launch so onCameraResult can find
                    // the shot.
                    Uri uri = FileProvider.getUriForFile(activity, fileProvider.getAuthority(), tempFile);
                    activity.setCameraUri(uri);
                    activity.getTakePhotoLauncher().launch(activity.getCameraUri());
                } catch (IOException e) {
                    throw this.<RuntimeException>sneakyThrow(e);
                }
            }

            @Override
            public void onSecondary() {
                // The MIME filter limits the picker to images.
                FeedbackActivity.this.getPickImageLauncher().launch("image/*");
            }

            // Rethrows the checked exception unchanged, without wrapping it.
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
                throw (T) throwable;
            }
        });
    }

    private final void hideHint() {
        TextView hint = this.hintView;
        if (hint != null) {
            // 8 is View.GONE, so the hint takes no space while hidden.
            hint.setVisibility(8);
        }
    }

    // Deletes every file and folder named "feedback_..." below the given directory.
    private final synchronized boolean deleteFeedbackFiles(File dir) {
        // Walks depth-first, handling children before the entry itself. Every directory is
        // entered, whatever its name, so nested "feedback_" entries are reached. The method is
        // synchronized on the activity, so walks on one instance do not overlap.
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
                // The delete result is ignored. A "feedback_" directory still holding files
                // without that prefix cannot be deleted and remains.
                dir.delete();
            }
            return true;
        } catch (Exception e) {
            // A failure is logged and reported as success, so the caller's loop goes on to the
            // next sibling.
            Logger.logException(e);
            return true;
        }
    }

    protected final Uri getCameraUri() {
        return this.cameraUri;
    }

    protected final void setCameraUri(Uri uri) {
        this.cameraUri = uri;
    }

    protected final TextView getSubmitButton() {
        return this.submitButton;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the app's chosen locale, so strings and checkbox labels,
        // which also become the email text, use that language.
        super.attachBaseContext(LanguageManager.instance.applyLocale(newBase));
    }

    public final void initTextWatcher() {
        EditText editText = this.contentEdit;
        if (editText != null) {
            // The hint is formatted with "6", which matches the rule below that the text must hold
            // more than five characters.
            editText.setHint(this.getString(R.string.td_feedback_content_hint, new Object[]{"6"}));
        }
        editText = this.contentEdit;
        if (editText != null) {
            editText.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s != null) {
                        // Spaces and newlines are removed before counting. For example, " ab c\nde
                        // " becomes "abcde", length 5, so submit is disabled; one more letter
                        // enables it. Tabs and other whitespace still count.
                        String mStr = StringsKt.replace(StringsKt.replace(s.toString(), " ", "", false), "\n", "", false);
                        TextView mSubmitButton = FeedbackActivity.this.getSubmitButton();
                        if (mSubmitButton != null) {
                            mSubmitButton.setEnabled(mStr.length() > 5);
                        }
                    }
                }
            });
        }
    }

    public final void initRecycler() {
        StatusBarUtils.setStatusBarColor(this, ContextUtils.getColor(this, R.color.feedback_status_bar));
        RecyclerView recycler = this.imageList;
        if (recycler != null) {
            // The photos scroll in a single horizontal row.
            recycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        }
        // The adapter receives the activity both as context and as its listener, along with the
        // shared images list.
        PhotoAdapter adapter = new PhotoAdapter(this, this.images, this);
        this.imageAdapter = adapter;
        recycler = this.imageList;
        if (recycler != null) {
            recycler.setAdapter(adapter);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Any checkbox change, ticking or unticking, hides the "pick an option" hint that submit
        // may have shown.
        this.hideHint();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 1001 shows the thank-you dialog. Confirming it closes the
        // page, and the exitDialog check keeps a second result from opening another dialog.
        if (requestCode == 1001 && this.exitDialog == null) {
            this.exitDialog = new FeedbackThankDialog(this);
            this.exitDialog.show(new ActionCallback() {

                @Override
                public void onPositive() {
                    FeedbackActivity.this.finish();
                }

                @Override
                public void onNegative() {
                    // Negative and dismiss are passed to the shared default callbacks; only
                    // positive closes the page.
                    DefaultGuideCallbacks.onNegative(this);
                }

                @Override
                public void onDismiss() {
                    DefaultGuideCallbacks.onDismiss(this);
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            TextView content = this.contentEdit;
            if (content != null) {
                outState.putString("extra_feedback_content", content.getText().toString());
            }
            Parcelable state;
            RecyclerView images = this.imageList;
            if (images != null) {
                RecyclerView.LayoutManager layoutManager = images.getLayoutManager();
                // The photo row's layout manager state is saved here; it is null when the row or
                // its layout manager is absent.
                state = layoutManager != null ? layoutManager.onSaveInstanceState() : null;
            } else {
                state = null;
            }

            this.savedImageState = state;
            outState.putParcelable("extra_feedback_image", this.savedImageState);
            // The URI is stored as text and turned back into a Uri on restore.
            outState.putString("extra_feedback_camera", String.valueOf(this.cameraUri));
            // Attached photos are kept across recreation, newest first as they show.
            outState.putParcelableArrayList("extra_feedback_images", photoUris());
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        try {
            CharSequence text = savedInstanceState.getString("extra_feedback_content");
            if (text != null && text.length() > 0) {
                TextView content = this.contentEdit;
                if (content != null) {
                    content.setText(text);
                }
            }

            // The scroll state is only kept here. onResume applies it after the photos below are
            // back in the list, since restore runs before onResume.
            this.savedImageState = savedInstanceState.getParcelable("extra_feedback_image");
            String cameraText = savedInstanceState.getString("extra_feedback_camera");
            if (cameraText != null) {
                this.cameraUri = Uri.parse(cameraText);
            }
            ArrayList<Uri> photos = savedInstanceState.getParcelableArrayList("extra_feedback_images");
            if (photos != null) {
                // Photos are re-added oldest first, because addImage inserts at the front. Saved
                // [C, B, A] becomes [A], then [B, A], then [C, B, A], the same order as before.
                for (int i = photos.size() - 1; i >= 0; i--) {
                    this.addImage(photos.get(i));
                }
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the saved scroll position on every resume while a saved state exists.
        Parcelable state = this.savedImageState;
        if (state != null) {
            RecyclerView imagesList = this.imageList;
            if (imagesList != null) {
                RecyclerView.LayoutManager layoutManager = imagesList.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.onRestoreInstanceState(state);
                }
            }
        }
    }

    public static final class Launcher {
        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        /**
         * Any failure while building the intent or starting the activity is logged, not thrown to
         * the caller.
         */
        public final void start(Activity activity) {
            try {
                Intent intent = new Intent(activity, FeedbackActivity.class);
                if (activity != null) {
                    activity.startActivity(intent);
                }
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }

    private static final void submitFeedback(FeedbackActivity activity, View it) {
        // With no category ticked, only the hint is shown and nothing is sent.
        if (!activity.hasAnyCheckedOption()) {
            TextView hintView = activity.hintView;
            if (hintView != null) {
                hintView.setVisibility(View.VISIBLE);
            }
        } else {
            ArrayList<Uri> uris = activity.photoUris();
            EditText contentEdit = activity.contentEdit;
            // The body is the labels, a blank gap and the typed text. For example, with "Bugs"
            // ticked and "Crash on save" typed, it is "\nBugs\n\n\nCrash on save".
            String content = activity.buildFeedbackText() + "\n\n" + (contentEdit != null ? contentEdit.getText() : null);
            String title = activity.getString(R.string.td_feedback_email_title);
            // The app name fills the single placeholder in the localized title.
            title = String.format(title, Arrays.copyOf(new Object[]{activity.getString(R.string.app_name)}, 1));
            EmailSender.sendEmail(activity, content, uris, title);
        }
    }

    private static final void closePage(FeedbackActivity activity, View it) {
        activity.finish();
    }

    private static final void onContentFocus(FeedbackActivity activity, View view, boolean hasFocus) {
        // On gaining focus, the cursor moves to the end of the text; for "abc" it goes to position
        // 3.
        if (hasFocus) {
            EditText contentEdit = activity.contentEdit;
            Editable editable = contentEdit != null ? contentEdit.getEditableText() : null;

            Number selection;
            if (editable != null) {
                selection = (Number) editable.length();
            } else {
                selection = null;
            }

            if (selection != null) {
                Selection.setSelection(editable, selection.intValue());
            }
        }
    }

    private static final void onCameraResult(FeedbackActivity activity, Boolean aBoolean) {
        // The shot is added only when the camera reports success; otherwise the empty temp file
        // stays until cleanup.
        if (aBoolean.booleanValue()) {
            activity.addImage(activity.cameraUri);
        }

    }

    private static final void onGalleryResult(FeedbackActivity activity, Uri uri) {
        FeedbackFileProvider.Companion fileProvider = FeedbackFileProvider.Companion;
        // The picked content URI is resolved to a file path and re-wrapped with this app's
        // provider authority. If no path can be found, the image is not attached.
        String path = fileProvider.getPathFromUri(activity, uri);
        if (path != null) {
            Uri uriForAuthority = FileProvider.getUriForFile(activity, fileProvider.getAuthority(), new File(path));
            activity.addImage(uriForAuthority);
        }

    }

    private static final void clearCache(FeedbackActivity activity) {
        File cacheDir = activity.getCacheDir();
        // Cache files are removed on every destroy, including recreation.
        activity.deleteFeedbackFiles(cacheDir);
        // Camera files are kept while the page may be recreated, since the pending camera URI
        // survives recreation and its result may still arrive; they go once it finishes.
        if (activity.isFinishing()) {
            activity.deleteFeedbackFiles(FeedbackFileProvider.Companion.getStorageContext(activity).getFilesDir());
        }
    }
}
