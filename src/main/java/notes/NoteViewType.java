/*
 * Three field-less view types, ALL first, with no methods or state.
 */
package notes;

public enum NoteViewType {
    ALL,
    Note,
    Calendar;

}
