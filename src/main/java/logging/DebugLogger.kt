package logging

import android.util.Log

/**
 * Debug messages under a tag, to logcat.
 */
object DebugLogger {
    @JvmStatic
    fun log(tag: String, msg: String) {
        Log.d(tag, msg)
    }

    @JvmStatic fun log(msg: String) = log("Notes", msg)
    @JvmStatic fun d(tag: String, msg: String) = log(tag, msg)
    @JvmStatic fun debug(tag: String, msg: String) = log(tag, msg)
}
