package notes.notepad.checklist.calendar.todolist.notebook.datalib

import android.content.Context

import dao.NoteDao

import j3.v_2
import j3.w_2

import model.Note

abstract class AppDatabase : w_2() {

    abstract fun getNoteDao(): NoteDao

    companion object {
        @Volatile
        private var INSTANCE: AppDatabase? = null

        fun getDatabase(context: Context): AppDatabase {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { instance ->
                    INSTANCE = instance
                }
            }
        }

        private fun buildDatabase(context: Context): AppDatabase {
            return v_2.a(context, AppDatabase::class.java, "db_notes").e().d()
        }

        suspend fun insertAll(aDB: AppDatabase?, notes: List<Note>) {
            aDB?.getNoteDao()?.insert(notes)
        }
    }
}
