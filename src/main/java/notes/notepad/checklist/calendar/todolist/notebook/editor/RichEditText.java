/*
 * The note body, which owns one HistoryManager and one RichTextController, both built against this
 * view in the constructor. The controller tells this view about style changes through a history
 * observer, and each one records an undo step. Paragraphs go in through insertParagraph and come
 * out through getContent, both handled by the controller. Undo, redo and their availability
 * LiveData come straight from the history.
 */
package notes.notepad.checklist.calendar.todolist.notebook.editor;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.SpannableString;
import android.util.AttributeSet;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.util.List;

import history.HistoryManager;
import model.Paragraph;
import model.StyleButton;
import ui.text.LineSpacingEditText;

/**
 * The note body: an EditText whose lines carry block styles (headline, quote) and whose text
 * carries inline styles, edited through its RichTextController, with undo and redo.
 */
public class RichEditText extends LineSpacingEditText {
    private final MutableLiveData<Boolean> styleChangeLiveData = new MutableLiveData<>(false);
    private final HistoryManager history;
    private final RichTextController richUtils;
    private OnSelectionChangedListener selectionChangedListener;
    private boolean insertText;
    private boolean redo;
    private int redoTextLength = -1;

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The history is created first because the observer registered two lines down records into
        // it.
        history = new HistoryManager(this);
        // The controller may get null as its Activity if the context does not wrap one.
        richUtils = new RichTextController(findActivity(context), this);
        richUtils.addHistoryObserver(event -> history.record());
    }

    private static Activity findActivity(Context context) {
        // This unwraps ContextWrapper layers, such as a theme wrapper around the Activity, and
        // stops at the first Activity. If the chain ends on something else, the result is null.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // The listener gets only the selection start, and the end is dropped.
        if (selectionChangedListener != null) selectionChangedListener.onSelectionChanged(selStart);
    }

    public void setOnSelectionChangedListener(OnSelectionChangedListener listener) {
        selectionChangedListener = listener;
    }

    public void addRichTextWatcher(RichTextWatcher watcher) {
        // Each call adds one more listener, so adding the same watcher twice makes it run twice
        // for every edit.
        addTextChangedListener(watcher);
    }

    public RichTextController getRichUtils() {
        return richUtils;
    }

    public void addStyleButton(StyleButton button) {
        richUtils.registerStyleButton(button);
    }

    public int getHeadlineTextSize() {
        // The headline size is 1.5 times the body text size, rounded. For example, 15 px gives
        // 22.5, which rounds to 23.
        return Math.round(getTextSize() * 1.5f);
    }

    public MutableLiveData<Boolean> getStyleChangeLiveData() {
        return styleChangeLiveData;
    }

    /** While true, inserted paragraphs are staged and shown with the next one inserted at false. */
    public void setInsertText(boolean insertText) {
        this.insertText = insertText;
    }

    /** Appends a paragraph with its block and inline styles, and a line break after it if asked. */
    public void insertParagraph(Paragraph paragraph, boolean lineBreak) {
        // Null text is treated as empty. With lineBreak, "Hi" goes in as "Hi\n". The staging flag
        // goes to the controller as it is at this moment.
        String text = paragraph.getText() == null ? "" : paragraph.getText();
        richUtils.appendParagraph(paragraph.getType(), new SpannableString(lineBreak ? text + "\n" : text),
                paragraph.getStyles(), insertText);
    }

    public List<Paragraph> getContent() {
        return richUtils.getParagraphs();
    }

    public HistoryManager getUndoRedoHelper() {
        return history;
    }

    /**
     * After this call undo cannot go back past the text shown now, and both LiveData report false.
     */
    public void resetHistory() {
        history.clear();
    }

    public boolean isUndoRedoing() {
        return history.isUndoRedoing();
    }

    public void undo() {
        history.undo();
    }

    public void redo() {
        history.redo();
    }

    /**
     * Despite its name, this gives only whether undo is possible. getRedoRedoLiveData gives
     * whether redo is possible.
     */
    public LiveData<Boolean> getUndoRedoLiveData() {
        return history.getUndoLiveData();
    }

    public LiveData<Boolean> getRedoRedoLiveData() {
        return history.getRedoLiveData();
    }

    public void setRedo(boolean redo) {
        this.redo = redo;
    }

    public void setRedoTextLength(int redoTextLength) {
        this.redoTextLength = redoTextLength;
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int selStart);
    }
}
