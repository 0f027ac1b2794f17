// Stand-in for the calendar view library's CalendarView (com.haibin.calendarview, not served), in
// the app's modified form: a weekday bar over a month grid or a one-week strip, whose day views are
// the classes the layout names (app:month_view, app:week_view). Shows the notes marked per day
// (setSchemeDate, keyed by NoteCalendar.toString()), reports day taps, month / week changes by
// swipe and month / week mode changes.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import notes.notepad.checklist.calendar.todolist.notebook.R;

public class CalendarView extends LinearLayout {
    private final int itemHeight;
    private final int barHeight;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final BaseView monthView;
    private final BaseView weekView;
    NoteCalendar selected = NoteCalendar.of(Calendar.getInstance());
    private boolean monthMode = true;
    private Map<String, NoteCalendar> schemes = new HashMap<>();
    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearListener;
    private OnViewChangeListener viewListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setWillNotDraw(false);
        itemHeight = BaseView.dipToPx(context, 90);
        barHeight = BaseView.dipToPx(context, 28);
        setPadding(0, barHeight, 0, 0);
        barPaint.setTextAlign(Paint.Align.CENTER);
        barPaint.setTextSize(BaseView.dipToPx(context, 12));
        barPaint.setColor(Color.GRAY);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        monthView = addDayView(a.getString(R.styleable.CalendarView_month_view));
        weekView = addDayView(a.getString(R.styleable.CalendarView_week_view));
        a.recycle();
        weekView.setVisibility(GONE);
        layoutDays();
    }

    private BaseView addDayView(String className) {
        try {
            BaseView view = (BaseView) Class.forName(className).getConstructor(Context.class).newInstance(getContext());
            view.mDelegate = this;
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            return view;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no day view " + className, e);
        }
    }

    /** Month grid: the whole weeks (from Sunday) holding the selected day's month; strip: its week. */
    private void layoutDays() {
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(selected.getYear(), selected.getMonth() - 1, 1);
        // Weeks here always start on Sunday, whereas the library's CalendarView can also be set to
        // start them on Monday or Saturday.
        int lead = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        first.add(Calendar.DAY_OF_MONTH, -lead);
        fill(monthView, first, (lead + daysInMonth(selected) + 6) / 7 * 7);
        Calendar sunday = Calendar.getInstance();
        sunday.setTimeInMillis(selected.getTimeInMillis());
        sunday.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - sunday.get(Calendar.DAY_OF_WEEK));
        fill(weekView, sunday, 7);
    }

    private void fill(BaseView view, Calendar from, int count) {
        List<NoteCalendar> days = new ArrayList<>();
        for (int i = 0; i < count; i++, from.add(Calendar.DAY_OF_MONTH, 1)) {
            NoteCalendar day = NoteCalendar.of(from);
            day.setCurrentMonth(day.getMonth() == selected.getMonth());
            NoteCalendar marked = schemes.get(day.toString());
            day.setSchemeList(marked == null ? null : marked.getSchemeList());
            days.add(day);
        }
        view.mItems = days;
        view.requestLayout();
        view.invalidate();
    }

    private static int daysInMonth(NoteCalendar day) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(day.getTimeInMillis());
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * This stub has no date range, so nothing here ever calls onCalendarOutOfRange; in the
     * library, a day outside the bounds set with setRange leads to that callback.
     */
    void select(NoteCalendar day, boolean isClick) {
        boolean newYear = day.getYear() != selected.getYear();
        selected = day;
        layoutDays();
        if (newYear && yearListener != null) yearListener.onYearChange(day.getYear());
        if (selectListener != null) selectListener.onCalendarSelect(day, isClick);
    }

    /** Next (1) or previous (-1) month in the month grid, week in the strip; the day follows. */
    void page(int direction) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(selected.getTimeInMillis());
        // The stub rebuilds the grid in place with no paging animation, whereas the library pages
        // months and weeks through view pagers.
        if (monthMode) c.add(Calendar.MONTH, direction);
        else c.add(Calendar.DAY_OF_MONTH, 7 * direction);
        select(NoteCalendar.of(c), false);
    }

    void setMonthMode(boolean month) {
        if (monthMode == month) return;
        monthMode = month;
        monthView.setVisibility(month ? VISIBLE : GONE);
        weekView.setVisibility(month ? GONE : VISIBLE);
        if (viewListener != null) viewListener.onViewChange(month);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String[] names = new DateFormatSymbols().getShortWeekdays();
        float width = getWidth() / 7f;
        for (int i = 0; i < 7; i++) {
            canvas.drawText(names[Calendar.SUNDAY + i], width * (i + 0.5f), barHeight * 0.65f, barPaint);
        }
    }

    public void scrollToCurrent() {
        select(NoteCalendar.of(Calendar.getInstance()), false);
    }

    public int getCurYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public int getCurMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public void setSchemeDate(Map<String, NoteCalendar> schemeDates) {
        schemes = new HashMap<>(schemeDates);
        layoutDays();
    }

    public void update() {
        layoutDays();
    }

    public int getWeekItemHeight() {
        return itemHeight;
    }

    public int getWeekBarHeight() {
        return barHeight;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        yearListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        viewListener = listener;
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(NoteCalendar calendar);

        void onCalendarSelect(NoteCalendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }
}
