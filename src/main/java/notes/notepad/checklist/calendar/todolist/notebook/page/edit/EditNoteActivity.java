/*
 * Runs an Android screen that edits a note body in a RichEditText with a formatting menu,
 * undo/redo buttons, link taps and a 20000-character cap. setupListeners binds the views and
 * registers text watchers and LiveData observers. Every text change runs enforceCharacterLimit,
 * which trims overflow, raises the change flags and, while the body has focus, calls saveContent
 * to serialize the editor's paragraphs into the note. Keyboard callbacks compare the menu view's
 * window Y with a recorded baseline to decide when toggleEditMode opens the menu or leaves edit
 * mode. onPause caches the note in NoteCache, onResume restores it when ids match, and onDestroy
 * clears it.
 */
package notes.notepad.checklist.calendar.todolist.notebook.page.edit;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.analytics.AnalyticsEvents;
import app.edit.BaseEditActivity;
import cache.NoteCache;
import app.contextutil.ContextUtils;
import app.dialog2.CommonDialogHelper;

import history.HistoryManager;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import logging.DebugLogger;
import logging.Logger;

import model.Paragraph;
import model.RichTextItem;
import model.StyleButton;

import app.note.NoteEntity;

import notes.notepad.checklist.calendar.todolist.notebook.R;
import notes.notepad.checklist.calendar.todolist.notebook.editor.RichEditText;
import notes.notepad.checklist.calendar.todolist.notebook.editor.RichTextController;

import notes.support.EmailValidator;
import notes.support.NoteColorMapper;
import notes.support.NoteTextHelper;

import richtext.RichTextParser;
import richtext.SpanUtils;

import settings.AppSettings;

import support.CursorUtils;
import support.EmailSender;
import support.FeedbackUtils;
import support.KeyboardUtils;

import callback.ActionCallback;
import callback.DefaultGuideCallbacks;
import common.ViewClickHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Relies on BaseEditActivity for getNote, the title field, the change and update-time flags, the
 * focus and pending-save flags, and the keyboard callbacks overridden below.
 */
public final class EditNoteActivity extends BaseEditActivity {
    /**
     * Cursor start captured by the first text watcher just before each change to the body.
     */
    private int lastSelectionStart;
    /**
     * Caret offset saved in onPause and restored in onResume; -1 means no position was recorded,
     * and onResume then leaves the caret alone.
     */
    private int savedCursorPosition;
    /**
     * Set when the editor-menu icon is tapped; the next toggleEditMode call reads it to take the
     * menu-opening branch and resets it to false.
     */
    private boolean isEditorMenuOpened;
    /**
     * True while a link dialog is pending; onEditorTouchEvent disables the editor while it is set,
     * and the dialog's dismiss, onResume, toggleEditMode and onKeyboardChanged all reset it.
     */
    private boolean isLinkSelecting;
    /**
     * Time of the latest over-limit edit, used to throttle the limit toast; starting at 0 lets the
     * first over-limit edit show it.
     */
    private long lastLimitToastTime;

    private Group titleGroup;
    private View menuView;
    private AppCompatImageView editorMenuIcon;
    private AppCompatImageView undoIcon;
    private AppCompatImageView redoIcon;
    private AppCompatImageView selectIcon;
    private Group richMenuGroup;
    private AppCompatImageView closeIcon;
    private AppCompatImageView boldIcon;
    private AppCompatImageView italicIcon;
    private AppCompatImageView underlineIcon;
    private AppCompatTextView headingText;
    private AppCompatTextView textStyleText;
    /**
     * Mirrors whether richMenuGroup is showing; its observer refreshes the style buttons each time
     * it turns true.
     */
    private final MutableLiveData<Boolean> richMenuVisible = new MutableLiveData<>(false);
    /**
     * True once onKeyboardChanged runs and false again after toggleEditMode leaves edit mode; it
     * drives updateMenuVisibility, and while it is true link taps are ignored.
     */
    private final MutableLiveData<Boolean> isEditModeLive = new MutableLiveData<>(false);

    private RichEditText noteEditor;
    private ScrollView contentScroll;
    /**
     * Serialized editor content as last loaded through loadContentItems, the baseline saveContent
     * compares against; the plain-text load path never updates it.
     */
    private String lastContent = "";
    // Menu position in the window, used to tell whether the keyboard moved it
    private final int[] windowLocation = new int[2];

    public EditNoteActivity() {
        super(R.layout.activity_edit_note);
        // Starts at -1 so onResume does not move the caret before onPause has stored a real
        // position.
        this.savedCursorPosition = -1;
    }

