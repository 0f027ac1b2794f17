package activities

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner

/**
 * The app's open activities, oldest first; the last one is on top. Destroyed ones drop out.
 */
object ActivityStack {
    @JvmStatic
    val activities: MutableList<Activity> = mutableListOf()
        get() {
            field.removeAll { it.isDestroyed }
            return field
        }

    @JvmStatic
    fun add(activity: Activity) {
        if (!activities.contains(activity)) activities.add(activity)
    }

    /** Moves [activity] to the top. */
    @JvmStatic
    fun track(activity: Activity) {
        activities.remove(activity)
        activities.add(activity)
    }

    @JvmStatic
    fun finish(activity: Activity) {
        activities.remove(activity)
        activity.finish()
    }

    /** Finishes every open activity. */
    @JvmStatic
    fun clear() {
        activities.toList().forEach { it.finish() }
        activities.clear()
    }

    @JvmStatic
    fun start(activity: Activity, target: Class<out Activity>) {
        activity.startActivity(Intent(activity, target))
    }

    /** True while one of the app's activities is started, that is visible. */
    @JvmStatic
    fun isAppForeground(): Boolean = activities.any {
        (it as? LifecycleOwner)?.lifecycle?.currentState?.isAtLeast(Lifecycle.State.STARTED) == true
    }
}
