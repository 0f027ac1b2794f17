package app.notes.dao;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import app.note.NoteEntity;
import notes.NoteColor;
import notes.NoteState;
import notes.NoteViewType;

import java.util.List;

/**
 * Data-access contract for notes. Methods taking a Continuation are Kotlin suspend functions: they
 * return either the result or the coroutine suspension marker, so the Object return type is not
 * the value itself.
 */
public interface NoteDao {
    Object insertNote(NoteEntity note, Continuation<? super Long> continuation);

    Object updateNotes(List<? extends NoteEntity> list, Continuation<? super Unit> continuation);

    Object deleteNote(NoteEntity note, Continuation<? super Unit> continuation);

    Object deleteNotes(List<? extends NoteEntity> list, Continuation<? super Unit> continuation);

    Object loadNoteById(long id, Continuation<? super NoteEntity> continuation);

    /**
     * Flow results emit a new list each time the query is observed, rather than a single one-off
     * value.
     */
    Flow<List<NoteEntity>> loadNotes(NoteState noteState, NoteViewType type);

    Object loadAllNotes(Continuation<? super List<? extends NoteEntity>> continuation);

    Object loadNoteByBackupIdWhereNoteNotDelete(String backupId, NoteState noteState, Continuation<? super NoteEntity> continuation);

    Object loadNoteByBackupIdOnce(String backupId, Continuation<? super NoteEntity> continuation);

    Flow<List<NoteEntity>> loadTxtNotes(NoteState noteState);

    Flow<List<NoteEntity>> loadCheckListNotes(NoteState noteState);

    Flow<List<NoteEntity>> loadAllCalendar(NoteState noteState, NoteViewType noteViewType);

    Flow<List<NoteEntity>> loadCalendar(NoteState noteState, NoteViewType noteViewType);

    Flow<List<NoteEntity>> loadReminder(NoteState noteState);

    Flow<List<NoteEntity>> loadSearchAllNotes(NoteState noteState);

    Flow<List<NoteEntity>> loadColorNotes(NoteState noteState, NoteColor noteColor);

    Object loadNewNormal(NoteViewType noteViewType , Continuation<? super NoteEntity> continuation);

    Object loadNewCalendar(NoteViewType noteViewType ,Continuation<? super NoteEntity> continuation);

    Object loadCalendarNoteNumber(NoteViewType noteViewType, NoteState noteState, Continuation<? super Integer> continuation);

    Object loadNoCalendarNumber(NoteViewType noteViewType,NoteState noteState, Continuation<? super Integer> continuation);

    Flow<List<NoteEntity>> loadArchive(NoteState noteState);

    Flow<List<NoteEntity>> loadTrash(NoteState noteState);

    Object loadInvalidReminder(NoteState noteState, long time, Continuation<? super List<? extends NoteEntity>> continuation);

    Flow<List<NoteEntity>> loadCalendarReminder(NoteState noteState);

    /**
     * Returns the list directly rather than through a Continuation or Flow, so the whole query
     * runs on the calling thread before returning.
     */
    List<NoteEntity> loadAllLocked(NoteState noteState);

    Object countByType(NoteViewType noteViewType, Continuation<? super Integer> continuation);

    Flow<List<NoteEntity>> loadCalendarNotes(NoteState noteState);

    /**
     * Synchronous like loadAllLocked; the count is computed on the caller's thread.
     */
    int loadReminderCount(NoteState noteState);

    Flow<List<NoteEntity>> loadLocked(NoteState noteState);

    // Default-argument helpers: bit i of mask selects the default value for parameter i.
    final class NoteDaoDefaults {
        /**
         * With mask 3 both defaults apply (Normal, Note); with mask 2 only noteViewType is
         * replaced and the given noteState is kept.
         */
        public static Flow loadAllCalendar$default(NoteDao dao, NoteState noteState, NoteViewType noteViewType, int mask, Object marker) {
            // Callers pass null here; any non-null marker is rejected rather than silently
            // ignored.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadAllCalendar");
            }
            return dao.loadAllCalendar((mask & 1) != 0 ? NoteState.Normal : noteState, (mask & 2) != 0 ? NoteViewType.Note : noteViewType);
        }

