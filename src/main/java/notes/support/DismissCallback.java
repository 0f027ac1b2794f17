/*
 * Adapts a Snackbar callback to SnackbarHelper.SnackbarCallback: when the bar is shown or
 * dismissed it first notifies the wrapped listener, then lets the base Snackbar.Callback run.
 */
package notes.support;

import com.google.android.material.snackbar.Snackbar;

public final class DismissCallback extends Snackbar.Callback {
    final SnackbarHelper.SnackbarCallback callback;

    DismissCallback(SnackbarHelper.SnackbarCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDismissed(Snackbar transientBottomBar, int event) {
        this.callback.onDismiss();
        super.onDismissed(transientBottomBar, event);
    }

    @Override
    public void onShown(Snackbar transientBottomBar) {
        this.callback.onShown();
        super.onShown(transientBottomBar);
    }
}
