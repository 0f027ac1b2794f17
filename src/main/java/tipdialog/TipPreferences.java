package tipdialog;

import app.note.NoteEntity;

import kotlin.jvm.internal.Intrinsics;

import notes.support.NoteTextHelper;

/**
 * These flags live only in static memory. They start true on every process start and are never
 * persisted. Kotlin callers reach them statically, Java ones also through INSTANCE.
 */
public final class TipPreferences {
    public static final TipPreferences INSTANCE = new TipPreferences();
    public static boolean firstWeekTip = true;
    private static boolean firstDayTip = true;

    private TipPreferences() {
    }

    public static final String getDisplayTitle(NoteEntity noteEntity) {
        // A null note throws here instead of reaching NoteTextHelper.
        Intrinsics.checkNotNullParameter(noteEntity, "noteEntity");
        return NoteTextHelper.getDisplayTitle(noteEntity);
    }

    public static boolean getFirstWeekTip() {
        return firstWeekTip;
    }

    public static boolean getFirstDayTip() {
        return firstDayTip;
    }

    public static void setFirstWeekTip(boolean b) {
        firstWeekTip = b;
    }

    public static void setFirstDayTip(boolean b) {
        firstDayTip = b;
    }
}
