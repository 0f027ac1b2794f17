/*
 * Shows the notes in the trash as a sorted list, lets the user select some or all of them, and
 * then restores them or deletes them for good. Each emission of the view model's trashNotes goes
 * through showNotes, which rebuilds noteList and leaves selection mode. The adapter's selection
 * callback drives updateSelectionMode, which sets the toolbar title, the icons and the action
 * buttons. Restore, delete-selected and clear-all first scan the affected notes for a locked one.
 * If they find one, they open LockActivity with request code 2001, and the action runs in
 * onActivityResult only when the result reports success; otherwise processTrashAction changes note
 * states, updates widgets, writes through the view model and refreshes the adapter.
 */
package notes.notepad.checklist.calendar.todolist.notebook.page.activity.trash

import app.checklist.NoteListAdapter
import app.analytics.AnalyticsEvents
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.ActionCallback
import common.ViewClickHelper
import notes.NoteState
import database.AppLogger
import prefs.AppPrefs
import data.NoteItem
import app.dialog2.CommonDialogHelper
import app.dialog2.SyncTipsDialog
import app.note.ui.NoteViewType
import app.note.NoteEntity
import notes.support.NoteTextHelper
import logging.DebugLogger
import notes.notepad.checklist.calendar.todolist.notebook.R
import notes.notepad.checklist.calendar.todolist.notebook.page.activity.lock.LockActivity
import notes.notepad.checklist.calendar.todolist.notebook.page.search.GlobalSearchActivity
import app.notes.sorting.NoteSorter
import app.notes.sorting.SortType
import support.FeedbackUtils as FeedbackHelper
import ui.BaseActivity
import ui.viewmodel.NoteViewModel
import ui.viewmodel.ViewModelFactory
import app.widget.WidgetUtil

class NoteTrashActivity : BaseActivity(R.layout.activity_trash) {

    private var backIcon: ImageView? = null
    private var titleView: TextView? = null
    private var selectAllView: TextView? = null
    private var clearView: ImageView? = null
    private var recyclerView: RecyclerView? = null
    private var emptyGroup: Group? = null
    private var restoreView: View? = null
    private var deleteView: View? = null

    private var adapter: NoteListAdapter? = null
    private var selectedIcon: Drawable? = null
    private var unselectedIcon: Drawable? = null
    /**
     * This is the same instance handed to NoteListAdapter in setupListeners, and it is never
     * reassigned. Every change is made in place (clear, add, remove) and is followed by
     * adapter.refresh().
     */
    private var noteList: ArrayList<NoteItem> = arrayListOf()
    /**
     * Holds a snapshot of the adapter's selected notes, refilled just before a restore or delete.
     * This lets onActivityResult act on the same notes after LockActivity returns.
     */
    private var selectedList: ArrayList<NoteItem> = arrayListOf()
    /**
     * Built lazily with a factory around the repository from AppLogger.getInstance(this), so the
     * view model is first created when initViews observes trashNotes.
     */
    private val viewModelLazy = viewModels<NoteViewModel> {
        val notesRepository = AppLogger.getInstance(this).getNoteRepository()

        ViewModelFactory(notesRepository)
    }


    companion object {
        /**
         * A null context starts nothing.
         */
        fun start(context: Context?) {
            context?.startActivity(Intent(context, NoteTrashActivity::class.java))
        }
    }

