/*
 * Debug screen for previewing UI pieces. onClickView checks the clicked view's id and opens one
 * dialog, guide screen or notification for each known id, so each can be shown on demand. Guide
 * dialogs get the callback classes from this package, which only forward to shared default or
 * logging handlers. The welcome id is tested first by the outer check, and ids that match no
 * branch do nothing. Other screens open this one through Companion.start.
 */
package notes.notepad.checklist.calendar.todolist.notebook.debug;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.battery.KeepAliveDialog;
import app.dialog2.AlarmRepeatDialog;
import app.dialog2.CommonDialogHelper;
import app.dialog2.FirstAddTipsDialog;
import app.dialog2.GuideNoteDialog;
import app.dialog2.ReqNotificationDialog;
import app.dialog2.SyncTipsDialog;
import app.note.NoteEntity;
import app.rate.AskDialog;
import app.rate.RateUsDialog;
import c2.FileManagerHelper;

import callback.ActionCallback;
import callback.DefaultGuideCallbacks;

import kotlin.Unit;

import notes.notepad.checklist.calendar.todolist.notebook.R;
import notes.notepad.checklist.calendar.todolist.notebook.page.WelcomeActivity;
import notes.notepad.checklist.calendar.todolist.notebook.page.activity.LanguageActivity;
import notes.notepad.checklist.calendar.todolist.notebook.page.activity.widget.WidgetGuideActivity;

import notify.NotificationHelper;

import tipdialog.ReminderTipDialog;
import tipdialog.SyncGuideDialog;

import ui.BaseActivity;

import app.contextutil.ContextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DebugUiActivity extends BaseActivity {

    public static final Companion companion = new Companion(null);

    public DebugUiActivity() {
        super(R.layout.activity_debug_ui);
    }

    @Override
    protected int getPageBgColor() {
        return ContextUtils.getColor(this, R.color.page_bg_second);
    }

    @Override
    public void initViews() {
    }

    public final void onBack(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        finish();
    }

    public final void onClickView(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        int viewId = view.getId();
        // The welcome id skips the whole chain and falls through to the WelcomeActivity launch at
        // the end; every other branch returns before reaching it.
        if (viewId != R.id.view_debug_welcome) {
            if (viewId == R.id.view_debug_widget_guide) {
                WidgetGuideActivity.launcher.start(this);
                return;
            }
            if (viewId == R.id.tv_link) {
                // Shows the link-type dialog with a fixed URL. On confirm, that same URL is opened
                // with an ACTION_VIEW intent.
                CommonDialogHelper.showContentDialog(this, R.layout.dialog_choose_link_type, "https://www.vmall.com", new ActionCallback() {
                    @Override
                    public void onCancel() {
                        // Inside this anonymous class, this refers to the ActionCallback, not the
                        // activity. That is why onConfirm reaches the activity as
                        // DebugUiActivity.this.
                        DefaultGuideCallbacks.onCancel(this);
                    }

                    @Override
                    public void onConfirm() {
                        DefaultGuideCallbacks.onConfirm(this);
                        Uri uri = Uri.parse("https://www.vmall.com");
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        DebugUiActivity.this.startActivity(intent);
                    }

                    @Override
                    public void onDismiss() {
                        DefaultGuideCallbacks.onDismiss(this);
                    }
                });
                return;
            }
            if (viewId == R.id.tv_new_user) {
                GuideNoteDialog.show(this, null);
                return;
            }
            if (viewId == R.id.tv_language_activity) {
                LanguageActivity.Companion.start(this);
                return;
            }
            if (viewId == R.id.tv_login_guide) {
                new SyncGuideDialog(this, new LoginGuideCallback()).show();
                return;
            }
            if (viewId == R.id.tv_calendar_guide) {
                // This uses the same dialog class as the next branch; only the boolean flag and
                // the callback differ.
                new FirstAddTipsDialog(this, true, new CalendarGuideCallback()).show();
                return;
            }
            if (viewId == R.id.tv_note_guide) {
                new FirstAddTipsDialog(this, false, new NoteGuideCallback()).show();
                return;
            }
            if (viewId == R.id.tv_reminder_guide) {
                new ReminderTipDialog(this, new ReminderGuideCallback()).show();
                return;
            }
            if (viewId == R.id.dialog_ask) {
                // The Kotlin $default helper fills in default values for omitted parameters. Mask
                // 2 marks the second argument, passed as null, as defaulted.
                AskDialog.show$default(AskDialog.instance, this, null, 2, null);
                return;
            }
            if (viewId == R.id.dialog_rate) {
                RateUsDialog.instance.show(this);
                return;
            }
            if (viewId == R.id.dialog_keep_alive) {
                KeepAliveDialog.show(this, null);
                return;
            }
            if (viewId == R.id.dialog_backup) {
                // Mask 2 marks the null second argument as defaulted, while true is passed as
                // given.
                SyncTipsDialog.showSyncTips$default(SyncTipsDialog.INSTANCE, this, null, true, 2, null);
                return;
            }
            if (viewId == R.id.test_notification) {
                NotificationHelper notifier = NotificationHelper.INSTANCE;
                // Builds a NoteEntity with only the title and content set, to feed
                // showNotification.
                NoteEntity configuredNote = new NoteEntity();
                configuredNote.setNoteTitle("title");
                configuredNote.setNoteContent("content");
                Unit unit = Unit.INSTANCE;
                notifier.showNotification(this, configuredNote);
                return;
            }
            if (viewId == R.id.test_notification_permission) {
                ReqNotificationDialog.show(this, null);
                return;
            }
            if (viewId == R.id.dialog_storage) {
                FileManagerHelper.showLowStorageDialog(this);
                return;
            }
            if (viewId == R.id.dialog_verify_emial) {
                // Mask 4 marks the third argument, passed as null, as defaulted; this branch and
                // the next differ only in the layout.
                CommonDialogHelper.showDialogWithButtons$default(this, R.layout.dialog_verify_email, null, 4, null);
                return;
            } else if (viewId == R.id.dialog_simple_delete_all_tips) {
                CommonDialogHelper.showDialogWithButtons$default(this, R.layout.dialog_simple_delete_all_tips, null, 4, null);
                return;
            } else {
                // Any id not matched above ends here and returns without doing anything.
                if (viewId != R.id.dialog_alarm_repeat) {
                    return;
                }
                // Gives the repeat dialog a fresh, empty NoteEntity to work on.
                new AlarmRepeatDialog().show(this, new NoteEntity());
                return;
            }
        }
        WelcomeActivity.Launcher.start(this);
    }

    @Override
    public void setupListeners() {
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * A null context fails the Kotlin null check instead of being ignored.
         */
        public final void start(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            context.startActivity(new Intent(context, DebugUiActivity.class));
        }
    }
}
