/*
 * Decides whether a rating prompt is due and which one to show. checkAndShow runs a fixed chain of
 * early returns over values in RatePreferences, then consumes every trigger that has fired. If any
 * fired, it shows AskDialog while that dialog has had fewer than four showings, and RateUsDialog
 * otherwise. Both dialogs stamp the last-show time and raise their own count, which feeds the
 * checks of the next call.
 */
package app.rate;

import android.app.Activity;

import config.FeatureConfig;

import kotlin.jvm.internal.Intrinsics;

public final class RateChecker {
    public static final RateChecker instance = new RateChecker();

    private RateChecker() {
    }

    public final void checkAndShow(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");

        // 1. 全局开关
        if (!FeatureConfig.instance.isRateEnabled()) {
            return;
        }

        // 2. 用户已五星好评 → 永久不显示
        if (RatePreferences.instance.getResultStartCount(activity) == 5) return;

        // 86400000 ms is 24 hours; with the last showing at T, any call before T + 86400000
        // returns, and a stored 0 never blocks. These returns come before the triggers are read,
        // so a trigger that comes due inside the gap stays pending until a later call.
        long now = System.currentTimeMillis();

        // 3. 24小时频率保护（防高频弹窗）
        if (now - RatePreferences.instance.getLastFeedbackTime(activity) < 86400000L) return;
        if (now - RatePreferences.instance.getLastShowDialogTime(activity) < 86400000L) return;

        // 4. 总显示次数超限
        int askShowTimes = RatePreferences.instance.getAskDialogShowTimes(activity);
        // Only both counts at 4 or more end the chain. With ask at 4 and rate at 2, the call falls
        // through and, once a trigger fires, goes straight to RateUsDialog.
        int rateShowTimes = RatePreferences.instance.getRateDialogShowTimes(activity);
        // Ask 和 Rate 弹框都累计显示4次就不再显示
        if (askShowTimes >= 4 && rateShowTimes >= 4) {
            return;
        }

        // 5. 触发场景检测
        boolean shouldShow = false;

        // 第2次创建
        int createCount = RatePreferences.instance.getCreateCount(activity);
        // Each trigger is latched by storing -1, which RatePreferences then refuses to overwrite,
        // so it fires once. No branch returns early, so several triggers due together are all
        // consumed by one call and yield a single dialog.
        if (createCount == 2) {
            RatePreferences.instance.setCreateCount(activity, -1);
            shouldShow = true;
        }

        // 第一次勾选
        int checkCount = RatePreferences.instance.getCheckCount(activity);
        if (checkCount == 1) {
            RatePreferences.instance.setCheckCount(activity, -1);
            shouldShow = true;
        }

        // 第一次锁定
        int lockCount = RatePreferences.instance.getLockCount(activity);
        if (lockCount == 1) {
            RatePreferences.instance.setLockCount(activity, -1);
            shouldShow = true;
        }

        // 第一次提醒完成
        int finishReminder = RatePreferences.instance.getFinishReminderCount(activity);
        if ( finishReminder == 1) {
            RatePreferences.instance.setFinishReminderCount(activity, -1);
            shouldShow = true;
        }

        // 添加APP应用Widget
        int addWidgetCount = RatePreferences.instance.getAddWidgetCount(activity);
        if ( addWidgetCount == 1) {
            RatePreferences.instance.setAddWidgetCount(activity, -1);
            shouldShow = true;
        }

        // 提醒成功
        boolean alarmSuccess = RatePreferences.instance.isReminderSuccess(activity);
        if (alarmSuccess) {
            RatePreferences.instance.setReminderSuccess(activity, false);
            shouldShow = true;
        }

        // 无触发场景
        if (!shouldShow) {
            return;
        }

        // 6. 二阶段提示
        if (askShowTimes < 4) {
            // 询问框显示不足4次
            AskDialog.show$default(AskDialog.instance, activity, null, 2, null);
        }else {
            // 询问框已显示4次，直接显示评分框
            RateUsDialog.instance.show(activity);
        }
    }
}
