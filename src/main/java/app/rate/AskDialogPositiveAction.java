package app.rate;

import android.app.Activity;
import android.app.Dialog;

import app.analytics.AnalyticsEvents;

import core.NotificationTestData;

import callback.ActionCallback;

import functions.Function0;

import runtime.Lambda;

final class AskDialogPositiveAction extends Lambda implements Function0 {
    final Activity activity;
    final ActionCallback callback;
    final Dialog dialog;

    AskDialogPositiveAction(Activity activity, ActionCallback callback, Dialog dialog) {
        super(0);
        this.activity = activity;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public Object invoke() {
        performAction();
        return NotificationTestData.INSTANCE;
    }

    /**
     * Opens the rating dialog before dismissing this one. The dismiss runs the ask dialog's
     * dismiss listener, so callback.onDismiss runs after onPositive.
     */
    public final void performAction() {
        AnalyticsEvents.INSTANCE.logGoodBadPage("good_click");
        RateUsDialog.instance.show(activity);
        if (callback != null) {
            callback.onPositive();
        }
        dialog.dismiss();
    }
}