        public static List loadAllLocked$default(NoteDao dao, NoteState noteState, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadAllLocked");
            }
            // The default state here is Delete, not Normal, unlike loadAllCalendar.
            return dao.loadAllLocked((mask & 1) != 0 ? NoteState.Delete : noteState);
        }

        public static Flow loadArchive$default(NoteDao dao, NoteState noteState, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadArchive");
            }
            return dao.loadArchive((mask & 1) != 0 ? NoteState.Archive : noteState);
        }

        public static Flow loadCalendar$default(NoteDao dao, NoteState noteState, NoteViewType noteViewType, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadCalendar");
            }
            return dao.loadCalendar((mask & 1) != 0 ? NoteState.Normal : noteState, (mask & 2) != 0 ? NoteViewType.Note : noteViewType);
        }

        public static Object loadCalendarNoteNumber$default(NoteDao dao, NoteViewType noteViewType, NoteState noteState, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadCalendarNoteNumber");
            }
            return dao.loadCalendarNoteNumber((mask & 1) != 0 ? NoteViewType.Note : noteViewType, (mask & 2) != 0 ? NoteState.Normal : noteState, continuation);
        }

        public static Flow loadCalendarNotes$default(NoteDao dao, NoteState noteState, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadCalendarNotes");
            }
            return dao.loadCalendarNotes((mask & 1) != 0 ? NoteState.Delete : noteState);
        }

        public static Flow loadCalendarReminder$default(NoteDao dao, NoteState noteState, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadCalendarReminder");
            }
            return dao.loadCalendarReminder((mask & 1) != 0 ? NoteState.Normal : noteState);
        }

        public static Flow loadCheckListNotes$default(NoteDao dao, NoteState noteState, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadCheckListNotes");
            }
            return dao.loadCheckListNotes((mask & 1) != 0 ? NoteState.Delete : noteState);
        }

        public static Flow loadColorNotes$default(NoteDao dao, NoteState noteState, NoteColor noteColor, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadColorNotes");
            }
            return dao.loadColorNotes((mask & 1) != 0 ? NoteState.Delete : noteState, noteColor);
        }

        public static Object loadInvalidReminder$default(NoteDao dao, NoteState noteState, long time, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadInvalidReminder");
            }
            // The default time is read when this helper runs, so two calls with bit 1 set compare
            // against different instants.
            return dao.loadInvalidReminder((mask & 1) != 0 ? NoteState.Normal : noteState, (mask & 2) != 0 ? System.currentTimeMillis() : time, continuation);
        }

        public static Flow loadLocked$default(NoteDao dao, NoteState noteState, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadLocked");
            }
            return dao.loadLocked((mask & 1) != 0 ? NoteState.Delete : noteState);
        }

        public static Object loadNewCalendar$default(NoteDao dao, NoteViewType noteViewType, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadNewCalendar");
            }
            return dao.loadNewCalendar((mask & 1) != 0 ? NoteViewType.Note : noteViewType, continuation);
        }

        public static Object loadNewNormal$default(NoteDao dao, NoteViewType noteViewType, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadNewNormal");
            }
            // The default view type here is Calendar, while loadNewCalendar defaults to Note.
            return dao.loadNewNormal((mask & 1) != 0 ? NoteViewType.Calendar : noteViewType, continuation);
        }

        public static Object loadNoCalendarNumber$default(NoteDao dao, NoteViewType noteViewType, NoteState noteState, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadNoCalendarNumber");
            }
            // Bit 0 defaults the view type to Calendar, the opposite of loadCalendarNoteNumber's
            // default of Note.
            return dao.loadNoCalendarNumber((mask & 1) != 0 ? NoteViewType.Calendar : noteViewType, (mask & 2) != 0 ? NoteState.Normal : noteState, continuation);
        }

        public static Object loadNoteByBackupIdWhereNoteNotDelete$default(NoteDao dao, String backupId, NoteState noteState, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadNoteByBackupIdWhereNoteNotDelete");
            }
            // backupId is parameter 0 and has no default, so bit 0 is never tested; only bit 1
            // affects noteState.
            return dao.loadNoteByBackupIdWhereNoteNotDelete(backupId, (mask & 2) != 0 ? NoteState.Delete : noteState, continuation);
        }

        public static Flow loadNotes$default(NoteDao dao, NoteState noteState, NoteViewType noteViewType, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadNotes");
            }
            // loadNotes defaults the view type to Calendar, while loadAllCalendar and loadCalendar
            // default it to Note.
            return dao.loadNotes((mask & 1) != 0 ? NoteState.Normal : noteState, (mask & 2) != 0 ? NoteViewType.Calendar : noteViewType);
        }

        public static Flow loadReminder$default(NoteDao dao, NoteState noteState, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadReminder");
            }
            return dao.loadReminder((mask & 1) != 0 ? NoteState.Normal : noteState);
        }

        public static int loadReminderCount$default(NoteDao dao, NoteState noteState, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadReminderCount");
            }
            return dao.loadReminderCount((mask & 1) != 0 ? NoteState.Normal : noteState);
        }

        public static Flow loadSearchAllNotes$default(NoteDao dao, NoteState noteState, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadSearchAllNotes");
            }
            return dao.loadSearchAllNotes((mask & 1) != 0 ? NoteState.Delete : noteState);
        }

        public static Flow loadTrash$default(NoteDao dao, NoteState noteState, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadTrash");
            }
            // Each state-only helper has its own default state (Trash here, Archive for
            // loadArchive), so check the default before changing the mask.
            return dao.loadTrash((mask & 1) != 0 ? NoteState.Trash : noteState);
        }

        public static Flow loadTxtNotes$default(NoteDao dao, NoteState noteState, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadTxtNotes");
            }
            return dao.loadTxtNotes((mask & 1) != 0 ? NoteState.Delete : noteState);
        }
    }
}
