/*
 * Base activity that, on creation, logs a page view for each screen except the welcome screen,
 * adds itself to ActivityStack, colors the status bar from getPageBgColor, and listens on the
 * show_sync_tips event channel. Subclasses override getPageBgColor to change the bar color and
 * onShowSyncTips to react when a true value arrives.
 */
package ui;

import android.os.Bundle;

import notes.notepad.checklist.calendar.todolist.notebook.R;
import com.jeremyliao.liveeventbus.LiveEventBus;

import notes.notepad.checklist.calendar.todolist.notebook.page.WelcomeActivity;

import activities.ActivityStack;
import app.analytics.AnalyticsEvents;
import app.contextutil.ContextUtils;
import util.StatusBarUtils;

public abstract class BaseActivity extends app.base.BaseActivity {
    public BaseActivity(int contentView) {
        super(contentView);
    }

    /**
     * False and null are ignored; only an explicit true calls onShowSyncTips.
     */
    private static void handleSyncTipsEvent(BaseActivity baseActivity, Boolean shouldShow) {
        if (Boolean.TRUE.equals(shouldShow))
            baseActivity.onShowSyncTips();
    }

    protected int getPageBgColor() {
        return ContextUtils.getColor(this, R.color.page_bg_main);
    }

    public void onShowSyncTips() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getClass().getSimpleName().equals(WelcomeActivity.class.getSimpleName())) {
            AnalyticsEvents analyticsEvents = AnalyticsEvents.INSTANCE;
            String simpleName = getClass().getSimpleName();
            analyticsEvents.pageStatsEvent(simpleName);
        }
        ActivityStack.INSTANCE.add(this);
        StatusBarUtils.setStatusBar(this, getPageBgColor(), !ContextUtils.isDarkMode(this));
        // Passing this activity as owner ties the subscription to its lifecycle.
        LiveEventBus.get("show_sync_tips", boolean.class).observe(this, shouldShow -> handleSyncTipsEvent(this, shouldShow));
    }
}
