/*
 * Handles a reminder notification's action buttons in the background. onStartCommand takes the
 * note from "data" and the button from "action", cancels that note's notification, and then runs
 * database work on AsyncExecutor. "ignore" clears a non-repeating reminder. Any other action marks
 * the note checked or advances its reminder, saves it, refreshes widgets, collapses the shade and
 * broadcasts "CheckNote".
 */
package notes.notepad.checklist.calendar.todolist.notebook.reminder.notification

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.analytics.AnalyticsEvents
import app.contextutil.ContextUtils
import app.note.NoteEntity
import app.reminder.ReminderTimeHelper
import app.widget.WidgetUtil
import executor.AsyncExecutor
import logging.Logger
import database.AppLogger

class NotificationService : Service() {

    companion object {}

    /**
     * Binding is not supported; the service is only started.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val note = intent?.getSerializableExtra("data") as? NoteEntity
        val action = intent?.getStringExtra("action")
        // Without a note nothing is cancelled or saved.
        if (note == null) return super.onStartCommand(intent, flags, startId)

        // Runs on the calling thread, before the background work starts.
        ContextUtils.cancelNotification(this, note.noteId.toInt())
        if (action == "ignore") {
            AnalyticsEvents.logNotificationPage("ignore_click")
            AsyncExecutor.execute {
                // Reloads the note so changes apply to the stored row, not to the intent's
                // serialized copy.
                val reminderNote = AppLogger.getDatabase(this@NotificationService).noteDao().loadNoteById(note.noteId)
                // A repeating reminder keeps its time; otherwise timeReminder is zeroed.
                if (!ReminderTimeHelper.instance.hasRepeat(reminderNote)) {
                    reminderNote.timeReminder = 0
                }
                AppLogger.getDatabase(this@NotificationService).updateNote(this@NotificationService, reminderNote)
            }
        } else {
            AsyncExecutor.execute {
                AnalyticsEvents.logNotificationPage("check_click")
                val reminderNote = AppLogger.getDatabase(this@NotificationService).noteDao().loadNoteById(note.noteId)
                // Tests the intent's copy, not the reloaded note. An empty backUpString4 only
                // stamps timeChecked; otherwise a repeating reminder moves its state with
                // getLastUncheckedTime, and a non-repeating one is finished.
                if (note.backUpString4.isEmpty()) {
                    reminderNote.timeChecked = System.currentTimeMillis()
                } else {
                    if (ReminderTimeHelper.instance.hasRepeat(reminderNote)) {
                        ReminderTimeHelper.instance.setReminderState(reminderNote, 1, ReminderTimeHelper.instance.getLastUncheckedTime(reminderNote))
                    } else {
                        ReminderTimeHelper.instance.finishReminder(reminderNote)
                    }
                }
                AppLogger.getDatabase(this@NotificationService).updateNote(this@NotificationService, reminderNote)
                WidgetUtil.refreshWidgetsForNote(this@NotificationService, reminderNote)
                // Called from the executor thread, after the note has been saved.
                collapseStatusBar()
                // The note is already saved when receivers of "CheckNote" get this; it goes under "item".
                val updateIntent = Intent("CheckNote").putExtra("item", reminderNote)
                sendBroadcast(updateIntent)
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    // Collapses the notification shade through the hidden StatusBarManager API.
    @SuppressLint("WrongConstant")
    private fun collapseStatusBar() {
        try {
            // Same reflection as in NotificationActivity; failures are logged and ignored.
            val statusBarManager = getSystemService("statusbar")!!
            val collapse = statusBarManager.javaClass.getMethod("collapsePanels")
            collapse.invoke(statusBarManager)
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }
}
