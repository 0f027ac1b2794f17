/*
 * A row holder for the list layout that adds nothing to NoteViewHolder.
 */
package app.notes.ui;

import android.view.View;

public final class ListNoteViewHolder extends NoteViewHolder {
    public ListNoteViewHolder(View view) {
        super(view);
    }
}
