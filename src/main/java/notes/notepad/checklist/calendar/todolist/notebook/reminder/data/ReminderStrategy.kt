/*
 * Mutable holder of three reminder flags, defaulting to alarm and job on, FCM off.
 */
package notes.notepad.checklist.calendar.todolist.notebook.reminder.data

import androidx.annotation.Keep

@Keep
data class ReminderStrategy(
    var useAlarm: Boolean = true,
    var useJob: Boolean = true,
    var useFcm: Boolean = false
)
