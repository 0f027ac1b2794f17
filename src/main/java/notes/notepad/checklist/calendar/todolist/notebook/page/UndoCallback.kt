/*
 * Links an undo snackbar to the note list: while it is shown, the tips view and sync tip events
 * are hidden; undo restores the note; dismissal shows them again.
 */
package notes.notepad.checklist.calendar.todolist.notebook.page

import android.view.View

import com.jeremyliao.liveeventbus.LiveEventBus

import app.note.NoteEntity
import snackbar.UndoSnackbar

/**
 * 撤销回调
 */
class UndoCallback(private val note: NoteEntity?, private val activity: MainActivity) : UndoSnackbar.Callback {

    override fun onShown() {
        MainActivity.noteFragment(activity)?.getTipsView()?.visibility = View.GONE
        LiveEventBus.get<Boolean>("sync_state_tips").post(false)
        LiveEventBus.get<Boolean>("show_sync_tips").post(false)
    }

    override fun onUndo() {
        // A null note skips the update, but the list is still refreshed.
        note?.let { MainActivity.noteActions(activity).updateNote(activity, it, false, null, true) }
        MainActivity.noteFragment(activity)?.refreshList()
        LiveEventBus.get<Boolean>("sync_state_tips").post(true)
    }

    override fun onDismiss() {
        LiveEventBus.get<Boolean>("sync_state_tips").post(true)
        LiveEventBus.get<Boolean>("show_sync_tips").post(true)
        // Only a present fragment outside select mode shows the tips view again; a null fragment
        // fails the == false test.
        if (MainActivity.noteFragment(activity)?.isSelectMode() == false) MainActivity.noteFragment(activity)?.getTipsView()?.visibility =
            View.VISIBLE
    }
}
