/*
 * Acts only on ACTION_LOCALE_CHANGED. It reads the widget entities on the receiving thread, then
 * inside AsyncExecutor.launch reloads each note-bound widget from the database before refreshing
 * the toolbar widgets.
 */
package notes.notepad.checklist.calendar.todolist.notebook.widgets.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import database.AppLogger
import executor.AsyncExecutor
import app.widget.WidgetUtil

class SwitchLanguageReceiver: BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_LOCALE_CHANGED) {
            val widgets = WidgetUtil.getWidgetEntities(context)

            AsyncExecutor.launch {
                for (widget in widgets) {
                    // Widgets of type toolbar, or whose note id is 0 or less, are skipped by this
                    // loop.
                    if (widget.getNoteId() > 0 && widget.getType() != "toolbar") {
                        val note = AppLogger.getDatabase(context)
                            .noteDao().loadNoteById(widget.getNoteId())

                        WidgetUtil.updateWidgetForNote(note, widget.getWidgetId(), context)
                    }
                }

                // This call runs only after every note widget in the list has been updated.
                WidgetUtil.updateToolbarWidgets(context)
            }
        }
    }
}
