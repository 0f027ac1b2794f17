// Stand-in for the calendar view library's month grid (com.haibin.calendarview, not served): the
// weeks of one month, each day drawn through the app's subclass (NoteMonthView).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class MonthView extends BaseView {
    public MonthView(Context context) {
        super(context);
    }

    @Override
    void drawDay(Canvas canvas, NoteCalendar day, int x, int y, boolean hasScheme, boolean selected) {
        if (selected) onDrawSelected(canvas, day, x, y, hasScheme);
        if (hasScheme) onDrawScheme(canvas, day, x, y);
        onDrawText(canvas, day, x, y, hasScheme, selected);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, NoteCalendar calendar, int x, int y, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, NoteCalendar calendar, int x, int y);

    protected abstract void onDrawText(Canvas canvas, NoteCalendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
