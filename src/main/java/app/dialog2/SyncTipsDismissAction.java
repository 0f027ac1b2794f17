package app.dialog2;

import android.app.Dialog;

import core.s_2;

import vc.a_2;

import wc.m_2;

/**
 * Title click action that closes the sync tip without calling any ActionCallback method.
 */
final class SyncTipsDismissAction extends m_2 implements a_2 {
    final Dialog dialog;

    SyncTipsDismissAction(Dialog dialog) {
        super(0);
        this.dialog = dialog;
    }

    @Override
    public Object invoke() {
        dismissDialog();
        return s_2.a;
    }

    public final void dismissDialog() {
        this.dialog.dismiss();
    }
}
