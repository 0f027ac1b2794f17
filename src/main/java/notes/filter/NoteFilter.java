package notes.filter;

import model.Note;

import notes.NoteColor;

import wc.l_2;

import java.util.ArrayList;
import java.util.Iterator;

public final class NoteFilter {

    public static final NoteFilter instance = new NoteFilter();

    private NoteFilter() {
    }

    public final ArrayList<Note> filterByColor(ArrayList<Note> arrayList, NoteColor filterColor) {
        l_2.f(arrayList, "arrayList");
        l_2.f(filterColor, "filterColor");
        // ALL returns the input list itself, not a copy, so changes to the result change the
        // caller's list.
        if (filterColor == NoteColor.ALL) {
            return arrayList;
        }
        // Otherwise matching notes go to a new list in input order; an empty input gives an empty
        // list.
        ArrayList obj = new ArrayList<>();
        Iterator iter = arrayList.iterator();
        while (iter.hasNext()) {
            Note note = (Note) iter.next();
            if (filterColor == note.getNoteColor()) {
                obj.add(note);
            }
        }
        return obj;
    }
}
