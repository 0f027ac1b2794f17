/*
 * Orders notes by getTimePined with the larger value first, so 500 sorts before 0, and equal
 * values compare as 0.
 */
package app.notes.sorting;

import app.note.NoteEntity;

import kotlin.jvm.internal.Intrinsics;

public final class PriorityComparator extends NoteComparator {
    @Override
    public int compare(NoteEntity o1, NoteEntity o2) {
        Intrinsics.checkNotNullParameter(o1, "o1");
        Intrinsics.checkNotNullParameter(o2, "o2");
        if (o1.getTimePined() == o2.getTimePined()) {
            return 0;
        } else {
            return (o1.getTimePined() < o2.getTimePined()) ? 1 : -1;
        }
    }
}