    private fun getViewModel() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsEvents.logTrashPage("page_show")
    }

    override fun setupListeners() {
        backIcon = findViewById(R.id.iv_toolbar_back)
        titleView = findViewById(R.id.tv_toolbar_title)
        selectAllView = findViewById(R.id.tv_toolbar_select_all)
        clearView = findViewById(R.id.iv_toolbar_clear)
        emptyGroup = findViewById(R.id.empty_view_group)
        recyclerView = findViewById(R.id.rv_content)
        restoreView = findViewById(R.id.tv_restore)
        deleteView = findViewById(R.id.tv_delete)

        backIcon?.apply {
            ViewClickHelper.setClickListener(this) {
                onBackPressed()
            }
        }
        clearView?.apply {
            ViewClickHelper.setClickListener(this) {
                showDeleteAllDialog()
            }
        }
        restoreView?.apply {
            ViewClickHelper.setClickListener(this) {
                checkLockAndRestore()
            }
        }
        deleteView?.apply {
            ViewClickHelper.setClickListener(this) {
                showDeleteSelectedDialog()
            }
        }
        selectAllView?.apply {
            ViewClickHelper.setClickListener(this) {
                toggleSelectAll()
            }
        }
        val searchView = findViewById<AppCompatTextView>(R.id.tv_search)
        ViewClickHelper.setClickListener(searchView) {
            GlobalSearchActivity.Companion.start(this, searchView)
        }

        // setCompoundDrawables draws with the drawable's own bounds, so both icons get explicit
        // bounds from their minimum size; with empty bounds they would not be visible.
        selectedIcon = AppCompatResources.getDrawable(this, R.drawable.ic_note_select)
        selectedIcon?.let {
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
            val color = Color.parseColor("#2071F9")
            it.setTintList(ColorStateList.valueOf(color))
        }

        unselectedIcon = AppCompatResources.getDrawable(this, R.drawable.ic_note_no_select)
        unselectedIcon?.let {
            it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
            // Clearing the tint lets the unselected icon draw in its own colors.
            it.setTintList(null)
        }

        // Tapping a note in the trash does nothing here; any change of selection enters selection
        // mode and recounts the title and buttons.
        adapter = NoteListAdapter(this, noteList, NoteViewType.List, object : NoteListAdapter.ItemListener {
            override fun onNoteSelected(noteEntity: NoteEntity) {
            }

            override fun onSelectionChanged() {
                updateSelectionMode(true)
            }

        })
        recyclerView?.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView?.adapter = adapter
    }

    override fun initViews() {
        // Each emission replaces the shown list and drops any current selection.
        getViewModel().trashNotes.observe(this) { showNotes(it as ArrayList<NoteEntity>) }
    }

    // 删除&恢复事件
    private fun checkLockAndRestore() {
        // The snapshot is taken from the adapter at click time. If three notes are selected and
        // the second is locked, the loop stops there and opens LockActivity once, with delete
        // false and clear null, and nothing is restored until the result comes back.
        selectedList.clear()
        adapter?.getSelectedNotes()?.let { selectedList.addAll(it) }

        var isLocked = false
        for (item in selectedList) {
            if (item.isLocked()) {
                isLocked = true
                LockActivity.companion.startForTrash(this, 2001, false, null)
                break
            }
        }

        if (!isLocked) {
            processTrashAction(isManagedNote = false)
        }
    }

    // 列表事件
    private fun toggleSelectAll() {
        // Acts as a toggle: if every note is already selected it clears the selection, otherwise
        // it selects all. The icon is then set from the new state.
        val isSelectedAll = adapter?.areAllSelected() == true
        if (isSelectedAll) {
            adapter?.clearSelection()
        } else {
            adapter?.toggleSelectAll()
        }
        selectAllView?.setCompoundDrawables(
            null,
            null,
            if (adapter?.areAllSelected() == true) selectedIcon else unselectedIcon,
            null
        )
        updateSelectionMode(true)
    }

    /**
     * Picks one of three actions. If isClear is true, every note in noteList is deleted, whatever
     * isManagedNote says. Otherwise, isManagedNote false restores selectedList and true deletes
     * selectedList permanently. A null isClear counts as not clearing.
     */
    private fun processTrashAction(isManagedNote: Boolean, isClear: Boolean? = null) {
        if (isClear == true) {
            noteList.forEach {
                it.setNoteState(NoteState.Delete)
                WidgetUtil.removeWidgetsForNote(this, NoteTextHelper.toEntity(it))
            }
            // A copy goes to the view model because noteList is cleared on the next lines.
            val tempList = arrayListOf<NoteItem>()
            tempList.addAll(noteList)
            getViewModel().updateList(this, tempList, silent = true)

            noteList.clear()
            // Dropping the recycled views keeps item views built for the old list from being
            // reused.
            recyclerView?.recycledViewPool?.clear()
            adapter?.refresh()
        } else {
            if (!isManagedNote) {
                selectedList.forEach {
                    it.setNoteState(NoteState.Normal)
                    // A restored note also has timeTrash reset to 0 along with its Normal state.
                    it.timeTrash = 0
                    WidgetUtil.refreshWidgetsForNote(this, it)
                }
                getViewModel().updateList(this, selectedList)
                // Removes the restored notes from the shown list by NoteItem equality.
                noteList.removeAll(selectedList.toSet())
                adapter?.refresh()

                // More than one restored note picks the plural message; exactly one picks the
                // singular.
                val stringId = if (selectedList.size > 1) R.string.notes_restored else R.string.note_restored
                val content = resources.getString(stringId)
                FeedbackHelper.show(this, content)
            } else {
                selectedList.forEach {
                    it.setNoteState(NoteState.Delete)
                    noteList.remove(it)
                    adapter?.refresh()
                    WidgetUtil.removeWidgetsForNote(this, it)
                }
                getViewModel().updateList(this, selectedList, silent = true)
            }
        }
    }

    /**
     * An empty noteList overrides the requested mode: the empty view is shown, every toolbar
     * action and button is hidden, and the adapter is forced out of selection. With notes,
     * selection mode shows the count title and the select-all toggle, while normal mode shows the
     * clear-all icon and drops the selection.
     */
    private fun updateSelectionMode(isSelectionMode: Boolean) {
        val isEmpty = noteList.isEmpty()
        if (isEmpty) {
            titleView?.setText(R.string.recycle_bin)
            clearView?.visibility = View.GONE
            emptyGroup?.visibility = View.VISIBLE
            recyclerView?.visibility = View.GONE
            selectAllView?.visibility = View.GONE
            restoreView?.visibility = View.GONE
            deleteView?.visibility = View.GONE
            adapter?.setSelectionMode(false)
            adapter?.clearSelection()
        } else {
            emptyGroup?.visibility = View.GONE
            recyclerView?.visibility = View.VISIBLE

            if (isSelectionMode) {
                // The count is passed as a string into the x_selected format, so two selected
                // notes give the text for "2".
                titleView?.text = getString(R.string.x_selected, adapter?.getSelectedNotes()?.size.toString())
                clearView?.visibility = View.GONE
                selectAllView?.visibility = View.VISIBLE
                adapter?.setSelectionMode(true)
                selectAllView?.setCompoundDrawables(
                    null,
                    null,
                    if (adapter?.areAllSelected() == true) selectedIcon else unselectedIcon,
                    null
                )
            } else {
                titleView?.setText(R.string.recycle_bin)
                selectAllView?.visibility = View.GONE
                clearView?.visibility = View.VISIBLE
                adapter?.setSelectionMode(false)
                adapter?.clearSelection()
            }

            // In either mode, restore and delete appear only when at least one note is selected,
            // so entering selection mode with nothing selected keeps them hidden. A null adapter
            // also hides them.
            val showActionButtons = !adapter?.getSelectedNotes().isNullOrEmpty()
            val visibility = if (showActionButtons) View.VISIBLE else View.GONE
            restoreView?.visibility = visibility
            deleteView?.visibility = visibility
        }
        adapter?.refresh()
    }

    private fun showDeleteAllDialog() {
        // On confirm it scans every note in the list, not only the selected ones. One locked note
        // opens LockActivity with delete and clear both true; otherwise it performs the same steps
        // as the clear branch of processTrashAction.
        CommonDialogHelper.showDialogWithButtons(this, R.layout.dialog_simple_delete_all_tips, object : ActionCallback {
            override fun onConfirm() {
                var isLocked = false
                for (item in noteList) {
                    if (item.isLocked()) {
                        isLocked = true
                        LockActivity.companion.startForTrash(this@NoteTrashActivity, 2001, true, true)
                        break
                    }
                }

                if (!isLocked) {
                    noteList.forEach {
                        it.setNoteState(NoteState.Delete)
                        WidgetUtil.removeWidgetsForNote(this@NoteTrashActivity, NoteTextHelper.toEntity(it))
                    }
                    val tempList = arrayListOf<NoteItem>()
                    tempList.addAll(noteList)
                    getViewModel().updateList(this@NoteTrashActivity, tempList, silent = true)

                    noteList.clear()
                    recyclerView?.recycledViewPool?.clear()
                    adapter?.refresh()
                }
            }
        })
    }

    private fun showDeleteSelectedDialog() {
        // Uses the same dialog layout as delete-all. The selection snapshot is taken only when the
        // user confirms.
        CommonDialogHelper.showDialogWithButtons(this, R.layout.dialog_simple_delete_all_tips, object : ActionCallback {
            override fun onConfirm() {
                super.onConfirm()
                selectedList.clear()
                adapter?.getSelectedNotes()?.let { selectedList.addAll(it) }

                var isLocked = false
                for (item in selectedList) {
                    if (item.isLocked()) {
                        isLocked = true
                        LockActivity.companion.startForTrash(this@NoteTrashActivity, 2001, true, null)
                        break
                    }
                }
                if (!isLocked) {
                    processTrashAction(isManagedNote = true)
                }
            }
        })
    }

    // 观察列表
    private fun showNotes(list: ArrayList<NoteEntity>) {
        DebugLogger.log("tempList = $list")
        // Sorting happens on the entities before conversion, so the sorted order is the display
        // order.
        NoteSorter.sort(list, SortType.Trash)
        noteList.clear()
        list.forEach {
            noteList.add(NoteTextHelper.toModel(it))
        }
        val isEmpty = noteList.isEmpty()
        // updateSelectionMode(false) sets these same views again right after, from the same
        // emptiness check.
        emptyGroup?.visibility = if (isEmpty) View.VISIBLE else View.GONE
        clearView?.visibility = if (isEmpty) View.GONE else View.VISIBLE
        updateSelectionMode(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            2001 -> {
                // A missing result or a false "state" extra leaves everything as it was, including
                // the current selection.
                val isLockSuccess = data?.getBooleanExtra("state", false) == true
                if (!isLockSuccess) {
                    return
                }
                // The isDelete and isClear flags come back as extras. With no extras at all,
                // isDelete is null and no action runs; with extras but no key, getBoolean yields
                // false, which means restore and no clear.
                var isDelete = data?.extras?.getBoolean("isDelete")
                var isClear = data?.extras?.getBoolean("isClear")
                isDelete?.let { processTrashAction(isManagedNote = it, isClear = isClear) }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // The back button first leaves selection mode, and only a second press closes the screen.
        if (adapter?.isSelectionMode() == true) {
            updateSelectionMode(false)
        } else {
            finish()
        }
    }

    override fun onShowSyncTips() {
        // Cancelling records the preference not to show the sync tips again; confirming closes
        // this screen.
        SyncTipsDialog.INSTANCE.showSyncTips(this, object : ActionCallback {
            override fun onCancel() {
                super.onCancel()
                AppPrefs.setShowSyncTips(this@NoteTrashActivity, false)
            }

            override fun onConfirm() {
                finish()
                super.onConfirm()
            }
        }, false)
    }
}
