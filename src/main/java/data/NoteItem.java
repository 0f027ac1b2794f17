/*
 * Wraps a note for the lists by copying its fields, through the note's own setters, into a new
 * object. It adds two flags, selected and unchecked, which are private to this class and so are
 * not among the note's fields. A copy made from another NoteItem takes those flags along, so a
 * rebuilt list can keep its selection. The getters below read only the copied fields, so later
 * changes to the source note do not show here.
 */
package data;

import app.note.NoteEntity;
import notes.NoteViewType;
import notes.RepeatInterval;

/**
 * A row of the note lists: a copy of a note plus its selection state. The list code reads the
 * note under shorter names (getTitle, hasReminder, isPinned ...), given here over the note's own.
 */
public class NoteItem extends NoteEntity {
    private boolean selected;
    private boolean unchecked;

    public NoteItem(NoteEntity note) {
        // The two times go to the parent constructor and everything else goes through setters. A
        // setter called later on the item replaces only the item's field, not the source note's.
        super(note.getTimeCreate(), note.getTimeModify());
        setNoteId(note.getNoteId());
        setNoteType(note.getNoteType());
        setNoteTitle(note.getNoteTitle());
        setNoteContent(note.getNoteContent());
        setCheckList(note.isCheckList());
        setTimePined(note.getTimePined());
        setTimeCalendar(note.getTimeCalendar());
        setTimeReminder(note.getTimeReminder());
        setTimeChecked(note.getTimeChecked());
        setTimeTrash(note.getTimeTrash());
        setTimeArchive(note.getTimeArchive());
        setNoteColor(note.getNoteColor());
        setNoteState(note.getNoteState());
        setNoteFont(note.getNoteFont());
        setNoteBackground(note.getNoteBackground());
        setRecurrenceRule(note.getRecurrenceRule());
        setLocked(note.isLocked());
        setNotePath(note.getNotePath());
        setAttachmentsListJson(note.getAttachmentsListJson());
        setNoteLocation(note.getNoteLocation());
        setBackUpString1(note.getBackUpString1());
        setBackUpString2(note.getBackUpString2());
        setBackUpString3(note.getBackUpString3());
        setBackUpString4(note.getBackUpString4());
        setBackUpString5(note.getBackUpString5());
        setBackUpString6(note.getBackUpString6());
        setBackUpString7(note.getBackUpString7());
        setBackUpString8(note.getBackUpString8());
        setBackUpString9(note.getBackUpString9());
        setBackUpString10(note.getBackUpString10());
        setTimeLastOpen(note.getTimeLastOpen());
        setNoteExtra(note.getNoteExtra());
        // The flags come along only when the source is itself a NoteItem. A plain NoteEntity gives
        // false for both.
        if (note instanceof NoteItem) {
            selected = ((NoteItem) note).selected;
            unchecked = ((NoteItem) note).unchecked;
        }
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    public final boolean isUnchecked() {
        return unchecked;
    }

    public final void setUnchecked(boolean unchecked) {
        this.unchecked = unchecked;
    }

    public final long getId() {
        return getNoteId();
    }

    public final NoteViewType getViewType() {
        return getNoteType();
    }

    public final String getTitle() {
        return getNoteTitle();
    }

    public final String getContent() {
        return getNoteContent();
    }

    public final notes.NoteColor getColor() {
        return getNoteColor();
    }

    /**
     * isFinished, hasReminder, hasCalendar and isPinned each return the note's has-check for the
     * matching time field, not the time itself.
     */
    public final boolean isFinished() {
        return hasTimeChecked();
    }

    public final boolean hasReminder() {
        return hasTimeReminder();
    }

    public final boolean hasCalendar() {
        return hasTimeCalendar();
    }

    public final boolean isPinned() {
        return hasTimePined();
    }

    /**
     * This returns the raw reminder time and does not check whether a reminder is set, so pair it
     * with hasReminder.
     */
    public final long getReminderTime() {
        return getTimeReminder();
    }

    public final long getModifyTime() {
        return getTimeModify();
    }

    /**
     * getModifyTime and getModifiedTime return the same value, and so do getCreateTime and
     * getCreatedTime.
     */
    public final long getModifiedTime() {
        return getTimeModify();
    }

    public final long getCreateTime() {
        return getTimeCreate();
    }

    public final long getCreatedTime() {
        return getTimeCreate();
    }

    public final RepeatInterval getRepeatInterval() {
        return getRecurrenceRule();
    }
}
