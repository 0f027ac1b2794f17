// Stand-in for the calendar view library's day grid base (com.haibin.calendarview, not served):
// lays out rows of seven days, draws each through the app's day view, and reports taps and swipes
// to its CalendarView.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {
    protected int mItemWidth;
    protected int mItemHeight;
    CalendarView mDelegate;
    List<NoteCalendar> mItems = new ArrayList<>();
    private final GestureDetector gestures;

    public BaseView(Context context) {
        super(context);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                int column = (int) (e.getX() / Math.max(mItemWidth, 1));
                int index = (int) (e.getY() / Math.max(mItemHeight, 1)) * 7 + column;
                if (column < 7 && index < mItems.size()) mDelegate.select(mItems.get(index), true);
                return true;
            }

            // In the calendar library, paging months or weeks and folding the grid come from its
            // pagers and from dragging CalendarLayout, not from a fling on the day grid as in this
            // stub.
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Sideways: next / previous month or week; down: open the month, up: fold to a week.
                if (Math.abs(velocityX) > Math.abs(velocityY)) mDelegate.page(velocityX < 0 ? 1 : -1);
                else mDelegate.setMonthMode(velocityY > 0);
                return true;
            }
        });
    }

    public static int dipToPx(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        mItemWidth = width / 7;
        mItemHeight = mDelegate.getWeekItemHeight();
        setMeasuredDimension(width, mItemHeight * (mItems.size() / 7));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mItems.size(); i++) {
            NoteCalendar day = mItems.get(i);
            boolean hasScheme = day.getSchemeList() != null && !day.getSchemeList().isEmpty();
            boolean selected = day.equals(mDelegate.selected);
            drawDay(canvas, day, i % 7 * mItemWidth, i / 7 * mItemHeight, hasScheme, selected);
        }
    }

    abstract void drawDay(Canvas canvas, NoteCalendar day, int x, int y, boolean hasScheme, boolean selected);
}
