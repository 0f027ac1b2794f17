/*
 * Reloads every note-bound widget and then the toolbar widgets for each broadcast it receives,
 * with no version check. The entity list is read on the receiving thread. The database loads run
 * inside AsyncExecutor.launch.
 */
package notes.notepad.checklist.calendar.todolist.notebook.widgets.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import database.AppLogger
import executor.AsyncExecutor
import app.widget.WidgetUtil

class AppUpdateReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // Only an explicitly empty action is ignored
        if (intent?.action?.isEmpty() == true) return

        context?.let {
            val widgets = WidgetUtil.getWidgetEntities(context)

            AsyncExecutor.launch {
                for (widget in widgets) {
                    // Toolbar widgets and widgets with a note id of 0 or less are skipped by this
                    // loop.
                    if (widget.getNoteId() > 0 && widget.getType() != "toolbar") {
                        val note = AppLogger.getDatabase(context)
                            .noteDao().loadNoteById(widget.getNoteId())

                        WidgetUtil.updateWidgetForNote(note, widget.getWidgetId(), context)
                    }
                }

                WidgetUtil.updateToolbarWidgets(context)
            }
        }
    }
}
