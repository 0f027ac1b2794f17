package cache

import app.note.NoteEntity

/** The note open in the editor, kept while the editor is paused so that it resumes with it. */
object NoteCache {
    var cachedNote: NoteEntity? = null
}
