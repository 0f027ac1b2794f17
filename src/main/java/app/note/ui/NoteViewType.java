/*
 * Three view modes that the view-mode dialog reports to note listeners.
 */
package app.note.ui;

public enum NoteViewType {
    List, Grid, Details
}
