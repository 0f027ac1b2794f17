/*
 * Rebuilds the screen's list from the view model's archived notes each time they change, turning
 * each entity into a list item and dropping any selection on each update. Selection mode can be on
 * only while the list has notes, and the restore button shows only while some note is selected,
 * whatever the mode. Unarchiving changes the selected notes in place and hands them to the view
 * model to save. The list itself changes only when the observed archived notes next change.
 */
package notes.notepad.checklist.calendar.todolist.notebook.page.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.checklist.NoteListAdapter
import app.note.NoteEntity
import app.note.ui.NoteViewType
import common.ViewClickHelper
import data.NoteItem
import database.AppLogger
import notes.NoteState
import notes.notepad.checklist.calendar.todolist.notebook.R
import notes.support.NoteTextHelper
import ui.BaseActivity
import ui.viewmodel.NoteViewModel
import ui.viewmodel.ViewModelFactory

/**
 * The archived notes, on the recycle bin's layout: a tap opens a note in the editor (which can
 * unarchive it), a long press selects, and the selected notes are unarchived together.
 */
class NoteArchiveActivity : BaseActivity(R.layout.activity_trash) {
    /**
     * Created in setupListeners, and every use below is null-safe.
     */
    private var adapter: NoteListAdapter? = null
    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place and
     * never replaced.
     */
    private val noteList: ArrayList<NoteItem> = arrayListOf()
    /**
     * Built through the factory over the note DAO of the AppLogger singleton.
     */
    private val viewModel by viewModels<NoteViewModel> {
        ViewModelFactory(AppLogger.getInstance(this).noteDao())
    }

    companion object {
        fun start(context: Context?) {
            context?.startActivity(Intent(context, NoteArchiveActivity::class.java))
        }
    }

    /**
     * The trash layout is reused: the title and restore button get archive texts, and the clear
     * and search views are hidden.
     */
    override fun setupListeners() {
        findViewById<TextView>(R.id.tv_toolbar_title).setText(R.string.archive)
        findViewById<TextView>(R.id.tv_restore).setText(R.string.unarchive)
        findViewById<View>(R.id.iv_toolbar_clear).visibility = View.GONE
        findViewById<View>(R.id.tv_search).visibility = View.GONE
        ViewClickHelper.setOnClick(findViewById(R.id.iv_toolbar_back)) { onBackPressed() }
        // With an empty list, updateSelectionMode turns selection mode straight off again.
        ViewClickHelper.setOnClick(findViewById(R.id.tv_toolbar_select_all)) {
            adapter?.toggleSelectAll()
            updateSelectionMode(true)
        }
        ViewClickHelper.setOnClick(findViewById(R.id.tv_restore)) { unarchiveSelected() }
        adapter = NoteListAdapter(this, noteList, NoteViewType.List, object : NoteListAdapter.ItemListener {
            override fun onNoteSelected(noteEntity: NoteEntity) {
            }

            // Each selection change re-enters selection mode, so the select-all and restore
            // buttons follow the selection.
            override fun onSelectionChanged() {
                updateSelectionMode(true)
            }
        })
        val recyclerView = findViewById<RecyclerView>(R.id.rv_content)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.adapter = adapter
    }

    override fun initViews() {
        viewModel.archivedNotes.observe(this) { list ->
            noteList.clear()
            list.forEach { noteList.add(NoteTextHelper.toModel(it)) }
            // Passing false drops any earlier selection whenever the archived notes change.
            updateSelectionMode(false)
        }
    }

    private fun unarchiveSelected() {
        // Nothing happens before the adapter exists.
        val selected = adapter?.getSelectedNotes() ?: return
        selected.forEach {
            // The archive time is reset to 0 along with the state.
            it.noteState = NoteState.Normal
            it.timeArchive = 0
        }
        viewModel.updateList(this, selected)
    }

    private fun updateSelectionMode(isSelectionMode: Boolean) {
        // For example, select-all on an empty list gives false here, so the mode stays off and the
        // empty view shows.
        val selectionMode = isSelectionMode && noteList.isNotEmpty()
        adapter?.setSelectionMode(selectionMode)
        if (!selectionMode) {
            // Leaving selection mode also clears the selection, which hides the restore button
            // below.
            adapter?.clearSelection()
        }
        findViewById<View>(R.id.empty_view_group).visibility = if (noteList.isEmpty()) View.VISIBLE else View.GONE
        findViewById<View>(R.id.tv_toolbar_select_all).visibility = if (selectionMode) View.VISIBLE else View.GONE
        // Visibility follows whether any note is selected, not the mode itself.
        findViewById<View>(R.id.tv_restore).visibility =
            if (adapter?.getSelectedNotes().isNullOrEmpty()) View.GONE else View.VISIBLE
        // Redraws the rows after the mode and selection changes above.
        adapter?.refresh()
    }

    override fun onBackPressed() {
        // The first back press only leaves selection mode.
        if (adapter?.isSelectionMode() == true) {
            updateSelectionMode(false)
        } else {
            finish()
        }
    }
}
