/*
 * Debug screen whose buttons seed the local note database and dump it to the log. Two buttons
 * insert batches from DebugDataFactory, one built with the deleted flag, through
 * AppDatabase.insertAll, and the third reads every note back and logs each one. All database work
 * runs inside the activity's launch coroutine builder, so clicks don't block the UI thread.
 */
package notes.notepad.checklist.calendar.todolist.notebook.debug

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatButton
import app.base.BaseActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.note.NoteEntity
import notes.notepad.checklist.calendar.todolist.notebook.R
import notes.notepad.checklist.calendar.todolist.notebook.datalib.AppDatabase
import storage.DebugDataFactory
import analytics.EventLogger as EventTracker
import common.ViewClickHelper

class DebugDataActivity : BaseActivity(R.layout.activity_debug_data) {

    override fun initViews() {
    }

    /**
     * The View parameter fits the XML onClick handler signature; it only finishes the activity.
     */
    fun onBack(view: View) {
        finish()
    }

    override fun setupListeners() {
        val btnAddData = findViewById<AppCompatButton>(R.id.btn_add_data)
        ViewClickHelper.setClickListener(btnAddData) {
            // Uses launch's default context, while the deleted batch below is sent to
            // Dispatchers.IO explicitly.
            launch {
                val database = AppDatabase.getDatabase(this@DebugDataActivity)
                AppDatabase.insertAll(database, DebugDataFactory.data(20))
            }
        }
        val btnAllData = findViewById<AppCompatButton>(R.id.btn_all_data)
        ViewClickHelper.setClickListener(btnAllData) {
            exportDB()
        }
        val btnDelData = findViewById<AppCompatButton>(R.id.btn_del_data)
        ViewClickHelper.setClickListener(btnDelData) {
            launch(Dispatchers.IO) {
                val database = AppDatabase.getDatabase(this@DebugDataActivity)
                // Builds the batch with deleted = true and passes it to the same insertAll call as
                // the add button.
                AppDatabase.insertAll(database, DebugDataFactory.data(20, deleted = true))
            }
        }
    }

    private fun exportDB() {
        launch {
            // Reads through the same AppDatabase both insert buttons write through.
            val list: List<NoteEntity> = AppDatabase.getDatabase(this@DebugDataActivity).getNoteDao().loadAllNotes()
            // The event is tracked before logging, so an empty table still records it and logs
            // nothing.
            EventTracker.track(this@DebugDataActivity,"export database")
            list.forEach {
                Log.e("database",it.toString())
            }
        }
    }

    companion object {

        /**
         * With a null activity the safe call skips startActivity, so nothing opens.
         */
        fun start(activity: Activity?) {
            val intent = Intent(activity, DebugDataActivity::class.java)
            activity?.startActivity(intent)
        }
    }
}
