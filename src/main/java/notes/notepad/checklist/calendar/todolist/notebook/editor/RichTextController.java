/*
 * Connects a RichEditText to a set of style buttons keyed by the strings "bold", "italic",
 * "underline", "block_headline" and "block_quote". It adds or removes inline and block spans over
 * the selection or the current line, and keeps each button's active state matched to the spans
 * around the cursor. It also turns the text into Paragraph objects with relative StyleRanges, and
 * rebuilds styled text from them. A click goes through onStyleButtonClick and toggleStyle to
 * applyStyle or applyInlineStyle, and then history observers are notified through
 * ActionObservable. Selection changes go through onSelectionChanged, which merges and re-flags
 * spans at the cursor before refreshing button states and cursor height. Inserts made with
 * applyToNewText set collect in pendingText until a later call without it writes them into the
 * editor.
 */
package notes.notepad.checklist.calendar.todolist.notebook.editor;

import static android.text.Spanned.SPAN_MARK_MARK;
import static android.text.Spanned.SPAN_MARK_POINT;
import static android.text.Spanned.SPAN_POINT_MARK;
import static android.text.Spanned.SPAN_POINT_POINT;

import android.app.Activity;
import android.database.Observable;
import android.graphics.Color;
import android.text.Editable;
import android.text.ParcelableSpan;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import history.HistoryManager.HistoryEvent;
import history.HistoryManager.HistoryObserver;

import model.Paragraph;
import model.Paragraph.StyleRange;
import model.StyleButton;

import app.textstyle.BlockHeadlineSpan;
import app.textstyle.BlockStyled;
import app.textstyle.BoldSpan;
import app.textstyle.InlineStyled;
import app.textstyle.ItalicSpan;
import app.textstyle.QuoteSpan;
import app.textstyle.UnderlineTextSpan;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import richtext.SpanUtils;

import support.CursorUtils;

import support.KeyboardUtils;

/**
 * Every method works on the editor's live Editable, so span changes made here show at once unless
 * a method later replaces the text with setText.
 */
public class RichTextController {

    private final RichEditText editor;
    private final Activity activity;
    /**
     * Set to true just before applyStyle or clearSelectionStyles replaces the editor text with
     * setText. It is cleared only through setSuppressChange and is read through suppressChange().
     */
    private boolean suppressChange = false;
    private final ActionObservable actionObservable = new ActionObservable();
    /**
     * Collects insertions while applyToNewText is true. When a call without applyToNewText finds
     * it empty, it is first seeded with a copy of the editor text. It is reset to empty after each
     * write to the editor that does not throw.
     */
    private SpannableStringBuilder pendingText = new SpannableStringBuilder("");
    /**
     * updateStyleState sets it to false when any block span touches the selection, and to true
     * otherwise.
     */
    private final MutableLiveData<Boolean> styleChangeLiveData = new MutableLiveData<>(false);
    /**
     * Keyed by the button's style key. registerStyleButton stores a button even when its key is
     * null. A later button with the same key replaces the earlier entry. HashMap iteration order
     * is unspecified, so the loops over this map visit styles in no fixed order.
     */
    private final Map<String, StyleButton> styleButtons = new HashMap<>();

    /**
     * Listeners are attached here, so the editor starts calling back into this controller as soon
     * as it is constructed.
     */
    RichTextController(Activity activity, RichEditText editor) {
        this.activity = activity;
        this.editor = editor;

        initListeners();
    }

    /**
     * Sets or clears a block style. The range is the cursor's line for a collapsed or missing
     * selection; otherwise it runs from the start of the first selected line to the end of the
     * last, widened to cover the first block span found there. The button state, already flipped
     * by toggleStyle, decides whether to add or remove. With applyToNewText false, the Editable is
     * then written back into the editor.
     */
    private void applyStyle(StyleButton styleButton, boolean applyToNewText) {
        String style = styleButton.getStyleKey();
        if (style == null) return;
        // The start of this line is always the start of the range styled below; for a collapsed or
        // missing selection, its end is the end of the range too.
        int[] lineBounds = getLineBounds(SpanUtils.getSelectionOffset(editor, true), null);
        int selStart;
        int selEnd;
        // A start of -1 means there is no selection. Example: in "ab\ncd" with the cursor at 4,
        // getLineBounds gives [3,5], so the whole line "cd" is styled.
        if (editor.getSelectionStart() == -1 || editor.getSelectionStart() == editor.getSelectionEnd()) {
            selStart = lineBounds[0];
            selEnd = lineBounds[1];
        } else {
            int[] lineBounds2 = getLineBounds(SpanUtils.getSelectionOffset(editor, false), null);
            selStart = lineBounds[0];
            selEnd = lineBounds2[1];
            // Widening to the first existing block span makes the remove-and-reapply below cover
            // the whole block, so no part of it is left behind outside the selection. Only the
            // first span getSpans returns is considered.
            BlockStyled[] existingSpans =
                    editor.getEditableText().getSpans(selStart, selEnd, BlockStyled.class);
            if (existingSpans != null && existingSpans.length > 0) {
                int spanStart = editor.getEditableText().getSpanStart(existingSpans[0]);
                int spanEnd = editor.getEditableText().getSpanEnd(existingSpans[0]);
                if (spanStart < selStart) selStart = spanStart;
                if (spanEnd > selEnd) selEnd = spanEnd;
            }
        }
        Editable editable = editor.getEditableText();
        // Reached only through toggleStyle, which has already returned for keys with no span
        // class, so spanClass is not null here.
        Class spanClass = getSpanClass(style);
        if (styleButton.isActive()) {
            // A null class removes every BlockStyled span in the range, so a line carries either a
            // headline or a quote, never both.
            removeBlockSpans(null, selStart, selEnd);
            BlockStyled span = createBlockSpan(spanClass);
            if (span != null) {
                // A non-empty headline range gets one span per line from applyHeadlineToLines; an
                // empty line takes the single-span path below.
                if (selStart != selEnd && span instanceof BlockHeadlineSpan) {
                    applyHeadlineToLines(selStart, selEnd);
                } else {
                    // Other block styles, and an empty line, get one span whose flags come from
                    // getBlockSpanFlags.
                    SpanUtils.setBlockSpan(editable, span, selStart, selEnd, getBlockSpanFlags(style));
                }
            }
            // The cursor height follows the block's size, at 1.25 times the headline size or the
            // quote dimension.
            editor.setCursorHeight(getCursorHeight(style));
            // Only one block button stays active; inline buttons are left as they are.
            deactivateOtherStyles(style);
        } else {
            // Removal works from the line bounds of both selection ends again, without the
            // widening above, and removes only spans of this style's class.
            int[] lineBounds2 = getLineBounds(SpanUtils.getSelectionOffset(editor, true), null);
            int[] lineBounds3 = getLineBounds(SpanUtils.getSelectionOffset(editor, false), null);
            int lineStart = lineBounds2[0];
            removeBlockSpans(spanClass, lineStart, lineBounds3[1]);
            // The inline span list is captured before splitting, so the pieces splitStyleSpans
            // creates outside lineStart..selEnd are not in it and survive the removal loop below.
            // Turning a block style off this way also strips bold, italic and underline from those
            // lines.
            InlineStyled[] inlineSpanArr = editable.getSpans(lineStart, lineBounds3[1], InlineStyled.class);
            splitStyleSpans(lineStart, selEnd, BoldSpan.class);
            splitStyleSpans(lineStart, selEnd, ItalicSpan.class);
            splitStyleSpans(lineStart, selEnd, UnderlineTextSpan.class);
            if (inlineSpanArr != null) {
                for (InlineStyled inlineSpan : inlineSpanArr) {
                    SpanUtils.removeInlineSpan(editable, inlineSpan);
                }
            }
        }
        // The same Editable is set back into the editor with suppressChange raised, and focus and
        // the cursor at the old selection end are restored. A start of -1 skips all of this and
        // leaves suppressChange unchanged.
        if (!applyToNewText) {
            int selStart2 = editor.getSelectionStart(); // Lấy lại giá trị của selStart
            int selEnd2 = editor.getSelectionEnd();
            if (selStart2 == -1) return;
            suppressChange = true;
            editor.setText(editable);
            editor.requestFocus();
            CursorUtils.moveCursor(editor, selEnd2);
        }
    }