    /**
     * With the title field focused, the title group and select icon are hidden. Otherwise they
     * change only while richMenuGroup exists and is not visible: the title group follows
     * isEditMode and the select icon is shown. If richMenuGroup is null, the second branch does
     * nothing.
     */
    private void updateMenuVisibility(boolean isEditMode) {
        AppCompatEditText titleEdit = getTitleEdit();
        if (titleEdit != null && titleEdit.hasFocus()) {
            if (titleGroup != null) {
                titleGroup.setVisibility(View.GONE);
            }
            if (selectIcon != null) {
                selectIcon.setVisibility(View.GONE);
            }
        } else {
            if (richMenuGroup != null && richMenuGroup.getVisibility() != View.VISIBLE) {
                if (titleGroup != null) {
                    titleGroup.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
                }
                if (selectIcon != null) {
                    selectIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Runs after every body edit. Over 20000 characters it cuts the overflow from just before the
     * cursor and returns early, so the change tracking and save below are skipped for that call.
     * At or under the limit it marks the note changed, clears a checked time when the focused body
     * diverges from the stored text, and saves.
     */
    private void enforceCharacterLimit() {
        final int MAX_CHARS = 20000;
        // String.valueOf turns a missing editor into the text "null", so the logged length is
        // never taken on null.
        DebugLogger.debug("Notein", String.valueOf(String.valueOf(noteEditor != null ? noteEditor.getText() : null).length()));
        if (noteEditor != null && noteEditor.getText() != null) {
            if (noteEditor.getText().toString().length() > MAX_CHARS) {
                if (contentScroll != null) {
                    contentScroll.clearFocus();
                }
                try {
                    int cursorPosition = noteEditor != null ? noteEditor.getSelectionStart() : 0;
                    String newText = noteEditor == null || noteEditor.getText() == null ? "" : noteEditor.getText().toString();
                    String oldText = NoteTextHelper.getNormalText(getNote(), false);
                    // No trim when the editor already matches the note's stored plain text, but
                    // the toast still follows.
                    if (!newText.equals(oldText)) {
                        int i = noteEditor != null ? noteEditor.getSelectionStart() : -1;
                        CharSequence s = noteEditor == null || noteEditor.getText() == null ? "" : noteEditor.getText();
                        // Overflow is taken back from the cursor: with 20005 characters and the
                        // cursor at 120, start = 120 - |20000 - 20005| = 115, so characters
                        // 115..120 are deleted and 20000 remain.
                        int start = i - java.lang.Math.abs(MAX_CHARS - s.length());
                        // When the cursor sits closer to the start than the overflow (start below
                        // 0), or there is no selection, nothing is deleted.
                        if ((i != -1 && start >= 0)) {
                            SpanUtils.deleteRange(noteEditor != null ? noteEditor.getEditableText() : null, start, i);
                            RichEditText view = noteEditor;
                            if (view != null) {
                                // The trim is followed by clearing undo/redo history, so undo
                                // cannot step back past this point.
                                HistoryManager undoRedoHelper = view.getUndoRedoHelper();
                                if (undoRedoHelper != null) {
                                    undoRedoHelper.clear();
                                }
                            }
                        }
                        if (noteEditor != null) {
                            noteEditor.requestFocus();
                        }
                        // cursorPosition was read before the deletion: if it now lies past the
                        // shorter text the caret goes to the end, otherwise to one before it, for
                        // example 120 becomes 119; an original 0 gives -1 and is skipped.
                        if (cursorPosition > CursorUtils.getTextLength(noteEditor)) {
                            CursorUtils.setSelection(noteEditor, CursorUtils.getTextLength(noteEditor));
                        } else {
                            int pos = cursorPosition - 1;
                            if (pos != -1) {
                                CursorUtils.setSelection(noteEditor, pos);
                            }
                        }
                    }
                    // The timestamp below is refreshed on every over-limit edit, so the toast
                    // shows only after a 500 ms gap: edits at 0 ms and 300 ms show one toast, and
                    // steady typing keeps it from repeating.
                    if ((System.currentTimeMillis() - lastLimitToastTime) > 500) {
                        FeedbackUtils.showToast(this,
                                getResources().getString(R.string.notepad_exceed_character_limit));
                    }
                    lastLimitToastTime = System.currentTimeMillis();
                    return;
                } catch (java.lang.Exception exception) {
                    Logger.INSTANCE.logException(exception, "mle");
                    return;
                }
            }
        }
        // During an undo or redo step nothing is marked changed and nothing is saved.
        if (!(noteEditor != null && noteEditor.isUndoRedoing())) {
            String currentText = noteEditor == null || noteEditor.getText() == null ? "" : noteEditor.getText().toString();
            if (!currentText.equals(NoteTextHelper.getNormalText(getNote(), false))) {
                setUpdateTimeOnSave(true);
                setContentChanged(true);
            }
            // When the body of a note with a checked time is edited with focus, the time is set to
            // 0 and updateView re-picks the text color from hasTimeChecked.
            if (getNote().hasTimeChecked()) {
                String editedContent = (NoteTextHelper.getNormalText(getNote(), false));
                String editorText = noteEditor == null || noteEditor.getText() == null ? "" : noteEditor.getText().toString();
                if (!Intrinsics.areEqual(editedContent, editorText) && noteEditor != null && noteEditor.hasFocus()) {
                    getNote().setTimeChecked(0L);
                    updateView(null);
                }
            }
            // Only edits made while the body has focus are saved from here; content loaded in by
            // code while the body lacks focus is not written back by this call.
            if (noteEditor != null && noteEditor.hasFocus()) {
                saveContent();
            }
        }
    }

    /**
     * Switches the editor and scroll view to software layers on API 26 and 27 only; other versions
     * keep their default layer type.
     */
    private void disableLayerTypeOnOreo() {
        if ((android.os.Build.VERSION.SDK_INT
                == android.os.Build.VERSION_CODES.O) || (android.os.Build.VERSION.SDK_INT ==
                android.os.Build.VERSION_CODES.O_MR1)) {
            if ((noteEditor != null)) noteEditor.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE,
                    null);
            if ((contentScroll != null)) contentScroll.setLayerType(android.view.View.LAYER_TYPE_SOFTWARE,
                    null);
        }
    }

    /**
     * A non-empty selection raises the content-changed flag, and a raised flag requests an
     * update-time on save. Selection 3..8 counts as a selection; 5..5, or -1 at either end, does
     * not.
     */
    private void updateSelectionState() {

        if (this.noteEditor != null) {
            int selectionEnd;
            int selectionStart = this.noteEditor.getSelectionStart();
            boolean hasSelection = (selectionStart == (selectionEnd = this.noteEditor.getSelectionEnd()) || selectionStart == -1 || selectionEnd == -1) == false;

            // The flag is combined, not assigned: a collapsed or missing selection keeps the
            // earlier change state.
            this.setContentChanged(this.isContentChanged() || hasSelection);
            if (this.isContentChanged()) {
                this.setUpdateTimeOnSave(true);
            }
        }
    }

    /**
     * Converts the touch point into a text offset and, in reading mode with no ranged selection,
     * opens the link dialog for the first ClickableSpan at that offset.
     */
    private void handleLinkClick(TextView view, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Touch coordinates are view-relative, so the padding (26 px on top, set in
        // setupListeners) is removed and the scroll added: a tap at y=100 with scrollY 400 maps to
        // layout y 474.
        x -= view.getTotalPaddingLeft();
        y -= view.getTotalPaddingTop();
        int scrolledX = x + view.getScrollX();
        int scrolledY = y + view.getScrollY();
        Layout layout = view.getLayout();
        int line = layout.getLineForVertical(scrolledY);
        int clickOffset = layout.getOffsetForHorizontal(line, scrolledX);
        Editable text = noteEditor == null ? null : noteEditor.getText();
        ClickableSpan[] links = text == null ? null : text.getSpans(clickOffset, clickOffset, ClickableSpan.class);
        // Ignored when no span lies at the offset or edit mode is on, so links can only be
        // followed while reading.
        if (links != null && links.length != 0 && !Intrinsics.areEqual(isEditModeLive.getValue(), Boolean.TRUE) && links[0] != null) {
            Integer selectionStart = noteEditor == null ? null : Integer.valueOf(noteEditor.getSelectionStart());
            Integer selectionEnd = noteEditor == null ? null : Integer.valueOf(noteEditor.getSelectionEnd());
            // A ranged selection means the user is selecting text, not tapping a link.
            if (Intrinsics.areEqual(selectionStart, selectionEnd)) {
                Editable startText = noteEditor == null ? null : noteEditor.getText();
                Integer start = startText == null ? null : Integer.valueOf(startText.getSpanStart(links[0]));
                Editable endText = noteEditor == null ? null : noteEditor.getText();
                Integer endPosition = endText == null ? null : Integer.valueOf(endText.getSpanEnd(links[0]));
                if (start != null && endPosition != null && start != -1 && endPosition != -1
                        && start <= endPosition && endPosition != clickOffset) {
                    String selectedText = null;
                    if (noteEditor != null && noteEditor.getText() != null) {
                        selectedText = noteEditor.getText().subSequence(start, endPosition).toString();
                    }
                    // Empty spans (end equal to start) clear the flag instead of opening the
                    // dialog.
                    if (endPosition != -1 && start != -1 && endPosition > start && selectedText != null) {
                        isLinkSelecting = true;
                        showLinkDialog(selectedText, clickOffset, links[0], view);
                    } else {
                        isLinkSelecting = false;
                    }
                }
            }
        }
    }

    /**
     * Removes every BackgroundColorSpan from the title field and then from the body. The editable
     * is fetched again for each span, and a missing view or editable skips that removal.
     * onKeyboardChanged calls it when the note has extra text.
     */
    private void clearHighlightSpans() {
        BackgroundColorSpan[] spans;
        BackgroundColorSpan[] spans1;
        int tSpan;
        Editable textEditable;
        AppCompatEditText titleEdit = this.getTitleEdit();
        if (titleEdit != null && (textEditable = titleEdit.getEditableText()) != null) {
            AppCompatEditText titleEdit1 = this.getTitleEdit();
            CharSequence titleText = titleEdit1 == null || titleEdit1.getText() == null ? "" : titleEdit1.getText();
            spans1 = textEditable.getSpans(0, titleText.length(), BackgroundColorSpan.class);
        } else {
            spans1 = null;
        }
        if (spans1 != null) {
            BackgroundColorSpan[] tArray = spans1;
            int nLength = spans1.length;
            for (tSpan = 0; tSpan < nLength; ++tSpan) {
                BackgroundColorSpan tElement = tArray[tSpan];
                AppCompatEditText titleEdit2 = this.getTitleEdit();
                if (titleEdit2 == null) continue;
                textEditable = titleEdit2.getEditableText();
                if (textEditable == null) continue;
                textEditable.removeSpan(tElement);
            }
        }
        if (this.noteEditor != null && (textEditable = this.noteEditor.getEditableText()) != null) {
            CharSequence editorText = this.noteEditor.getText() == null ? "" : this.noteEditor.getText();
            spans = textEditable.getSpans(0, editorText.length(), BackgroundColorSpan.class);
        } else {
            spans = null;
        }
        if (spans != null) {
            BackgroundColorSpan[] nLength = spans;
            int tArray = spans.length;
            for (tSpan = 0; tSpan < tArray; ++tSpan) {
                BackgroundColorSpan tElement = nLength[tSpan];
                if (this.noteEditor == null) continue;
                textEditable = this.noteEditor.getEditableText();
                if (textEditable == null) continue;
                textEditable.removeSpan(tElement);
            }
        }
    }

    /**
     * Copies type, text and styles from each paragraph into a new RichTextItem in the same order,
     * the shape RichTextParser serializes; an empty list gives an empty list.
     */
    private List<RichTextItem> convertToItems(List<Paragraph> paragraphs) {
        List<RichTextItem> list = new ArrayList<RichTextItem>();
        for (Paragraph element : paragraphs) {
            RichTextItem tRichTextItem = new RichTextItem();
            tRichTextItem.setType(element.getType());
            tRichTextItem.setText(element.getText());
            tRichTextItem.setStyles(element.getStyles());
            list.add(tRichTextItem);
        }
        return list;
    }

    /**
     * The menu is hidden and richMenuVisible cleared only if it was showing, but the keyboard is
     * shown in either case.
     */
    private void hideRichMenu() {
        View view = richMenuGroup;
        boolean visible = view != null && view.getVisibility() == View.VISIBLE;
        if (visible) {
            if (richMenuGroup != null) {
                richMenuGroup.setVisibility(View.GONE);
            }
            richMenuVisible.setValue(false);
        }
        KeyboardUtils.showKeyboard(noteEditor);
    }

    /**
     * Registers four style buttons with the editor: bold, italic and underline switch drawables,
     * while the heading button switches text color. The text-style label gets its own click
     * handler.
     */
    private void setupFormatButtons() {
        if (boldIcon != null) {
            boldIcon.isSelected();
        }
        RichEditText view = noteEditor;
        if (view != null) {
            view.addStyleButton(new StyleButton.Builder().setType("bold").setImageView(boldIcon).setNormalDrawable(R.drawable.ic_txt_bold).setSelectedDrawable(R.drawable.ic_txt_bold_select).setClickView(boldIcon).build());
        }
        view = noteEditor;
        if (view != null) {
            view.addStyleButton(new StyleButton.Builder().setType("italic").setImageView(italicIcon).setNormalDrawable(R.drawable.ic_txt_italic).setSelectedDrawable(R.drawable.ic_txt_italic_select).setClickView(italicIcon).build());
        }
        view = noteEditor;
        if (view != null) {
            view.addStyleButton(new StyleButton.Builder().setType("underline").setImageView(underlineIcon).setNormalDrawable(R.drawable.ic_txt_underline).setSelectedDrawable(R.drawable.ic_txt_underline_select).setClickView(underlineIcon).build());
        }
        view = noteEditor;
        if (view != null) {
            view.addStyleButton(new StyleButton.Builder().setType("block_headline").setTextView(headingText).setNormalColor(ContextUtils.getColor(this, R.color.text_color_main)).setSelectedColor(ContextUtils.getColor(this, R.color.color_blue)).setClickView(headingText).build());
        }
        AppCompatTextView textStyleText = this.textStyleText;
        if (textStyleText != null) {
            // Tapping the text-style label clears the styles of the current selection and marks
            // the label selected in blue.
            ViewClickHelper.setOnClick(textStyleText, () -> {
                RichTextController richTextController;
                if (this.noteEditor != null && (richTextController = this.noteEditor.getRichUtils()) != null) {
                    richTextController.clearSelectionStyles();
                }
                if (this.textStyleText != null) {
                    this.textStyleText.setSelected(true);
                }
                if (this.textStyleText != null) {
                    this.textStyleText.setTextColor(ContextUtils.getColor(this, R.color.color_blue));
                }
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Clears the body, then inserts every item of type block_normal_text, block_headline or
     * block_quote, skipping null or other types. Highlights keywords when the note has extra text
     * and resets history. It then stores the serialized form as lastContent.
     */
    private void loadContentItems(List<RichTextItem> items) {
        if (noteEditor != null) {
            Editable editable = noteEditor.getEditableText();
            if (editable != null) {
                editable.clear();
            }
        }
        int index = 0;
        for (Iterator<RichTextItem> iterator = items.iterator(); iterator.hasNext(); ++index) {
            RichTextItem richTextItem = iterator.next();
            if (noteEditor != null) {
                // The insert flag is true for all but the last list index: with three items,
                // indices 0 and 1 pass true and 2 passes false. The index counts skipped items
                // too, so if the last item is skipped, every inserted paragraph gets true.
                noteEditor.setInsertText(index != items.size() - 1);
            }
            String type = richTextItem.getType();
            if (type == null) continue;
            if (!type.equals("block_normal_text") && !type.equals("block_headline") && !type.equals("block_quote")) {
                continue;
            }
            Paragraph paragraph = new Paragraph();
            paragraph.setType(richTextItem.getType());
            paragraph.setText(richTextItem.getText());
            paragraph.setStyles(richTextItem.getStyles());
            if (noteEditor != null) {
                noteEditor.insertParagraph(paragraph, index != items.size() - 1);
            }
        }
        if (getNote().getNoteExtra().length() > 0) {
            highlightKeyword(noteEditor != null ? noteEditor.getEditableText() : null);
        }
        // History is reset only after every insert and highlight has been applied.
        if (noteEditor != null) {
            noteEditor.resetHistory();
        }
        List<Paragraph> editorParagraphs = noteEditor != null ? noteEditor.getContent() : null;
        if (editorParagraphs == null) {
            return;
        }
        // The baseline is re-read from the editor instead of taking the stored string, so
        // saveContent compares two serializations of editor content.
        List<RichTextItem> convertedItems = convertToItems(editorParagraphs);
        lastContent = RichTextParser.INSTANCE.serialize(convertedItems);
    }

    /**
     * Always writes the serialized editor paragraphs into the note when the editor returns
     * content; the comparison with lastContent only decides whether the update time is requested.
     */
    private void saveContent() {
        List<Paragraph> editorParagraphs = this.noteEditor != null ? this.noteEditor.getContent() : null;
        if (editorParagraphs == null) {
            return;
        }
        List<RichTextItem> convertedItems = this.convertToItems(editorParagraphs);
        String currentContent = RichTextParser.INSTANCE.serialize(convertedItems);

        boolean hasChanges = !Intrinsics.areEqual(currentContent, lastContent);
        if (hasChanges) {
            this.setUpdateTimeOnSave(true);
        }
        this.getNote().setNoteContent(currentContent);
    }

    /**
     * Rich-text notes are parsed into items and loaded paragraph by paragraph; an empty stored
     * content returns early and leaves the editor as it was. Other notes are set as highlighted
     * plain text and their history reset.
     */
    private void loadNoteContent() {
        if (getNote().isRichText(false)) {
            if (TextUtils.isEmpty(getNote().getNoteContent())) {
                return;
            }
            List<RichTextItem> items = RichTextParser.INSTANCE.parse(getNote().getNoteContent());
            this.loadContentItems(items);
        } else {
            if (this.noteEditor != null) {
                this.noteEditor.setText(buildHighlightedText(getNote().getNoteContent()));
            }
            if (this.noteEditor != null) {
                this.noteEditor.resetHistory();
            }
        }
    }

    /**
     * A ranged selection lets the controller recompute button states. A collapsed one posts "not
     * heading" to the controller's style LiveData, which the observer in setupListeners uses to
     * select or clear the text-style label. A -1 end does nothing.
     */
    private void updateStyleState() {
        int selectionStart = this.noteEditor != null ? this.noteEditor.getSelectionStart() : 0;
        int selectionEnd = this.noteEditor != null ? this.noteEditor.getSelectionEnd() : 0;
        if (!(selectionStart == -1 || selectionEnd == -1)) {
            if (selectionStart != selectionEnd) {
                RichTextController richTextController;
                if (this.noteEditor != null && (richTextController = this.noteEditor.getRichUtils()) != null) {
                    richTextController.updateStyleState();
                }
            } else {
                MutableLiveData<Boolean> textSelectedLiveData;
                RichTextController richTextController;
                if (this.noteEditor != null && (richTextController = this.noteEditor.getRichUtils()) != null
                        && (textSelectedLiveData = richTextController.getStyleChangeLiveData()) != null) {
                    // Example: with the heading button selected, false is posted and the
                    // text-style label turns back to the main color.
                    boolean headingSelected = this.headingText != null && this.headingText.isSelected();
                    textSelectedLiveData.setValue(!headingSelected);
                }
            }
        }
    }

    /**
     * The select icon is selected only in edit mode (onKeyboardChanged sets it), where a tap hides
     * the keyboard. Otherwise a tap shows the keyboard, focuses the body and puts the caret at the
     * end of the text.
     */
    private void toggleSelectMode() {
        boolean selected = this.selectIcon != null && this.selectIcon.isSelected();
        if (selected) {
            KeyboardUtils.hideKeyboard(this.noteEditor);
        } else {
            KeyboardUtils.showKeyboard(this.noteEditor);
            if (this.noteEditor != null) {
                this.noteEditor.requestFocus();
            }
            CharSequence text = this.noteEditor == null || this.noteEditor.getText() == null ? "" : this.noteEditor.getText();
            CursorUtils.setSelection(this.noteEditor, text.length());
        }
    }

    /**
     * Positive puts the caret at the tapped offset, then sends an email when the link text passes
     * EmailValidator and otherwise runs the span's own onClick; failures are logged. Negative
     * re-enables and focuses the editor, puts the caret at the tap and shows the keyboard. Dismiss
     * clears isLinkSelecting and re-enables the editor that onEditorTouchEvent disabled.
     */
    private void showLinkDialog(String linkText, int clickOffset, ClickableSpan clickableSpan, TextView textView) {
        CommonDialogHelper.showContentDialog(this, R.layout.dialog_choose_link_type,
                linkText, new ActionCallback() {

                    @Override
                    public void onPositive() {
                        DefaultGuideCallbacks.onPositive(this);
                        try {
                            CursorUtils.setSelection(EditNoteActivity.this.noteEditor, clickOffset);
                            if (EmailValidator.INSTANCE.isValid(linkText)) {
                                EmailSender.sendEmail(EditNoteActivity.this, linkText);
                            } else {
                                clickableSpan.onClick(textView);
                            }
                        } catch (Exception exception) {
                            Logger.INSTANCE.logException(exception, null);
                        }
                    }

                    @Override
                    public void onNegative() {
                        DefaultGuideCallbacks.onNegative(this);
                        if (EditNoteActivity.this.noteEditor != null) {
                            EditNoteActivity.this.noteEditor.setEnabled(true);
                        }
                        if (EditNoteActivity.this.noteEditor != null) {
                            EditNoteActivity.this.noteEditor.requestFocus();
                        }
                        if (clickOffset != -1) {
                            CursorUtils.setSelection(EditNoteActivity.this.noteEditor, clickOffset);
                        }
                        KeyboardUtils.showKeyboard(EditNoteActivity.this.noteEditor);
                    }

                    @Override
                    public void onDismiss() {
                        EditNoteActivity.this.isLinkSelecting = false;
                        if (EditNoteActivity.this.noteEditor != null) {
                            EditNoteActivity.this.noteEditor.setEnabled(true);
                        }
                        DefaultGuideCallbacks.onDismiss(this);
                    }
                });
    }

    /**
     * Used by both content-area views: focuses the body, requests soft input, hides the menu if it
     * is showing (0 and 8 are View.VISIBLE and View.GONE) and shows the keyboard.
     */
    private void focusEditorAndHideMenu() {
        if (this.noteEditor != null) {
            this.noteEditor.requestFocus();
        }
        if (this.noteEditor != null) {
            KeyboardUtils.showSoftInput(this.noteEditor);
        }

        View view = this.richMenuGroup;
        boolean visible = view != null && this.richMenuGroup.getVisibility() == 0;
        if (visible) {
            if (this.richMenuGroup != null) {
                this.richMenuGroup.setVisibility(8);
            }
            this.richMenuVisible.setValue(false);
        }
        KeyboardUtils.showKeyboard(this.noteEditor);
    }

    /**
     * Makes the menu group visible and sets richMenuVisible after 300 ms, the same length as the
     * animation's duration. Setting the flag triggers updateStyleState through its observer.
     * Without a menu group nothing is posted.
     */
    private void animateShowMenu() {
        TranslateAnimation animation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 1.0f, 1, 0.0f);
        animation.setDuration(300L);
        View view = this.richMenuGroup;
        if (view != null) {
            view.postDelayed(() -> {
                if (this.richMenuGroup != null) {
                    this.richMenuGroup.setVisibility(View.VISIBLE);
                }
                this.richMenuVisible.setValue(true);
            }, 300);
        }

        animation.start();
    }

    /**
     * On finger-up the formatting menu is hidden, then the link check runs. If that check opened a
     * dialog, the editor is disabled in the same event. Returning false lets the editor handle the
     * touch as usual.
     */
    private boolean onEditorTouchEvent(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            View view2 = this.richMenuGroup;
            boolean visible = view2 != null && this.richMenuGroup.getVisibility() == 0;
            if (visible) {
                if (this.richMenuGroup != null) {
                    this.richMenuGroup.setVisibility(View.GONE);
                }
                this.richMenuVisible.setValue(false);
            }
        }
        if (view instanceof TextView) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                this.handleLinkClick((TextView) view, event);
            }
            if (this.isLinkSelecting && this.noteEditor != null) {
                this.noteEditor.setEnabled(false);
            }
        }
        return false;
    }

    /**
     * Opening branch, taken after the editor-menu icon was tapped: hides the title group and
     * select icon and shows the menu. Closing branch: hides the menu, restores the title bar,
     * drops body focus, leaves edit mode and re-applies highlights when the note has extra text.
     * Either branch then saves a changed non-empty note and resets the select icon.
     */
    private void toggleEditMode() {
        AppCompatEditText titleEdit = getTitleEdit();
        if (titleEdit != null) {
            titleEdit.clearFocus();
        }

        if (isEditorMenuOpened) {
            if (titleGroup != null) {
                titleGroup.setVisibility(View.GONE);
            }
            if (selectIcon != null) {
                selectIcon.setVisibility(View.GONE);
            }
            isEditorMenuOpened = false;
            animateShowMenu();
        } else {
            if (richMenuGroup != null) {
                richMenuGroup.setVisibility(View.GONE);
            }
            richMenuVisible.setValue(false);
            if (titleGroup != null) {
                titleGroup.setVisibility(View.VISIBLE);
            }
            if (selectIcon != null) {
                selectIcon.setVisibility(View.VISIBLE);
            }
            if (noteEditor != null) {
                noteEditor.clearFocus();
            }
            isEditModeLive.setValue(false);
            boolean hasHighlightedText = getNote().getNoteExtra().length() > 0;
            if (hasHighlightedText) {
                AppCompatEditText titleEdit1 = getTitleEdit();
                if (titleEdit1 != null) {
                    AppCompatEditText titleEdit2 = getTitleEdit();
                    CharSequence titleText = titleEdit2 == null || titleEdit2.getText() == null ? "" : titleEdit2.getText();
                    titleEdit1.setText(buildHighlightedText(titleText.toString()));
                }
                highlightKeyword(noteEditor != null ? noteEditor.getEditableText() : null);
            }
        }
        // A changed but empty note is neither saved nor toasted here; the change flag is cleared
        // only when a save happens.
        boolean contentChanged = isContentChanged() && !isNoteEmpty();
        if (contentChanged) {
            saveContent();
            if (noteEditor != null) {
                // The saved toast is posted 500 ms later on the editor's handler.
                noteEditor.postDelayed(() -> FeedbackUtils.showSavedToast(this), 500);
            }

            setContentChanged(false);
        }
        isLinkSelecting = false;
        if (selectIcon != null) {
            selectIcon.setImageResource(R.drawable.ic_txt_edit);
        }
        if (selectIcon != null) {
            selectIcon.setSelected(false);
        }
    }

    /**
     * Before the base share runs, the note takes the current title and the body as plain text;
     * toString drops the spans, so no formatting is carried.
     */
    @Override
    public void shareNote() {
        AppCompatEditText titleEdit = getTitleEdit();
        String title = titleEdit == null || titleEdit.getText() == null ? "" : titleEdit.getText().toString();
        getNote().setNoteTitle(title);
        String content = noteEditor == null || noteEditor.getText() == null ? "" : noteEditor.getText().toString();
        getNote().setNoteContent(content);
        super.shareNote();
    }

    /**
     * With the formatting menu showing, it is closed, the select icon restored, body focus dropped
     * and content saved before the base menu opens.
     */
    @Override
    public void onBeforeShowMore() {
        boolean stateChange;
        View view = this.richMenuGroup;

        stateChange = view != null && this.richMenuGroup.getVisibility() == View.VISIBLE;

        if (stateChange) {
            if (this.richMenuGroup != null) {
                this.richMenuGroup.setVisibility(View.GONE);
            }
            this.richMenuVisible.setValue(false);
            if (this.selectIcon != null) {
                this.selectIcon.setVisibility(View.VISIBLE);
            }
            if (this.noteEditor != null) {
                this.noteEditor.clearFocus();
            }
            this.saveContent();
        }
        super.onBeforeShowMore();
    }

    /**
     * In day mode the body background follows the note's color; in night mode the background is
     * left unchanged. The text turns dark gray when the note has a checked time and uses the main
     * color otherwise.
     */
    @Override
    public void updateView(Boolean nightMode) {
        super.updateView(nightMode);
        boolean isNightMode = AppSettings.instance.isNightMode(this);
        if (!isNightMode) {
            if (noteEditor != null) {
                noteEditor.setBackgroundColor(ContextUtils.getColor(this, NoteColorMapper.instance.getColorBgRes(getNote().getNoteColor())));
            }
        }
        if (getNote().hasTimeChecked()) {
            if (noteEditor != null) {
                noteEditor.setTextColor(ContextUtils.getColor(this, R.color.color_darkGray));
            }
        } else {
            if (noteEditor != null) {
                noteEditor.setTextColor(ContextUtils.getColor(this, R.color.text_color_main));
            }
        }
    }

    /**
     * Back first closes the formatting menu and only leaves the screen when the menu is not
     * showing.
     */
    @Override
    public void onBackPressed() {
        boolean stateChange;
        View view = richMenuGroup;

        stateChange = view != null && richMenuGroup.getVisibility() == View.VISIBLE;

        if (stateChange) {
            hideRichMenu();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Logs the page view before the base setup. The extra defaults to 0, so `from` is null only
     * when there is no intent. A missing intent or a non-zero CalendarTime counts as the calendar
     * page; 0 counts as the notes page.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Long from = intent == null ? null : intent.getLongExtra("CalendarTime", 0L);
        boolean stateChangeO = from == null || from != 0L;
        if (stateChangeO) {
            AnalyticsEvents.INSTANCE.logCalendarPage("txt_show");
        } else {
            AnalyticsEvents.INSTANCE.logNotesPage("txt_show");
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Clears the cached note once the screen is gone, so a later screen cannot pick up this note
     * from the cache.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        NoteCache.INSTANCE.setCachedNote(null);
    }

    /**
     * Unless opened from the toolbar, the note is put in NoteCache before the cursor, title and
     * content are written into it. The base pause runs last.
     */
    @Override
    protected void onPause() {
        if (!getIntent().getBooleanExtra("isFromToolbar", false)) {
            NoteCache.INSTANCE.setCachedNote(getNote());
        }
        savedCursorPosition = this.noteEditor != null ? this.noteEditor.getSelectionStart() : -1;
        AppCompatEditText titleEdit = this.getTitleEdit();
        getNote().setNoteTitle(String.valueOf(titleEdit != null ? titleEdit.getText() : null));
        this.saveContent();
        super.onPause();
    }

    /**
     * Unless opened from the toolbar or a reminder, the note is replaced by the cached copy when
     * the ids match, and the title and body are refilled. A pending save outside a reminder then
     * restores focus; in every other case the reminder-shown flag is reset.
     */
    @Override
    protected void onResume() {

        if (!getIntent().getBooleanExtra("isFromToolbar", false)
                && !isFromReminder()) {
            NoteEntity cachedNote = NoteCache.INSTANCE.getCachedNote();
            if (cachedNote != null && cachedNote.getNoteId() == getNote().getNoteId()) {
                setNote(cachedNote);
            }
            AppCompatEditText titleEdit = getTitleEdit();
            if (titleEdit != null) {
                titleEdit.setText(getNote().getNoteTitle());
            }
            this.loadNoteContent();
        }

        isLinkSelecting = false;

        if (isPendingSave() && (isReminderShown() == false)) {
            // TRUE restores the keyboard on the title field.
            if (Intrinsics.areEqual(this.getFocusGained(), Boolean.TRUE)) {
                KeyboardUtils.showKeyboard(this.getTitleEdit());
                AppCompatEditText titleEdit = this.getTitleEdit();
                if (titleEdit != null) {
                    KeyboardUtils.showSoftInput(titleEdit);
                }
            }

            // FALSE is set whenever the body gains focus; the menu is hidden and the caret and
            // keyboard return to the body, provided onPause saved a position.
            if (Intrinsics.areEqual(this.getFocusGained(), Boolean.FALSE)) {
                boolean stateChange;
                View view = this.richMenuGroup;

                stateChange = view != null && this.richMenuGroup.getVisibility() == 0;

                if (stateChange) {
                    if (this.richMenuGroup != null) {
                        this.richMenuGroup.setVisibility(8);
                    }
                    this.richMenuVisible.setValue(false);
                }
                if (this.savedCursorPosition != -1) {
                    KeyboardUtils.showKeyboard(this.noteEditor);
                    CursorUtils.setSelection(this.noteEditor, this.savedCursorPosition);
                }
            }

            // Both flags are cleared so the restore runs only once per pending save.
            this.setFocusGained(null);
            this.setPendingSave(false);
        } else {
            this.setReminderShown(false);
        }
        super.onResume();
    }

    /**
     * Binds every view field first, because disableLayerTypeOnOreo and setupFormatButtons read
     * them. It then wires touch, text and click listeners, records the menu baseline, and connects
     * the LiveData observers that keep the icons and labels in step with the editor.
     */
    @SuppressLint(value = {"ClickableViewAccessibility"})
    @Override
    public void setupListeners() {
        super.setupListeners();
        this.noteEditor = this.findViewById(R.id.et_note);
        this.contentScroll = this.findViewById(R.id.sc_content);
        this.menuView = this.findViewById(R.id.view_menu);
        this.titleGroup = this.findViewById(R.id.group_title);
        this.editorMenuIcon = this.findViewById(R.id.iv_editor_menu);
        this.undoIcon = this.findViewById(R.id.iv_undo);
        this.redoIcon = this.findViewById(R.id.iv_redo);
        this.selectIcon = this.findViewById(R.id.iv_select);
        this.richMenuGroup = this.findViewById(R.id.group_menu);
        this.closeIcon = this.findViewById(R.id.iv_close);
        this.boldIcon = this.findViewById(R.id.iv_bold);
        this.italicIcon = this.findViewById(R.id.iv_italic);
        this.underlineIcon = this.findViewById(R.id.iv_underline);
        this.headingText = this.findViewById(R.id.tv_heading);
        this.textStyleText = this.findViewById(R.id.tv_txt);

        this.disableLayerTypeOnOreo();
        if (noteEditor != null) {
            this.noteEditor.setOnTouchListener((v, event) -> EditNoteActivity.this.onEditorTouchEvent(v, event));
        }

        if ((noteEditor != null)) {
            // Padding is in pixels: 26 on top and 10 at the bottom, which handleLinkClick
            // subtracts through getTotalPaddingTop.
            noteEditor.setPadding(0, 26, 0, 10);
            noteEditor.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    EditNoteActivity.this.lastSelectionStart = (noteEditor != null) ? noteEditor.getSelectionStart() : -1;
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
            // Fires after every change to the body, including text set by the load methods, so
            // each one passes the limit check; saving inside it still requires focus.
            noteEditor.addTextChangedListener(new TextWatcher() {

                @Override
                public void afterTextChanged(Editable editable) {
                    EditNoteActivity.this.enforceCharacterLimit();
                }

                @Override
                public void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
                }
            });
            (noteEditor).setOnFocusChangeListener((v, hasFocus) -> {
                // Body focus marks focusGained FALSE, which onResume reads to restore the body
                // caret.
                if ((hasFocus)) {
                    setFocusGained(false);
                }
            });
        }
        View contentButton = this.findViewById(R.id.view_content);
        ViewClickHelper.setOnClick(contentButton, () -> {
            this.focusEditorAndHideMenu();
            return Unit.INSTANCE;
        });
        View contentButton1 = this.findViewById(R.id.view_content_1);
        ViewClickHelper.setOnClick(contentButton1, () -> {
            this.focusEditorAndHideMenu();
            return Unit.INSTANCE;
        });

        // Hides the keyboard and arms isEditorMenuOpened, so the next toggleEditMode call opens
        // the formatting menu.
        if ((editorMenuIcon != null)) {
            ViewClickHelper.setOnClick(editorMenuIcon, () -> {
                KeyboardUtils.hideKeyboard(noteEditor);
                this.isEditorMenuOpened = true;
                return Unit.INSTANCE;
            });
        }
        if ((selectIcon != null)) {
            ViewClickHelper.setOnClick(selectIcon, () -> {
                toggleSelectMode();
                return Unit.INSTANCE;
            });
        }

        if ((closeIcon != null)) {
            closeIcon.setOnClickListener(v -> this.hideRichMenu());
        }

        // Both sides of `&` are evaluated. For a note with empty title and body, the menu's window
        // position is recorded after layout and the keyboard is shown. Otherwise the position is
        // recorded 500 ms later.
        boolean isEmpty = getNote().getNoteTitle().length() == 0;
        if ((NoteTextHelper.getNormalText(EditNoteActivity.this.getNote(), false).length() == 0)
                & isEmpty) {
            if (menuView != null) {
                menuView.post(() -> {
                    if (menuView != null) {
                        menuView.getLocationInWindow(windowLocation);
                    }

                    KeyboardUtils.showKeyboard(noteEditor);
                });
            }
        } else {
            if (menuView != null) {
                menuView.postDelayed(() -> {
                    if ((menuView != null)) {
                        menuView.getLocationInWindow(windowLocation);
                    }
                }, 500);
            }
        }

        this.setupFormatButtons();

        if ((undoIcon != null)) {
            undoIcon.setOnClickListener(v -> {
                if ((noteEditor != null)) {
                    noteEditor.undo();
                }
            });
        }
        if ((redoIcon != null)) {
            redoIcon.setOnClickListener(v -> {
                if ((noteEditor != null)) {
                    noteEditor.redo();
                }
            });
        }

        // Undo and redo icons are enabled from the editor's availability LiveData, so they track
        // the history that enforceCharacterLimit and the load methods clear.
        if ((noteEditor != null)) {
            LiveData<Boolean> undoLiveData = noteEditor.getUndoRedoLiveData();
            if (undoLiveData != null) {
                undoLiveData.observe(this, isCanUndo -> {
                    if ((undoIcon != null)) {
                        undoIcon.setEnabled(isCanUndo);
                    }
                });
            }
        }
        if ((noteEditor != null)) {
            LiveData<Boolean> redoLiveData = noteEditor.getRedoRedoLiveData();
            if (redoLiveData != null) {
                redoLiveData.observe(this, isCanRedo -> {
                    if ((redoIcon != null)) {
                        redoIcon.setEnabled(isCanRedo);
                    }
                });
            }
        }

        // True from the base editable LiveData shows the title group and select icon; false hides
        // both.
        getEditableLiveData().observe(this, isShowRichMenu -> {
            if (titleGroup != null) {
                titleGroup.setVisibility((isShowRichMenu ? View.VISIBLE : View.GONE));
            }
            if (selectIcon != null) {
                selectIcon.setVisibility((!isShowRichMenu ? View.GONE : View.VISIBLE));
            }
        });

        richMenuVisible.observe(this, isShow -> {
            if (isShow) {
                this.updateStyleState();
            }
        });

        // Each editor style change raises the change flag for a ranged selection, then refreshes
        // the button states.
        if ((noteEditor != null)) {
            LiveData<Boolean> styleChangeLiveData = noteEditor.getStyleChangeLiveData();
            if (styleChangeLiveData != null) {
                styleChangeLiveData.observe(this, isStyleChange -> {
                    this.updateSelectionState();
                    this.updateStyleState();
                });
            }
        }

        isEditModeLive.observe(this, isEditMode -> {
            this.updateMenuVisibility(isEditMode);
        });

        // The controller's style LiveData selects the text-style label and colors it blue when
        // true, or the main color when false.
        if ((noteEditor != null && (noteEditor.getRichUtils() != null))) {
            LiveData<Boolean> textSelectedLiveData = noteEditor.getRichUtils().getStyleChangeLiveData();
            if (textSelectedLiveData != null) {
                textSelectedLiveData.observe(this, isSelect -> {
                    if (textStyleText != null) {
                        textStyleText.setSelected(isSelect);
                    }
                    if (isSelect) {
                        if (textStyleText != null) {
                            textStyleText.setTextColor(ContextUtils.getColor(this, R.color.color_blue));
                        }
                    } else {
                        if (textStyleText != null) {
                            textStyleText.setTextColor(ContextUtils.getColor(this, R.color.text_color_main));
                        }
                    }
                });
            }
        }
    }

    /**
     * After layout, the menu's current window Y is compared with the recorded baseline; only an
     * unchanged Y runs toggleEditMode. With a baseline of 1800, a menu pushed to 1100 skips the
     * toggle, while 1800 toggles.
     */
    @Override
    public void onKeyboardOpened(int n) {
        super.onKeyboardOpened(n);
        if (menuView != null) {
            menuView.post(() -> {
                int[] currentLocation = new int[2];
                if (menuView != null) {
                    menuView.getLocationInWindow(currentLocation);
                }

                boolean isSameY = windowLocation.length == 2 && currentLocation[1] == windowLocation[1];
                if (isSameY) {
                    EditNoteActivity.this.toggleEditMode();
                }
            });
        }
    }

    /**
     * Uses the same baseline check as the keyboard-opened callback: toggleEditMode runs only when
     * the menu is back at its recorded Y.
     */
    @Override
    public void onKeyboardHidden() {
        if (menuView != null) {
            menuView.post(() -> {
                int[] currentLocation = new int[2];
                if (menuView != null) {
                    menuView.getLocationInWindow(currentLocation);
                }
                boolean isSameY = windowLocation.length == 2 && currentLocation[1] == windowLocation[1];

                if (isSameY) {
                    EditNoteActivity.this.toggleEditMode();
                }
            });
        }
    }

    /**
     * Enters edit mode: sets isEditModeLive, cancels any link selection, removes highlight spans
     * when the note has extra text, and marks the select icon with the menu drawable. The title
     * bar shows only if the body has focus, and the formatting menu is hidden.
     */
    @Override
    public void onKeyboardChanged() {
        isEditModeLive.setValue(true);
        isLinkSelecting = false;
        if (getNote().getNoteExtra().length() > 0) {
            clearHighlightSpans();
        }
        if (selectIcon != null) {
            selectIcon.setImageResource(R.drawable.ic_menu_select);
        }
        if (selectIcon != null) {
            selectIcon.setSelected(true);
        }
        if (noteEditor != null && noteEditor.hasFocus()) {
            if (titleGroup != null) {
                titleGroup.setVisibility(View.VISIBLE);
            }
            if (selectIcon != null) {
                selectIcon.setVisibility(View.VISIBLE);
            }
        }
        if (richMenuGroup != null) {
            richMenuGroup.setVisibility(View.GONE);
        }
        richMenuVisible.setValue(false);
    }
}
