package database

import android.content.Context
import android.util.Log
import app.backup.BackupHelper
import app.backup.LoginHelper
import app.note.NoteEntity
import app.notes.dao.NoteDao
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import notes.notepad.checklist.calendar.todolist.notebook.datalib.AppDatabase

/**
 * The notes database as the screens, widgets, reminders and sync reach it: hands out the one
 * AppDatabase's DAO, writes single notes off the calling thread, and logs the sync steps.
 */
class AppLogger private constructor(context: Context) {
    private val appDatabase = AppDatabase.getDatabase(context)

    fun noteDao(): NoteDao = appDatabase.getNoteDao()

    fun getNoteDao(): NoteDao = noteDao()

    fun getNoteRepository(): NoteDao = noteDao()

    val repository: NoteDao get() = noteDao()

    /**
     * Saves the note's row. Unless keepTime, the note is stamped as changed now (backUpString3,
     * the time the sync compares) and synced when signed in (on the main thread), as
     * NoteViewModel.update does; the sync's own writes keep the time.
     */
    @JvmOverloads
    fun updateNote(context: Context, note: NoteEntity, keepTime: Boolean = false): Job = writes.launch {
        if (!keepTime) note.backUpString3 = System.currentTimeMillis().toString()
        noteDao().updateNotes(listOf(note))
        if (!keepTime && LoginHelper.isLoggedIn(context)) withContext(Dispatchers.Main) { BackupHelper.sync(context) }
    }

    /** Adds the note as a new row and gives it the row id; otherwise as updateNote. */
    @JvmOverloads
    fun insertNote(context: Context, note: NoteEntity, keepTime: Boolean = false): Job = writes.launch {
        if (!keepTime) note.backUpString3 = System.currentTimeMillis().toString()
        // One insert at a time: a second save of a note still being inserted waits, finds its id and replaces that row.
        insertLock.withLock { note.noteId = noteDao().insertNote(note) }
        if (!keepTime && LoginHelper.isLoggedIn(context)) withContext(Dispatchers.Main) { BackupHelper.sync(context) }
    }

    fun log(message: String) {
        Log.d("AppLogger", message)
    }

    companion object {
        /** Kotlin callers also reach the accessors as `AppLogger.database`. */
        @JvmField
        val database = this

        private val writes = CoroutineScope(SupervisorJob() + Dispatchers.IO)
        private val insertLock = Mutex()

        @Volatile
        private var instance: AppLogger? = null

        @JvmStatic
        fun getInstance(context: Context): AppLogger =
            instance ?: synchronized(this) { instance ?: AppLogger(context).also { instance = it } }

        @JvmStatic
        fun requireInstance(context: Context): AppLogger = getInstance(context)

        @JvmStatic
        fun getDatabase(context: Context): AppLogger = getInstance(context)

        @JvmStatic
        fun get(context: Context): AppLogger = getInstance(context)
    }
}
