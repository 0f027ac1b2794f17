package app.notes.dao;

import converters.NoteConverters;
import app.note.NoteEntity;

import p0.f_2;
import p0.h_2;
import p0.m_2;

import r0.b_2;
import r0.c_2;

// Room access to the notes table: queries by state, colour and calendar time,
// mapping each cursor row into a NoteEntity.
public final class NoteDaoImpl implements NoteDao {
    /**
     * Database handle shared by every query here. The callables below capture it, so it has to
     * stay usable for as long as a returned flow or a pending call is alive.
     */
    private final androidx.room.i0_2 __db;

    private final h_2<NoteEntity> __insertionAdapterOfNoteEntity;

    /**
     * One converter instance serves both directions: it turns enum arguments into the text that
     * gets bound, and turns stored text back into enums. A row written with one text form only
     * matches a query whose argument converts to that same text.
     */
    private final NoteConverters __noteConverters = new NoteConverters();

    /**
     * Returns notes of the given colour whose state differs from noteState. Both arguments are
     * compared as the strings the converter produces, so changing the converter's text changes
     * which stored rows match. If either converted value is null, the SQL comparison against NULL
     * is never true and the list is empty.
     */
    @Override
    public kotlinx.coroutines.flow.d_2<java.util.List<NoteEntity>> loadColorNotes(
            notes.NoteState noteState, notes.NoteColor noteColor) {
        // The 2 is the placeholder count and must equal the number of ? marks in the SQL.
        // Placeholders are numbered from 1, not 0.
        final m_2 _statement = m_2.c("SELECT * FROM notes WHERE note_state != ? AND  note_color = ?", 2);
        // Index 1 is the first ?, note_state, and index 2 below is note_color. If the WHERE clause
        // is reordered without swapping these, state gets compared against colour text.
        int _argIndex = 1;
        java.lang.String _tmp;
        _tmp = __noteConverters.noteStateToString(noteState);
        // A null converted value goes through its own call instead of being passed on as text.
        // Because `note_state != NULL` is never true in SQL, that case matches no rows.
        if (_tmp == null) {
            _statement.z0(_argIndex);
        } else {
            _statement.u(_argIndex, _tmp);
        }
        _argIndex = 2;
        java.lang.String _tmp_1;
        _tmp_1 = __noteConverters.noteColorToString(noteColor);
        if (_tmp_1 == null) {
            _statement.z0(_argIndex);
        } else {
            _statement.u(_argIndex, _tmp_1);
        }
        // The array names the one table the SQL reads. Keep it in step with the FROM clause if the
        // query ever reads more tables.
        return f_2.a(__db, false, new java.lang.String[] {"notes"}, new java.util.concurrent.Callable<java.util.List<NoteEntity>>() {
            @Override
            public java.util.List<NoteEntity> call() throws java.lang.Exception {
                final android.database.Cursor _cursor = c_2.c(__db, _statement, false, null);
                // The try/finally closes the cursor on every path, including when a converter or
                // setter throws partway through a row.
                try {
                    // Columns are located by name because SELECT * returns them in the table's own
                    // order. Added or reordered columns keep working as long as these names stay
                    // the same.
                    final int _cursorIndexOfTimeCreate = b_2.e(_cursor, "time_create");
                    final int _cursorIndexOfTimeModify = b_2.e(_cursor, "time_modify");
                    final int _cursorIndexOfId = b_2.e(_cursor, "id");
                    final int _cursorIndexOfNoteType = b_2.e(_cursor, "note_type");
                    final int _cursorIndexOfNoteTitle = b_2.e(_cursor, "note_title");
                    final int _cursorIndexOfNoteContent = b_2.e(_cursor, "note_content");
                    final int _cursorIndexOfIsChecklist = b_2.e(_cursor, "is_checklist");
                    final int _cursorIndexOfTimePined = b_2.e(_cursor, "time_pined");
                    final int _cursorIndexOfTimeCalendar = b_2.e(_cursor, "time_calendar");
                    final int _cursorIndexOfTimeReminder = b_2.e(_cursor, "time_reminder");
                    final int _cursorIndexOfIsChecked = b_2.e(_cursor, "is_checked");
                    final int _cursorIndexOfTimeTrash = b_2.e(_cursor, "time_trash");
                    final int _cursorIndexOfTimeArchive = b_2.e(_cursor, "time_archive");
                    final int _cursorIndexOfNoteColor = b_2.e(_cursor, "note_color");
                    final int _cursorIndexOfNoteState = b_2.e(_cursor, "note_state");
                    final int _cursorIndexOfFont = b_2.e(_cursor, "note_font");
                    final int _cursorIndexOfNoteBackground = b_2.e(_cursor, "note_background");
                    final int _cursorIndexOfRecurrenceRule = b_2.e(_cursor, "recurrence_rule");
                    final int _cursorIndexOfIsLocked = b_2.e(_cursor, "is_locked");
                    final int _cursorIndexOfPathPath = b_2.e(_cursor, "path_path");
                    final int _cursorIndexOfNoteAttachmentsListJson = b_2.e(_cursor, "note_attachments_list_json");
                    final int _cursorIndexOfNoteLocation = b_2.e(_cursor, "note_location");
                    final int _cursorIndexOfBackupString1 = b_2.e(_cursor, "backup_string1");
                    final int _cursorIndexOfBackupString2 = b_2.e(_cursor, "backup_string2");
                    final int _cursorIndexOfBackupString3 = b_2.e(_cursor, "backup_string3");
                    final int _cursorIndexOfBackupString4 = b_2.e(_cursor, "backup_string4");
                    final int _cursorIndexOfBackupString5 = b_2.e(_cursor, "backup_string5");
                    final int _cursorIndexOfBackupString6 = b_2.e(_cursor, "backup_string6");
                    final int _cursorIndexOfBackupString7 = b_2.e(_cursor, "backup_string7");
                    final int _cursorIndexOfBackupString8 = b_2.e(_cursor, "backup_string8");
                    final int _cursorIndexOfBackupString9 = b_2.e(_cursor, "backup_string9");
                    final int _cursorIndexOfBackupString10 = b_2.e(_cursor, "backup_string10");
                    // The list is presized to the row count. Zero matching rows give an empty
                    // list, never null.
                    final java.util.List<NoteEntity> _result = new java.util.ArrayList<NoteEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final NoteEntity _item;
                        // time_create and time_modify are read first because NoteEntity takes them
                        // in its constructor. Every other field is set after construction.
                        final long _tmpTime_create;
                        _tmpTime_create = _cursor.getLong(_cursorIndexOfTimeCreate);
                        final long _tmpTime_modify;
                        _tmpTime_modify = _cursor.getLong(_cursorIndexOfTimeModify);
                        _item = new NoteEntity(_tmpTime_create,_tmpTime_modify);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final java.lang.String _tmpNoteType;
                        // NULL is checked before getString, so a NULL column reaches the converter
                        // as Java null. stringToNoteType therefore has to accept null.
                        if (_cursor.isNull(_cursorIndexOfNoteType)) {
                            _tmpNoteType = null;
                        } else {
                            _tmpNoteType = _cursor.getString(_cursorIndexOfNoteType);
                        }
                        _item.setNoteType(__noteConverters.stringToNoteType(_tmpNoteType));
                        final java.lang.String _tmpNote_title;
                        if (_cursor.isNull(_cursorIndexOfNoteTitle)) {
                            _tmpNote_title = null;
                        } else {
                            _tmpNote_title = _cursor.getString(_cursorIndexOfNoteTitle);
                        }
                        _item.setNoteTitle(_tmpNote_title);
                        final java.lang.String _tmpNote_content;
                        if (_cursor.isNull(_cursorIndexOfNoteContent)) {
                            _tmpNote_content = null;
                        } else {
                            _tmpNote_content = _cursor.getString(_cursorIndexOfNoteContent);
                        }
                        _item.setNoteContent(_tmpNote_content);
                        // The column holds an integer, and any non-zero value counts as true. For
                        // example, 1 and 2 both give true and only 0 gives false, so the original
                        // number is not kept.
                        final boolean _tmpIs_checklist;
                        final int _tmp_3;
                        _tmp_3 = _cursor.getInt(_cursorIndexOfIsChecklist);
                        _tmpIs_checklist = _tmp_3 != 0;
                        _item.setChecklist(_tmpIs_checklist);
                        final long _tmpTime_pined;
                        _tmpTime_pined = _cursor.getLong(_cursorIndexOfTimePined);
                        _item.setTimePined(_tmpTime_pined);
                        final long _tmpTime_calendar;
                        _tmpTime_calendar = _cursor.getLong(_cursorIndexOfTimeCalendar);
                        _item.setTimeCalendar(_tmpTime_calendar);
                        final long _tmpTime_reminder;
                        _tmpTime_reminder = _cursor.getLong(_cursorIndexOfTimeReminder);
                        _item.setTimeReminder(_tmpTime_reminder);
                        // is_checked is read as a long and passed on unchanged, unlike
                        // is_checklist and is_locked, which become booleans. Values other than 0
                        // and 1 survive the read.
                        final long _tmpIs_checked;
                        _tmpIs_checked = _cursor.getLong(_cursorIndexOfIsChecked);
                        _item.setIsChecked(_tmpIs_checked);
                        final long _tmpTime_trash;
                        _tmpTime_trash = _cursor.getLong(_cursorIndexOfTimeTrash);
                        _item.setTimeTrash(_tmpTime_trash);
                        final long _tmpTime_archive;
                        _tmpTime_archive = _cursor.getLong(_cursorIndexOfTimeArchive);
                        _item.setTimeArchive(_tmpTime_archive);
                        final java.lang.String _tmpNoteColor;
                        if (_cursor.isNull(_cursorIndexOfNoteColor)) {
                            _tmpNoteColor = null;
                        } else {
                            _tmpNoteColor = _cursor.getString(_cursorIndexOfNoteColor);
                        }
                        // Colour, state, font, background and recurrence rule go through
                        // converters, so their stored text must be something the converter
                        // recognises. Title, content, path, attachments and location are handed
                        // over as raw strings.
                        _item.setNoteColor(__noteConverters.stringToNoteColor(_tmpNoteColor));
                        final java.lang.String _tmpNoteState;
                        if (_cursor.isNull(_cursorIndexOfNoteState)) {
                            _tmpNoteState = null;
                        } else {
                            _tmpNoteState = _cursor.getString(_cursorIndexOfNoteState);
                        }
                        _item.setNoteState(__noteConverters.stringToNoteState(_tmpNoteState));
                        final java.lang.String _tmpFont;
                        if (_cursor.isNull(_cursorIndexOfFont)) {
                            _tmpFont = null;
                        } else {
                            _tmpFont = _cursor.getString(_cursorIndexOfFont);
                        }
                        _item.setNoteFont(__noteConverters.stringToNoteFont(_tmpFont));
                        final java.lang.String _tmpNoteBackground;
                        if (_cursor.isNull(_cursorIndexOfNoteBackground)) {
                            _tmpNoteBackground = null;
                        } else {
                            _tmpNoteBackground = _cursor.getString(_cursorIndexOfNoteBackground);
                        }
                        _item.setNoteBackground(__noteConverters.stringToNoteBackground(_tmpNoteBackground));
                        final java.lang.String _tmpRecurrenceRule;
                        if (_cursor.isNull(_cursorIndexOfRecurrenceRule)) {
                            _tmpRecurrenceRule = null;
                        } else {
                            _tmpRecurrenceRule = _cursor.getString(_cursorIndexOfRecurrenceRule);
                        }
                        _item.setRecurrenceRule(__noteConverters.stringToRecurrenceRule(_tmpRecurrenceRule));
                        // This works the same way as is_checklist: non-zero means locked.
                        final boolean _tmpIs_locked;
                        final int _tmp_9;
                        _tmp_9 = _cursor.getInt(_cursorIndexOfIsLocked);
                        _tmpIs_locked = _tmp_9 != 0;
                        _item.setLocked(_tmpIs_locked);
                        final java.lang.String _tmpPath_path;
                        if (_cursor.isNull(_cursorIndexOfPathPath)) {
                            _tmpPath_path = null;
                        } else {
                            _tmpPath_path = _cursor.getString(_cursorIndexOfPathPath);
                        }
                        _item.setPathPath(_tmpPath_path);
                        // The attachment list stays as JSON text here; nothing in this method
                        // parses it.
                        final java.lang.String _tmpNote_attachments_list_json;
                        if (_cursor.isNull(_cursorIndexOfNoteAttachmentsListJson)) {
                            _tmpNote_attachments_list_json = null;
                        } else {
                            _tmpNote_attachments_list_json = _cursor.getString(_cursorIndexOfNoteAttachmentsListJson);
                        }
                        _item.setNoteAttachmentsListJson(_tmpNote_attachments_list_json);
                        final java.lang.String _tmpNote_location;
                        if (_cursor.isNull(_cursorIndexOfNoteLocation)) {
                            _tmpNote_location = null;
                        } else {
                            _tmpNote_location = _cursor.getString(_cursorIndexOfNoteLocation);
                        }
                        _item.setNoteLocation(_tmpNote_location);
                        // The ten backup_string columns are copied as-is, with NULL staying null.
                        // They follow the same pattern, so adding or removing one means touching
                        // both the index lookups and this block.
                        final java.lang.String _tmpBackup_string1;
                        if (_cursor.isNull(_cursorIndexOfBackupString1)) {
                            _tmpBackup_string1 = null;
                        } else {
                            _tmpBackup_string1 = _cursor.getString(_cursorIndexOfBackupString1);
                        }
                        _item.setBackupString1(_tmpBackup_string1);
                        final java.lang.String _tmpBackup_string2;
                        if (_cursor.isNull(_cursorIndexOfBackupString2)) {
                            _tmpBackup_string2 = null;
                        } else {
                            _tmpBackup_string2 = _cursor.getString(_cursorIndexOfBackupString2);
                        }
                        _item.setBackupString2(_tmpBackup_string2);
                        final java.lang.String _tmpBackup_string3;
                        if (_cursor.isNull(_cursorIndexOfBackupString3)) {
                            _tmpBackup_string3 = null;
                        } else {
                            _tmpBackup_string3 = _cursor.getString(_cursorIndexOfBackupString3);
                        }
                        _item.setBackupString3(_tmpBackup_string3);
                        final java.lang.String _tmpBackup_string4;
                        if (_cursor.isNull(_cursorIndexOfBackupString4)) {
                            _tmpBackup_string4 = null;
                        } else {
                            _tmpBackup_string4 = _cursor.getString(_cursorIndexOfBackupString4);
                        }
                        _item.setBackupString4(_tmpBackup_string4);
                        final java.lang.String _tmpBackup_string5;
                        if (_cursor.isNull(_cursorIndexOfBackupString5)) {
                            _tmpBackup_string5 = null;
                        } else {
                            _tmpBackup_string5 = _cursor.getString(_cursorIndexOfBackupString5);
                        }
                        _item.setBackupString5(_tmpBackup_string5);
                        final java.lang.String _tmpBackup_string6;
                        if (_cursor.isNull(_cursorIndexOfBackupString6)) {
                            _tmpBackup_string6 = null;
                        } else {
                            _tmpBackup_string6 = _cursor.getString(_cursorIndexOfBackupString6);
                        }
                        _item.setBackupString6(_tmpBackup_string6);
                        final java.lang.String _tmpBackup_string7;
                        if (_cursor.isNull(_cursorIndexOfBackupString7)) {
                            _tmpBackup_string7 = null;
                        } else {
                            _tmpBackup_string7 = _cursor.getString(_cursorIndexOfBackupString7);
                        }
                        _item.setBackupString7(_tmpBackup_string7);
                        final java.lang.String _tmpBackup_string8;
                        if (_cursor.isNull(_cursorIndexOfBackupString8)) {
                            _tmpBackup_string8 = null;
                        } else {
                            _tmpBackup_string8 = _cursor.getString(_cursorIndexOfBackupString8);
                        }
                        _item.setBackupString8(_tmpBackup_string8);
                        final java.lang.String _tmpBackup_string9;
                        if (_cursor.isNull(_cursorIndexOfBackupString9)) {
                            _tmpBackup_string9 = null;
                        } else {
                            _tmpBackup_string9 = _cursor.getString(_cursorIndexOfBackupString9);
                        }
                        _item.setBackupString9(_tmpBackup_string9);
                        final java.lang.String _tmpBackup_string10;
                        if (_cursor.isNull(_cursorIndexOfBackupString10)) {
                            _tmpBackup_string10 = null;
                        } else {
                            _tmpBackup_string10 = _cursor.getString(_cursorIndexOfBackupString10);
                        }
                        _item.setBackupString10(_tmpBackup_string10);
                        // Rows are added in cursor order. The SQL has no ORDER BY, so callers
                        // cannot rely on any particular order.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed here. _statement stays open and is let go in
                    // finalize below.
                    _cursor.close();
                }
            }

            // call() never releases _statement, so the same bound statement can be run again by a
            // later call. It is released only when this callable is finalized, which happens at no
            // fixed time.
            @Override
            protected void finalize() {
                _statement.k();
            }
        });
    }

