package app.reminder2

import app.analytics.AnalyticsEvents
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import database.AppLogger
import app.contextutil.ContextUtils
import executor.AsyncExecutor
import logging.DebugLogger
import logging.Logger
import app.note.NoteEntity
import notes.notepad.checklist.calendar.todolist.notebook.reminder.type.ReminderJobService
import notes.notepad.checklist.calendar.todolist.notebook.reminder.type.ReminderReceiver
import notes.support.NoteTextHelper
import notify.NotificationHelper
import app.reminder3.ReminderStore
import app.rate.RatePreferences
import notes.RepeatInterval
import app.reminder.ReminderTimeHelper
import scheduling.ReminderAlarm
import scheduling.ReminderJob
import scheduling.ReminderUpdater
import java.util.Calendar

/**
 * Schedules reminder alarms and shows the notification of due reminders.
 */
class ReminderHelper {
    private val tag = "ReminderHelper"

    /**
     * Returns the trigger time of the first stored reminder, or 0 when there is none.
     */
    private fun getNextReminderTime(): Long {
        return if (ReminderStore.INSTANCE.reminders.isEmpty()) {
            0L
        } else {
            ReminderStore.INSTANCE.reminders.get(0).timeReminder
        }
    }

    /**
     * Returns the first reminder that is still pending or repeats; expired one-time reminders are removed.
     */
    private fun findNextReminder(): NoteEntity? {
        return if (ReminderStore.INSTANCE.reminders.size < 1) {
            null
        } else {
            try {
                // getReminders sorts the list in place under the store's lock, so the walk holds it too.
                synchronized(ReminderStore.INSTANCE) {
                    val iterator = ReminderStore.INSTANCE.reminders.iterator()
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        // The first entry that is still in the future, or has a rule other than Once,
                        // is returned even if its time has passed. Expired one-time entries are
                        // removed through the iterator, so the list can shrink while it is being
                        // walked.
                        if (next.timeReminder > System.currentTimeMillis() || next.recurrenceRule != RepeatInterval.Once) {
                            return next
                        }

                        val calendar = Calendar.getInstance()
                        calendar.setTimeInMillis(next.timeReminder)
                        DebugLogger.log(tag, "Cancel reminder\uff1a id: " + next.noteId + "  content: " + next.noteTitle + NoteTextHelper.getNormalText(next, false) + "  time: " + calendar.getTime())
                        iterator.remove()
                    }
                }
            } catch (e: Exception) {
                // An exception ends the scan, and null is returned.
                Logger.logError(e)
            }

            return null
        }
    }

    /**
     * Resets the reminder and moves its trigger time to the next occurrence, or clears it.
     */
    private fun updateNextTime(note: NoteEntity) {
        val lastTime = note.timeReminder
        ReminderTimeHelper.instance.setReminderState(note, -1, 0L)
        // An empty backUpString4 clears the time; non-repeating notes are also removed from the
        // store here.
        if (note.backUpString4.length == 0) {
            note.timeReminder = 0L
        } else if (!ReminderTimeHelper.instance.hasRepeat(note)) {
            note.timeReminder = 0L
            ReminderStore.INSTANCE.reminders.remove(note)
        } else if (ReminderTimeHelper.instance.isMonthlyRepeat(note)) {
            note.timeReminder = ReminderTimeHelper.instance.nextRepeatTime(note, false)
        } else {
            // For example, a 60,000 ms interval moves a 09:00 reminder to 09:01.
            note.timeReminder = note.timeReminder + ReminderTimeHelper.instance.getRepeatIntervalMillis(note)
        }
        // A time that did not move on leaves the store, so scheduleAlarm does not show it again.
        if (note.timeReminder <= lastTime) ReminderStore.INSTANCE.reminders.remove(note)
    }

    /**
     * Shows the notification of the first stored reminder and schedules the next alarm.
     */
    private fun showNotification(context: Context) {
        if (ReminderStore.INSTANCE.reminders.size < 1) {
            return
        }
        val note = ReminderStore.INSTANCE.reminders.get(0)
        NotificationHelper.INSTANCE.showNotification(context, note)
        RatePreferences.setReminderSuccess(context, true)
        // This runs after showing and before scheduleAlarm, so the alarm is computed from the
        // advanced time or the removed entry, not the one just shown.
        updateNextTime(note)
        AppLogger.getInstance(context).updateNote(context, note)
        AnalyticsEvents.logNotificationPage("notification_show")
        scheduleAlarm(context)
    }

    /**
     * Schedules the next alarm again and restarts the receiver and updater.
     */
    fun restart(context: Context) {
        scheduleAlarm(context);
        ReminderReceiver.Companion.schedule(context)
        ReminderUpdater.update(context)
    }

    /**
     * Shows the first stored reminder asynchronously once its trigger time has come.
     */
    fun launchReminder(context: Context) {
        // An empty store gives 0, so this check passes. showNotification then returns on its own
        // size check.
        if (System.currentTimeMillis() < getNextReminderTime()) {
            return
        }
        AsyncExecutor.execute { showNotification(context) }
    }

    /**
     * Cancels the previous alarm and job, logs the stored reminders and schedules the next pending one.
     */
    fun scheduleAlarm(context: Context) {
        // Both earlier schedules are cancelled first. When no pending reminder is found, this
        // method leaves nothing scheduled.
        ReminderAlarm.cancelAlarm(context);
        // Job id 1000 must match the id passed to ReminderJob.schedule below.
        ReminderJob.cancelJob(context, 1000)
        // Log failures are caught here so they cannot stop the scheduling that follows.
        try {
            DebugLogger.log(tag, "Reminder\uff1a\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014")
            DebugLogger.log(tag, "Reminder\uff1ahas" + ReminderStore.INSTANCE.reminders.size + "reminder note")
            for (item in ReminderStore.INSTANCE.reminders) {
                val calendar = Calendar.getInstance()
                calendar.setTimeInMillis(item.timeReminder)
                DebugLogger.log(tag, "\u300cid\u300d: " + item.noteId + "  \u300ccontent\u300d: " + item.noteTitle + " - " + NoteTextHelper.getNormalText(item, false) + "  \u300ctime\u300d: " + calendar.getTime())
            }

            DebugLogger.log(tag, "Reminder\uff1a\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014\u2014")
        } catch (e: Exception) {
            Logger.logError(e)
        }

        val target = findNextReminder()
        if (target == null) {
            return
        }

        val nextTime = target.timeReminder
        // findNextReminder can return a repeating entry whose time has passed. This check shows it
        // now, which moves its time on and schedules again.
        if (nextTime <= System.currentTimeMillis()) {
            launchReminder(context)
            return
        }

        val intent = Intent(ContextUtils.buildActionName(context, "alarm_drink"))
        intent.putExtra("extra_trigger_time", nextTime)
        // Restricts delivery of the broadcast to this app's package.
        intent.setPackage(context.getPackageName())

        // The alarm and the job depend on separate flags, so both, one or neither may be set.
        val strategy = ReminderStore.INSTANCE.strategy
        if (strategy.useAlarm) {
            // Request code 100 and the same action point every call at the same PendingIntent.
            ReminderAlarm.setAlarm(
                context,
                nextTime,
                PendingIntent.getBroadcast(
                    context,
                    100,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )
            )
        }

        if (strategy.useJob) {
            ReminderJob.schedule(
                context,
                nextTime,
                1000,
                ComponentName(context, ReminderJobService::class.java)
            )
        }

        strategy.useFcm
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(nextTime)
        DebugLogger.log(tag, "schedule drink alarm at:" + calendar.getTime())
    }

    /**
     * Holds the lazily created singleton instance.
     */
    companion object {
        @Volatile
        private var instance: ReminderHelper? = null

        fun getInstance(): ReminderHelper {
            var current = instance
            if (current == null) {
                // The field is read again under the lock, so two threads that both saw null still
                // create only one instance.
                synchronized(this) {
                    current = instance
                    if (current == null) {
                        val created = ReminderHelper()
                        instance = created
                        current = created
                    }
                }
            }
            // current is set on every path that reaches this line, so it is non-null here.
            return current!!
        }
    }
}
