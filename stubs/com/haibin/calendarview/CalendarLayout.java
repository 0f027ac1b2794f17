// Stand-in for the calendar view library's folding container (com.haibin.calendarview, not
// served): a vertical layout whose CalendarView shows the month (expanded) or one week (shrunk).
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void expand() {
        calendarView().setMonthMode(true);
    }

    public void shrink() {
        calendarView().setMonthMode(false);
    }

    /** 0 opens expanded (month), anything else shrunk (week). */
    public void setDefaultStatus(int status) {
        calendarView().setMonthMode(status == 0);
    }

    private CalendarView calendarView() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof CalendarView) return (CalendarView) getChildAt(i);
        }
        throw new IllegalStateException("CalendarLayout holds no CalendarView");
    }
}
