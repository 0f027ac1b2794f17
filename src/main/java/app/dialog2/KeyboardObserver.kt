package app.dialog2

import android.app.Activity
import android.graphics.Rect
import android.view.View

/**
 * Tells a screen when the soft keyboard opens, changes height or hides, judged from how much of
 * the window's height the visible frame has lost.
 */
object KeyboardObserver {

    interface Listener {
        fun onKeyboardOpened(keyboardHeight: Int)

        fun onKeyboardHidden(keyboardHeight: Int)

        fun onKeyboardChanged(keyboardHeight: Int)
    }

    fun register(activity: Activity, listener: Listener) {
        val root: View = activity.window.decorView
        var shownHeight = 0
        root.viewTreeObserver.addOnGlobalLayoutListener {
            val frame = Rect()
            root.getWindowVisibleDisplayFrame(frame)
            val height = root.height - frame.bottom
            // Less than a seventh of the window is taken by system bars, not by a keyboard.
            val keyboardHeight = if (height > root.height / 7) height else 0
            if (keyboardHeight == shownHeight) return@addOnGlobalLayoutListener
            when {
                shownHeight == 0 -> {
                    listener.onKeyboardOpened(keyboardHeight)
                    listener.onKeyboardChanged(keyboardHeight)
                }
                keyboardHeight == 0 -> listener.onKeyboardHidden(shownHeight)
                else -> listener.onKeyboardChanged(keyboardHeight)
            }
            shownHeight = keyboardHeight
        }
    }
}
