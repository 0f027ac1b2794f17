/*
 * Orders notes by reminder time, earliest first: the smaller getTimeReminder sorts earlier, so 100
 * comes before 300.
 */
package app.notes.sorting;

import app.note.NoteEntity;

import kotlin.jvm.internal.Intrinsics;

public final class ReminderComparator extends NoteComparator {
    @Override
    public int compare(NoteEntity o1, NoteEntity o2) {
        Intrinsics.checkNotNullParameter(o1, "o1");
        Intrinsics.checkNotNullParameter(o2, "o2");
        if (o1.getTimeReminder() == o2.getTimeReminder()) {
            return 0;
        }
        return (o1.getTimeReminder() > o2.getTimeReminder()) ? 1 : -1;
    }
}
