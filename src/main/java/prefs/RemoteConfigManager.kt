package prefs

import android.content.Context

/**
 * Remote-config values kept on this device, in their own preferences file and as text, the way
 * remote values arrive. This build has no remote config service, so only the debug screen's
 * overrides are put here.
 */
class RemoteConfigManager private constructor(context: Context) {
    private val preferences = context.getSharedPreferences("remote_config", Context.MODE_PRIVATE)

    fun getBoolean(key: String, defValue: Boolean): Boolean =
        preferences.getString(key, null)?.toBoolean() ?: defValue

    fun setValue(key: String, value: Any) = preferences.edit().putString(key, value.toString()).apply()

    companion object {
        @Volatile
        private var instance: RemoteConfigManager? = null

        fun get(context: Context): RemoteConfigManager = instance ?: synchronized(this) {
            instance ?: RemoteConfigManager(context.applicationContext).also { instance = it }
        }
    }
}
