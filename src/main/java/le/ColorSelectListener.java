package le;

import notes.NoteColor;

/** The colour picked in NoteColorDialog. */
public interface ColorSelectListener {
    void onColorSelected(NoteColor color);
}
