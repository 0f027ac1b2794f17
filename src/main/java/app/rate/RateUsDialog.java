/*
 * Shows the star-rating prompt. show stamps the last-show time, adds one to the rate count, opens
 * a cancelable RatingPrompt styled for dark or light mode, and hands star results to a
 * RateUsListener.
 */
package app.rate;

import android.app.Activity;

import app.analytics.AnalyticsEvents;

import app.contextutil.ContextUtils;

import rating.RatingPrompt;

import logging.Logger;

import kotlin.jvm.internal.Intrinsics;

public final class RateUsDialog {
    public static final RateUsDialog instance = new RateUsDialog();

    private RateUsDialog() {
    }

    public final void show(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        try {
            RatePreferences.instance.setLastShowDialogTime(activity, System.currentTimeMillis());
            RatePreferences.instance.setRateDialogShowTimes(activity, RatePreferences.instance.getRateDialogShowTimes(activity) + 1);
            RatingPrompt ratePrompt = new RatingPrompt(activity, false, ContextUtils.isDarkMode(activity));
            ratePrompt.setCancelable(true);
            ratePrompt.show(activity, new RateUsListener(activity));
            AnalyticsEvents.INSTANCE.logRatePage("page_show");
        } catch (Exception e) {
            // Any exception here is logged and swallowed, so callers carry on; if the failure came
            // after the first two steps, the time and count are already stored.
            Logger.logError(e, "RateUsUtil");
        }
    }
}
