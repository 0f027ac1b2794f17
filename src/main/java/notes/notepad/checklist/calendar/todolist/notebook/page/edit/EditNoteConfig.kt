package notes.notepad.checklist.calendar.todolist.notebook.page.edit

import android.app.Activity
import app.edit.BaseEditActivity
import app.note.NoteEntity

/** Opens a note in its editor (text or checklist, by the note) from outside the note list. */
object EditNoteConfig {

    /** Each mode opens the editor with the entry point of the same name. */
    enum class OpenMode { AddNote, NoteList }

    fun start(activity: Activity, mode: OpenMode, note: NoteEntity, fromWidget: Boolean = false) {
        BaseEditActivity.launchEditorWithOptions(
            activity, BaseEditActivity.EntryPoint.valueOf(mode.name), note, widget = fromWidget
        )
    }
}
