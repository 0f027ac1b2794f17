/*
 * Common base type for the note comparators; it adds nothing to Comparator.
 */
package app.notes.sorting;

import app.note.NoteEntity;

import java.util.Comparator;

public abstract class NoteComparator implements Comparator<NoteEntity> {
}
