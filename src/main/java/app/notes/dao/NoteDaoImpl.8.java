package app.notes.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.note.NoteEntity;
import app.notes.converters.NoteConverters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlinx.coroutines.flow.Flow;

import notes.NoteState;

/**
 * Room-backed NoteDao. Each query returns a Flow that re-reads the notes table whenever it
 * changes. All three queries map rows to NoteEntity with the same column-by-column code, so a
 * column added to or renamed in the notes table has to be updated in all three.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteDaoImpl implements NoteDao {
  // Used both to run each query and as the source of table invalidations that make the flows
  // re-run.
  private final RoomDatabase database;

  private final EntityInsertionAdapter<NoteEntity> insertionAdapter;

  // One converter instance is shared by every query in this DAO. It is used both to bind filter
  // values and to read columns back.
  private final NoteConverters converters = new NoteConverters();

  @Override
  public Flow<List<NoteEntity>> loadReminder(NoteState state) {
    // Returns only rows whose note_state equals the bound value and whose time_reminder is set. A
    // row with a NULL time_reminder also fails the != 0 test, so it is left out just like a row
    // holding 0.
    final String _sql = "SELECT *FROM notes where note_state == ? AND time_reminder!=0 ";
    // The statement comes from Room's shared pool, sized for one argument. It is bound only once,
    // here, so every run of the flow filters by the state passed to this call, not by any later
    // value.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite bind positions start at 1.
    int _argIndex = 1;
    final String _tmp = converters.fromNoteState(state);
    // If fromNoteState returns null, NULL is bound. In SQL, note_state == NULL is never true, so
    // the flow then emits only empty lists, even for rows whose note_state is NULL.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // createFlow runs call() again each time the notes table is invalidated. The same Callable and
    // the same bound statement are therefore reused for every emission. Only writes to the tables
    // listed here cause a new emission. false means each run is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(database, false, new String[] {"notes"}, new Callable<List<NoteEntity>>() {
      @Override
      public List<NoteEntity> call() throws Exception {
        // A new cursor is opened on every run of the flow. No cancellation signal is passed.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, not once per row, so the order of
          // columns that SELECT * returns does not matter. If any named column is absent, this
          // throws before any row is read.
          final int _cursorIndexOfTimeCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "time_create");
          final int _cursorIndexOfTimeModify = CursorUtil.getColumnIndexOrThrow(_cursor, "time_modify");
          final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "note_type");
          final int _cursorIndexOfNoteTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "note_title");
          final int _cursorIndexOfNoteContent = CursorUtil.getColumnIndexOrThrow(_cursor, "note_content");
          final int _cursorIndexOfCheckList = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checklist");
          final int _cursorIndexOfTimePined = CursorUtil.getColumnIndexOrThrow(_cursor, "time_pined");
          final int _cursorIndexOfTimeCalendar = CursorUtil.getColumnIndexOrThrow(_cursor, "time_calendar");
          final int _cursorIndexOfTimeReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "time_reminder");
          final int _cursorIndexOfTimeChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checked");
          final int _cursorIndexOfTimeTrash = CursorUtil.getColumnIndexOrThrow(_cursor, "time_trash");
          final int _cursorIndexOfTimeArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "time_archive");
          final int _cursorIndexOfNoteColor = CursorUtil.getColumnIndexOrThrow(_cursor, "note_color");
          final int _cursorIndexOfNoteState = CursorUtil.getColumnIndexOrThrow(_cursor, "note_state");
          final int _cursorIndexOfNoteFont = CursorUtil.getColumnIndexOrThrow(_cursor, "note_font");
          final int _cursorIndexOfNoteBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "note_background");
          final int _cursorIndexOfRecurrenceRule = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrence_rule");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_locked");
          final int _cursorIndexOfNotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "path_path");
          final int _cursorIndexOfAttachmentsListJson = CursorUtil.getColumnIndexOrThrow(_cursor, "note_attachments_list_json");
          final int _cursorIndexOfNoteLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "note_location");
          final int _cursorIndexOfBackUpString1 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string1");
          final int _cursorIndexOfBackUpString2 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string2");
          final int _cursorIndexOfBackUpString3 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string3");
          final int _cursorIndexOfBackUpString4 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string4");
          final int _cursorIndexOfBackUpString5 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string5");
          final int _cursorIndexOfBackUpString6 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string6");
          final int _cursorIndexOfBackUpString7 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string7");
          final int _cursorIndexOfBackUpString8 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string8");
          final int _cursorIndexOfBackUpString9 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string9");
          final int _cursorIndexOfBackUpString10 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string10");
          // The list is presized to the row count. A query with no matching rows yields an empty
          // list, never null.
          final List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
          // The query has no ORDER BY, so the order of the list is whatever order SQLite returns
          // and is not fixed by this code.
          while(_cursor.moveToNext()) {
            final NoteEntity _item;
            final long _tmpTimeCreate;
            _tmpTimeCreate = _cursor.getLong(_cursorIndexOfTimeCreate);
            final long _tmpTimeModify;
            _tmpTimeModify = _cursor.getLong(_cursorIndexOfTimeModify);
            // Creation and modification times go through the constructor. Every other field is
            // assigned through a setter afterwards.
            _item = new NoteEntity(_tmpTimeCreate,_tmpTimeModify);
            final long _tmpNoteId;
            // Numeric columns are read without an isNull check, so they have no separate null
            // representation in the entity.
            _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId);
            _item.setNoteId(_tmpNoteId);
            final String _tmp_1;
            // Text columns are checked for NULL first, so an SQL NULL reaches the setter or
            // converter as Java null rather than as a string.
            if (_cursor.isNull(_cursorIndexOfNoteType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfNoteType);
            }
            // The stored text, or null, is turned into the entity's type by the shared converters.
            // Whatever toNoteType does with null decides the value here.
            _item.setNoteType(converters.toNoteType(_tmp_1));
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
            final boolean _tmpIsCheckList;
            final int _tmp_2;
            // Stored as an integer flag. Any nonzero value reads as true: 1 and -1 give true, and
            // only 0 gives false.
            _tmp_2 = _cursor.getInt(_cursorIndexOfCheckList);
            _tmpIsCheckList = _tmp_2 != 0;
            _item.setCheckList(_tmpIsCheckList);
            final long _tmpTimePined;
            _tmpTimePined = _cursor.getLong(_cursorIndexOfTimePined);
            _item.setTimePined(_tmpTimePined);
            final long _tmpTimeCalendar;
            _tmpTimeCalendar = _cursor.getLong(_cursorIndexOfTimeCalendar);
            _item.setTimeCalendar(_tmpTimeCalendar);
            final long _tmpTimeReminder;
            _tmpTimeReminder = _cursor.getLong(_cursorIndexOfTimeReminder);
            _item.setTimeReminder(_tmpTimeReminder);
            // The is_checked column supplies the value passed to setTimeChecked, read as a long
            // rather than as a flag.
            final long _tmpTimeChecked;
            _tmpTimeChecked = _cursor.getLong(_cursorIndexOfTimeChecked);
            _item.setTimeChecked(_tmpTimeChecked);
            final long _tmpTimeTrash;
            _tmpTimeTrash = _cursor.getLong(_cursorIndexOfTimeTrash);
            _item.setTimeTrash(_tmpTimeTrash);
            final long _tmpTimeArchive;
            _tmpTimeArchive = _cursor.getLong(_cursorIndexOfTimeArchive);
            _item.setTimeArchive(_tmpTimeArchive);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfNoteColor)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfNoteColor);
            }
            _item.setNoteColor(converters.toNoteColor(_tmp_3));
            final NoteState _tmpNoteState;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfNoteState)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfNoteState);
            }
            // The same converters produce the bound filter value. A row only matches the WHERE
            // clause if its stored text equals fromNoteState(state), so fromNoteState and
            // toNoteState must use the same text for each state.
            _tmpNoteState = converters.toNoteState(_tmp_4);
            _item.setNoteState(_tmpNoteState);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfNoteFont)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfNoteFont);
            }
            _item.setNoteFont(converters.toNoteFont(_tmp_5));
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfNoteBackground)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfNoteBackground);
            }
            _item.setNoteBackground(converters.toNoteBackground(_tmp_6));
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfRecurrenceRule)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfRecurrenceRule);
            }
            _item.setRecurrenceRule(converters.toRecurrenceRule(_tmp_7));
            final boolean _tmpIsLocked;
            final int _tmp_8;
            // Same flag rule as is_checklist: any nonzero value means locked.
            _tmp_8 = _cursor.getInt(_cursorIndexOfLocked);
            _tmpIsLocked = _tmp_8 != 0;
            _item.setLocked(_tmpIsLocked);
            final String _tmpNotePath;
            // The path_path column supplies the note path.
            if (_cursor.isNull(_cursorIndexOfNotePath)) {
              _tmpNotePath = null;
            } else {
              _tmpNotePath = _cursor.getString(_cursorIndexOfNotePath);
            }
            _item.setNotePath(_tmpNotePath);
            // The attachment list is kept as its raw JSON text and is not parsed here.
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
            // The ten backup columns are copied as they are, with NULL kept as null.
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
            // Each row becomes a new NoteEntity, so an emission never shares entity objects with
            // an earlier one.
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is freed even when a column lookup or a converter
          // throws.
          _cursor.close();
        }
      }

      // Release is tied to the Callable being garbage collected, not to the end of call(), because
      // the flow may run call() any number of times. Releasing after the first run would let the
      // pool hand this statement to another query while the flow still uses it.
      @Override
      protected void finalize() {
        // Return the query to Room's statement pool.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<NoteEntity>> loadTxtNotes(NoteState state) {
    // Text notes are the notes NOT in the given state, so this filter is the opposite of the one
    // in loadReminder. Rows with a NULL note_state are also excluded, because NULL != value is not
    // true. is_checklist must be exactly 0.
    final String _sql = "SELECT * FROM notes WHERE note_state != ? AND is_checklist = 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = converters.fromNoteState(state);
    // As in loadReminder, a null converted state binds NULL. note_state != NULL is never true, so
    // every emission is then an empty list.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The flow re-runs call() whenever notes changes, reusing the statement bound above with the
    // state given to this call.
    return CoroutinesRoom.createFlow(database, false, new String[] {"notes"}, new Callable<List<NoteEntity>>() {
      @Override
      public List<NoteEntity> call() throws Exception {
        // A new cursor is opened on every run and closed in the finally block below.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are resolved by name once per run. A missing column throws before any
          // row is mapped.
          final int _cursorIndexOfTimeCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "time_create");
          final int _cursorIndexOfTimeModify = CursorUtil.getColumnIndexOrThrow(_cursor, "time_modify");
          final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "note_type");
          final int _cursorIndexOfNoteTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "note_title");
          final int _cursorIndexOfNoteContent = CursorUtil.getColumnIndexOrThrow(_cursor, "note_content");
          final int _cursorIndexOfCheckList = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checklist");
          final int _cursorIndexOfTimePined = CursorUtil.getColumnIndexOrThrow(_cursor, "time_pined");
          final int _cursorIndexOfTimeCalendar = CursorUtil.getColumnIndexOrThrow(_cursor, "time_calendar");
          final int _cursorIndexOfTimeReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "time_reminder");
          final int _cursorIndexOfTimeChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checked");
          final int _cursorIndexOfTimeTrash = CursorUtil.getColumnIndexOrThrow(_cursor, "time_trash");
          final int _cursorIndexOfTimeArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "time_archive");
          final int _cursorIndexOfNoteColor = CursorUtil.getColumnIndexOrThrow(_cursor, "note_color");
          final int _cursorIndexOfNoteState = CursorUtil.getColumnIndexOrThrow(_cursor, "note_state");
          final int _cursorIndexOfNoteFont = CursorUtil.getColumnIndexOrThrow(_cursor, "note_font");
          final int _cursorIndexOfNoteBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "note_background");
          final int _cursorIndexOfRecurrenceRule = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrence_rule");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_locked");
          final int _cursorIndexOfNotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "path_path");
          final int _cursorIndexOfAttachmentsListJson = CursorUtil.getColumnIndexOrThrow(_cursor, "note_attachments_list_json");
          final int _cursorIndexOfNoteLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "note_location");
          final int _cursorIndexOfBackUpString1 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string1");
          final int _cursorIndexOfBackUpString2 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string2");
          final int _cursorIndexOfBackUpString3 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string3");
          final int _cursorIndexOfBackUpString4 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string4");
          final int _cursorIndexOfBackUpString5 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string5");
          final int _cursorIndexOfBackUpString6 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string6");
          final int _cursorIndexOfBackUpString7 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string7");
          final int _cursorIndexOfBackUpString8 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string8");
          final int _cursorIndexOfBackUpString9 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string9");
          final int _cursorIndexOfBackUpString10 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string10");
          // An empty match gives an empty list. The order is not fixed, since the query has no
          // ORDER BY.
          final List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NoteEntity _item;
            final long _tmpTimeCreate;
            _tmpTimeCreate = _cursor.getLong(_cursorIndexOfTimeCreate);
            final long _tmpTimeModify;
            _tmpTimeModify = _cursor.getLong(_cursorIndexOfTimeModify);
            // Same mapping as in loadReminder: the times go through the constructor, then every
            // other field is set.
            _item = new NoteEntity(_tmpTimeCreate,_tmpTimeModify);
            final long _tmpNoteId;
            _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId);
            _item.setNoteId(_tmpNoteId);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfNoteType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfNoteType);
            }
            _item.setNoteType(converters.toNoteType(_tmp_1));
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
            final boolean _tmpIsCheckList;
            final int _tmp_2;
            // is_checklist is always 0 for rows this query matches, so checkList is false for
            // every item here.
            _tmp_2 = _cursor.getInt(_cursorIndexOfCheckList);
            _tmpIsCheckList = _tmp_2 != 0;
            _item.setCheckList(_tmpIsCheckList);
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
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfNoteColor)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfNoteColor);
            }
            _item.setNoteColor(converters.toNoteColor(_tmp_3));
            final NoteState _tmpNoteState;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfNoteState)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfNoteState);
            }
            // Read back with the converter that produced the bound filter value, so the two must
            // agree on the text for each state.
            _tmpNoteState = converters.toNoteState(_tmp_4);
            _item.setNoteState(_tmpNoteState);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfNoteFont)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfNoteFont);
            }
            _item.setNoteFont(converters.toNoteFont(_tmp_5));
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfNoteBackground)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfNoteBackground);
            }
            _item.setNoteBackground(converters.toNoteBackground(_tmp_6));
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfRecurrenceRule)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfRecurrenceRule);
            }
            _item.setRecurrenceRule(converters.toRecurrenceRule(_tmp_7));
            final boolean _tmpIsLocked;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfLocked);
            _tmpIsLocked = _tmp_8 != 0;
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

      // Released only once the Callable is collected, because the flow may call it again after any
      // run.
      @Override
      protected void finalize() {
        // Return the query to Room's statement pool.
        _statement.release();
      }
    });
  }

  @Override
  public Flow<List<NoteEntity>> loadCheckListNotes(NoteState state) {
    // Checklist notes need is_checklist to be exactly 1. A row holding 2 appears neither here nor
    // in loadTxtNotes, yet it would map to checkList true, because the read below treats any
    // nonzero value as true.
    final String _sql = "SELECT * FROM notes WHERE note_state != ? AND is_checklist = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = converters.fromNoteState(state);
    // A null converted state binds NULL, and the != test then matches nothing, so every emission
    // is empty.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The statement and its bound state are reused on every re-run caused by a write to notes.
    return CoroutinesRoom.createFlow(database, false, new String[] {"notes"}, new Callable<List<NoteEntity>>() {
      @Override
      public List<NoteEntity> call() throws Exception {
        // A new cursor is opened on every run and closed in the finally block below.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up once per run, and a missing column throws before
          // mapping starts.
          final int _cursorIndexOfTimeCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "time_create");
          final int _cursorIndexOfTimeModify = CursorUtil.getColumnIndexOrThrow(_cursor, "time_modify");
          final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "note_type");
          final int _cursorIndexOfNoteTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "note_title");
          final int _cursorIndexOfNoteContent = CursorUtil.getColumnIndexOrThrow(_cursor, "note_content");
          final int _cursorIndexOfCheckList = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checklist");
          final int _cursorIndexOfTimePined = CursorUtil.getColumnIndexOrThrow(_cursor, "time_pined");
          final int _cursorIndexOfTimeCalendar = CursorUtil.getColumnIndexOrThrow(_cursor, "time_calendar");
          final int _cursorIndexOfTimeReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "time_reminder");
          final int _cursorIndexOfTimeChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checked");
          final int _cursorIndexOfTimeTrash = CursorUtil.getColumnIndexOrThrow(_cursor, "time_trash");
          final int _cursorIndexOfTimeArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "time_archive");
          final int _cursorIndexOfNoteColor = CursorUtil.getColumnIndexOrThrow(_cursor, "note_color");
          final int _cursorIndexOfNoteState = CursorUtil.getColumnIndexOrThrow(_cursor, "note_state");
          final int _cursorIndexOfNoteFont = CursorUtil.getColumnIndexOrThrow(_cursor, "note_font");
          final int _cursorIndexOfNoteBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "note_background");
          final int _cursorIndexOfRecurrenceRule = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrence_rule");
          final int _cursorIndexOfLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_locked");
          final int _cursorIndexOfNotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "path_path");
          final int _cursorIndexOfAttachmentsListJson = CursorUtil.getColumnIndexOrThrow(_cursor, "note_attachments_list_json");
          final int _cursorIndexOfNoteLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "note_location");
          final int _cursorIndexOfBackUpString1 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string1");
          final int _cursorIndexOfBackUpString2 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string2");
          final int _cursorIndexOfBackUpString3 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string3");
          final int _cursorIndexOfBackUpString4 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string4");
          final int _cursorIndexOfBackUpString5 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string5");
          final int _cursorIndexOfBackUpString6 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string6");
          final int _cursorIndexOfBackUpString7 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string7");
          final int _cursorIndexOfBackUpString8 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string8");
          final int _cursorIndexOfBackUpString9 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string9");
          final int _cursorIndexOfBackUpString10 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string10");
          // The list is presized to the row count, and its order is left to SQLite.
          final List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NoteEntity _item;
            final long _tmpTimeCreate;
            _tmpTimeCreate = _cursor.getLong(_cursorIndexOfTimeCreate);
            final long _tmpTimeModify;
            _tmpTimeModify = _cursor.getLong(_cursorIndexOfTimeModify);
            _item = new NoteEntity(_tmpTimeCreate,_tmpTimeModify);
            final long _tmpNoteId;
            _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId);
            _item.setNoteId(_tmpNoteId);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfNoteType)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfNoteType);
            }
            _item.setNoteType(converters.toNoteType(_tmp_1));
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
            final boolean _tmpIsCheckList;
            final int _tmp_2;
            // Rows matched here hold exactly 1, so checkList is true for every item this query
            // returns.
            _tmp_2 = _cursor.getInt(_cursorIndexOfCheckList);
            _tmpIsCheckList = _tmp_2 != 0;
            _item.setCheckList(_tmpIsCheckList);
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
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfNoteColor)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfNoteColor);
            }
            _item.setNoteColor(converters.toNoteColor(_tmp_3));
            final NoteState _tmpNoteState;
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfNoteState)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfNoteState);
            }
            _tmpNoteState = converters.toNoteState(_tmp_4);
            _item.setNoteState(_tmpNoteState);
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfNoteFont)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfNoteFont);
            }
            _item.setNoteFont(converters.toNoteFont(_tmp_5));
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfNoteBackground)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfNoteBackground);
            }
            _item.setNoteBackground(converters.toNoteBackground(_tmp_6));
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfRecurrenceRule)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfRecurrenceRule);
            }
            _item.setRecurrenceRule(converters.toRecurrenceRule(_tmp_7));
            final boolean _tmpIsLocked;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfLocked);
            _tmpIsLocked = _tmp_8 != 0;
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

      // Released when the Callable is collected, not after a run, for the same reason as in
      // loadReminder.
      @Override
      protected void finalize() {
        // Return the query to Room's statement pool.
        _statement.release();
      }
    });
  }
}
