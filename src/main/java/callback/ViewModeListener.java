package callback;

import app.note.ui.NoteViewType;

/** The view mode picked in ViewModePopup. */
public interface ViewModeListener {
    void onViewModeChanged(NoteViewType viewType);
}
