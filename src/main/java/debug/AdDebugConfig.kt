package debug

import android.content.Context
import support.PreferenceHelper

/**
 * Build and debug switches. This build is the release, production one: debug is off, and the
 * ad debug switches (set from the debug screen) start off.
 */
object AdDebugConfig {
    @JvmStatic
    val isDebug: Boolean = false

    private var forceGuide = false

    @JvmStatic fun isRelease(): Boolean = !isDebug
    @JvmStatic fun isRelease(context: Context): Boolean = isRelease()
    @JvmStatic fun isProductionMode(): Boolean = !isDebug
    @JvmStatic fun isProduction(): Boolean = isProductionMode()

    /** Shows the first-use guide again on the next chance (debug screen). */
    @JvmStatic fun isForceGuide(): Boolean = forceGuide
    @JvmStatic fun setForceGuide(force: Boolean) { forceGuide = force }

    object AdDebugConfigHolder {
        private fun prefs(context: Context) = PreferenceHelper.getInstance(context)

        @JvmStatic fun isAdDebug(context: Context) = prefs(context).getBoolean("debug_ad_debug", false)
        @JvmStatic fun setAdDebug(context: Context, on: Boolean) = prefs(context).put("debug_ad_debug", on)
        @JvmStatic fun getAdDebugText(context: Context) = prefs(context).getString("debug_ad_debug_text", "")
        @JvmStatic fun isSplashNoAd(context: Context) = prefs(context).getBoolean("debug_splash_no_ad", false)
        @JvmStatic fun setSplashNoAd(context: Context, on: Boolean) = prefs(context).put("debug_splash_no_ad", on)
        @JvmStatic fun isLanguageNoAd(context: Context) = prefs(context).getBoolean("debug_language_no_ad", false)
        @JvmStatic fun setLanguageNoAd(context: Context, on: Boolean) = prefs(context).put("debug_language_no_ad", on)

        /** The welcome screen's ad load is made to fail (splash without ad). */
        @JvmStatic fun isForceLoadFail(context: Context) = isSplashNoAd(context)

        /** Start over as on a first launch; only a debug build asks for it. */
        @JvmStatic fun isResetRequested(context: Context) = isDebug && isAdDebug(context)
    }

    object Settings {
        /** The language screen loads no ad. */
        @JvmStatic fun isAdLoadDisabled(context: Context) = AdDebugConfigHolder.isLanguageNoAd(context)
    }
}
