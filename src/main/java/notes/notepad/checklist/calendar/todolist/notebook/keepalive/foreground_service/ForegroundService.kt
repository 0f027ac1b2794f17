/*
 * Keeps the app in the foreground with an ongoing notification whose three buttons open
 * WidgetRelayActivity for notes, checklists or the calendar. Callers use the companion start and
 * stop, which send an Intent carrying the isCancelForeground flag. onStartCommand reads that flag
 * and either builds the notification and enters the foreground or stops the service. isForeground
 * guards both paths, so repeated starts don't rebuild the notification and a stop only acts on an
 * instance that has entered the foreground.
 */
package notes.notepad.checklist.calendar.todolist.notebook.keepalive.foreground_service

import analytics.EventLogger
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.app.TaskStackBuilder
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import assist.AssistService
import java.util.UUID
import notes.notepad.checklist.calendar.todolist.notebook.R
import notes.notepad.checklist.calendar.todolist.notebook.page.activity.widget.WidgetRelayActivity
import logging.Logger

class ForegroundService : Service() {

    /**
     * Per-instance flag, set at the end of startForegroundCompat and cleared on cancel; a new
     * instance starts false.
     */
    private var isForeground: Boolean = false

    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Because the default is false, an Intent without the extra starts the foreground; null
        // arises only when the Intent itself is null, and that case is ignored.
        when(intent?.getBooleanExtra("isCancelForeground",false)) {
            true -> { //取消
                if (isForeground) {
                    isForeground = false
                    stopSelf()
                }
            }
            false -> { //启动
                if (!isForeground) {
                    startForegroundCompat()
                }
            }
            null -> {}
        }
        // Restart behaviour is left to the base Service implementation.
        return super.onStartCommand(intent, flags, startId)
    }


    private fun startForegroundCompat() {
        // On API 26 and up a channel must exist before posting; calling createNotificationChannel
        // again with the same ID on later starts does not add a second channel.
        if (Build.VERSION.SDK_INT >= 26) {
            //设置服务常驻通知栏，判断系统版本>=8.0
            val NOTIFICATION_CHANNEL_ID = "service"
            var notificationManager: NotificationManager? = null
            notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            var notification: Notification? = null
            val notificationChannel = NotificationChannel(NOTIFICATION_CHANNEL_ID,
                NOTIFICATION_CHANNEL_ID,NotificationManager.IMPORTANCE_LOW)
            notificationChannel.lightColor = Color.BLUE
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            notificationManager.createNotificationChannel(notificationChannel)
            val remoteView = RemoteViews(
                packageName,
                R.layout.layout_notification_forceground_alive
            )
            val intent1 = Intent(this, WidgetRelayActivity::class.java)
            intent1.putExtra("bundle",Bundle().apply { putString("type", WidgetRelayActivity.WidgetKind.NOTE.name) })
            // Each PendingIntent gets a random request code because the three Intents differ only
            // in extras, which PendingIntent matching ignores; with a shared code
            // FLAG_UPDATE_CURRENT would make every button open the last kind set.
            val pendingIntent1 = TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(intent1).getPendingIntent(UUID.randomUUID().hashCode(),
                    PendingIntent.FLAG_MUTABLE or  PendingIntent.FLAG_UPDATE_CURRENT)!!
            remoteView.setOnClickPendingIntent(R.id.iv_edit,pendingIntent1)

            val intent2 = Intent(this, WidgetRelayActivity::class.java)
            intent2.putExtra("bundle",Bundle().apply { putString("type", WidgetRelayActivity.WidgetKind.CHECKLIST.name) })
            val pendingIntent2 = TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(intent2).getPendingIntent(UUID.randomUUID().hashCode(),
                    PendingIntent.FLAG_MUTABLE or  PendingIntent.FLAG_UPDATE_CURRENT)!!
            remoteView.setOnClickPendingIntent(R.id.iv_checklist,pendingIntent2)


            val intent3 = Intent(this, WidgetRelayActivity::class.java)
            intent3.putExtra("bundle",Bundle().apply { putString("type", WidgetRelayActivity.WidgetKind.CALENDAR.name) })
            val pendingIntent3 = TaskStackBuilder.create(this)
                .addNextIntentWithParentStack(intent3).getPendingIntent(UUID.randomUUID().hashCode(),
                    PendingIntent.FLAG_MUTABLE or  PendingIntent.FLAG_UPDATE_CURRENT)!!
            remoteView.setOnClickPendingIntent(R.id.iv_calendar,pendingIntent3)

            // The same RemoteViews backs the collapsed, expanded and heads-up views, so the three
            // buttons appear in every mode.
            notification = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setOngoing(true)
                .setSmallIcon(R.drawable.ic_notification_icon)
                .setCustomContentView(remoteView)
                .setCustomBigContentView(remoteView)
                .setCustomHeadsUpContentView(remoteView)
                .setContent(remoteView)
                .setPriority(NotificationCompat.PRIORITY_MIN)
                .setCategory(NOTIFICATION_CHANNEL_ID)
                .build()

            // On API 26 and up this call has to follow startForegroundService promptly, which is
            // why start sends the flag that leads here.
            startForeground(-1, notification)
        } else if (Build.VERSION.SDK_INT >= 18) {
            startForeground(-1, Notification())
            // Only between API 18 and 25 does the service also start AssistService alongside an
            // empty Notification.
            startService(Intent(this, AssistService::class.java))
        } else if (Build.VERSION.SDK_INT < 18) {
            startForeground(-1, Notification())
        }
        isForeground = true
    }

    companion object {

        // 启动
        fun start(context: Context) {
            try {
                val intent = Intent(context, ForegroundService::class.java)
                intent.putExtra("isCancelForeground",false)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // API 26 and up needs startForegroundService here; the service then meets its
                    // startForeground obligation through onStartCommand.
                    context.startForegroundService(intent)
                }else {
                    context.startService(intent)
                }
            }catch (e: Exception) {
                // Start failures, such as background-start restrictions, are logged instead of
                // crashing the caller.
                Logger.logException(e)
            }
        }

        fun stop(context: Context) {
            try {
                val intent = Intent(context, ForegroundService::class.java)
                intent.putExtra("isCancelForeground",true)
                // Plain startService is used because the cancel path never calls startForeground;
                // an instance whose isForeground is false ignores this request.
                context.startService(intent)
            }catch (e: Exception) {
                EventLogger.log("cancel_reminder_live_error")
                Logger.logException(e)
            }
        }
    }
}
