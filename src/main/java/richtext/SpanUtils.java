package richtext;

import android.text.Editable;
import android.text.Spannable;
import android.widget.EditText;

import app.textstyle.BlockStyled;
import app.textstyle.InlineStyled;

/**
 * Span helpers for the rich-text editor. A span is set only over a range that lies inside the
 * text, and a zero-length range only with flags that allow it.
 */
public final class SpanUtils {

    private SpanUtils() {
    }

    /** The lower end of the selection when start is true, else the upper end. */
    public static int getSelectionOffset(EditText editor, boolean start) {
        int selStart = editor.getSelectionStart();
        int selEnd = editor.getSelectionEnd();
        return start ? Math.min(selStart, selEnd) : Math.max(selStart, selEnd);
    }

    public static void setBlockSpan(Editable editable, BlockStyled span, int start, int end, int flags) {
        setSpan(editable, span, start, end, flags);
    }

    public static void setInlineSpan(Editable editable, InlineStyled span, int start, int end, int flags) {
        setSpan(editable, span, start, end, flags);
    }

    public static void setInlineSpanToString(Spannable text, InlineStyled span, int start, int end, int flags) {
        setSpan(text, span, start, end, flags);
    }

    public static void removeInlineSpan(Editable editable, InlineStyled span) {
        editable.removeSpan(span);
    }

    public static void removeBlockSpan(Editable editable, BlockStyled span) {
        editable.removeSpan(span);
    }

    public static void removeSpan(Editable editable, Object span) {
        editable.removeSpan(span);
    }

    public static void deleteRange(Editable editable, int start, int end) {
        if (editable != null) editable.delete(start, end);
    }

    private static void setSpan(Spannable text, Object span, int start, int end, int flags) {
        if (start < 0 || end > text.length() || start > end) return;
        // Android refuses an empty span that grows at neither edge.
        if (start == end && flags == Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) return;
        text.setSpan(span, start, end, flags);
    }
}
