package support;

import android.widget.EditText;

/** Cursor placement that stays inside the text. */
public final class CursorUtils {

    private CursorUtils() {
    }

    public static void moveCursor(EditText editText, int position) {
        setSelection(editText, position);
    }

    public static void setSelection(EditText editText, int position) {
        if (editText == null) return;
        editText.setSelection(Math.max(0, Math.min(position, getTextLength(editText))));
    }

    public static int getTextLength(EditText editText) {
        return editText == null || editText.getText() == null ? 0 : editText.getText().length();
    }
}
