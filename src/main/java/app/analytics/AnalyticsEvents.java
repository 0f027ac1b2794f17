/*
 * Each static method here records one analytics event by handing a fixed content-type label, the
 * caller's string as item id, the literal "item_category" and a value of 0 to one shared
 * AnalyticsLogger. Only the content-type label differs from method to method. The three methods
 * that return a Bundle give back the parameters that were built, so callers can inspect or reuse
 * them. The other methods discard that Bundle.
 */
package app.analytics;

import android.os.Bundle;

import language.Language;

/**
 * Analytics events.
 */
public final class AnalyticsEvents {

    public static final AnalyticsEvents INSTANCE = new AnalyticsEvents();

    /**
     * This logger is created when this class is first used. That also loads AnalyticsLogger, which
     * looks up Firebase in its own static initializer. The app context must therefore exist before
     * any method here is called; otherwise events are only written to the debug log for the rest
     * of the process.
     */
    private static final AnalyticsLogger logger = new AnalyticsLogger();

    private AnalyticsEvents() {
    }

    /**
     * Example: pageStatsEvent("home") returns a Bundle with item_id "home", item_category
     * "item_category", content_type set to the fixed label and value 0.
     */
    public static Bundle pageStatsEvent(String item) {
        return logger.logEvent("页面统计", item, "item_category", 0);
    }

    public static void logAd(String itemId) {
        logger.logEvent("ad", itemId, "item_category", 0);
    }

    public static void logArchivePage(String itemId) {
        logger.logEvent("archive_page", itemId, "item_category", 0);
    }

    public static void logGoodBadPage(String itemId) {
        logger.logEvent("good_bad_page", itemId, "item_category", 0);
    }

    public static Bundle backupEvent(String item) {
        return logger.logEvent("backup", item, "item_category", 0);
    }

    public static void logCalendarPage(String itemId) {
        logger.logEvent("calendar_page", itemId, "item_category", 0);
    }

    public static void logCalendarDetailPage(String itemId) {
        logger.logEvent("calendar_detail_page", itemId, "item_category", 0);
    }

    /**
     * The enum constant's name() becomes the item id. A null lanCode throws NullPointerException
     * here, before the logger's try block can catch it.
     */
    public static Bundle languageChangeEvent(Language lanCode) {
        return logger.logEvent("修改语言", lanCode.name(), "item_category", 0);
    }

    public static void logDebug(String itemId) {
        logger.logEvent("debug", itemId, "item_category", 0);
    }

    public static void logFeedbackPage(String itemId) {
        logger.logEvent("feed_back_page", itemId, "item_category", 0);
    }

    public static void logLogin(String itemId) {
        logger.logEvent("login", itemId, "item_category", 0);
    }

    public static void logMenuPage(String itemId) {
        logger.logEvent("menu_page", itemId, "item_category", 0);
    }

    public static void logNotesPage(String itemId) {
        logger.logEvent("notes_page", itemId, "item_category", 0);
    }

    public static void logNoteDetailPage(String itemId) {
        logger.logEvent("note_detail_page", itemId, "item_category", 0);
    }

    public static void logNotificationPage(String itemId) {
        logger.logEvent("notification_page", itemId, "item_category", 0);
    }

    public static void logRatePage(String itemId) {
        logger.logEvent("rate_page", itemId, "item_category", 0);
    }

    public static void logTrashPage(String itemId) {
        logger.logEvent("trash_page", itemId, "item_category", 0);
    }

    public static void logWidgetPage(String itemId) {
        logger.logEvent("widget_page", itemId, "item_category", 0);
    }

    /**
     * This is the general-purpose entry, and its content type is the plain "event".
     */
    public static void log(String itemId) {
        logger.logEvent("event", itemId, "item_category", 0);
    }

    public static void logBottomTab(String itemId) {
        logger.logEvent("bottom_tab", itemId, "item_category", 0);
    }

    public static void logDialog(String itemId) {
        logger.logEvent("dialog", itemId, "item_category", 0);
    }

    /**
     * The count arrives as a string and goes into item_id, while the numeric value field stays 0.
     */
    public static void logNotesCount(String itemId) {
        logger.logEvent("notes_count", itemId, "item_category", 0);
    }

    public static void logCalendarCount(String itemId) {
        logger.logEvent("calendar_count", itemId, "item_category", 0);
    }

}
