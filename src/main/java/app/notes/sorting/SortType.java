/*
 * The sort modes that NoteSorter.sort dispatches on to choose an ordering.
 */
package app.notes.sorting;

public enum SortType {
    Modified,
    Created,
    Reminder,
    CalendarReminder,
    Color,
    Trash
}
