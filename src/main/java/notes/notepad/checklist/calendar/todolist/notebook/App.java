package notes.notepad.checklist.calendar.todolist.notebook;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import appcontext.AppContext;

import app.base.BaseApplication;

import com.tencent.mmkv.MMKV;

import ads.consent.ConsentHelper;

import com.google.firebase.FirebaseApp;

import prefs.AppPrefs;

import debug.AdDebugConfig;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import analytics.EventLogger;
import logging.Logger;

import provider.factory.ProviderFactory;

import app.reminder2.ReminderHelper;

import com.google.firebase.appcheck.FirebaseAppCheck;

import settings.AppSettings;

import support.AppVersionInfo;
import support.PreferenceHelper;

import app.contextutil.ContextUtils;

public final class App extends BaseApplication {

    /**
     * Set only through applyNightMode or the setter. At start it is false, and it keeps its last
     * value when the UI mode is neither 1 nor -1.
     */
    private static boolean nightMode;

    public static final Companion Companion = new Companion(null);

    @Override
    public void onCreate() {
        AppContext.INSTANCE.init(this, AdDebugConfig.INSTANCE.isDebug());
        super.onCreate();
        // Migration runs before the other startup steps. Any Throwable inside it is only printed,
        // so startup always continues.
        migratePrefs(this);
        // Firebase start-up and the App Check factory install share one try. If start-up throws,
        // the factory is never installed; the exception is logged and startup goes on.
        try {
            FirebaseApp.initializeApp(this);
            FirebaseAppCheck.getInstance().installAppCheckProviderFactory(ProviderFactory.getInstance());
        } catch (Exception e) {
            Logger.logException(e);
        }
        ConsentHelper.initData4(this);
        initAnalytics();
        initUpdater();
        Companion.applyNightMode(this);
        EventLogger.INSTANCE.record(this, "App Start: " + System.currentTimeMillis());
    }

    private final void initAnalytics() {
        // All three calls share one try, so one failure skips the setters after it.
        try {
            AppPrefs.INSTANCE.init(this);
            AppPrefs.INSTANCE.setLaunchTime(this, System.currentTimeMillis());
            AppPrefs.INSTANCE.setVersion(this, AppVersionInfo.getVersionName(this));
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * The main process is named after the package, so secondary processes never reach the init
     * call.
     */
    private final void initUpdater() {
        // Only the main process initializes the helper.
        if (Intrinsics.areEqual(ContextUtils.getCurrentProcessName(this), getPackageName())) {
            ReminderHelper.Companion.getInstance().restart(this);
        }
    }

    // Copies the known keys from the legacy MMKV store into the app preferences, then empties it.
    private final void migratePrefs(Context context) {
        try {
            MMKV.initialize(this);
            MMKV sp = MMKV.mmkvWithID("prefs", 2);
            String[] allKeys = sp.allKeys();
            if (allKeys != null) {
                for (String key : allKeys) {
                    if (key != null) {
                        // Keys are grouped by the type they were stored with, and each group is
                        // read with the matching MMKV getter. A key placed in the wrong group is
                        // read with the wrong type.
                        switch (key) {
                            case "note_data_note_view_type":
                            case "user_data_NoteColor_config":
                            case "note_data_note_color_archive_filter":
                            case "user_data_viewModel":
                            case "note_data_note_color_filter":
                            case "safeEmail":
                            case "note_data_note_sort_type":
                            case "archive_data_note_sort_type":
                            case "user_data_widget_list":
                            case "user_data_app_version":
                            case "lock":
                            case "user_data_setting_default_color":
                            case "last_sync_time":
                            case "debug_guide_guide":
                                // The containsKey check stops the getter defaults ("", 0, 0L,
                                // false) from being written as real values.
                                if (sp.containsKey(key)) {
                                    String string = sp.getString(key, "");
                                    // A null string is skipped, not stored.
                                    if (string != null) {
                                        PreferenceHelper.getInstance(context).put(key, string);
                                    }
                                }
                                break;
                            case "sync_pause":
                            case "create_note_num":
                            case "rate_case_first_check":
                            case "app_ui_mode":
                            case "rate_result_start":
                            case "rate_case_add_widget_in_app":
                            case "rate_case_first_finish_reminder":
                            case "rate_rate_dialog_show_times":
                            case "rate_case_first_create_two":
                            case "rate_case_first_lock":
                            case "rate_ask_dialog_show_times":
                                if (sp.containsKey(key)) {
                                    PreferenceHelper.getInstance(context).put(key, sp.getInt(key, 0));
                                }
                                break;
                            case "rate_case_reminder_success":
                            case "sync_is_success":
                            case "show_backup_tips":
                            case "user_data_first_close_calendar":
                            case "user_first_create_note":
                            case "user_data_isFirstReminder":
                            case "sp_is_change":
                            case "user_data_show_language":
                            case "user_data_show_add_calendar_tips":
                            case "note_data_note_color_first":
                            case "note_data_note_reminder_live":
                            case "user_data_show_add_tips":
                            case "user_data_is_show_sync_guide_dialog":
                            case "user_data_show_add_calendar_tips_view":
                            case "user_data_show_welcome":
                            case "user_data_is_show_battery_dialog":
                                if (sp.containsKey(key)) {
                                    PreferenceHelper.getInstance(context).put(key, sp.getBoolean(key, false));
                                }
                                break;
                            case "user_data_app_open_times":
                            case "set_lock_time":
                            case "rate_last_feedback_times":
                            case "user_data_first_install_version_code":
                            case "rate_last_show_dialog_times":
                            case "user_data_first_install_time_millis":
                                if (sp.containsKey(key)) {
                                    PreferenceHelper.getInstance(context).put(key, sp.getLong(key, 0L));
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
            // Runs whenever the loop finishes, even when allKeys is null, so any key not listed in
            // the switch is dropped with the store. An exception before this line skips the clear
            // and leaves the store intact, so the next launch copies every key again over the
            // values written earlier.
            sp.clearAll();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static final boolean isNightMode() {
        return nightMode;
    }

    public static final void setNightMode(boolean z) {
        nightMode = z;
    }

    // Kotlin callers (SettingsActivity) reach the companion's applyNightMode under this name.
    public static final void applyUiMode(Context context) {
        Companion.applyNightMode(context);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final boolean isNightMode() {
            return App.isNightMode();
        }

        public final void setNightMode(boolean z) {
            App.setNightMode(z);
        }

        // UI mode 1 forces night, -1 forces day; any other value leaves the default mode.
        public final void applyNightMode(Context context) {
            if (AppSettings.instance.getUiMode(context) == 1) {
                setNightMode(true);
                // 2 is AppCompat's MODE_NIGHT_YES and the 1 below is MODE_NIGHT_NO. The static
                // flag is kept in step with the mode applied.
                AppCompatDelegate.setDefaultNightMode(2);
            } else if (AppSettings.instance.getUiMode(context) == -1) {
                setNightMode(false);
                AppCompatDelegate.setDefaultNightMode(1);
            }
        }
    }
}
