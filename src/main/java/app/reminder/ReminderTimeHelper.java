/*
 * Stores and interprets a note's reminder schedule. Each note has its reminder time plus a JSON
 * object held in the note's getBackUpString4 text, which records the repeat mode, custom repeat
 * settings, first-show, last-unchecked and finish timestamps, and a per-day state map keyed by
 * local-midnight milliseconds. Writers such as setReminderTime, setReminderState and
 * finishReminder parse that text, change keys, and write it back as a whole. Readers such as
 * resolveReminderTime, isReminderDone and nextRepeatTime combine those keys with the note's own
 * times to work out which time to show and where the next repeat falls.
 */
package app.reminder;

import app.note.NoteEntity;

import app.contextutil.CalendarUtil2;

import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import logging.Logger;

import notes.CustomRepeat;

import notes.RepeatInterval;

/**
 * Holds no fields of its own, so every result depends only on the note passed in and the current
 * clock and time zone.
 */
public final class ReminderTimeHelper {
    /**
     * Shared instance; the constructor is private, and some methods call back through this field
     * rather than through this.
     */
    public static final ReminderTimeHelper instance = new ReminderTimeHelper();

    private ReminderTimeHelper() {
    }

    /**
     * Calendar set to the note's reminder time; nextRepeatTime reads the day of month, minute and
     * second to restore from it.
     */
    private final Calendar createCalendar(NoteEntity noteEntity) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(noteEntity.getTimeReminder());
        Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
        return calendar;
    }

    /**
     * Picks the base time for interval maths: the note's last-open time when useLastOpen is true,
     * otherwise its reminder time.
     */
    private final Calendar noteCalendar(NoteEntity noteEntity, boolean useLastOpen) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(useLastOpen ? noteEntity.getTimeLastOpen() : noteEntity.getTimeReminder());
        Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
        return calendar;
    }

    // Moves the given time forward to the next weekday listed in "custom_repeat_week".
    private final long nextWeeklyTime(JSONObject jSONObject, Calendar calendar) {
        long result;
        try {
            // A missing week list is treated like an empty one, so both cases return the
            // calendar's time unchanged below.
            JSONArray optJSONArray = jSONObject.optJSONArray("custom_repeat_week");
            if (optJSONArray == null) {
                optJSONArray = new JSONArray();
            }
            if (optJSONArray.length() == 0) {
                return calendar.getTimeInMillis();
            }
            // The listed values are compared against this day number directly, so the list must
            // use the same numbering as CalendarUtil2.getDayOfWeek.
            int dayOfWeek = CalendarUtil2.getDayOfWeek(calendar);
            // Only the last entry is checked to decide whether a listed day remains this week; if
            // the current day is past it, the jump to next week at the bottom is used instead.
            if (dayOfWeek <= optJSONArray.optInt(optJSONArray.length() - 1)) {
                int lastDay = optJSONArray.optInt(optJSONArray.length() - 1);
                int dayOffset = 0;
                int index = 0;
                while (true) {
                    // The loop bound is the value of the last listed day, not the list length;
                    // optInt returns 0 past the end of the array, so reads beyond it never throw.
                    // Reaching the bound leaves dayOffset at -1, which means no move.
                    if (index >= lastDay) {
                        dayOffset = -1;
                        break;
                    }
                    int nextIndex = index + 1;
                    // The first listed day being today gives an offset of 0, so the time stays on
                    // the current day.
                    if (optJSONArray.optInt(0) == dayOfWeek) {
                        break;
                    }
                    // Finds the gap that today falls into. For example, with list [1,3,5] and
                    // today 4, index 1 gives 3 < 4 and 5 >= 4, so the offset is 5 - 4 = 1 day.
                    if (optJSONArray.optInt(index) < dayOfWeek && optJSONArray.optInt(nextIndex) >= dayOfWeek) {
                        dayOffset = optJSONArray.optInt(nextIndex);
                        dayOffset -= dayOfWeek;
                        break;
                    }
                    // Today is before the first listed day, so the move is to that first day; with
                    // [3,5] and today 1, the offset is 2 days.
                    if (optJSONArray.optInt(0) > dayOfWeek) {
                        dayOffset = optJSONArray.optInt(0);
                        dayOffset -= dayOfWeek;
                        break;
                    }
                    index = nextIndex;
                }
                // A one-day list is recomputed on its own: today 2 with [2] gives 0, and the
                // wrap-around branch is kept here even though the outer check already ensured
                // today is not past the entry.
                if (optJSONArray.length() == 1) {
                    if (optJSONArray.optInt(0) >= dayOfWeek) {
                        dayOffset = optJSONArray.optInt(0) - dayOfWeek;
                    } else {
                        dayOffset = (7 - dayOfWeek) + optJSONArray.optInt(0);
                    }
                }
                // Offsets are whole days of 86,400,000 ms added to the time, so the hour and
                // minute carry over unchanged.
                return dayOffset != -1 ? calendar.getTimeInMillis() + (dayOffset * 86400000L) : calendar.getTimeInMillis();
            }
            // Today is past every listed day, so the move wraps into next week: with [1,3,5] and
            // today 6, (7 - 6) + 1 = 2 days ahead.
            result = calendar.getTimeInMillis() + ((7 - dayOfWeek) + optJSONArray.optInt(0)) * 86400000L;
        } catch (Exception unused) {
            result = calendar.getTimeInMillis();
        }
        return result;
    }

    /**
     * Default-argument bridge: bit 2 of mask marks the second argument as omitted, and timeCompare
     * then becomes null, so the note's plain reminder time is returned.
     */
    public static /* synthetic */ long resolveReminderTime$default(ReminderTimeHelper reminderTimeHelper, NoteEntity noteEntity, Long timeCompare, int mask, Object obj) {
        if ((mask & 2) != 0) {
            timeCompare = null;
        }
        return reminderTimeHelper.resolveReminderTime(noteEntity, timeCompare);
    }

    /**
     * Wraps a timestamp in a Calendar in the default time zone, for callers that need field-level
     * edits.
     */
    public final Calendar calendarOf(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
        return calendar;
    }

    /**
     * Drops the whole per-day done/undone map; the other keys in the JSON are kept.
     */
    public final void clearReminderListState(NoteEntity noteEntity) {
        Intrinsics.checkNotNullParameter(noteEntity, "noteEntity");
        JSONObject jsonObject = parseJsonObject(noteEntity.getBackUpString4());
        jsonObject.remove("reminder_list_state");
        noteEntity.setBackUpString4(jsonObject.toString());
    }

    public final void finishReminder(NoteEntity noteEntity) {
        finishReminder(noteEntity, 0L);
    }

    /**
     * A null note is ignored. Otherwise the reminder becomes finished: the last-unchecked time is
     * cleared, the per-day map is emptied, the finish time is recorded, the reminder time is
     * zeroed and the checked time is set to now.
     */
    public final void finishReminder(NoteEntity noteEntity, long finishTime) {
        if (noteEntity == null) {
            return;
        }
        try {
            JSONObject parseJsonObject = parseJsonObject(noteEntity.getBackUpString4());
            // Clearing last-unchecked leaves the finish timestamp as the only non-zero marker, so
            // getLastReminderTime and resolveReminderTime return it.
            parseJsonObject.put("reminder_time_last_unchecked_timestamp", 0L);
            parseJsonObject.put("reminder_list_state", new JSONObject());
            if (finishTime == 0) {
                finishTime = System.currentTimeMillis();
            }
            parseJsonObject.put("reminder_time_finish_timestamp", finishTime);
            noteEntity.setTimeReminder(0L);
            // Setting the reminder time to 0 means isReminderDone treats the note as non-repeating
            // and falls back to hasTimeChecked.
            noteEntity.setTimeChecked(System.currentTimeMillis());
            // A finishTime of 0 means now.
            noteEntity.setBackUpString4(parseJsonObject.toString());
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Returns CustomDaily when the key is missing, and also when the stored name is not a constant
     * of CustomRepeat, because valueOf throws and the catch supplies the same default.
     */
    public final CustomRepeat getCustomRepeatMode(NoteEntity noteEntity) {
        Intrinsics.checkNotNullParameter(noteEntity, "noteEntity");
        try {
            JSONObject parseJsonObject = parseJsonObject(noteEntity.getBackUpString4());
            String optString = parseJsonObject.optString("custom_repeat_mode", CustomRepeat.CustomDaily.name());
            Intrinsics.checkNotNullExpressionValue(optString, "jsonObject.optString(CUS…eatMode.CustomDaily.name)");
            return CustomRepeat.valueOf(optString);
        } catch (Exception e) {
            Logger.logError(e);
            return CustomRepeat.CustomDaily;
        }
    }

    /**
     * Returns 1 when the key is absent or holds no number, so interval maths never multiplies by 0
     * from a missing value.
     */
    public final int getCustomRepeatInterval(NoteEntity noteEntity) {
        Intrinsics.checkNotNullParameter(noteEntity, "noteEntity");
        try {
            return parseJsonObject(noteEntity.getBackUpString4()).optInt("custom_repeat_interval", 1);
        } catch (Exception e) {
            Logger.logError(e);
            return 1;
        }
    }

    /**
     * Custom repeat step in milliseconds. CustomDaily gives interval days, for example interval 3
     * gives 259,200,000 ms. CustomWeekly gives the gap to the next listed weekday. Every other
     * mode, including CustomMonthly, gives 0, since months are handled by nextRepeatTime.
     */
    private final long getCustomRepeatMillis(NoteEntity noteEntity, JSONObject jSONObject, boolean useLastOpen) {
        try {
            String optString = jSONObject.optString("custom_repeat_mode");
            if (Intrinsics.areEqual(optString, CustomRepeat.CustomDaily.name())) {
                return jSONObject.optInt("custom_repeat_interval", 1) * 86400000L;
            }
            if (Intrinsics.areEqual(optString, CustomRepeat.CustomWeekly.name())) {
                Calendar noteCalendar = noteCalendar(noteEntity, useLastOpen);
                JSONArray jSONArray = jSONObject.getJSONArray("custom_repeat_week");
                // When the base day is the last listed weekday, the step wraps to the first listed
                // day of a later week. For example, with [2,4], today 4 and interval 2, that is (7
                // - 4 + 2) = 5 days plus (2 - 1) x 7 = 7 days, so 12 days.
                if (CalendarUtil2.getDayOfWeek(noteCalendar) == jSONArray.optInt(jSONArray.length() - 1)) {
                    long skippedWeeksMillis = (jSONObject.optInt("custom_repeat_interval", 1) - 1) * 7 * 86400000L;
                    return (7 - jSONArray.getInt(jSONArray.length() - 1) + jSONArray.getInt(0)) * 86400000L + skippedWeeksMillis;
                }
                int length = jSONArray.length();
                // Otherwise the first listed day after today is used, and the interval is not
                // applied: with [2,4] and today 3, the step is 1 day.
                for (int index = 0; index < length; index++) {
                    if (jSONArray.getInt(index) > CalendarUtil2.getDayOfWeek(noteCalendar)) {
                        return (jSONArray.getInt(index) - CalendarUtil2.getDayOfWeek(noteCalendar)) * 86400000L;
                    }
                }
                // No listed day lies after today, so the step is 0, as it is when the week list is
                // missing, because getJSONArray throws into the catch.
                return 0;
            }
            return 0;
        } catch (Exception unused) {
            return 0;
        }
    }

    /**
     * Returns "" for a null note or empty text. Otherwise it returns only one of the five
     * RepeatInterval names it checks, so hasRepeat can pass the result to valueOf.
     */
    public final String getDefaultRepeatMode(NoteEntity noteEntity) {
        if (noteEntity == null || noteEntity.getBackUpString4().length() == 0) {
            return "";
        }
        String optString;
        try {
            // Unlike parseJsonObject, this parses the text directly, so malformed JSON is not
            // replaced by an empty object.
            optString = new JSONObject(noteEntity.getBackUpString4()).optString("default_repeat_mode");
        } catch (JSONException e) {
            // The JSONException is rethrown unchecked, so a malformed backup string escapes this
            // method and its callers such as hasRepeat.
            throw sneakyThrow(e);
        }
        if (Intrinsics.areEqual(optString, RepeatInterval.Once.name())) {
            return RepeatInterval.Once.name();
        }
        if (Intrinsics.areEqual(optString, RepeatInterval.Daily.name())) {
            return RepeatInterval.Daily.name();
        }
        if (Intrinsics.areEqual(optString, RepeatInterval.Weekly.name())) {
            return RepeatInterval.Weekly.name();
        }
        if (Intrinsics.areEqual(optString, RepeatInterval.Monthly.name())) {
            return RepeatInterval.Monthly.name();
        }
        return Intrinsics.areEqual(optString, RepeatInterval.Custom.name()) ? RepeatInterval.Custom.name() : "";
    }

    /**
     * 0 means the reminder was never finished; an unparsable string also yields 0.
     */
    public final long getFinishTime(NoteEntity noteEntity) {
        Intrinsics.checkNotNullParameter(noteEntity, "noteEntity");
        try {
            return parseJsonObject(noteEntity.getBackUpString4()).optLong("reminder_time_finish_timestamp", 0L);
        } catch (Exception unused) {
            return 0;
        }
    }

    public final long getFirstShowTime(NoteEntity noteEntity) {
        Intrinsics.checkNotNullParameter(noteEntity, "noteEntity");
        try {
            return parseJsonObject(noteEntity.getBackUpString4()).optLong("reminder_time_first_show_timestamp", 0L);
        } catch (Exception e) {
            Logger.logError(e);
            return 0;
        }
    }

    /**
     * The finish time wins whenever it is set; otherwise this returns the last time a reminder was
     * left unchecked, or 0.
     */
    public final long getLastReminderTime(NoteEntity noteEntity) {
        Intrinsics.checkNotNullParameter(noteEntity, "noteEntity");
        try {
            JSONObject parseJsonObject = parseJsonObject(noteEntity.getBackUpString4());
            long lastUncheckedTime = parseJsonObject.optLong("reminder_time_last_unchecked_timestamp", 0L);
            long finishTime = parseJsonObject.optLong("reminder_time_finish_timestamp");
            return finishTime != 0 ? finishTime : lastUncheckedTime;
        } catch (Exception e) {
            Logger.logError(e);
            return 0;
        }
    }

    /**
     * No catch is needed here because parseJsonObject already turns bad text into an empty object,
     * giving 0.
     */
    public final long getLastUncheckedTime(NoteEntity noteEntity) {
        Intrinsics.checkNotNullParameter(noteEntity, "noteEntity");
        return parseJsonObject(noteEntity.getBackUpString4()).optLong("reminder_time_last_unchecked_timestamp", 0L);
    }

    /**
     * Uses the reminder time, not the last-open time, as the base for custom weekly steps.
     */
    public final long getRepeatIntervalMillis(NoteEntity noteEntity) {
        return getRepeatIntervalMillis(noteEntity, false);
    }

    /**
     * Fixed step for the repeat mode: Daily is 86,400,000 ms (one day) and Weekly is 604,800,000
     * ms (seven days). Custom is computed from its settings, and Once, Monthly or a missing mode
     * return 0.
     */
    public final long getRepeatIntervalMillis(NoteEntity noteEntity, boolean useLastOpen) {
        Intrinsics.checkNotNullParameter(noteEntity, "noteEntity");
        // An empty string returns before the JSONObject constructor, which would otherwise throw
        // on it.
        if (noteEntity.getBackUpString4().length() == 0) {
            return 0;
        }
        try {
            JSONObject jSONObject = new JSONObject(noteEntity.getBackUpString4());
            String optString = jSONObject.optString("default_repeat_mode");
            long intervalMillis = 0;
            if (Intrinsics.areEqual(optString, RepeatInterval.Daily.name())) {
                intervalMillis = 86400000L;
            } else if (Intrinsics.areEqual(optString, RepeatInterval.Weekly.name())) {
                intervalMillis = 604800000L;
            } else if (Intrinsics.areEqual(optString, RepeatInterval.Custom.name())) {
                intervalMillis = getCustomRepeatMillis(noteEntity, jSONObject, useLastOpen);
            }
            return intervalMillis;
        } catch (Exception e) {
            Logger.logError(e);
            return 0L;
        }
    }

    /**
     * Default-argument bridge: bit 2 marks useLastOpen as omitted, which sets it to false.
     */
    public static /* synthetic */ long getRepeatIntervalMillis$default(ReminderTimeHelper reminderTimeHelper, NoteEntity noteEntity, boolean useLastOpen, int mask, Object obj) {
        if ((mask & 2) != 0) {
            useLastOpen = false;
        }
        return reminderTimeHelper.getRepeatIntervalMillis(noteEntity, useLastOpen);
    }

    /**
     * True when any of the finish time, last-unchecked time or note reminder time is non-zero, so
     * a finished reminder still counts as having one.
     */
    public final boolean hasReminder(NoteEntity noteEntity) {
        Intrinsics.checkNotNullParameter(noteEntity, "noteEntity");
        try {
            JSONObject parseJsonObject = parseJsonObject(noteEntity.getBackUpString4());
            long finishTime = parseJsonObject.optLong("reminder_time_finish_timestamp", 0L);
            long lastUncheckedTime = parseJsonObject.optLong("reminder_time_last_unchecked_timestamp", 0L);
            if (finishTime == 0) {
                if (lastUncheckedTime == 0) {
                    if (noteEntity.getTimeReminder() == 0) {
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            Logger.logError(e);
            return false;
        }
    }

    public final boolean hasRepeat(NoteEntity noteEntity) {
        Intrinsics.checkNotNullParameter(noteEntity, "noteEntity");
        String defaultRepeatMode = getDefaultRepeatMode(noteEntity);
        // Both an empty mode and Once count as not repeating; valueOf cannot fail here because
        // getDefaultRepeatMode returns only valid names or "".
        return !(defaultRepeatMode.length() == 0) && RepeatInterval.valueOf(defaultRepeatMode) != RepeatInterval.Once;
    }

    public final boolean isMonthlyRepeat(NoteEntity noteEntity) {
        Intrinsics.checkNotNullParameter(noteEntity, "noteEntity");
        // The custom mode check does not look at the default mode, so a stored CustomMonthly
        // counts even when the default mode is not Custom.
        return Intrinsics.areEqual(getDefaultRepeatMode(noteEntity), RepeatInterval.Monthly.name()) || getCustomRepeatMode(noteEntity) == CustomRepeat.CustomMonthly;
    }

    /**
     * Answers whether the occurrence on the day of time is done. A null time is never done; a note
     * without a reminder or without repeat uses its checked flag.
     */
    public final boolean isReminderDone(NoteEntity noteEntity, Long time) {
        Intrinsics.checkNotNullParameter(noteEntity, "noteEntity");
        if (time == null) {
            return false;
        }
        // Repeating notes keep their state per day instead of in the single checked flag.
        if (!noteEntity.hasTimeReminder() || !hasRepeat(noteEntity)) {
            return noteEntity.hasTimeChecked();
        }
        try {
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(ReminderTimeHelper.instance.startOfDay(time.longValue()));
            JSONObject optJSONObject = parseJsonObject(noteEntity.getBackUpString4()).optJSONObject("reminder_list_state");
            // Keys are local midnights as decimal strings; for a time on some day at 15:00, the
            // key is startOfDay of that time, and only a stored value of 1 counts as done.
            Integer state = optJSONObject != null ? Integer.valueOf(optJSONObject.optInt(String.valueOf(instance.getTimeInMillis()), 0)) : null;
            if (state != null && state.intValue() == 1) {
                return true;
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Computes the next monthly occurrence from the reminder or last-open time. Non-monthly notes
     * get no month added, only the day, minute and second restored from the reminder.
     */
    public final long nextRepeatTime(NoteEntity noteEntity, boolean useLastOpen) {
        Intrinsics.checkNotNullParameter(noteEntity, "noteEntity");
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(useLastOpen ? noteEntity.getTimeLastOpen() : noteEntity.getTimeReminder());
        // Calendar.add clamps to the last valid day, so adding one month to January 31 gives
        // February 28 or 29; the set calls below re-set fields from the same calendar.
        if (Intrinsics.areEqual(getDefaultRepeatMode(noteEntity), RepeatInterval.Monthly.name())) {
            calendar.add(Calendar.MONTH, 1);
            Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
            calendar.set(5, CalendarUtil2.getDayOfMonth(calendar));
            calendar.set(12, CalendarUtil2.getMinute(calendar));
            calendar.set(13, CalendarUtil2.getSecond(calendar));
        }
        // Custom monthly steps by custom_repeat_interval months; if both this and the plain
        // monthly test hold, both additions apply.
        if (getCustomRepeatMode(noteEntity) == CustomRepeat.CustomMonthly) {
            calendar.add(Calendar.MONTH, parseJsonObject(noteEntity.getBackUpString4()).optInt("custom_repeat_interval", 1));
            Intrinsics.checkNotNullExpressionValue(calendar, "calendar");
            calendar.set(5, CalendarUtil2.getDayOfMonth(calendar));
            calendar.set(12, CalendarUtil2.getMinute(calendar));
            calendar.set(13, CalendarUtil2.getSecond(calendar));
        }
        // Skip months that are too short for the reminder's day of month.
        int dayOfMonth = CalendarUtil2.getDayOfMonth(createCalendar(noteEntity));
        // Worked example: a reminder on the 31st, monthly. Adding a month lands on February 28; 31
        // > 28, so one more month gives March 28; 31 fits March, so the loop stops. Field 5 is
        // DAY_OF_MONTH.
        while (dayOfMonth > calendar.getActualMaximum(5)) {
            if (getCustomRepeatMode(noteEntity) == CustomRepeat.CustomMonthly) {
                calendar.add(Calendar.MONTH, parseJsonObject(noteEntity.getBackUpString4()).optInt("custom_repeat_interval", 1));
            } else if (Intrinsics.areEqual(getDefaultRepeatMode(noteEntity), RepeatInterval.Monthly.name())) {
                calendar.add(Calendar.MONTH, 1);
            } else {
                break;
            }
        }
        // Restores the reminder's own day of month, minute (field 12) and second (field 13); the
        // hour stays from the base calendar.
        calendar.set(5, CalendarUtil2.getDayOfMonth(createCalendar(noteEntity)));
        calendar.set(12, CalendarUtil2.getMinute(createCalendar(noteEntity)));
        calendar.set(13, CalendarUtil2.getSecond(createCalendar(noteEntity)));
        return calendar.getTimeInMillis();
    }

    /**
     * Null content fails the parameter check before the try. Empty or malformed text gives a new
     * empty object, so callers can always read and write keys.
     */
    public final JSONObject parseJsonObject(String content) {
        Intrinsics.checkNotNullParameter(content, "content");
        try {
            return content.length() == 0 ? new JSONObject() : new JSONObject(content);
        } catch (Exception unused) {
            return new JSONObject();
        }
    }

    /**
     * Picks the reminder time to show relative to timeCompare. With no timeCompare, it returns the
     * note's reminder time, and any failure also falls back to that. This may move the note's
     * reminder forward as a side effect.
     */
    public final long resolveReminderTime(NoteEntity noteEntity, Long timeCompare) {
        Intrinsics.checkNotNullParameter(noteEntity, "noteEntity");
        try {
            if (timeCompare == null) {
                return noteEntity.getTimeReminder();
            }
            JSONObject parseJsonObject = parseJsonObject(noteEntity.getBackUpString4());
            long lastUncheckedTime = parseJsonObject.optLong("reminder_time_last_unchecked_timestamp", 0L);
            long finishTime = parseJsonObject.optLong("reminder_time_finish_timestamp", 0L);
            // A finish time always wins. Otherwise, with last-unchecked set and timeCompare 0, or
            // within one day (86,400,000 ms) of timeCompare, the last-unchecked time is returned
            // as it is. Only a cleared last-unchecked time, or one more than a day from
            // timeCompare, goes into the branch below.
            if (finishTime != 0) {
                lastUncheckedTime = finishTime;
            } else if ((lastUncheckedTime == 0 || timeCompare.longValue() == 0 || Math.abs(lastUncheckedTime - timeCompare.longValue()) > 86400000)
                    && (lastUncheckedTime == 0 || timeCompare.longValue() != 0)) {
                // If the reminder's own day is marked done (state 1), the reminder time is
                // advanced by one repeat step on the note and that new time is returned.
                if (getTodayReminderState(noteEntity) == 1) {
                    // For Once, Monthly or a missing mode the step is 0, so the reminder time
                    // stays the same.
                    noteEntity.setTimeReminder(noteEntity.getTimeReminder() + getRepeatIntervalMillis$default(this, noteEntity, false, 2, null));
                } else if (timeCompare.longValue() != 0) {
                    // Same day as timeCompare, at the hour and minute of the first shown reminder.
                    Calendar calendarOf = instance.calendarOf(timeCompare.longValue());
                    calendarOf.setTimeInMillis(instance.startOfDay(calendarOf.getTimeInMillis()));
                    // The clock time comes from the first-show timestamp when the backup string is
                    // non-empty, else from the reminder. For example, a first show at 08:30 and
                    // timeCompare on some day at 15:00 give that day at 08:30:00.
                    Calendar timeSource = instance.calendarOf((noteEntity.getBackUpString4().length() > 0 ? 1 : 0) != 0 ? getFirstShowTime(noteEntity) : noteEntity.getTimeReminder());
                    calendarOf.set(11, CalendarUtil2.getHourOfDay(timeSource));
                    calendarOf.set(12, CalendarUtil2.getMinute(timeSource));
                    return calendarOf.getTimeInMillis();
                }
                // Reached when timeCompare is 0 and no day is done, so the plain reminder time is
                // used.
                lastUncheckedTime = noteEntity.getTimeReminder();
            }
            return lastUncheckedTime;
        } catch (Exception e) {
            Logger.logError(e);
            return noteEntity.getTimeReminder();
        }
    }

    /**
     * Writes the mode name into the JSON; a null note is ignored, and all other keys are kept.
     */
    public final void setDefaultRepeatMode(NoteEntity noteEntity, RepeatInterval repeatMode) {
        Intrinsics.checkNotNullParameter(repeatMode, "repeatMode");
        if (noteEntity == null) {
            return;
        }
        try {
            JSONObject parseJsonObject = parseJsonObject(noteEntity.getBackUpString4());
            parseJsonObject.put("default_repeat_mode", repeatMode.name());
            String jSONObject = parseJsonObject.toString();
            Intrinsics.checkNotNullExpressionValue(jSONObject, "jsonObject.toString()");
            noteEntity.setBackUpString4(jSONObject);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Sets the reminder time from the chosen calendar. Weekly-style modes snap forward to the next
     * listed weekday through nextWeeklyTime, and every other case uses the calendar time as given.
     */
    public final void setReminderTime(NoteEntity noteEntity, Calendar calendar) {
        Intrinsics.checkNotNullParameter(calendar, "calendar");
        if (noteEntity == null) {
            return;
        }
        try {
            JSONObject parseJsonObject = parseJsonObject(noteEntity.getBackUpString4());
            String defaultRepeatMode = parseJsonObject.optString("default_repeat_mode");
            // A custom mode that is none of the three names leaves the reminder time unchanged,
            // but the timestamps below are still rewritten from it.
            if (Intrinsics.areEqual(defaultRepeatMode, RepeatInterval.Custom.name())) {
                String optString = parseJsonObject.optString("custom_repeat_mode");
                if (Intrinsics.areEqual(optString, CustomRepeat.CustomDaily.name())) {
                    noteEntity.setTimeReminder(calendar.getTimeInMillis());
                } else if (Intrinsics.areEqual(optString, CustomRepeat.CustomMonthly.name())) {
                    noteEntity.setTimeReminder(calendar.getTimeInMillis());
                } else if (Intrinsics.areEqual(optString, CustomRepeat.CustomWeekly.name())) {
                    noteEntity.setTimeReminder(nextWeeklyTime(parseJsonObject, calendar));
                }
            } else if (Intrinsics.areEqual(defaultRepeatMode, RepeatInterval.Weekly.name())) {
                // An empty or missing week list keeps the chosen time; otherwise the time moves to
                // the next listed weekday.
                JSONArray optJSONArray = parseJsonObject(noteEntity.getBackUpString4()).optJSONArray("custom_repeat_week");
                if (optJSONArray == null) {
                    optJSONArray = new JSONArray();
                }
                if (optJSONArray.length() == 0) {
                    noteEntity.setTimeReminder(calendar.getTimeInMillis());
                } else {
                    noteEntity.setTimeReminder(nextWeeklyTime(parseJsonObject, calendar));
                }
            } else {
                noteEntity.setTimeReminder(calendar.getTimeInMillis());
            }
            // The first-show time records the time just set, and resolveReminderTime later takes
            // its hour and minute. Clearing last-unchecked stops an older missed time from being
            // shown.
            parseJsonObject.put("reminder_time_first_show_timestamp", noteEntity.getTimeReminder());
            parseJsonObject.put("reminder_time_last_unchecked_timestamp", 0L);
            String jSONObject = parseJsonObject.toString();
            Intrinsics.checkNotNullExpressionValue(jSONObject, "jsonObject.toString()");
            noteEntity.setBackUpString4(jSONObject);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Default-argument bridge: bit 4 marks reminderTime as omitted, and 0 then makes
     * setReminderState use the note's reminder time.
     */
    public static /* synthetic */ void setReminderStateDefault$default(ReminderTimeHelper reminderTimeHelper, NoteEntity noteEntity, int stateMode, long reminderTime, int mask, Object obj) {
        if ((mask & 4) != 0) {
            reminderTime = 0;
        }
        reminderTimeHelper.setReminderState(noteEntity, stateMode, reminderTime);
    }

    /**
     * State stored for the local day of the note's current reminder time; 0 when there is no map
     * or no entry for that day.
     */
    private final int getTodayReminderState(NoteEntity noteEntity) {
        try {
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(noteEntity.getTimeReminder());
            instance.setTimeInMillis(ReminderTimeHelper.instance.startOfDay(instance.getTimeInMillis()));
            JSONObject optJSONObject = parseJsonObject(noteEntity.getBackUpString4()).optJSONObject("reminder_list_state");
            if (optJSONObject == null) {
                return 0;
            }
            return optJSONObject.optInt(String.valueOf(instance.getTimeInMillis()), 0);
        } catch (Exception e) {
            Logger.logError(e);
            return 0;
        }
    }

    /**
     * Records a per-day state (1 done, -1 unchecked as used below) for repeating notes, or
     * finishes or marks a one-time note. A null note is ignored.
     */
    public final void setReminderState(NoteEntity noteEntity, int stateMode, long reminderTime) {
        if (noteEntity == null) {
            return;
        }
        try {
            JSONObject parseJsonObject = parseJsonObject(noteEntity.getBackUpString4());
            // A missing or unknown mode is not Once, so such notes take the per-day map path.
            if (!Intrinsics.areEqual(parseJsonObject.optString("default_repeat_mode"), RepeatInterval.Once.name())) {
                boolean isEmpty = false;
                if (parseJsonObject.optJSONObject("reminder_list_state") != null && parseJsonObject.optJSONObject("reminder_list_state").toString().length() == 0) {
                    isEmpty = true;
                }
                // Reuses the existing map so states for other days are kept; a fresh object is
                // used only when none is stored.
                JSONObject jSONObject = (isEmpty || parseJsonObject.optJSONObject("reminder_list_state") == null) ? new JSONObject() : parseJsonObject.optJSONObject("reminder_list_state");
                Calendar instance = Calendar.getInstance();
                // A reminderTime of 0 means the note's current reminder day; the key is that day's
                // local midnight in milliseconds as a string.
                instance.setTimeInMillis(reminderTime == 0 ? noteEntity.getTimeReminder() : reminderTime);
                instance.setTimeInMillis(ReminderTimeHelper.instance.startOfDay(instance.getTimeInMillis()));
                jSONObject.put(String.valueOf(instance.getTimeInMillis()), stateMode);
                // Marking done clears last-unchecked. Marking -1 records the current reminder as
                // last-unchecked only when no explicit day was given.
                if (stateMode == 1) {
                    parseJsonObject.put("reminder_time_last_unchecked_timestamp", 0L);
                } else if (stateMode == -1 && reminderTime == 0) {
                    parseJsonObject.put("reminder_time_last_unchecked_timestamp", noteEntity.getTimeReminder());
                }
                parseJsonObject.put("reminder_list_state", jSONObject);
            } else if (stateMode == -1) {
                // A one-time reminder has no per-day map; -1 only records the missed time, while 1
                // clears the reminder and sets the checked time.
                parseJsonObject.put("reminder_time_last_unchecked_timestamp", noteEntity.getTimeReminder());
            } else if (stateMode == 1) {
                noteEntity.setTimeReminder(0L);
                noteEntity.setTimeChecked(System.currentTimeMillis());
            }
            String jsonString = parseJsonObject.toString();
            Intrinsics.checkNotNullExpressionValue(jsonString, "jsonObject.toString()");
            noteEntity.setBackUpString4(jsonString);
        } catch (Exception e) {
            Logger.logError(e);
        }
    }

    /**
     * Returns the local midnight of the given instant in the default time zone, or 0 if the
     * Calendar fails.
     */
    public final long startOfDay(long time) {
        try {
            Calendar instance = Calendar.getInstance();
            instance.setTimeInMillis(time);
            // Fields 11, 12, 13 and 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND, so
            // 15:42:10.500 on a day becomes 00:00:00.000 of that day.
            instance.set(11, 0);
            instance.set(12, 0);
            instance.set(13, 0);
            instance.set(14, 0);
            return instance.getTimeInMillis();
        } catch (Exception e) {
            Logger.logError(e);
            return 0L;
        }
    }

    /**
     * Default-argument bridge: bit 2 marks finishTime as omitted, and 0 then makes finishReminder
     * use the current time.
     */
    public static /* synthetic */ void finishReminderDefault$default(ReminderTimeHelper reminderTimeHelper, NoteEntity noteEntity, long finishTime, int mask, Object obj) {
        if ((mask & 2) != 0) {
            finishTime = 0;
        }
        reminderTimeHelper.finishReminder(noteEntity, finishTime);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Never returns normally; the RuntimeException return type only lets callers write throw
        // sneakyThrow(e), so the compiler sees that path ending.
        throw (T) thrown;
    }
}
