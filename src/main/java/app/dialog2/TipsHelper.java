/*
 * Builds one-time bubble popups anchored to a view: one with the first-note hint and one with the
 * calendar hint, sharing one layout. Each method inflates the layout, sets tv_text, builds a
 * PopupHelper that outside touches may close, and posts the showing to the anchor's message queue.
 * The popup is returned at once, before it is visible. The posted step picks its showAtAnchor
 * arguments by layout direction and logs, rather than throws, any failure with its own tag.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import language.LanguageManager;

import logging.Logger;

import popup.PopupHelper;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import kotlin.jvm.internal.Intrinsics;

public final class TipsHelper {

    public static final TipsHelper INSTANCE = new TipsHelper();


    private TipsHelper() {
    }

    /**
     * Runs later from the view's queue, so an exception here cannot reach showNoteTips' catch and
     * is logged here instead.
     */
    private static final void showNoteTips$lambda$5$lambda$0(PopupHelper popupHelper, View view) {
        try {
            popupHelper.showAtAnchor(view, 0, 2);
        } catch (Exception e) {
            Logger.INSTANCE.logException(e, "nbre");
        }
    }

    private static final void showNoteTips$lambda$5$lambda$1(PopupHelper popupHelper, View view) {
        try {
            popupHelper.showAtAnchor(view, 0, 1);
        } catch (Exception e) {
            Logger.INSTANCE.logException(e, "nblr");
        }
    }

    private static final void showArchiveTips$lambda$8$lambda$6(PopupHelper popupHelper, View view) {
        try {
            popupHelper.showAtAnchor(view, 0, 2);
        } catch (Exception e) {
            Logger.INSTANCE.logException(e, "cbre");
        }
    }

    private static final void showArchiveTips$lambda$8$lambda$7(PopupHelper popupHelper, View view) {
        try {
            popupHelper.showAtAnchor(view, 0, 1);
        } catch (Exception e) {
            Logger.INSTANCE.logException(e, "cble");
        }
    }

    /**
     * Static, unlike showArchiveTips, so callers reach it without INSTANCE. Returns null for a
     * null anchor or for any failure while building; otherwise it returns the popup before it is
     * shown.
     */
    public static PopupHelper showNoteTips(final View view) {
        if (view == null) return null;

        try {
            final View tipView = View.inflate(view.getContext(), R.layout.dialog_bunnle_first_add_tips_old, null);
            ((TextView) tipView.findViewById(R.id.tv_text)).setText(view.getContext().getText(R.string.start_first_note));
            final PopupHelper popup = PopupHelper.PopupBuilder.create(view.getContext(), tipView).setOutsideTouchable(true).build();
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "archView.context");
            // Right-to-left layouts show the tip on the other side of the anchor
            view.post(LanguageManager.isRtl(context) ? () -> showNoteTips$lambda$5$lambda$0(popup, view) : () -> showNoteTips$lambda$5$lambda$1(popup, view));
            return popup;
        } catch (Exception e) {
            Logger.logError(e);
            return null;
        }
    }



    /**
     * Same flow as showNoteTips, but with the calendar_tips text and separate log tags.
     */
    public final PopupHelper showArchiveTips(final View view) {
        if (view == null) return null;

        try {
            final View tipView = View.inflate(view.getContext(), R.layout.dialog_bunnle_first_add_tips_old, null);
            ((TextView) tipView.findViewById(R.id.tv_text)).setText(view.getContext().getText(R.string.calendar_tips));
            final PopupHelper popup = PopupHelper.PopupBuilder.create(view.getContext(), tipView).setOutsideTouchable(true).build();
            Context context = view.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "archView.context");
            view.post(LanguageManager.isRtl(context) ? () -> showArchiveTips$lambda$8$lambda$6(popup, view) : () -> showArchiveTips$lambda$8$lambda$7(popup, view));
            return popup;
        } catch (Exception e) {
            Logger.logError(e);
            return null;
        }
    }
}
