/*
 * Exposes note lists from NoteDao as LiveData and hands changed notes back to the DAO inside
 * viewModelScope coroutines. Each list property wraps its DAO query once, when the view model is
 * built. delete, update and updateList first adjust a note's fields according to its NoteState,
 * then call the DAO. They start BackupHelper.sync only when a context is given and LoginHelper
 * reports a login. update and updateList may also post true on the "show_sync_tips" event bus
 * channel.
 */
package ui.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.backup.BackupHelper
import app.backup.LoginHelper
import app.note.NoteEntity
import app.notes.dao.NoteDao
import com.jeremyliao.liveeventbus.LiveEventBus
import kotlinx.coroutines.launch
import notes.NoteColor
import notes.NoteState
import notes.RepeatInterval

class NoteViewModel(private var noteDao: NoteDao) : ViewModel() {
    var favoriteNotes: LiveData<List<NoteEntity>> = noteDao.loadAllCalendar().asLiveData()
        private set
    var trashNotes: LiveData<List<NoteEntity>> = noteDao.loadTrash().asLiveData()
        private set
    var reminderNotes: LiveData<List<NoteEntity>> = noteDao.loadReminder().asLiveData()
        private set

    var lockedNotes: LiveData<List<NoteEntity>> = noteDao.loadLocked().asLiveData()
        private set

    var uncheckedNotes: LiveData<List<NoteEntity>> = noteDao.loadCheckListNotes().asLiveData()
        private set

    var allNotes: LiveData<List<NoteEntity>> = noteDao.loadSearchAllNotes().asLiveData()
        private set

    var sortedNotes: LiveData<List<NoteEntity>> = noteDao.loadNotes().asLiveData()
        private set

    /**
     * Built from the same loadTrash query as trashNotes, but it is a separate LiveData object.
     */
    var deletedNotes: LiveData<List<NoteEntity>> = noteDao.loadTrash().asLiveData()
        private set

    val reminderList: LiveData<List<NoteEntity>> = noteDao.loadCalendarReminder().asLiveData()

    val notesByTitle: LiveData<List<NoteEntity>> = noteDao.loadTxtNotes().asLiveData()

    val notesByDate: LiveData<List<NoteEntity>> = noteDao.loadCalendar().asLiveData()

    val archivedNotes: LiveData<List<NoteEntity>> = noteDao.loadArchive().asLiveData()

    /** Notes with a calendar date, trash included (the search by type). */
    val calendarNotes: LiveData<List<NoteEntity>> = noteDao.loadCalendarNotes().asLiveData()

    /**
     * Callers can read and change this list; no code in this class reads it.
     */
    var selectedNotes: ArrayList<NoteEntity> = arrayListOf()

    // The notes tab's current list, as its observer last stored it.
    private var noteList: ArrayList<NoteEntity> = arrayListOf()

    /**
     * Stores the caller's list itself, not a copy, so later changes the caller makes to it show
     * through getNoteList.
     */
    fun setNoteList(list: ArrayList<NoteEntity>) {
        noteList = list
    }

    fun getNoteList(): List<NoteEntity> = noteList

    /** The notes tab's list: normal notes that are not calendar notes. */
    fun getNotesLiveData(): LiveData<List<NoteEntity>> = sortedNotes

    /**
     * Each call runs a new DAO query and returns a new LiveData object.
     */
    fun filterByColor(noteColor: NoteColor): LiveData<List<NoteEntity>> {
        return noteDao.loadColorNotes(noteColor = noteColor).asLiveData()
    }

    fun delete(
        context: Context,
        noteEntity: NoteEntity
    ) = viewModelScope.launch {
        // A trashed or deleted note loses its lock, its pin, check, reminder and calendar times,
        // and backUpString4, so it keeps no active schedule.
        if (noteEntity.noteState == NoteState.Trash || noteEntity.noteState == NoteState.Delete) {
            noteEntity.isLocked = false
            noteEntity.timePined = 0L
            noteEntity.timeChecked = 0L
            noteEntity.timeReminder = 0L
            noteEntity.timeCalendar = 0L
            noteEntity.backUpString4 = ""
        }
        // A note with no reminder gets no repeat. For example, a trashed note with a repeating
        // reminder has its reminder time set to 0 above and so falls back to Once here.
        if (noteEntity.timeReminder==0L) noteEntity.recurrenceRule = RepeatInterval.Once
        noteEntity.backUpString3 = System.currentTimeMillis().toString()
        noteEntity.noteState = NoteState.Delete
        noteDao.deleteNote(noteEntity)
        // The DAO call has already run at this point; an account that is not logged in only skips
        // the sync.
        if (!LoginHelper.isLoggedIn(context)) return@launch
        BackupHelper.sync(context)
    }


