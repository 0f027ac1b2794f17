/*
 * Shows the language picker, a sized dialog holding a RecyclerView backed by LanguageAdapter.
 * Cancel only dismisses the dialog, while confirm applies the chosen language and restarts at
 * WelcomeActivity. Any exception thrown while the dialog is built or shown is logged instead of
 * propagating.
 */
package app.dialog2;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.checklist.LanguageAdapter;

import common.ViewClickHelper;

import logging.Logger;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import c2.DialogUtils;

import kotlin.jvm.internal.Intrinsics;

public final class LanguageDialog {

    public static final LanguageDialog instance = new LanguageDialog();

    private LanguageDialog() {
    }

    public final void show(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        try {
            AppCompatDialog dialog = DialogUtils.createSizedDialog(activity, R.layout.dialog_select_language);
            LanguageAdapter adapter = new LanguageAdapter(activity);
            RecyclerView recyclerView = dialog.findViewById(R.id.rcv_language_list);
            if (recyclerView != null) {
                // Orientation 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
                recyclerView.setLayoutManager(new LinearLayoutManager(activity, 1, false));
            }
            if (recyclerView != null) {
                recyclerView.setAdapter(adapter);
            }
            if (recyclerView != null) {
                // Posting defers the scroll until the list has been attached and laid out, so it
                // starts at the adapter's selected row.
                recyclerView.post(() -> scrollToCurrentLanguage(recyclerView, adapter));
            }

            View cancel = dialog.findViewById(R.id.tv_cancel);
            if (cancel != null) {
                ViewClickHelper.setOnClick(cancel, new DismissDialogAction(dialog));
            }

            View confirm = dialog.findViewById(R.id.tv_confirm);
            if (confirm != null) {
                ViewClickHelper.setOnClick(confirm, new ConfirmLanguageAction(adapter, activity, dialog));
            }

            dialog.show();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Scrolls so that the row at the adapter's selected index is visible.
     */
    private static final void scrollToCurrentLanguage(RecyclerView recyclerView, LanguageAdapter adapter) {
        Intrinsics.checkNotNullParameter(adapter, "$adapter");
        recyclerView.scrollToPosition(adapter.getSelectedIndex());
    }
}
