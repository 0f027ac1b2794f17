// Stand-in for the calendar view library's one-week strip (com.haibin.calendarview, not served):
// the seven days around the selected one, drawn through the app's subclass (NoteWeekView).
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;

public abstract class WeekView extends BaseView {
    public WeekView(Context context) {
        super(context);
    }

    @Override
    void drawDay(Canvas canvas, NoteCalendar day, int x, int y, boolean hasScheme, boolean selected) {
        if (selected) onDrawSelected(canvas, day, x, hasScheme);
        if (hasScheme) onDrawScheme(canvas, day, x);
        onDrawText(canvas, day, x, hasScheme, selected);
    }

    protected abstract boolean onDrawSelected(Canvas canvas, NoteCalendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, NoteCalendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, NoteCalendar calendar, int x, boolean hasScheme, boolean isSelected);
}
