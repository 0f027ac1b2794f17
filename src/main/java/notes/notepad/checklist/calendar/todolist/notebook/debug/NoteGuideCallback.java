/*
 * Listener that DebugUiActivity passes to the FirstAddTipsDialog it opens with a false flag. Like
 * CalendarGuideCallback, each callback only hands itself to the matching DialogEvents logging
 * method.
 */
package notes.notepad.checklist.calendar.todolist.notebook.debug;

import app.dialog2.DialogEvents;
import app.dialog2.FirstAddTipsDialog;

public final class NoteGuideCallback implements FirstAddTipsDialog.TipsListener {

    NoteGuideCallback() {
    }

    @Override
    public void onCalendarDismissed() {
        DialogEvents.logCalendarDismissed(this);
    }

    @Override
    public void onNoteAddClicked() {
        DialogEvents.logNoteAddClicked(this);
    }

    @Override
    public void onNoteDismissed() {
        DialogEvents.logNoteDismissed(this);
    }

    @Override
    public void onCalendarAddClicked() {
        DialogEvents.logCalendarAddClicked(this);
    }
}
