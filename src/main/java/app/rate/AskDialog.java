/*
 * Shows the ask dialog that sends users toward rating or toward feedback. show records the showing
 * in RatePreferences, builds the dialog and gives each button an action object that logs, opens
 * the next screen, notifies the optional callback and dismisses. The dismiss listener then reports
 * onDismiss, so a button click reaches the callback twice: first as onPositive or onNegative, then
 * as onDismiss.
 */
package app.rate;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import c2.DialogUtils;

import callback.ActionCallback;
import common.ViewClickHelper;

import app.analytics.AnalyticsEvents;

import logging.Logger;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import kotlin.jvm.internal.Intrinsics;

public final class AskDialog {
    public static final AskDialog instance = new AskDialog();

    private AskDialog() {
    }

    /**
     * When bit 2 of i is set, the callback is replaced by null; RateChecker passes 2, so its
     * dialogs run with no callback.
     */
    public static void show$default(AskDialog askDialog, Activity activity, ActionCallback callback, int i, Object obj) {
        if ((i & 2) != 0) {
            callback = null;
        }
        askDialog.show(activity, callback);
    }

    private static final void onDismiss(ActionCallback callback, DialogInterface btn) {
        if (callback != null) {
            callback.onDismiss();
        }
    }

    public final void show(Activity activity, ActionCallback callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        try {
            // The time and the show count are stored before the dialog is built, so RateChecker's
            // 24-hour gap and four-showing limit count this call even if a later step in the try
            // throws.
            RatePreferences.instance.setLastShowDialogTime(activity, System.currentTimeMillis());
            RatePreferences.instance.setAskDialogShowTimes(activity, RatePreferences.instance.getAskDialogShowTimes(activity) + 1);
            final Dialog dialog = DialogUtils.createDialog$default(activity, R.layout.dialog_ask, 0, 0.0F, 4, null);
            View title = dialog.findViewById(R.id.title);
            // If the title view is missing, this check throws, and the catch below logs the
            // exception in place of showing the dialog.
            Intrinsics.checkNotNullExpressionValue(title, "dialog.findViewById<AppCompatTextView>(R.id.title)");
            title.setVisibility(View.GONE);
            View tvPositive = dialog.findViewById(R.id.tv_positive);
            if (tvPositive != null) {
                ViewClickHelper.setOnClick(tvPositive, new AskDialogPositiveAction(activity, callback, dialog));
            }
            TextView tvNegative = dialog.findViewById(R.id.tv_negative);
            if (tvNegative != null) {
                ViewClickHelper.setOnClick(tvNegative, new AskDialogNegativeAction(activity, callback, dialog));
            }
            dialog.setOnDismissListener(btn -> onDismiss(callback, btn));
            dialog.show();
            AnalyticsEvents.INSTANCE.logGoodBadPage("page_show");
        } catch (Exception e) {
            Logger.logException(e);
        }
    }
}
