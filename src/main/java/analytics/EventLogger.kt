package analytics

import android.content.Context
import app.analytics.AnalyticsLogger
import app.logging2.AppLogger

/**
 * Analytics events under the names the screens use, sent like AnalyticsEvents' (event name as
 * content type, the item as id); [record] leaves a line in the crash log instead.
 */
object EventLogger {
    private val logger = AnalyticsLogger()

    private fun send(type: String, item: String) {
        logger.logEvent(type, item, "item_category", 0)
    }

    @JvmStatic fun log(item: String) = send("event", item)
    @JvmStatic fun log(context: Context, item: String) = send("event", item)
    @JvmStatic fun logEvent(item: String) = send("event", item)
    @JvmStatic fun sendEvent(item: String) = send("event", item)
    @JvmStatic fun track(item: String) = send("event", item)
    @JvmStatic fun track(context: Context, item: String) = send("event", item)
    @JvmStatic fun logEventAlt(item: String) = send("event_alt", item)
    @JvmStatic fun sendGuideEvent(item: String) = send("guide", item)
    @JvmStatic fun sendFeedbackEvent(item: String) = send("feedback", item)

    @JvmStatic
    fun record(context: Context, message: String) {
        AppLogger.getInstance().log(context, message)
    }
}
