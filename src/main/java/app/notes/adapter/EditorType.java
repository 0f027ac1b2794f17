/*
 * Defines three editor kind constants: TXT, CHECKLIST and CALENDAR.
 */
package app.notes.adapter;

public enum EditorType {
    TXT,
    CHECKLIST,
    CALENDAR
}
