package ads

import android.content.Context
import android.content.SharedPreferences
import com.google.ads.consent.ConsentStatus
import support.PreferenceHelper

/**
 * What the ad and consent code keeps between launches: the consent state, the EEA answer
 * (-1 not asked yet, 0 in the EEA or unknown, 1 outside), the promoter's URLs and format, the
 * config version and fetch time, and ad orders by key.
 */
object AdSettings {
    private fun prefs(context: Context) = PreferenceHelper.getInstance(context)

    @JvmStatic
    fun getPrefs(context: Context): SharedPreferences = prefs(context).sharedPreferences

    @JvmStatic
    fun getString(context: Context, key: String): String = prefs(context).getString(key, "")

    @JvmStatic
    fun getConsentStatus(context: Context): ConsentStatus =
        ConsentStatus.valueOf(prefs(context).getString("ad_consent_status", ConsentStatus.UNKNOWN.name))

    @JvmStatic fun getEeaState(context: Context): Int = prefs(context).getInt("ad_eea_state", -1)
    @JvmStatic fun setEeaState(context: Context, state: Int) = prefs(context).put("ad_eea_state", state)
    @JvmStatic fun isInEea(context: Context): Boolean = getEeaState(context) == 0
    @JvmStatic fun isEeaOrUnknown(context: Context): Boolean = getEeaState(context) != 1

    @JvmStatic fun setTermsUrl(context: Context, url: String?) = prefs(context).put("ad_terms_url", url)
    @JvmStatic fun setPolicyUrl(context: Context, url: String?) = prefs(context).put("ad_policy_url", url)
    @JvmStatic fun setAdFormat(context: Context, format: Int) = prefs(context).put("ad_format", format)
    @JvmStatic fun setOptionalFlag(context: Context, flag: Boolean) = prefs(context).put("ad_optional_flag", flag)
    @JvmStatic fun getVersion(context: Context): Int = prefs(context).getInt("ad_version", 0)
    @JvmStatic fun setVersion(context: Context, version: Int) = prefs(context).put("ad_version", version)
    @JvmStatic fun getFetchTime(context: Context): Long = prefs(context).getLong("ad_fetch_time", 0L)
}