    /**
     * Looks at the character before the cursor, unless the cursor is at 0 or just after a newline;
     * then it looks at the character at the cursor. This way a cursor at the start of a line sees
     * its own line's block, not the one before it. Example: "ab\ncd" with the cursor at 3 checks
     * [3,4].
     */
    private boolean hasBlockStyleAtCursor(String style) {
        Editable editable = editor.getEditableText();
        int cursor = editor.getSelectionEnd();
        String txtStr = editable.toString();
        BlockStyled[] existingSpans = new BlockStyled[0];
        Class spanClass = getSpanClass(style);
        if (spanClass != null) {
            Object[] spans;
            if (cursor > 0 && txtStr.charAt(cursor - 1) != '\n') {
                spans = editable.getSpans(cursor - 1, cursor, spanClass);
            } else {
                spans = editable.getSpans(cursor, cursor + 1, spanClass);
            }
            // getSpans returns an array of spanClass's own type, so an inline class fails this
            // test and reports no block style.
            if (spans instanceof BlockStyled[]) {
                existingSpans = (BlockStyled[]) spans;
            }
        }
        return existingSpans.length > 0;
    }

    /**
     * Clears the span class over [min,max], keeping any styled parts that reach outside the range.
     * If the button is now active, it adds one fresh span over the range and merges it with
     * touching spans of the same class. Start and end may come in either order.
     */
    private void applyInlineStyle(int start, int end, Class spanClass, StyleButton styleButton) {
        InlineStyled[] inlineSpanArr = null;
        Editable editable = editor.getEditableText();
        if (editable == null) return;
        int min = Math.min(start, end);
        int max = Math.max(start, end);
        Object[] inlineSpanArr2 = editable.getSpans(min, max, spanClass);
        if (inlineSpanArr2 instanceof InlineStyled[]) {
            inlineSpanArr = (InlineStyled[]) inlineSpanArr2;
        }
        // The spans were fetched at 162, before splitting, so the outside pieces rebuilt here are
        // not removed by the loop that follows.
        splitStyleSpans(min, max, spanClass);

        if (inlineSpanArr != null) {
            for (InlineStyled inlineSpan : inlineSpanArr) {
                SpanUtils.removeInlineSpan(editable, inlineSpan);
            }
        }
        if (styleButton.isActive()) {
            int spanFlag;
            // A zero-length span at the cursor is made inclusive-inclusive so the next typed
            // characters fall inside it. A ranged span is exclusive-inclusive, so it grows only
            // when typing at its end.
            if (min == max) {
                spanFlag = SPAN_MARK_POINT;
            } else {
                spanFlag = SPAN_POINT_POINT;
            }
            InlineStyled span = createInlineSpan(spanClass);
            if (span != null) {
                SpanUtils.setInlineSpan(editable, span, min, max, spanFlag);
            }
            // Joins the new span with neighbours of the same class that touch min or max, so
            // adjacent bold runs become one span.
            normalizeSpans(min, max, spanClass);
        }
    }

    /**
     * Rebuilds, as new spans, the parts of existing spans of spanClass that extend outside
     * [start,end]. It does not remove the originals; callers do that afterwards. Example: bold
     * [2,10] with range [4,6] gives new bold spans [2,4] exclusive-exclusive and [6,10]
     * exclusive-inclusive. With several spans, it uses the first and last elements in getSpans
     * order.
     */
    private void splitStyleSpans(int start, int end, Class spanClass) {
        InlineStyled[] inlineSpanArr = null;
        if (start > end) {
            int temp = start;
            start = end;
            end = temp;
        }
        Editable editable = editor.getEditableText();
        Object[] styledSpans = editable.getSpans(start, end, spanClass);

        if (styledSpans instanceof InlineStyled[]) {
            inlineSpanArr = (InlineStyled[]) styledSpans;
        }
        // For a class whose array is not InlineStyled[], such as a block class, there is nothing
        // to split.
        if (inlineSpanArr == null) return;
        if (inlineSpanArr.length > 0) {
            if (inlineSpanArr.length == 1) {
                InlineStyled span = inlineSpanArr[0];
                int spanStart = editable.getSpanStart(span);
                int spanEnd = editable.getSpanEnd(span);
                if (spanStart < start) {
                    InlineStyled span1First = createInlineSpan(spanClass);
                    if (span1First != null) {
                        SpanUtils.setInlineSpan(editable, span1First, spanStart, start, SPAN_POINT_MARK);
                    }
                }
                if (spanEnd > end) {
                    InlineStyled span1Last = createInlineSpan(spanClass);
                    if (span1Last != null) {
                        SpanUtils.setInlineSpan(editable, span1Last, end, spanEnd, SPAN_POINT_POINT);
                    }
                }
            } else {
                InlineStyled first = inlineSpanArr[0];
                InlineStyled last = inlineSpanArr[inlineSpanArr.length - 1];

                int firstStart = editable.getSpanStart(first);
                if (firstStart < start) {
                    InlineStyled span1First = createInlineSpan(spanClass);
                    if (span1First != null) {
                        SpanUtils.setInlineSpan(editable, span1First, firstStart, start, SPAN_POINT_MARK);
                    }
                }

                int lastEnd = editable.getSpanEnd(last);
                if (lastEnd > end) {
                    InlineStyled span1Last = createInlineSpan(spanClass);
                    if (span1Last != null) {
                        SpanUtils.setInlineSpan(editable, span1Last, end, lastEnd, SPAN_POINT_POINT);
                    }
                }
            }
        }
    }

    /**
     * Decides whether typing at the cursor would carry this inline style. A span counts if the
     * cursor is strictly inside it, or if it starts at the cursor with an inclusive start
     * (MARK_*). It also counts if it ends at the cursor with an inclusive end and has non-zero
     * length. Example: bold [2,5] flagged POINT_POINT is on with the cursor at 5 and off with the
     * cursor at 2. Each matching span overwrites hasStyle, so the last match in getSpans order
     * decides.
     */
    private boolean hasInlineStyleAtCursor(String style) {
        Editable editable = editor.getEditableText();
        int cursor = editor.getSelectionEnd();
        InlineStyled[] inlineSpanArr = new InlineStyled[0];
        Class spanClass = getSpanClass(style);
        if (spanClass != null) {
            // A zero-width query also returns spans that only touch the cursor, which is why the
            // flags are checked below.
            Object[] spans = editable.getSpans(cursor, cursor, spanClass);
            if (spans instanceof InlineStyled[]) {
                inlineSpanArr = (InlineStyled[]) spans;
            }
        }
        if (inlineSpanArr.length <= 0) return false;
        boolean hasStyle = false;
        for (InlineStyled span : inlineSpanArr) {
            int spanStart = editable.getSpanStart(span);
            int spanEnd = editable.getSpanEnd(span);
            int spanFlags = editable.getSpanFlags(span);
            if (spanStart < cursor && spanEnd > cursor
                    || spanStart == cursor && (spanFlags == SPAN_MARK_POINT || spanFlags == SPAN_MARK_MARK)) {
                hasStyle = true;
            } else if (spanEnd == cursor && (spanFlags == SPAN_MARK_POINT || spanFlags == SPAN_POINT_POINT)) {
                // An empty span ending at the cursor does not count as styled
                hasStyle = spanStart != spanEnd;
            }
        }
        return hasStyle;
    }

