/*
 * Orders notes by modification time, newest first: the larger getTimeModify sorts earlier, so 200
 * comes before 100, and equal times compare as 0.
 */
package app.notes.sorting;

import app.note.NoteEntity;

import kotlin.jvm.internal.Intrinsics;

public final class ModifiedComparator extends NoteComparator {
    @Override
    public int compare(NoteEntity o1, NoteEntity o2) {
        Intrinsics.checkNotNullParameter(o1, "o1");
        Intrinsics.checkNotNullParameter(o2, "o2");
        if (o1.getTimeModify() == o2.getTimeModify()) {
            return 0;
        } else {
            return o1.getTimeModify() < o2.getTimeModify() ? 1 : -1;
        }
    }
}
