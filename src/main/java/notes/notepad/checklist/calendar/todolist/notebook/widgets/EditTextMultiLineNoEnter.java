/*
 * Keeps the inherited multi-line editing and changes only the IME options reported when a keyboard
 * connects, so the enter key can carry the editor's action.
 */
package notes.notepad.checklist.calendar.todolist.notebook.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextMultiLineNoEnter extends AppCompatEditText {
    public EditTextMultiLineNoEnter(Context context, AttributeSet attr) {
        super(context, attr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        // The super call fills editorInfo first, and TextView sets the no-enter-action flag there
        // for multi-line input, so the flag can only be cleared after this call.
        InputConnection connection = super.onCreateInputConnection(editorInfo);
        // Let the IME offer the editor action on its enter key instead of a newline
        if ((editorInfo.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            editorInfo.imeOptions &= ~EditorInfo.IME_FLAG_NO_ENTER_ACTION;
        }
        return connection;
    }
}
