/*
 * Asks for the saved lock pattern and, once it matches, carries out the action chosen by the
 * launching intent. That action is opening a trashed note, removing the password and unlocking the
 * locked notes, confirming a trash action, unlocking one note, opening a note in the editor, or
 * returning a plain success result. The Companion launchers set the extras that initViews copies
 * into fields. onComplete passes the drawn pattern and the SecurityStore password to checkPattern,
 * which picks the branch. A NoteViewModel, built lazily through the two provider classes, feeds
 * locked notes into selectedItems and writes the unlock updates.
 */
package notes.notepad.checklist.calendar.todolist.notebook.page.activity.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.view.pattern.PatternListener;
import android.view.pattern.PatternLockView;
import android.view.pattern.PatternUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewModelProvider;

import app.base.BaseActivity;

import notes.notepad.checklist.calendar.todolist.notebook.datalib.AppDatabase;

import dialog.ForgotPasswordDialog;

import app.edit.BaseEditActivity;

import app.note.NoteEntity;

import common.ViewClickHelper;

import support.FeedbackUtils;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import notes.notepad.checklist.calendar.todolist.notebook.R;
import notes.notepad.checklist.calendar.todolist.notebook.page.activity.trash.TrashCheckListActivity;
import notes.notepad.checklist.calendar.todolist.notebook.page.activity.trash.TrashNoteActivity;

import notes.NoteState;

import ui.viewmodel.NoteViewModel;
import ui.viewmodel.ViewModelFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import security.SecurityStore;

import app.widget.WidgetUtil;

/**
 * Activity for entering or validating a lock pattern before granting access
 * to note actions such as lock, unlock, trash or view.
 */
