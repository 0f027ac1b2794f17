package app.notes.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import converter.NoteConverters;

import app.note.NoteEntity;

import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

import notes.NoteState;
import notes.NoteViewType;

import coroutines.Continuation;

import room.CoroutinesRoom;
import room.EntityDeletionOrUpdateAdapter;
import room.EntityInsertionAdapter;
import room.RoomSQLiteQuery;

import util.CursorUtil;
import util.DBUtil;

/**
 * Room DAO for the notes table: each read maps cursor rows to NoteEntity field by field, and enum
 * or structured columns pass through NoteConverters in both directions.
 */
public final class NoteDaoImpl implements NoteDao {
  private final RoomDatabase database;

  /**
   * One converter instance serves both directions: it turns arguments into bound strings and turns
   * stored strings back into entity values, so both directions must agree on the string form.
   */
  private final NoteConverters converters = new NoteConverters();

  /**
   * Used only inside the transaction in updateNotes; each entity in the list goes through this
   * adapter.
   */
  private final EntityDeletionOrUpdateAdapter<NoteEntity> updateAdapter;

  private final EntityInsertionAdapter<NoteEntity> insertionAdapter;

  @Override
  public Flow<List<NoteEntity>> loadAllCalendar(final NoteState noteState, final NoteViewType itemNoteType) {
    final String _sql = "SELECT *FROM notes where note_state == ? AND note_type != ?";
    // The argument count must equal the number of placeholders in the SQL, here 2; binding a third
    // index would fail.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // SQLite bind indices start at 1, not 0.
    int _argIndex = 1;
    final String _tmp = converters.fromNoteState(noteState);
    // A null from the converter binds SQL NULL, and note_state == NULL is never true in SQL, so
    // the flow then emits only empty lists.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    _argIndex = 2;
    final String _tmp_1 = converters.fromNoteViewType(itemNoteType);
    if (_tmp_1 == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp_1);
    }
    // The flow re-runs the callable each time the notes table is invalidated, so every write to
    // notes makes it emit a freshly mapped list.
    return CoroutinesRoom.createFlow(database, false, new String[]{"notes"}, new Callable<List<NoteEntity>>() {
      @Override
      public List<NoteEntity> call() throws Exception {
        // A new cursor is opened on each run of the flow; the statement and its bound arguments
        // are reused across runs.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column positions are looked up once per run, not per row; getColumnIndexOrThrow throws
          // when a name is missing, so a renamed column fails the query instead of reading the
          // wrong field.
          final int _cursorIndexOfTimeCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "time_create");
          final int _cursorIndexOfTimeModify = CursorUtil.getColumnIndexOrThrow(_cursor, "time_modify");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMItemNoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "note_type");
          final int _cursorIndexOfMItemNoteTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "note_title");
          final int _cursorIndexOfMItemNoteContact = CursorUtil.getColumnIndexOrThrow(_cursor, "note_content");
          final int _cursorIndexOfMIsCheckList = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checklist");
          // The lookup name must match the schema spelling exactly, time_pined included.
          final int _cursorIndexOfMPinnedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time_pined");
          // The column name string, not the local variable name, decides which value reaches which
          // setter: time_calendar feeds setTimeCalendar and time_reminder feeds setTimeReminder.
          final int _cursorIndexOfMReminderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time_calendar");
          final int _cursorIndexOfMDeletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time_reminder");
          // is_checked is read with getLong, so whatever integer is stored there reaches
          // setTimeChecked unchanged; a stored 1 arrives as 1, not as a time.
          final int _cursorIndexOfMCheckTime = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checked");
          final int _cursorIndexOfMBoxTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time_trash");
          final int _cursorIndexOfMArchiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time_archive");
          final int _cursorIndexOfMMNoteColor = CursorUtil.getColumnIndexOrThrow(_cursor, "note_color");
          final int _cursorIndexOfMNoteState = CursorUtil.getColumnIndexOrThrow(_cursor, "note_state");
          final int _cursorIndexOfMFont = CursorUtil.getColumnIndexOrThrow(_cursor, "note_font");
          final int _cursorIndexOfMNoteBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "note_background");
          final int _cursorIndexOfMRecurrenceRule = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrence_rule");
          final int _cursorIndexOfMLock = CursorUtil.getColumnIndexOrThrow(_cursor, "is_locked");
          final int _cursorIndexOfMMNotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "path_path");
          final int _cursorIndexOfMMsgNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note_attachments_list_json");
          final int _cursorIndexOfMLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "note_location");
          final int _cursorIndexOfBackupString1 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string1");
          final int _cursorIndexOfBackupString2 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string2");
          final int _cursorIndexOfBackupString3 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string3");
          final int _cursorIndexOfBackupString4 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string4");
          final int _cursorIndexOfBackupString5 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string5");
          final int _cursorIndexOfBackupString6 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string6");
          final int _cursorIndexOfBackupString7 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string7");
          final int _cursorIndexOfBackupString8 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string8");
          final int _cursorIndexOfBackupString9 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string9");
          final int _cursorIndexOfBackupString10 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string10");
          // Sized to the row count up front; a query with no matches returns an empty list, never
          // null.
          final List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
          // A fresh cursor sits before the first row, so the first moveToNext lands on row one and
          // the loop ends after the last row.
          while (_cursor.moveToNext()) {
            final NoteEntity _item;
            final long _tmpTimeCreate;
            // Long and int columns are read without an isNull check, unlike the string columns
            // below.
            _tmpTimeCreate = _cursor.getLong(_cursorIndexOfTimeCreate);
            final long _tmpTimeModify;
            _tmpTimeModify = _cursor.getLong(_cursorIndexOfTimeModify);
            // Create and modify times go through the constructor; every other field is filled by
            // setters afterwards.
            _item = new NoteEntity(_tmpTimeCreate,_tmpTimeModify);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpMItemNoteType;
            // String columns are checked with isNull first, so SQL NULL reaches the entity as Java
            // null.
            if (_cursor.isNull(_cursorIndexOfMItemNoteType)) {
              _tmpMItemNoteType = null;
            } else {
              _tmpMItemNoteType = _cursor.getString(_cursorIndexOfMItemNoteType);
            }
            final NoteViewType _tmpMItemNoteTypeConverted;
            // The converter also receives null when the column is NULL; what it returns for null
            // decides the note type.
            _tmpMItemNoteTypeConverted = converters.toNoteViewType(_tmpMItemNoteType);
            _item.setNoteType(_tmpMItemNoteTypeConverted);
            final String _tmpMItemNoteTitle;
            if (_cursor.isNull(_cursorIndexOfMItemNoteTitle)) {
              _tmpMItemNoteTitle = null;
            } else {
              _tmpMItemNoteTitle = _cursor.getString(_cursorIndexOfMItemNoteTitle);
            }
            _item.setNoteTitle(_tmpMItemNoteTitle);
            final String _tmpMItemNoteContact;
            if (_cursor.isNull(_cursorIndexOfMItemNoteContact)) {
              _tmpMItemNoteContact = null;
            } else {
              _tmpMItemNoteContact = _cursor.getString(_cursorIndexOfMItemNoteContact);
            }
            _item.setNoteContent(_tmpMItemNoteContact);
            final boolean _tmpMIsCheckList;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfMIsCheckList);
            // Booleans are stored as integers: 0 reads as false and any other value as true, so 2
            // or -1 both give true.
            _tmpMIsCheckList = _tmp != 0;
            _item.setChecklist(_tmpMIsCheckList);
            final long _tmpMPinnedTime;
            _tmpMPinnedTime = _cursor.getLong(_cursorIndexOfMPinnedTime);
            _item.setTimePinned(_tmpMPinnedTime);
            final long _tmpMReminderTime;
            _tmpMReminderTime = _cursor.getLong(_cursorIndexOfMReminderTime);
            _item.setTimeCalendar(_tmpMReminderTime);
            final long _tmpMDeletedTime;
            _tmpMDeletedTime = _cursor.getLong(_cursorIndexOfMDeletedTime);
            _item.setTimeReminder(_tmpMDeletedTime);
            final long _tmpMCheckTime;
            _tmpMCheckTime = _cursor.getLong(_cursorIndexOfMCheckTime);
            _item.setTimeChecked(_tmpMCheckTime);
            final long _tmpMBoxTime;
            _tmpMBoxTime = _cursor.getLong(_cursorIndexOfMBoxTime);
            _item.setTimeTrash(_tmpMBoxTime);
            final long _tmpMArchiveTime;
            _tmpMArchiveTime = _cursor.getLong(_cursorIndexOfMArchiveTime);
            _item.setTimeArchive(_tmpMArchiveTime);
            final String _tmpMMNoteColor;
            if (_cursor.isNull(_cursorIndexOfMMNoteColor)) {
              _tmpMMNoteColor = null;
            } else {
              _tmpMMNoteColor = _cursor.getString(_cursorIndexOfMMNoteColor);
            }
            // Color, font, background and recurrence rule pass through converters; title, content,
            // path, attachments JSON, location and backup strings are stored and returned as raw
            // strings.
            _item.setNoteColor(converters.toNoteColor(_tmpMMNoteColor));
            final String _tmpMNoteState;
            if (_cursor.isNull(_cursorIndexOfMNoteState)) {
              _tmpMNoteState = null;
            } else {
              _tmpMNoteState = _cursor.getString(_cursorIndexOfMNoteState);
            }
            final NoteState _tmpMNoteStateConverted;
            _tmpMNoteStateConverted = converters.toNoteState(_tmpMNoteState);
            _item.setNoteState(_tmpMNoteStateConverted);
            final String _tmpMFont;
            if (_cursor.isNull(_cursorIndexOfMFont)) {
              _tmpMFont = null;
            } else {
              _tmpMFont = _cursor.getString(_cursorIndexOfMFont);
            }
            _item.setNoteFont(converters.toNoteFont(_tmpMFont));
            final String _tmpMNoteBackground;
            if (_cursor.isNull(_cursorIndexOfMNoteBackground)) {
              _tmpMNoteBackground = null;
            } else {
              _tmpMNoteBackground = _cursor.getString(_cursorIndexOfMNoteBackground);
            }
            _item.setNoteBackground(converters.toNoteBackground(_tmpMNoteBackground));
            final String _tmpMRecurrenceRule;
            if (_cursor.isNull(_cursorIndexOfMRecurrenceRule)) {
              _tmpMRecurrenceRule = null;
            } else {
              _tmpMRecurrenceRule = _cursor.getString(_cursorIndexOfMRecurrenceRule);
            }
            _item.setRecurrenceRule(converters.toRecurrenceRule(_tmpMRecurrenceRule));
            final boolean _tmpMLock;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfMLock);
            _tmpMLock = _tmp_1 != 0;
            _item.setLocked(_tmpMLock);
            final String _tmpMMNotePath;
            if (_cursor.isNull(_cursorIndexOfMMNotePath)) {
              _tmpMMNotePath = null;
            } else {
              _tmpMMNotePath = _cursor.getString(_cursorIndexOfMMNotePath);
            }
            _item.setPath(_tmpMMNotePath);
            final String _tmpMMsgNote;
            if (_cursor.isNull(_cursorIndexOfMMsgNote)) {
              _tmpMMsgNote = null;
            } else {
              _tmpMMsgNote = _cursor.getString(_cursorIndexOfMMsgNote);
            }
            // The attachments JSON string is kept as stored and is not parsed here.
            _item.setAttachmentsJson(_tmpMMsgNote);
            final String _tmpMLocation;
            if (_cursor.isNull(_cursorIndexOfMLocation)) {
              _tmpMLocation = null;
            } else {
              _tmpMLocation = _cursor.getString(_cursorIndexOfMLocation);
            }
            _item.setNoteLocation(_tmpMLocation);
            // The ten backup strings are copied in column order with no conversion; backup_string2
            // is the column loadNoteByBackupId matches on.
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
        } finally {
          // The cursor is closed on every run, even when mapping a row throws, while the statement
          // stays acquired for the next run.
          _cursor.close();
        }
      }

      // The flow may run the query many times, so the statement is released only when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Suspending lookup of one note by backup_string2, excluding notes in the given state; resumes
   * with null when nothing matches.
   */
  @Override
  public Object loadNoteByBackupId(final String backupId, final NoteState noteState,
      final Continuation<? super NoteEntity> p2) {
    // Either argument bound as NULL makes its comparison unknown rather than true, so a null
    // backupId or a null converted state always yields a null result.
    final String _sql = "SELECT * FROM notes where backup_string2 = ? and note_state != ?  ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (backupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, backupId);
    }
    _argIndex = 2;
    // The state is converted the same way as when reading, so the bound string matches what was
    // stored for that state.
    final String _tmp = converters.fromNoteState(noteState);
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Passed to execute so that cancelling the calling coroutine can also cancel the running
    // query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read runs without opening a transaction.
    return CoroutinesRoom.execute(database, false, _cancellationSignal, new Callable<NoteEntity>() {
      @Override
      public NoteEntity call() throws Exception {
        // The query has no LIMIT or ORDER BY, so several notes may share one backup_string2; only
        // the first row the cursor returns is used, and which row that is is not fixed.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfTimeCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "time_create");
          final int _cursorIndexOfTimeModify = CursorUtil.getColumnIndexOrThrow(_cursor, "time_modify");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMItemNoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "note_type");
          final int _cursorIndexOfMItemNoteTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "note_title");
          final int _cursorIndexOfMItemNoteContact = CursorUtil.getColumnIndexOrThrow(_cursor, "note_content");
          final int _cursorIndexOfMIsCheckList = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checklist");
          final int _cursorIndexOfMPinnedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time_pined");
          final int _cursorIndexOfMReminderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time_calendar");
          final int _cursorIndexOfMDeletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time_reminder");
          final int _cursorIndexOfMCheckTime = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checked");
          final int _cursorIndexOfMBoxTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time_trash");
          final int _cursorIndexOfMArchiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time_archive");
          final int _cursorIndexOfMMNoteColor = CursorUtil.getColumnIndexOrThrow(_cursor, "note_color");
          final int _cursorIndexOfMNoteState = CursorUtil.getColumnIndexOrThrow(_cursor, "note_state");
          final int _cursorIndexOfMFont = CursorUtil.getColumnIndexOrThrow(_cursor, "note_font");
          final int _cursorIndexOfMNoteBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "note_background");
          final int _cursorIndexOfMRecurrenceRule = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrence_rule");
          final int _cursorIndexOfMLock = CursorUtil.getColumnIndexOrThrow(_cursor, "is_locked");
          final int _cursorIndexOfMMNotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "path_path");
          final int _cursorIndexOfMMsgNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note_attachments_list_json");
          final int _cursorIndexOfMLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "note_location");
          final int _cursorIndexOfBackupString1 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string1");
          final int _cursorIndexOfBackupString2 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string2");
          final int _cursorIndexOfBackupString3 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string3");
          final int _cursorIndexOfBackupString4 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string4");
          final int _cursorIndexOfBackupString5 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string5");
          final int _cursorIndexOfBackupString6 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string6");
          final int _cursorIndexOfBackupString7 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string7");
          final int _cursorIndexOfBackupString8 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string8");
          final int _cursorIndexOfBackupString9 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string9");
          final int _cursorIndexOfBackupString10 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string10");
          final NoteEntity _result;
          // moveToFirst returns false on an empty result, and that path yields null instead of
          // throwing.
          if (_cursor.moveToFirst()) {
            final NoteEntity _entity;
            final long _tmpTimeCreate;
            _tmpTimeCreate = _cursor.getLong(_cursorIndexOfTimeCreate);
            final long _tmpTimeModify;
            _tmpTimeModify = _cursor.getLong(_cursorIndexOfTimeModify);
            _entity = new NoteEntity(_tmpTimeCreate,_tmpTimeModify);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _entity.setId(_tmpId);
            final String _tmpMItemNoteType;
            if (_cursor.isNull(_cursorIndexOfMItemNoteType)) {
              _tmpMItemNoteType = null;
            } else {
              _tmpMItemNoteType = _cursor.getString(_cursorIndexOfMItemNoteType);
            }
            final NoteViewType _tmpMItemNoteTypeConverted;
            _tmpMItemNoteTypeConverted = converters.toNoteViewType(_tmpMItemNoteType);
            _entity.setNoteType(_tmpMItemNoteTypeConverted);
            final String _tmpMItemNoteTitle;
            if (_cursor.isNull(_cursorIndexOfMItemNoteTitle)) {
              _tmpMItemNoteTitle = null;
            } else {
              _tmpMItemNoteTitle = _cursor.getString(_cursorIndexOfMItemNoteTitle);
            }
            _entity.setNoteTitle(_tmpMItemNoteTitle);
            final String _tmpMItemNoteContact;
            if (_cursor.isNull(_cursorIndexOfMItemNoteContact)) {
              _tmpMItemNoteContact = null;
            } else {
              _tmpMItemNoteContact = _cursor.getString(_cursorIndexOfMItemNoteContact);
            }
            _entity.setNoteContent(_tmpMItemNoteContact);
            final boolean _tmpMIsCheckList;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfMIsCheckList);
            _tmpMIsCheckList = _tmp != 0;
            _entity.setChecklist(_tmpMIsCheckList);
            final long _tmpMPinnedTime;
            _tmpMPinnedTime = _cursor.getLong(_cursorIndexOfMPinnedTime);
            _entity.setTimePinned(_tmpMPinnedTime);
            final long _tmpMReminderTime;
            _tmpMReminderTime = _cursor.getLong(_cursorIndexOfMReminderTime);
            _entity.setTimeCalendar(_tmpMReminderTime);
            final long _tmpMDeletedTime;
            _tmpMDeletedTime = _cursor.getLong(_cursorIndexOfMDeletedTime);
            _entity.setTimeReminder(_tmpMDeletedTime);
            final long _tmpMCheckTime;
            _tmpMCheckTime = _cursor.getLong(_cursorIndexOfMCheckTime);
            _entity.setTimeChecked(_tmpMCheckTime);
            final long _tmpMBoxTime;
            _tmpMBoxTime = _cursor.getLong(_cursorIndexOfMBoxTime);
            _entity.setTimeTrash(_tmpMBoxTime);
            final long _tmpMArchiveTime;
            _tmpMArchiveTime = _cursor.getLong(_cursorIndexOfMArchiveTime);
            _entity.setTimeArchive(_tmpMArchiveTime);
            final String _tmpMMNoteColor;
            if (_cursor.isNull(_cursorIndexOfMMNoteColor)) {
              _tmpMMNoteColor = null;
            } else {
              _tmpMMNoteColor = _cursor.getString(_cursorIndexOfMMNoteColor);
            }
            _entity.setNoteColor(converters.toNoteColor(_tmpMMNoteColor));
            final String _tmpMNoteState;
            if (_cursor.isNull(_cursorIndexOfMNoteState)) {
              _tmpMNoteState = null;
            } else {
              _tmpMNoteState = _cursor.getString(_cursorIndexOfMNoteState);
            }
            final NoteState _tmpMNoteStateConverted;
            _tmpMNoteStateConverted = converters.toNoteState(_tmpMNoteState);
            _entity.setNoteState(_tmpMNoteStateConverted);
            final String _tmpMFont;
            if (_cursor.isNull(_cursorIndexOfMFont)) {
              _tmpMFont = null;
            } else {
              _tmpMFont = _cursor.getString(_cursorIndexOfMFont);
            }
            _entity.setNoteFont(converters.toNoteFont(_tmpMFont));
            final String _tmpMNoteBackground;
            if (_cursor.isNull(_cursorIndexOfMNoteBackground)) {
              _tmpMNoteBackground = null;
            } else {
              _tmpMNoteBackground = _cursor.getString(_cursorIndexOfMNoteBackground);
            }
            _entity.setNoteBackground(converters.toNoteBackground(_tmpMNoteBackground));
            final String _tmpMRecurrenceRule;
            if (_cursor.isNull(_cursorIndexOfMRecurrenceRule)) {
              _tmpMRecurrenceRule = null;
            } else {
              _tmpMRecurrenceRule = _cursor.getString(_cursorIndexOfMRecurrenceRule);
            }
            _entity.setRecurrenceRule(converters.toRecurrenceRule(_tmpMRecurrenceRule));
            final boolean _tmpMLock;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfMLock);
            _tmpMLock = _tmp_1 != 0;
            _entity.setLocked(_tmpMLock);
            final String _tmpMMNotePath;
            if (_cursor.isNull(_cursorIndexOfMMNotePath)) {
              _tmpMMNotePath = null;
            } else {
              _tmpMMNotePath = _cursor.getString(_cursorIndexOfMMNotePath);
            }
            _entity.setPath(_tmpMMNotePath);
            final String _tmpMMsgNote;
            if (_cursor.isNull(_cursorIndexOfMMsgNote)) {
              _tmpMMsgNote = null;
            } else {
              _tmpMMsgNote = _cursor.getString(_cursorIndexOfMMsgNote);
            }
            _entity.setAttachmentsJson(_tmpMMsgNote);
            final String _tmpMLocation;
            if (_cursor.isNull(_cursorIndexOfMLocation)) {
              _tmpMLocation = null;
            } else {
              _tmpMLocation = _cursor.getString(_cursorIndexOfMLocation);
            }
            _entity.setNoteLocation(_tmpMLocation);
            final String _tmpBackupString1;
            if (_cursor.isNull(_cursorIndexOfBackupString1)) {
              _tmpBackupString1 = null;
            } else {
              _tmpBackupString1 = _cursor.getString(_cursorIndexOfBackupString1);
            }
            _entity.setBackupString1(_tmpBackupString1);
            final String _tmpBackupString2;
            if (_cursor.isNull(_cursorIndexOfBackupString2)) {
              _tmpBackupString2 = null;
            } else {
              _tmpBackupString2 = _cursor.getString(_cursorIndexOfBackupString2);
            }
            _entity.setBackupString2(_tmpBackupString2);
            final String _tmpBackupString3;
            if (_cursor.isNull(_cursorIndexOfBackupString3)) {
              _tmpBackupString3 = null;
            } else {
              _tmpBackupString3 = _cursor.getString(_cursorIndexOfBackupString3);
            }
            _entity.setBackupString3(_tmpBackupString3);
            final String _tmpBackupString4;
            if (_cursor.isNull(_cursorIndexOfBackupString4)) {
              _tmpBackupString4 = null;
            } else {
              _tmpBackupString4 = _cursor.getString(_cursorIndexOfBackupString4);
            }
            _entity.setBackupString4(_tmpBackupString4);
            final String _tmpBackupString5;
            if (_cursor.isNull(_cursorIndexOfBackupString5)) {
              _tmpBackupString5 = null;
            } else {
              _tmpBackupString5 = _cursor.getString(_cursorIndexOfBackupString5);
            }
            _entity.setBackupString5(_tmpBackupString5);
            final String _tmpBackupString6;
            if (_cursor.isNull(_cursorIndexOfBackupString6)) {
              _tmpBackupString6 = null;
            } else {
              _tmpBackupString6 = _cursor.getString(_cursorIndexOfBackupString6);
            }
            _entity.setBackupString6(_tmpBackupString6);
            final String _tmpBackupString7;
            if (_cursor.isNull(_cursorIndexOfBackupString7)) {
              _tmpBackupString7 = null;
            } else {
              _tmpBackupString7 = _cursor.getString(_cursorIndexOfBackupString7);
            }
            _entity.setBackupString7(_tmpBackupString7);
            final String _tmpBackupString8;
            if (_cursor.isNull(_cursorIndexOfBackupString8)) {
              _tmpBackupString8 = null;
            } else {
              _tmpBackupString8 = _cursor.getString(_cursorIndexOfBackupString8);
            }
            _entity.setBackupString8(_tmpBackupString8);
            final String _tmpBackupString9;
            if (_cursor.isNull(_cursorIndexOfBackupString9)) {
              _tmpBackupString9 = null;
            } else {
              _tmpBackupString9 = _cursor.getString(_cursorIndexOfBackupString9);
            }
            _entity.setBackupString9(_tmpBackupString9);
            final String _tmpBackupString10;
            if (_cursor.isNull(_cursorIndexOfBackupString10)) {
              _tmpBackupString10 = null;
            } else {
              _tmpBackupString10 = _cursor.getString(_cursorIndexOfBackupString10);
            }
            _entity.setBackupString10(_tmpBackupString10);
            _result = _entity;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // This query runs once, so the statement is released right after its cursor is closed,
          // unlike the flow queries, which keep theirs for repeated runs.
          _statement.release();
        }
      }
    }, p2);
  }

  /**
   * Applies all given updates as one unit: either every note in the list is written or none is.
   */
  @Override
  public Object updateNotes(final List<? extends NoteEntity> notes, final Continuation<? super Unit> p1) {
    // true marks this call as a write done inside a transaction, which beginTransaction below then
    // opens.
    return CoroutinesRoom.execute(database, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction is opened before the try so that endTransaction in finally always pairs
        // with an open transaction.
        database.beginTransaction();
        try {
          updateAdapter.handleMultiple(notes);
          // Reached only when every update succeeded; if handleMultiple throws, this line is
          // skipped and endTransaction rolls back all updates in the list.
          database.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Always runs; without a successful mark it rolls back, so a partial batch is never
          // committed.
          database.endTransaction();
        }
      }
    }, p1);
  }

  /**
   * Flow of notes in the given state that have both a calendar time and a reminder time set,
   * re-emitted whenever the notes table changes.
   */
  @Override
  public Flow<List<NoteEntity>> loadCalendarReminder(final NoteState noteState) {
    // Rows where either time is 0 are left out, and so are rows where either is NULL, because NULL
    // != 0 is not true in SQL.
    final String _sql = "SELECT * FROM notes where note_state == ? AND time_calendar != 0 AND time_reminder!=0";
    // One placeholder, so one argument, bound at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = converters.fromNoteState(noteState);
    // A null converted state binds NULL; note_state == NULL never matches, so the flow then emits
    // only empty lists.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // Watches only the notes table; changes to other tables do not trigger a new emission.
    return CoroutinesRoom.createFlow(database, false, new String[]{"notes"}, new Callable<List<NoteEntity>>() {
      @Override
      public List<NoteEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfTimeCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "time_create");
          final int _cursorIndexOfTimeModify = CursorUtil.getColumnIndexOrThrow(_cursor, "time_modify");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMItemNoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "note_type");
          final int _cursorIndexOfMItemNoteTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "note_title");
          final int _cursorIndexOfMItemNoteContact = CursorUtil.getColumnIndexOrThrow(_cursor, "note_content");
          final int _cursorIndexOfMIsCheckList = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checklist");
          final int _cursorIndexOfMPinnedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time_pined");
          final int _cursorIndexOfMReminderTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time_calendar");
          final int _cursorIndexOfMDeletedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time_reminder");
          final int _cursorIndexOfMCheckTime = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checked");
          final int _cursorIndexOfMBoxTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time_trash");
          final int _cursorIndexOfMArchiveTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time_archive");
          final int _cursorIndexOfMMNoteColor = CursorUtil.getColumnIndexOrThrow(_cursor, "note_color");
          final int _cursorIndexOfMNoteState = CursorUtil.getColumnIndexOrThrow(_cursor, "note_state");
          final int _cursorIndexOfMFont = CursorUtil.getColumnIndexOrThrow(_cursor, "note_font");
          final int _cursorIndexOfMNoteBackground = CursorUtil.getColumnIndexOrThrow(_cursor, "note_background");
          final int _cursorIndexOfMRecurrenceRule = CursorUtil.getColumnIndexOrThrow(_cursor, "recurrence_rule");
          final int _cursorIndexOfMLock = CursorUtil.getColumnIndexOrThrow(_cursor, "is_locked");
          final int _cursorIndexOfMMNotePath = CursorUtil.getColumnIndexOrThrow(_cursor, "path_path");
          final int _cursorIndexOfMMsgNote = CursorUtil.getColumnIndexOrThrow(_cursor, "note_attachments_list_json");
          final int _cursorIndexOfMLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "note_location");
          final int _cursorIndexOfBackupString1 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string1");
          final int _cursorIndexOfBackupString2 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string2");
          final int _cursorIndexOfBackupString3 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string3");
          final int _cursorIndexOfBackupString4 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string4");
          final int _cursorIndexOfBackupString5 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string5");
          final int _cursorIndexOfBackupString6 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string6");
          final int _cursorIndexOfBackupString7 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string7");
          final int _cursorIndexOfBackupString8 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string8");
          final int _cursorIndexOfBackupString9 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string9");
          final int _cursorIndexOfBackupString10 = CursorUtil.getColumnIndexOrThrow(_cursor, "backup_string10");
          // An empty match gives an empty list, so collectors never receive null.
          final List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NoteEntity _item;
            final long _tmpTimeCreate;
            _tmpTimeCreate = _cursor.getLong(_cursorIndexOfTimeCreate);
            final long _tmpTimeModify;
            _tmpTimeModify = _cursor.getLong(_cursorIndexOfTimeModify);
            _item = new NoteEntity(_tmpTimeCreate,_tmpTimeModify);
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpMItemNoteType;
            if (_cursor.isNull(_cursorIndexOfMItemNoteType)) {
              _tmpMItemNoteType = null;
            } else {
              _tmpMItemNoteType = _cursor.getString(_cursorIndexOfMItemNoteType);
            }
            final NoteViewType _tmpMItemNoteTypeConverted;
            _tmpMItemNoteTypeConverted = converters.toNoteViewType(_tmpMItemNoteType);
            _item.setNoteType(_tmpMItemNoteTypeConverted);
            final String _tmpMItemNoteTitle;
            if (_cursor.isNull(_cursorIndexOfMItemNoteTitle)) {
              _tmpMItemNoteTitle = null;
            } else {
              _tmpMItemNoteTitle = _cursor.getString(_cursorIndexOfMItemNoteTitle);
            }
            _item.setNoteTitle(_tmpMItemNoteTitle);
            final String _tmpMItemNoteContact;
            if (_cursor.isNull(_cursorIndexOfMItemNoteContact)) {
              _tmpMItemNoteContact = null;
            } else {
              _tmpMItemNoteContact = _cursor.getString(_cursorIndexOfMItemNoteContact);
            }
            _item.setNoteContent(_tmpMItemNoteContact);
            final boolean _tmpMIsCheckList;
            final int _tmp;
            // is_checklist and is_locked follow the same rule: 0 is false and any other value is
            // true.
            _tmp = _cursor.getInt(_cursorIndexOfMIsCheckList);
            _tmpMIsCheckList = _tmp != 0;
            _item.setChecklist(_tmpMIsCheckList);
            final long _tmpMPinnedTime;
            _tmpMPinnedTime = _cursor.getLong(_cursorIndexOfMPinnedTime);
            _item.setTimePinned(_tmpMPinnedTime);
            final long _tmpMReminderTime;
            _tmpMReminderTime = _cursor.getLong(_cursorIndexOfMReminderTime);
            _item.setTimeCalendar(_tmpMReminderTime);
            final long _tmpMDeletedTime;
            _tmpMDeletedTime = _cursor.getLong(_cursorIndexOfMDeletedTime);
            _item.setTimeReminder(_tmpMDeletedTime);
            final long _tmpMCheckTime;
            _tmpMCheckTime = _cursor.getLong(_cursorIndexOfMCheckTime);
            _item.setTimeChecked(_tmpMCheckTime);
            final long _tmpMBoxTime;
            _tmpMBoxTime = _cursor.getLong(_cursorIndexOfMBoxTime);
            _item.setTimeTrash(_tmpMBoxTime);
            final long _tmpMArchiveTime;
            _tmpMArchiveTime = _cursor.getLong(_cursorIndexOfMArchiveTime);
            _item.setTimeArchive(_tmpMArchiveTime);
            final String _tmpMMNoteColor;
            if (_cursor.isNull(_cursorIndexOfMMNoteColor)) {
              _tmpMMNoteColor = null;
            } else {
              _tmpMMNoteColor = _cursor.getString(_cursorIndexOfMMNoteColor);
            }
            _item.setNoteColor(converters.toNoteColor(_tmpMMNoteColor));
            final String _tmpMNoteState;
            if (_cursor.isNull(_cursorIndexOfMNoteState)) {
              _tmpMNoteState = null;
            } else {
              _tmpMNoteState = _cursor.getString(_cursorIndexOfMNoteState);
            }
            final NoteState _tmpMNoteStateConverted;
            _tmpMNoteStateConverted = converters.toNoteState(_tmpMNoteState);
            _item.setNoteState(_tmpMNoteStateConverted);
            final String _tmpMFont;
            if (_cursor.isNull(_cursorIndexOfMFont)) {
              _tmpMFont = null;
            } else {
              _tmpMFont = _cursor.getString(_cursorIndexOfMFont);
            }
            _item.setNoteFont(converters.toNoteFont(_tmpMFont));
            final String _tmpMNoteBackground;
            if (_cursor.isNull(_cursorIndexOfMNoteBackground)) {
              _tmpMNoteBackground = null;
            } else {
              _tmpMNoteBackground = _cursor.getString(_cursorIndexOfMNoteBackground);
            }
            _item.setNoteBackground(converters.toNoteBackground(_tmpMNoteBackground));
            final String _tmpMRecurrenceRule;
            if (_cursor.isNull(_cursorIndexOfMRecurrenceRule)) {
              _tmpMRecurrenceRule = null;
            } else {
              _tmpMRecurrenceRule = _cursor.getString(_cursorIndexOfMRecurrenceRule);
            }
            _item.setRecurrenceRule(converters.toRecurrenceRule(_tmpMRecurrenceRule));
            final boolean _tmpMLock;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfMLock);
            _tmpMLock = _tmp_1 != 0;
            _item.setLocked(_tmpMLock);
            final String _tmpMMNotePath;
            if (_cursor.isNull(_cursorIndexOfMMNotePath)) {
              _tmpMMNotePath = null;
            } else {
              _tmpMMNotePath = _cursor.getString(_cursorIndexOfMMNotePath);
            }
            _item.setPath(_tmpMMNotePath);
            final String _tmpMMsgNote;
            if (_cursor.isNull(_cursorIndexOfMMsgNote)) {
              _tmpMMsgNote = null;
            } else {
              _tmpMMsgNote = _cursor.getString(_cursorIndexOfMMsgNote);
            }
            _item.setAttachmentsJson(_tmpMMsgNote);
            final String _tmpMLocation;
            if (_cursor.isNull(_cursorIndexOfMLocation)) {
              _tmpMLocation = null;
            } else {
              _tmpMLocation = _cursor.getString(_cursorIndexOfMLocation);
            }
            _item.setNoteLocation(_tmpMLocation);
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
        } finally {
          // The cursor is closed after each run; the statement is kept so later runs can reuse its
          // bound argument.
          _cursor.close();
        }
      }

      // The flow may run the query many times, so the statement is released only when the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
