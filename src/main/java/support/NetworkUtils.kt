package support

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkUtils {
    /** True when the active network is a mobile (cellular) one. */
    @JvmStatic
    fun isMobile(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val caps = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    }

    /** Sign-in and sync go through Firebase unless the debug screen's "is_no_gms" switch is on. */
    @JvmStatic
    fun useFirebase(context: Context): Boolean = !PreferenceHelper.getInstance(context).getBoolean("is_no_gms", false)
}
