/*
 * On confirm, stores the note carried in the result intent as pending, then switches to the
 * calendar tab.
 */
package notes.notepad.checklist.calendar.todolist.notebook.page

import android.content.Intent

import callback.ActionCallback as DialogListener
import data.PendingNoteHolder
import app.note.NoteEntity

class ResultNavigationCallback(private val data: Intent?, private val activity: MainActivity) : DialogListener {

    override fun onConfirm() {
        super.onConfirm()
        // A missing intent, bundle or item, or a value of another type, yields null, which is
        // still stored.
        val noteExtra = data?.getBundleExtra("bundle")?.getSerializable("item") as? NoteEntity
        PendingNoteHolder.setPendingNote(noteExtra)
        activity.selectTab(MainActivity.TabType.TAB_CALENDAR)
    }
}
