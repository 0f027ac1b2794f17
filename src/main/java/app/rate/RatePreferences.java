/*
 * Persists the rating-prompt state through PreferenceHelper and mirrors each value in a static
 * field shared by the whole process. Each getter reads its key with the field as the default and
 * stores the result back in the field, so the field holds the last value read or written. Setters
 * for the one-shot trigger counters accept only values up to a ceiling, and they refuse any write
 * once the field is -1, the latch RateChecker stores after a trigger fires. The show counts,
 * times, star result and reminder flag are written without checks.
 */
package app.rate;

import android.content.Context;

import support.PreferenceHelper;

import logging.DebugLogger;

import kotlin.jvm.internal.Intrinsics;

public final class RatePreferences {
    /**
     * Every member is static; the instance only lets callers write RatePreferences.instance.x and
     * holds no state of its own.
     */
    public static final RatePreferences instance = new RatePreferences();

    // 创建次数
    private static int createCount = 0;
    // 首次勾选
    private static int checkCount = 0;
    // 首次锁定
    private static int lockCount = 0;
    // 首次提醒完成
    private static int finishReminderCount = 0;
    // 首次添加应用widget
    private static int addWidgetCount = 0;
    // 是否完成过提醒
    private static boolean reminderSuccess = false;

    // 上次反馈时间
    private static long lastFeedbackTime = 0L;

    // 上次弹窗时间
    private static long lastShowDialogTime = 0L;

    /**
     * Each count rises by one whenever AskDialog.show or RateUsDialog.show runs; RateChecker stops
     * once both reach 4.
     */
    private static int askDialogShowTimes = 0;
    private static int rateDialogShowTimes = 0;

    /**
     * Holds the last star value reported by RateUsListener; a stored 5 makes RateChecker return
     * before any other check.
     */
    private static int resultStartCount = 0;

    private RatePreferences() {
    }

