package app.listener;

import app.notes.sorting.SortType;

/** The sort order picked in SortModeDialog. */
public interface SortListener {
    void onSortChanged(SortType sortType);
}
