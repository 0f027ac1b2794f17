package app.battery;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import callback.ActionCallback;

import notes.notepad.checklist.calendar.todolist.notebook.R;

/**
 * Asks the user to let the app keep running in the background; confirming opens the system's
 * battery-optimisation request through BatteryHelper.
 */
public final class KeepAliveDialog {

    public static void show(Activity activity, ActionCallback callback) {
        new AlertDialog.Builder(activity).setMessage(R.string.keep_alive_tips)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    BatteryHelper.INSTANCE.requestIgnoreBatteryOptimization(activity);
                    if (callback != null) callback.onConfirm();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (callback != null) callback.onCancel();
                })
                .show();
    }
}
