/*
 * Turns a NoteEntity into plain strings for display and sharing, and converts between NoteEntity
 * and data.NoteItem. getNormalText is the base. It reads raw content, or backup string 1 when
 * asked, and flattens rich text to lines. The $default variants and the alias methods only turn
 * bit-mask flags into arguments before calling it or toShareText. toShareText, getMaskedText,
 * getDisplayTitle, getFirstNonEmptyLine and stripHtml build on it, parsing checklists with
 * CheckListJson and rich text with RichTextParser. getDisplayTitle may write backup string 1 of
 * the note it reads.
 */
package notes.support;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import app.contextutil.StringUtils;
import app.note.NoteEntity;
import checklist.CheckListItem;
import checklist.CheckListJson;
import model.RichTextItem;
import kotlin.text.StringsKt;
import richtext.RichTextParser;

public final class NoteTextHelper {

    /**
     * Bit 1 of mask forces the flag to false, and marker is ignored. For example, mask 1 with true
     * still reads getNoteContent, while mask 0 keeps the caller's flag.
     */
    public static String getNormalText$default(NoteEntity noteEntity, boolean isRichTextNeedToParse, int mask, Object marker) {
        if ((mask & 1) != 0) {
            isRichTextNeedToParse = false;
        }
        return getNormalText(noteEntity, isRichTextNeedToParse);
    }

    // The names callers use for getNormalText, toShareText and getDisplayTitle.
    public static String getNormalText2(NoteEntity note) {
        return getNormalText(note, false);
    }

    public static String getNormalText2(NoteEntity note, boolean isRichTextNeedToParse) {
        return getNormalText(note, isRichTextNeedToParse);
    }

    public static String getNormalText2(NoteEntity note, boolean isRichTextNeedToParse, int mask, Object marker) {
        // Forwards the mask unchanged, so bit 1 still overrides the flag.
        return getNormalText$default(note, isRichTextNeedToParse, mask, marker);
    }

    /**
     * This overload returns note text. The six-argument overload with a Context returns share text
     * instead.
     */
    public static String getContentText(NoteEntity note, boolean isRichTextNeedToParse, int mask, Object marker) {
        return getNormalText$default(note, isRichTextNeedToParse, mask, marker);
    }

    /**
     * Despite sharing the name, this overload produces share text through
     * toShareTextDefault$default, so mask bits 2 and 4 apply.
     */
    public static String getContentText(NoteEntity note, Context context, boolean isChecked, boolean onlyCheck, int mask, Object marker) {
        return toShareTextDefault$default(note, context, isChecked, onlyCheck, mask, marker);
    }

    public static String buildContentText(NoteEntity note, Context context, boolean isChecked, boolean onlyCheck, int mask, Object marker) {
        return toShareTextDefault$default(note, context, isChecked, onlyCheck, mask, marker);
    }

    public static String toShareText(NoteEntity note, Context context, boolean isChecked, boolean onlyCheck, int mask, Object marker) {
        return toShareTextDefault$default(note, context, isChecked, onlyCheck, mask, marker);
    }

    public static String getTitleText(NoteEntity note) {
        return getDisplayTitle(note);
    }

