/*
 * Holds app-wide settings behind one instance, each backed by a static cache field and a
 * PreferenceHelper key. Getters read the stored value, using the cached one as the default, and
 * write the result back into the cache. Setters update the cache first and then store it.
 * initialize runs the three getters once so the caches hold stored values. The remaining methods
 * derive answers from system state or return fixed values.
 */
package settings;

import android.app.AlarmManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import notes.NoteColor;

import support.AppVersionInfo;
import support.PreferenceHelper;

import kotlin.jvm.internal.Intrinsics;

public final class AppSettings {
    public static final AppSettings instance = new AppSettings();

    /**
     * Starts at 0 and serves as the default while "app_ui_mode" has no stored value.
     */
    private static int uiMode;

    /**
     * Default while nothing is stored under the color key; each getDefaultColor call replaces it.
     */
    private static NoteColor defaultColor = NoteColor.YELLOW;

    private static boolean noteReminderLive = true;


    // region - uiMode
    public final int getUiMode(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        uiMode = PreferenceHelper.getInstance(context).getInt("app_ui_mode", uiMode);
        return uiMode;
    }

    public final void setUiMode(Context context, int value) {
        Intrinsics.checkNotNullParameter(context, "context");
        uiMode = value;
        PreferenceHelper.getInstance(context).put("app_ui_mode", uiMode);
    }


    // endregion

    // region - default color
    public final NoteColor getDefaultColor(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String color = PreferenceHelper.getInstance(context).getString("user_data_setting_default_color", defaultColor.name());
        // valueOf throws IllegalArgumentException when the stored name is not a NoteColor
        // constant, and nothing here catches it.
        defaultColor = NoteColor.valueOf(color);
        return defaultColor;
    }

    public final void setDefaultColor(Context context, NoteColor color) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(color, "value");
        defaultColor = color;
        PreferenceHelper.getInstance(context).put("user_data_setting_default_color", defaultColor.name());
    }

    // endregion
    // region - isNoteReminderLive
    public final boolean isNoteReminderLive(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        noteReminderLive = PreferenceHelper.getInstance(context).getBoolean("note_data_note_reminder_live", noteReminderLive);
        return noteReminderLive;
    }

    public final void setNoteReminderLive(Context context, boolean value) {
        Intrinsics.checkNotNullParameter(context, "context");
        noteReminderLive = value;
        PreferenceHelper.getInstance(context).put("note_data_note_reminder_live", noteReminderLive);
    }

    // endregion
    // region - night mode
    public final boolean isNightMode(final Context context) {
        // A null context reads as not dark; otherwise only the night bits of the configuration's
        // uiMode are compared, regardless of the stored app_ui_mode.
        boolean isDark = false;
        if (context != null)
            isDark = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        return isDark;
    }

    // endregion
    // region - app start
    /**
     * Reads the cached settings once, so later getters start from the stored values.
     */
    public final void initialize(Context context) {
        getUiMode(context);
        getDefaultColor(context);
        isNoteReminderLive(context);
    }

    /**
     * Whether reminders can ring at their exact time (always so before Android 12).
     */
    public final boolean isGranted(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true;
        // A missing AlarmManager service counts as not granted.
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        return alarmManager != null && alarmManager.canScheduleExactAlarms();
    }

    /**
     * A user whose first installed version is older than this one.
     */
    public final boolean isOldUser(Context context) {
        long current = AppVersionInfo.getVersionCode(context);
        // With no stored first-install code, the current code is the default, so the comparison is
        // false; a stored 10 against a current 12 gives true.
        return PreferenceHelper.getInstance(context).getLong("user_data_first_install_version_code", current) < current;
    }
    // endregion

    // region - remote switches: this build has no remote config service, so the defaults hold
    public final void refresh(Context context) {
    }

    public final String getToastText() {
        return "";
    }

    public final boolean isLoginGuideEnabled(Context context) {
        return true;
    }

    public final boolean useNewLayout(Context context) {
        return true;
    }
    // endregion
    private AppSettings() {
    }
}
