package scheduling

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.os.PersistableBundle

/**
 * The reminder's job: runs the job service at the reminder's time, a second way to the
 * notification beside the alarm.
 */
object ReminderJob {

    fun schedule(context: Context, time: Long, jobId: Int, service: ComponentName) {
        val delay = (time - System.currentTimeMillis()).coerceAtLeast(0L)
        val job = JobInfo.Builder(jobId, service)
            .setMinimumLatency(delay)
            .setOverrideDeadline(delay + 60_000L)
            .setExtras(PersistableBundle().apply { putLong("extra_trigger_time", time) })
            .build()
        (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).schedule(job)
    }

    fun cancelJob(context: Context, jobId: Int) {
        (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).cancel(jobId)
    }
}
