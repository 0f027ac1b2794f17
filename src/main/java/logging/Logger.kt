/*
 * Writes to logcat, with debug level for messages and error level for throwables, under one
 * default tag.
 */
package logging

import android.util.Log

/**
 * The app's logger: messages and caught exceptions go to logcat.
 */
object Logger {
    private const val TAG = "Notes"

    @JvmStatic
    fun log(msg: String) {
        Log.d(TAG, msg)
    }

    @JvmStatic
    @JvmOverloads
    fun log(e: Throwable, tag: String? = null) {
        // A null tag falls back to "Notes". The exception's message is the log text and the stack
        // trace follows it.
        Log.e(tag ?: TAG, e.message, e)
    }

    /**
     * Each alias ends in log(e, tag). error and report always use the default tag.
     */
    @JvmStatic @JvmOverloads fun logError(e: Throwable, tag: String? = null) = log(e, tag)
    @JvmStatic @JvmOverloads fun logException(e: Throwable, tag: String? = null) = log(e, tag)
    @JvmStatic fun error(e: Throwable) = log(e, null)
    @JvmStatic fun report(e: Throwable) = log(e, null)
}
