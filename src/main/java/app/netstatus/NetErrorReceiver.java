/*
 * Broadcast receiver that shows a custom toast reporting how many notes were synced, taken from
 * the intent's "count" extra. It inflates a feedback layout, gives it a blue background and a
 * checklist icon, fills in the formatted message, and hands the view to FeedbackUtils. A static
 * timestamp shared by all instances drops any broadcast that arrives within 500 ms of the last
 * toast shown. The toast offset depends on whether MainActivity is the top entry in ActivityStack.
 */
package app.netstatus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import support.FeedbackUtils;

import notes.notepad.checklist.calendar.todolist.notebook.R;
import notes.notepad.checklist.calendar.todolist.notebook.page.MainActivity;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import activities.ActivityStack;

/**
 * 笔记同步完成提示 接收器
 */
public final class NetErrorReceiver extends BroadcastReceiver {
    public static final Companion companion = new Companion(null);
    /**
     * Updated only when a toast is actually shown, so a broadcast with a null context does not
     * start the throttle window.
     */
    private static long lastReceiveTime = 0;

    @Override
    public void onReceive(Context context, Intent intent) {
        long intervalTime = System.currentTimeMillis() - lastReceiveTime;
        // 短时间内重复的广播直接忽略
        if (0 <= intervalTime && intervalTime < 501) {
            return;
        }
        Bundle extras;
        // With a null intent or no extras, count is null and String.valueOf prints "null" in the
        // message. getInt gives 0 when the key is missing.
        Integer count = (intent != null && (extras = intent.getExtras()) != null) ? extras.getInt("count") : null;
        final View errorView = View.inflate(context, R.layout.layout_net_error, null);
        View root = errorView.findViewById(R.id.root_view);
        if (root != null) {
            root.setBackgroundResource(R.color.color_blue);
        }
        AppCompatImageView appCompatImageView = (AppCompatImageView) errorView.findViewById(R.id.iv_icon_ok);
        if (appCompatImageView != null) {
            appCompatImageView.setImageResource(R.drawable.ic_more_checklist);
        }
        TextView textView = (AppCompatTextView) errorView.findViewById(R.id.tv_success_tips);
        if (textView != null) {
            String str = null;
            if (context != null) {
                Resources resources = context.getResources();
                if (resources != null) {
                    str = resources.getString(R.string.x_notes_synced, String.valueOf(count));
                }
            }
            textView.setText(str);
        }
        if (context != null) {
            lastReceiveTime = System.currentTimeMillis();
            ActivityStack activityStack = ActivityStack.INSTANCE;
            // 栈顶是主页面时使用不同的显示参数
            boolean isMainOnTop = Intrinsics.areEqual(activityStack.getActivities().get(activityStack.getActivities().size() - 1).getClass().getSimpleName(), MainActivity.class.getSimpleName());
            FeedbackUtils.showCustomToast(context, isMainOnTop ? FeedbackUtils.MAIN_TOAST_OFFSET_DP : 0, errorView);
        }
    }

    /**
     * Has no members; the marker constructor only forwards to the private one.
     */
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
