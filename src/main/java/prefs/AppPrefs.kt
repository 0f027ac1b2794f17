package prefs

import android.content.Context
import support.AppVersionInfo
import support.PreferenceHelper

/**
 * The app's one-time flags, guides and launch facts, kept in [PreferenceHelper] under the keys
 * App.migratePrefs carries over. A "user_data_show_…" / "show_…" key holds whether the thing is
 * still to be shown (true until it has been).
 */
object AppPrefs {
    private const val DAY_MS = 24 * 60 * 60 * 1000L

    private fun prefs(context: Context) = PreferenceHelper.getInstance(context)

    private fun isShown(context: Context, key: String) = !prefs(context).getBoolean(key, true)

    private fun setShown(context: Context, key: String, shown: Boolean) = prefs(context).put(key, !shown)

    /** Records the first install time and version on the first launch. */
    @JvmStatic
    fun init(context: Context) {
        if (!prefs(context).contains("user_data_first_install_time_millis")) {
            prefs(context).put("user_data_first_install_time_millis", System.currentTimeMillis())
            prefs(context).put("user_data_first_install_version_code", AppVersionInfo.getVersionCode(context))
        }
    }

    @JvmStatic
    fun getInstallDays(context: Context): Long =
        (System.currentTimeMillis() - prefs(context).getLong("user_data_first_install_time_millis", System.currentTimeMillis())) / DAY_MS

    @JvmStatic fun setLaunchTime(context: Context, time: Long) = prefs(context).put("user_data_app_open_times", time)
    @JvmStatic fun setVersion(context: Context, version: String) = prefs(context).put("user_data_app_version", version)

    @JvmStatic fun isWelcomeShown(context: Context) = isShown(context, "user_data_show_welcome")
    @JvmStatic fun setWelcomeShown(context: Context, shown: Boolean) = setShown(context, "user_data_show_welcome", shown)
    @JvmStatic fun isLanguageSelected(context: Context) = isShown(context, "user_data_show_language")
    @JvmStatic fun setLanguageSelected(context: Context, selected: Boolean) = setShown(context, "user_data_show_language", selected)

    /**
     * The first-run language page: offered on the first run unless turned off. The count and the
     * shown flag are kept for the page; installs counted below 22 need the enabled flag too.
     */
    @JvmStatic fun isFirstRun(context: Context) = !isWelcomeShown(context)
    @JvmStatic fun getPromptCount(context: Context) = prefs(context).getInt("language_prompt_count", 0)
    @JvmStatic fun setPromptShown(context: Context, shown: Boolean) = prefs(context).put("language_prompt_shown", shown)
    @JvmStatic fun isPromptEnabled(context: Context) = prefs(context).getBoolean("language_prompt_enabled", true)
    @JvmStatic fun isPromptDisabled(context: Context) = prefs(context).getBoolean("language_prompt_disabled", false)

    /** The version first installed, and the flag reset for installs older than version 22. */
    @JvmStatic fun getLastVersion(context: Context) = prefs(context).getLong("user_data_first_install_version_code", 0L).toInt()
    @JvmStatic fun setLegacyFlag(context: Context, flag: Boolean) = prefs(context).put("sp_is_change", flag)

    @JvmStatic fun isLoginGuideDialogShown(context: Context) = isShown(context, "user_data_is_show_sync_guide_dialog")
    @JvmStatic fun setLoginGuideDialogShown(context: Context, shown: Boolean) = setShown(context, "user_data_is_show_sync_guide_dialog", shown)

    /** Sync tips: shown until the user turns them off or the one-time tip is used. */
    @JvmStatic fun shouldShowSyncTips(context: Context) = prefs(context).getBoolean("show_backup_tips", true)
    @JvmStatic fun setShowSyncTips(context: Context, show: Boolean) = prefs(context).put("show_backup_tips", show)
    @JvmStatic fun isSyncTipEnabled(context: Context) = shouldShowSyncTips(context)
    @JvmStatic fun setSyncTipEnabled(context: Context, enabled: Boolean) = setShowSyncTips(context, enabled)
    @JvmStatic fun isFirstSyncTip(context: Context) = prefs(context).getBoolean("first_sync_tip", true)
    @JvmStatic fun setFirstSyncTip(context: Context, first: Boolean) = prefs(context).put("first_sync_tip", first)

    /** The add-note button was used once (notes tab or calendar tab). */
    @JvmStatic fun isAddClicked(context: Context) = prefs(context).getBoolean("user_first_create_note", false)
    @JvmStatic fun setAddClicked(context: Context, clicked: Boolean) = prefs(context).put("user_first_create_note", clicked)
    @JvmStatic fun setNewNoteFlag(context: Context, clicked: Boolean) = setAddClicked(context, clicked)

    @JvmStatic fun setNoteTipsShown(context: Context, shown: Boolean) = setShown(context, "user_data_show_add_tips", shown)
    @JvmStatic fun setCalendarTipsShown(context: Context, shown: Boolean) = setShown(context, "user_data_show_add_calendar_tips", shown)
    @JvmStatic fun isWeekTipShown(context: Context) = isShown(context, "user_data_show_add_calendar_tips_view")
    @JvmStatic fun setWeekTipShown(context: Context, shown: Boolean) = setShown(context, "user_data_show_add_calendar_tips_view", shown)
    @JvmStatic fun isTipDone(context: Context) = prefs(context).getBoolean("calendar_tip_done", false)

    /** First-use guides: the notes guide and the calendar guide. */
    @JvmStatic fun isNoteGuideShown(context: Context) = prefs(context).getBoolean("note_guide_shown", false)
    @JvmStatic fun setNewGuideShown(context: Context, shown: Boolean) = prefs(context).put("note_guide_shown", shown)
    @JvmStatic fun isCalendarGuideShown(context: Context) = prefs(context).getBoolean("calendar_guide_shown", false)
    @JvmStatic fun isGuideShown(context: Context) = isCalendarGuideShown(context)
    @JvmStatic fun setGuideShown(context: Context, shown: Boolean) = prefs(context).put("calendar_guide_shown", shown)

    /** The rating dialog has been shown at least once (RatePreferences counts it). */
    @JvmStatic fun isRateShown(context: Context) = prefs(context).getInt("rate_rate_dialog_show_times", 0) > 0

    /** Purchase state written only by the purchase flow; unpaid until then. */
    @JvmStatic fun isPremium(context: Context) = prefs(context).getBoolean("is_vip", false)
    @JvmStatic fun setVip(context: Context, vip: Boolean) = prefs(context).put("is_vip", vip)
    @JvmStatic fun setPromoUnlocked(context: Context, unlocked: Boolean) = prefs(context).put("promo_unlocked", unlocked)
    @JvmStatic fun getStartTime(context: Context) = prefs(context).getLong("promo_start_time", 0L)
    @JvmStatic fun setStartTime(context: Context, time: Long) = prefs(context).put("promo_start_time", time)
    @JvmStatic fun isDismissed(context: Context) = prefs(context).getBoolean("promo_dismissed", false)
}
