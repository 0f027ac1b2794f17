/*
 * Wraps an AppCompatDialog in a Kotlin Function0 so that ViewClickHelper can use it as a click
 * handler, as LanguageDialog does for its cancel button.
 */
package app.dialog2;

import androidx.appcompat.app.AppCompatDialog;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

/**
 * Click action that only dismisses the dialog. invoke returns Unit.
 */
final class DismissDialogAction extends Lambda implements Function0 {
    final AppCompatDialog dialog;

    DismissDialogAction(AppCompatDialog dialog) {
        // Arity zero, as Function0 needs.
        super(0);
        this.dialog = dialog;
    }

    @Override
    public Object invoke() {
        dismissDialog();
        return kotlin.Unit.INSTANCE;
    }

    public final void dismissDialog() {
        dialog.dismiss();
    }
}
