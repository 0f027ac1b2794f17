/*
 * Builds a guide dialog, fills its description with a bold, coloured span, wires the title and
 * positive button, and records that the guide was seen whenever it closes. The dialog is sized by
 * screen aspect ratio. The span is cut from the part of a string resource wrapped in <b>…</b>.
 * Every dismiss path runs onDismissed, which sets the guide-shown preference. Any exception while
 * building or showing is logged, and no dialog appears.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import c2.DialogUtils;

import callback.ActionCallback;

import common.ViewClickHelper;

import app.contextutil.ContextUtils;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import prefs.AppPrefs;

import support.ScreenUtils;

/**
 * Shows the note guide dialog and records on dismiss that it was shown.
 */
public final class GuideNoteDialog {

    public static final GuideNoteDialog INSTANCE = new GuideNoteDialog();
    private GuideNoteDialog() {}

    public static final void show(Activity activity, ActionCallback positive) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        try {
            Dialog dialog;
            float ratio = (float) ScreenUtils.getScreenWidth(activity)
                        / (float) ScreenUtils.getScreenHeight(activity);
            // The two branches differ only in the float passed to createDialog. A portrait screen
            // such as 1080/2340 ≈ 0.46, or a near-square one below 1.2, gets 0.65f; a wider screen
            // gets 0.0f.
            if (ratio < 1.2) {
                dialog = DialogUtils.createDialog(
                    activity, R.layout.dialog_guide_note,
                    0, 0.65f, 4, null);
            } else {
                dialog = DialogUtils.createDialog(
                    activity, R.layout.dialog_guide_note, 0, 0.0f, 4, null);
            }

            // Highlight the part of the description marked with <b> tags
            String descText = activity.getResources().getString(
                    R.string.notepad_first_note_des,
                    activity.getResources().getString(
            R.string.app_name_notepad));
            Intrinsics.checkNotNullExpressionValue(descText, "activity.resources.getSt\u2026string.app_name_notepad))");
            // Both indices are taken from the tagged text before the tags are removed. The start
            // carries over unchanged. The end shifts left by the 3 characters of "<b>". For
            // example, in "ab<b>cd</b>e", startIdx=2 and endIdx=7; the clean text is "abcde", and
            // span 2..4 covers "cd". Both tags must be present: a -1 index makes setSpan throw,
            // the catch logs it, and no dialog is shown.
            int startIdx = descText.indexOf("<b>");
            int endIdx = descText.indexOf("</b>");
            String clean1 = descText.replace("<b>", "");
            String clean2 = clean1.replace("</b>", "");
            SpannableStringBuilder ssb = new SpannableStringBuilder(clean2);
            ForegroundColorSpan fcs =
                new ForegroundColorSpan(
                    ContextUtils.getColor(activity, R.color.text_color_main));
            ssb.setSpan(fcs, startIdx, endIdx - 3, 0);
            ssb.setSpan(
                new StyleSpan(android.graphics.Typeface.BOLD),
                startIdx, endIdx - 3, 0);

            // A dismiss listener runs for the title tap, the positive button and system back or
            // outside taps, so the preference is set however the dialog is closed.
            dialog.setOnDismissListener(d -> onDismissed(activity, d));

            ((TextView) dialog.findViewById(R.id.tv_desc)).setText(ssb);

            View titleView = dialog.findViewById(R.id.title);
            Intrinsics.checkNotNullExpressionValue(titleView, "dialog.findViewById<AppCompatTextView>(R.id.title)");
            // Tapping the title only closes the dialog; the positive callback is not run.
            ViewClickHelper.setClickListener(titleView, () -> {
                dialog.dismiss();
                return Unit.INSTANCE;
            });

            View btnPos = dialog.findViewById(R.id.tv_positive);
            if (btnPos != null) {
                // The dialog is dismissed before the callback runs, so the dismiss listener has
                // already stored the flag when the callback starts.
                ViewClickHelper.setClickListener(btnPos, () -> {
                    dialog.dismiss();
                    if (positive != null) positive.onConfirm();
                    return Unit.INSTANCE;
                });
            }

            dialog.show();
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Default-argument bridge: when bit 2 of the mask is set, the caller omitted the callback and
     * null is passed on. The marker is ignored.
     */
    public static void show$default(Activity activity, ActionCallback positive, int mask, Object marker) {
        show(activity, (mask & 2) != 0 ? null : positive);
    }

    /**
     * The dialog argument is not used; only the activity is needed to write the preference.
     */
    private static final void onDismissed(Activity activity, DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(activity, "$activity");
        AppPrefs.INSTANCE.setGuideShown(activity, true);
    }
}
