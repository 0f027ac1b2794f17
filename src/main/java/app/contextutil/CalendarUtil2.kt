package app.contextutil

import java.util.Calendar

/**
 * Fields of a [Calendar] by name (month 0-based, day of week 1 = Sunday as in [Calendar]), and the
 * day key the calendar tab files its day marks under: yyyyMMdd with the month 1-based, the key
 * the calendar view looks a day up by.
 */
object CalendarUtil2 {
    @JvmStatic fun getYear(calendar: Calendar) = calendar.get(Calendar.YEAR)
    @JvmStatic fun getMonth(calendar: Calendar) = calendar.get(Calendar.MONTH)
    @JvmStatic fun getDay(calendar: Calendar) = calendar.get(Calendar.DAY_OF_MONTH)
    @JvmStatic fun getDayOfMonth(calendar: Calendar) = getDay(calendar)
    @JvmStatic fun getDayOfWeek(calendar: Calendar) = calendar.get(Calendar.DAY_OF_WEEK)
    @JvmStatic fun getHourOfDay(calendar: Calendar) = calendar.get(Calendar.HOUR_OF_DAY)
    @JvmStatic fun getMinute(calendar: Calendar) = calendar.get(Calendar.MINUTE)
    @JvmStatic fun getSecond(calendar: Calendar) = calendar.get(Calendar.SECOND)

    @JvmStatic
    fun toDateKey(calendar: Calendar): String =
        (getYear(calendar) * 10000 + (getMonth(calendar) + 1) * 100 + getDay(calendar)).toString()

    /** The day a time falls on; equal for two times of the same day. */
    @JvmStatic fun dayOf(calendar: Calendar) = toDateKey(calendar)
}
