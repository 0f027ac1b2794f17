package app.contextutil

import android.app.Activity

/**
 * Stand-in for the banner ad a screen shows at a given spot: this build has no ad service, so
 * nothing is shown.
 */
object AdUtils {
    @JvmStatic
    fun show(activity: Activity, position: Int) {
    }
}
