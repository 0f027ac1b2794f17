package notes.notepad.checklist.calendar.todolist.notebook.reminder.type

import android.app.job.JobParameters
import android.app.job.JobService
import app.reminder2.ReminderHelper
import executor.AsyncExecutor
import scheduling.ReminderUpdater

/**
 * The reminder's job: at the reminder's time it shows the due reminder, as the alarm's receiver does.
 */
class ReminderJobService : JobService() {

    override fun onStartJob(params: JobParameters): Boolean {
        AsyncExecutor.launchIo {
            ReminderUpdater.load(this@ReminderJobService, params.extras.getLong("extra_trigger_time", System.currentTimeMillis()))
            ReminderHelper.getInstance().launchReminder(this@ReminderJobService)
            jobFinished(params, false)
        }
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean = false
}
