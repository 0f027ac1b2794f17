package app.notes.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import app.note.NoteEntity;
import app.notes.converter.NoteConverters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import core.s_2;

import notes.NoteState;
import notes.NoteViewType;

import oc.d_2;

import p0.f_2;
import p0.g_2;
import p0.h_2;
import p0.m_2;

import r0.b_2;
import r0.c_2;

/**
 * Reads and writes the notes table through RoomDatabase. Every query reads columns by name and
 * maps each row onto a NoteEntity. The query bodies run inside Callables passed to f_2 together
 * with the continuation.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteDaoImpl implements NoteDao {
    // The same converter instance turns enum arguments into bound strings and turns stored strings
    // back into values for every query in this class.
    private final NoteConverters __converters = new NoteConverters();
    private final RoomDatabase __db;
    private final h_2<NoteEntity> __insertionAdapter;
    private final g_2<NoteEntity> __updateAdapter;

    // Passes the note to the update adapter's h inside one write transaction. Returns s_2.a only
    // after the transaction is marked successful.
    @Override
    public Object deleteNote(final NoteEntity note,
            final d_2<? super s_2> continuation) {
        return f_2.c(__db, true, new Callable<s_2>() {
            @Override
            public s_2 call() throws Exception {
                // The update and the commit share one transaction. setTransactionSuccessful is
                // reached only if h returns without throwing. endTransaction in finally then
                // either commits or rolls the write back.
                __db.beginTransaction();
                try {
                    __updateAdapter.h(note);
                    __db.setTransactionSuccessful();
                    return s_2.a;
                }
                finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    // Returns a Flow of notes with the given state, any type other than the given one, and
    // time_reminder equal to 0. The SQL arguments are bound once here, before the Flow is built,
    // so every run of the query uses these same two values.
    @Override
    public Flow<java.util.List<NoteEntity>> loadCalendar(final NoteState noteState,
            final NoteViewType noteTypeString) {
        // Both placeholders are compared with == and !=. If a converter yields null, the bound SQL
        // NULL makes that comparison unknown rather than true, so no row matches and the list is
        // empty. Only rows whose time_reminder is exactly 0 are returned.
        final String _sql = "SELECT *FROM notes where note_state == ? AND note_type != ? AND time_reminder==0 ";
        final m_2 _statement = m_2.c(_sql, 2);
        // SQLite parameter indexes start at 1 and follow the order of the '?' marks in _sql. The 2
        // passed to m_2.c above is the count of those marks and must change with them.
        int _argIndex = 1;
        final String _tmpNoteState = __converters.fromNoteState(noteState);
        if (_tmpNoteState == null) {
            _statement.z0(_argIndex);
        } else {
            _statement.u(_argIndex, _tmpNoteState);
        }
        _argIndex = 2;
        final String _tmpNoteType = __converters.fromNoteViewType(noteTypeString);
        if (_tmpNoteType == null) {
            _statement.z0(_argIndex);
        } else {
            _statement.u(_argIndex, _tmpNoteType);
        }
        return f_2.a(__db, false, new String[] {"notes"}, new Callable<java.util.List<NoteEntity>>() {
            @Override
            public java.util.List<NoteEntity> call() throws Exception {
                final Cursor _cursor = c_2.c(__db, _statement, false, null);
                try {
                    // Column positions are resolved by name once per query, before the row loop,
                    // so the loop does not depend on the column order that SELECT * returns. Each
                    // name here must match a column of the notes table.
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
                    final int _cursorIndexOfNoteFont = b_2.e(_cursor, "note_font");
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
                    // The capacity is the row count, so adding every row does not grow the list.
                    // An empty result gives an empty list, never null.
                    final java.util.List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _tmpTimeCreate;
                        _tmpTimeCreate = _cursor.getLong(_cursorIndexOfTimeCreate);
                        final long _tmpTimeModify;
                        _tmpTimeModify = _cursor.getLong(_cursorIndexOfTimeModify);
                        // Only time_create and time_modify go through the constructor. Every other
                        // column, including id, is set on the new object afterwards.
                        final NoteEntity _item = new NoteEntity(_tmpTimeCreate,_tmpTimeModify);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpNoteType;
                        // Text columns are tested with isNull first, so a SQL NULL reaches the
                        // setter or converter as Java null instead of relying on getString for a
                        // NULL value.
                        if (_cursor.isNull(_cursorIndexOfNoteType)) {
                            _tmpNoteType = null;
                        } else {
                            _tmpNoteType = _cursor.getString(_cursorIndexOfNoteType);
                        }
                        // For a NULL column the converter receives null, so it decides what a
                        // missing type becomes.
                        _item.setNoteType(__converters.toNoteViewType(_tmpNoteType));
                        final String _tmpNoteTitle;
                        if (_cursor.isNull(_cursorIndexOfNoteTitle)) {
                            _tmpNoteTitle = null;
                        } else {
                            _tmpNoteTitle = _cursor.getString(_cursorIndexOfNoteTitle);
                        }
                        _item.setNoteTitle(_tmpNoteTitle);
                        final String _tmpNoteContent;
                        if (_cursor.isNull(_cursorIndexOfNoteContent)) {
                            _tmpNoteContent = null;
                        } else {
                            _tmpNoteContent = _cursor.getString(_cursorIndexOfNoteContent);
                        }
                        _item.setNoteContent(_tmpNoteContent);
                        final boolean _tmpIsChecklist;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsChecklist);
                        // The column stores a boolean as an integer, and any nonzero value counts
                        // as true. Both 1 and 2 give true; only 0 gives false.
                        _tmpIsChecklist = _tmp != 0;
                        _item.setChecklist(_tmpIsChecklist);
                        final long _tmpTimePined;
                        _tmpTimePined = _cursor.getLong(_cursorIndexOfTimePined);
                        _item.setTimePined(_tmpTimePined);
                        final long _tmpTimeCalendar;
                        _tmpTimeCalendar = _cursor.getLong(_cursorIndexOfTimeCalendar);
                        _item.setTimeCalendar(_tmpTimeCalendar);
                        final long _tmpTimeReminder;
                        _tmpTimeReminder = _cursor.getLong(_cursorIndexOfTimeReminder);
                        _item.setTimeReminder(_tmpTimeReminder);
                        // is_checked is read and passed on as a long rather than folded into a
                        // boolean like is_checklist. Values other than 0 and 1 therefore reach the
                        // entity unchanged.
                        final long _tmpIsChecked;
                        _tmpIsChecked = _cursor.getLong(_cursorIndexOfIsChecked);
                        _item.setIsChecked(_tmpIsChecked);
                        final long _tmpTimeTrash;
                        _tmpTimeTrash = _cursor.getLong(_cursorIndexOfTimeTrash);
                        _item.setTimeTrash(_tmpTimeTrash);
                        final long _tmpTimeArchive;
                        _tmpTimeArchive = _cursor.getLong(_cursorIndexOfTimeArchive);
                        _item.setTimeArchive(_tmpTimeArchive);
                        final String _tmpNoteColor;
                        if (_cursor.isNull(_cursorIndexOfNoteColor)) {
                            _tmpNoteColor = null;
                        } else {
                            _tmpNoteColor = _cursor.getString(_cursorIndexOfNoteColor);
                        }
                        _item.setNoteColor(__converters.toNoteColor(_tmpNoteColor));
                        final String _tmpNoteState;
                        if (_cursor.isNull(_cursorIndexOfNoteState)) {
                            _tmpNoteState = null;
                        } else {
                            _tmpNoteState = _cursor.getString(_cursorIndexOfNoteState);
                        }
                        _item.setNoteState(__converters.toNoteState(_tmpNoteState));
                        final String _tmpNoteFont;
                        if (_cursor.isNull(_cursorIndexOfNoteFont)) {
                            _tmpNoteFont = null;
                        } else {
                            _tmpNoteFont = _cursor.getString(_cursorIndexOfNoteFont);
                        }
                        _item.setNoteFont(__converters.toNoteFont(_tmpNoteFont));
                        final String _tmpNoteBackground;
                        if (_cursor.isNull(_cursorIndexOfNoteBackground)) {
                            _tmpNoteBackground = null;
                        } else {
                            _tmpNoteBackground = _cursor.getString(_cursorIndexOfNoteBackground);
                        }
                        _item.setNoteBackground(__converters.toNoteBackground(_tmpNoteBackground));
                        final String _tmpRecurrenceRule;
                        if (_cursor.isNull(_cursorIndexOfRecurrenceRule)) {
                            _tmpRecurrenceRule = null;
                        } else {
                            _tmpRecurrenceRule = _cursor.getString(_cursorIndexOfRecurrenceRule);
                        }
                        _item.setRecurrenceRule(__converters.toRecurrenceRule(_tmpRecurrenceRule));
                        final boolean _tmpIsLocked;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
                        // Same integer-to-boolean rule as is_checklist: nonzero means true.
                        _tmpIsLocked = _tmp_1 != 0;
                        _item.setLocked(_tmpIsLocked);
                        // The column is path_path while the setter is setPath. The two names must
                        // stay paired if either one changes.
                        final String _tmpPathPath;
                        if (_cursor.isNull(_cursorIndexOfPathPath)) {
                            _tmpPathPath = null;
                        } else {
                            _tmpPathPath = _cursor.getString(_cursorIndexOfPathPath);
                        }
                        _item.setPath(_tmpPathPath);
                        final String _tmpNoteAttachmentsListJson;
                        if (_cursor.isNull(_cursorIndexOfNoteAttachmentsListJson)) {
                            _tmpNoteAttachmentsListJson = null;
                        } else {
                            _tmpNoteAttachmentsListJson = _cursor.getString(_cursorIndexOfNoteAttachmentsListJson);
                        }
                        _item.setNoteAttachmentsListJson(_tmpNoteAttachmentsListJson);
                        final String _tmpNoteLocation;
                        if (_cursor.isNull(_cursorIndexOfNoteLocation)) {
                            _tmpNoteLocation = null;
                        } else {
                            _tmpNoteLocation = _cursor.getString(_cursorIndexOfNoteLocation);
                        }
                        _item.setNoteLocation(_tmpNoteLocation);
                        final String _tmpBackupString1;
                        if (_cursor.isNull(_cursorIndexOfBackupString1)) {
                            _tmpBackupString1 = null;
                        } else {
                            _tmpBackupString1 = _cursor.getString(_cursorIndexOfBackupString1);
                        }
                        _item.setBackupString1(_tmpBackupString1);
                        final String _tmpBackupString2;
                        if (_cursor.isNull(_cursorIndexOfBackupString2)) {
                            _tmpBackupString2 = null;
                        } else {
                            _tmpBackupString2 = _cursor.getString(_cursorIndexOfBackupString2);
                        }
                        _item.setBackupString2(_tmpBackupString2);
                        final String _tmpBackupString3;
                        if (_cursor.isNull(_cursorIndexOfBackupString3)) {
                            _tmpBackupString3 = null;
                        } else {
                            _tmpBackupString3 = _cursor.getString(_cursorIndexOfBackupString3);
                        }
                        _item.setBackupString3(_tmpBackupString3);
                        final String _tmpBackupString4;
                        if (_cursor.isNull(_cursorIndexOfBackupString4)) {
                            _tmpBackupString4 = null;
                        } else {
                            _tmpBackupString4 = _cursor.getString(_cursorIndexOfBackupString4);
                        }
                        _item.setBackupString4(_tmpBackupString4);
                        final String _tmpBackupString5;
                        if (_cursor.isNull(_cursorIndexOfBackupString5)) {
                            _tmpBackupString5 = null;
                        } else {
                            _tmpBackupString5 = _cursor.getString(_cursorIndexOfBackupString5);
                        }
                        _item.setBackupString5(_tmpBackupString5);
                        final String _tmpBackupString6;
                        if (_cursor.isNull(_cursorIndexOfBackupString6)) {
                            _tmpBackupString6 = null;
                        } else {
                            _tmpBackupString6 = _cursor.getString(_cursorIndexOfBackupString6);
                        }
                        _item.setBackupString6(_tmpBackupString6);
                        final String _tmpBackupString7;
                        if (_cursor.isNull(_cursorIndexOfBackupString7)) {
                            _tmpBackupString7 = null;
                        } else {
                            _tmpBackupString7 = _cursor.getString(_cursorIndexOfBackupString7);
                        }
                        _item.setBackupString7(_tmpBackupString7);
                        final String _tmpBackupString8;
                        if (_cursor.isNull(_cursorIndexOfBackupString8)) {
                            _tmpBackupString8 = null;
                        } else {
                            _tmpBackupString8 = _cursor.getString(_cursorIndexOfBackupString8);
                        }
                        _item.setBackupString8(_tmpBackupString8);
                        final String _tmpBackupString9;
                        if (_cursor.isNull(_cursorIndexOfBackupString9)) {
                            _tmpBackupString9 = null;
                        } else {
                            _tmpBackupString9 = _cursor.getString(_cursorIndexOfBackupString9);
                        }
                        _item.setBackupString9(_tmpBackupString9);
                        final String _tmpBackupString10;
                        if (_cursor.isNull(_cursorIndexOfBackupString10)) {
                            _tmpBackupString10 = null;
                        } else {
                            _tmpBackupString10 = _cursor.getString(_cursorIndexOfBackupString10);
                        }
                        _item.setBackupString10(_tmpBackupString10);
                        // Each row becomes one new NoteEntity. The cursor is still closed in
                        // finally if a converter or setter throws partway through a row.
                        _result.add(_item);
                    }
                    return _result;
                }
                finally {
                    // This closes the cursor on every run. The statement itself stays bound for
                    // the next run and is released in finalize below.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The bound statement is released only here, not in a finally block after the
                // query. This one callable may run its query more than once, and every run reuses
                // the same _statement with the arguments bound above.
                _statement.k();
            }
        });
    }

    // Returns notes in the given state whose reminder time is nonzero and not after currentTime.
    // The statement is used for one query and released when that query finishes.
    @Override
    public Object loadInvalidReminder(final NoteState noteCheckboxState,
            final long currentTime, final d_2<? super List<? extends NoteEntity>> continuation) {
        // A row matches when its reminder time is set and not later than currentTime. With
        // currentTime 1000, reminders of 1000 and 500 match and 1001 does not. A reminder of 0
        // never matches, even though 0 <= 1000.
        final String _sql = "SELECT *FROM notes where note_state == ? AND time_reminder <= ? AND time_reminder!=0 ";
        final m_2 _statement = m_2.c(_sql, 2);
        int _argIndex = 1;
        final String _tmpNoteState = __converters.fromNoteState(noteCheckboxState);
        if (_tmpNoteState == null) {
            _statement.z0(_argIndex);
        } else {
            _statement.u(_argIndex, _tmpNoteState);
        }
        _argIndex = 2;
        _statement.R(_argIndex, currentTime);
        final CancellationSignal _cancellationSignal = c_2.a();
        return f_2.b(__db, false, _cancellationSignal, new Callable<List<? extends NoteEntity>>() {
            @Override
            public List<? extends NoteEntity> call() throws Exception {
                final Cursor _cursor = c_2.c(__db, _statement, false, null);
                try {
                    // Column positions are resolved by name once, before the row loop, as in
                    // loadCalendar.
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
                    final int _cursorIndexOfNoteFont = b_2.e(_cursor, "note_font");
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
                    // The list is sized to the row count; an empty result gives an empty list,
                    // never null.
                    final java.util.List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _tmpTimeCreate;
                        _tmpTimeCreate = _cursor.getLong(_cursorIndexOfTimeCreate);
                        final long _tmpTimeModify;
                        _tmpTimeModify = _cursor.getLong(_cursorIndexOfTimeModify);
                        final NoteEntity _item = new NoteEntity(_tmpTimeCreate,_tmpTimeModify);
                        final long _tmpId;
                        _tmpId = _cursor.getLong(_cursorIndexOfId);
                        _item.setId(_tmpId);
                        final String _tmpNoteType;
                        if (_cursor.isNull(_cursorIndexOfNoteType)) {
                            _tmpNoteType = null;
                        } else {
                            _tmpNoteType = _cursor.getString(_cursorIndexOfNoteType);
                        }
                        _item.setNoteType(__converters.toNoteViewType(_tmpNoteType));
                        final String _tmpNoteTitle;
                        if (_cursor.isNull(_cursorIndexOfNoteTitle)) {
                            _tmpNoteTitle = null;
                        } else {
                            _tmpNoteTitle = _cursor.getString(_cursorIndexOfNoteTitle);
                        }
                        _item.setNoteTitle(_tmpNoteTitle);
                        final String _tmpNoteContent;
                        if (_cursor.isNull(_cursorIndexOfNoteContent)) {
                            _tmpNoteContent = null;
                        } else {
                            _tmpNoteContent = _cursor.getString(_cursorIndexOfNoteContent);
                        }
                        _item.setNoteContent(_tmpNoteContent);
                        final boolean _tmpIsChecklist;
                        final int _tmp;
                        _tmp = _cursor.getInt(_cursorIndexOfIsChecklist);
                        // Any nonzero integer in is_checklist gives true.
                        _tmpIsChecklist = _tmp != 0;
                        _item.setChecklist(_tmpIsChecklist);
                        final long _tmpTimePined;
                        _tmpTimePined = _cursor.getLong(_cursorIndexOfTimePined);
                        _item.setTimePined(_tmpTimePined);
                        final long _tmpTimeCalendar;
                        _tmpTimeCalendar = _cursor.getLong(_cursorIndexOfTimeCalendar);
                        _item.setTimeCalendar(_tmpTimeCalendar);
                        final long _tmpTimeReminder;
                        _tmpTimeReminder = _cursor.getLong(_cursorIndexOfTimeReminder);
                        _item.setTimeReminder(_tmpTimeReminder);
                        final long _tmpIsChecked;
                        _tmpIsChecked = _cursor.getLong(_cursorIndexOfIsChecked);
                        _item.setIsChecked(_tmpIsChecked);
                        final long _tmpTimeTrash;
                        _tmpTimeTrash = _cursor.getLong(_cursorIndexOfTimeTrash);
                        _item.setTimeTrash(_tmpTimeTrash);
                        final long _tmpTimeArchive;
                        _tmpTimeArchive = _cursor.getLong(_cursorIndexOfTimeArchive);
                        _item.setTimeArchive(_tmpTimeArchive);
                        final String _tmpNoteColor;
                        if (_cursor.isNull(_cursorIndexOfNoteColor)) {
                            _tmpNoteColor = null;
                        } else {
                            _tmpNoteColor = _cursor.getString(_cursorIndexOfNoteColor);
                        }
                        _item.setNoteColor(__converters.toNoteColor(_tmpNoteColor));
                        final String _tmpNoteState;
                        if (_cursor.isNull(_cursorIndexOfNoteState)) {
                            _tmpNoteState = null;
                        } else {
                            _tmpNoteState = _cursor.getString(_cursorIndexOfNoteState);
                        }
                        _item.setNoteState(__converters.toNoteState(_tmpNoteState));
                        final String _tmpNoteFont;
                        if (_cursor.isNull(_cursorIndexOfNoteFont)) {
                            _tmpNoteFont = null;
                        } else {
                            _tmpNoteFont = _cursor.getString(_cursorIndexOfNoteFont);
                        }
                        _item.setNoteFont(__converters.toNoteFont(_tmpNoteFont));
                        final String _tmpNoteBackground;
                        if (_cursor.isNull(_cursorIndexOfNoteBackground)) {
                            _tmpNoteBackground = null;
                        } else {
                            _tmpNoteBackground = _cursor.getString(_cursorIndexOfNoteBackground);
                        }
                        _item.setNoteBackground(__converters.toNoteBackground(_tmpNoteBackground));
                        final String _tmpRecurrenceRule;
                        if (_cursor.isNull(_cursorIndexOfRecurrenceRule)) {
                            _tmpRecurrenceRule = null;
                        } else {
                            _tmpRecurrenceRule = _cursor.getString(_cursorIndexOfRecurrenceRule);
                        }
                        _item.setRecurrenceRule(__converters.toRecurrenceRule(_tmpRecurrenceRule));
                        final boolean _tmpIsLocked;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
                        // Any nonzero integer in is_locked gives true.
                        _tmpIsLocked = _tmp_1 != 0;
                        _item.setLocked(_tmpIsLocked);
                        final String _tmpPathPath;
                        if (_cursor.isNull(_cursorIndexOfPathPath)) {
                            _tmpPathPath = null;
                        } else {
                            _tmpPathPath = _cursor.getString(_cursorIndexOfPathPath);
                        }
                        _item.setPath(_tmpPathPath);
                        final String _tmpNoteAttachmentsListJson;
                        if (_cursor.isNull(_cursorIndexOfNoteAttachmentsListJson)) {
                            _tmpNoteAttachmentsListJson = null;
                        } else {
                            _tmpNoteAttachmentsListJson = _cursor.getString(_cursorIndexOfNoteAttachmentsListJson);
                        }
                        _item.setNoteAttachmentsListJson(_tmpNoteAttachmentsListJson);
                        final String _tmpNoteLocation;
                        if (_cursor.isNull(_cursorIndexOfNoteLocation)) {
                            _tmpNoteLocation = null;
                        } else {
                            _tmpNoteLocation = _cursor.getString(_cursorIndexOfNoteLocation);
                        }
                        _item.setNoteLocation(_tmpNoteLocation);
                        final String _tmpBackupString1;
                        if (_cursor.isNull(_cursorIndexOfBackupString1)) {
                            _tmpBackupString1 = null;
                        } else {
                            _tmpBackupString1 = _cursor.getString(_cursorIndexOfBackupString1);
                        }
                        _item.setBackupString1(_tmpBackupString1);
                        final String _tmpBackupString2;
                        if (_cursor.isNull(_cursorIndexOfBackupString2)) {
                            _tmpBackupString2 = null;
                        } else {
                            _tmpBackupString2 = _cursor.getString(_cursorIndexOfBackupString2);
                        }
                        _item.setBackupString2(_tmpBackupString2);
                        final String _tmpBackupString3;
                        if (_cursor.isNull(_cursorIndexOfBackupString3)) {
                            _tmpBackupString3 = null;
                        } else {
                            _tmpBackupString3 = _cursor.getString(_cursorIndexOfBackupString3);
                        }
                        _item.setBackupString3(_tmpBackupString3);
                        final String _tmpBackupString4;
                        if (_cursor.isNull(_cursorIndexOfBackupString4)) {
                            _tmpBackupString4 = null;
                        } else {
                            _tmpBackupString4 = _cursor.getString(_cursorIndexOfBackupString4);
                        }
                        _item.setBackupString4(_tmpBackupString4);
                        final String _tmpBackupString5;
                        if (_cursor.isNull(_cursorIndexOfBackupString5)) {
                            _tmpBackupString5 = null;
                        } else {
                            _tmpBackupString5 = _cursor.getString(_cursorIndexOfBackupString5);
                        }
                        _item.setBackupString5(_tmpBackupString5);
                        final String _tmpBackupString6;
                        if (_cursor.isNull(_cursorIndexOfBackupString6)) {
                            _tmpBackupString6 = null;
                        } else {
                            _tmpBackupString6 = _cursor.getString(_cursorIndexOfBackupString6);
                        }
                        _item.setBackupString6(_tmpBackupString6);
                        final String _tmpBackupString7;
                        if (_cursor.isNull(_cursorIndexOfBackupString7)) {
                            _tmpBackupString7 = null;
                        } else {
                            _tmpBackupString7 = _cursor.getString(_cursorIndexOfBackupString7);
                        }
                        _item.setBackupString7(_tmpBackupString7);
                        final String _tmpBackupString8;
                        if (_cursor.isNull(_cursorIndexOfBackupString8)) {
                            _tmpBackupString8 = null;
                        } else {
                            _tmpBackupString8 = _cursor.getString(_cursorIndexOfBackupString8);
                        }
                        _item.setBackupString8(_tmpBackupString8);
                        final String _tmpBackupString9;
                        if (_cursor.isNull(_cursorIndexOfBackupString9)) {
                            _tmpBackupString9 = null;
                        } else {
                            _tmpBackupString9 = _cursor.getString(_cursorIndexOfBackupString9);
                        }
                        _item.setBackupString9(_tmpBackupString9);
                        final String _tmpBackupString10;
                        if (_cursor.isNull(_cursorIndexOfBackupString10)) {
                            _tmpBackupString10 = null;
                        } else {
                            _tmpBackupString10 = _cursor.getString(_cursorIndexOfBackupString10);
                        }
                        _item.setBackupString10(_tmpBackupString10);
                        _result.add(_item);
                    }
                    return _result;
                }
                finally {
                    // The cursor is closed before the statement is released, both on success and
                    // when mapping a row throws.
                    _cursor.close();
                    // The statement is released in finally, so this happens on both success and
                    // failure. It is not used again after this single query.
                    _statement.k();
                }
            }
        }, continuation);
    }

    // Inserts the note through the insertion adapter inside a write transaction and returns the
    // Long that j reports.
    @Override
    public Object insertNote(final NoteEntity note, final d_2<? super Long> continuation) {
        return f_2.c(__db, true, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                // This follows the same transaction pattern as deleteNote. The value from j is
                // returned only after the transaction is marked successful. An exception from j
                // leaves the transaction unmarked, so endTransaction rolls it back.
                __db.beginTransaction();
                try {
                    final Long _result = __insertionAdapter.j(note);
                    __db.setTransactionSuccessful();
                    return _result;
                }
                finally {
                    __db.endTransaction();
                }
            }
        }, continuation);
    }

    // Counts notes in the given state whose type differs from noteType. The result is read from
    // the single COUNT(*) column.
    @Override
    public Object loadCalendarNoteNumber(final NoteViewType noteType,
            final NoteState commonState, final d_2<? super Integer> continuation) {
        // This count uses the same state and type conditions as loadCalendar but not its
        // time_reminder==0 condition. For the same arguments it can therefore be larger than the
        // size of that list. A null from either converter makes the count 0.
        final String _sql = "SELECT COUNT(*) FROM notes where note_state == ? AND note_type != ?";
        final m_2 _statement = m_2.c(_sql, 2);
        // Arguments are bound in placeholder order, state first and then type, which is the
        // reverse of the method's parameter order. Swapping the indexes would compare each column
        // with the other value.
        int _argIndex = 1;
        final String _tmpCommonState = __converters.fromNoteState(commonState);
        if (_tmpCommonState == null) {
            _statement.z0(_argIndex);
        } else {
            _statement.u(_argIndex, _tmpCommonState);
        }
        _argIndex = 2;
        final String _tmpNoteType = __converters.fromNoteViewType(noteType);
        if (_tmpNoteType == null) {
            _statement.z0(_argIndex);
        } else {
            _statement.u(_argIndex, _tmpNoteType);
        }
        final CancellationSignal _cancellationSignal = c_2.a();
        return f_2.b(__db, false, _cancellationSignal, new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                final Cursor _cursor = c_2.c(__db, _statement, false, null);
                try {
                    final Integer _result;
                    // COUNT(*) yields exactly one row even when no note matches, so the false
                    // branch and the null check on column 0 only guard against an unexpected
                    // cursor. When nothing matches, the result is 0, not null.
                    if (_cursor.moveToFirst()) {
                        final Integer _tmp;
                        if (_cursor.isNull(0)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getInt(0);
                        }
                        _result = _tmp;
                    } else {
                        _result = null;
                    }
                    return _result;
                }
                finally {
                    // The cursor and the statement are released here for a one-shot query, whether
                    // the read succeeded or threw.
                    _cursor.close();
                    _statement.k();
                }
            }
        }, continuation);
    }
}
