// Stand-in for the calendar view library's day model (com.haibin.calendarview, not served), as the
// app's modified copy names it: a day with the notes marked on it, each scheme carrying a note id.
package com.haibin.calendarview;

import java.util.ArrayList;
import java.util.List;

public class NoteCalendar {
    private int year;
    private int month; // 1..12
    private int day;
    private boolean currentMonth = true;
    private int schemeColor;
    private String scheme;
    private List<Scheme> schemeList;

    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }

    /** Whether the day belongs to the month a month grid shows. */
    public boolean isCurrentMonth() { return currentMonth; }
    void setCurrentMonth(boolean currentMonth) { this.currentMonth = currentMonth; }

    public void setSchemeColor(int schemeColor) { this.schemeColor = schemeColor; }
    public void setScheme(String scheme) { this.scheme = scheme; }

    public void addScheme(Long noteId, int type, int color, String text) {
        if (schemeList == null) schemeList = new ArrayList<>();
        schemeList.add(new Scheme(noteId, type, color, text));
    }

    public List<Scheme> getSchemeList() { return schemeList; }
    void setSchemeList(List<Scheme> schemeList) { this.schemeList = schemeList; }

    /** Local midnight of the day. */
    public long getTimeInMillis() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    /** The key of the scheme map: yyyyMMdd, month 1-based. */
    @Override
    public String toString() {
        return String.valueOf(year * 10000 + month * 100 + day);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NoteCalendar && o.toString().equals(toString());
    }

    @Override
    public int hashCode() { return year * 10000 + month * 100 + day; }

    static NoteCalendar of(java.util.Calendar c) {
        NoteCalendar day = new NoteCalendar();
        day.setYear(c.get(java.util.Calendar.YEAR));
        day.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        day.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        return day;
    }

    /** One note marked on a day; type 1 is done, 0 open. */
    public static class Scheme {
        private final Long noteId;
        private final int type;
        private final int shcemeColor;
        private String scheme;

        public Scheme(Long noteId, int type, int color, String scheme) {
            this.noteId = noteId;
            this.type = type;
            this.shcemeColor = color;
            this.scheme = scheme;
        }

        public Long getNoteId() { return noteId; }
        public int getType() { return type; }
        public int getShcemeColor() { return shcemeColor; }
        public String getScheme() { return scheme; }
        public void setScheme(String scheme) { this.scheme = scheme; }
    }
}