    /**
     * Returns the note with the highest id whose note_type differs from the text
     * noteViewTypeToString gives for noteViewType. This follows the Kotlin suspend convention: the
     * declared return is Object and the NoteEntity, or null, is delivered through $completion.
     */
    @Override
    public Object loadNewCalendar(notes.NoteViewType noteViewType, oc.d_2<? super NoteEntity> $completion) {
        // The inner query uses SQLite's bare-column rule: with max(id) and no GROUP BY, the other
        // columns come from the row that holds the largest id. For example, if matching ids are 3,
        // 7 and 12, the fields of note 12 are returned. The outer SELECT names each column so that
        // the extra max(id) column is dropped and exactly 32 columns remain, in this order. An
        // aggregate without GROUP BY always yields one row, so when no note matches, that row
        // still exists and its columns are NULL.
        final String _sql = "SELECT `time_create`, `time_modify`, `id`, `note_type`, `note_title`, `note_content`, `is_checklist`, `time_pined`, `time_calendar`, `time_reminder`, `is_checked`, `time_trash`, `time_archive`, `note_color`, `note_state`, `note_font`, `note_background`, `recurrence_rule`, `is_locked`, `path_path`, `note_attachments_list_json`, `note_location`, `backup_string1`, `backup_string2`, `backup_string3`, `backup_string4`, `backup_string5`, `backup_string6`, `backup_string7`, `backup_string8`, `backup_string9`, `backup_string10` FROM (SELECT * ,max(id) FROM notes where note_type != ?)";
        // There is one placeholder, bound at index 1 to the converted view type.
        final m_2 _statement = m_2.c(_sql, 1);
        int _argIndex = 1;
        final java.lang.String _tmp;
        _tmp = __noteConverters.noteViewTypeToString(noteViewType);
        // A null converted value takes the separate branch. Compared with NULL, `note_type != ?`
        // is never true, so no note matches.
        if (_tmp == null) {
            _statement.z0(_argIndex);
        } else {
            _statement.u(_argIndex, _tmp);
        }
        // A fresh cancellation signal is created for each call and handed over together with the
        // query.
        final android.os.CancellationSignal _cancellationSignal = c_2.a();
        return f_2.b(__db, false, _cancellationSignal, new java.util.concurrent.Callable<NoteEntity>() {
            @Override
            public NoteEntity call() throws java.lang.Exception {
                final android.database.Cursor _cursor = c_2.c(__db, _statement, false, null);
                try {
                    // Positions are fixed, 0 to 31, because the outer SELECT spells out the column
                    // list. They must change together with that list; adding a column anywhere but
                    // the end shifts every index after it.
                    final int _cursorIndexOfTimeCreate = 0;
                    final int _cursorIndexOfTimeModify = 1;
                    final int _cursorIndexOfId = 2;
                    final int _cursorIndexOfNoteType = 3;
                    final int _cursorIndexOfNoteTitle = 4;
                    final int _cursorIndexOfNoteContent = 5;
                    final int _cursorIndexOfIsChecklist = 6;
                    final int _cursorIndexOfTimePined = 7;
                    final int _cursorIndexOfTimeCalendar = 8;
                    final int _cursorIndexOfTimeReminder = 9;
                    final int _cursorIndexOfIsChecked = 10;
                    final int _cursorIndexOfTimeTrash = 11;
                    final int _cursorIndexOfTimeArchive = 12;
                    final int _cursorIndexOfNoteColor = 13;
                    final int _cursorIndexOfNoteState = 14;
                    final int _cursorIndexOfFont = 15;
                    final int _cursorIndexOfNoteBackground = 16;
                    final int _cursorIndexOfRecurrenceRule = 17;
                    final int _cursorIndexOfIsLocked = 18;
                    final int _cursorIndexOfPathPath = 19;
                    final int _cursorIndexOfNoteAttachmentsListJson = 20;
                    final int _cursorIndexOfNoteLocation = 21;
                    final int _cursorIndexOfBackupString1 = 22;
                    final int _cursorIndexOfBackupString2 = 23;
                    final int _cursorIndexOfBackupString3 = 24;
                    final int _cursorIndexOfBackupString4 = 25;
                    final int _cursorIndexOfBackupString5 = 26;
                    final int _cursorIndexOfBackupString6 = 27;
                    final int _cursorIndexOfBackupString7 = 28;
                    final int _cursorIndexOfBackupString8 = 29;
                    final int _cursorIndexOfBackupString9 = 30;
                    final int _cursorIndexOfBackupString10 = 31;
                    final NoteEntity _result;
                    // Only the first row is read. The aggregate query yields at most one row.
                    if(_cursor.moveToFirst()) {
                        final long _tmpTime_create;
                        _tmpTime_create = _cursor.getLong(_cursorIndexOfTimeCreate);
                        final long _tmpTime_modify;
                        _tmpTime_modify = _cursor.getLong(_cursorIndexOfTimeModify);
                        // As in the list queries, the two constructor timestamps are read before
                        // the entity exists.
                        _result = new NoteEntity(_tmpTime_create,_tmpTime_modify);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _result.setId(_tmpId);
                        final java.lang.String _tmpNoteType;
                        if (_cursor.isNull(_cursorIndexOfNoteType)) {
                            _tmpNoteType = null;
                        } else {
                            _tmpNoteType = _cursor.getString(_cursorIndexOfNoteType);
                        }
                        _result.setNoteType(__noteConverters.stringToNoteType(_tmpNoteType));
                        final java.lang.String _tmpNote_title;
                        if (_cursor.isNull(_cursorIndexOfNoteTitle)) {
                            _tmpNote_title = null;
                        } else {
                            _tmpNote_title = _cursor.getString(_cursorIndexOfNoteTitle);
                        }
                        _result.setNoteTitle(_tmpNote_title);
                        final java.lang.String _tmpNote_content;
                        if (_cursor.isNull(_cursorIndexOfNoteContent)) {
                            _tmpNote_content = null;
                        } else {
                            _tmpNote_content = _cursor.getString(_cursorIndexOfNoteContent);
                        }
                        _result.setNoteContent(_tmpNote_content);
                        final boolean _tmpIs_checklist;
                        final int _tmp_2;
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsChecklist);
                        // Any non-zero value reads as checklist.
                        _tmpIs_checklist = _tmp_2 != 0;
                        _result.setChecklist(_tmpIs_checklist);
                        final long _tmpTime_pined;
                        _tmpTime_pined = _cursor.getLong(_cursorIndexOfTimePined);
                        _result.setTimePined(_tmpTime_pined);
                        final long _tmpTime_calendar;
                        _tmpTime_calendar = _cursor.getLong(_cursorIndexOfTimeCalendar);
                        _result.setTimeCalendar(_tmpTime_calendar);
                        final long _tmpTime_reminder;
                        _tmpTime_reminder = _cursor.getLong(_cursorIndexOfTimeReminder);
                        _result.setTimeReminder(_tmpTime_reminder);
                        // Kept as a long, not narrowed to a boolean.
                        final long _tmpIs_checked;
                        _tmpIs_checked = _cursor.getLong(_cursorIndexOfIsChecked);
                        _result.setIsChecked(_tmpIs_checked);
                        final long _tmpTime_trash;
                        _tmpTime_trash = _cursor.getLong(_cursorIndexOfTimeTrash);
                        _result.setTimeTrash(_tmpTime_trash);
                        final long _tmpTime_archive;
                        _tmpTime_archive = _cursor.getLong(_cursorIndexOfTimeArchive);
                        _result.setTimeArchive(_tmpTime_archive);
                        final java.lang.String _tmpNoteColor;
                        if (_cursor.isNull(_cursorIndexOfNoteColor)) {
                            _tmpNoteColor = null;
                        } else {
                            _tmpNoteColor = _cursor.getString(_cursorIndexOfNoteColor);
                        }
                        _result.setNoteColor(__noteConverters.stringToNoteColor(_tmpNoteColor));
                        final java.lang.String _tmpNoteState;
                        if (_cursor.isNull(_cursorIndexOfNoteState)) {
                            _tmpNoteState = null;
                        } else {
                            _tmpNoteState = _cursor.getString(_cursorIndexOfNoteState);
                        }
                        _result.setNoteState(__noteConverters.stringToNoteState(_tmpNoteState));
                        final java.lang.String _tmpFont;
                        if (_cursor.isNull(_cursorIndexOfFont)) {
                            _tmpFont = null;
                        } else {
                            _tmpFont = _cursor.getString(_cursorIndexOfFont);
                        }
                        _result.setNoteFont(__noteConverters.stringToNoteFont(_tmpFont));
                        final java.lang.String _tmpNoteBackground;
                        if (_cursor.isNull(_cursorIndexOfNoteBackground)) {
                            _tmpNoteBackground = null;
                        } else {
                            _tmpNoteBackground = _cursor.getString(_cursorIndexOfNoteBackground);
                        }
                        _result.setNoteBackground(__noteConverters.stringToNoteBackground(_tmpNoteBackground));
                        final java.lang.String _tmpRecurrenceRule;
                        if (_cursor.isNull(_cursorIndexOfRecurrenceRule)) {
                            _tmpRecurrenceRule = null;
                        } else {
                            _tmpRecurrenceRule = _cursor.getString(_cursorIndexOfRecurrenceRule);
                        }
                        _result.setRecurrenceRule(__noteConverters.stringToRecurrenceRule(_tmpRecurrenceRule));
                        final boolean _tmpIs_locked;
                        final int _tmp_8;
                        _tmp_8 = _cursor.getInt(_cursorIndexOfIsLocked);
                        _tmpIs_locked = _tmp_8 != 0;
                        _result.setLocked(_tmpIs_locked);
                        final java.lang.String _tmpPath_path;
                        if (_cursor.isNull(_cursorIndexOfPathPath)) {
                            _tmpPath_path = null;
                        } else {
                            _tmpPath_path = _cursor.getString(_cursorIndexOfPathPath);
                        }
                        _result.setPathPath(_tmpPath_path);
                        final java.lang.String _tmpNote_attachments_list_json;
                        if (_cursor.isNull(_cursorIndexOfNoteAttachmentsListJson)) {
                            _tmpNote_attachments_list_json = null;
                        } else {
                            _tmpNote_attachments_list_json = _cursor.getString(_cursorIndexOfNoteAttachmentsListJson);
                        }
                        _result.setNoteAttachmentsListJson(_tmpNote_attachments_list_json);
                        final java.lang.String _tmpNote_location;
                        if (_cursor.isNull(_cursorIndexOfNoteLocation)) {
                            _tmpNote_location = null;
                        } else {
                            _tmpNote_location = _cursor.getString(_cursorIndexOfNoteLocation);
                        }
                        _result.setNoteLocation(_tmpNote_location);
                        final java.lang.String _tmpBackup_string1;
                        if (_cursor.isNull(_cursorIndexOfBackupString1)) {
                            _tmpBackup_string1 = null;
                        } else {
                            _tmpBackup_string1 = _cursor.getString(_cursorIndexOfBackupString1);
                        }
                        _result.setBackupString1(_tmpBackup_string1);
                        final java.lang.String _tmpBackup_string2;
                        if (_cursor.isNull(_cursorIndexOfBackupString2)) {
                            _tmpBackup_string2 = null;
                        } else {
                            _tmpBackup_string2 = _cursor.getString(_cursorIndexOfBackupString2);
                        }
                        _result.setBackupString2(_tmpBackup_string2);
                        final java.lang.String _tmpBackup_string3;
                        if (_cursor.isNull(_cursorIndexOfBackupString3)) {
                            _tmpBackup_string3 = null;
                        } else {
                            _tmpBackup_string3 = _cursor.getString(_cursorIndexOfBackupString3);
                        }
                        _result.setBackupString3(_tmpBackup_string3);
                        final java.lang.String _tmpBackup_string4;
                        if (_cursor.isNull(_cursorIndexOfBackupString4)) {
                            _tmpBackup_string4 = null;
                        } else {
                            _tmpBackup_string4 = _cursor.getString(_cursorIndexOfBackupString4);
                        }
                        _result.setBackupString4(_tmpBackup_string4);
                        final java.lang.String _tmpBackup_string5;
                        if (_cursor.isNull(_cursorIndexOfBackupString5)) {
                            _tmpBackup_string5 = null;
                        } else {
                            _tmpBackup_string5 = _cursor.getString(_cursorIndexOfBackupString5);
                        }
                        _result.setBackupString5(_tmpBackup_string5);
                        final java.lang.String _tmpBackup_string6;
                        if (_cursor.isNull(_cursorIndexOfBackupString6)) {
                            _tmpBackup_string6 = null;
                        } else {
                            _tmpBackup_string6 = _cursor.getString(_cursorIndexOfBackupString6);
                        }
                        _result.setBackupString6(_tmpBackup_string6);
                        final java.lang.String _tmpBackup_string7;
                        if (_cursor.isNull(_cursorIndexOfBackupString7)) {
                            _tmpBackup_string7 = null;
                        } else {
                            _tmpBackup_string7 = _cursor.getString(_cursorIndexOfBackupString7);
                        }
                        _result.setBackupString7(_tmpBackup_string7);
                        final java.lang.String _tmpBackup_string8;
                        if (_cursor.isNull(_cursorIndexOfBackupString8)) {
                            _tmpBackup_string8 = null;
                        } else {
                            _tmpBackup_string8 = _cursor.getString(_cursorIndexOfBackupString8);
                        }
                        _result.setBackupString8(_tmpBackup_string8);
                        final java.lang.String _tmpBackup_string9;
                        if (_cursor.isNull(_cursorIndexOfBackupString9)) {
                            _tmpBackup_string9 = null;
                        } else {
                            _tmpBackup_string9 = _cursor.getString(_cursorIndexOfBackupString9);
                        }
                        _result.setBackupString9(_tmpBackup_string9);
                        final java.lang.String _tmpBackup_string10;
                        if (_cursor.isNull(_cursorIndexOfBackupString10)) {
                            _tmpBackup_string10 = null;
                        } else {
                            _tmpBackup_string10 = _cursor.getString(_cursorIndexOfBackupString10);
                        }
                        _result.setBackupString10(_tmpBackup_string10);
                    } else {
                        // This is reached only when the cursor has no row at all. A row of NULLs
                        // from the aggregate still goes through the branch above.
                        _result = null;
                    }
                    return _result;
                } finally {
                    // The statement is released in the same finally, after the cursor is closed,
                    // so this one-shot call keeps nothing for reuse. This differs from the flow
                    // queries, which keep the statement until finalize.
                    _cursor.close();
                    _statement.k();
                }
            }
        }, $completion);
    }

    /**
     * Returns notes that have a calendar time and whose state differs from noteState.
     * `time_calendar!=0` also drops rows where time_calendar is NULL, because NULL != 0 is not
     * true. A null converted state gives an empty list.
     */
    @Override
    public kotlinx.coroutines.flow.d_2<java.util.List<NoteEntity>> loadCalendarNotes(notes.NoteState noteState) {
        // There is one placeholder, for note_state; the calendar condition is written into the
        // SQL.
        final String _sql = "SELECT * FROM notes WHERE note_state != ? AND  time_calendar!=0";
        final m_2 _statement = m_2.c(_sql, 1);
        int _argIndex = 1;
        final java.lang.String _tmp;
        _tmp = __noteConverters.noteStateToString(noteState);
        // A null value takes the separate branch, and then nothing matches, for the same
        // NULL-comparison reason given above.
        if (_tmp == null) {
            _statement.z0(_argIndex);
        } else {
            _statement.u(_argIndex, _tmp);
        }
        // The only table named is notes, which matches the single table in the FROM clause.
        return f_2.a(__db, false, new java.lang.String[] {"notes"}, new java.util.concurrent.Callable<java.util.List<NoteEntity>>() {
            @Override
            public java.util.List<NoteEntity> call() throws java.lang.Exception {
                final android.database.Cursor _cursor = c_2.c(__db, _statement, false, null);
                try {
                    // Lookup is by name for the same reason as in loadColorNotes: SELECT * follows
                    // the table's column order.
                    final int _cursorIndexOfTimeCreate = b_2.e(_cursor, "time_create");
                    final int _cursorIndexOfTimeModify = b_2.e(_cursor, "time_modify");
                    final int _cursorIndexOfId = b_2.e(_cursor, "id");
                    final int _cursorIndexOfNoteType = b_2.e(_cursor, "note_type");
                    final int _cursorIndexOfNoteTitle = b_2.e(_cursor, "note_title");
                    final int _cursorIndexOfNoteContent = b_2.e(_cursor, "note_content");
                    final int _cursorIndexOfIsChecklist = b_2.e(_cursor, "is_checklist");
                    final int _cursorIndexOfTimePined = b_2.e(_cursor, "time_pined");
                    final int _cursorIndexOfTimeCalendar = b_2.e(_cursor, "time_calendar");
                    final int _cursorIndexOfTimeReminder = b_2.e(_cursor, "time_reminder");
                    final int _cursorIndexOfIsChecked = b_2.e(_cursor, "is_checked");
                    final int _cursorIndexOfTimeTrash = b_2.e(_cursor, "time_trash");
                    final int _cursorIndexOfTimeArchive = b_2.e(_cursor, "time_archive");
                    final int _cursorIndexOfNoteColor = b_2.e(_cursor, "note_color");
                    final int _cursorIndexOfNoteState = b_2.e(_cursor, "note_state");
                    final int _cursorIndexOfFont = b_2.e(_cursor, "note_font");
                    final int _cursorIndexOfNoteBackground = b_2.e(_cursor, "note_background");
                    final int _cursorIndexOfRecurrenceRule = b_2.e(_cursor, "recurrence_rule");
                    final int _cursorIndexOfIsLocked = b_2.e(_cursor, "is_locked");
                    final int _cursorIndexOfPathPath = b_2.e(_cursor, "path_path");
                    final int _cursorIndexOfNoteAttachmentsListJson = b_2.e(_cursor, "note_attachments_list_json");
                    final int _cursorIndexOfNoteLocation = b_2.e(_cursor, "note_location");
                    final int _cursorIndexOfBackupString1 = b_2.e(_cursor, "backup_string1");
                    final int _cursorIndexOfBackupString2 = b_2.e(_cursor, "backup_string2");
                    final int _cursorIndexOfBackupString3 = b_2.e(_cursor, "backup_string3");
                    final int _cursorIndexOfBackupString4 = b_2.e(_cursor, "backup_string4");
                    final int _cursorIndexOfBackupString5 = b_2.e(_cursor, "backup_string5");
                    final int _cursorIndexOfBackupString6 = b_2.e(_cursor, "backup_string6");
                    final int _cursorIndexOfBackupString7 = b_2.e(_cursor, "backup_string7");
                    final int _cursorIndexOfBackupString8 = b_2.e(_cursor, "backup_string8");
                    final int _cursorIndexOfBackupString9 = b_2.e(_cursor, "backup_string9");
                    final int _cursorIndexOfBackupString10 = b_2.e(_cursor, "backup_string10");
                    // If no note has a calendar time, the result is an empty list, not null.
                    final java.util.List<NoteEntity> _result = new java.util.ArrayList<NoteEntity>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final NoteEntity _item;
                        final long _tmpTime_create;
                        _tmpTime_create = _cursor.getLong(_cursorIndexOfTimeCreate);
                        final long _tmpTime_modify;
                        _tmpTime_modify = _cursor.getLong(_cursorIndexOfTimeModify);
                        // The entity is constructed from time_create and time_modify; every other
                        // field is set afterwards.
                        _item = new NoteEntity(_tmpTime_create,_tmpTime_modify);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final java.lang.String _tmpNoteType;
                        if (_cursor.isNull(_cursorIndexOfNoteType)) {
                            _tmpNoteType = null;
                        } else {
                            _tmpNoteType = _cursor.getString(_cursorIndexOfNoteType);
                        }
                        _item.setNoteType(__noteConverters.stringToNoteType(_tmpNoteType));
                        final java.lang.String _tmpNote_title;
                        if (_cursor.isNull(_cursorIndexOfNoteTitle)) {
                            _tmpNote_title = null;
                        } else {
                            _tmpNote_title = _cursor.getString(_cursorIndexOfNoteTitle);
                        }
                        _item.setNoteTitle(_tmpNote_title);
                        final java.lang.String _tmpNote_content;
                        if (_cursor.isNull(_cursorIndexOfNoteContent)) {
                            _tmpNote_content = null;
                        } else {
                            _tmpNote_content = _cursor.getString(_cursorIndexOfNoteContent);
                        }
                        _item.setNoteContent(_tmpNote_content);
                        final boolean _tmpIs_checklist;
                        final int _tmp_2;
                        // Non-zero means checklist; only 0 reads as false.
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsChecklist);
                        _tmpIs_checklist = _tmp_2 != 0;
                        _item.setChecklist(_tmpIs_checklist);
                        final long _tmpTime_pined;
                        _tmpTime_pined = _cursor.getLong(_cursorIndexOfTimePined);
                        _item.setTimePined(_tmpTime_pined);
                        final long _tmpTime_calendar;
                        // Rows reaching this point never have time_calendar equal to 0, because
                        // the WHERE clause filters them out.
                        _tmpTime_calendar = _cursor.getLong(_cursorIndexOfTimeCalendar);
                        _item.setTimeCalendar(_tmpTime_calendar);
                        final long _tmpTime_reminder;
                        _tmpTime_reminder = _cursor.getLong(_cursorIndexOfTimeReminder);
                        _item.setTimeReminder(_tmpTime_reminder);
                        final long _tmpIs_checked;
                        _tmpIs_checked = _cursor.getLong(_cursorIndexOfIsChecked);
                        _item.setIsChecked(_tmpIs_checked);
                        final long _tmpTime_trash;
                        _tmpTime_trash = _cursor.getLong(_cursorIndexOfTimeTrash);
                        _item.setTimeTrash(_tmpTime_trash);
                        final long _tmpTime_archive;
                        _tmpTime_archive = _cursor.getLong(_cursorIndexOfTimeArchive);
                        _item.setTimeArchive(_tmpTime_archive);
                        final java.lang.String _tmpNoteColor;
                        if (_cursor.isNull(_cursorIndexOfNoteColor)) {
                            _tmpNoteColor = null;
                        } else {
                            _tmpNoteColor = _cursor.getString(_cursorIndexOfNoteColor);
                        }
                        _item.setNoteColor(__noteConverters.stringToNoteColor(_tmpNoteColor));
                        final java.lang.String _tmpNoteState;
                        if (_cursor.isNull(_cursorIndexOfNoteState)) {
                            _tmpNoteState = null;
                        } else {
                            _tmpNoteState = _cursor.getString(_cursorIndexOfNoteState);
                        }
                        _item.setNoteState(__noteConverters.stringToNoteState(_tmpNoteState));
                        final java.lang.String _tmpFont;
                        if (_cursor.isNull(_cursorIndexOfFont)) {
                            _tmpFont = null;
                        } else {
                            _tmpFont = _cursor.getString(_cursorIndexOfFont);
                        }
                        _item.setNoteFont(__noteConverters.stringToNoteFont(_tmpFont));
                        final java.lang.String _tmpNoteBackground;
                        if (_cursor.isNull(_cursorIndexOfNoteBackground)) {
                            _tmpNoteBackground = null;
                        } else {
                            _tmpNoteBackground = _cursor.getString(_cursorIndexOfNoteBackground);
                        }
                        _item.setNoteBackground(__noteConverters.stringToNoteBackground(_tmpNoteBackground));
                        final java.lang.String _tmpRecurrenceRule;
                        if (_cursor.isNull(_cursorIndexOfRecurrenceRule)) {
                            _tmpRecurrenceRule = null;
                        } else {
                            _tmpRecurrenceRule = _cursor.getString(_cursorIndexOfRecurrenceRule);
                        }
                        _item.setRecurrenceRule(__noteConverters.stringToRecurrenceRule(_tmpRecurrenceRule));
                        final boolean _tmpIs_locked;
                        final int _tmp_8;
                        // Non-zero means locked.
                        _tmp_8 = _cursor.getInt(_cursorIndexOfIsLocked);
                        _tmpIs_locked = _tmp_8 != 0;
                        _item.setLocked(_tmpIs_locked);
                        final java.lang.String _tmpPath_path;
                        if (_cursor.isNull(_cursorIndexOfPathPath)) {
                            _tmpPath_path = null;
                        } else {
                            _tmpPath_path = _cursor.getString(_cursorIndexOfPathPath);
                        }
                        _item.setPathPath(_tmpPath_path);
                        final java.lang.String _tmpNote_attachments_list_json;
                        if (_cursor.isNull(_cursorIndexOfNoteAttachmentsListJson)) {
                            _tmpNote_attachments_list_json = null;
                        } else {
                            _tmpNote_attachments_list_json = _cursor.getString(_cursorIndexOfNoteAttachmentsListJson);
                        }
                        _item.setNoteAttachmentsListJson(_tmpNote_attachments_list_json);
                        final java.lang.String _tmpNote_location;
                        if (_cursor.isNull(_cursorIndexOfNoteLocation)) {
                            _tmpNote_location = null;
                        } else {
                            _tmpNote_location = _cursor.getString(_cursorIndexOfNoteLocation);
                        }
                        _item.setNoteLocation(_tmpNote_location);
                        final java.lang.String _tmpBackup_string1;
                        if (_cursor.isNull(_cursorIndexOfBackupString1)) {
                            _tmpBackup_string1 = null;
                        } else {
                            _tmpBackup_string1 = _cursor.getString(_cursorIndexOfBackupString1);
                        }
                        _item.setBackupString1(_tmpBackup_string1);
                        final java.lang.String _tmpBackup_string2;
                        if (_cursor.isNull(_cursorIndexOfBackupString2)) {
                            _tmpBackup_string2 = null;
                        } else {
                            _tmpBackup_string2 = _cursor.getString(_cursorIndexOfBackupString2);
                        }
                        _item.setBackupString2(_tmpBackup_string2);
                        final java.lang.String _tmpBackup_string3;
                        if (_cursor.isNull(_cursorIndexOfBackupString3)) {
                            _tmpBackup_string3 = null;
                        } else {
                            _tmpBackup_string3 = _cursor.getString(_cursorIndexOfBackupString3);
                        }
                        _item.setBackupString3(_tmpBackup_string3);
                        final java.lang.String _tmpBackup_string4;
                        if (_cursor.isNull(_cursorIndexOfBackupString4)) {
                            _tmpBackup_string4 = null;
                        } else {
                            _tmpBackup_string4 = _cursor.getString(_cursorIndexOfBackupString4);
                        }
                        _item.setBackupString4(_tmpBackup_string4);
                        final java.lang.String _tmpBackup_string5;
                        if (_cursor.isNull(_cursorIndexOfBackupString5)) {
                            _tmpBackup_string5 = null;
                        } else {
                            _tmpBackup_string5 = _cursor.getString(_cursorIndexOfBackupString5);
                        }
                        _item.setBackupString5(_tmpBackup_string5);
                        final java.lang.String _tmpBackup_string6;
                        if (_cursor.isNull(_cursorIndexOfBackupString6)) {
                            _tmpBackup_string6 = null;
                        } else {
                            _tmpBackup_string6 = _cursor.getString(_cursorIndexOfBackupString6);
                        }
                        _item.setBackupString6(_tmpBackup_string6);
                        final java.lang.String _tmpBackup_string7;
                        if (_cursor.isNull(_cursorIndexOfBackupString7)) {
                            _tmpBackup_string7 = null;
                        } else {
                            _tmpBackup_string7 = _cursor.getString(_cursorIndexOfBackupString7);
                        }
                        _item.setBackupString7(_tmpBackup_string7);
                        final java.lang.String _tmpBackup_string8;
                        if (_cursor.isNull(_cursorIndexOfBackupString8)) {
                            _tmpBackup_string8 = null;
                        } else {
                            _tmpBackup_string8 = _cursor.getString(_cursorIndexOfBackupString8);
                        }
                        _item.setBackupString8(_tmpBackup_string8);
                        final java.lang.String _tmpBackup_string9;
                        if (_cursor.isNull(_cursorIndexOfBackupString9)) {
                            _tmpBackup_string9 = null;
                        } else {
                            _tmpBackup_string9 = _cursor.getString(_cursorIndexOfBackupString9);
                        }
                        _item.setBackupString9(_tmpBackup_string9);
                        final java.lang.String _tmpBackup_string10;
                        if (_cursor.isNull(_cursorIndexOfBackupString10)) {
                            _tmpBackup_string10 = null;
                        } else {
                            _tmpBackup_string10 = _cursor.getString(_cursorIndexOfBackupString10);
                        }
                        _item.setBackupString10(_tmpBackup_string10);
                        // The order follows the cursor; with no ORDER BY, no order is guaranteed.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per call. The statement outlives the call.
                    _cursor.close();
                }
            }

            // As in loadColorNotes, the bound statement is released only when this callable is
            // finalized, so repeated calls share the same bindings.
            @Override
            protected void finalize() {
                _statement.k();
            }
        });
    }
}
