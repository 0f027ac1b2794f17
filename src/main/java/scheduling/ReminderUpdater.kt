package scheduling

import android.content.Context
import app.note.NoteEntity
import app.reminder2.ReminderHelper
import app.reminder3.ReminderStore
import database.AppLogger
import executor.AsyncExecutor
import kotlinx.coroutines.flow.first

/**
 * Fills the reminder store from the database, for a process that starts without the note lists
 * (at start, or woken by the reminder's alarm or job).
 */
object ReminderUpdater {

    fun update(context: Context) {
        AsyncExecutor.launchIo {
            load(context, System.currentTimeMillis())
            ReminderHelper.getInstance().scheduleAlarm(context)
        }
    }

    /** Puts the note's new reminder in the store in place of its old one and schedules the next alarm. */
    fun put(context: Context, note: NoteEntity) {
        synchronized(ReminderStore.INSTANCE) {
            val reminders = ReminderStore.INSTANCE.reminders
            reminders.removeAll { it.noteId == note.noteId }
            if (note.timeReminder > System.currentTimeMillis()) reminders.add(note)
        }
        ReminderHelper.getInstance().scheduleAlarm(context)
    }

    /** Adds the reminders due at or after since that the store lacks. */
    suspend fun load(context: Context, since: Long) {
        val notes = AppLogger.getInstance(context).noteDao().loadReminder().first()
        synchronized(ReminderStore.INSTANCE) {
            val reminders = ReminderStore.INSTANCE.reminders
            notes.filter { note -> note.timeReminder >= since && reminders.none { it.noteId == note.noteId } }
                .forEach { reminders.add(it) }
        }
    }
}
