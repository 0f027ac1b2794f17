package appcontext

import android.content.Context

/**
 * The application context for code that has none at hand; App.onCreate sets it first.
 */
object AppContext {
    @JvmStatic
    lateinit var context: Context
        private set

    @JvmStatic
    var isDebug = false
        private set

    @JvmStatic
    fun init(context: Context, debug: Boolean) {
        this.context = context.applicationContext ?: context
        isDebug = debug
    }
}
