/*
 * Holds the app settings in public mutable fields with defaults. The theme, week-start and
 * reminder defaults come from SettingOptions, dateFormat comes from RatingPrompt.DEFAULT_TEXT, and
 * showHolidays is the only flag that starts true.
 */
package app.settings;

import rating.RatingPrompt;
import rating.SettingOptions;

public class AppSettings {
    public boolean notificationsEnabled = false;
    public boolean soundEnabled = false;
    public boolean vibrationEnabled = false;
    public String ringtoneUri = "";
    public int themeMode = SettingOptions.DEFAULT_THEME_MODE;
    public int startOfWeek = SettingOptions.DEFAULT_START_OF_WEEK;
    public int reminderMode = SettingOptions.DEFAULT_REMINDER_MODE;
    public boolean showLunar = false;
    public String customFont = "";
    public String dateFormat = RatingPrompt.DEFAULT_TEXT;
    public boolean showWeekNumber = false;
    public boolean autoBackup = false;
    public boolean showHolidays = true;
}
