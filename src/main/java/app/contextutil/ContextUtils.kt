/*
 * Static helpers over a Context: cancel a notification by id, resolve a color resource, test night
 * mode, find the current process name and prefix an action with the package name. getColorCompat
 * and getProcessName only forward to getColor and getCurrentProcessName.
 */
package app.contextutil

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.Context
import android.os.Process
import androidx.core.content.ContextCompat

/**
 * 提供通用的 Context 相关工具方法，例如删除通知、获取颜色等。
 */
object ContextUtils {
    @JvmStatic
    fun cancelNotification(context: Context, id: Int?) {
        // A null id does nothing, and cancel runs only if the cast to NotificationManager
        // succeeds.
        id ?: return
        val service = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        service?.cancel(id)
    }

    @JvmStatic
    fun getColor(context: Context, resId: Int): Int {
        return ContextCompat.getColor(context, resId)
    }

    @JvmStatic
    fun getColorCompat(context: Context, resId: Int): Int = getColor(context, resId)

    @JvmStatic
    fun isDarkMode(context: Context): Boolean {
        // Only the night bits of uiMode are compared, so both the "not night" and "undefined"
        // settings give false.
        return (context.getResources().getConfiguration().uiMode and
            android.content.res.Configuration.UI_MODE_NIGHT_MASK) == 
            android.content.res.Configuration.UI_MODE_NIGHT_YES
    }

    @JvmStatic
    fun getCurrentProcessName(context: Context): String {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val processes = am.getRunningAppProcesses()
        if (processes != null) {
            for (proc in processes) {
                if (proc != null && proc.pid == Process.myPid()) {
                    return proc.processName
                }
            }
        }
        // Reached when the process list is null or no entry has this process's pid.
        return ""
    }

    @JvmStatic
    fun getProcessName(context: Context): String = getCurrentProcessName(context)

    @JvmStatic
    fun buildActionName(context: Context, action: String): String {
        // For example, package "a.b" and action "alarm_drink" give "a.b.alarm_drink".
        return context.getPackageName() + "." + action
    }
}
