/*
 * Builds an asynchronous main-thread Handler and wraps it as a coroutine dispatcher. Which Handler
 * you get depends on the API level: a plain Handler, the hidden three-argument constructor, or
 * Handler.createAsync through reflection.
 */
package app.main

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher as BaseHandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainThreadHelper {
    @Volatile
    private var choreographer: Choreographer? = null

    @JvmField
    val mainDispatcher: BaseHandlerDispatcher? = runCatching {
        // runCatching turns any failure while building the async handler or dispatcher into a null
        // mainDispatcher, so callers must handle null.
        Looper.getMainLooper().createHandler(true).asCoroutineDispatcher()
    }.getOrNull()

    // Creates an asynchronous handler where the platform offers one, otherwise a plain handler.
    @JvmStatic
    fun Looper.createHandler(async: Boolean): Handler {
        return when {
            !async || Build.VERSION.SDK_INT < 16 -> Handler(this)
            // On API 28 and later, the public static createAsync is looked up and invoked
            // reflectively with a null receiver.
            Build.VERSION.SDK_INT >= 28 -> {
                val createAsyncMethod = Handler::class.java.getDeclaredMethod(
                    "createAsync",
                    Looper::class.java
                )
                createAsyncMethod.invoke(null, this) as Handler
            }
            else -> {
                // Only NoSuchMethodException falls back to a plain Handler; other reflection
                // exceptions propagate to the caller.
                try {
                    val isAsyncField = Handler::class.java.getDeclaredConstructor(
                        Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
                    )
                    isAsyncField.newInstance(this, null, true)
                } catch (e: NoSuchMethodException) {
                    Handler(this)
                }
            }
        }
    }
}
