/*
 * Holds one note as a mutable record: its text, a checklist flag, enum attributes for type,
 * colour, state, font, background and repeat, a path, attachment and location strings, ten spare
 * strings and several timestamps. Both constructors give every reference field a non-null default,
 * so a fresh note has empty strings, the path "/" and fixed enum values. Setters replace fields
 * without checks, and the hasTime methods count any timestamp above zero as set. copy makes a
 * shallow clone, isRichText passes one of two strings to RichTextParser, and toString,
 * toDisplayString and toJson turn most fields into text.
 */
package app.note;

import richtext.RichTextParser;

import notes.DefaultFilter;
import notes.DefaultSort;
import notes.NoteColor;
import notes.NoteState;
import notes.NoteViewType;
import notes.RepeatInterval;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serializable lets a note go through Java serialization as it is, so every field type must stay
 * serializable. Cloneable is what allows copy to call Object.clone without getting
 * CloneNotSupportedException.
 */
public class NoteEntity implements Serializable, Cloneable {

    /**
     * The no-argument constructor sets both times from System.currentTimeMillis, so there they are
     * epoch milliseconds. The two-argument constructor stores whatever the caller passes.
     */
    private long timeCreate;
    private long timeModify;

    private long noteId;
    private NoteViewType noteType;
    private String noteTitle;
    private String noteContent;
    private boolean isCheckList;
    /**
     * These timestamps start at 0, which hasTimePined, hasTimeCalendar, hasTimeReminder and
     * hasTimeChecked read as unset. timeTrash and timeArchive have no such check method.
     */
    private long timePined;
    private long timeCalendar;
    private long timeReminder;
    private long timeChecked;
    private long timeTrash;
    private long timeArchive;
    /**
     * Each enum attribute gets a fixed default in the constructor. The setters also accept null,
     * which toString then prints as null.
     */
    private NoteColor noteColor;
    private NoteState noteState;
    private DefaultFilter noteFont;
    private DefaultSort noteBackground;

    private RepeatInterval recurrenceRule;

    /**
     * A plain flag kept with the note; no method in this class acts on it.
     */
    private boolean isLocked;
    private String notePath;
    /**
     * These strings are stored and returned untouched. attachmentsListJson is never parsed here,
     * though toJson writes it under its own key.
     */
    private String attachmentsListJson;
    private String noteLocation;
    /**
     * Ten spare strings, each empty by default. When isRichText is called with editor true,
     * backUpString1 is the string it checks.
     */
    private String backUpString1;
    private String backUpString2;
    private String backUpString3;
    private String backUpString4;
    private String backUpString5;
    private String backUpString6;
    private String backUpString7;
    private String backUpString8;
    private String backUpString9;
    private String backUpString10;
    /**
     * timeLastOpen, noteExtra and timeSync appear in none of toString, toDisplayString or toJson,
     * so those three never reach the JSON output.
     */
    private long timeLastOpen;
    private String noteExtra;

    private long timeSync;

    /**
     * The clock is read once and the value copied, so a new note has identical creation and
     * modification times.
     */
    public NoteEntity() {
        // Delegating first puts all defaults in place; the two zero times are then overwritten.
        this(0, 0);
        timeCreate = System.currentTimeMillis();
        timeModify = timeCreate;
    }

    /**
     * Both times are taken as given, with no check of order or sign. The remaining long and
     * boolean fields, including noteId, keep Java's zero defaults.
     */
    public NoteEntity(long timeCreate, long timeModify) {
        this.timeCreate = timeCreate;
        this.timeModify = timeModify;

        noteType = NoteViewType.ALL;
        noteTitle = "";
        noteContent = "";
        isCheckList = false;
        noteColor = NoteColor.BLUE;

        noteState = NoteState.Normal;
        noteFont = DefaultFilter.Default;
        noteBackground = DefaultSort.Default;
        recurrenceRule = RepeatInterval.Once;
        isLocked = false;
        notePath = "/";

        attachmentsListJson = "";
        noteLocation = "";

        backUpString1 = "";
        backUpString2 = "";
        backUpString3 = "";
        backUpString4 = "";
        backUpString5 = "";
        backUpString6 = "";
        backUpString7 = "";
        backUpString8 = "";
        backUpString9 = "";
        backUpString10 = "";
        // timeReminder has not been assigned yet at this point, so it is still 0 and timeLastOpen
        // also starts at 0.
        timeLastOpen = timeReminder;
        noteExtra = "";

    }

