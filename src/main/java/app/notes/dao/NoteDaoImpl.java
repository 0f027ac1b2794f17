package app.notes.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import converter.NoteConverters;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

import app.note.NoteEntity;

import notes.NoteState;
import notes.NoteViewType;

@SuppressWarnings({"unchecked", "deprecation"})
public final class NoteDaoImpl implements NoteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<NoteEntity> __insertionAdapterOfNoteEntity;

  // One converter instance is shared by both adapters and all queries, so writes and reads use the
  // same string forms.
  private final NoteConverters __noteConverters = new NoteConverters();

  private final EntityDeletionOrUpdateAdapter<NoteEntity> __updateAdapterOfNoteEntity;

  public NoteDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    // Prepared once and reused for every entity written; bind fills all 32 parameters on each use.
    this.__insertionAdapterOfNoteEntity = new EntityInsertionAdapter<NoteEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is stored as NULL so that SQLite assigns a new row id.
        return "INSERT OR REPLACE INTO `notes` (`time_create`,`time_modify`,`id`,`note_type`,`note_title`,`note_content`,`is_checklist`,`time_pined`,`time_calendar`,`time_reminder`,`is_checked`,`time_trash`,`time_archive`,`note_color`,`note_state`,`note_font`,`note_background`,`recurrence_rule`,`is_locked`,`path_path`,`note_attachments_list_json`,`note_location`,`backup_string1`,`backup_string2`,`backup_string3`,`backup_string4`,`backup_string5`,`backup_string6`,`backup_string7`,`backup_string8`,`backup_string9`,`backup_string10`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, NoteEntity entity) {
        // Bind indexes follow the column order in createQuery one for one. Adding or moving a
        // column means renumbering every later bind here and in the update adapter.
        statement.bindLong(1, entity.getTimeCreate());
        statement.bindLong(2, entity.getTimeModify());
        // Under INSERT OR REPLACE, a nonzero id that already exists replaces that whole row, so
        // columns the entity leaves null end up NULL.
        statement.bindLong(3, entity.getNoteId());
        // A null converter result is stored as SQL NULL, never as a placeholder string. It reads
        // back as null and is passed to toViewType as null.
        final String _tmp = __noteConverters.fromViewType(entity.getNoteType());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (entity.getNoteTitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getNoteTitle());
        }
        if (entity.getNoteContent() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getNoteContent());
        }
        // Booleans are stored as 1 or 0.
        final int _tmp_1 = entity.isCheckList() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        statement.bindLong(8, entity.getTimePined());
        statement.bindLong(9, entity.getTimeCalendar());
        statement.bindLong(10, entity.getTimeReminder());
        statement.bindLong(11, entity.getTimeChecked());
        statement.bindLong(12, entity.getTimeTrash());
        statement.bindLong(13, entity.getTimeArchive());
        final String _tmp_2 = __noteConverters.fromColor(entity.getNoteColor());
        if (_tmp_2 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_2);
        }
        final String _tmp_3 = __noteConverters.fromState(entity.getNoteState());
        if (_tmp_3 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_3);
        }
        final String _tmp_4 = __noteConverters.fromFont(entity.getNoteFont());
        if (_tmp_4 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_4);
        }
        final String _tmp_5 = __noteConverters.fromBackground(entity.getNoteBackground());
        if (_tmp_5 == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp_5);
        }
        final String _tmp_6 = __noteConverters.fromRecurrenceRule(entity.getRecurrenceRule());
        if (_tmp_6 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_6);
        }
        final int _tmp_7 = entity.isLocked() ? 1 : 0;
        statement.bindLong(19, _tmp_7);
        if (entity.getNotePath() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getNotePath());
        }
        if (entity.getAttachmentsListJson() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getAttachmentsListJson());
        }
        if (entity.getNoteLocation() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getNoteLocation());
        }
        if (entity.getBackUpString1() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getBackUpString1());
        }
        if (entity.getBackUpString2() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getBackUpString2());
        }
        if (entity.getBackUpString3() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getBackUpString3());
        }
        if (entity.getBackUpString4() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getBackUpString4());
        }
        if (entity.getBackUpString5() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getBackUpString5());
        }
        if (entity.getBackUpString6() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getBackUpString6());
        }
        if (entity.getBackUpString7() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getBackUpString7());
        }
        if (entity.getBackUpString8() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getBackUpString8());
        }
        if (entity.getBackUpString9() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getBackUpString9());
        }
        if (entity.getBackUpString10() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getBackUpString10());
        }
      }
    };
    // Matches rows by id and overwrites every column, including id, from the entity.
    this.__updateAdapterOfNoteEntity = new EntityDeletionOrUpdateAdapter<NoteEntity>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT undoes only this statement on a constraint failure. An entity whose id matches
        // no row changes nothing.
        return "UPDATE OR ABORT `notes` SET `time_create` = ?,`time_modify` = ?,`id` = ?,`note_type` = ?,`note_title` = ?,`note_content` = ?,`is_checklist` = ?,`time_pined` = ?,`time_calendar` = ?,`time_reminder` = ?,`is_checked` = ?,`time_trash` = ?,`time_archive` = ?,`note_color` = ?,`note_state` = ?,`note_font` = ?,`note_background` = ?,`recurrence_rule` = ?,`is_locked` = ?,`path_path` = ?,`note_attachments_list_json` = ?,`note_location` = ?,`backup_string1` = ?,`backup_string2` = ?,`backup_string3` = ?,`backup_string4` = ?,`backup_string5` = ?,`backup_string6` = ?,`backup_string7` = ?,`backup_string8` = ?,`backup_string9` = ?,`backup_string10` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement statement, NoteEntity entity) {
        // Same order as the insert binds, plus the trailing WHERE id at 33.
        statement.bindLong(1, entity.getTimeCreate());
        statement.bindLong(2, entity.getTimeModify());
        statement.bindLong(3, entity.getNoteId());
        final String _tmp = __noteConverters.fromViewType(entity.getNoteType());
        if (_tmp == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, _tmp);
        }
        if (entity.getNoteTitle() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getNoteTitle());
        }
        if (entity.getNoteContent() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getNoteContent());
        }
        final int _tmp_1 = entity.isCheckList() ? 1 : 0;
        statement.bindLong(7, _tmp_1);
        statement.bindLong(8, entity.getTimePined());
        statement.bindLong(9, entity.getTimeCalendar());
        statement.bindLong(10, entity.getTimeReminder());
        statement.bindLong(11, entity.getTimeChecked());
        statement.bindLong(12, entity.getTimeTrash());
        statement.bindLong(13, entity.getTimeArchive());
        final String _tmp_2 = __noteConverters.fromColor(entity.getNoteColor());
        if (_tmp_2 == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, _tmp_2);
        }
        final String _tmp_3 = __noteConverters.fromState(entity.getNoteState());
        if (_tmp_3 == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, _tmp_3);
        }
        final String _tmp_4 = __noteConverters.fromFont(entity.getNoteFont());
        if (_tmp_4 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_4);
        }
        final String _tmp_5 = __noteConverters.fromBackground(entity.getNoteBackground());
        if (_tmp_5 == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, _tmp_5);
        }
        final String _tmp_6 = __noteConverters.fromRecurrenceRule(entity.getRecurrenceRule());
        if (_tmp_6 == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, _tmp_6);
        }
        final int _tmp_7 = entity.isLocked() ? 1 : 0;
        statement.bindLong(19, _tmp_7);
        if (entity.getNotePath() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getNotePath());
        }
        if (entity.getAttachmentsListJson() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getAttachmentsListJson());
        }
        if (entity.getNoteLocation() == null) {
          statement.bindNull(22);
        } else {
          statement.bindString(22, entity.getNoteLocation());
        }
        if (entity.getBackUpString1() == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.getBackUpString1());
        }
        if (entity.getBackUpString2() == null) {
          statement.bindNull(24);
        } else {
          statement.bindString(24, entity.getBackUpString2());
        }
        if (entity.getBackUpString3() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getBackUpString3());
        }
        if (entity.getBackUpString4() == null) {
          statement.bindNull(26);
        } else {
          statement.bindString(26, entity.getBackUpString4());
        }
        if (entity.getBackUpString5() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getBackUpString5());
        }
        if (entity.getBackUpString6() == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.getBackUpString6());
        }
        if (entity.getBackUpString7() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getBackUpString7());
        }
        if (entity.getBackUpString8() == null) {
          statement.bindNull(30);
        } else {
          statement.bindString(30, entity.getBackUpString8());
        }
        if (entity.getBackUpString9() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getBackUpString9());
        }
        if (entity.getBackUpString10() == null) {
          statement.bindNull(32);
        } else {
          statement.bindString(32, entity.getBackUpString10());
        }
        // Parameter 33 is the WHERE key. It is the same id bound to parameter 3, so the id column
        // is rewritten with its own value and the row keeps its key.
        statement.bindLong(33, entity.getNoteId());
      }
    };
  }

  // The converters are created inside this class, so nothing needs to be supplied from outside.
  public static List<Class<?>> requiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object deleteNotes(final List<? extends NoteEntity> notes,
      final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // All notes are written in one transaction. If any row throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back the whole batch.
        __db.beginTransaction();
        try {
          __insertionAdapterOfNoteEntity.insert(notes);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public Flow<List<NoteEntity>> loadArchive(final NoteState state) {
    // If state converts to null, note_state = NULL is never true, and the flow emits only empty
    // lists.
    final String _sql = "SELECT *FROM notes where note_state = ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    final String _tmp = __noteConverters.fromState(state);
    if (_tmp == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, _tmp);
    }
    // The query re-runs and emits a fresh list each time the notes table is invalidated, so the
    // bound statement outlives any single call.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"notes"}, new Callable<List<NoteEntity>>() {
      @Override
      public List<NoteEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name once per run. A missing column throws before any row is
          // read.
          final int _cursorIndexOfTimeCreate = CursorUtil.getColumnIndexOrThrow(_cursor, "time_create");
          final int _cursorIndexOfTimeModify = CursorUtil.getColumnIndexOrThrow(_cursor, "time_modify");
          final int _cursorIndexOfNoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfNoteType = CursorUtil.getColumnIndexOrThrow(_cursor, "note_type");
          final int _cursorIndexOfNoteTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "note_title");
          final int _cursorIndexOfNoteContent = CursorUtil.getColumnIndexOrThrow(_cursor, "note_content");
          final int _cursorIndexOfCheckList = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checklist");
          final int _cursorIndexOfPined = CursorUtil.getColumnIndexOrThrow(_cursor, "time_pined");
          final int _cursorIndexOfTimeCalendar = CursorUtil.getColumnIndexOrThrow(_cursor, "time_calendar");
          final int _cursorIndexOfTimeReminder = CursorUtil.getColumnIndexOrThrow(_cursor, "time_reminder");
          final int _cursorIndexOfChecked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_checked");
          final int _cursorIndexOfTrash = CursorUtil.getColumnIndexOrThrow(_cursor, "time_trash");
          final int _cursorIndexOfArchive = CursorUtil.getColumnIndexOrThrow(_cursor, "time_archive");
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
          final List<NoteEntity> _result = new ArrayList<NoteEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final NoteEntity _item;
            final long _tmpTimeCreate;
            _tmpTimeCreate = _cursor.getLong(_cursorIndexOfTimeCreate);
            final long _tmpTimeModify;
            _tmpTimeModify = _cursor.getLong(_cursorIndexOfTimeModify);
            // Only the creation and modification times go through the constructor; every other
            // field is filled by its setter below.
            _item = new NoteEntity(_tmpTimeCreate,_tmpTimeModify);
            final long _tmpNoteId;
            _tmpNoteId = _cursor.getLong(_cursorIndexOfNoteId);
            _item.setNoteId(_tmpNoteId);
            final String _tmpNoteType;
            // Text columns are null-checked before reading so that SQL NULL maps to a Java null.
            if (_cursor.isNull(_cursorIndexOfNoteType)) {
              _tmpNoteType = null;
            } else {
              _tmpNoteType = _cursor.getString(_cursorIndexOfNoteType);
            }
            _item.setNoteType(__noteConverters.toViewType(_tmpNoteType));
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
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfCheckList);
            // Any nonzero stored value reads as true, not only 1.
            _tmpCheckList = _tmp != 0;
            _item.setCheckList(_tmpCheckList);
            final long _tmpPined;
            _tmpPined = _cursor.getLong(_cursorIndexOfPined);
            _item.setTimePined(_tmpPined);
            final long _tmpTimeCalendar;
            _tmpTimeCalendar = _cursor.getLong(_cursorIndexOfTimeCalendar);
            _item.setTimeCalendar(_tmpTimeCalendar);
            final long _tmpTimeReminder;
            _tmpTimeReminder = _cursor.getLong(_cursorIndexOfTimeReminder);
            _item.setTimeReminder(_tmpTimeReminder);
            final long _tmpChecked;
            _tmpChecked = _cursor.getLong(_cursorIndexOfChecked);
            _item.setTimeChecked(_tmpChecked);
            final long _tmpTrash;
            _tmpTrash = _cursor.getLong(_cursorIndexOfTrash);
            _item.setTimeTrash(_tmpTrash);
            final long _tmpArchive;
            _tmpArchive = _cursor.getLong(_cursorIndexOfArchive);
            _item.setTimeArchive(_tmpArchive);
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfNoteColor)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfNoteColor);
            }
            _item.setNoteColor(__noteConverters.toColor(_tmp_1));
            final NoteState _tmpNoteState;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfNoteState)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfNoteState);
            }
            _tmpNoteState = __noteConverters.toState(_tmp_2);
            _item.setNoteState(_tmpNoteState);
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfNoteFont)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfNoteFont);
            }
            _item.setNoteFont(__noteConverters.toFont(_tmp_3));
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfNoteBackground)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfNoteBackground);
            }
            _item.setNoteBackground(__noteConverters.toBackground(_tmp_4));
            final String _tmp_5;
            if (_cursor.isNull(_cursorIndexOfRecurrenceRule)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getString(_cursorIndexOfRecurrenceRule);
            }
            _item.setRecurrenceRule(__noteConverters.toRecurrenceRule(_tmp_5));
            final boolean _tmpLocked;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfLocked);
            _tmpLocked = _tmp_6 != 0;
            _item.setLocked(_tmpLocked);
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
          // Closed in finally so that a converter or cursor error does not leak the cursor. The
          // statement stays live for the next emission.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the callable is collected, because every emission of the flow reuses
        // this same bound statement.
        _statement.release();
      }
    });
  }

  @Override
  public Object loadNoCalendarNumber(final NoteViewType viewType, final NoteState state,
      final Continuation<? super Integer> continuation) {
    // A null bound for either parameter makes its comparison NULL, so the count is 0. Rows whose
    // note_type is NULL are never counted, because != against NULL is never true.
    final String _sql = "SELECT COUNT(*) FROM notes where note_state == ? AND note_type != ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    final String _tmp = __noteConverters.fromState(state);
    if (_tmp == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, _tmp);
    }
    final String _tmp_1 = __noteConverters.fromViewType(viewType);
    if (_tmp_1 == null) {
      _statement.bindNull(2);
    } else {
      _statement.bindString(2, _tmp_1);
    }
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The cancellation signal lets cancelling the calling coroutine interrupt a query that is
    // already running.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          Integer _result = null;
          // COUNT(*) always returns exactly one row, so the result is the match count, 0 when
          // nothing matches.
          if (_cursor.moveToFirst()) {
            final Integer _tmp_1;
            if (_cursor.isNull(0)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(0);
            }
            _result = _tmp_1;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released right after the single run; unlike the flow above, this statement is never
          // executed again.
          _statement.release();
        }
      }
    }, continuation);
  }
}
