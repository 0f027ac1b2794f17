/*
 * Three field-less constants naming custom daily, weekly and monthly repeats.
 */
package notes;

public enum CustomRepeat {
    CustomDaily,
    CustomWeekly,
    CustomMonthly
}