    /**
     * Getters return the fields directly, so callers receive the note's own string and enum
     * references.
     */
    public final boolean isCheckList() {
        return isCheckList;
    }

    public final String getNoteLocation() {
        return noteLocation;
    }

    public final long getTimeChecked() {
        return timeChecked;
    }
    public final boolean isLocked() {
        return isLocked;
    }

    public final long getNoteId() {
        return noteId;
    }

    public final long getTimePined() {
        return timePined;
    }

    public final long getTimeCalendar() {
        return timeCalendar;
    }

    public final long getTimeTrash() {
        return timeTrash;
    }

    public final long getTimeReminder() {
        return timeReminder;
    }

    /**
     * Each hasTime check is true only for a strictly positive value, so 0 and any negative number
     * both count as absent. For example, a timeReminder of -1 makes hasTimeReminder return false.
     */
    public final boolean hasTimeCalendar() {
        return timeCalendar > 0;
    }

    public final boolean hasTimePined() {
        return timePined > 0;
    }

    public final boolean hasTimeReminder() {
        return timeReminder > 0;
    }

    public final boolean hasTimeChecked() {
        return timeChecked > 0;
    }

    public final long getTimeCreate() {
        return timeCreate;
    }

    public final long getTimeModify() {
        return timeModify;
    }

/**
 * Whether the chosen string holds rich text as the editor stores it. The editor flag picks
 * backUpString1, otherwise noteContent. Any exception gives false instead of propagating.
 */
public final boolean isRichText(boolean editor) {
		try {
				return RichTextParser.INSTANCE.isRichText(editor ? backUpString1: noteContent);
		} catch (Exception e) {
				return false;
		}
}

