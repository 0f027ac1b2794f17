/*
 * Handles a click on the ask dialog's negative button. It logs bad_click, opens FeedbackActivity,
 * tells the optional callback onNegative and dismisses the dialog last, which in turn fires
 * AskDialog's dismiss listener.
 */
package app.rate;

import android.app.Activity;
import android.app.Dialog;

import app.analytics.AnalyticsEvents;

import kotlin.Unit;

import callback.ActionCallback;

import notes.notepad.checklist.calendar.todolist.notebook.FeedbackActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class AskDialogNegativeAction extends Lambda implements Function0 {
    final Activity activity;
    final ActionCallback callback;
    final Dialog dialog;

    AskDialogNegativeAction(Activity activity, ActionCallback callback, Dialog dialog) {
        super(0);
        this.activity = activity;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public Object invoke() {
        // invoke is the Function0 entry point; it has no result of its own, so it returns Unit.
        performAction();
        return Unit.INSTANCE;
    }

    public final void performAction() {
        AnalyticsEvents.INSTANCE.logGoodBadPage("bad_click");
        FeedbackActivity.Companion.start(activity);
        if (callback != null) {
            callback.onNegative();
        }
        dialog.dismiss();
    }
}
