package app.dialog2;

import androidx.appcompat.app.h_2;

import vc.a_2;

import wc.m_2;

/**
 * Click action that only dismisses the dialog. invoke returns lc.s_2.a.
 */
final class DismissDialogAction extends m_2 implements a_2 {
    final h_2 dialog;

    DismissDialogAction(h_2 dialog) {
        super(0);
        this.dialog = dialog;
    }

    @Override
    public Object invoke() {
        dismissDialog();
        return lc.s_2.a;
    }

    public final void dismissDialog() {
        dialog.dismiss();
    }
}