    /**
     * A copy taken before the note changes, e.g. for an undo. The fields are values or immutable,
     * so a field-by-field copy is enough.
     */
    public final NoteEntity copy() {
        // Object.clone copies every field slot, so the copy shares its strings and enums with the
        // original. A later setter call on either object replaces only that object's own
        // reference.
        try {
            return (NoteEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            // This cannot be reached while the class implements Cloneable; AssertionError makes it
            // fail loudly if it ever is.
            throw new AssertionError(e);
        }
    }

    public final void setTimeCreate(long timeCreate) {
        this.timeCreate = timeCreate;
    }

    public final void setTimeModify(long value) {
        this.timeModify = value;
    }

    @Override
    public String toString() {
        // Strings are printed in quotes and noteContent is printed in full, so a long note gives a
        // long string.
        return "NoteEntity(" +
                "timeCreate=" + timeCreate +
                ", timeModify=" + timeModify +
                ", id=" + noteId +
                ", noteType=" + noteType +
                ", noteTitle='" + noteTitle + '\'' +
                ", noteContent='" + noteContent + '\'' +
                ", isCheckList=" + isCheckList +
                ", timePined=" + timePined +
                ", timeCalendar=" + timeCalendar +
                ", timeReminder=" + timeReminder +
                ", timeChecked=" + timeChecked +
                ", timeTrash=" + timeTrash +
                ", timeArchive=" + timeArchive +
                ", noteColor=" + noteColor +
                ", noteState=" + noteState +
                ", noteFont=" + noteFont +
                ", noteBackground=" + noteBackground +
                ", recurrenceRule=" + recurrenceRule +
                ", isLocked=" + isLocked +
                ", notePath='" + notePath + '\'' +
                ", attachmentsListJson='" + attachmentsListJson + '\'' +
                ", noteLocation='" + noteLocation + '\'' +
                ", backUpString1='" + backUpString1 + '\'' +
                ", backUpString2='" + backUpString2 + '\'' +
                ", backUpString3='" + backUpString3 + '\'' +
                ", backUpString4='" + backUpString4 + '\'' +
                ", backUpString5='" + backUpString5 + '\'' +
                ", backUpString6='" + backUpString6 + '\'' +
                ", backUpString7='" + backUpString7 + '\'' +
                ", backUpString8='" + backUpString8 + '\'' +
                ", backUpString9='" + backUpString9 + '\'' +
                ", backUpString10='" + backUpString10 + '\'' +
                ')';
    }
    /**
     * Gives the same text as toString, except that normalContent is printed after noteContent= in
     * place of the stored content. This lets the caller choose how the content appears.
     */
    public final String toDisplayString(String normalContent) {
        return "NoteEntity(" +
                "timeCreate=" + timeCreate +
                ", timeModify=" + timeModify +
                ", id=" + noteId +
                ", noteType=" + noteType +
                ", noteTitle='" + noteTitle + '\'' +
                ", noteContent='" + normalContent + '\'' +
                ", isCheckList=" + isCheckList +
                ", timePined=" + timePined +
                ", timeCalendar=" + timeCalendar +
                ", timeReminder=" + timeReminder +
                ", timeChecked=" + timeChecked +
                ", timeTrash=" + timeTrash +
                ", timeArchive=" + timeArchive +
                ", noteColor=" + noteColor +
                ", noteState=" + noteState +
                ", noteFont=" + noteFont +
                ", noteBackground=" + noteBackground +
                ", recurrenceRule=" + recurrenceRule +
                ", isLocked=" + isLocked +
                ", notePath='" + notePath + '\'' +
                ", attachmentsListJson='" + attachmentsListJson + '\'' +
                ", noteLocation='" + noteLocation + '\'' +
                ", backUpString1='" + backUpString1 + '\'' +
                ", backUpString2='" + backUpString2 + '\'' +
                ", backUpString3='" + backUpString3 + '\'' +
                ", backUpString4='" + backUpString4 + '\'' +
                ", backUpString5='" + backUpString5 + '\'' +
                ", backUpString6='" + backUpString6 + '\'' +
                ", backUpString7='" + backUpString7 + '\'' +
                ", backUpString8='" + backUpString8 + '\'' +
                ", backUpString9='" + backUpString9 + '\'' +
                ", backUpString10='" + backUpString10 + '\'' +
                ')';
    }

    /**
     * No setter checks for null or range, and none updates timeModify. Callers that want the
     * modification time changed must call setTimeModify themselves.
     */
    public final void setNoteId(long noteId) {
        this.noteId = noteId;
    }

    public final void setNoteType(NoteViewType noteType) {
        this.noteType = noteType;
    }

    public final void setNoteTitle(String noteTitle) {
        this.noteTitle = noteTitle;
    }

    public final void setNoteContent(String noteContent) {
        this.noteContent = noteContent;
    }

    public final void setCheckList(boolean checkList) {
        isCheckList = checkList;
    }

    public final void setTimePined(long timePined) {
        this.timePined = timePined;
    }

    public final void setTimeCalendar(long timeCalendar) {
        this.timeCalendar = timeCalendar;
    }

    public final void setTimeReminder(long timeReminder) {
        this.timeReminder = timeReminder;
    }

    public final void setTimeTrash(long timeTrash) {
        this.timeTrash = timeTrash;
    }

    public final void setTimeArchive(long timeArchive) {
        this.timeArchive = timeArchive;
    }

    public final void setNoteColor(NoteColor noteColor) {
        this.noteColor = noteColor;
    }

    public final void setNoteState(NoteState noteState) {
        this.noteState = noteState;
    }

    public final void setNoteFont(DefaultFilter noteFont) {
        this.noteFont = noteFont;
    }

    public final void setNoteBackground(DefaultSort noteBackground) {
        this.noteBackground = noteBackground;
    }

    public final void setRecurrenceRule(RepeatInterval recurrenceRule) {
        this.recurrenceRule = recurrenceRule;
    }

    public final void setLocked(boolean locked) {
        isLocked = locked;
    }

    public final void setNoteLocation(String noteLocation) {
        this.noteLocation = noteLocation;
    }

    public final void setBackUpString1(String backUpString1) {
        this.backUpString1 = backUpString1;
    }

    public final void setBackUpString2(String backUpString2) {
        this.backUpString2 = backUpString2;
    }

    public final void setBackUpString3(String backUpString3) {
        this.backUpString3 = backUpString3;
    }

    public final void setBackUpString4(String backUpString4) {
        this.backUpString4 = backUpString4;
    }

    public final void setBackUpString5(String backUpString5) {
        this.backUpString5 = backUpString5;
    }

    public final void setBackUpString6(String backUpString6) {
        this.backUpString6 = backUpString6;
    }

    public final void setBackUpString7(String backUpString7) {
        this.backUpString7 = backUpString7;
    }

    public final void setBackUpString8(String backUpString8) {
        this.backUpString8 = backUpString8;
    }

    public final void setBackUpString9(String backUpString9) {
        this.backUpString9 = backUpString9;
    }

    public final void setAttachmentsListJson(String attachmentsListJson) {
        this.attachmentsListJson = attachmentsListJson;
    }

				public final void setBackUpString10(String backUpString10) {
        this.backUpString10 = backUpString10;
    }

    public final void setTimeSync(long timeSync) {
        this.timeSync = timeSync;
    }

				public final long getTimeArchive() {
        return timeArchive;
    }

    public final NoteViewType getNoteType() {
        return noteType;
    }

    public final String getNoteTitle() {
        return noteTitle;
    }

    public final String getNoteContent() {
        return noteContent;
    }

    public final void setTimeChecked(long timeChecked) {
        this.timeChecked = timeChecked;
    }

    public final NoteColor getNoteColor() {
        return noteColor;
    }

    public final NoteState getNoteState() {
        return noteState;
    }

    public final DefaultFilter getNoteFont() {
        return noteFont;
    }

    public final DefaultSort getNoteBackground() {
        return noteBackground;
    }

    public final RepeatInterval getRecurrenceRule() {
        return recurrenceRule;
    }

    public final String getBackUpString1() {
        return backUpString1;
    }

    public final String getBackUpString2() {
        return backUpString2;
    }

    public final String getBackUpString3() {
        return backUpString3;
    }

    public final String getBackUpString4() {
        return backUpString4;
    }

    public final String getBackUpString5() {
        return backUpString5;
    }

    public final String getBackUpString6() {
        return backUpString6;
    }

    public final String getBackUpString7() {
        return backUpString7;
    }

    public final String getBackUpString8() {
        return backUpString8;
    }

    public final String getBackUpString9() {
        return backUpString9;
    }

    public final String getAttachmentsListJson() {
        return attachmentsListJson;
    }

				public final String getBackUpString10() {
        return backUpString10;
    }

    public final void setNotePath(String notePath) {
        this.notePath = notePath;
    }

    /**
     * notePath starts as "/" and is returned exactly as last set, without any normalisation.
     */
    public final String getNotePath() {
        return notePath;
    }

    public final long getTimeLastOpen() {
        return timeLastOpen;
    }

    public final void setTimeLastOpen(long timeLastOpen) {
        this.timeLastOpen = timeLastOpen;
    }

    public final String getNoteExtra() {
        return noteExtra;
    }

    public final void setNoteExtra(String noteExtra) {
        this.noteExtra = noteExtra;
    }

    /**
     * Builds a flat object with snake_case keys. Longs and booleans go in as JSON numbers and
     * booleans, and the enum fields are handed to put as enum objects rather than converted here.
     */
    public final String toJson() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", noteId);
        jsonObject.put("note_type", noteType);
        jsonObject.put("note_title", noteTitle);
        jsonObject.put("note_content", noteContent);
        jsonObject.put("is_checklist", isCheckList);
        jsonObject.put("time_create", timeCreate);
        jsonObject.put("time_modify", timeModify);
        jsonObject.put("time_pined", timePined);
        jsonObject.put("time_calendar", timeCalendar);
        jsonObject.put("time_reminder", timeReminder);
        // The key is_checked holds the timeChecked timestamp, not a boolean, so readers must treat
        // it as a number where 0 means unset.
        jsonObject.put("is_checked", timeChecked);
        jsonObject.put("time_trash", timeTrash);
        jsonObject.put("time_archive", timeArchive);

        jsonObject.put("note_color", noteColor);
        jsonObject.put("note_state", noteState);
        jsonObject.put("note_font", noteFont);
        jsonObject.put("note_background", noteBackground);
        jsonObject.put("recurrence_rule", recurrenceRule);
        jsonObject.put("is_locked", isLocked);
        // notePath is written under the key path_path, and any reader must use that exact key.
        jsonObject.put("path_path", notePath);

        jsonObject.put("note_attachments_list_json", attachmentsListJson);
        jsonObject.put("note_location", noteLocation);
        jsonObject.put("backup_string1", backUpString1);
        jsonObject.put("backup_string2", backUpString2);
        jsonObject.put("backup_string3", backUpString3);
        jsonObject.put("backup_string4", backUpString4);
        jsonObject.put("backup_string5", backUpString5);
        jsonObject.put("backup_string6", backUpString6);
        jsonObject.put("backup_string7", backUpString7);
        jsonObject.put("backup_string8", backUpString8);
        jsonObject.put("backup_string9", backUpString9);
        jsonObject.put("backup_string10", backUpString10);
        // The caller receives only the serialised text, not the JSONObject itself.
        return jsonObject.toString();
    }


}