    /**
     * Copies the listed fields one by one into a fresh NoteEntity; any other field keeps the value
     * a new NoteEntity starts with.
     */
    public static final NoteEntity toEntity(data.NoteItem model) {
        NoteEntity entity = new NoteEntity();

        entity.setTimeCreate( model.getTimeCreate());
        entity.setTimeModify( model.getTimeModify());
        entity.setNoteId( model.getNoteId());
        entity.setNoteType( model.getNoteType());
        entity.setNoteTitle( model.getNoteTitle());
        entity.setNoteContent( model.getNoteContent());
        entity.setNoteColor( model.getNoteColor());
        entity.setNoteState( model.getNoteState());
        entity.setNoteFont( model.getNoteFont());
        entity.setNoteBackground( model.getNoteBackground());
        entity.setTimePined( model.getTimePined());
        entity.setCheckList( model.isCheckList());
        entity.setTimeCalendar( model.getTimeCalendar());
        entity.setTimeReminder( model.getTimeReminder());
        entity.setRecurrenceRule( model.getRecurrenceRule());
        entity.setLocked( model.isLocked());
        entity.setTimeTrash( model.getTimeTrash());
        entity.setTimeChecked( model.getTimeChecked());
        entity.setNotePath( model.getNotePath());
        entity.setAttachmentsListJson( model.getAttachmentsListJson());
        entity.setNoteLocation( model.getNoteLocation());
        entity.setBackUpString1( model.getBackUpString1());
        entity.setBackUpString2( model.getBackUpString2());
        entity.setBackUpString3( model.getBackUpString3());
        entity.setBackUpString4( model.getBackUpString4());
        entity.setBackUpString5( model.getBackUpString5());
        entity.setBackUpString6( model.getBackUpString6());
        entity.setBackUpString7( model.getBackUpString7());
        entity.setBackUpString8( model.getBackUpString8());
        entity.setBackUpString9( model.getBackUpString9());
        entity.setBackUpString10( model.getBackUpString10());

        return entity;
    }

    /**
     * Builds the item from the entity, then resets list state. The item is not selected, and it is
     * unchecked exactly when the note has no checked time.
     */
    public static final data.NoteItem toModel(NoteEntity note) {
        data.NoteItem noteEntity = new data.NoteItem(note);
        noteEntity.setSelected(false);
        noteEntity.setUnchecked(!note.hasTimeChecked());
        return noteEntity;
    }

    /**
     * The flag chooses the source: backup string 1 when true, note content when false. An empty
     * source returns "" before any parsing. Checklists and non-rich notes return the source
     * unchanged. Rich text is parsed and its item texts are joined with "\n" only between items;
     * for example, items "a", "b" and "c" give "a\nb\nc".
     */
    public static final String getNormalText(NoteEntity note, boolean isRichTextNeedToParse) {
        String str;
        if (isRichTextNeedToParse) {
            str = note.getBackUpString1();
        } else {
            str = note.getNoteContent();
        }
        String listText = str;
        if (listText.length() == 0) {
            return "";
        }
        if (!note.isCheckList()) {
            if (note.isRichText(isRichTextNeedToParse)) {
                StringBuilder newListText = new StringBuilder();
                List<RichTextItem> richTextList = RichTextParser.INSTANCE.parse(listText);
                // Rich text that parses to no items yields "" rather than the raw markup.
                if (richTextList.isEmpty()) {
                    return "";
                }
                int index = 0;
                Iterator<RichTextItem> iterator = richTextList.iterator();
                while (iterator.hasNext()) {
                    int index2 = index + 1;
                    RichTextItem richTextItem = iterator.next();
                    newListText.append(richTextItem.getText());
                    if (index < richTextList.size() - 1) {
                        newListText.append("\n");
                    }
                    index = index2;
                }
                String stringBuilder = newListText.toString();
                return stringBuilder;
            }
        }
        return listText;
    }

    /**
     * Mask bit 2 forces isChecked true and bit 4 forces onlyCheck true. For example, mask 6 sets
     * both, and mask 0 keeps the caller's values.
     */
    public static String toShareTextDefault$default(NoteEntity noteEntity, Context context, boolean isChecked, boolean onlyCheck, int mask, Object marker) {
        if ((mask & 2) != 0) {
            isChecked = true;
        }
        if ((mask & 4) != 0) {
            onlyCheck = true;
        }
        return toShareText(noteEntity, context, isChecked, onlyCheck);
    }

