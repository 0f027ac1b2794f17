/*
 * Shows a focusable reminder-add popup next to an anchor view. It inflates the layout and builds a
 * PopupHelper, then posts the showing step to the anchor. The posted step runs on the UI thread
 * after pending work such as layout. Layout direction picks which showAt arguments are used. Build
 * errors are logged by the outer catch; show errors are logged by each posted method with its own
 * short tag.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;

import language.LanguageManager;

import logging.Logger;

import popup.PopupHelper;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import kotlin.jvm.internal.Intrinsics;

public final class ReminderAddHelper {
    public static final ReminderAddHelper INSTANCE = new ReminderAddHelper();
    private ReminderAddHelper() {}

    public final void showReminderAdd(View anchor) {
        // A null anchor returns at once with nothing shown.
        if (anchor == null) return;
        try {
            View menuView = View.inflate(anchor.getContext(), R.layout.dialog_bunnle_reminder_add, null);
            PopupHelper popupHelper = PopupHelper.PopupBuilder
                    .create(anchor.getContext(), menuView)
                    .setFocusable(true)
                    .build();

            Context ctx = anchor.getContext();
            Intrinsics.checkNotNullExpressionValue(ctx, "it.context");
            // RTL selects bindReminderFirst (showAt with 2, 3); LTR selects bindReminderSecond
            // (showAt with 2, 4).
            anchor.post(LanguageManager.isRtl(ctx)
                    ? (() -> bindReminderFirst(popupHelper, anchor))
                    : (() -> bindReminderSecond(popupHelper, anchor)));
        } catch (Exception e) {
            Logger.logError(e);
        }
    }


    /**
     * Runs later from the anchor's queue, outside showReminderAdd's try block, so it needs its own
     * catch.
     */
    private static final void bindReminderFirst(PopupHelper popupHelper, View anchor) {
	    try {
	        popupHelper.showAt(anchor, 2, 3);
	    } catch (Exception e) {
	        Logger.INSTANCE.log(e, "rblr");
	    }

	}

	/**
	 * Same as above, with the other last argument and log tag.
	 */
	private static final void bindReminderSecond(PopupHelper popupHelper, View anchor) {
	    try {
	        popupHelper.showAt(anchor, 2, 4);
	    } catch (Exception e) {
	        Logger.INSTANCE.log(e, "rbre");
	    }

	}
}
