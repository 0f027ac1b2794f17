/*
 * Central logging point. In test mode, messages go to logcat under the tag "ad_log". Otherwise
 * messages and throwables go to Crashlytics, but only when ConsentHelper does not mark the user as
 * non-personalized. A registered listener is told about every non-empty message and every
 * throwable either way. All errors raised while logging are caught and printed, so callers never
 * see them.
 */
package app.logging2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import ads.consent.ConsentHelper;

/**
 * App Logger central
 */
public class AppLogger {
    public interface LogListener {
        void onMessage(String msg);
        void onThrowable(Throwable t);
    }

    private static AppLogger instance;
    private LogListener listener;

    private AppLogger() {}
    public static AppLogger getInstance() {
        if (instance == null) instance = new AppLogger();
        return instance;
    }

    public void log(Context context, String msg) {
        try {
            // TextUtils.isEmpty is also true for null, so both null and empty messages are dropped
            // before anything is logged or forwarded.
            if (!TextUtils.isEmpty(msg)) {
                if (ConsentHelper.testMode) {
                    Log.e("ad_log", msg);
                } else {
                    if (!ConsentHelper.isNonPersonalized(context)) {
                        FirebaseCrashlytics.getInstance().log(msg);
                    }
                }
                if (listener != null) listener.onMessage(msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The stack trace is always printed, but unlike log, test mode sends nothing to logcat under
     * "ad_log". Catching Throwable keeps the method from throwing even when t itself is null.
     */
    public void logThrowable(Context context, Throwable t) {
        try {
            t.printStackTrace();
            if (!ConsentHelper.testMode) {
                if (!ConsentHelper.isNonPersonalized(context)) {
                    FirebaseCrashlytics.getInstance().recordException(t);
                }
            }
            if (listener != null) listener.onThrowable(t);
        } catch (Throwable t2) {
            t2.printStackTrace();
        }
    }
}
