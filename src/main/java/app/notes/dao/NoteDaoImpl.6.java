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
import app.notes.converters.NoteConverters;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import notes.NoteViewType;

/**
 * Implementation of NoteDao over Room for the notes table. Every query method is a suspend call:
 * it returns through the Continuation, runs its query through CoroutinesRoom, and copies each row
 * onto a NoteEntity one column at a time. The four read paths must stay in step with the table
 * schema and with each other. A new column has to be added to the explicit column list in
 * loadNewNormal and to every mapping block.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteDaoImpl implements NoteDao {
  // The database every query runs against. Each cursor and each pooled statement used below is
  // tied to it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NoteEntity> __insertionAdapterOfNoteEntity;

  // One converter instance is shared by all methods. It maps the type, color, state, font,
  // background and recurrence rule fields to and from their stored strings. It must accept null in
  // both directions, because NULL columns are passed to it as null.
  private final NoteConverters __noteConverters = new NoteConverters();

  // Returns the note with the highest id among rows whose note_type differs from the given view
  // type. The caller receives the result through $completion, and the result may be null.
  @Override
  public Object loadNewNormal(final NoteViewType newType,
      final Continuation<? super NoteEntity> $completion) {
    // The inner query relies on SQLite's bare-column rule: with a single max() aggregate, the
    // other columns of SELECT * come from the row holding the largest id. The outer select names
    // every column so that the extra max(id) column is dropped. It also fixes the cursor positions
    // at 0 to 31 in exactly this order, and the mapping below reads by position, so reordering
    // this list shifts every field without any error. An aggregate without GROUP BY always yields
    // exactly one row. When nothing matches, that row is all NULL.
    final String _sql = "SELECT `time_create`, `time_modify`, `id`, `note_type`, `note_title`, `note_content`, `is_checklist`, `time_pined`, `time_calendar`, `time_reminder`, `is_checked`, `time_trash`, `time_archive`, `note_color`, `note_state`, `note_font`, `note_background`, `recurrence_rule`, `is_locked`, `path_path`, `note_attachments_list_json`, `note_location`, `backup_string1`, `backup_string2`, `backup_string3`, `backup_string4`, `backup_string5`, `backup_string6`, `backup_string7`, `backup_string8`, `backup_string9`, `backup_string10` FROM (SELECT * ,max(id) FROM notes where note_type != ?)";
    // The 1 is the number of ? placeholders. The statement comes from a shared pool and must be
    // handed back by release() in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite bind positions start at 1, not 0.
    int _argIndex = 1;
    final String _tmp = __noteConverters.fromViewType(newType);
    // A null view type binds NULL, and note_type != NULL is never true in SQL. No note matches, so
    // the single all-NULL row described above comes back.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    // A new signal is created for each call. A CancellationSignal stays cancelled once triggered,
    // so it cannot be shared between calls.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means no transaction is opened. The work is a single SELECT, so it already reads one
    // consistent state.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<NoteEntity>() {
      @Override
      public NoteEntity call() throws Exception {
        // The cursor is not copied and is closed in the finally block. Nothing may keep a
        // reference to it after call() returns.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final NoteEntity _result;
          // Because of the aggregate query, this normally succeeds even when no note matches. In
          // that case the long fields read as 0, the booleans as false and the strings as null.
          if(_cursor.moveToFirst()) {
            final long _tmpTimeCreate;
            // Positions 0 and 1 are time_create and time_modify, the two values the NoteEntity
            // constructor requires. Every other field is set afterwards through setters.
            _tmpTimeCreate = _cursor.getLong(0);
            final long _tmpTimeModify;
            _tmpTimeModify = _cursor.getLong(1);
            _result = new NoteEntity(_tmpTimeCreate,_tmpTimeModify);
            // The id is read with no null check, so a NULL id becomes 0.
            _result.setNoteId(_cursor.getLong(2));
            final String _tmpNoteType;
            // Text columns are checked with isNull before getString. A NULL value is therefore
            // always passed on as null, whatever the cursor would return for it.
            if (_cursor.isNull(3)) {
              _tmpNoteType = null;
            } else {
              _tmpNoteType = _cursor.getString(3);
            }
            // The converter receives null for a NULL column and decides on its own what note type
            // that means.
            _result.setNoteType(__noteConverters.toNoteType(_tmpNoteType));
            final String _tmpNoteTitle;
            if (_cursor.isNull(4)) {
              _tmpNoteTitle = null;
            } else {
              _tmpNoteTitle = _cursor.getString(4);
            }
            _result.setNoteTitle(_tmpNoteTitle);
            final String _tmpNoteContent;
            if (_cursor.isNull(5)) {
              _tmpNoteContent = null;
            } else {
              _tmpNoteContent = _cursor.getString(5);
            }
            _result.setNoteContent(_tmpNoteContent);
            final boolean _tmpIsCheckList;
            final int _tmp;
            _tmp = _cursor.getInt(6);
            // Booleans are stored as integers, and any nonzero value counts as true. NULL reads as
            // 0, so it becomes false.
            _tmpIsCheckList = _tmp != 0;
            _result.setCheckList(_tmpIsCheckList);
            final long _tmpTimePined;
            // Time columns are read without a null check, so NULL reads as 0. These fields
            // therefore cannot tell an unset value apart from a stored 0.
            _tmpTimePined = _cursor.getLong(7);
            _result.setTimePined(_tmpTimePined);
            final long _tmpTimeCalendar;
            _tmpTimeCalendar = _cursor.getLong(8);
            _result.setTimeCalendar(_tmpTimeCalendar);
            final long _tmpTimeReminder;
            _tmpTimeReminder = _cursor.getLong(9);
            _result.setTimeReminder(_tmpTimeReminder);
            final long _tmpTimeChecked;
            // is_checked is read as a long and stored through setTimeChecked. This differs from
            // is_checklist and is_locked, which are turned into booleans.
            _tmpTimeChecked = _cursor.getLong(10);
            _result.setTimeChecked(_tmpTimeChecked);
            final long _tmpTimeTrash;
            _tmpTimeTrash = _cursor.getLong(11);
            _result.setTimeTrash(_tmpTimeTrash);
            final long _tmpTimeArchive;
            _tmpTimeArchive = _cursor.getLong(12);
            _result.setTimeArchive(_tmpTimeArchive);
            final String _tmpNoteColor;
            if (_cursor.isNull(13)) {
              _tmpNoteColor = null;
            } else {
              _tmpNoteColor = _cursor.getString(13);
            }
            _result.setNoteColor(__noteConverters.toNoteColor(_tmpNoteColor));
            final String _tmpNoteState;
            if (_cursor.isNull(14)) {
              _tmpNoteState = null;
            } else {
              _tmpNoteState = _cursor.getString(14);
            }
            _result.setNoteState(__noteConverters.toNoteState(_tmpNoteState));
            final String _tmpNoteFont;
            if (_cursor.isNull(15)) {
              _tmpNoteFont = null;
            } else {
              _tmpNoteFont = _cursor.getString(15);
            }
            _result.setNoteFont(__noteConverters.toNoteFont(_tmpNoteFont));
            final String _tmpNoteBackground;
            if (_cursor.isNull(16)) {
              _tmpNoteBackground = null;
            } else {
              _tmpNoteBackground = _cursor.getString(16);
            }
            _result.setNoteBackground(__noteConverters.toNoteBackground(_tmpNoteBackground));
            final String _tmpRecurrenceRule;
            if (_cursor.isNull(17)) {
              _tmpRecurrenceRule = null;
            } else {
              _tmpRecurrenceRule = _cursor.getString(17);
            }
            _result.setRecurrenceRule(__noteConverters.toRecurrenceRule(_tmpRecurrenceRule));
            final boolean _tmpIsLocked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(18);
            _tmpIsLocked = _tmp_1 != 0;
            _result.setLocked(_tmpIsLocked);
            final String _tmpNotePath;
            if (_cursor.isNull(19)) {
              _tmpNotePath = null;
            } else {
              _tmpNotePath = _cursor.getString(19);
            }
            // path_path fills notePath as plain text, with no converter.
            _result.setNotePath(_tmpNotePath);
            final String _tmpAttachmentsListJson;
            if (_cursor.isNull(20)) {
              _tmpAttachmentsListJson = null;
            } else {
              _tmpAttachmentsListJson = _cursor.getString(20);
            }
            // The attachment list stays a raw JSON string here and is not parsed at this layer.
            _result.setAttachmentsListJson(_tmpAttachmentsListJson);
            final String _tmpNoteLocation;
            if (_cursor.isNull(21)) {
              _tmpNoteLocation = null;
            } else {
              _tmpNoteLocation = _cursor.getString(21);
            }
            _result.setNoteLocation(_tmpNoteLocation);
            final String _tmpBackUpString1;
            if (_cursor.isNull(22)) {
              _tmpBackUpString1 = null;
            } else {
              _tmpBackUpString1 = _cursor.getString(22);
            }
            // The ten backup_string columns are copied as plain text. backup_string2 is also the
            // column that loadNoteByBackupIdOnce matches on.
            _result.setBackUpString1(_tmpBackUpString1);
            final String _tmpBackUpString2;
            if (_cursor.isNull(23)) {
              _tmpBackUpString2 = null;
            } else {
              _tmpBackUpString2 = _cursor.getString(23);
            }
            _result.setBackUpString2(_tmpBackUpString2);
            final String _tmpBackUpString3;
            if (_cursor.isNull(24)) {
              _tmpBackUpString3 = null;
            } else {
              _tmpBackUpString3 = _cursor.getString(24);
            }
            _result.setBackUpString3(_tmpBackUpString3);
            final String _tmpBackUpString4;
            if (_cursor.isNull(25)) {
              _tmpBackUpString4 = null;
            } else {
              _tmpBackUpString4 = _cursor.getString(25);
            }
            _result.setBackUpString4(_tmpBackUpString4);
            final String _tmpBackUpString5;
            if (_cursor.isNull(26)) {
              _tmpBackUpString5 = null;
            } else {
              _tmpBackUpString5 = _cursor.getString(26);
            }
            _result.setBackUpString5(_tmpBackUpString5);
            final String _tmpBackUpString6;
            if (_cursor.isNull(27)) {
              _tmpBackUpString6 = null;
            } else {
              _tmpBackUpString6 = _cursor.getString(27);
            }
            _result.setBackUpString6(_tmpBackUpString6);
            final String _tmpBackUpString7;
            if (_cursor.isNull(28)) {
              _tmpBackUpString7 = null;
            } else {
              _tmpBackUpString7 = _cursor.getString(28);
            }
            _result.setBackUpString7(_tmpBackUpString7);
            final String _tmpBackUpString8;
            if (_cursor.isNull(29)) {
              _tmpBackUpString8 = null;
            } else {
              _tmpBackUpString8 = _cursor.getString(29);
            }
            _result.setBackUpString8(_tmpBackUpString8);
            final String _tmpBackUpString9;
            if (_cursor.isNull(30)) {
              _tmpBackUpString9 = null;
            } else {
              _tmpBackUpString9 = _cursor.getString(30);
            }
            _result.setBackUpString9(_tmpBackUpString9);
            final String _tmpBackUpString10;
            if (_cursor.isNull(31)) {
              _tmpBackUpString10 = null;
            } else {
              _tmpBackUpString10 = _cursor.getString(31);
            }
            _result.setBackUpString10(_tmpBackUpString10);
          } else {
            // Reached only when the cursor has no row at all.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed before the statement returns to the pool. This block runs on
          // success and on any exception thrown during mapping, so a bad value from a converter
          // cannot leave the cursor open or the statement held.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns every note as a list. There is no ORDER BY, so the order is not defined. An empty
  // table gives an empty list, never null.
  @Override
  public Object loadAllNotes(final Continuation<? super List<? extends NoteEntity>> $completion) {
    final String _sql = "SELECT * FROM notes";
    // No placeholders, so 0 bind arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<NoteEntity>>() {
      @Override
      public List<NoteEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once, before the loop, so this mapping does not depend
          // on the column order SELECT * produces. A column missing from the table throws here
          // instead of filling the wrong field.
          final int _cursorIndexOfTimeCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "time_create");
          final int _cursorIndexOfTimeModify = CursorUtil.getColumnIndexOrThrow(_cursor, "time_modify");
          final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "note_type");
          final int _cursorIndexOfNoteTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "note_title");
          final int _cursorIndexOfNoteContent = CursorUtil.getColumnIndexOrThrow(_cursor, "note_content");
          final int _cursorIndexOfIsCheckList = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checklist");
          final int _cursorIndexOfTimePined = CursorUtil.getColumnIndexOrThrow(_cursor, "time_pined");
          final int _cursorIndexOfTimeCalendar = CursorUtil.getColumnIndexOrThrow(_cursor, "time_calendar");
          final int _cursorIndexOfTimeReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "time_reminder");
          // This index feeds setTimeChecked below, where the column is read as a long.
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
          // getCount sizes the list exactly, which means the rows are counted before the first
          // moveToNext. For example, a table of 40 notes gives a list with capacity 40 that never
          // grows.
          final List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits every row exactly once. A
          // fresh entity is built on each pass, so no two list items share state.
          while(_cursor.moveToNext()) {
            final NoteEntity _item;
            final long _tmpTimeCreate;
            _tmpTimeCreate = _cursor.getLong(_cursorIndexOfTimeCreate);
            final long _tmpTimeModify;
            _tmpTimeModify = _cursor.getLong(_cursorIndexOfTimeModify);
            // The constructor again takes only the two timestamps, and every other field is set
            // afterwards.
            _item = new NoteEntity(_tmpTimeCreate,_tmpTimeModify);
            final long _tmpNoteId;
            _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId);
            _item.setNoteId(_tmpNoteId);
            final String _tmpNoteType;
            if (_cursor.isNull(_cursorIndexOfNoteType)) {
              _tmpNoteType = null;
            } else {
              _tmpNoteType = _cursor.getString(_cursorIndexOfNoteType);
            }
            _item.setNoteType(__noteConverters.toNoteType(_tmpNoteType));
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
            final int _tmp;
            // Nonzero means true, and NULL reads as 0, so it becomes false.
            _tmp = _cursor.getInt(_cursorIndexOfIsCheckList);
            _tmpIsCheckList = _tmp != 0;
            _item.setCheckList(_tmpIsCheckList);
            final long _tmpTimePined;
            // NULL time values read as 0 here as well.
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
            final String _tmpNoteColor;
            if (_cursor.isNull(_cursorIndexOfNoteColor)) {
              _tmpNoteColor = null;
            } else {
              _tmpNoteColor = _cursor.getString(_cursorIndexOfNoteColor);
            }
            _item.setNoteColor(__noteConverters.toNoteColor(_tmpNoteColor));
            final String _tmpNoteState;
            if (_cursor.isNull(_cursorIndexOfNoteState)) {
              _tmpNoteState = null;
            } else {
              _tmpNoteState = _cursor.getString(_cursorIndexOfNoteState);
            }
            _item.setNoteState(__noteConverters.toNoteState(_tmpNoteState));
            final String _tmpNoteFont;
            if (_cursor.isNull(_cursorIndexOfNoteFont)) {
              _tmpNoteFont = null;
            } else {
              _tmpNoteFont = _cursor.getString(_cursorIndexOfNoteFont);
            }
            _item.setNoteFont(__noteConverters.toNoteFont(_tmpNoteFont));
            final String _tmpNoteBackground;
            if (_cursor.isNull(_cursorIndexOfNoteBackground)) {
              _tmpNoteBackground = null;
            } else {
              _tmpNoteBackground = _cursor.getString(_cursorIndexOfNoteBackground);
            }
            _item.setNoteBackground(__noteConverters.toNoteBackground(_tmpNoteBackground));
            final String _tmpRecurrenceRule;
            if (_cursor.isNull(_cursorIndexOfRecurrenceRule)) {
              _tmpRecurrenceRule = null;
            } else {
              _tmpRecurrenceRule = _cursor.getString(_cursorIndexOfRecurrenceRule);
            }
            _item.setRecurrenceRule(__noteConverters.toRecurrenceRule(_tmpRecurrenceRule));
            final boolean _tmpIsLocked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpIsLocked = _tmp_1 != 0;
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
            // Items are appended in cursor order.
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor and the pooled statement are released whether the loop completes or throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Looks up a single note by id and returns null when no row has that id. Only the first row is
  // read, so any further rows with the same id would be ignored.
  @Override
  public Object loadNoteById(final long noteId,
      final Continuation<? super NoteEntity> $completion) {
    final String _sql = "SELECT * FROM notes where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound as an integer, so no converter is involved.
    _statement.bindLong(_argIndex, noteId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<NoteEntity>() {
      @Override
      public NoteEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The same by-name lookup as in loadAllNotes, so this method also survives a change in
          // column order.
          final int _cursorIndexOfTimeCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "time_create");
          final int _cursorIndexOfTimeModify = CursorUtil.getColumnIndexOrThrow(_cursor, "time_modify");
          final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "note_type");
          final int _cursorIndexOfNoteTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "note_title");
          final int _cursorIndexOfNoteContent = CursorUtil.getColumnIndexOrThrow(_cursor, "note_content");
          final int _cursorIndexOfIsCheckList = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checklist");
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
          final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_locked");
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
          final NoteEntity _result;
          // Only the first row counts.
          if(_cursor.moveToFirst()) {
            final long _tmpTimeCreate;
            _tmpTimeCreate = _cursor.getLong(_cursorIndexOfTimeCreate);
            final long _tmpTimeModify;
            _tmpTimeModify = _cursor.getLong(_cursorIndexOfTimeModify);
            _result = new NoteEntity(_tmpTimeCreate,_tmpTimeModify);
            final long _tmpNoteId;
            _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId);
            _result.setNoteId(_tmpNoteId);
            final String _tmpNoteType;
            if (_cursor.isNull(_cursorIndexOfNoteType)) {
              _tmpNoteType = null;
            } else {
              _tmpNoteType = _cursor.getString(_cursorIndexOfNoteType);
            }
            _result.setNoteType(__noteConverters.toNoteType(_tmpNoteType));
            final String _tmpNoteTitle;
            if (_cursor.isNull(_cursorIndexOfNoteTitle)) {
              _tmpNoteTitle = null;
            } else {
              _tmpNoteTitle = _cursor.getString(_cursorIndexOfNoteTitle);
            }
            _result.setNoteTitle(_tmpNoteTitle);
            final String _tmpNoteContent;
            if (_cursor.isNull(_cursorIndexOfNoteContent)) {
              _tmpNoteContent = null;
            } else {
              _tmpNoteContent = _cursor.getString(_cursorIndexOfNoteContent);
            }
            _result.setNoteContent(_tmpNoteContent);
            final boolean _tmpIsCheckList;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCheckList);
            _tmpIsCheckList = _tmp != 0;
            _result.setCheckList(_tmpIsCheckList);
            final long _tmpTimePined;
            _tmpTimePined = _cursor.getLong(_cursorIndexOfTimePined);
            _result.setTimePined(_tmpTimePined);
            final long _tmpTimeCalendar;
            _tmpTimeCalendar = _cursor.getLong(_cursorIndexOfTimeCalendar);
            _result.setTimeCalendar(_tmpTimeCalendar);
            final long _tmpTimeReminder;
            _tmpTimeReminder = _cursor.getLong(_cursorIndexOfTimeReminder);
            _result.setTimeReminder(_tmpTimeReminder);
            final long _tmpTimeChecked;
            _tmpTimeChecked = _cursor.getLong(_cursorIndexOfTimeChecked);
            _result.setTimeChecked(_tmpTimeChecked);
            final long _tmpTimeTrash;
            _tmpTimeTrash = _cursor.getLong(_cursorIndexOfTimeTrash);
            _result.setTimeTrash(_tmpTimeTrash);
            final long _tmpTimeArchive;
            _tmpTimeArchive = _cursor.getLong(_cursorIndexOfTimeArchive);
            _result.setTimeArchive(_tmpTimeArchive);
            final String _tmpNoteColor;
            if (_cursor.isNull(_cursorIndexOfNoteColor)) {
              _tmpNoteColor = null;
            } else {
              _tmpNoteColor = _cursor.getString(_cursorIndexOfNoteColor);
            }
            _result.setNoteColor(__noteConverters.toNoteColor(_tmpNoteColor));
            final String _tmpNoteState;
            if (_cursor.isNull(_cursorIndexOfNoteState)) {
              _tmpNoteState = null;
            } else {
              _tmpNoteState = _cursor.getString(_cursorIndexOfNoteState);
            }
            _result.setNoteState(__noteConverters.toNoteState(_tmpNoteState));
            final String _tmpNoteFont;
            if (_cursor.isNull(_cursorIndexOfNoteFont)) {
              _tmpNoteFont = null;
            } else {
              _tmpNoteFont = _cursor.getString(_cursorIndexOfNoteFont);
            }
            _result.setNoteFont(__noteConverters.toNoteFont(_tmpNoteFont));
            final String _tmpNoteBackground;
            if (_cursor.isNull(_cursorIndexOfNoteBackground)) {
              _tmpNoteBackground = null;
            } else {
              _tmpNoteBackground = _cursor.getString(_cursorIndexOfNoteBackground);
            }
            _result.setNoteBackground(__noteConverters.toNoteBackground(_tmpNoteBackground));
            final String _tmpRecurrenceRule;
            if (_cursor.isNull(_cursorIndexOfRecurrenceRule)) {
              _tmpRecurrenceRule = null;
            } else {
              _tmpRecurrenceRule = _cursor.getString(_cursorIndexOfRecurrenceRule);
            }
            _result.setRecurrenceRule(__noteConverters.toRecurrenceRule(_tmpRecurrenceRule));
            final boolean _tmpIsLocked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpIsLocked = _tmp_1 != 0;
            _result.setLocked(_tmpIsLocked);
            final String _tmpNotePath;
            if (_cursor.isNull(_cursorIndexOfNotePath)) {
              _tmpNotePath = null;
            } else {
              _tmpNotePath = _cursor.getString(_cursorIndexOfNotePath);
            }
            _result.setNotePath(_tmpNotePath);
            final String _tmpAttachmentsListJson;
            if (_cursor.isNull(_cursorIndexOfAttachmentsListJson)) {
              _tmpAttachmentsListJson = null;
            } else {
              _tmpAttachmentsListJson = _cursor.getString(_cursorIndexOfAttachmentsListJson);
            }
            _result.setAttachmentsListJson(_tmpAttachmentsListJson);
            final String _tmpNoteLocation;
            if (_cursor.isNull(_cursorIndexOfNoteLocation)) {
              _tmpNoteLocation = null;
            } else {
              _tmpNoteLocation = _cursor.getString(_cursorIndexOfNoteLocation);
            }
            _result.setNoteLocation(_tmpNoteLocation);
            final String _tmpBackUpString1;
            if (_cursor.isNull(_cursorIndexOfBackUpString1)) {
              _tmpBackUpString1 = null;
            } else {
              _tmpBackUpString1 = _cursor.getString(_cursorIndexOfBackUpString1);
            }
            _result.setBackUpString1(_tmpBackUpString1);
            final String _tmpBackUpString2;
            if (_cursor.isNull(_cursorIndexOfBackUpString2)) {
              _tmpBackUpString2 = null;
            } else {
              _tmpBackUpString2 = _cursor.getString(_cursorIndexOfBackUpString2);
            }
            _result.setBackUpString2(_tmpBackUpString2);
            final String _tmpBackUpString3;
            if (_cursor.isNull(_cursorIndexOfBackUpString3)) {
              _tmpBackUpString3 = null;
            } else {
              _tmpBackUpString3 = _cursor.getString(_cursorIndexOfBackUpString3);
            }
            _result.setBackUpString3(_tmpBackUpString3);
            final String _tmpBackUpString4;
            if (_cursor.isNull(_cursorIndexOfBackUpString4)) {
              _tmpBackUpString4 = null;
            } else {
              _tmpBackUpString4 = _cursor.getString(_cursorIndexOfBackUpString4);
            }
            _result.setBackUpString4(_tmpBackUpString4);
            final String _tmpBackUpString5;
            if (_cursor.isNull(_cursorIndexOfBackUpString5)) {
              _tmpBackUpString5 = null;
            } else {
              _tmpBackUpString5 = _cursor.getString(_cursorIndexOfBackUpString5);
            }
            _result.setBackUpString5(_tmpBackUpString5);
            final String _tmpBackUpString6;
            if (_cursor.isNull(_cursorIndexOfBackUpString6)) {
              _tmpBackUpString6 = null;
            } else {
              _tmpBackUpString6 = _cursor.getString(_cursorIndexOfBackUpString6);
            }
            _result.setBackUpString6(_tmpBackUpString6);
            final String _tmpBackUpString7;
            if (_cursor.isNull(_cursorIndexOfBackUpString7)) {
              _tmpBackUpString7 = null;
            } else {
              _tmpBackUpString7 = _cursor.getString(_cursorIndexOfBackUpString7);
            }
            _result.setBackUpString7(_tmpBackUpString7);
            final String _tmpBackUpString8;
            if (_cursor.isNull(_cursorIndexOfBackUpString8)) {
              _tmpBackUpString8 = null;
            } else {
              _tmpBackUpString8 = _cursor.getString(_cursorIndexOfBackUpString8);
            }
            _result.setBackUpString8(_tmpBackUpString8);
            final String _tmpBackUpString9;
            if (_cursor.isNull(_cursorIndexOfBackUpString9)) {
              _tmpBackUpString9 = null;
            } else {
              _tmpBackUpString9 = _cursor.getString(_cursorIndexOfBackUpString9);
            }
            _result.setBackUpString9(_tmpBackUpString9);
            final String _tmpBackUpString10;
            if (_cursor.isNull(_cursorIndexOfBackUpString10)) {
              _tmpBackUpString10 = null;
            } else {
              _tmpBackUpString10 = _cursor.getString(_cursorIndexOfBackUpString10);
            }
            _result.setBackUpString10(_tmpBackUpString10);
          } else {
            // No note has this id.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor and the pooled statement are released on every path.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Finds a note whose backup_string2 equals backUpId and returns null when none does. If several
  // rows match, only the first is read, and without ORDER BY which row comes first is not defined.
  @Override
  public Object loadNoteByBackupIdOnce(final String backUpId,
      final Continuation<? super NoteEntity> $completion) {
    final String _sql = "SELECT * FROM notes where backup_string2 = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null backUpId binds NULL, and backup_string2 = NULL is never true in SQL. The call
    // therefore returns null even when some rows have a NULL backup_string2.
    if (backUpId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, backUpId);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<NoteEntity>() {
      @Override
      public NoteEntity call() throws Exception {
        // The cursor is not copied, and it is closed below before call() returns.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfTimeCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "time_create");
          final int _cursorIndexOfTimeModify = CursorUtil.getColumnIndexOrThrow(_cursor, "time_modify");
          final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "note_type");
          final int _cursorIndexOfNoteTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "note_title");
          final int _cursorIndexOfNoteContent = CursorUtil.getColumnIndexOrThrow(_cursor, "note_content");
          final int _cursorIndexOfIsCheckList = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checklist");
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
          final int _cursorIndexOfIsLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_locked");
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
          final NoteEntity _result;
          // Only the first matching row is mapped.
          if(_cursor.moveToFirst()) {
            final long _tmpTimeCreate;
            _tmpTimeCreate = _cursor.getLong(_cursorIndexOfTimeCreate);
            final long _tmpTimeModify;
            _tmpTimeModify = _cursor.getLong(_cursorIndexOfTimeModify);
            _result = new NoteEntity(_tmpTimeCreate,_tmpTimeModify);
            final long _tmpNoteId;
            _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId);
            _result.setNoteId(_tmpNoteId);
            final String _tmpNoteType;
            if (_cursor.isNull(_cursorIndexOfNoteType)) {
              _tmpNoteType = null;
            } else {
              _tmpNoteType = _cursor.getString(_cursorIndexOfNoteType);
            }
            _result.setNoteType(__noteConverters.toNoteType(_tmpNoteType));
            final String _tmpNoteTitle;
            if (_cursor.isNull(_cursorIndexOfNoteTitle)) {
              _tmpNoteTitle = null;
            } else {
              _tmpNoteTitle = _cursor.getString(_cursorIndexOfNoteTitle);
            }
            _result.setNoteTitle(_tmpNoteTitle);
            final String _tmpNoteContent;
            if (_cursor.isNull(_cursorIndexOfNoteContent)) {
              _tmpNoteContent = null;
            } else {
              _tmpNoteContent = _cursor.getString(_cursorIndexOfNoteContent);
            }
            _result.setNoteContent(_tmpNoteContent);
            final boolean _tmpIsCheckList;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsCheckList);
            _tmpIsCheckList = _tmp != 0;
            _result.setCheckList(_tmpIsCheckList);
            final long _tmpTimePined;
            _tmpTimePined = _cursor.getLong(_cursorIndexOfTimePined);
            _result.setTimePined(_tmpTimePined);
            final long _tmpTimeCalendar;
            _tmpTimeCalendar = _cursor.getLong(_cursorIndexOfTimeCalendar);
            _result.setTimeCalendar(_tmpTimeCalendar);
            final long _tmpTimeReminder;
            _tmpTimeReminder = _cursor.getLong(_cursorIndexOfTimeReminder);
            _result.setTimeReminder(_tmpTimeReminder);
            final long _tmpTimeChecked;
            _tmpTimeChecked = _cursor.getLong(_cursorIndexOfTimeChecked);
            _result.setTimeChecked(_tmpTimeChecked);
            final long _tmpTimeTrash;
            _tmpTimeTrash = _cursor.getLong(_cursorIndexOfTimeTrash);
            _result.setTimeTrash(_tmpTimeTrash);
            final long _tmpTimeArchive;
            _tmpTimeArchive = _cursor.getLong(_cursorIndexOfTimeArchive);
            _result.setTimeArchive(_tmpTimeArchive);
            final String _tmpNoteColor;
            if (_cursor.isNull(_cursorIndexOfNoteColor)) {
              _tmpNoteColor = null;
            } else {
              _tmpNoteColor = _cursor.getString(_cursorIndexOfNoteColor);
            }
            _result.setNoteColor(__noteConverters.toNoteColor(_tmpNoteColor));
            final String _tmpNoteState;
            if (_cursor.isNull(_cursorIndexOfNoteState)) {
              _tmpNoteState = null;
            } else {
              _tmpNoteState = _cursor.getString(_cursorIndexOfNoteState);
            }
            _result.setNoteState(__noteConverters.toNoteState(_tmpNoteState));
            final String _tmpNoteFont;
            if (_cursor.isNull(_cursorIndexOfNoteFont)) {
              _tmpNoteFont = null;
            } else {
              _tmpNoteFont = _cursor.getString(_cursorIndexOfNoteFont);
            }
            _result.setNoteFont(__noteConverters.toNoteFont(_tmpNoteFont));
            final String _tmpNoteBackground;
            if (_cursor.isNull(_cursorIndexOfNoteBackground)) {
              _tmpNoteBackground = null;
            } else {
              _tmpNoteBackground = _cursor.getString(_cursorIndexOfNoteBackground);
            }
            _result.setNoteBackground(__noteConverters.toNoteBackground(_tmpNoteBackground));
            final String _tmpRecurrenceRule;
            if (_cursor.isNull(_cursorIndexOfRecurrenceRule)) {
              _tmpRecurrenceRule = null;
            } else {
              _tmpRecurrenceRule = _cursor.getString(_cursorIndexOfRecurrenceRule);
            }
            _result.setRecurrenceRule(__noteConverters.toRecurrenceRule(_tmpRecurrenceRule));
            final boolean _tmpIsLocked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsLocked);
            _tmpIsLocked = _tmp_1 != 0;
            _result.setLocked(_tmpIsLocked);
            final String _tmpNotePath;
            if (_cursor.isNull(_cursorIndexOfNotePath)) {
              _tmpNotePath = null;
            } else {
              _tmpNotePath = _cursor.getString(_cursorIndexOfNotePath);
            }
            _result.setNotePath(_tmpNotePath);
            final String _tmpAttachmentsListJson;
            if (_cursor.isNull(_cursorIndexOfAttachmentsListJson)) {
              _tmpAttachmentsListJson = null;
            } else {
              _tmpAttachmentsListJson = _cursor.getString(_cursorIndexOfAttachmentsListJson);
            }
            _result.setAttachmentsListJson(_tmpAttachmentsListJson);
            final String _tmpNoteLocation;
            if (_cursor.isNull(_cursorIndexOfNoteLocation)) {
              _tmpNoteLocation = null;
            } else {
              _tmpNoteLocation = _cursor.getString(_cursorIndexOfNoteLocation);
            }
            _result.setNoteLocation(_tmpNoteLocation);
            final String _tmpBackUpString1;
            if (_cursor.isNull(_cursorIndexOfBackUpString1)) {
              _tmpBackUpString1 = null;
            } else {
              _tmpBackUpString1 = _cursor.getString(_cursorIndexOfBackUpString1);
            }
            _result.setBackUpString1(_tmpBackUpString1);
            final String _tmpBackUpString2;
            if (_cursor.isNull(_cursorIndexOfBackUpString2)) {
              _tmpBackUpString2 = null;
            } else {
              _tmpBackUpString2 = _cursor.getString(_cursorIndexOfBackUpString2);
            }
            // This is the same column the WHERE clause matched, so on a hit it equals backUpId.
            _result.setBackUpString2(_tmpBackUpString2);
            final String _tmpBackUpString3;
            if (_cursor.isNull(_cursorIndexOfBackUpString3)) {
              _tmpBackUpString3 = null;
            } else {
              _tmpBackUpString3 = _cursor.getString(_cursorIndexOfBackUpString3);
            }
            _result.setBackUpString3(_tmpBackUpString3);
            final String _tmpBackUpString4;
            if (_cursor.isNull(_cursorIndexOfBackUpString4)) {
              _tmpBackUpString4 = null;
            } else {
              _tmpBackUpString4 = _cursor.getString(_cursorIndexOfBackUpString4);
            }
            _result.setBackUpString4(_tmpBackUpString4);
            final String _tmpBackUpString5;
            if (_cursor.isNull(_cursorIndexOfBackUpString5)) {
              _tmpBackUpString5 = null;
            } else {
              _tmpBackUpString5 = _cursor.getString(_cursorIndexOfBackUpString5);
            }
            _result.setBackUpString5(_tmpBackUpString5);
            final String _tmpBackUpString6;
            if (_cursor.isNull(_cursorIndexOfBackUpString6)) {
              _tmpBackUpString6 = null;
            } else {
              _tmpBackUpString6 = _cursor.getString(_cursorIndexOfBackUpString6);
            }
            _result.setBackUpString6(_tmpBackUpString6);
            final String _tmpBackUpString7;
            if (_cursor.isNull(_cursorIndexOfBackUpString7)) {
              _tmpBackUpString7 = null;
            } else {
              _tmpBackUpString7 = _cursor.getString(_cursorIndexOfBackUpString7);
            }
            _result.setBackUpString7(_tmpBackUpString7);
            final String _tmpBackUpString8;
            if (_cursor.isNull(_cursorIndexOfBackUpString8)) {
              _tmpBackUpString8 = null;
            } else {
              _tmpBackUpString8 = _cursor.getString(_cursorIndexOfBackUpString8);
            }
            _result.setBackUpString8(_tmpBackUpString8);
            final String _tmpBackUpString9;
            if (_cursor.isNull(_cursorIndexOfBackUpString9)) {
              _tmpBackUpString9 = null;
            } else {
              _tmpBackUpString9 = _cursor.getString(_cursorIndexOfBackUpString9);
            }
            _result.setBackUpString9(_tmpBackUpString9);
            final String _tmpBackUpString10;
            if (_cursor.isNull(_cursorIndexOfBackUpString10)) {
              _tmpBackUpString10 = null;
            } else {
              _tmpBackUpString10 = _cursor.getString(_cursorIndexOfBackUpString10);
            }
            _result.setBackUpString10(_tmpBackUpString10);
          } else {
            // No row has this backup id, or the argument was null.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the statement is returned to the pool whether mapping
          // succeeds or throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

}