    fun update(
        context: Context?,
        noteEntity: NoteEntity,
        keepTime: Boolean = false,
        isChecked: Boolean? = null,
        silent: Boolean = false,
    ) = viewModelScope.launch {
        // Unlike delete, this keeps the lock, checked time and calendar time of a trashed or
        // deleted note.
        if (noteEntity.noteState == NoteState.Trash || noteEntity.noteState == NoteState.Delete) {
            noteEntity.timePined = 0L
            noteEntity.timeReminder = 0L
            noteEntity.backUpString4 = ""
        }
        // Both null and true set the trash time; only an explicit false keeps the earlier
        // timeTrash.
        if (noteEntity.noteState == NoteState.Trash && isChecked != false) noteEntity.timeTrash =
            System.currentTimeMillis()
        if (noteEntity.noteState == NoteState.Archive) noteEntity.timeArchive =
            System.currentTimeMillis()
        // With keepTime true, backUpString3 stays as it was, and the tip post and sync below are
        // also skipped.
        if (!keepTime) noteEntity.backUpString3 = System.currentTimeMillis().toString()
        if (noteEntity.timeReminder==0L) noteEntity.recurrenceRule = RepeatInterval.Once
        noteDao.deleteNote(noteEntity)
        // The tip is posted only when the call is neither silent nor keepTime and the note is in
        // neither Trash nor Archive.
        if (!silent && !keepTime) if (noteEntity.noteState != NoteState.Trash && noteEntity.noteState
            != NoteState.Archive
        )  LiveEventBus.get<Boolean>("show_sync_tips").post(true)

        // A null context skips the login check and the sync, but the DAO call has already run.
        if (context == null) return@launch
        if (!LoginHelper.isLoggedIn(context)) return@launch
        if (keepTime) return@launch
        BackupHelper.sync(context)
    }

    /** update for one note; refresh = false keeps its change time, inTrash saves it silently. */
    fun updateNote(context: Context?, noteEntity: NoteEntity, refresh: Boolean = true, inTrash: Boolean = false) =
        update(context, noteEntity, keepTime = !refresh, silent = inTrash)

    /** updateList; a restore (an undo) is saved silently. */
    fun updateNotes(context: Context?, list: List<NoteEntity>, isRestore: Boolean = false) =
        updateList(context, list, silent = isRestore)

    fun updateList(
        context: Context?,
        list: List<NoteEntity>,
        keepTime: Boolean = false,
        isChecked: Boolean? = null,
        silent: Boolean = false
    ) = viewModelScope.launch {
        // Returning early on an empty list keeps the list[0] access below from failing.
        if (list.isEmpty()) return@launch
        list.forEach { noteEntity ->
            if (noteEntity.noteState == NoteState.Trash || noteEntity.noteState == NoteState.Delete) {
                noteEntity.timePined = 0L
                noteEntity.timeReminder = 0L
                noteEntity.backUpString4 = ""
            }
            if (noteEntity.noteState == NoteState.Trash && isChecked != false) noteEntity.timeTrash =
                System.currentTimeMillis()
            if (noteEntity.noteState == NoteState.Archive) noteEntity.timeArchive =
                System.currentTimeMillis()
            if (!keepTime) noteEntity.backUpString3 = System.currentTimeMillis().toString()
            if (noteEntity.timeReminder==0L) noteEntity.recurrenceRule = RepeatInterval.Once

        }
        // Only the first note's state decides the tip for the whole list; for example, a list that
        // starts with an Archive note posts nothing.
        if (!silent && !keepTime) {
        if (list[0].noteState != NoteState.Trash && list[0].noteState
            != NoteState.Archive
        )
            LiveEventBus.get<Boolean>("show_sync_tips").post(true)
        }
        // The whole list is written in one DAO call, after every note has been changed.
        noteDao.updateNotes(list)
        if (context == null) return@launch
        // Unlike update, this syncs even when keepTime is true.
        if (!LoginHelper.isLoggedIn(context))  return@launch
        BackupHelper.sync(context)
    }
}
