// Stand-in for the calendar view library's date helper (com.haibin.calendarview, not served):
// the one member the app's modified copy adds and its day views call.
package com.haibin.calendarview;

public final class CalendarUtil {
    private CalendarUtil() {
    }

    /** True when the day lies before today. */
    public static boolean beforeToady(NoteCalendar calendar) {
        return calendar.hashCode() < NoteCalendar.of(java.util.Calendar.getInstance()).hashCode();
    }
}
