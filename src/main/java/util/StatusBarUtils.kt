package util

import android.app.Activity
import androidx.core.graphics.ColorUtils
import androidx.core.view.WindowInsetsControllerCompat

/**
 * Colours the status bar; its icons are dark on a light colour ([lightBar]) and light otherwise.
 */
object StatusBarUtils {
    @JvmStatic
    @JvmOverloads
    fun setStatusBar(activity: Activity, color: Int, lightBar: Boolean = ColorUtils.calculateLuminance(color) > 0.5) {
        val window = activity.window
        window.statusBarColor = color
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = lightBar
    }

    @JvmStatic fun setColor(activity: Activity, color: Int) = setStatusBar(activity, color)

    @JvmStatic
    @JvmOverloads
    fun setStatusBarColor(activity: Activity, color: Int, lightBar: Boolean = ColorUtils.calculateLuminance(color) > 0.5) =
        setStatusBar(activity, color, lightBar)
}

fun setStatusBarColor(activity: Activity?, color: Int) {
    if (activity != null) StatusBarUtils.setStatusBar(activity, color)
}
