package app.listener;

import app.note.NoteEntity;

/** A note changed from NoteMoreMenu (checked, locked, shared). */
public interface NoteEntityListener {
    void onNoteChanged(NoteEntity note);
}
