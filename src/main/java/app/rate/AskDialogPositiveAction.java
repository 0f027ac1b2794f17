/*
 * Handles a click on the ask dialog's positive button. It logs good_click, opens RateUsDialog for
 * the same activity, tells the optional callback onPositive and dismisses the ask dialog last,
 * which then fires its dismiss listener.
 */
package app.rate;

import android.app.Activity;
import android.app.Dialog;

import app.analytics.AnalyticsEvents;

import kotlin.Unit;

import callback.ActionCallback;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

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
        return Unit.INSTANCE;
    }

    public final void performAction() {
        AnalyticsEvents.INSTANCE.logGoodBadPage("good_click");
        // RateUsDialog.show also stamps the last-show time and adds one to the rate count.
        RateUsDialog.instance.show(activity);
        if (callback != null) {
            callback.onPositive();
        }
        dialog.dismiss();
    }
}
