package notes.notepad.checklist.calendar.todolist.notebook.editor;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Feeds the editor's edits to its controller and its history. A setText that the controller makes
 * itself (suppressChange), text staged while a note is loaded, and undo or redo are not edits.
 * A typed line break splits the styles around it.
 */
final class RichTextWatcher implements TextWatcher {
    private final RichEditText editor;
    private boolean newLine;

    RichTextWatcher(RichEditText editor) {
        this.editor = editor;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        newLine = count == 1 && s.charAt(start) == '\n';
    }

    @Override
    public void afterTextChanged(Editable s) {
        RichTextController controller = editor.getRichUtils();
        if (controller.suppressChange()) {
            controller.setSuppressChange(false);
            return;
        }
        if (editor.isUndoRedoing()) return;
        if (newLine) controller.onTextInserted(s);
        editor.getUndoRedoHelper().record();
    }
}
