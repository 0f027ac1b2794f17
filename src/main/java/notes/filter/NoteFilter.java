/*
 * Narrows a list of notes to one color, through a single shared instance.
 */
package notes.filter;

import app.note.NoteEntity;

import notes.NoteColor;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;

public final class NoteFilter {

    public static final NoteFilter instance = new NoteFilter();

    private NoteFilter() {
    }

    public final ArrayList<NoteEntity> filterByColor(ArrayList<NoteEntity> arrayList, NoteColor filterColor) {
        Intrinsics.checkNotNullParameter(arrayList, "arrayList");
        Intrinsics.checkNotNullParameter(filterColor, "filterColor");
        // ALL means no filtering, so the caller's own list is returned rather than a copy.
        if (filterColor == NoteColor.ALL) {
            return arrayList;
        }
        // Otherwise a new list keeps the matching notes in input order; empty input gives an empty
        // list.
        ArrayList obj = new ArrayList<>();
        Iterator iter = arrayList.iterator();
        while (iter.hasNext()) {
            NoteEntity note = (NoteEntity) iter.next();
            if (filterColor == note.getNoteColor()) {
                obj.add(note);
            }
        }
        return obj;
    }
}