    public static int getAddWidgetCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The cached field is the default for the key, so with nothing stored a fresh process gets
        // 0, and later calls get whatever was last cached.
        addWidgetCount = PreferenceHelper.getInstance(context).getInt(
                "rate_case_add_widget_in_app", addWidgetCount);
        DebugLogger.log("rate", "APP create widget count：" + addWidgetCount);
        return addWidgetCount;
    }

    /**
     * AskDialog.show raises this value as a get followed by a set, so two showings read 0 and then
     * 1, leaving 2 stored.
     */
    public static int getAskDialogShowTimes(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        askDialogShowTimes = PreferenceHelper.getInstance(context).getInt("rate_ask_dialog_show_times", askDialogShowTimes);
        return askDialogShowTimes;
    }

    public static int getCheckCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        checkCount = PreferenceHelper.getInstance(context).getInt("rate_case_first_check", checkCount);
        DebugLogger.log("rate", "Check count：" + checkCount);
        return checkCount;
    }

    public static int getCreateCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        createCount = PreferenceHelper.getInstance(context).getInt("rate_case_first_create_two", createCount);
        DebugLogger.log("rate", "Create count：" + createCount);
        return createCount;
    }

    public static boolean isReminderSuccess(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        reminderSuccess = PreferenceHelper.getInstance(context)
                .getBoolean("rate_case_reminder_success", reminderSuccess);
        return reminderSuccess;
    }

    /**
     * In the shown callers, times are epoch milliseconds. The default of 0 lies far more than 24
     * hours before any current time, so RateChecker's gap check passes on first use.
     */
    public static long getLastShowDialogTime(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        lastShowDialogTime = PreferenceHelper.getInstance(context).getLong("rate_last_show_dialog_times", lastShowDialogTime);
        return lastShowDialogTime;
    }

    public static long getLastFeedbackTime(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        lastFeedbackTime = PreferenceHelper.getInstance(context).getLong("rate_last_feedback_times", lastFeedbackTime);
        return lastFeedbackTime;
    }

    public static int getLockCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        lockCount = PreferenceHelper.getInstance(context).getInt("rate_case_first_lock", lockCount);
        DebugLogger.log("rate", "Lock count：" + lockCount);
        return lockCount;
    }

    public static int getRateDialogShowTimes(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        rateDialogShowTimes = PreferenceHelper.getInstance(context).getInt(
                "rate_rate_dialog_show_times", rateDialogShowTimes);
        return rateDialogShowTimes;
    }

    public static int getResultStartCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        resultStartCount = PreferenceHelper.getInstance(context).getInt("rate_result_start", resultStartCount);
        return resultStartCount;
    }

    public static int getFinishReminderCount(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        finishReminderCount = PreferenceHelper.getInstance(context).getInt(
                "rate_case_first_finish_reminder", finishReminderCount);
        DebugLogger.log("rate", "Check reminder count：" + finishReminderCount);
        return finishReminderCount;
    }

    public static void setAddWidgetCount(Context context, int count) {
        Intrinsics.checkNotNullParameter(context, "context");
        DebugLogger.log("rate", "Update App widget次数："+ count);
        // Example: with the field at 0, a call with 1 stores 1. RateChecker later stores -1, and
        // every further call is ignored because the field is -1. A request for 2 is ignored at any
        // time because it exceeds 1.
        if (addWidgetCount != -1 && count <= 1) {
            addWidgetCount = count;
            PreferenceHelper.getInstance(context).putInt("rate_case_add_widget_in_app", addWidgetCount);
        }
    }

    public static void setAskDialogShowTimes(Context context, int askDialogShowTimes) {
        Intrinsics.checkNotNullParameter(context, "context");
        RatePreferences.askDialogShowTimes = askDialogShowTimes;
        PreferenceHelper.getInstance(context).putInt("rate_ask_dialog_show_times", askDialogShowTimes);
    }

    public static void setCheckCount(Context context, int count) {
        Intrinsics.checkNotNullParameter(context, "context");
        DebugLogger.log("rate", "Update check count：" + count);
        // The -1 test reads the cached field, which matches the stored value only after a get or a
        // set has run in this process.
        if (checkCount != -1 && count <= 1) {
            checkCount = count;
            PreferenceHelper.getInstance(context).putInt("rate_case_first_check", checkCount);
        }
    }

    public static void setCreateCount(Context context, int count) {
        Intrinsics.checkNotNullParameter(context, "context");
        DebugLogger.log("rate", "Update create count：" + count);
        // The ceiling is 2 here because RateChecker fires the create trigger when this count
        // equals 2.
        if (createCount != -1 && count <= 2) {
            createCount = count;
            PreferenceHelper.getInstance(context).putInt("rate_case_first_create_two", createCount);
        }
    }

    /**
     * RateChecker clears this to false when it consumes the reminder trigger. Unlike the counters
     * it has no latch, so a later true makes the trigger fire again.
     */
    public static void setReminderSuccess(Context context, boolean success) {
        Intrinsics.checkNotNullParameter(context, "context");
        DebugLogger.log("rate", "Update success reminder：" + success);
        reminderSuccess = success;
        PreferenceHelper.getInstance(context).putBoolean("rate_case_reminder_success", reminderSuccess);
    }

    public static void setLastShowDialogTime(Context context, long time) {
        Intrinsics.checkNotNullParameter(context, "context");
        lastShowDialogTime = time;
        PreferenceHelper.getInstance(context).putLong("rate_last_show_dialog_times", lastShowDialogTime);
    }

    /**
     * RateChecker skips prompting until 86400000 ms after the time stored here.
     */
    public static void setLastFeedbackTime(Context context, long time) {
        Intrinsics.checkNotNullParameter(context, "context");
        lastFeedbackTime = time;
        PreferenceHelper.getInstance(context).putLong("rate_last_feedback_times", lastFeedbackTime);
    }

    public static void setLockCount(Context context, int count) {
        Intrinsics.checkNotNullParameter(context, "context");
        DebugLogger.log("rate", "Update lock count：" + count);
        if (lockCount != -1 && count <= 1) {
            lockCount = count;
            PreferenceHelper.getInstance(context).putInt("rate_case_first_lock", lockCount);
        }
    }

    /**
     * The write is unconditional, like setAskDialogShowTimes; RateUsDialog.show passes the current
     * value plus one.
     */
    public static void setRateDialogShowTimes(Context context, int showTimes) {
        Intrinsics.checkNotNullParameter(context, "context");
        rateDialogShowTimes = showTimes;
        PreferenceHelper.getInstance(context).putInt("rate_rate_dialog_show_times", rateDialogShowTimes);
    }

    /**
     * RateUsListener passes every progress or status value here, including values outside 1 to 5,
     * and a later call replaces an earlier 5.
     */
    public static void setResultStartCount(Context context, int starCount) {
        Intrinsics.checkNotNullParameter(context, "context");
        resultStartCount = starCount;
        PreferenceHelper.getInstance(context).putInt("rate_result_start", resultStartCount);
    }

    public static void setFinishReminderCount(Context context, int count) {
        Intrinsics.checkNotNullParameter(context, "context");
        DebugLogger.log("rate", "Update reminder count：" + count);
        if (finishReminderCount != -1 && count <= 1) {
            finishReminderCount = count;
            PreferenceHelper.getInstance(context).putInt("rate_case_first_finish_reminder", finishReminderCount);
        }
    }
    /** Counts one more created note (BaseEditActivity, while the count is at most 3). */
    public static void increaseCreateCount(Context context) {
        // The count goes from 0 to 1 to 2. At 2, the request for 3 fails the count <= 2 test, so
        // it stays 2 until RateChecker stores -1; after that, the request for 0 is blocked by the
        // cached -1.
        setCreateCount(context, getCreateCount(context) + 1);
    }

    /** Set when a calendar note is saved again (BaseEditActivity). */
    public static void setRateDialogShown(Context context, boolean shown) {
        PreferenceHelper.getInstance(context).putBoolean("rate_dialog_shown", shown);
    }

    /** Set when a plain note is saved again (BaseEditActivity). */
    public static void setLockShown(Context context, boolean shown) {
        PreferenceHelper.getInstance(context).putBoolean("rate_lock_shown", shown);
    }

    /** The sync tips switch, kept by AppPrefs. */
    public static void setShowSyncTips(Context context, boolean show) {
        // Delegates only; this class caches nothing for the sync tips switch.
        prefs.AppPrefs.setShowSyncTips(context, show);
    }
}
