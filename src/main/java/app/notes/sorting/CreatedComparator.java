/*
 * Orders notes by creation time, newest first: the larger getTimeCreate sorts earlier, so 200
 * comes before 100, and equal times compare as 0.
 */
package app.notes.sorting;

import app.note.NoteEntity;

import kotlin.jvm.internal.Intrinsics;

public final class CreatedComparator extends NoteComparator {
    @Override
    public int compare(NoteEntity o1, NoteEntity o2) {
        Intrinsics.checkNotNullParameter(o1, "o1");
        Intrinsics.checkNotNullParameter(o2, "o2");
        if (o1.getTimeCreate() == o2.getTimeCreate()) {
            return 0;
        } else {
            return o1.getTimeCreate() < o2.getTimeCreate() ? 1 : -1;
        }
    }
}
