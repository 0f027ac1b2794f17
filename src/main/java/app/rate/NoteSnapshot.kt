package app.rate

import app.note.NoteEntity
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

/** A copy of the note as it is now, which later changes to the note leave alone. */
@Suppress("FunctionName")
fun NoteSnapshot(note: NoteEntity): NoteEntity {
    val bytes = ByteArrayOutputStream()
    ObjectOutputStream(bytes).use { it.writeObject(note) }
    return ObjectInputStream(ByteArrayInputStream(bytes.toByteArray())).use { it.readObject() as NoteEntity }
}
