package app.notes.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.note.NoteEntity;
import app.notes.converter.NoteConverters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import notes.NoteState;
import notes.NoteViewType;

// Room implementation of NoteDao: queries notes by state, by type and by locked flag,
// and maps each cursor row onto a NoteEntity.
public final class NoteDaoImpl implements NoteDao {
  /**
   * The converters map NoteState, NoteViewType and the other typed fields to the strings stored in
   * the table and back. One instance serves every query here, including the Flow callables that
   * run off the calling thread.
   */
  private final NoteConverters __noteConverters = new NoteConverters();

  /**
   * The database the queries run against. Its invalidation tracking drives the re-emission of the
   * Flows.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NoteEntity> __insertionAdapterOfApp_NoteEntity;

  /**
   * Emits every note whose state differs from the given one, and emits the full list again each
   * time the notes table changes. The argument is bound once here, and every later emission reuses
   * that bound statement.
   */
  @Override
  public Flow<List<NoteEntity>> loadSearchAllNotes(final NoteState state) {
    final String _sql = "SELECT * FROM notes WHERE note_state != ?";
    // The second argument is the number of ? placeholders. Indexes start at 1, so with one
    // placeholder only index 1 is valid.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The state is matched as its stored string, so the converter must give exactly the text
    // written on insert. If it returns null, the bound NULL makes "note_state != NULL" unknown for
    // every row, and the Flow emits only empty lists. Rows whose note_state is NULL are never
    // returned, for the same reason.
    final String _tmp = __noteConverters.stateToString(state);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The table list decides which writes trigger a re-query. A query that also read another table
    // would have to name it here, or it would miss that table's changes. false means the query is
    // not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"notes"}, new Callable<List<NoteEntity>>() {
      @Override
      public List<NoteEntity> call() throws Exception {
        // This runs again on each invalidation, so a cursor is opened and closed per emission
        // while the statement stays bound.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per cursor, not once per row, so SELECT *
          // may return the columns in any order. A name missing from the table makes this throw
          // and the emission fails, so every name here must match the schema.
          final int _cursorIndexOfTimeCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "time_create");
          final int _cursorIndexOfTimeModified = CursorUtil.getColumnIndexOrThrow(_cursor, "time_modify");
          final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "note_type");
          final int _cursorIndexOfNoteTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "note_title");
          final int _cursorIndexOfNoteContent = CursorUtil.getColumnIndexOrThrow(_cursor, "note_content");
          final int _cursorIndexOfIsCheckList = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checklist");
          final int _cursorIndexOfTimePined = CursorUtil.getColumnIndexOrThrow(_cursor, "time_pined");
          final int _cursorIndexOfTimeCalendarSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "time_calendar");
          final int _cursorIndexOfTimeReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "time_reminder");
          final int _cursorIndexOfTimeChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checked");
          final int _cursorIndexOfTimeTrash = CursorUtil.getColumnIndexOrThrow(_cursor, "time_trash");
          final int _cursorIndexOfTimeArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "time_archive");
          final int _cursorIndexOfNoteColor = CursorUtil.getColumnIndexOrThrow(_cursor, "note_color");
          final int _cursorIndexOfNoteState = CursorUtil.getColumnIndexOrThrow(_cursor, "note_state");
          final int _cursorIndexOfNoteFont = CursorUtil.getColumnIndexOrThrow(_cursor, "note_font");
          final int _cursorIndexOfNoteBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "note_background");
          final int _cursorIndexOfRecurrenceRule = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrence_rule");
          final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_locked");
          final int _cursorIndexOfNotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "path_path");
          final int _cursorIndexOfNoteAttachmentsListJson = CursorUtil.getColumnIndexOrThrow(_cursor, "note_attachments_list_json");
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
          // The list is sized from the row count to avoid regrowth. An empty result gives an empty
          // list, never null.
          final List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
          // moveToNext starts before the first row, so the first call lands on row 0 and the loop
          // ends after the last row. An empty cursor skips the loop.
          while(_cursor.moveToNext()) {
            final NoteEntity _item;
            final long _tmpTimeCreate;
            _tmpTimeCreate = _cursor.getLong(_cursorIndexOfTimeCreate);
            final long _tmpTimeModified;
            _tmpTimeModified = _cursor.getLong(_cursorIndexOfTimeModified);
            // Only the creation and modification times pass through the constructor. Every other
            // field is applied by a setter afterwards, so the constructor must not depend on them.
            _item = new NoteEntity(_tmpTimeCreate,_tmpTimeModified);
            final long _tmpNoteId;
            _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId);
            _item.setNoteId(_tmpNoteId);
            final String _tmpNoteType;
            // Text columns are null-checked before reading, so a SQL NULL reaches the entity and
            // the converters as Java null rather than as text.
            if (_cursor.isNull(_cursorIndexOfNoteType)) {
              _tmpNoteType = null;
            } else {
              _tmpNoteType = _cursor.getString(_cursorIndexOfNoteType);
            }
            final NoteViewType _tmpNoteType_1;
            // The converter receives null when note_type is NULL and decides which view type that
            // becomes. The same holds for the color, state, font, background and recurrence
            // converters below.
            _tmpNoteType_1 = __noteConverters.stringToViewType(_tmpNoteType);
            _item.setNoteType(_tmpNoteType_1);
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
            // Flags are stored as integers: 0 reads as false and any other value as true. For
            // example, 1 and 2 both give true.
            final boolean _tmpIsCheckList;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCheckList);
            _tmpIsCheckList = _tmp_1 != 0;
            _item.setCheckList(_tmpIsCheckList);
            final long _tmpTimePined;
            // Numeric columns are read without a null check, so each of them is treated as always
            // holding a number.
            _tmpTimePined = _cursor.getLong(_cursorIndexOfTimePined);
            _item.setTimePined(_tmpTimePined);
            final long _tmpTimeCalendarSchedule;
            _tmpTimeCalendarSchedule = _cursor.getLong(_cursorIndexOfTimeCalendarSchedule);
            _item.setTimeCalendar(_tmpTimeCalendarSchedule);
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
            final String _tmpNoteColor;
            if (_cursor.isNull(_cursorIndexOfNoteColor)) {
              _tmpNoteColor = null;
            } else {
              _tmpNoteColor = _cursor.getString(_cursorIndexOfNoteColor);
            }
            _item.setNoteColor(__noteConverters.stringToNoteColor(_tmpNoteColor));
            final String _tmpNoteState;
            if (_cursor.isNull(_cursorIndexOfNoteState)) {
              _tmpNoteState = null;
            } else {
              _tmpNoteState = _cursor.getString(_cursorIndexOfNoteState);
            }
            final NoteState _tmpNoteState_1;
            _tmpNoteState_1 = __noteConverters.stringToNoteState(_tmpNoteState);
            _item.setNoteState(_tmpNoteState_1);
            final String _tmpNoteFont;
            if (_cursor.isNull(_cursorIndexOfNoteFont)) {
              _tmpNoteFont = null;
            } else {
              _tmpNoteFont = _cursor.getString(_cursorIndexOfNoteFont);
            }
            _item.setNoteFont(__noteConverters.stringToNoteFont(_tmpNoteFont));
            final String _tmpNoteBackground;
            if (_cursor.isNull(_cursorIndexOfNoteBackground)) {
              _tmpNoteBackground = null;
            } else {
              _tmpNoteBackground = _cursor.getString(_cursorIndexOfNoteBackground);
            }
            _item.setNoteBackground(__noteConverters.stringToNoteBackground(_tmpNoteBackground));
            final String _tmpRecurrenceRule;
            if (_cursor.isNull(_cursorIndexOfRecurrenceRule)) {
              _tmpRecurrenceRule = null;
            } else {
              _tmpRecurrenceRule = _cursor.getString(_cursorIndexOfRecurrenceRule);
            }
            _item.setRecurrenceRule(__noteConverters.stringToRecurrenceRule(_tmpRecurrenceRule));
            final boolean _tmpIsLocked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpIsLocked = _tmp_2 != 0;
            _item.setLocked(_tmpIsLocked);
            final String _tmpNotePath;
            if (_cursor.isNull(_cursorIndexOfNotePath)) {
              _tmpNotePath = null;
            } else {
              _tmpNotePath = _cursor.getString(_cursorIndexOfNotePath);
            }
            _item.setNotePath(_tmpNotePath);
            final String _tmpNoteAttachmentsListJson;
            if (_cursor.isNull(_cursorIndexOfNoteAttachmentsListJson)) {
              _tmpNoteAttachmentsListJson = null;
            } else {
              _tmpNoteAttachmentsListJson = _cursor.getString(_cursorIndexOfNoteAttachmentsListJson);
            }
            _item.setAttachmentsListJson(_tmpNoteAttachmentsListJson);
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
          // A new list is built on every run, so each emission carries its own list.
          return _result;
        } finally {
          // Only the cursor is closed here. The statement has to outlive this call because the
          // Flow runs it again after every change to the table.
          _cursor.close();
        }
      }

      // The pooled statement goes back to Room only when this callable is garbage collected, once
      // nothing holds the Flow any more. Releasing it in the finally block above would return it
      // to the pool while later emissions still re-run it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * One-shot blocking read of the locked notes whose state differs from the given one. Unlike the
   * Flow variants it runs on the caller's thread, and Room rejects it on the main thread unless
   * main-thread queries were enabled.
   */
  @Override
  public List<NoteEntity> loadAllLocked(final NoteState state) {
    // "is_locked = 1" selects only rows holding exactly 1. Any other nonzero value would read back
    // as locked below but is never picked by this filter. The NULL rule from loadSearchAllNotes
    // applies to note_state here as well.
    final String _sql = "SELECT *FROM notes where note_state != ? AND is_locked = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = __noteConverters.stateToString(state);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // A blocking query must not run inside a transaction opened by a suspending call, and this
    // throws in that case. Only the Flow and suspend queries omit it, because they run through
    // CoroutinesRoom.
    __db.assertNotSuspendingTransaction();
    // The cursor is held open on the calling thread until the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same name-based lookup as in loadSearchAllNotes. A missing column throws before any row is
      // read.
      final int _cursorIndexOfTimeCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "time_create");
      final int _cursorIndexOfTimeModified = CursorUtil.getColumnIndexOrThrow(_cursor, "time_modify");
      final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfNoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "note_type");
      final int _cursorIndexOfNoteTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "note_title");
      final int _cursorIndexOfNoteContent = CursorUtil.getColumnIndexOrThrow(_cursor, "note_content");
      final int _cursorIndexOfIsCheckList = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checklist");
      final int _cursorIndexOfTimePined = CursorUtil.getColumnIndexOrThrow(_cursor, "time_pined");
      final int _cursorIndexOfTimeCalendarSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "time_calendar");
      final int _cursorIndexOfTimeReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "time_reminder");
      final int _cursorIndexOfTimeChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checked");
      final int _cursorIndexOfTimeTrash = CursorUtil.getColumnIndexOrThrow(_cursor, "time_trash");
      final int _cursorIndexOfTimeArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "time_archive");
      final int _cursorIndexOfNoteColor = CursorUtil.getColumnIndexOrThrow(_cursor, "note_color");
      final int _cursorIndexOfNoteState = CursorUtil.getColumnIndexOrThrow(_cursor, "note_state");
      final int _cursorIndexOfNoteFont = CursorUtil.getColumnIndexOrThrow(_cursor, "note_font");
      final int _cursorIndexOfNoteBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "note_background");
      final int _cursorIndexOfRecurrenceRule = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrence_rule");
      final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_locked");
      final int _cursorIndexOfNotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "path_path");
      final int _cursorIndexOfNoteAttachmentsListJson = CursorUtil.getColumnIndexOrThrow(_cursor, "note_attachments_list_json");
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
      final List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final NoteEntity _item;
        final long _tmpTimeCreate;
        _tmpTimeCreate = _cursor.getLong(_cursorIndexOfTimeCreate);
        final long _tmpTimeModified;
        _tmpTimeModified = _cursor.getLong(_cursorIndexOfTimeModified);
        _item = new NoteEntity(_tmpTimeCreate,_tmpTimeModified);
        final long _tmpNoteId;
        _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId);
        _item.setNoteId(_tmpNoteId);
        final String _tmpNoteType;
        if (_cursor.isNull(_cursorIndexOfNoteType)) {
          _tmpNoteType = null;
        } else {
          _tmpNoteType = _cursor.getString(_cursorIndexOfNoteType);
        }
        final NoteViewType _tmpNoteType_1;
        _tmpNoteType_1 = __noteConverters.stringToViewType(_tmpNoteType);
        _item.setNoteType(_tmpNoteType_1);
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
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsCheckList);
        _tmpIsCheckList = _tmp_1 != 0;
        _item.setCheckList(_tmpIsCheckList);
        final long _tmpTimePined;
        _tmpTimePined = _cursor.getLong(_cursorIndexOfTimePined);
        _item.setTimePined(_tmpTimePined);
        final long _tmpTimeCalendarSchedule;
        _tmpTimeCalendarSchedule = _cursor.getLong(_cursorIndexOfTimeCalendarSchedule);
        _item.setTimeCalendar(_tmpTimeCalendarSchedule);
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
        final String _tmpNoteColor;
        if (_cursor.isNull(_cursorIndexOfNoteColor)) {
          _tmpNoteColor = null;
        } else {
          _tmpNoteColor = _cursor.getString(_cursorIndexOfNoteColor);
        }
        _item.setNoteColor(__noteConverters.stringToNoteColor(_tmpNoteColor));
        final String _tmpNoteState;
        if (_cursor.isNull(_cursorIndexOfNoteState)) {
          _tmpNoteState = null;
        } else {
          _tmpNoteState = _cursor.getString(_cursorIndexOfNoteState);
        }
        final NoteState _tmpNoteState_1;
        _tmpNoteState_1 = __noteConverters.stringToNoteState(_tmpNoteState);
        _item.setNoteState(_tmpNoteState_1);
        final String _tmpNoteFont;
        if (_cursor.isNull(_cursorIndexOfNoteFont)) {
          _tmpNoteFont = null;
        } else {
          _tmpNoteFont = _cursor.getString(_cursorIndexOfNoteFont);
        }
        _item.setNoteFont(__noteConverters.stringToNoteFont(_tmpNoteFont));
        final String _tmpNoteBackground;
        if (_cursor.isNull(_cursorIndexOfNoteBackground)) {
          _tmpNoteBackground = null;
        } else {
          _tmpNoteBackground = _cursor.getString(_cursorIndexOfNoteBackground);
        }
        _item.setNoteBackground(__noteConverters.stringToNoteBackground(_tmpNoteBackground));
        final String _tmpRecurrenceRule;
        if (_cursor.isNull(_cursorIndexOfRecurrenceRule)) {
          _tmpRecurrenceRule = null;
        } else {
          _tmpRecurrenceRule = _cursor.getString(_cursorIndexOfRecurrenceRule);
        }
        _item.setRecurrenceRule(__noteConverters.stringToRecurrenceRule(_tmpRecurrenceRule));
        final boolean _tmpIsLocked;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsLocked);
        _tmpIsLocked = _tmp_2 != 0;
        _item.setLocked(_tmpIsLocked);
        final String _tmpNotePath;
        if (_cursor.isNull(_cursorIndexOfNotePath)) {
          _tmpNotePath = null;
        } else {
          _tmpNotePath = _cursor.getString(_cursorIndexOfNotePath);
        }
        _item.setNotePath(_tmpNotePath);
        final String _tmpNoteAttachmentsListJson;
        if (_cursor.isNull(_cursorIndexOfNoteAttachmentsListJson)) {
          _tmpNoteAttachmentsListJson = null;
        } else {
          _tmpNoteAttachmentsListJson = _cursor.getString(_cursorIndexOfNoteAttachmentsListJson);
        }
        _item.setAttachmentsListJson(_tmpNoteAttachmentsListJson);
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
      // The cursor is closed first, then the statement. The statement is released here because
      // nothing reads it after this call returns, and the finally also releases it when the query
      // or the mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts notes of the given type. In its Java form this is a Kotlin suspend function: the
   * Continuation is the caller's coroutine, and the returned Object is either the count or a
   * marker that the call suspended.
   */
  @Override
  public Object countByType(final NoteViewType noteViewType,
      final Continuation<? super Integer> param) {
    final String _sql = "SELECT COUNT(*) FROM notes where note_type = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null from the converter binds NULL. "note_type = NULL" matches no row, so the count is
    // then 0.
    final String _tmp = __noteConverters.viewTypeToString(noteViewType);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // This lets cancelling the calling coroutine interrupt the query while it is running, not only
    // before it starts.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the count is not wrapped in a transaction. The query runs on Room's executor
    // rather than on the caller's thread.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // COUNT(*) returns a single row even when no note matches, and its value is then 0.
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
        } finally {
          _cursor.close();
          // Released after the single run, because unlike the Flow queries this statement is never
          // reused.
          _statement.release();
        }
      }
    }, param);
  }

  /**
   * Emits the notes in exactly the given state, except those of the given view type. The list is
   * emitted again on every change to the notes table.
   */
  @Override
  public Flow<List<NoteEntity>> loadNotes(final NoteState state,
      final NoteViewType noteViewType) {
    final String _sql = "SELECT * FROM notes where note_state = ? AND note_type != ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    final String _tmp = __noteConverters.stateToString(state);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // The second placeholder is bound here; the statement was acquired with room for two
    // arguments. A null from either converter makes the whole condition unknown, so the result is
    // empty. Rows whose note_type is NULL never match "!=" either.
    _argIndex = 2;
    final String _tmp_1 = __noteConverters.viewTypeToString(noteViewType);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"notes"}, new Callable<List<NoteEntity>>() {
      @Override
      public List<NoteEntity> call() throws Exception {
        // Re-run on every invalidation with the two arguments bound above. Each run opens and
        // closes its own cursor.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTimeCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "time_create");
          final int _cursorIndexOfTimeModified = CursorUtil.getColumnIndexOrThrow(_cursor, "time_modify");
          final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "note_type");
          final int _cursorIndexOfNoteTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "note_title");
          final int _cursorIndexOfNoteContent = CursorUtil.getColumnIndexOrThrow(_cursor, "note_content");
          final int _cursorIndexOfIsCheckList = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checklist");
          final int _cursorIndexOfTimePined = CursorUtil.getColumnIndexOrThrow(_cursor, "time_pined");
          final int _cursorIndexOfTimeCalendarSchedule = CursorUtil.getColumnIndexOrThrow(_cursor, "time_calendar");
          final int _cursorIndexOfTimeReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "time_reminder");
          final int _cursorIndexOfTimeChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checked");
          final int _cursorIndexOfTimeTrash = CursorUtil.getColumnIndexOrThrow(_cursor, "time_trash");
          final int _cursorIndexOfTimeArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "time_archive");
          final int _cursorIndexOfNoteColor = CursorUtil.getColumnIndexOrThrow(_cursor, "note_color");
          final int _cursorIndexOfNoteState = CursorUtil.getColumnIndexOrThrow(_cursor, "note_state");
          final int _cursorIndexOfNoteFont = CursorUtil.getColumnIndexOrThrow(_cursor, "note_font");
          final int _cursorIndexOfNoteBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "note_background");
          final int _cursorIndexOfRecurrenceRule = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrence_rule");
          final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_locked");
          final int _cursorIndexOfNotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "path_path");
          final int _cursorIndexOfNoteAttachmentsListJson = CursorUtil.getColumnIndexOrThrow(_cursor, "note_attachments_list_json");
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
          final List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final NoteEntity _item;
            final long _tmpTimeCreate;
            _tmpTimeCreate = _cursor.getLong(_cursorIndexOfTimeCreate);
            final long _tmpTimeModified;
            _tmpTimeModified = _cursor.getLong(_cursorIndexOfTimeModified);
            _item = new NoteEntity(_tmpTimeCreate,_tmpTimeModified);
            final long _tmpNoteId;
            _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId);
            _item.setNoteId(_tmpNoteId);
            final String _tmpNoteType;
            if (_cursor.isNull(_cursorIndexOfNoteType)) {
              _tmpNoteType = null;
            } else {
              _tmpNoteType = _cursor.getString(_cursorIndexOfNoteType);
            }
            final NoteViewType _tmpNoteType_1;
            _tmpNoteType_1 = __noteConverters.stringToViewType(_tmpNoteType);
            _item.setNoteType(_tmpNoteType_1);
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
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsCheckList);
            _tmpIsCheckList = _tmp_1 != 0;
            _item.setCheckList(_tmpIsCheckList);
            final long _tmpTimePined;
            _tmpTimePined = _cursor.getLong(_cursorIndexOfTimePined);
            _item.setTimePined(_tmpTimePined);
            final long _tmpTimeCalendarSchedule;
            _tmpTimeCalendarSchedule = _cursor.getLong(_cursorIndexOfTimeCalendarSchedule);
            _item.setTimeCalendar(_tmpTimeCalendarSchedule);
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
            final String _tmpNoteColor;
            if (_cursor.isNull(_cursorIndexOfNoteColor)) {
              _tmpNoteColor = null;
            } else {
              _tmpNoteColor = _cursor.getString(_cursorIndexOfNoteColor);
            }
            _item.setNoteColor(__noteConverters.stringToNoteColor(_tmpNoteColor));
            final String _tmpNoteState;
            if (_cursor.isNull(_cursorIndexOfNoteState)) {
              _tmpNoteState = null;
            } else {
              _tmpNoteState = _cursor.getString(_cursorIndexOfNoteState);
            }
            final NoteState _tmpNoteState_1;
            _tmpNoteState_1 = __noteConverters.stringToNoteState(_tmpNoteState);
            _item.setNoteState(_tmpNoteState_1);
            final String _tmpNoteFont;
            if (_cursor.isNull(_cursorIndexOfNoteFont)) {
              _tmpNoteFont = null;
            } else {
              _tmpNoteFont = _cursor.getString(_cursorIndexOfNoteFont);
            }
            _item.setNoteFont(__noteConverters.stringToNoteFont(_tmpNoteFont));
            final String _tmpNoteBackground;
            if (_cursor.isNull(_cursorIndexOfNoteBackground)) {
              _tmpNoteBackground = null;
            } else {
              _tmpNoteBackground = _cursor.getString(_cursorIndexOfNoteBackground);
            }
            _item.setNoteBackground(__noteConverters.stringToNoteBackground(_tmpNoteBackground));
            final String _tmpRecurrenceRule;
            if (_cursor.isNull(_cursorIndexOfRecurrenceRule)) {
              _tmpRecurrenceRule = null;
            } else {
              _tmpRecurrenceRule = _cursor.getString(_cursorIndexOfRecurrenceRule);
            }
            _item.setRecurrenceRule(__noteConverters.stringToRecurrenceRule(_tmpRecurrenceRule));
            final boolean _tmpIsLocked;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpIsLocked = _tmp_2 != 0;
            _item.setLocked(_tmpIsLocked);
            final String _tmpNotePath;
            if (_cursor.isNull(_cursorIndexOfNotePath)) {
              _tmpNotePath = null;
            } else {
              _tmpNotePath = _cursor.getString(_cursorIndexOfNotePath);
            }
            _item.setNotePath(_tmpNotePath);
            final String _tmpNoteAttachmentsListJson;
            if (_cursor.isNull(_cursorIndexOfNoteAttachmentsListJson)) {
              _tmpNoteAttachmentsListJson = null;
            } else {
              _tmpNoteAttachmentsListJson = _cursor.getString(_cursorIndexOfNoteAttachmentsListJson);
            }
            _item.setAttachmentsListJson(_tmpNoteAttachmentsListJson);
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

      // Same lifetime rule as in loadSearchAllNotes: the bound statement stays alive for re-runs
      // and is released only when this callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
