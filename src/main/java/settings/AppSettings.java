package settings;

import android.content.Context;
import android.content.res.Configuration;

import notes.NoteColor;

import support.PreferenceHelper;

import wc.Intrinsics;

/**
 * Each getter reads its preference with the cached static as fallback and refreshes the cache.
 * Each setter updates the cache, then the preference.
 */
public final class AppSettings {
    public static final AppSettings instance = new AppSettings();

    /**
     * Stays 0 until a stored value or setUiMode replaces it. This is unrelated to
     * Configuration.uiMode, which isNightMode reads.
     */
    private static int uiMode;

    private static NoteColor defaultColor = NoteColor.YELLOW;

    private static boolean noteReminderLive = true;


    // region - uiMode
    public final int getUiMode(Context context) {
        Intrinsics.f(context, "context");
        uiMode = PreferenceHelper.getInstance(context).getInt("app_ui_mode", uiMode);
        return uiMode;
    }

    public final void setUiMode(Context context, int value) {
        Intrinsics.f(context, "context");
        uiMode = value;
        PreferenceHelper.getInstance(context).put("app_ui_mode", uiMode);
    }


    // endregion

    // region - default color
    public final NoteColor getDefaultColor(Context context) {
        Intrinsics.f(context, "context");
        String color = PreferenceHelper.getInstance(context).getString("user_data_setting_default_color", defaultColor.name());
        // A stored name matching no NoteColor throws IllegalArgumentException, and it is not
        // caught here.
        defaultColor = NoteColor.valueOf(color);
        return defaultColor;
    }

    public final void setDefaultColor(Context context, NoteColor color) {
        Intrinsics.f(context, "context");
        Intrinsics.f(color, "value");
        defaultColor = color;
        PreferenceHelper.getInstance(context).put("user_data_setting_default_color", defaultColor.name());
    }

    // endregion
    // region - isNoteReminderLive
    public final boolean isNoteReminderLive(Context context) {
        Intrinsics.f(context, "context");
        noteReminderLive = PreferenceHelper.getInstance(context).getBoolean("note_data_note_reminder_live", noteReminderLive);
        return noteReminderLive;
    }

    public final void setNoteReminderLive(Context context, boolean value) {
        Intrinsics.f(context, "context");
        noteReminderLive = value;
        PreferenceHelper.getInstance(context).put("note_data_note_reminder_live", noteReminderLive);
    }

    // endregion
    // region - night mode
    public final boolean isNightMode(final Context context) {
        boolean isDark = false;
        // A null context reports day mode.
        if (context != null)
            isDark = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        return isDark;
    }

    // endregion
    private AppSettings() {
    }
}
