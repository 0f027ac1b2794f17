package support

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkUtils {
    /**
     * Sign-in and sync go through Firebase, unless the setting "web_api_url" names a server of the
     * app's web API: then through that (WebStorageUtil).
     */
    @JvmStatic
    fun useFirebase(context: Context): Boolean =
        PreferenceHelper.getInstance(context).getString("web_api_url", "").isEmpty()

    /** True when a network is up that reaches the internet. */
    @JvmStatic
    fun isConnected(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** True when the active network is a mobile (cellular) one. */
    @JvmStatic
    fun isMobile(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    }
}
