/*
 * Shows two-button dialogs built from a layout resource and reports the user's choice through an
 * optional ActionCallback. Each method creates the dialog through DialogUtils and wires
 * tv_positive and tv_negative when the layout has them. It then adds a dismiss listener that
 * reports onDismiss. A button tap calls onPositive or onNegative first and then dismisses, so the
 * listener then adds onDismiss, giving the caller two callbacks for one tap. A null context or
 * activity does nothing, and exceptions inside the try are logged rather than thrown.
 */
package app.dialog2;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import c2.DialogUtils;

import callback.ActionCallback;
import common.ViewClickHelper;

import logging.Logger;

import kotlin.Unit;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CommonDialogHelper {

    /**
     * Shared instance; both dialog methods are static and no state is kept here.
     */
    public static final CommonDialogHelper INSTANCE = new CommonDialogHelper();


    private CommonDialogHelper() {
    }




    /**
     * Returns silently for a null activity. If the layout lacks a button, that button is simply
     * not wired, and any other way the dialog closes still reaches onDismiss through the listener
     * below.
     */
    public static final void showDialogWithButtons(Activity activity, int layoutId, final ActionCallback actionCallback) {
        if (activity != null) {
            try {
                final AppCompatDialog dialog = DialogUtils.createDialog(activity, layoutId);
                View positiveView = dialog.findViewById(R.id.tv_positive);
                if (positiveView != null) {
                    // This check cannot fail, because the null case was excluded just above.
                    Intrinsics.checkNotNullExpressionValue(positiveView, "findViewById<View>(R.id.tv_positive)");
                    // Captures the dialog and the callback; invoke returns Unit because
                    // ViewClickHelper.setOnClick is handed a Function0.
                    final class PositiveAction extends Lambda implements Function0 {
                        PositiveAction() {
                            super(0);
                        }

                        @Override
                        public Object invoke() {
                            dismissDialog();
                            return Unit.INSTANCE;
                        }

                        /**
                         * The callback runs before dismiss, so for this tap onPositive always
                         * arrives before onDismiss.
                         */
                        public final void dismissDialog() {
                            final ActionCallback callback = actionCallback;
                            if (callback != null) {
                                callback.onPositive();
                            }
                            dialog.dismiss();
                        }
                    }
                    ViewClickHelper.setOnClick(positiveView, new PositiveAction());
                }
                // When tv_negative is present it must be a TextView; any other type throws
                // ClassCastException, which the catch logs, and the dialog is then never shown.
                TextView negativeView = (TextView) dialog.findViewById(R.id.tv_negative);
                if (negativeView != null) {
                    Intrinsics.checkNotNullExpressionValue(negativeView, "findViewById<TextView>(R.id.tv_negative)");
                    final class NegativeAction extends Lambda implements Function0 {
                        NegativeAction() {
                            super(0);
                        }

                        @Override
                        public Object invoke() {
                            dismissDialog();
                            return Unit.INSTANCE;
                        }

                        public final void dismissDialog() {
                            final ActionCallback callback = actionCallback;
                            if (callback != null) {
                                callback.onNegative();
                            }
                            dialog.dismiss();
                        }
                    }
                    ViewClickHelper.setOnClick(negativeView, new NegativeAction());
                }
                // This listener fires on every dismissal, including the button taps, so onDismiss
                // alone does not tell the caller how the dialog closed.
                dialog.setOnDismissListener(dialogInterface -> showDialogWithButtons$lambda$2(actionCallback, dialogInterface));
                dialog.show();
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    /**
     * Bit 4 of mask marks an omitted callback, which is forced to null; for example, mask 4 shows
     * the dialog with no callback. Other bits and marker are ignored.
     */
    public static void showDialogWithButtons$default(Activity activity, int layoutId, ActionCallback actionCallback, int mask, Object marker) {
        if ((mask & 4) != 0) {
            actionCallback = null;
        }
        showDialogWithButtons(activity, layoutId, actionCallback);
    }

    private static final void showDialogWithButtons$lambda$2(ActionCallback actionCallback, DialogInterface dialogInterface) {
        final ActionCallback callback = actionCallback;
        if (callback != null) {
            callback.onDismiss();
        }
    }


    /**
     * Works like showDialogWithButtons but also fills tv_content and ignores outside taps. A null
     * content fails the check before the try, so that exception reaches the caller instead of
     * being logged.
     */
    public static final void showContentDialog(Context context, int layoutId, String content, final ActionCallback actionCallback) {
        Intrinsics.checkNotNullParameter(content, "content");
        if (context != null) {
            try {
                final AppCompatDialog dialog = DialogUtils.createDialog(context, layoutId);
                TextView contentView = (TextView) dialog.findViewById(R.id.tv_content);
                if (contentView != null) {
                    // If the layout has no tv_content, the text is silently dropped.
                    contentView.setText(content);
                }
                // Outside taps no longer close it, so the buttons, or the back key if the dialog
                // allows it, remain the ways out.
                dialog.setCanceledOnTouchOutside(false);
                View positiveView = dialog.findViewById(R.id.tv_positive);
                if (positiveView != null) {
                    Intrinsics.checkNotNullExpressionValue(positiveView, "findViewById<View>(R.id.tv_positive)");
                    final class ContentPositiveAction extends Lambda implements Function0 {
                        ContentPositiveAction() {
                            super(0);
                        }

                        @Override
                        public Object invoke() {
                            dismissDialog();
                            return Unit.INSTANCE;
                        }

                        public final void dismissDialog() {
                            final ActionCallback callback = actionCallback;
                            if (callback != null) {
                                callback.onPositive();
                            }
                            dialog.dismiss();
                        }
                    }
                    ViewClickHelper.setOnClick(positiveView, new ContentPositiveAction());
                }
                // The same TextView rule applies here: another view type under tv_negative ends in
                // the catch.
                TextView negativeView = (TextView) dialog.findViewById(R.id.tv_negative);
                if (negativeView != null) {
                    Intrinsics.checkNotNullExpressionValue(negativeView, "findViewById<TextView>(R.id.tv_negative)");
                    final class ContentNegativeAction extends Lambda implements Function0 {
                        ContentNegativeAction() {
                            super(0);
                        }

                        @Override
                        public Object invoke() {
                            dismissDialog();
                            return Unit.INSTANCE;
                        }

                        public final void dismissDialog() {
                            final ActionCallback callback = actionCallback;
                            if (callback != null) {
                                callback.onNegative();
                            }
                            dialog.dismiss();
                        }
                    }
                    ViewClickHelper.setOnClick(negativeView, new ContentNegativeAction());
                }
                // As in showDialogWithButtons, button taps also pass through here, so onDismiss
                // follows onPositive or onNegative.
                dialog.setOnDismissListener(dialogInterface -> showContentDialog$lambda$5(actionCallback, dialogInterface));
                dialog.show();
            } catch (Exception e) {
                Logger.logError(e);
            }
        }
    }

    private static final void showContentDialog$lambda$5(ActionCallback actionCallback, DialogInterface dialogInterface) {
        if (actionCallback != null) {
            actionCallback.onDismiss();
        }
    }
}
