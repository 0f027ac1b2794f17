package data

import android.content.Context
import app.note.NoteEntity
import app.note.ui.NoteViewType
import app.notes.sorting.SortType
import notes.NoteColor
import support.PreferenceHelper

/**
 * How the notes list is shown (sort order, list/grid/details, colour filter), kept in
 * [PreferenceHelper]; and two in-memory hand-overs: the layout changed flag and a note passed to
 * the calendar tab.
 */
object NoteSettings {
    private var layoutChanged = false
    private var pendingNote: NoteEntity? = null

    private fun prefs(context: Context) = PreferenceHelper.getInstance(context)

    @JvmStatic
    fun getSortType(context: Context): SortType =
        SortType.valueOf(prefs(context).getString("note_data_note_sort_type", SortType.Modified.name))

    @JvmStatic
    fun setSortType(context: Context, sortType: SortType) = prefs(context).put("note_data_note_sort_type", sortType.name)

    @JvmStatic
    fun getViewType(context: Context): NoteViewType =
        NoteViewType.valueOf(prefs(context).getString("note_data_note_view_type", NoteViewType.List.name))

    /** A new view type also marks the layout as changed. */
    @JvmStatic
    fun setViewType(context: Context, viewType: NoteViewType) {
        prefs(context).put("note_data_note_view_type", viewType.name)
        layoutChanged = true
    }

    /** The colour the list is filtered by; ALL when none. */
    @JvmStatic
    fun getColorFilter(context: Context): NoteColor =
        NoteColor.valueOf(prefs(context).getString("note_data_note_color_filter", NoteColor.ALL.name))

    @JvmStatic
    fun setColorFilter(context: Context, color: NoteColor) = prefs(context).put("note_data_note_color_filter", color.name)

    @JvmStatic fun getNoteColor(context: Context): NoteColor = getColorFilter(context)
    @JvmStatic fun currentFilter(context: Context): NoteColor = getColorFilter(context)

    @JvmStatic fun isLayoutChanged(): Boolean = layoutChanged
    @JvmStatic fun setLayoutChanged(changed: Boolean) { layoutChanged = changed }

    @JvmStatic fun getPendingNote(): NoteEntity? = pendingNote
    @JvmStatic fun setPendingNote(note: NoteEntity?) { pendingNote = note }
}
