/*
 * Orders notes by trash time, most recent first: the larger getTimeTrash sorts earlier, and equal
 * times compare as 0.
 */
package app.notes.sorting;

import app.note.NoteEntity;

import kotlin.jvm.internal.Intrinsics;

public final class TrashedComparator extends NoteComparator {
    @Override
    public int compare(NoteEntity o1, NoteEntity o2) {
        Intrinsics.checkNotNullParameter(o1, "o1");
        Intrinsics.checkNotNullParameter(o2, "o2");
        if (o1.getTimeTrash() == o2.getTimeTrash()) {
            return 0;
        } else {
            return o1.getTimeTrash() < o2.getTimeTrash() ? 1 : -1;
        }
    }
}
