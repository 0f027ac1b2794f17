/*
 * Shows a styled Snackbar with one action and routes its events to a SnackbarCallback. The action
 * click goes to onActionClick, and DismissCallback relays shown and dismissed. The six-argument
 * showSnackbar does the work, and the other two entry points only supply alignToTab.
 */
package notes.support;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.snackbar.Snackbar;
import notes.notepad.checklist.calendar.todolist.notebook.R;

import app.contextutil.ContextUtils;

public final class SnackbarHelper {
    public static final SnackbarHelper instance = new SnackbarHelper();

    private SnackbarHelper() {
    }

    /**
     * Bit 32 of the mask resets alignToTab to null, which anchors the bar just as FALSE does.
     * Other bits and obj are ignored.
     */
    public static void showSnackbarDefault(SnackbarHelper snackbarHelper, Context context, View view, String str, String str2, SnackbarCallback snackbarCallback, Boolean bool, int i, Object obj) {
        if ((i & 32) != 0) {
            bool = null;
        }
        snackbarHelper.showSnackbar(context, view, str, str2, snackbarCallback, bool);
    }

    public static void showSnackbar(Context context, View rootView, String content, String actionText, SnackbarCallback listener) {
        showSnackbar(context, rootView, content, actionText, listener, null);
    }

    public static void showSnackbar(Context context, View rootView, String content, String actionText, final SnackbarCallback listener, Boolean alignToTab) {
        // Nothing is shown when content, actionText or rootView is null.
        if (content != null && actionText != null) {
            if (rootView != null) {
                final Snackbar snackbar = Snackbar.make(rootView, content, 0);
                Button actionButton = (Button) snackbar.getView().findViewById(R.id.snackbar_action);
                // Only Boolean.TRUE skips anchoring; null and FALSE both anchor the bar to
                // R.id.iv_tab_note.
                if (!Boolean.TRUE.equals(alignToTab)) {
                    snackbar.setAnchorView(R.id.iv_tab_note);
                }
                actionButton.setBackgroundColor(Color.parseColor("#2071F9"));
                actionButton.setTypeface(ResourcesCompat.getFont(actionButton.getContext(), R.font.black));
                // Without a Context the bar keeps the library's default colours. The fonts are set
                // in any case, from each view's own context.
                if (context != null) {
                    snackbar.getView().setBackgroundColor(ContextUtils.getColor(context, R.color.snack_bg));
                    snackbar.setTextColor(ContextUtils.getColor(context, R.color.text_color_third));
                    snackbar.setActionTextColor(ContextUtils.getColor(context, R.color.text_color_third));
                }
                TextView snackText = (TextView) snackbar.getView().findViewById(R.id.snackbar_text);
                snackText.setTypeface(ResourcesCompat.getFont(snackText.getContext(), R.font.black));
                snackbar.setAction(actionText, new View.OnClickListener() {
                    @Override
                    public final void onClick(View view) {
                        onActionClicked(listener, view);
                    }
                });
                // Added before show(), so the listener also receives onShown for this display.
                snackbar.addCallback(new DismissCallback(listener));
                snackbar.show();
            }
        }
    }

    private static void onActionClicked(SnackbarCallback listener, View it) {
        listener.onActionClick();
    }

    public interface SnackbarCallback {

        void onActionClick();

        void onDismiss();

        void onShown();

    }
}
