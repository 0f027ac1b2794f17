/*
 * Click action for the sync tip title that dismisses the dialog it was given; invoke returns Unit
 * so it fits the Function0 that ViewClickHelper.setOnClick takes.
 */
package app.dialog2;

import android.app.Dialog;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

final class SyncTipsDismissAction extends Lambda implements Function0 {
    final Dialog dialog;

    SyncTipsDismissAction(Dialog dialog) {
        super(0);
        this.dialog = dialog;
    }

    @Override
    public Object invoke() {
        dismissDialog();
        return Unit.INSTANCE;
    }

    public final void dismissDialog() {
        this.dialog.dismiss();
    }
}