    /**
     * Locked notes never expose content: empty text gives "", and any other text gives the masked
     * text from getMaskedText. Plain notes return their text. Checklists list one item per line,
     * each followed by "\n". Any exception while parsing is printed and gives "".
     */
    public static final String toShareText(NoteEntity note, Context context, boolean isChecked, boolean onlyCheck) {
        if (note.isLocked() && getNormalText$default(note, false, 1, null).length() == 0) {
            return "";
        }
        if (note.isLocked() && getNormalText$default(note, false, 1, null).length() > 0) {
            return getMaskedText(note);
        }
        if (!note.isCheckList()) {
            try {
                return getNormalText$default(note, false, 1, null);
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        try {
            // An empty checklist returns "" at once. The content is parsed again below for the
            // iteration.
            if (CheckListJson.INSTANCE.parseCheckList(note.getNoteContent()).size() <= 0) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            int checkedItems = 0;
            Iterator noteEntity = CheckListJson.INSTANCE.parseCheckList(note.getNoteContent()).iterator();
            // Finished items are counted instead of listed when only unchecked items are shared.
            while (noteEntity.hasNext()) {
                CheckListItem checkListItem = (CheckListItem) noteEntity.next();
                // && binds tighter than ||, so an item is listed when isChecked is set, when
                // onlyCheck is clear, or when the note has no checked time and the item is
                // unfinished. Example: with isChecked false, onlyCheck true and no checked time,
                // for items A (finished) and B (open), B is listed and A is counted.
                if (isChecked || !onlyCheck || !note.hasTimeChecked() && !checkListItem.isFinished()) {
                    sb.append(checkListItem.getContent());
                    sb.append("\n");
                } else {
                    checkedItems++;
                }
            }
            // In that example checkedItems is 1, so the singular string is formatted with 1 and
            // appended. With isChecked true nothing is ever counted, so no count line appears.
            if (checkedItems > 0 && onlyCheck) {
                String template = context.getString(checkedItems == 1 ? R.string.notepad_add_x_checked_item : R.string.notepad_add_x_checked_items);
                String format = String.format(template, Arrays.copyOf(new Object[]{Integer.valueOf(checkedItems)}, 1));
                sb.append(format);
                sb.append("\n");
            }
            String stringBuilder = sb.toString();
            return stringBuilder;
        } catch (Exception e2) {
            e2.printStackTrace();
            return "";
        }
    }

    /**
     * Returns the title if it is non-empty, else the text read from backup string 1. Otherwise it
     * stores the first non-empty line into this note's backup string 1 and returns
     * getFirstNonEmptyLine called again, so callers see the note changed.
     */
    public static final String getDisplayTitle(NoteEntity note) {
        if (!StringUtils.isEmpty(note.getNoteTitle())) {
            return note.getNoteTitle();
        }
        if (!StringUtils.isEmpty(getNormalText(note, true))) {
            return getNormalText(note, true);
        }
        note.setBackUpString1(getFirstNonEmptyLine(note));
        return getFirstNonEmptyLine(note);
    }

    // Replaces every character with '*', keeping the line breaks between checklist items.
    public static final String getMaskedText(NoteEntity note) {
        StringBuilder sb = new StringBuilder();
        if (note.isCheckList()) {
            ArrayList itemList = CheckListJson.INSTANCE.parseCheckList(note.getNoteContent());
            int size = itemList.size();
            for (int i2 = 0; i2 < size; i2++) {
                int length = ((CheckListItem) itemList.get(i2)).getContent().length();
                for (int i3 = 0; i3 < length; i3++) {
                    sb.append("*");
                }
                // The newline goes only between items; for example, items "ab" and "c" give
                // "**\n*".
                if (i2 != itemList.size() - 1) {
                    sb.append("\n");
                }
            }
        } else {
            // A plain note is masked character by character, so its own newlines become '*' as
            // well; for example, "hi\nyo" gives "*****".
            String normalText =  getNormalText$default(note, false, 1, null);
            int length2 = normalText.length();
            for (int i4 = 0; i4 < length2; i4++) {
                sb.append("*");
            }
        }
        String stringBuilder = sb.toString();
        return stringBuilder;
    }

    /**
     * Empty content gives "", and non-empty text from backup string 1 is returned whole. Otherwise
     * the result comes from the content. Rich text gives its first item with text, and multi-line
     * plain text its first non-empty line; "\n\nHi\nYo" gives "Hi". A single line is returned
     * whole, and a checklist gives its first non-empty item.
     */
    public static final String getFirstNonEmptyLine(NoteEntity note) {
        String firstNonEmptyText;
        if (getNormalText$default(note, false, 1, null).length() == 0) {
            return "";
        }
        if (getNormalText(note, true).length() > 0) {
            return getNormalText(note, true);
        }
        if (!note.isCheckList()) {
            if (RichTextParser.INSTANCE.isRichText(note.getNoteContent())) {
                List<RichTextItem> richTextList = RichTextParser.INSTANCE.parse(note.getNoteContent());
                if (richTextList.isEmpty()) {
                    return "";
                }
                Iterator<RichTextItem> iterator = richTextList.iterator();
                while (true) {
                    if (!iterator.hasNext()) {
                        firstNonEmptyText = "";
                        break;
                    }
                    RichTextItem item = iterator.next();
                    if (item.getText() != null) {
                        CharSequence text = item.getText();
                        if (text != null && text.length() > 0) {
                            firstNonEmptyText = item.getText();
                            break;
                        }
                    }
                }
            } else if (TextUtils.indexOf(getNormalText$default(note, false, 1, null), "\n") != -1) {
                firstNonEmptyText = "";
                // Limit 0 means no limit, so the empty pieces between consecutive newlines appear
                // and the length check skips them.
                for (String line : (List<String>) StringsKt.split(getNormalText$default(note, false, 1, null), new String[]{"\n"}, false, 0)) {
                    if (line.length() > 0) {
                        firstNonEmptyText = line;
                        break;
                    }
                }
            } else {
                firstNonEmptyText = getNormalText$default(note, false, 1, null);
            }
        } else {
            firstNonEmptyText = "";
            Iterator iterator2 = CheckListJson.INSTANCE.parseCheckList(note.getNoteContent()).iterator();
            while (true) {
                if (!iterator2.hasNext()) {
                    return firstNonEmptyText;
                }
                CheckListItem item2 = (CheckListItem) iterator2.next();
                if (item2.getContent().length() > 0) {
                    firstNonEmptyText = item2.getContent();
                    return firstNonEmptyText;
                }
            }
        }
        return firstNonEmptyText;
    }

    /**
     * For a checklist, returns the first item's content untouched, or "" when there are no items.
     * For other notes, removes tags as text, then runs Html.fromHtml to decode what remains. On an
     * exception the trace is printed and the value reached so far is returned.
     */
    public static final String stripHtml(NoteEntity note) {
        String str = "";
        try {
            if (note.isCheckList()) {
                if (CheckListJson.INSTANCE.parseCheckList(note.getNoteContent()).size() > 0) {
                    str = ((CheckListItem) CheckListJson.INSTANCE.parseCheckList(note.getNoteContent()).get(0)).getContent();
                }
            } else {
                str = getNormalText$default(note, false, 1, null);
                // Removes tags one at a time, from the first '<' up to the next '>'; a '<' with no
                // '>' after it is left as text.
                while (StringsKt.indexOf(str, "<", 0, true) != -1) {
                    int tagStart = StringsKt.indexOf(str, "<", 0, true);
                    // The search starts at tagStart, so only a '>' after the '<' closes the tag.
                    // For example, "a<b>c</b>" becomes "ac</b>" and then "ac".
                    int tagEnd = StringsKt.indexOf(str, ">", tagStart, true);
                    if (tagEnd == -1) {
                        break;
                    }
                    // Removing up to tagEnd + 1 drops the '>' too. Each pass shortens the string,
                    // so the loop ends.
                    str = StringsKt.removeRange(str, tagStart, tagEnd + 1).toString();
                }
                if (Build.VERSION.SDK_INT >= 24) {
                    str = String.valueOf(Html.fromHtml(str, 63));
                } else {
                    str = String.valueOf(Html.fromHtml(str));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }
}
