package app.notes.dao;

import android.database.Cursor;

import androidx.room.i0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import p0.f_2;
import p0.h_2;
import p0.m_2;

import r0.b_2;
import r0.c_2;

import converter.NoteConverters;
import app.note.NoteEntity;
import notes.NoteState;

/**
 * Maps rows of the notes table to NoteEntity objects. Each query binds one NoteState, converted to
 * text by the same NoteConverters instance that later turns the stored columns back into values.
 */
public final class NoteDaoImpl implements NoteDao {

    private final i0_2 __db;
    private final h_2<NoteEntity> __insertionAdapterOfNoteEntity;
    /**
     * One converter instance serves both directions: fromNoteState for the bound parameter, and
     * the to* methods for columns read back. Binding and reading therefore always share one
     * mapping.
     */
    private final NoteConverters __NoteConverters = new NoteConverters();

    /**
     * Returns every note whose note_state equals the given state, as a Flow of lists. Unlike
     * loadReminderCount, no query runs here; it runs inside the Callable's call().
     */
    @Override
    public Flow<List<NoteEntity>> loadTrash(NoteState getType) {
        // Exact match on note_state. This differs from loadLocked, which uses != and also requires
        // is_locked = 1.
        final String _sql = "SELECT *FROM notes where note_state = ? ";
        // The query has a single ? placeholder. The count passed here and the index 1 used when
        // binding below both follow from it, so adding a placeholder means changing all of them
        // together.
        final m_2 _statement = m_2.c(_sql, 1);
        String _tmp;
        // The state is converted before binding because note_state is compared as stored text. A
        // null result from the converter takes the separate z0 branch instead of u.
        _tmp = __NoteConverters.fromNoteState(getType);
        if (_tmp == null) {
            _statement.z0(1);
        } else {
            _statement.u(1, _tmp);
        }
        // The table array names the same table as the FROM clause. Keep the two in step if the
        // query ever reads from another table.
        return f_2.a(__db, false, new String[]{"notes"}, new Callable<List<NoteEntity>>() {
            @Override
            public List<NoteEntity> call() throws Exception {
                // A fresh cursor is opened on every call(), while _statement is shared across
                // calls. So the cursor is closed in this call's finally, but the statement is not.
                final Cursor _cursor = c_2.c(__db, _statement, false, null);
                try {
                    // Column positions are looked up once per call, before the row loop, not once
                    // per row. The names must match the columns of the notes table exactly,
                    // including "path_path" and "is_checked".
                    final int _cursorIndexOfTimeCreate = b_2.e(_cursor, "time_create");
                    final int _cursorIndexOfTimeModify = b_2.e(_cursor, "time_modify");
                    final int _cursorIndexOfNoteId = b_2.e(_cursor, "id");
                    final int _cursorIndexOfNoteType = b_2.e(_cursor, "note_type");
                    final int _cursorIndexOfNoteTitle = b_2.e(_cursor, "note_title");
                    final int _cursorIndexOfNoteContent = b_2.e(_cursor, "note_content");
                    final int _cursorIndexOfCheckList = b_2.e(_cursor, "is_checklist");
                    final int _cursorIndexOfTimePined = b_2.e(_cursor, "time_pined");
                    final int _cursorIndexOfTimeCalendar = b_2.e(_cursor, "time_calendar");
                    final int _cursorIndexOfTimeReminder = b_2.e(_cursor, "time_reminder");
                    final int _cursorIndexOfTimeChecked = b_2.e(_cursor, "is_checked");
                    final int _cursorIndexOfTimeTrash = b_2.e(_cursor, "time_trash");
                    final int _cursorIndexOfTimeArchive = b_2.e(_cursor, "time_archive");
                    final int _cursorIndexOfNoteColor = b_2.e(_cursor, "note_color");
                    final int _cursorIndexOfNoteState = b_2.e(_cursor, "note_state");
                    final int _cursorIndexOfNoteFont = b_2.e(_cursor, "note_font");
                    final int _cursorIndexOfNoteBackground = b_2.e(_cursor, "note_background");
                    final int _cursorIndexOfRecurrenceRule = b_2.e(_cursor, "recurrence_rule");
                    final int _cursorIndexOfIsLocked = b_2.e(_cursor, "is_locked");
                    final int _cursorIndexOfNotePath = b_2.e(_cursor, "path_path");
                    final int _cursorIndexOfAttachmentsListJson = b_2.e(_cursor, "note_attachments_list_json");
                    final int _cursorIndexOfNoteLocation = b_2.e(_cursor, "note_location");

                    final int _cursorIndexOfBackUpString1 = b_2.e(_cursor, "backup_string1");
                    final int _cursorIndexOfBackUpString2 = b_2.e(_cursor, "backup_string2");
                    final int _cursorIndexOfBackUpString3 = b_2.e(_cursor, "backup_string3");
                    final int _cursorIndexOfBackUpString4 = b_2.e(_cursor, "backup_string4");
                    final int _cursorIndexOfBackUpString5 = b_2.e(_cursor, "backup_string5");

                    final int _cursorIndexOfBackUpString6 = b_2.e(_cursor, "backup_string6");
                    final int _cursorIndexOfBackUpString7 = b_2.e(_cursor, "backup_string7");
                    final int _cursorIndexOfBackUpString8 = b_2.e(_cursor, "backup_string8");
                    final int _cursorIndexOfBackUpString9 = b_2.e(_cursor, "backup_string9");
                    final int _cursorIndexOfBackUpString10 = b_2.e(_cursor, "backup_string10");

                    // The list is sized to the row count up front. With no matching rows the loop
                    // never runs and an empty list is returned, never null.
                    final List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // time_create and time_modify are read first because NoteEntity takes them
                        // as constructor arguments. Every other column is applied afterwards
                        // through setters.
                        final long _tmpTimeCreate;
                        _tmpTimeCreate = _cursor.getLong(_cursorIndexOfTimeCreate);
                        final long _tmpTimeModify;
                        _tmpTimeModify = _cursor.getLong(_cursorIndexOfTimeModify);
                        final NoteEntity _item = new NoteEntity(_tmpTimeCreate,_tmpTimeModify);
                        final long _tmpNoteId;
                        _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId);
                        _item.setNoteId(_tmpNoteId);
                        final String _tmp;
                        // String-backed columns are checked with isNull first, so SQL NULL reaches
                        // the entity or converter as Java null rather than as a string.
                        if (_cursor.isNull(_cursorIndexOfNoteType)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfNoteType);
                        }
                        _item.setNoteType(__NoteConverters.toNoteType(_tmp));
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
                        final boolean _tmpCheckList;
                        final int _tmp_1;
                        // Boolean columns are read as int and treated as true when non-zero. For
                        // example 0 gives false, while both 1 and 2 give true.
                        _tmp_1 = _cursor.getInt(_cursorIndexOfCheckList);
                        _tmpCheckList = _tmp_1 != 0;
                        _item.setCheckList(_tmpCheckList);
                        final long _tmpTimePined;
                        // Numeric columns are read with getLong directly, with no isNull check.
                        // Only the string-backed columns carry the null branch.
                        _tmpTimePined = _cursor.getLong(_cursorIndexOfTimePined);
                        _item.setTimePined(_tmpTimePined);
                        final long _tmpTimeCalendar;
                        _tmpTimeCalendar = _cursor.getLong(_cursorIndexOfTimeCalendar);
                        _item.setTimeCalendar(_tmpTimeCalendar);
                        final long _tmpTimeReminder;
                        _tmpTimeReminder = _cursor.getLong(_cursorIndexOfTimeReminder);
                        _item.setTimeReminder(_tmpTimeReminder);
                        final long _tmpTimeChecked;
                        _tmpTimeChecked = _cursor.getLong(_cursorIndexOfTimeChecked);
                        _item.setTimeChecked(_tmpTimeChecked);
                        final long _tmpTimeTrash;
                        _tmpTimeTrash = _cursor.getLong(_cursorIndexOfTimeTrash);
                        _item.setTimeTrash(_tmpTimeTrash);
                        final long _tmpTimeArchive;
                        _tmpTimeArchive = _cursor.getLong(_cursorIndexOfTimeArchive);
                        _item.setTimeArchive(_tmpTimeArchive);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfNoteColor)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfNoteColor);
                        }
                        // toNoteColor, toNoteState, toNoteFont, toNoteBackground and
                        // toRecurrenceRule all receive null when their column is NULL. Each
                        // converter has to accept null input for such rows.
                        _item.setNoteColor(__NoteConverters.toNoteColor(_tmp_2));
                        final NoteState _tmpNoteState;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfNoteState)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfNoteState);
                        }
                        // The row's own note_state is read back through the converter rather than
                        // reusing getType. The stored value is what ends up on the entity.
                        _tmpNoteState = __NoteConverters.toNoteState(_tmp_3);
                        _item.setNoteState(_tmpNoteState);
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfNoteFont)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfNoteFont);
                        }
                        _item.setNoteFont(__NoteConverters.toNoteFont(_tmp_4));
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfNoteBackground)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfNoteBackground);
                        }
                        _item.setNoteBackground(__NoteConverters.toNoteBackground(_tmp_5));
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfRecurrenceRule)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfRecurrenceRule);
                        }
                        _item.setRecurrenceRule(__NoteConverters.toRecurrenceRule(_tmp_6));
                        final boolean _tmpIsLocked;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfIsLocked);
                        _tmpIsLocked = _tmp_7 != 0;
                        _item.setLocked(_tmpIsLocked);
                        final String _tmpNotePath;
                        if (_cursor.isNull(_cursorIndexOfNotePath)) {
                            _tmpNotePath = null;
                        } else {
                            _tmpNotePath = _cursor.getString(_cursorIndexOfNotePath);
                        }
                        _item.setNotePath(_tmpNotePath);
                        final String _tmpAttachmentsListJson;
                        if (_cursor.isNull(_cursorIndexOfAttachmentsListJson)) {
                            _tmpAttachmentsListJson = null;
                        } else {
                            _tmpAttachmentsListJson = _cursor.getString(_cursorIndexOfAttachmentsListJson);
                        }
                        _item.setAttachmentsListJson(_tmpAttachmentsListJson);
                        final String _tmpNoteLocation;
                        if (_cursor.isNull(_cursorIndexOfNoteLocation)) {
                            _tmpNoteLocation = null;
                        } else {
                            _tmpNoteLocation = _cursor.getString(_cursorIndexOfNoteLocation);
                        }
                        _item.setNoteLocation(_tmpNoteLocation);
                        final String _tmpBackUpString1;
                        if (_cursor.isNull(_cursorIndexOfBackUpString1)) {
                            _tmpBackUpString1 = null;
                        } else {
                            _tmpBackUpString1 = _cursor.getString(_cursorIndexOfBackUpString1);
                        }
                        _item.setBackUpString1(_tmpBackUpString1);

                        final String _tmpBackUpString2;
                        if (_cursor.isNull(_cursorIndexOfBackUpString2)) {
                            _tmpBackUpString2 = null;
                        } else {
                            _tmpBackUpString2 = _cursor.getString(_cursorIndexOfBackUpString2);
                        }
                        _item.setBackUpString2(_tmpBackUpString2);

                        final String _tmpBackUpString3;
                        if (_cursor.isNull(_cursorIndexOfBackUpString3)) {
                            _tmpBackUpString3 = null;
                        } else {
                            _tmpBackUpString3 = _cursor.getString(_cursorIndexOfBackUpString3);
                        }
                        _item.setBackUpString3(_tmpBackUpString3);

                        final String _tmpBackUpString4;
                        if (_cursor.isNull(_cursorIndexOfBackUpString4)) {
                            _tmpBackUpString4 = null;
                        } else {
                            _tmpBackUpString4 = _cursor.getString(_cursorIndexOfBackUpString4);
                        }
                        _item.setBackUpString4(_tmpBackUpString4);

                        final String _tmpBackUpString5;
                        if (_cursor.isNull(_cursorIndexOfBackUpString5)) {
                            _tmpBackUpString5 = null;
                        } else {
                            _tmpBackUpString5 = _cursor.getString(_cursorIndexOfBackUpString5);
                        }
                        _item.setBackUpString5(_tmpBackUpString5);

                        final String _tmpBackUpString6;
                        if (_cursor.isNull(_cursorIndexOfBackUpString6)) {
                            _tmpBackUpString6 = null;
                        } else {
                            _tmpBackUpString6 = _cursor.getString(_cursorIndexOfBackUpString6);
                        }
                        _item.setBackUpString6(_tmpBackUpString6);

                        final String _tmpBackUpString7;
                        if (_cursor.isNull(_cursorIndexOfBackUpString7)) {
                            _tmpBackUpString7 = null;
                        } else {
                            _tmpBackUpString7 = _cursor.getString(_cursorIndexOfBackUpString7);
                        }
                        _item.setBackUpString7(_tmpBackUpString7);

                        final String _tmpBackUpString8;
                        if (_cursor.isNull(_cursorIndexOfBackUpString8)) {
                            _tmpBackUpString8 = null;
                        } else {
                            _tmpBackUpString8 = _cursor.getString(_cursorIndexOfBackUpString8);
                        }
                        _item.setBackUpString8(_tmpBackUpString8);

                        final String _tmpBackUpString9;
                        if (_cursor.isNull(_cursorIndexOfBackUpString9)) {
                            _tmpBackUpString9 = null;
                        } else {
                            _tmpBackUpString9 = _cursor.getString(_cursorIndexOfBackUpString9);
                        }
                        _item.setBackUpString9(_tmpBackUpString9);

                        final String _tmpBackUpString10;
                        if (_cursor.isNull(_cursorIndexOfBackUpString10)) {
                            _tmpBackUpString10 = null;
                        } else {
                            _tmpBackUpString10 = _cursor.getString(_cursorIndexOfBackUpString10);
                        }
                        _item.setBackUpString10(_tmpBackUpString10);

                        // Rows are appended in cursor order. The query has no ORDER BY, so callers
                        // should not depend on a particular sequence.
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // The close in finally runs even if a converter or setter throws partway
                    // through a row, so a failed mapping does not leave the cursor open.
                    _cursor.close();
                }
            }

            // _statement is captured by this Callable and reused by every call(). Its k()
            // therefore runs only here, when the Callable itself is finalized, not after each
            // query run.
            @Override
            protected void finalize() {
                _statement.k();
            }
        });
    }

    /**
     * Returns locked notes whose note_state differs from the given state. Passing a state excludes
     * it: for example, passing the trash state yields locked notes outside the trash.
     */
    @Override
    public Flow<List<NoteEntity>> loadLocked(NoteState getType) {
        // Both conditions must hold: note_state unequal to the bound value, and is_locked exactly
        // 1. Rows whose is_locked holds another non-zero value are not returned, even though the
        // mapping below would read them as locked.
        final String _sql = "SELECT *FROM notes where note_state != ? AND is_locked = 1";
        final m_2 _statement = m_2.c(_sql, 1);
        String _tmp;
        _tmp = __NoteConverters.fromNoteState(getType);
        if (_tmp == null) {
            _statement.z0(1);
        } else {
            _statement.u(1, _tmp);
        }
        // Same table array and Callable structure as loadTrash. Only the WHERE clause differs.
        return f_2.a(__db, false, new String[]{"notes"}, new Callable<List<NoteEntity>>() {
            @Override
            public List<NoteEntity> call() throws Exception {
                // Each call() opens and closes its own cursor over the shared _statement, matching
                // loadTrash.
                final Cursor _cursor = c_2.c(__db, _statement, false, null);
                try {
                    final int _cursorIndexOfTimeCreate = b_2.e(_cursor, "time_create");
                    final int _cursorIndexOfTimeModify = b_2.e(_cursor, "time_modify");
                    final int _cursorIndexOfNoteId = b_2.e(_cursor, "id");
                    final int _cursorIndexOfNoteType = b_2.e(_cursor, "note_type");
                    final int _cursorIndexOfNoteTitle = b_2.e(_cursor, "note_title");
                    final int _cursorIndexOfNoteContent = b_2.e(_cursor, "note_content");
                    final int _cursorIndexOfCheckList = b_2.e(_cursor, "is_checklist");
                    final int _cursorIndexOfTimePined = b_2.e(_cursor, "time_pined");
                    final int _cursorIndexOfTimeCalendar = b_2.e(_cursor, "time_calendar");
                    final int _cursorIndexOfTimeReminder = b_2.e(_cursor, "time_reminder");
                    final int _cursorIndexOfTimeChecked = b_2.e(_cursor, "is_checked");
                    final int _cursorIndexOfTimeTrash = b_2.e(_cursor, "time_trash");
                    final int _cursorIndexOfTimeArchive = b_2.e(_cursor, "time_archive");
                    final int _cursorIndexOfNoteColor = b_2.e(_cursor, "note_color");
                    final int _cursorIndexOfNoteState = b_2.e(_cursor, "note_state");
                    final int _cursorIndexOfNoteFont = b_2.e(_cursor, "note_font");
                    final int _cursorIndexOfNoteBackground = b_2.e(_cursor, "note_background");
                    final int _cursorIndexOfRecurrenceRule = b_2.e(_cursor, "recurrence_rule");
                    final int _cursorIndexOfIsLocked = b_2.e(_cursor, "is_locked");
                    final int _cursorIndexOfNotePath = b_2.e(_cursor, "path_path");
                    final int _cursorIndexOfAttachmentsListJson = b_2.e(_cursor, "note_attachments_list_json");
                    final int _cursorIndexOfNoteLocation = b_2.e(_cursor, "note_location");

                    final int _cursorIndexOfBackUpString1 = b_2.e(_cursor, "backup_string1");
                    final int _cursorIndexOfBackUpString2 = b_2.e(_cursor, "backup_string2");
                    final int _cursorIndexOfBackUpString3 = b_2.e(_cursor, "backup_string3");
                    final int _cursorIndexOfBackUpString4 = b_2.e(_cursor, "backup_string4");
                    final int _cursorIndexOfBackUpString5 = b_2.e(_cursor, "backup_string5");

                    final int _cursorIndexOfBackUpString6 = b_2.e(_cursor, "backup_string6");
                    final int _cursorIndexOfBackUpString7 = b_2.e(_cursor, "backup_string7");
                    final int _cursorIndexOfBackUpString8 = b_2.e(_cursor, "backup_string8");
                    final int _cursorIndexOfBackUpString9 = b_2.e(_cursor, "backup_string9");
                    final int _cursorIndexOfBackUpString10 = b_2.e(_cursor, "backup_string10");

                    // This row mapping repeats the one in loadTrash line for line. A column added
                    // to or removed from NoteEntity has to be handled in both places, or the two
                    // Flows will fill entities differently.
                    final List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final long _tmpTimeCreate;
                        _tmpTimeCreate = _cursor.getLong(_cursorIndexOfTimeCreate);
                        final long _tmpTimeModify;
                        _tmpTimeModify = _cursor.getLong(_cursorIndexOfTimeModify);
                        // As in loadTrash, the creation and modification times must be read before
                        // the entity exists, because they are its constructor arguments.
                        final NoteEntity _item = new NoteEntity(_tmpTimeCreate,_tmpTimeModify);
                        final long _tmpNoteId;
                        _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId);
                        _item.setNoteId(_tmpNoteId);
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfNoteType)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfNoteType);
                        }
                        _item.setNoteType(__NoteConverters.toNoteType(_tmp));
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
                        final boolean _tmpCheckList;
                        final int _tmp_1;
                        _tmp_1 = _cursor.getInt(_cursorIndexOfCheckList);
                        _tmpCheckList = _tmp_1 != 0;
                        _item.setCheckList(_tmpCheckList);
                        final long _tmpTimePined;
                        _tmpTimePined = _cursor.getLong(_cursorIndexOfTimePined);
                        _item.setTimePined(_tmpTimePined);
                        final long _tmpTimeCalendar;
                        _tmpTimeCalendar = _cursor.getLong(_cursorIndexOfTimeCalendar);
                        _item.setTimeCalendar(_tmpTimeCalendar);
                        final long _tmpTimeReminder;
                        _tmpTimeReminder = _cursor.getLong(_cursorIndexOfTimeReminder);
                        _item.setTimeReminder(_tmpTimeReminder);
                        final long _tmpTimeChecked;
                        _tmpTimeChecked = _cursor.getLong(_cursorIndexOfTimeChecked);
                        _item.setTimeChecked(_tmpTimeChecked);
                        final long _tmpTimeTrash;
                        _tmpTimeTrash = _cursor.getLong(_cursorIndexOfTimeTrash);
                        _item.setTimeTrash(_tmpTimeTrash);
                        final long _tmpTimeArchive;
                        _tmpTimeArchive = _cursor.getLong(_cursorIndexOfTimeArchive);
                        _item.setTimeArchive(_tmpTimeArchive);
                        final String _tmp_2;
                        if (_cursor.isNull(_cursorIndexOfNoteColor)) {
                            _tmp_2 = null;
                        } else {
                            _tmp_2 = _cursor.getString(_cursorIndexOfNoteColor);
                        }
                        _item.setNoteColor(__NoteConverters.toNoteColor(_tmp_2));
                        final NoteState _tmpNoteState;
                        final String _tmp_3;
                        if (_cursor.isNull(_cursorIndexOfNoteState)) {
                            _tmp_3 = null;
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfNoteState);
                        }
                        _tmpNoteState = __NoteConverters.toNoteState(_tmp_3);
                        _item.setNoteState(_tmpNoteState);
                        final String _tmp_4;
                        if (_cursor.isNull(_cursorIndexOfNoteFont)) {
                            _tmp_4 = null;
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfNoteFont);
                        }
                        _item.setNoteFont(__NoteConverters.toNoteFont(_tmp_4));
                        final String _tmp_5;
                        if (_cursor.isNull(_cursorIndexOfNoteBackground)) {
                            _tmp_5 = null;
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfNoteBackground);
                        }
                        _item.setNoteBackground(__NoteConverters.toNoteBackground(_tmp_5));
                        final String _tmp_6;
                        if (_cursor.isNull(_cursorIndexOfRecurrenceRule)) {
                            _tmp_6 = null;
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfRecurrenceRule);
                        }
                        _item.setRecurrenceRule(__NoteConverters.toRecurrenceRule(_tmp_6));
                        final boolean _tmpIsLocked;
                        final int _tmp_7;
                        _tmp_7 = _cursor.getInt(_cursorIndexOfIsLocked);
                        _tmpIsLocked = _tmp_7 != 0;
                        _item.setLocked(_tmpIsLocked);
                        final String _tmpNotePath;
                        if (_cursor.isNull(_cursorIndexOfNotePath)) {
                            _tmpNotePath = null;
                        } else {
                            _tmpNotePath = _cursor.getString(_cursorIndexOfNotePath);
                        }
                        _item.setNotePath(_tmpNotePath);
                        final String _tmpAttachmentsListJson;
                        if (_cursor.isNull(_cursorIndexOfAttachmentsListJson)) {
                            _tmpAttachmentsListJson = null;
                        } else {
                            _tmpAttachmentsListJson = _cursor.getString(_cursorIndexOfAttachmentsListJson);
                        }
                        _item.setAttachmentsListJson(_tmpAttachmentsListJson);
                        final String _tmpNoteLocation;
                        if (_cursor.isNull(_cursorIndexOfNoteLocation)) {
                            _tmpNoteLocation = null;
                        } else {
                            _tmpNoteLocation = _cursor.getString(_cursorIndexOfNoteLocation);
                        }
                        _item.setNoteLocation(_tmpNoteLocation);
                        final String _tmpBackUpString1;
                        if (_cursor.isNull(_cursorIndexOfBackUpString1)) {
                            _tmpBackUpString1 = null;
                        } else {
                            _tmpBackUpString1 = _cursor.getString(_cursorIndexOfBackUpString1);
                        }
                        _item.setBackUpString1(_tmpBackUpString1);

                        final String _tmpBackUpString2;
                        if (_cursor.isNull(_cursorIndexOfBackUpString2)) {
                            _tmpBackUpString2 = null;
                        } else {
                            _tmpBackUpString2 = _cursor.getString(_cursorIndexOfBackUpString2);
                        }
                        _item.setBackUpString2(_tmpBackUpString2);

                        final String _tmpBackUpString3;
                        if (_cursor.isNull(_cursorIndexOfBackUpString3)) {
                            _tmpBackUpString3 = null;
                        } else {
                            _tmpBackUpString3 = _cursor.getString(_cursorIndexOfBackUpString3);
                        }
                        _item.setBackUpString3(_tmpBackUpString3);

                        final String _tmpBackUpString4;
                        if (_cursor.isNull(_cursorIndexOfBackUpString4)) {
                            _tmpBackUpString4 = null;
                        } else {
                            _tmpBackUpString4 = _cursor.getString(_cursorIndexOfBackUpString4);
                        }
                        _item.setBackUpString4(_tmpBackUpString4);

                        final String _tmpBackUpString5;
                        if (_cursor.isNull(_cursorIndexOfBackUpString5)) {
                            _tmpBackUpString5 = null;
                        } else {
                            _tmpBackUpString5 = _cursor.getString(_cursorIndexOfBackUpString5);
                        }
                        _item.setBackUpString5(_tmpBackUpString5);

                        final String _tmpBackUpString6;
                        if (_cursor.isNull(_cursorIndexOfBackUpString6)) {
                            _tmpBackUpString6 = null;
                        } else {
                            _tmpBackUpString6 = _cursor.getString(_cursorIndexOfBackUpString6);
                        }
                        _item.setBackUpString6(_tmpBackUpString6);

                        final String _tmpBackUpString7;
                        if (_cursor.isNull(_cursorIndexOfBackUpString7)) {
                            _tmpBackUpString7 = null;
                        } else {
                            _tmpBackUpString7 = _cursor.getString(_cursorIndexOfBackUpString7);
                        }
                        _item.setBackUpString7(_tmpBackUpString7);

                        final String _tmpBackUpString8;
                        if (_cursor.isNull(_cursorIndexOfBackUpString8)) {
                            _tmpBackUpString8 = null;
                        } else {
                            _tmpBackUpString8 = _cursor.getString(_cursorIndexOfBackUpString8);
                        }
                        _item.setBackUpString8(_tmpBackUpString8);

                        final String _tmpBackUpString9;
                        if (_cursor.isNull(_cursorIndexOfBackUpString9)) {
                            _tmpBackUpString9 = null;
                        } else {
                            _tmpBackUpString9 = _cursor.getString(_cursorIndexOfBackUpString9);
                        }
                        _item.setBackUpString9(_tmpBackUpString9);

                        final String _tmpBackUpString10;
                        if (_cursor.isNull(_cursorIndexOfBackUpString10)) {
                            _tmpBackUpString10 = null;
                        } else {
                            _tmpBackUpString10 = _cursor.getString(_cursorIndexOfBackUpString10);
                        }
                        _item.setBackUpString10(_tmpBackUpString10);

                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // Same lifetime rule as loadTrash: the statement outlives individual runs and is
            // handed to k() only on finalization.
            @Override
            protected void finalize() {
                _statement.k();
            }
        });
    }

    /**
     * Counts notes in the given state that have a non-zero time_reminder. This method runs on the
     * calling thread and returns a plain int rather than a Flow.
     */
    @Override
    public int loadReminderCount(NoteState getType) {
        // Notes whose time_reminder is exactly 0 are never counted. Any other value, including a
        // negative one, is counted.
        final String _sql = "SELECT COUNT(*) FROM notes where note_state == ? AND time_reminder!=0 ";
        final m_2 _statement = m_2.c(_sql, 1);
        String _tmp;
        _tmp = __NoteConverters.fromNoteState(getType);
        if (_tmp == null) {
            _statement.z0(1);
        } else {
            _statement.u(1, _tmp);
        }
        // __db.d() is called before the cursor is opened. Keep that order if the query step is
        // moved.
        __db.d();
        // Here the statement is used for a single query, so it is released in this method's own
        // finally. Nothing relies on finalize.
        final Cursor _cursor = c_2.c(__db, _statement, false, null);
        try {
            final int _result;
            // COUNT(*) yields one row even when nothing matches, and column 0 then holds 0. The
            // else branch returns 0 if the cursor still reports no first row.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            // The cursor is closed before _statement.k(). Both run on success and on any exception
            // thrown while reading the count.
            _cursor.close();
            _statement.k();
        }
    }
}
