/*
 * Static methods that each take a FirstAddTipsDialog.TipsListener. Every body is empty, so calling
 * them has no effect.
 */
package app.dialog2;

public final class DialogEvents {

    public static void logCalendarDismissed(FirstAddTipsDialog.TipsListener listener) {
    }

    public static void logNoteDismissed(FirstAddTipsDialog.TipsListener listener) {
    }

    public static void logNoteAddClicked(FirstAddTipsDialog.TipsListener listener) {
    }

    public static void logCalendarAddClicked(FirstAddTipsDialog.TipsListener listener) {
    }
}
