/*
 * Holds three fixed integer resource identifiers, set once in a static initializer and exposed as
 * public constants.
 */
package notes.notepad.checklist.calendar.todolist.notebook.editor;

public final class ResourceIds {
    public static final int firstResId;
    public static final int secondResId;
    public static final int thirdResId;

    static {
        firstResId = 2131165765;
        secondResId = 2131166667;
        thirdResId = 2131166674;
    }
}
