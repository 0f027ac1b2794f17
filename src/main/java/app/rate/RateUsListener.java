/*
 * Receives results from the rating prompt and stores the reported value as the star result in
 * RatePreferences, where a 5 stops RateChecker for good. onProgress and onStatus both store the
 * value and log a rate event for values 1 to 5; only onStatus then opens FeedbackActivity. The
 * other callbacks do nothing.
 */
package app.rate;

import android.app.Activity;

import progress.report.ProgressReporter;

import app.analytics.AnalyticsEvents;

import notes.notepad.checklist.calendar.todolist.notebook.FeedbackActivity;

public final class RateUsListener implements ProgressReporter {
    final Activity activity;

    RateUsListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onEvent(String eventId, String eventValue, String eventData) {
    }

    @Override
    public void onProgress(int progress) {
        // The value is stored before the switch, so a number outside 1 to 5 is still saved even
        // though no event is logged.
        RatePreferences.instance.setResultStartCount(activity, progress);
        switch (progress) {
            case 1:
                AnalyticsEvents.INSTANCE.logRatePage("rate_one");
                return;
            case 2:
                AnalyticsEvents.INSTANCE.logRatePage("rate_two");
                return;
            case 3:
                AnalyticsEvents.INSTANCE.logRatePage("rate_three");
                return;
            case 4:
                AnalyticsEvents.INSTANCE.logRatePage("rate_four");
                return;
            case 5:
                AnalyticsEvents.INSTANCE.logRatePage("rate_five");
                return;
        }
    }

    @Override
    public void onStatus(int status) {
        RatePreferences.instance.setResultStartCount(activity, status);
        switch (status) {
            case 1:
                AnalyticsEvents.INSTANCE.logRatePage("rate_one");
                break;
            case 2:
                AnalyticsEvents.INSTANCE.logRatePage("rate_two");
                break;
            case 3:
                AnalyticsEvents.INSTANCE.logRatePage("rate_three");
                break;
            case 4:
                AnalyticsEvents.INSTANCE.logRatePage("rate_four");
                break;
            case 5:
                AnalyticsEvents.INSTANCE.logRatePage("rate_five");
                break;
        }
        // This runs after the switch for every status, 5 included, so the feedback screen opens
        // whatever the rating.
        FeedbackActivity.Companion.start(activity);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(Throwable exception) {
    }
}
