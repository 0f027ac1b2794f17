/*
 * Shows the notification-request dialog. It is sized by screen aspect ratio. The title and
 * negative button only dismiss it; the positive button dismisses it and then runs the optional
 * callback. Any exception while building or showing is logged, and nothing is shown. show$default
 * forwards to show, dropping the callback when the mask says it was omitted.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import c2.DialogUtils;

import callback.ActionCallback;

import common.ViewClickHelper;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import support.ScreenUtils;

public final class ReqNotificationDialog {
    public static final ReqNotificationDialog INSTANCE = new ReqNotificationDialog();

    private ReqNotificationDialog() {
    }

    public static final void show
	    (Activity activity,
	    ActionCallback positiveCallback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        int layout = R.layout.dialog_req_notification;
        int theme = 0;

        try {
            float ratio = (float)ScreenUtils.getScreenWidth(activity) / (float)ScreenUtils.getScreenHeight(activity);
            final Dialog dialog;
            // A ratio below 1.2, such as a portrait 1080/2340 ≈ 0.46, passes 0.65F to
            // createDialog; wider screens pass 0.0F. Nothing else differs between the branches.
            if (ratio < 1.2) {
                dialog = DialogUtils.createDialog(activity, layout, theme, 0.65F, 4, null);
            } else {
                dialog = DialogUtils.createDialog(activity, layout, theme, 0.0F, 4, null);
            }

            // The title view is asserted non-null, so a layout without it throws and is logged by
            // the catch.
            View titleView = dialog.findViewById(R.id.title);
            Intrinsics.checkNotNullExpressionValue(titleView, "dialog.findViewById<AppCompatTextView>(R.id.title)");

            ViewClickHelper.setClickListener(titleView, () -> {
                dialog.dismiss();
                return Unit.INSTANCE;
            });

            // The negative and positive buttons are looked up without that assertion, so a layout
            // lacking either still shows the dialog without that handler.
            View btnNeg = dialog.findViewById(R.id.tv_negative);

            if (btnNeg != null) {
                ViewClickHelper.setClickListener(btnNeg, () -> {
                    dialog.dismiss();
                    return Unit.INSTANCE;
                });
            }

            View btnPos = dialog.findViewById(R.id.tv_positive);
            if (btnPos != null) {
                ViewClickHelper.setClickListener(btnPos, () -> {
                    // Dismisses first, then runs the callback if one was given; a null callback
                    // just closes the dialog.
                    dialog.dismiss();
                    if (positiveCallback != null) {
                        positiveCallback.onConfirm();
                    }

                    return Unit.INSTANCE;
                });
            }

            dialog.show();
        } catch (Exception e) {
            Logger.logError(e);
        }

    }

    /**
     * Default-argument bridge: bit 2 of the mask marks the callback as omitted, so null is passed.
     * The marker is ignored.
     */
    public static void show$default
	    (Activity activity, ActionCallback positiveCallback,
	    int mask, Object marker) {
        if ((mask & 2) != 0) {
            positiveCallback = null;
        }

        show(activity, positiveCallback);
    }
}
