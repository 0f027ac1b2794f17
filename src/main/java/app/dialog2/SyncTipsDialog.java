/*
 * Shows the sync tip dialog once, using a stored preference as the one-time flag, unless the
 * caller forces it. showSyncTips checks and clears the flag, builds the dialog from
 * dialog_sync_tips, and wires three taps. The title only dismisses, tv_positive dismisses and then
 * reports onPositive, and iv_close dismisses and then reports onNegative. Every dismissal also
 * reports onDismiss through the listener, and exceptions are logged and swallowed.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import c2.DialogUtils;

import callback.ActionCallback;
import common.ViewClickHelper;

import logging.Logger;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import prefs.AppPrefs;

import kotlin.jvm.internal.Intrinsics;

public final class SyncTipsDialog {

    public static final SyncTipsDialog INSTANCE = new SyncTipsDialog();


    private SyncTipsDialog() {
    }


    /**
     * Bit 2 of mask drops the callback and bit 4 sets force to false; for example, mask 6 calls
     * showSyncTips(activity, null, false).
     */
    public static void showSyncTips$default(SyncTipsDialog syncTipsDialog, Activity activity, ActionCallback actionCallback, boolean force, int mask, Object marker) {
        if ((mask & 2) != 0) {
            actionCallback = null;
        }
        if ((mask & 4) != 0) {
            force = false;
        }
        syncTipsDialog.showSyncTips(activity, actionCallback, force);
    }

    /**
     * Dismiss runs before the callback, so onDismiss from the listener reaches the caller before
     * onPositive, the reverse of CommonDialogHelper's order.
     */
    private static final void showSyncTips$lambda$0(Dialog bottomSheetDialog, ActionCallback actionCallback, View view) {
        Intrinsics.checkNotNullParameter(bottomSheetDialog, "$bottomSheetDialog");
        bottomSheetDialog.dismiss();
        if (actionCallback != null) {
            actionCallback.onPositive();
        }
    }

    private static final void showSyncTips$lambda$1(Dialog bottomSheetDialog, ActionCallback actionCallback, View view) {
        Intrinsics.checkNotNullParameter(bottomSheetDialog, "$bottomSheetDialog");
        bottomSheetDialog.dismiss();
        if (actionCallback != null) {
            actionCallback.onNegative();
        }
    }

    private static final void showSyncTips$lambda$2(ActionCallback actionCallback, DialogInterface dialogInterface) {
        if (actionCallback != null) {
            actionCallback.onDismiss();
        }
    }

    public final void showSyncTips(Activity activity, final ActionCallback actionCallback, boolean force) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        try {
            // Traced cases: flag false and force false returns here; flag false and force true
            // shows the dialog and leaves the flag as it is.
            if (!AppPrefs.INSTANCE.shouldShowSyncTips(activity) && !force) return;
            // Only an unforced display uses up the one-time tip
            if (!force) {
                // The flag is cleared before the dialog is built, so a later failure in this try
                // still counts as the tip having been shown.
                AppPrefs.INSTANCE.setShowSyncTips(activity, false);
            }
            final Dialog dialog = DialogUtils.createDialog$default(activity, R.layout.dialog_sync_tips, 0, 0.0f, 4, null);
            View titleView = dialog.findViewById(R.id.title);
            // A layout without R.id.title fails here, and the catch logs it before anything is
            // shown.
            Intrinsics.checkNotNullExpressionValue(titleView, "bottomSheetDialog.findVi\u2026mpatTextView>(R.id.title)");
            ViewClickHelper.setOnClick(titleView, new SyncTipsDismissAction(dialog));
            dialog.findViewById(R.id.tv_positive).setOnClickListener(view -> showSyncTips$lambda$0(dialog, actionCallback, view));
            ((AppCompatImageView) dialog.findViewById(R.id.iv_close)).setOnClickListener(view -> showSyncTips$lambda$1(dialog, actionCallback, view));
            dialog.setOnDismissListener(dialogInterface -> showSyncTips$lambda$2(actionCallback, dialogInterface));
            dialog.show();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }
}
