/*
 * Keeps the foreground service in step with a count: a positive count starts it, and zero or a
 * negative count stops it.
 */
package notes.notepad.checklist.calendar.todolist.notebook.page

import androidx.core.app.NotificationManagerCompat

import notes.notepad.checklist.calendar.todolist.notebook.keepalive.foreground_service.ForegroundService
import permission.PermissionHelper

/**
 * 前台服务任务
 */
internal class ReminderStateTask(private val count: Int, private val activity: MainActivity) {

    operator fun invoke() {
        if (count > 0) {
            // With a positive count, if either check fails nothing happens, so the service is left
            // as it was.
            if (PermissionHelper.isGranted(activity) && NotificationManagerCompat.from(activity).areNotificationsEnabled())
                ForegroundService.start(activity)
        } else ForegroundService.stop(activity)
    }
}
