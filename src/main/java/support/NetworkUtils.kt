package support

import android.content.Context

object NetworkUtils {
    /**
     * Sign-in and sync go through Firebase, unless the setting "web_api_url" names a server of the
     * app's web API: then through that (WebStorageUtil).
     */
    @JvmStatic
    fun useFirebase(context: Context): Boolean =
        PreferenceHelper.getInstance(context).getString("web_api_url", "").isEmpty()
}
