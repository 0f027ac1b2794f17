package history;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.widget.EditText;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayDeque;
import java.util.Deque;

import app.textstyle.BlockStyled;
import app.textstyle.InlineStyled;

/**
 * Undo and redo for a rich-text editor. After each recorded change (a text edit, or a style
 * change announced as a HistoryEvent) the text with its style spans and the selection are kept;
 * undo and redo put an earlier or later one back into the editor.
 */
public class HistoryManager {
    private final EditText editor;
    private final Deque<State> undoStack = new ArrayDeque<>();
    private final Deque<State> redoStack = new ArrayDeque<>();
    private final MutableLiveData<Boolean> undoLiveData = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> redoLiveData = new MutableLiveData<>(false);
    private State current;
    private boolean undoRedoing;

    public HistoryManager(EditText editor) {
        this.editor = editor;
        clear();
    }

    /** Forgets every step; the editor's present content becomes the start. */
    public void clear() {
        undoStack.clear();
        redoStack.clear();
        current = new State(editor.getEditableText(), editor.getSelectionStart(), editor.getSelectionEnd());
        notifyState();
    }

    /** Called after a change: the state before it becomes one undo step. */
    public void record() {
        State state = new State(editor.getEditableText(), editor.getSelectionStart(), editor.getSelectionEnd());
        undoStack.push(current);
        redoStack.clear();
        current = state;
        notifyState();
    }

    public void undo() {
        if (undoStack.isEmpty()) return;
        redoStack.push(current);
        restore(undoStack.pop());
    }

    public void redo() {
        if (redoStack.isEmpty()) return;
        undoStack.push(current);
        restore(redoStack.pop());
    }

    public boolean isUndoRedoing() {
        return undoRedoing;
    }

    public MutableLiveData<Boolean> getUndoLiveData() {
        return undoLiveData;
    }

    public MutableLiveData<Boolean> getRedoLiveData() {
        return redoLiveData;
    }

    private void restore(State state) {
        current = state;
        undoRedoing = true;
        try {
            editor.setText(state.copyText());
            int length = editor.getText().length();
            editor.setSelection(Math.min(state.selStart, length), Math.min(state.selEnd, length));
        } finally {
            undoRedoing = false;
        }
        notifyState();
    }

    private void notifyState() {
        undoLiveData.setValue(!undoStack.isEmpty());
        redoLiveData.setValue(!redoStack.isEmpty());
    }

    /** The text with only its style spans, so editor-internal spans are not carried along. */
    private static final class State {
        final SpannableStringBuilder text;
        final int selStart;
        final int selEnd;

        State(Editable source, int selStart, int selEnd) {
            text = new SpannableStringBuilder(source.toString());
            for (Object span : source.getSpans(0, source.length(), Object.class)) {
                if (span instanceof InlineStyled || span instanceof BlockStyled) {
                    text.setSpan(span, source.getSpanStart(span), source.getSpanEnd(span), source.getSpanFlags(span));
                }
            }
            this.selStart = Math.max(selStart, 0);
            this.selEnd = Math.max(selEnd, 0);
        }

        SpannableStringBuilder copyText() {
            return new SpannableStringBuilder(text);
        }
    }

    public static class HistoryEvent {
        private final int selStart;
        private final int selEnd;
        private final String style;

        public HistoryEvent(int selStart, int selEnd, String style) {
            this.selStart = selStart;
            this.selEnd = selEnd;
            this.style = style;
        }
    }

    public interface HistoryObserver {
        void onHistoryEvent(HistoryEvent event);
    }
}
