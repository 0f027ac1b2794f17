package security

import android.content.Context
import support.PreferenceHelper

/**
 * The master lock pattern, kept as a string under "lock" in the app preferences, where the editor,
 * the calendar and the backup also read it. Empty means no pattern is set.
 */
object SecurityStore {

    fun getPassword(context: Context): String = PreferenceHelper.get(context).getString("lock", "")

    fun setPassword(context: Context, password: String) {
        PreferenceHelper.get(context).put("lock", password)
    }

    fun clearLockPassword(context: Context) {
        PreferenceHelper.get(context).remove("lock")
    }
}
