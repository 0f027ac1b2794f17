package app.notes.dao

import app.note.NoteEntity
import kotlinx.coroutines.flow.Flow
import notes.NoteColor
import notes.NoteState
import notes.NoteViewType

/**
 * Data-access contract for notes. Suspend functions return through their continuation; Java
 * (NoteDaoImpl) sees them as methods taking a Continuation and returning either the result or the
 * coroutine suspension marker, so the Object return type is not the value itself.
 * Default arguments: each parameter with a default is filled when the caller leaves it out.
 */
interface NoteDao {
    suspend fun insertNote(note: NoteEntity): Long

    suspend fun updateNotes(list: List<NoteEntity>)

    suspend fun deleteNote(note: NoteEntity)

    suspend fun insertNotes(list: List<NoteEntity>)

    suspend fun loadNoteById(id: Long): NoteEntity

    /**
     * Flow results emit a new list each time the query is observed, rather than a single one-off
     * value.
     */
    // loadNotes defaults the view type to Calendar, while loadAllCalendar and loadCalendar
    // default it to Note.
    fun loadNotes(noteState: NoteState = NoteState.Normal, type: NoteViewType = NoteViewType.Calendar): Flow<List<NoteEntity>>

    suspend fun loadAllNotes(): List<NoteEntity>

    suspend fun loadNoteByBackupIdWhereNoteNotDelete(backupId: String, noteState: NoteState = NoteState.Delete): NoteEntity?

    suspend fun loadNoteByBackupIdOnce(backupId: String): NoteEntity?

    fun loadTxtNotes(noteState: NoteState = NoteState.Delete): Flow<List<NoteEntity>>

    fun loadCheckListNotes(noteState: NoteState = NoteState.Delete): Flow<List<NoteEntity>>

    fun loadAllCalendar(noteState: NoteState = NoteState.Normal, noteViewType: NoteViewType = NoteViewType.Note): Flow<List<NoteEntity>>

    fun loadCalendar(noteState: NoteState = NoteState.Normal, noteViewType: NoteViewType = NoteViewType.Note): Flow<List<NoteEntity>>

    fun loadReminder(noteState: NoteState = NoteState.Normal): Flow<List<NoteEntity>>

    fun loadSearchAllNotes(noteState: NoteState = NoteState.Delete): Flow<List<NoteEntity>>

    fun loadColorNotes(noteState: NoteState = NoteState.Delete, noteColor: NoteColor): Flow<List<NoteEntity>>

    // The default view type here is Calendar, while loadNewCalendar defaults to Note.
    suspend fun loadNewNormal(noteViewType: NoteViewType = NoteViewType.Calendar): NoteEntity

    suspend fun loadNewCalendar(noteViewType: NoteViewType = NoteViewType.Note): NoteEntity

    suspend fun loadCalendarNoteNumber(noteViewType: NoteViewType = NoteViewType.Note, noteState: NoteState = NoteState.Normal): Int

    // The view type defaults to Calendar, the opposite of loadCalendarNoteNumber's default of Note.
    suspend fun loadNoCalendarNumber(noteViewType: NoteViewType = NoteViewType.Calendar, noteState: NoteState = NoteState.Normal): Int

    // Each state-only query has its own default state (Trash for loadTrash, Archive here).
    fun loadArchive(noteState: NoteState = NoteState.Archive): Flow<List<NoteEntity>>

    fun loadTrash(noteState: NoteState = NoteState.Trash): Flow<List<NoteEntity>>

    // The default time is read when the call is made, so two calls without it compare against
    // different instants.
    suspend fun loadInvalidReminder(noteState: NoteState = NoteState.Normal, time: Long = System.currentTimeMillis()): List<NoteEntity>

    fun loadCalendarReminder(noteState: NoteState = NoteState.Normal): Flow<List<NoteEntity>>

    /**
     * Returns the list directly rather than through a Continuation or Flow, so the whole query
     * runs on the calling thread before returning.
     */
    // The default state here is Delete, not Normal, unlike loadAllCalendar.
    fun loadAllLocked(noteState: NoteState = NoteState.Delete): List<NoteEntity>

    suspend fun countByType(noteViewType: NoteViewType): Int

    fun loadCalendarNotes(noteState: NoteState = NoteState.Delete): Flow<List<NoteEntity>>

    /**
     * Synchronous like loadAllLocked; the count is computed on the caller's thread.
     */
    fun loadReminderCount(noteState: NoteState = NoteState.Normal): Int

    fun loadLocked(noteState: NoteState = NoteState.Delete): Flow<List<NoteEntity>>
}
