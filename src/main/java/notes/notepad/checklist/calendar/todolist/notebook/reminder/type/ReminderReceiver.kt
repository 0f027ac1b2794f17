package notes.notepad.checklist.calendar.todolist.notebook.reminder.type

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import app.reminder2.ReminderHelper
import executor.AsyncExecutor
import scheduling.ReminderUpdater

/**
 * Receives the reminder's alarm ("alarm_drink" with the time it was set for) and shows the due
 * reminder; registered at run time it also hears the minute tick, so a held-back alarm is caught up.
 */
class ReminderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val result = goAsync()
        AsyncExecutor.launchIo {
            try {
                // A process woken by the alarm has an empty store: the due note is loaded first.
                if (intent.hasExtra("extra_trigger_time")) {
                    ReminderUpdater.load(context, intent.getLongExtra("extra_trigger_time", 0L))
                }
                ReminderHelper.getInstance().launchReminder(context)
            } finally {
                result.finish()
            }
        }
    }

    companion object {
        private var registered = false

        fun schedule(context: Context) {
            if (registered) return
            registered = true
            ContextCompat.registerReceiver(
                context.applicationContext, ReminderReceiver(), IntentFilter(Intent.ACTION_TIME_TICK),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }
}
