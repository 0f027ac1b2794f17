package common

import android.os.SystemClock
import android.view.View

/**
 * One click listener for every screen: a click that follows the last accepted one within
 * [MIN_INTERVAL_MS] is ignored, so a double tap opens one screen or dialog, not two.
 * The other method names are the spellings the callers use.
 */
object ViewClickHelper {
    private const val MIN_INTERVAL_MS = 500L
    private var lastClickTime = 0L

    @JvmStatic
    fun setOnClick(view: View, action: () -> Unit) {
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (now - lastClickTime >= MIN_INTERVAL_MS) {
                lastClickTime = now
                action()
            }
        }
    }

    @JvmStatic fun setClickListener(view: View, action: () -> Unit) = setOnClick(view, action)
    @JvmStatic fun setClickAction(view: View, action: () -> Unit) = setOnClick(view, action)
    @JvmStatic fun setOnSafeClick(view: View, action: () -> Unit) = setOnClick(view, action)
    @JvmStatic fun setDebouncedClick(view: View, action: () -> Unit) = setOnClick(view, action)
    @JvmStatic fun onSingleClick(view: View, action: () -> Unit) = setOnClick(view, action)
    @JvmStatic fun onClick(view: View, action: () -> Unit) = setOnClick(view, action)
    @JvmStatic fun bindClick(view: View, action: () -> Unit) = setOnClick(view, action)
    @JvmStatic fun bind(view: View, action: () -> Unit) = setOnClick(view, action)
}

fun View.setOnClick(action: () -> Unit) = ViewClickHelper.setOnClick(this, action)

fun View.onClick(action: () -> Unit) = ViewClickHelper.setOnClick(this, action)

fun setOnClickAction(view: View, action: () -> Unit) = ViewClickHelper.setOnClick(view, action)
