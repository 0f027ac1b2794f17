package config

import android.content.Context
import prefs.AppPrefs

/**
 * Facts kept on this device, shown beside the remote values: the local number is the count of
 * days since the app was first installed.
 */
object LocalInfo {
    @JvmField val instance = this

    fun getLocalNumber(context: Context): Long = AppPrefs.getInstallDays(context)
}
