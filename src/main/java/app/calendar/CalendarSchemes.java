/*
 * Builds per-day calendar markers from reminder notes and reads them back. addReminderSchemes
 * picks a placement for each note from its repeat setting: one marker at its reminder time, one at
 * its first show time, or a run of markers for repeating notes. Every placement goes through
 * addSchemeToMap, which either creates a NoteCalendar for a new date key or appends an entry to
 * the existing one. Each entry gets status 1 when the reminder counts as done at that time and 0
 * otherwise. getRemindersOnDay later reads one day's entries from the same caller-owned map, which
 * is changed in place, so markers must be added before lookups.
 */
package app.calendar;

import android.content.Context;

import com.haibin.calendarview.NoteCalendar;

import notes.CustomRepeat;

import notes.RepeatInterval;

import app.contextutil.CalendarUtil2;

import app.contextutil.ContextUtils;

import app.note.NoteEntity;

import app.reminder.ReminderTimeHelper;

import notes.support.NoteColorMapper;

import notes.support.NoteTextHelper;

import kotlin.internal.ProgressionUtilKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public final class CalendarSchemes {

    public static final CalendarSchemes INSTANCE = new CalendarSchemes();

    private CalendarSchemes() {
    }

    /**
     * The map is filled in place, and currentTimeMillis anchors the end of the window for
     * repeating notes. Notes with an empty getBackUpString4 are placed on their getTimeReminder
     * day only. All other notes dispatch on the name returned by getDefaultRepeatMode, and a name
     * matching none of the five branches adds nothing.
     */
    public final void addReminderSchemes(Context context, Map<String, NoteCalendar> map, ArrayList<NoteEntity> reminderList, long currentTimeMillis) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(map, "map");
        Intrinsics.checkNotNullParameter(reminderList, "reminderList");
        ReminderTimeHelper reminderTimeHelper = ReminderTimeHelper.instance;
        for (NoteEntity noteEntity : reminderList) {
            if (noteEntity.getBackUpString4().length() == 0) {
                Intrinsics.checkNotNullExpressionValue(noteEntity, "noteEntity");
                addCreatedDayScheme(context, map, noteEntity);
            } else {
                String defaultRepeatMode = reminderTimeHelper.getDefaultRepeatMode(noteEntity);
                // Read only in the Custom branch; Daily, Weekly and Monthly pass fixed steps of 1,
                // 7 and 28.
                int intervalDays = 1;
                if (Intrinsics.areEqual(defaultRepeatMode, RepeatInterval.Once.name())) {
                    Intrinsics.checkNotNullExpressionValue(noteEntity, "noteEntity");
                    addOnceScheme(context, map, noteEntity);
                } else if (Intrinsics.areEqual(defaultRepeatMode, RepeatInterval.Daily.name())) {
                    Intrinsics.checkNotNullExpressionValue(noteEntity, "noteEntity");
                    // The step sets how many occurrences addRepeatingSchemes places, not the gap
                    // between them, which comes from ReminderTimeHelper; with a 42-day window,
                    // step 1 places up to 43 markers, step 7 up to 7 and step 28 up to 2.
                    addRepeatingSchemes(context, map, noteEntity, currentTimeMillis, 1);
                } else if (Intrinsics.areEqual(defaultRepeatMode, RepeatInterval.Weekly.name())) {
                    Intrinsics.checkNotNullExpressionValue(noteEntity, "noteEntity");
                    addRepeatingSchemes(context, map, noteEntity, currentTimeMillis, 7);
                } else if (Intrinsics.areEqual(defaultRepeatMode, RepeatInterval.Monthly.name())) {
                    Intrinsics.checkNotNullExpressionValue(noteEntity, "noteEntity");
                    addRepeatingSchemes(context, map, noteEntity, currentTimeMillis, 28);
                } else if (Intrinsics.areEqual(defaultRepeatMode, RepeatInterval.Custom.name())) {
                    Intrinsics.checkNotNullExpressionValue(noteEntity, "noteEntity");
                    CustomRepeat customRepeatMode = reminderTimeHelper.getCustomRepeatMode(noteEntity);
                    // CustomDaily and CustomWeekly both use step 1 and CustomMonthly uses 28; any
                    // other value skips the note through continue.
                    switch (customRepeatMode) {
                        case CustomDaily:
                        case CustomWeekly:
                            intervalDays = 1;
                            break;
                        case CustomMonthly:
                            intervalDays = 28;
                            break;
                        default:
                            // If an unexpected repeat mode is encountered, skip adding schemes for this note
                            continue;
                    }
                    addRepeatingSchemes(context, map, noteEntity, currentTimeMillis, intervalDays);
                }
            }
        }
    }

    /**
     * Returns the reminders whose note id appears among the schemes stored under calendar's date
     * key. With z false only reminders not done at calendar's time are kept; with z true only done
     * ones. A missing key or a null scheme list gives an empty list. A reminder is added once per
     * matching scheme, so a note with two entries on that day appears twice.
     */
    public final List<NoteEntity> getRemindersOnDay(Map<String, NoteCalendar> map, Calendar calendar, List<? extends NoteEntity> reminderList, boolean z) {
        List<NoteCalendar.Scheme> schemeList;

        Intrinsics.checkNotNullParameter(map, "map");
        Intrinsics.checkNotNullParameter(calendar, "calendar");
        Intrinsics.checkNotNullParameter(reminderList, "reminderList");

        ArrayList<NoteEntity> results = new ArrayList<>();

        NoteCalendar noteCalendar = map.get(CalendarUtil2.toDateKey(calendar));
        if (noteCalendar != null) {
            schemeList = noteCalendar.getSchemeList();
        } else {
            schemeList = null;
        }
        if (schemeList == null) {
            return results;
        }

        for (NoteCalendar.Scheme scheme : schemeList) {
            List<NoteEntity> matches;
            if (!z) {
                matches = new ArrayList<>();
                for (NoteEntity reminder : reminderList) {
                    // A scheme without a note id matches no reminder.
                    Long noteId = scheme.getNoteId();
                    boolean isMatch = noteId != null
                            && noteId.longValue() == reminder.getNoteId()
                            && !ReminderTimeHelper.instance.isReminderDone(
                                    reminder,
                                    Long.valueOf(calendar.getTimeInMillis())
                            );
                    if (isMatch) {
                        matches.add(reminder);
                    }
                }
            } else {
                matches = new ArrayList<>();
                for (NoteEntity reminder : reminderList) {
                    Long noteId = scheme.getNoteId();
                    boolean isMatch = noteId != null
                            && noteId.longValue() == reminder.getNoteId()
                            && ReminderTimeHelper.instance.isReminderDone(
                                    reminder,
                                    Long.valueOf(calendar.getTimeInMillis())
                            );
                    if (isMatch) {
                        matches.add(reminder);
                    }
                }
            }

            results.addAll(matches);
        }

        return results;
    }

    /**
     * Used for notes with no repeat data, placing a single marker at the note's getTimeReminder
     * instant.
     */
    private final void addCreatedDayScheme(Context context, Map<String, NoteCalendar> map, NoteEntity noteEntity) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(noteEntity.getTimeReminder());
        Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
        addSchemeToMap(context, map, calendar, noteEntity);
    }

    /**
     * Places a single marker at the reminder's first show time.
     */
    private final void addOnceScheme(Context context, Map<String, NoteCalendar> map, NoteEntity noteEntity) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ReminderTimeHelper.instance.getFirstShowTime(noteEntity));
        Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
        addSchemeToMap(context, map, calendar, noteEntity);
    }

    /**
     * Walks occurrences forward from the first show time, placing one marker each, until the step
     * budget is spent or a nonzero finish time appears. The window end is startMillis moved to
     * Friday of its week, then 36 days on. dayCount is the whole days from first show time to that
     * end, but never below 42: a 10-day gap gives 42 and a 50-day gap gives 51. The marker count
     * is then last / intervalDays + 1; for example, dayCount 42 with step 7 gives last 42 and 7
     * markers.
     */
    private final void addRepeatingSchemes(Context context, Map<String, NoteCalendar> map, NoteEntity noteEntity, long startMillis, int intervalDays) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startMillis);
        calendar.set(7, 6); // Set to Friday
        calendar.setTimeInMillis(calendar.getTimeInMillis() + 3110400000L); // 36 days ahead

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(ReminderTimeHelper.instance.getFirstShowTime(noteEntity));
        // Division by milliseconds per day truncates partial days, and a first show time after the
        // window end gives a negative difference, so dayCount stays 42.
        int dayDiff = (int) ((calendar.getTimeInMillis() - calendar2.getTimeInMillis()) / 86400000L);
        int dayCount = 42;
        if (dayDiff >= 42) {
            dayCount = ((int) ((calendar.getTimeInMillis() - calendar2.getTimeInMillis()) / 86400000L)) + 1;
        }

        ReminderTimeHelper reminderTimeHelper;
        if (intervalDays > 0) {
            int first = 0;
            int last = ProgressionUtilKt.getProgressionLastElement(0, dayCount, intervalDays);
            if (first <= last) {
                while (true) {
                    // The note is changed in place: its last-open time is set to the current
                    // occurrence before getFinishTime and the next-time calls, which receive the
                    // note.
                    noteEntity.setTimeLastOpen(calendar2.getTimeInMillis());
                    // Stops before placing the first occurrence that has a nonzero finish time.
                    if (ReminderTimeHelper.instance.getFinishTime(noteEntity) != 0) {
                        return;
                    }
                    Intrinsics.checkNotNullExpressionValue(calendar2, "calendar");
                    addSchemeToMap(context, map, calendar2, noteEntity);
                    reminderTimeHelper = ReminderTimeHelper.instance;
                    // Monthly repeats take their next time from nextRepeatTime, while all others
                    // add a fixed millisecond interval to the current occurrence.
                    if (reminderTimeHelper.isMonthlyRepeat(noteEntity)) {
                        calendar2.setTimeInMillis(reminderTimeHelper.nextRepeatTime(noteEntity, true));
                    } else {
                        calendar2.setTimeInMillis(calendar2.getTimeInMillis() + reminderTimeHelper.getRepeatIntervalMillis(noteEntity, true));
                    }
                    if (first == last) {
                        return;
                    } else {
                        first += intervalDays;
                    }
                }
            } else {
                return;
            }
        } else {
            // Matches the positive-step rule of a stepped range; the callers in this class pass
            // only 1, 7 or 28.
            throw new IllegalArgumentException("Step must be positive, was: " + intervalDays + ".");
        }
    }

    /**
     * Creates one day's NoteCalendar whose headline colour and text are this note's, with the note
     * also added as its first entry; addSchemeToMap passes getMonth plus one as month.
     */
    private final NoteCalendar buildScheme(int year, int month, int day, int status, int color, String scheme, NoteEntity noteEntity) {
        NoteCalendar noteScheme = new NoteCalendar();
        noteScheme.setYear(year);
        noteScheme.setMonth(month);
        noteScheme.setDay(day);
        noteScheme.setSchemeColor(color);
        noteScheme.setScheme(scheme);
        noteScheme.addScheme(Long.valueOf(noteEntity.getNoteId()), status, color, scheme);
        return noteScheme;
    }

    /**
     * Status 1 means the reminder is done at calendar's time and 0 means it is not. The colour
     * comes from the note colour through NoteColorMapper, and the text is the display title. An
     * existing day keeps its headline and gains an entry, while a new day gets a fresh
     * NoteCalendar stored under its key.
     */
    public final void addSchemeToMap(Context context, Map<String, NoteCalendar> map, Calendar calendar, NoteEntity noteEntity) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(map, "map");
        Intrinsics.checkNotNullParameter(calendar, "calendar");
        Intrinsics.checkNotNullParameter(noteEntity, "noteEntity");

        if (map.containsKey(CalendarUtil2.toDateKey(calendar))) {
            boolean isDone = ReminderTimeHelper.instance.isReminderDone(noteEntity, calendar.getTimeInMillis());
            NoteCalendar existingScheme = map.get(CalendarUtil2.toDateKey(calendar));
            if (isDone) {
                if (existingScheme != null) {
                    existingScheme.addScheme(Long.valueOf(noteEntity.getNoteId()), 1, ContextUtils.getColor(context, NoteColorMapper.instance.getColorRes(noteEntity.getNoteColor())), NoteTextHelper.getDisplayTitle(noteEntity));
                }
            } else if (existingScheme != null) {
                existingScheme.addScheme(Long.valueOf(noteEntity.getNoteId()), 0, ContextUtils.getColor(context, NoteColorMapper.instance.getColorRes(noteEntity.getNoteColor())), NoteTextHelper.getDisplayTitle(noteEntity));
            }
        } else {
            NoteCalendar scheme;
            if (ReminderTimeHelper.instance.isReminderDone(noteEntity, calendar.getTimeInMillis())) {
                scheme = buildScheme(CalendarUtil2.getYear(calendar), CalendarUtil2.getMonth(calendar) + 1, CalendarUtil2.getDay(calendar), 1, ContextUtils.getColor(context, NoteColorMapper.instance.getColorRes(noteEntity.getNoteColor())), NoteTextHelper.getDisplayTitle(noteEntity), noteEntity);
            } else {
                scheme = buildScheme(CalendarUtil2.getYear(calendar), CalendarUtil2.getMonth(calendar) + 1, CalendarUtil2.getDay(calendar), 0, ContextUtils.getColor(context, NoteColorMapper.instance.getColorRes(noteEntity.getNoteColor())), NoteTextHelper.getDisplayTitle(noteEntity), noteEntity);
            }
            map.put(CalendarUtil2.toDateKey(calendar), scheme);
        }
    }
}
