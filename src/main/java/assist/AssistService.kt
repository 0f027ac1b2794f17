package assist

import android.app.Notification
import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Started beside ForegroundService on API 18 to 25: it takes the same notification id into the
 * foreground and drops it again, so the keep-alive service stays in the foreground without a blank
 * notification showing.
 */
class AssistService : Service() {
    override fun onBind(intent: Intent): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(-1, Notification())
        stopForeground(true)
        stopSelf()
        return START_NOT_STICKY
    }
}
