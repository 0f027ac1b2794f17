/*
 * Every analytics call is turned into a Bundle with the keys item_id, item_category, content_type
 * and value. The Bundle is sent to Firebase Analytics under the one event name "select_content",
 * so events are told apart only by their content_type. The Firebase instance is looked up once,
 * when the class loads.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import appcontext.AppContext;

import logging.DebugLogger;

/**
 * Analytics logger.
 */
public final class AnalyticsLogger {

    public static final Factory FACTORY = new Factory();

    private static final FirebaseAnalytics firebaseAnalytics;

    static {
        Context context = AppContext.getContext();
        // If AppContext has no context when this class loads, the field stays null for the whole
        // process. logEvent then skips sending but still builds and returns the Bundle.
        firebaseAnalytics = (context != null) ? FirebaseAnalytics.getInstance(context) : null;
    }

    public Bundle logEvent(String contentType, String itemId, String itemCategory, long value) {
        Bundle bundle = new Bundle();
        try {
            DebugLogger.debug("analytice", contentType + "#" + itemId);
            bundle.putString("item_id", itemId);
            bundle.putString("item_category", itemCategory);
            bundle.putString("content_type", contentType);
            bundle.putLong("value", value);
            if (firebaseAnalytics != null) {
                firebaseAnalytics.logEvent("select_content", bundle);
            }
        } catch (Throwable e) {
            // Any failure, including an Error, is printed and swallowed so that analytics never
            // breaks the caller. The Bundle is still returned and may be only partly filled.
            e.printStackTrace();
            Log.e("qr_exception", e.toString());
        }
        return bundle;
    }

    public static final class Factory {
        private Factory() {
        }
    }

}