    /**
     * Runs on each selection change. On an empty editor it puts the cursor at 0. For a collapsed
     * cursor it merges same-class inline spans that meet there. It re-flags spans that end at the
     * cursor, then rebuilds every button state and the cursor height. Finally it puts the
     * selection back in start-before-end order.
     */
    private void onSelectionChanged(int selStart) {
        Editable editable = editor.getEditableText();
        if (editable.length() <= 0 && selStart <= 0) {
            editor.requestFocus();
            CursorUtils.moveCursor(editor, 0);
        }
        for (String style : styleButtons.keySet()) {
            boolean isInlineStyle = isInlineStyle(style);
            Class spanClass = getSpanClass(style);
            // Merging runs only for a collapsed selection, that is, when both SpanUtils offsets
            // are equal.
            if (isInlineStyle && spanClass != null
                    && SpanUtils.getSelectionOffset(editor, true) == SpanUtils.getSelectionOffset(editor, false)) {
                normalizeSpans(selStart, selStart, spanClass);
            }
            // Replaces each registered style's span that ends exactly at the cursor with a fresh
            // one of fixed flags (see removeSpansEndingAt).
            if (spanClass != null) removeSpansEndingAt(selStart, spanClass);
        }
        editor.setRedo(false);
        editor.setRedoTextLength(-1);

        int selectionStart = editor.getSelectionStart();
        int selectionEnd = editor.getSelectionEnd();
        if (selectionStart > selectionEnd) {
            int temp = selectionStart;
            selectionStart = selectionEnd;
            selectionEnd = temp;
        }

        String selectedText = "";
        // The range is ordered first and checked against the text length. The substring is used
        // only to tell a collapsed selection from a ranged one.
        if (selectionStart != selectionEnd && selectionStart != -1 && selectionEnd != -1 && selectionEnd <= editable.length()) {
            selectedText = editable.subSequence(selectionStart, selectionEnd).toString();
        }

        //Cập nhật trạng thái style
        if (selectedText.isEmpty()) {
            // A collapsed cursor takes its states from the per-cursor checks. A range starts with
            // every button off, and updateStyleState then turns on those whose spans cover the
            // whole range. updateStyleState only activates buttons, so it never undoes
            // refreshStyleState.
            refreshStyleState();
        } else {
            this.deactivateAllStyles();
        }
        this.updateStyleState();
        this.updateCursorHeight();

        // Đảm bảo selectionStart <= selectionEnd
        selectionStart = editor.getSelectionStart();
        selectionEnd = editor.getSelectionEnd();
        if (selectionStart > selectionEnd) {
            editor.setSelection(selectionEnd, selectionStart);
        }
    }

    /**
     * Turns every button off first, so only the styles detected at the cursor are left active.
     */
    private void refreshStyleState() {
        deactivateAllStyles();
        for (String style : styleButtons.keySet()) {
            if (isInlineStyle(style) ? this.hasInlineStyleAtCursor(style) : this.hasBlockStyleAtCursor(style)) {
                StyleButton styleButton = styleButtons.get(style);
                if (styleButton != null) {
                    styleButton.setActive(true);
                    updateButtonImage(styleButton);
                    updateButtonColor(styleButton);
                }
            }
        }
    }

    /**
     * Only the two block keys are treated as block styles. Every other key, including unknown
     * ones, counts as inline.
     */
    private boolean isInlineStyle(String type) {
        switch (type) {
            case "block_headline":
            case "block_quote":
                return false;
            default:
                return true;
        }
    }

    /**
     * Orders spans by getStyleOrder (underline 1, italic 2, bold 3, other -1) and breaks ties by
     * start offset. getStyleRanges therefore lists ranges grouped by type in that order.
     */
    private int compareInlineSpans(Editable editable, InlineStyled size_variable, InlineStyled size_variable2) {
        int order1 = getStyleOrder(size_variable);
        int order2 = getStyleOrder(size_variable2);

        if (order1 == order2) {
            return editable.getSpanStart(size_variable) - editable.getSpanStart(size_variable2);
        }

        // Ưu tiên underline trước
        return (order1 > order2) ? 1 : -1;
    }

    /**
     * Clicks are ignored unless the editor has focus. The editor's own live data, not this
     * controller's, is set to true.
     */
    private void onStyleButtonClick(String style, View styleButton) {
        if (editor.isFocused()) {
            toggleStyleAtSelection(style);
            editor.getStyleChangeLiveData().setValue(true);
        }
    }