public final class LockActivity
        extends BaseActivity
        implements PatternListener {

    /**
     * Singleton that holds the static launchers, each of which sets a different combination of
     * extras.
     */
    public static final Companion companion = new Companion(null);

    private PatternLockView patternLockView;
    private TextView lockRuleText;
    private TextView forPwdText;
    private TextView lockTipsText;
    private ImageView backButton;
    private TextView toolbarTitle;

    /**
     * Copied from the "type" extra. checkPattern compares it with "trash", "unLock" and "lock",
     * and it is null when a launcher sets no type.
     */
    private String type;
    /**
     * Stays null unless the "item" extra holds a NoteEntity.
     */
    private NoteEntity item;
    /**
     * Resolved on the first getViewModel call, which creates the NoteViewModel through the factory
     * provider.
     */
    private final Lazy viewModel;
    /**
     * Copied from the "isRemove" extra; when true, a match clears the password and unlocks every
     * note in selectedItems.
     */
    private boolean removeMode;
    /**
     * Filled by the locked-notes observer; each emitted list is appended to what is already held.
     */
    private ArrayList<NoteEntity> selectedItems = new ArrayList<>();


    public LockActivity() {
        super(R.layout.activity_lock);
        // Builds the factory from the note DAO of the AppDatabase instance; it runs only when the
        // lazy view model is first read.
        final class ViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory>
                implements Function0<ViewModelProvider.Factory> {
            ViewModelFactoryProvider() {
                super(0);
            }

            @Override
            public final ViewModelProvider.Factory invoke() {
                return new ViewModelFactory(AppDatabase.companion.getInstance(LockActivity.this).noteDao());
            }
        }
        final ViewModelFactoryProvider factoryProducer = new ViewModelFactoryProvider();
        final ViewModelStoreProvider storeProducer = new ViewModelStoreProvider(this);
        // The extras provider gets a null producer, so the activity's default creation extras are
        // always used.
        this.viewModel = new ViewModelLazy<>(Reflection.getOrCreateKotlinClass(NoteViewModel.class),
                storeProducer,
                factoryProducer,
                new CreationExtrasProvider(null, this));
    }

    @Override
    public void initViews() {
        NoteEntity note = null;
        // The instanceof test leaves note null when the extra is missing or of another type.
        Serializable serializableExtra = getIntent().getSerializableExtra("item");
        if (serializableExtra instanceof NoteEntity) {
            note = (NoteEntity) serializableExtra;
        }
        type = getIntent().getStringExtra("type");
        // Defaults to false when the intent or the extra is absent.
        removeMode = (getIntent() != null) && getIntent().getBooleanExtra("isRemove", false);
        if (note != null) {
            item = note;
        }
        LockActivity activity = this;
        // Reading the view model here creates it. The observer is bound to this activity's
        // lifecycle and forwards every emitted list to appendItems.
        getViewModel().getLockedNotes().observe(this, unCheckedNotes -> appendItems(activity, unCheckedNotes));
    }

    @Override
    public void onBackPressed() {
        // Result code 102 with state false lets the caller tell a cancelled check from a passed
        // one; finishWithResult uses the same code with state true.
        Intent intent = new Intent();
        intent.putExtra("state", false);
        setResult(102, intent);
        super.onBackPressed();
    }

    @Override
    public void setupListeners() {
        patternLockView = findViewById(R.id.lock_view);
        lockRuleText = findViewById(R.id.tv_lock_rule);
        forPwdText = findViewById(R.id.tv_forPwd);
        backButton = findViewById(R.id.iv_toolbar_back);
        lockTipsText = findViewById(R.id.tv_lock_tips);
        toolbarTitle = findViewById(R.id.tv_toolbar_title);

        PatternLockView patternLockView = this.patternLockView;
        if (patternLockView != null) {
            patternLockView.addPatternListener(this);
        }
        // Remove mode hides the toolbar title and swaps the tips text for the remove-password
        // prompt.
        if (removeMode) {
            TextView title = this.toolbarTitle;
            if (title != null) {
                title.setVisibility(View.INVISIBLE);
            }
            TextView tips = this.lockTipsText;
            if (tips != null) {
                tips.setText(getResources().getString(R.string.remove_password));
            }
        }
        TextView forPwdLink = this.forPwdText;
        TextPaint underlinePaint = forPwdLink != null ? forPwdLink.getPaint() : null;
        if (underlinePaint != null) {
            // setFlags replaces all paint flags, so anti-aliasing must be re-enabled after it, as
            // done below.
            underlinePaint.setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
        TextView forPwdAntiAlias = this.forPwdText;
        TextPaint antiAliasPaint = forPwdAntiAlias != null ? forPwdAntiAlias.getPaint() : null;
        if (antiAliasPaint != null) {
            antiAliasPaint.setAntiAlias(true);
        }
        ImageView backPress = this.backButton;
        if (backPress != null) {
            final class OnBack extends Lambda implements Function0 {
                OnBack() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    invoke2();
                    return Unit.INSTANCE;
                }

                public final void invoke2() {
                    // The toolbar back arrow finishes directly and, unlike onBackPressed, sets no
                    // result intent.
                    LockActivity.this.finish();
                }
            }
            ViewClickHelper.setOnSafeClick(backPress, new OnBack());
        }
        TextView forPwdText = this.forPwdText;
        if (forPwdText != null) {
            final class OnForgot extends Lambda implements Function0 {
                OnForgot() {
                    super(0);
                }

                @Override
                public Object invoke() {
                    invoke2();
                    return Unit.INSTANCE;
                }

                public final void invoke2() {
                    ForgotPasswordDialog.INSTANCE.show(LockActivity.this);
                }
            }
            ViewClickHelper.setOnSafeClick(forPwdText, new OnForgot());
        }
    }

    /**
     * Clears the grid and the rule text one second later via resetPatternView; nothing is posted
     * if the view is missing.
     */
    private final void scheduleReset() {
        PatternLockView patternLockView = this.patternLockView;
        if (patternLockView != null) {
            patternLockView.postDelayed(() -> resetPatternView(this), 1000);
        }
    }

    private final NoteViewModel getViewModel() {
        return (NoteViewModel) viewModel.getValue();
    }

    @Override
    public void onStarted() {
    }

    @Override
    public void onProgress(List<PatternLockView.Cell> list) {
    }

    @Override
    public void onComplete(List<PatternLockView.Cell> list) {
        // Turns the drawn cells into the string compared with the stored password.
        String inputPattern = PatternUtils.patternToString(patternLockView, list);
        // Retrieve saved password as String for comparison
        String savedPattern = SecurityStore.INSTANCE.getPassword(this);
        // Throws on a null conversion result, so checkPattern always receives a string.
        Intrinsics.checkNotNullExpressionValue(inputPattern, "tempLock");

        checkPattern(inputPattern, savedPattern);
    }


    @Override
    public void onClear() {
    }

    /**
     * The branches are tried in this order: too short, mismatch, trashed or deleted item, remove
     * mode, any type other than "lock", and finally "lock". The order decides the outcome. For
     * example, an "unLock" request for a note in Trash opens the trash viewer instead of unlocking
     * the note.
     */
    private final void checkPattern(String inputPattern, String savedPattern) {
        // Unlike the mismatch branch, short input shows no message and does not reveal the
        // forgot-password link.
        if (inputPattern.length() < 4) {
            PatternLockView patternLockView = this.patternLockView;
            if (patternLockView != null) {
                patternLockView.setViewMode(2);
            }
            scheduleReset();
        } else {
            // The reset is posted for every full-length attempt before the outcome is known, so
            // the grid clears one second later whichever branch follows.
            scheduleReset();
            // Compare as Strings
            if (!Intrinsics.areEqual(inputPattern, savedPattern)) {
                TextView ruleText = this.lockRuleText;
                if (ruleText != null) {
                    ruleText.setText(getResources().getText(R.string.lock_pattern_not_match));
                }
                TextView ruleText2 = this.lockRuleText;
                if (ruleText2 != null) {
                    ruleText2.setTextColor(Color.parseColor("#EA4436"));
                }
                PatternLockView patternLockView = this.patternLockView;
                if (patternLockView != null) {
                    patternLockView.setViewMode(2);
                }
                TextView forPwdText = this.forPwdText;
                if (forPwdText != null) {
                    forPwdText.setVisibility(View.VISIBLE);
                }
            } else if (item != null && (item.getNoteState() == NoteState.Trash || item.getNoteState() == NoteState.Delete)) {
                boolean isCheckMode = (item != null && item.isCheckList());
                // Checklist notes open the checklist trash screen and other notes the plain trash
                // screen; either way the note travels in the "item" extra.
                Intent intent4 = isCheckMode ?
                        new Intent(this, TrashCheckListActivity.class) :
                        new Intent(this, TrashNoteActivity.class);
                intent4.putExtra("item", item);
                startActivity(intent4);
                finish();
            } else if (removeMode) {
                // The stored password is cleared first. Then every note delivered so far by the
                // locked-notes observer is marked unlocked, saved and refreshed in widgets.
                SecurityStore.INSTANCE.clearLockPassword(this);
                for(NoteEntity item :selectedItems){
                    item.setLocked(false);
                    getViewModel().update(this, item, false, null, false);
                    WidgetUtil.INSTANCE.refreshWidgetsForNote(this, item);
                }
                finish();
            } else if (!Intrinsics.areEqual(type, "lock")) {
                if (Intrinsics.areEqual(type, "trash")) {
                    // Sets a success result carrying isDelete and then falls through to the finish
                    // after this if-chain.
                    finishWithResult(true);
                } else if (Intrinsics.areEqual(type, "unLock")) {
                    if (item != null) {
                        item.setLocked(false);
                    }
                    if (item != null) {
                        NoteViewModel viewModel = getViewModel();
                        NoteEntity noteEntity = item;
                        viewModel.update(this, noteEntity, false, null, false);
                        WidgetUtil.INSTANCE.refreshWidgetsForNote(this, item);
                    }

                    // The toast is shown even when no item was passed.
                    FeedbackUtils.showToast(getApplication(), getResources().getString(R.string.password_unlocked));
                } else if (item != null) {
                    // Each flag defaults to false and the calendar time to 0 when the intent lacks
                    // it.
                    Boolean fromCalendar = (getIntent() != null) ? Boolean.valueOf(getIntent().getBooleanExtra("fromCalendar", false)) : null;
                    Boolean fromWidget = (getIntent() != null) ? Boolean.valueOf(getIntent().getBooleanExtra("widget", false)) : null;
                    Boolean isNoFromMain = (getIntent() != null) ? Boolean.valueOf(getIntent().getBooleanExtra("isNoFromMain", false)) : null;
                    long mainTime = (getIntent() != null) ? getIntent().getLongExtra("CalendarTime", 0L) : 0L;

                    // Callers that set isNoFromMain get the plain editor launch; finish is called
                    // before return, so the finish below is skipped.
                    if (Intrinsics.areEqual(isNoFromMain, true)) {
                        BaseEditActivity.Companion.launchEditor(this, BaseEditActivity.EntryPoint.Lock, item, null, true);
                        finish();
                        return;
                    } else {
                        BaseEditActivity.Companion.launchEditorWithOptions(this, BaseEditActivity.EntryPoint.Lock, item, null, fromWidget, fromCalendar, null, null, mainTime, null);
                    }
                }
                // Shared finish for the trash, unLock and open-note branches, and also for an
                // untyped call with no item.
                finish();
            } else {
                // For type "lock", the success result carries state true, and isDelete is omitted
                // because isTrash is null.
                finishWithResult(null);
                finish();
            }
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Starts [LockActivity] for a result to confirm a trash action.
         */
        public final void startForTrash(Activity activity, int requestCode, boolean z, Boolean bool) {
            // Sets type "trash" and copies isDelete. isClear is added only when bool is exactly
            // true, and nothing starts if activity is null.
            Intent intent = new Intent(activity, LockActivity.class);
            intent.putExtra("type", "trash");
            intent.putExtra("isDelete", z);
            if (Intrinsics.areEqual(bool, true)) {
                intent.putExtra("isClear", true);
            }
            if (activity != null) {
                activity.startActivityForResult(intent, requestCode);
            }
        }

        /**
         * Applies the default for the optional bool argument: when bit 8 of the mask is set, bool
         * is reset to null. For example, i2 = 8 passes null, while i2 = 0 keeps the given value.
         */
        public static void startForTrashDefault(Companion companion, Activity activity, int i, boolean z, Boolean bool, int i2, Object obj) {
            if ((i2 & 8) != 0) {
                bool = null;
            }
            companion.startForTrash(activity, i, z, bool);

        }

        /**
         * Starts [LockActivity] to validate a lock pattern for the given [NoteEntity] before unlocking it.
         */
        public final void startUnlock(Activity activity,
                                      NoteEntity noteEntity) {
            Intrinsics.checkNotNullParameter(noteEntity, "noteEntity");
            Intent startIntent = new Intent(activity, LockActivity.class);
            // Type "unLock" makes a match clear the note's locked flag, save it and show a toast.
            startIntent.putExtra("type", "unLock");
            startIntent.putExtra("item", noteEntity);
            if (activity != null) {
                activity.startActivity(startIntent);
            }
        }

        /**
         * Starts [LockActivity] to validate a lock pattern for the given [NoteEntity] before
         * opening it.
         */
        public final void startViewItem(Activity activity,
                                        NoteEntity noteEntity) {
            Intrinsics.checkNotNullParameter(noteEntity, "noteEntity");
            Intent startIntent = new Intent(activity, LockActivity.class);
            // No type is set, so a match opens the note in the editor unless the note is in Trash
            // or Delete.
            startIntent.putExtra("item", noteEntity);
            if (activity != null) {
                activity.startActivity(startIntent);
            }
        }

        /**
         * Starts [LockActivity] for the given [NoteEntity] and finishes the launching activity.
         *
         * @param activity   the launching activity.
         * @param noteEntity the target note entry.
         */
        public final void startWithItem(Activity activity,
                                        NoteEntity noteEntity) {
            // Sends the same extras as startViewItem, then finishes the launching activity so it
            // is not left behind the lock screen.
            Intrinsics.checkNotNullParameter(noteEntity, "noteEntity");
            Intent startIntent = new Intent(activity, LockActivity.class);
            startIntent.putExtra("item", noteEntity);
            if (activity != null) {
                activity.startActivity(startIntent);
            }
            if (activity != null) {
                activity.finish();
            }
        }

        /**
         * Starts [LockActivity] in "remove password" mode from a context.
         *
         * @param activityContext the launching context.
         * @param removeFlag      whether to remove the password after successful validation.
         */
        public final void startRemovePassword(Context activityContext,
                                              boolean removeFlag) {
            Intrinsics.checkNotNullParameter(activityContext, "activity");
            Intent startIntent = new Intent(activityContext, LockActivity.class);
            // Only isRemove is sent, with no item or type; with a true flag, a match clears the
            // password and unlocks the observed notes.
            startIntent.putExtra("isRemove", removeFlag);
            activityContext.startActivity(startIntent);
        }
    }

    /**
     * Runs from the posted callback. It clears the drawn cells and restores the tip text and its
     * normal color.
     */
    private static final void resetPatternView(LockActivity this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        PatternLockView patternLockView = this$0.patternLockView;
        if (patternLockView != null) {
            patternLockView.clearPattern();
        }
        TextView ruleText = this$0.lockRuleText;
        if (ruleText != null) {
            ruleText.setText(this$0.getResources().getString(R.string.set_unlock_pattern_tip));
        }
        TextView ruleText2 = this$0.lockRuleText;
        if (ruleText2 != null) {
            ruleText2.setTextColor(Color.parseColor("#707285"));
        }
    }

    /**
     * Observer target; it adds the emitted notes to selectedItems for the remove-password branch.
     */
    private static final void appendItems(LockActivity this$0, List<? extends NoteEntity> items) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.selectedItems.addAll(items);
    }

    /**
     * Only sets the result and does not finish, so every caller has to finish afterwards. The
     * result always has state true, isDelete only for trash requests, and isClear only when the
     * launching intent carried it as true.
     */
    private final void finishWithResult(Boolean isTrash) {
        Intent intent = new Intent();
        Bundle extras = null;
        Boolean bool = null;
        Intent intent2 = getIntent();
        if (intent2 != null) {
            extras = intent2.getExtras();
        }
        if (extras != null) {
            // Bundle.getBoolean yields false for a missing key, so isClear is copied only when it
            // was set to true.
            bool = extras.getBoolean("isClear");
        }
        intent.putExtra("state", true);
        if (Intrinsics.areEqual(isTrash, true)) {
            Intent intent3 = getIntent();
            intent.putExtra("isDelete", intent3 != null ? Boolean.valueOf(intent3.getBooleanExtra("isDelete", false)) : null);
        }
        if (Intrinsics.areEqual(bool, true)) {
            intent.putExtra("isClear", true);
        }
        setResult(102, intent);
    }
}
