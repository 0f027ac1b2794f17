/*
 * Sorts a note list in place according to a SortType. Most modes first sort by their own key, then
 * stable-sort again with PriorityComparator. That makes pin time the dominant key, while notes
 * with equal pin times keep the order from the first pass. The Boolean priority flag skips the
 * final pass only when it is explicitly false; null and true both apply it. Trash never runs a
 * priority pass, Created and Color always do, and CalendarReminder always passes false.
 */
package app.notes.sorting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import app.note.NoteEntity;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

public final class NoteSorter {
    public static final NoteSorter INSTANCE;

    private NoteSorter() {
    }

    static {
        INSTANCE = new NoteSorter();
    }

    /** Kotlin callers call sort statically, with or without the priority flag. */
    public static void sort(ArrayList<NoteEntity> arrayList, SortType sortType) {
        // Passing null means the Modified and Reminder modes still apply the priority pass.
        sort(arrayList, sortType, null);
    }

    private static void sortByTrashed(ArrayList<NoteEntity> arrayList) {
        Collections.sort(arrayList, new TrashedComparator());
    }

    private static void sortByColor(ArrayList<NoteEntity> arrayList) {
        Collections.sort(arrayList, new NoteColorOrderComparator());
        Collections.sort(arrayList, new PriorityComparator());
    }

    private static void sortByCreated(ArrayList<NoteEntity> arrayList) {
        Collections.sort(arrayList, new CreatedComparator());
        Collections.sort(arrayList, new PriorityComparator());
    }

    private static void sortByModified(ArrayList<NoteEntity> arrayList, Boolean priority) {
        Collections.sort(arrayList, new ModifiedComparator());
        // Example: null priority applies the pin pass, and only Boolean.FALSE skips it.
        if (!Intrinsics.areEqual(priority, false)) {
            Collections.sort(arrayList, new PriorityComparator());
        }
    }

    /**
     * Default-argument bridge: bit 4 of the mask marks the third argument as omitted, which leaves
     * it null.
     */
    public static void sort$default(NoteSorter noteSorter, ArrayList arrayList, SortType sortType, Boolean bool, int i, Object obj) {
        if ((i & 4) != 0) {
            bool = null;
        }
        noteSorter.sort(arrayList, sortType, bool);
    }

    public static void sort(ArrayList<NoteEntity> arrayList, SortType sortType, Boolean priority) {
        Intrinsics.checkNotNullParameter(arrayList, "arrayList");
        Intrinsics.checkNotNullParameter(sortType, "sortType");
        switch (sortType) {
            case Modified:
                sortByModified(arrayList, priority);
                return;
            case Created:
                sortByCreated(arrayList);
                return;
            case Reminder:
                sortByReminder(arrayList, priority);
                return;
            case Color:
                sortByColor(arrayList);
                return;
            case Trash:
                sortByTrashed(arrayList);
                return;
            case CalendarReminder:
                sortByReminder(arrayList, false);
                return;
            // Thrown for any SortType constant not listed in the switch above.
            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Default-argument bridge: bit 2 of the mask marks priority as omitted, which leaves it null.
     */
    public static void sortByReminder$default(NoteSorter noteSorter, ArrayList arrayList, Boolean bool, int i, Object obj) {
        if ((i & 2) != 0) {
            bool = null;
        }
        noteSorter.sortByReminder(arrayList, bool);
    }

    public static void sortByReminder(ArrayList<NoteEntity> arrayList, Boolean priority) {
        Intrinsics.checkNotNullParameter(arrayList, "arrayList");
        Iterator<NoteEntity> it = arrayList.iterator();
        Intrinsics.checkNotNullExpressionValue(it, "arrayList.iterator()");
        // Notes without a reminder are taken out and appended after the sorted ones.
        ArrayList arrayList2 = new ArrayList();
        while (it.hasNext()) {
            Object next = it.next();
            Intrinsics.checkNotNullExpressionValue(next, "iterator.next()");
            NoteEntity noteEntity = (NoteEntity) next;
            if (noteEntity.getTimeReminder() == 0) {
                // Removal goes through the iterator so that the ongoing iteration stays valid.
                it.remove();
                arrayList2.add(noteEntity);
            }
        }
        Collections.sort(arrayList2, new ModifiedComparator());
        Collections.sort(arrayList, new ReminderComparator());
        // Inserting at size() appends the no-reminder notes. Example: reminders 0, 300, 100 become
        // 100, 300, followed by the note with reminder 0.
        arrayList.addAll(arrayList.size(), arrayList2);
        // This pass reorders the whole list, including the appended no-reminder notes, by pin
        // time.
        if (!Intrinsics.areEqual(priority, false)) {
            Collections.sort(arrayList, new PriorityComparator());
        }
    }
}