    /**
     * Hands a Delete key press to KeyboardUtils on key down only. It returns false so the key is
     * not consumed and the editor still performs the deletion.
     */
    private boolean onDeleteKey(View view, int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_DEL == event.getKeyCode()) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                KeyboardUtils.handleDeleteKey(activity);
            }
        }
        return false;
    }

    /**
     * Offsets stay far from int limits, so the subtraction cannot overflow.
     */
    private static int compareBlockSpans(Editable textEdit, BlockStyled size_variable, BlockStyled size_variable2) {
        int start1 = textEdit.getSpanStart(size_variable);
        int start2 = textEdit.getSpanStart(size_variable2);
        return start1 - start2;
    }

    private static int compareInlineSpanStarts(Editable edit, InlineStyled span1, InlineStyled span2) {
        int start1 = edit.getSpanStart(span1);
        int start2 = edit.getSpanStart(span2);
        return start1 - start2;
    }

    /**
     * Joins same-class inline spans that meet at start or at end. Out-of-range or reversed bounds
     * do nothing. At start, with two or more spans present, every span beginning before start is
     * removed. A span that is exactly [start,end] is removed too, and one span from the first
     * earlier span's start to end replaces them. Example: bold [0,3] POINT_POINT plus zero-length
     * bold [3,3] MARK_POINT, normalized at (3,3), becomes bold [0,3] with flags
     * mergeSpanFlags(POINT_POINT, MARK_POINT) = POINT_POINT.
     */
    private void normalizeSpans(int start, int end, Class spanClass) {
        InlineStyled[] existingSpans = null;
        Editable edit = editor.getEditableText();
        if (start < 0 || start > edit.length()
                || end < 0 || end > edit.length()
                || start > end)
            return;
        if (start > 0) {
            Object[] startSpans = edit.getSpans(start, start, spanClass);
            if (startSpans instanceof InlineStyled[]) {
                existingSpans = (InlineStyled[]) startSpans;
            }
            // A non-inline class ends the method here, so the end-side pass below is skipped too.
            if (existingSpans == null) return;
            if (existingSpans.length >= 2) {
                InlineStyled toExpand = null;
                int expandStart = 0;
                for (InlineStyled styledSpan : existingSpans) {
                    if (edit.getSpanStart(styledSpan) < start) {
                        toExpand = styledSpan;
                        expandStart = edit.getSpanStart(toExpand);
                        break;
                    }
                }

                if (toExpand != null) {
                    int flags = edit.getSpanFlags(toExpand);
                    int flagsNew = SPAN_MARK_POINT;
                    for (InlineStyled inlineStyled : existingSpans) {
                        if (edit.getSpanStart(inlineStyled) < start) {
                            SpanUtils.removeInlineSpan(edit, inlineStyled);
                        }
                        if (edit.getSpanStart(inlineStyled) == start
                                && edit.getSpanEnd(inlineStyled) == end) {
                            flagsNew = edit.getSpanFlags(inlineStyled);
                            SpanUtils.removeInlineSpan(edit, inlineStyled);
                        }
                    }
                    InlineStyled newSpan = createInlineSpan(spanClass);
                    if (newSpan != null) {
                        int newFlags = mergeSpanFlags(flags, flagsNew);
                        SpanUtils.setInlineSpan(edit, newSpan, expandStart, end, newFlags);
                    }
                }
            }
        }
        // At end, a span ending exactly there and one running past it are merged into a single
        // span. Example: bold [0,3] and [3,7] with end 3 become bold [0,7].
        if (end < edit.length()) {
            Object[] endSpans = edit.getSpans(end, end, spanClass);
            if (endSpans instanceof InlineStyled[]) {
                existingSpans = (InlineStyled[]) endSpans;
            } else {
                existingSpans = null;
            }
            if (existingSpans == null) return;

            if (existingSpans.length >= 2) {
                InlineStyled spanBefore = null;
                InlineStyled spanAfter = null;
                int spanBeforeStart = 0;
                int spanAfterEnd = 0;

                for (InlineStyled styledSpan : existingSpans) {
                    // When several spans qualify, the last one in getSpans order is kept for each
                    // role.
                    if (edit.getSpanEnd(styledSpan) == end) {
                        spanBefore = styledSpan;
                        spanBeforeStart = edit.getSpanStart(spanBefore);
                    } else if (edit.getSpanEnd(styledSpan) > end) {
                        spanAfter = styledSpan;
                        spanAfterEnd = edit.getSpanEnd(spanAfter);
                    }
                }
                if (spanBefore != null && spanAfter != null) {
                    int flagsBefore = edit.getSpanFlags(spanBefore);
                    int flagsAfter = edit.getSpanFlags(spanAfter);
                    for (InlineStyled inlineStyled : existingSpans) {
                        SpanUtils.removeInlineSpan(edit, inlineStyled);
                    }
                    InlineStyled merged = createInlineSpan(spanClass);
                    if (merged != null) {
                        int newFlags = mergeSpanFlags(flagsBefore, flagsAfter);
                        SpanUtils.setInlineSpan(edit, merged, spanBeforeStart, spanAfterEnd, newFlags);
                    }
                }
            }
        }
    }

    /**
     * Observers are called synchronously, before toggleStyle returns.
     */
    private void notifyStyleChanged(String style, int selStart, int selEnd) {
        HistoryEvent event = new HistoryEvent(selStart, selEnd, style);
        actionObservable.dispatchEvent(event);
    }

    /**
     * setOnKeyListener replaces any key listener already set on the editor.
     */
    private void initListeners() {
        RichTextWatcher textWatcher = new RichTextWatcher(editor);
        editor.addRichTextWatcher(textWatcher);
        editor.setOnSelectionChangedListener(this::onSelectionChanged);
        editor.setOnKeyListener(this::onDeleteKey);
    }

    /**
     * A null class removes every BlockStyled span overlapping or touching [start,end]. A class
     * that is not a block type removes nothing.
     */
    private void removeBlockSpans(Class spanClass, int start, int end) {
        BlockStyled[] existingSpans;
        Editable editable = editor.getEditableText();
        if (spanClass == null) {
            Object[] blocks = editable.getSpans(start, end, BlockStyled.class);
            existingSpans = (BlockStyled[]) blocks;
        } else {
            Object[] blocks = editable.getSpans(start, end, spanClass);
            if (blocks instanceof BlockStyled[]) {
                existingSpans = (BlockStyled[]) blocks;
            } else {
                existingSpans = null;
            }
        }
        if (existingSpans != null) {
            for (BlockStyled span : existingSpans) {
                SpanUtils.removeBlockSpan(editable, span);
            }
        }
    }

    /**
     * Uses the same 1.25 factor as getCursorHeight's default case; for example, text size 40 gives
     * 50.
     */
    private void resetCursorHeight() {
        editor.setCursorHeight((int) (editor.getTextSize() * 1.25));
    }

    /**
     * Re-creates each span of cls that ends exactly at cursorPos, keeping its range but fixing its
     * flags. Inline spans become exclusive-inclusive and block spans inclusive-inclusive. Spans
     * that only start at the cursor are untouched. If the array is not ParcelableSpan[], nothing
     * changes.
     */
    private void removeSpansEndingAt(int cursorPos, Class cls) {
        Editable edit = editor.getEditableText();
        Object[] objects = edit.getSpans(cursorPos, cursorPos, cls);
        ParcelableSpan[] spans = new ParcelableSpan[0];
        if (objects instanceof ParcelableSpan[]) {
            spans = (ParcelableSpan[]) objects;
        }
        for (ParcelableSpan span : spans) {
            int spanStart = edit.getSpanStart(span);
            int spanEnd = edit.getSpanEnd(span);
            if (spanEnd == cursorPos) {
                SpanUtils.removeSpan(edit, span);
                if (span instanceof InlineStyled) {
                    InlineStyled splitSpan = createInlineSpan(cls);
                    if (splitSpan != null) {
                        SpanUtils.setInlineSpan(edit, splitSpan, spanStart, spanEnd, SPAN_POINT_POINT);
                    }
                } else if (span instanceof BlockStyled) {
                    BlockStyled splitSpan = createBlockSpan(cls);
                    if (splitSpan != null) {
                        SpanUtils.setBlockSpan(edit, splitSpan, spanStart, spanEnd, SPAN_MARK_POINT);
                    }
                }
            }
        }
    }

    /**
     * Only ever activates a button. The headline button is coloured through its TextView with a
     * fixed colour rather than its own active colour; the others switch their ImageView to the
     * active image. If the view is missing, the button still ends up marked active.
     */
    private void setStyleActive(String type) {
        if (type == null) return;
        StyleButton button = styleButtons.get(type);
        if (button != null) {
            button.setActive(true);
            if (type.equals("block_headline")) {
                TextView textView = button.getTextView();
                if (textView == null) return;
                textView.setTextColor(Color.parseColor("#2071F9"));
            } else {
                ImageView styleButton = button.getImageView();
                if (styleButton == null) return;
                styleButton.setImageResource(button.getActiveImageResId());
            }
        }
    }

    /**
     * Activates the headline button when the sorted block spans cover the selection as a chain.
     * The first must start at or before selectionStart, each gap between spans may hold only
     * newlines, and the last must reach selectionEnd. Example: "ab\ncd" with spans [0,2] and [3,5]
     * and selection [1,4] has the gap "\n", so the button turns on.
     */
    private void updateHeadlineActive(Editable edit, BlockStyled[] headlineSpans, int selectionStart, int selectionEnd) {
        boolean isActive = headlineSpans.length > 0;
        Arrays.sort(headlineSpans, (span1, span2)
                -> compareBlockSpans(edit, span1, span2));
        int expectedStart = -1;
        for (int i = 0; i < headlineSpans.length; i++) {
            BlockStyled span = headlineSpans[i];

            int spanStart = edit.getSpanStart(span);
            int spanEnd = edit.getSpanEnd(span);
            if (spanStart > spanEnd) {
                int temp = spanStart;
                spanStart = spanEnd;
                spanEnd = temp;
            }

            // The check at the first span fails when it starts after the selection. At later spans
            // it fails when the text since the previous span's end holds anything besides
            // newlines.
            if (spanStart > selectionStart && i == 0
                    || expectedStart < spanStart && expectedStart != -1
                    && !edit.subSequence(expectedStart, spanStart).toString().replace("\n", "").equals("")) {
                isActive = false;
                break;
            }

            // Kiểm tra span cuối cùng có bao phủ phần còn lại của vùng chọn không
            if (i == headlineSpans.length - 1 && spanEnd < selectionEnd) {
                isActive = false;
            }
            expectedStart = spanEnd;
        }

        if (isActive) {
            setStyleActive("block_headline");
        }
    }

    /**
     * Gives each selected line its own exclusive-exclusive headline span and skips one character
     * for each newline. Example: selection [0,5] of "ab\ncd" yields [0,2] and [3,5]. String.split
     * drops trailing empty strings, so a trailing newline adds no extra span. An empty line in the
     * middle gets a zero-length span.
     */
    private void applyHeadlineToLines(int selStart, int selEnd) {
        Editable edit = editor.getEditableText();
        if (edit == null) return;
        int min = Math.min(selStart, selEnd);
        int max = Math.max(selStart, selEnd);
        String selection = editor.getEditableText() == null
                ? "" : editor.getEditableText().toString();
        String substring = selection.substring(min, max);
        String[] lines = substring.split("\n");
        removeBlockSpans(null, min, max);
        for (String line : lines) {
            SpanUtils.setBlockSpan(edit, new BlockHeadlineSpan(editor.getHeadlineTextSize()),
                    min, min + line.length(), SPAN_POINT_MARK);
            min += (line.length() + 1);
        }
    }

    /**
     * Same chain test as updateHeadlineActive, with one more rule: a collapsed cursor sitting
     * exactly on a span's start does not count as styled. The button to activate is found from the
     * type of the span last visited. With no spans, isActive starts false and nothing changes.
     */
    private void updateInlineStyleActive(Editable edit, InlineStyled[] spans, int selectionStart, int selectionEnd) {
        if (edit == null || spans == null) {
            return;
        }
        Arrays.sort(spans, (span1, span2)
                -> compareInlineSpanStarts(edit, span1, span2));
        boolean isActive = spans.length > 0;
        String type = null;
        int expectedStart = -1;
        for (int i = 0; i < spans.length; i++) {
            InlineStyled span = spans[i];

            int spanStart = edit.getSpanStart(span);
            int spanEnd = edit.getSpanEnd(span);
            type = span.getType(); // Lấy type trong vòng lặp

            if (spanStart > spanEnd) {
                int temp = spanStart;
                spanStart = spanEnd;
                spanEnd = temp;
            }
            if (spanStart > selectionStart && i == 0
                    || (selectionStart == selectionEnd && selectionStart == spanStart) // Nếu con trỏ đang nằm tại điểm style
                    || expectedStart < spanStart && expectedStart != -1
                    && !edit.subSequence(expectedStart, spanStart).toString().replace("\n", "").equals("")
                    && !edit.subSequence(expectedStart, spanStart).toString().isEmpty()) {
                isActive = false;
                break;
            }

            // Kiểm tra span cuối cùng có bao phủ phần còn lại của vùng chọn không
            if (i == spans.length - 1 && spanEnd < selectionEnd) {
                isActive = false;
            }
            expectedStart = spanEnd;
        }
        if (isActive) {
            if (type == null || type.isEmpty()) {
                return;
            }
            setStyleActive(type);
        }
    }

    /**
     * Only block buttons other than activeStyle are turned off, so block styles stay mutually
     * exclusive while inline ones are kept.
     */
    private void deactivateOtherStyles(String activeStyle) {
        for (StyleButton b : styleButtons.values()) {
            String buttonStyle = b.getStyleKey();
            if (buttonStyle == null) continue;
            if (!b.isInlineStyle() && !buttonStyle.equals(activeStyle)) {
                b.setActive(false);
                updateButtonImage(b);
                updateButtonColor(b);
            }
        }
    }

    /**
     * Takes the first block span at the selection start. A span with a null type leaves the
     * current height in place.
     */
    private void updateCursorHeight() {
        Editable editable = editor.getEditableText();
        int cursorPos = editor.getSelectionStart();
        BlockStyled[] blocks = editable.getSpans(cursorPos, cursorPos, BlockStyled.class);
        if (blocks.length == 0) {
            resetCursorHeight();
            return;
        }
        BlockStyled block = blocks[0];
        if (block.getType() != null) {
            editor.setCursorHeight(getCursorHeight(block.getType()));
        }
    }

    /**
     * Buttons without an ImageView are skipped; their state is shown by updateButtonColor.
     */
    private void updateButtonImage(StyleButton button) {
        ImageView styleButton = button.getImageView();
        if (styleButton == null) return;
        int icon;
        if (button.isActive()) {
            icon = button.getActiveImageResId();
        } else {
            icon = button.getInactiveImageResId();
        }
        styleButton.setImageResource(icon);
    }

    /**
     * Buttons without a TextView are skipped.
     */
    private void updateButtonColor(StyleButton button) {
        TextView styleButton = button.getTextView();
        if (styleButton == null) return;
        int color;
        if (button.isActive()) {
            color = button.getActiveColor();
        } else {
            color = button.getInactiveColor();
        }
        styleButton.setTextColor(color);
    }

    /**
     * Each button's image and text colour are updated to match its new state.
     */
    private void deactivateAllStyles() {
        for (StyleButton b : styleButtons.values()) {
            b.setActive(false);
            updateButtonImage(b);
            updateButtonColor(b);
        }
    }

    /**
     * Only headline and quote have block spans; any other class gives null, and every caller skips
     * null. Headline spans take the editor's current headline text size.
     */
    private BlockStyled createBlockSpan(Class cls) {
        if (BlockHeadlineSpan.class == cls) {
            return new BlockHeadlineSpan(editor.getHeadlineTextSize());
        } else if (QuoteSpan.class == cls) {
            return new QuoteSpan(activity);
        } else {
            return null;
        }
    }

    /**
     * A quote is exclusive at both ends. Every other block style, in practice a headline, is
     * inclusive at both ends, so text typed at either edge joins it.
     */
    private int getBlockSpanFlags(String style) {
        if ("block_quote".equals(style)) {
            return SPAN_POINT_MARK;
        } else {
            return SPAN_MARK_POINT;
        }
    }

    /**
     * Gives 1.25 times the size that fits the style. Example: a headline text size of 32 gives 40.
     * Quote uses the new_quote_dots_width dimension, and any other key uses the plain text size.
     */
    private int getCursorHeight(String style) {
        return (int) ((switch (style) {
            case "block_headline" -> editor.getHeadlineTextSize();
            case "block_quote" -> activity.getResources().getDimension(R.dimen.new_quote_dots_width);
            default -> editor.getTextSize();
        }) * 1.25);
    }

    /**
     * Lists the inline styles of the paragraph [start,end] as ranges relative to start, sorted by
     * compareInlineSpans. Spans that only touch an edge clip to zero length and are dropped. A
     * range whose text form equals the one just added is skipped. A reversed range returns null
     * rather than an empty list.
     */
    private List<StyleRange> getStyleRanges(int start, int end) {
        if (start > end) {
            return null;
        }
        List<StyleRange> styleRanges = new ArrayList<>();
        Editable editable = editor.getEditableText();
        StyleRange previousStyle = null;
        InlineStyled[] spans = editable.getSpans(start, end, InlineStyled.class);
        Arrays.sort(spans, (span1, span2)
                -> compareInlineSpans(editable, span1, span2));
        for (InlineStyled span : spans) {
            StyleRange range = createStyleRange(span.getType(),
                    editable.getSpanStart(span), editable.getSpanEnd(span), start, end);
            if (range.getLength() != 0) {
                if (previousStyle == null
                        || !previousStyle.toString().equals(range.toString())) {
                    styleRanges.add(range);
                    previousStyle = range;
                }
            }
        }
        return styleRanges;
    }

    /**
     * Clips the span to [min,max] and makes it relative to min. Example: span [8,14] in paragraph
     * [10,20] gives start 0 and length 4.
     */
    private StyleRange createStyleRange(String type, int actualStart, int actualEnd, int min, int max) {
        StyleRange styleRange = new StyleRange();
        styleRange.setType(type);
        int start = Math.max(actualStart, min);
        int end = Math.min(actualEnd, max);
        styleRange.setStart(start - min);
        styleRange.setLength(end - start);
        return styleRange;
    }

    // Combines the start behaviour of flags1 with the end behaviour of flags2
    private int mergeSpanFlags(int flags1, int flags2) {
        boolean isStart1 = (flags1 == SPAN_MARK_MARK) || (flags1 == SPAN_MARK_POINT);
        boolean isEnd2 = (flags2 == SPAN_MARK_POINT) || (flags2 == SPAN_POINT_POINT);
        if (isStart1 && isEnd2) return SPAN_MARK_POINT;
        if (isStart1) return SPAN_MARK_MARK;
        if (isEnd2) return SPAN_POINT_POINT;
        return SPAN_POINT_MARK;
    }

    private Paragraph createParagraph(String type, String text, List<StyleRange> styleRanges) {
        Paragraph paragraph = new Paragraph();
        paragraph.setType(type);
        paragraph.setText(text);
        paragraph.setStyles(styleRanges);
        return paragraph;
    }

    /**
     * Unknown keys map to null, which callers treat as "no such style".
     */
    private Class getSpanClass(String type) {
        return switch (type) {
            case "bold" -> BoldSpan.class;
            case "italic" -> ItalicSpan.class;
            case "underline" -> UnderlineTextSpan.class;
            case "block_headline" -> BlockHeadlineSpan.class;
            case "block_quote" -> QuoteSpan.class;
            default -> null;
        };
    }

    /**
     * Null and unknown types get -1, so they sort before underline.
     */
    private int getStyleOrder(InlineStyled span) {
        String type = span.getType();
        if (type == null) return -1;
        return switch (type) {
            // Underline nhỏ hơn Italic nhỏ hơn Bold
            case "underline" -> 1;
            case "italic" -> 2;
            case "bold" -> 3;
            default -> -1;
        };
    }

    /**
     * Marks the button as inline or block from its key, stores it, and attaches the click handler
     * to its container or, failing that, to its image view. A button with neither view is stored
     * but cannot be clicked. A null key skips the inline flag and its clicks are dropped later by
     * toggleStyle.
     */
    public void registerStyleButton(StyleButton styleButton) {
        String style = styleButton.getStyleKey();
        if (style != null) {
            styleButton.setInlineStyle(isInlineStyle(style));
        }
        styleButtons.put(style, styleButton);
        View button = styleButton.getContainer();
        if (button == null) button = styleButton.getImageView();
        if (button != null) {
            button.setOnClickListener(v -> onStyleButtonClick(style, v));
        }
    }

    /**
     * Puts a block span of blockStr over the whole string, leaving out one trailing newline, with
     * inclusive-exclusive flags. It then adds the inline styles and inserts the result at the
     * cursor. Example: "Title\n" gets a block span over [0,5]. An unknown or normal block type
     * adds no block span.
     */
    public void appendParagraph(String blockStr, SpannableString spanStr, List<StyleRange> styleRanges, boolean applyToNewText) {
        BlockStyled blockSpan = createBlockSpan(getSpanClass(blockStr));
        if (blockSpan != null) {
            int last = spanStr.length() - 1;
            boolean isLastNewLine = last >= 0 && spanStr.subSequence(last, spanStr.length()).toString().replace("\n", "").isEmpty();
            int flag = isLastNewLine ? spanStr.length() - 1 : spanStr.length();
            spanStr.setSpan(blockSpan, 0, flag, SPAN_MARK_MARK);
        }
        appendStyledSpans(spanStr, styleRanges, applyToNewText);
    }

    /**
     * Rebuilds inline spans from ranges in the relative start and length form that getStyleRanges
     * produces, then inserts the string at the current selection start. Image ranges, null types
     * and unknown types are skipped.
     */
    public void appendStyledSpans(SpannableString spanStr, List<StyleRange> styleRanges, boolean applyToNewText) {
        int start = editor.getSelectionStart();
        if (styleRanges == null || styleRanges.isEmpty()) {
            insertSequence(spanStr, start, applyToNewText);
            return;
        }

        for (StyleRange range : styleRanges) {
            String type = range.getType();
            int rangeStart = range.getStart();
            int rangeEnd = rangeStart + range.getLength();

            if ("inline_image_span".equals(type) || type == null) {
                continue;
            }
            InlineStyled styledSpan = createInlineSpan(getSpanClass(type));
            if (styledSpan != null) {
                SpanUtils.setInlineSpanToString(spanStr, styledSpan, rangeStart, rangeEnd, SPAN_POINT_POINT);
            }
        }
        insertSequence(spanStr, start, applyToNewText);
    }

    /**
     * Inserts at selStart, or appends when selStart is negative or at or past the end. The cursor
     * moves past the inserted text only when inserting. Example: "abc" with "X" at 1 becomes
     * "aXbc" and the cursor moves to 2. With applyToNewText, the text stays in pendingText and the
     * editor is left unchanged. Exceptions are sent to Crashlytics, and pendingText is not reset
     * then.
     */
    void insertSequence(CharSequence character, int selStart, boolean applyToNewText) {
        Editable editable = editor.getEditableText();

        try {
            // Once pendingText holds buffered text, it is not reseeded, so the next call writes
            // the buffered content into the editor in place of its current text.
            if (!applyToNewText && pendingText.length() == 0) {
                pendingText = new SpannableStringBuilder(editable);
            }
            if (selStart >= 0 && selStart < editable.length()) {
                pendingText.insert(selStart, character);
                if (applyToNewText) return;
                editor.setText(pendingText);
                CursorUtils.moveCursor(editor, selStart + character.length());
            } else {
                pendingText.append(character);
                if (applyToNewText) return;
                editor.setText(pendingText);
            }
            pendingText = new SpannableStringBuilder("");
        } catch (Exception e) {
            try {
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    public boolean suppressChange() {
        return this.suppressChange;
    }

    /**
     * Edits the live Editable in place, without setText or the pendingText buffer. The cursor ends
     * after the inserted text, or at the end after an append.
     */
    void insertTextDirect(CharSequence character, int selStart) {
        Editable editable = editor.getEditableText();
        try {
            if (selStart >= 0 && selStart < editable.length()) {
                editable.insert(selStart, character);
                CursorUtils.moveCursor(editor, selStart + character.length());
            } else {
                editable.append(character);
                CursorUtils.moveCursor(editor, editable.length());
            }
        } catch (Exception e) {
            try {
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * android.database.Observable throws when given a null observer or one already registered.
     */
    public void addHistoryObserver(HistoryObserver observer) {
        actionObservable.registerObserver(observer);
    }

    public void setSuppressChange(boolean value) {
        suppressChange = value;
    }

    /**
     * Turns on each button whose style covers the whole selection. It never turns a button off, so
     * callers reset states first. A missing selection or text leaves everything as it is and does
     * not update the live data.
     */
    public void updateStyleState() {
        int selStart = editor.getSelectionStart();
        int selEnd = editor.getSelectionEnd();
        if (selStart == -1 || selEnd == -1) {
            return;
        }
        if (selStart > selEnd) {
            int temp = selStart;
            selStart = selEnd;
            selEnd = temp;
        }
        Editable edit = editor.getEditableText();
        if (edit == null) {
            return;
        }
        boolean emptyBlock = false;
        // getSpans also returns block spans that only touch the selection's edges.
        BlockStyled[] headlineSpans = edit.getSpans(selStart, selEnd, BlockStyled.class);
        if (headlineSpans != null) {
            emptyBlock = headlineSpans.length > 0;
            if (emptyBlock) {
                if (headlineSpans.length == 1) {
                    BlockStyled headlineSpan = headlineSpans[0];
                    int spanStart = edit.getSpanStart(headlineSpan);
                    int spanEnd = edit.getSpanEnd(headlineSpan);
                    if (spanStart > spanEnd) {
                        int temp = spanStart;
                        spanStart = spanEnd;
                        spanEnd = temp;
                    }
                    // A single block span containing the selection activates the headline button;
                    // several spans go through the chain test in updateHeadlineActive.
                    if (spanStart <= selStart && spanEnd >= selEnd) {
                        setStyleActive("block_headline");
                    }
                } else {
                    updateHeadlineActive(edit, headlineSpans, selStart, selEnd);
                }
            }
        }
        // Bold
        BoldSpan[] boldSpans = edit.getSpans(selStart, selEnd, BoldSpan.class);
        updateInlineStyleActive(edit, boldSpans, selStart, selEnd);

        // Italic
        ItalicSpan[] italicSpans = edit.getSpans(selStart, selEnd, ItalicSpan.class);
        updateInlineStyleActive(edit, italicSpans, selStart, selEnd);

        // Underline
        UnderlineTextSpan[] underlineSpans = edit.getSpans(selStart, selEnd, UnderlineTextSpan.class);
        updateInlineStyleActive(edit, underlineSpans, selStart, selEnd);
        // True only when no block span touches the selection.
        styleChangeLiveData.setValue(!emptyBlock);
    }

    /**
     * Splits every span that covers the character just before the cursor, so that character is
     * left out of the rebuilt pieces. Spans that end before the cursor are skipped. Example:
     * headline [0,6] with the cursor at 4 becomes headline [0,3] and [4,6]. A cursor exactly at a
     * span's end shortens the span by one character.
     */
    public void onTextInserted(CharSequence s) {
        Editable edit = editor.getEditableText();
        int selStart = editor.getSelectionStart();

        int prevSelStart = selStart - 1;

        // Xử lý BlockStyle spans
        BlockStyled[] blockStyledArr = edit.getSpans(prevSelStart, prevSelStart, BlockStyled.class);

        if (blockStyledArr != null) {
            for (BlockStyled span : blockStyledArr) {
                int spanStart = edit.getSpanStart(span);
                int spanEnd = edit.getSpanEnd(span);

                if (selStart > spanEnd) continue;
                if (span.getType() == null) continue;

                Class spanClass = getSpanClass(span.getType());
                SpanUtils.removeBlockSpan(edit, span);

                if (selStart == spanEnd) {
                    BlockStyled newBlockSpan = createBlockSpan(spanClass);
                    if (newBlockSpan != null) {
                        SpanUtils.setBlockSpan(edit, newBlockSpan, spanStart, spanEnd - 1, SPAN_MARK_MARK);
                    }
                } else {
                    String beforeInsert = edit.toString().substring(spanStart, prevSelStart);
                    String afterInsert = edit.toString().substring(selStart, spanEnd);

                    if (!beforeInsert.isEmpty()) {
                        BlockStyled newBlockSpan = createBlockSpan(spanClass);
                        if (newBlockSpan != null) {
                            SpanUtils.setBlockSpan(edit, newBlockSpan, spanStart, prevSelStart, SPAN_MARK_MARK);
                        }
                    }
                    if (!afterInsert.isEmpty()) {
                        BlockStyled newBlockSpan = createBlockSpan(spanClass);
                        if (newBlockSpan != null) {
                            SpanUtils.setBlockSpan(edit, newBlockSpan, selStart, spanEnd, SPAN_MARK_MARK);
                        }
                    }
                }
            }
        }

        // Xử lý inline spans
        InlineStyled[] inlineStyledArr = edit.getSpans(prevSelStart, prevSelStart, InlineStyled.class);

        if (inlineStyledArr != null) {
            for (InlineStyled span : inlineStyledArr) {
                int spanStart = edit.getSpanStart(span);
                int spanEnd = edit.getSpanEnd(span);

                if (selStart > spanEnd) continue;
                if (span.getType() == null) continue;

                Class spanClass = getSpanClass(span.getType());
                InlineStyled newInlineSpanInstance = createInlineSpan(spanClass);
                SpanUtils.removeInlineSpan(edit, span);

                // The line bounds are measured in s, not in the editor text, so an s shorter than
                // the editor still works because getLineBounds skips indices past its end.
                int[] originalLineBounds = {-1, -1};
                if (prevSelStart >= 0) {
                    originalLineBounds = getLineBounds(prevSelStart, s);
                }

                if (selStart == spanEnd) {
                    if (newInlineSpanInstance != null) {
                        SpanUtils.setInlineSpan(edit, newInlineSpanInstance, spanStart, spanEnd - 1, SPAN_POINT_MARK);
                    }
                } else {
                    // This holds when s has a line break at prevSelStart, or when prevSelStart is
                    // at or past its end. Then the first piece becomes exclusive-exclusive and the
                    // second starts one character later, at selStart + 1.
                    if (originalLineBounds[1] == prevSelStart && prevSelStart >= 0) {
                        if (newInlineSpanInstance != null) {
                            SpanUtils.setInlineSpan(edit, newInlineSpanInstance, spanStart, prevSelStart, SPAN_POINT_MARK);
                        }
                        InlineStyled newInlineSpanSecondary = createInlineSpan(spanClass);
                        if (newInlineSpanSecondary != null) {
                            SpanUtils.setInlineSpan(edit, newInlineSpanSecondary, selStart + 1, spanEnd, SPAN_MARK_MARK);
                        }
                    } else {
                        if (newInlineSpanInstance != null) {
                            SpanUtils.setInlineSpan(edit, newInlineSpanInstance, spanStart, prevSelStart, SPAN_MARK_MARK);
                        }
                        InlineStyled newInlineSpanSecondary = createInlineSpan(spanClass);
                        if (newInlineSpanSecondary != null) {
                            SpanUtils.setInlineSpan(edit, newInlineSpanSecondary, selStart, spanEnd, SPAN_MARK_MARK);
                        }
                    }
                }
            }
        }
    }

    /**
     * Flips the registered button and applies or clears its style. Unregistered keys and keys with
     * no span class do nothing. Block styles ignore selStart and selEnd, since applyStyle reads
     * the editor selection itself; here those values only go into the history event. No event is
     * sent for applyToNewText or an empty editor.
     */
    public void toggleStyle(String style, int selStart, int selEnd, boolean applyToNewText) {
        StyleButton styleButton = styleButtons.get(style);
        if (styleButton == null) return;
        Class spanClass = getSpanClass(style);
        if (spanClass == null) return;
        styleButton.setActive(!styleButton.isActive());
        updateButtonImage(styleButton);
        updateButtonColor(styleButton);

        if (!styleButton.isInlineStyle()) {
            applyStyle(styleButton, applyToNewText);
        } else {
            applyInlineStyle(selStart, selEnd, spanClass, styleButton);
        }

        if (applyToNewText || TextUtils.isEmpty(editor.getText())) return;
        notifyStyleChanged(style, selStart, selEnd);
    }

    /**
     * The selection may be -1 when the editor has none.
     */
    public void toggleStyleAtSelection(String style) {
        toggleStyle(style, editor.getSelectionStart(),
                editor.getSelectionEnd(), false);
    }

    /**
     * Runs with applyToNewText set, so no history event is sent and applyStyle does not rewrite
     * the editor text.
     */
    public void applyStyleRange(String style, int start, int end) {
        toggleStyle(style, start, end, true);
    }

    /**
     * Works on the lines the selection spans. When they hold any block span, only the block spans
     * are removed and the text is rewritten, with buttons left as they are. Otherwise all bold,
     * italic and underline there is removed, keeping parts outside the lines, and every button is
     * turned off. A first call clears block styles and a second clears inline ones.
     */
    public void clearSelectionStyles() {
        RichEditText richEditor = editor;
        if (richEditor == null) return;
        int topLineStart = getLineBounds(SpanUtils.getSelectionOffset(richEditor, true), null)[0];
        int bottomLineEnd = getLineBounds(SpanUtils.getSelectionOffset(editor, false), null)[1];
        if (topLineStart != -1 && bottomLineEnd != -1) {
            Editable editable = editor.getEditableText();
            InlineStyled[] existingSpans =
                    editor.getEditableText().getSpans(topLineStart, bottomLineEnd, InlineStyled.class);
            BlockStyled[] existingBlockSpans =
                    editor.getEditableText().getSpans(topLineStart, bottomLineEnd, BlockStyled.class);
            if (existingBlockSpans != null && existingBlockSpans.length > 0) {
                for (BlockStyled span : existingBlockSpans) {
                    SpanUtils.removeBlockSpan(editable, span);
                }
                int selStart = editor.getSelectionStart();
                int selEnd = editor.getSelectionEnd();
                if (selStart == -1) return;
                suppressChange = true;
                editor.setText(editable);
                editor.requestFocus();
                CursorUtils.moveCursor(editor, selEnd);
            } else if (existingSpans != null) {
                existingSpans = editor.getEditableText().getSpans(topLineStart, bottomLineEnd, InlineStyled.class);
                splitStyleSpans(topLineStart, bottomLineEnd, BoldSpan.class);
                splitStyleSpans(topLineStart, bottomLineEnd, ItalicSpan.class);
                splitStyleSpans(topLineStart, bottomLineEnd, UnderlineTextSpan.class);
                for (InlineStyled span : existingSpans) {
                    if (span != null) SpanUtils.removeInlineSpan(editable, span);
                }
                deactivateAllStyles();
            }
        }
    }

    /**
     * Splits the text into one Paragraph per line, without the newline, adding a final newline to
     * the local string if the text lacks one. Each line's type comes from the first block span
     * touching its last character and newline; lines without one are "block_normal_text". Example:
     * "ab\ncd" gives "ab" from [0,2] and "cd" from [3,5]. An empty editor gives an empty list.
     */
    public List<Paragraph> getParagraphs() {
        List<Paragraph> paragraphs = new ArrayList<>();
        Editable edit = editor.getEditableText();
        if (edit.length() <= 0) {
            return paragraphs;
        }
        String text = editor.getEditableText().toString();
        // The newline is added only to this local string; the Editable keeps its length, so the
        // last paragraph's newline index may equal the text length.
        if (text.charAt(edit.length() - 1) != '\n') {
            text += "\n";
        }
        edit = editor.getEditableText();
        int n = text.length();

        // List lưu positions của các ký tự xuống dòng
        List<Integer> paragraphEncodings = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            if (text.charAt(i) == '\n') {
                paragraphEncodings.add(i);
            }
        }
        int numParagraphs = paragraphEncodings.size();
        int prev = 0, i, next;
        for (i = 0; i < numParagraphs; i++) {
            if (i == 0) prev = 0;
            else prev = paragraphEncodings.get(i - 1) + 1;
            next = paragraphEncodings.get(i);
            String txtStr;
            if (i == 0) txtStr = text.substring(prev, next);
            else txtStr = text.substring(paragraphEncodings.get(i - 1) + 1, next);

            // The query covers the line's last character and its newline. On an empty line it
            // reaches back to the previous line's newline.
            BlockStyled[] spans = edit.getSpans(next - 1, next, BlockStyled.class);
            if (spans.length > 0) {
                paragraphs.add(createParagraph(spans[0].getType(), txtStr, getStyleRanges(prev, next)));
            } else {
                paragraphs.add(createParagraph("block_normal_text", txtStr, getStyleRanges(prev, next)));
            }
        }
        return paragraphs;
    }

    /**
     * Returns the start and end of the line around selStart, with the end placed before any
     * newline. Example: "ab\ncd" gives [3,5] at 4 and [0,2] at 2. A selStart of -1 is treated as
     * 0. A selStart at or past the text end gives its own value as the end.
     */
    public int[] getLineBounds(int selStart, CharSequence s) {
        int[] lineStartEnd = new int[2];
        if (selStart == -1) {
            selStart = 0;
        }
        String str;
        if (s == null) {
            str = editor.getEditableText().toString();
        } else {
            str = s.toString();
        }
        int n = str.length();
        for (int i = selStart - 1; i >= 0; i--) {
            // Indices past the end of the text are skipped, so an offset beyond a shorter s still
            // finds the line start.
            if (i >= n) continue;
            if (str.charAt(i) == '\n') {
                lineStartEnd[0] = i + 1;
                break;
            } else if (i == 0) {
                lineStartEnd[0] = 0;
                break;
            }
        }

        lineStartEnd[1] = selStart;
        for (int i = selStart; i < n; i++) {
            // At the last character, a trailing newline is excluded from the line; any other last
            // character is included.
            if (i == n - 1) {
                if (str.charAt(i) != '\n') {
                    lineStartEnd[1] = i + 1;
                } else {
                    lineStartEnd[1] = i;
                }
                break;
            } else if (str.charAt(i) == '\n') {
                lineStartEnd[1] = i;
                break;
            }
        }
        return lineStartEnd;
    }

    /**
     * Only bold, italic and underline have inline spans; any other class gives null, and callers
     * skip it.
     */
    public InlineStyled createInlineSpan(Class spanClass) {
        if (BoldSpan.class == spanClass) {
            return new BoldSpan();
        } else if (ItalicSpan.class == spanClass) {
            return new ItalicSpan();
        } else if (UnderlineTextSpan.class == spanClass) {
            return new UnderlineTextSpan();
        } else {
            return null;
        }
    }

    /**
     * Sends history events to every HistoryObserver registered through addHistoryObserver.
     */
    public static class ActionObservable extends Observable<HistoryObserver> {

        /**
         * Calls observers in registration order, on the caller's thread.
         */
        void dispatchEvent(HistoryEvent action) {
            for (HistoryObserver observer : mObservers) {
                observer.onHistoryEvent(action);
            }
        }
    }

    /**
     * Returns the live map, so changes made by callers change the controller's buttons.
     */
    public Map<String, StyleButton> getStyleButtons() {
        return styleButtons;
    }

    public MutableLiveData<Boolean> getStyleChangeLiveData() {
        return styleChangeLiveData;
    }
}
