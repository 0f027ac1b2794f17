/*
 * Notes list screen. Notes arrive from the view model's live data, and updateData builds
 * groupedNotes from them: it filters by the saved color filter, drops notes without a reminder
 * under the Reminder sort, sorts, and splits the rest into a "Note" group and a done group.
 * updateAdapter feeds those groups to NoteListAdapter as a list or a two-column grid. A long press
 * or a selection change enters selection mode, where setSelectionMode swaps the toolbar and bottom
 * bar and enables the back callback. Bottom actions archive, delete, recolor, pin or open menus
 * for the selected notes. Archive and delete offer undo through a snackbar and post state on the
 * "sync_state_tips" and "show_sync_tips" buses.
 */
package app.note.ui

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics.AnalyticsEvents
import app.base.BaseFragment
import app.contextutil.ContextUtils
import app.dialog2.FirstAddTipsDialog
import app.dialog2.NoteColorDialog.EditCallback
import app.dialog2.TipsHelper
import app.edit.BaseEditActivity.EditListener
import app.note.NoteEntity
import app.note.ui.NoteActions.NoteActionListener
import app.notes.sorting.NoteSorter
import app.notes.sorting.SortType
import app.notes.ui.NoteListAdapter
import app.rate.RateChecker
import app.rate.RatePreferences
import app.widget.WidgetUtil
import prefs.AppPrefs
import settings.AppSettings.instance as AppSettings
import data.NoteItem as NoteModel
import data.NoteSettings
import notes.notepad.checklist.calendar.todolist.notebook.R as CalendarR
import com.jeremyliao.liveeventbus.LiveEventBus
import database.AppLogger
import executor.AsyncExecutor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.Logger as ExceptionLogger
import logging.Logger
import notes.NoteColor
import notes.NoteState
import notes.filter.NoteFilter
import notes.notepad.checklist.calendar.todolist.notebook.FeedbackActivity
import notes.notepad.checklist.calendar.todolist.notebook.R
import app.base.BaseActivity as BaseDataActivity
import notes.notepad.checklist.calendar.todolist.notebook.page.MainActivity
import notes.notepad.checklist.calendar.todolist.notebook.page.activity.ReminderActivity
import notes.notepad.checklist.calendar.todolist.notebook.page.activity.lock.LockActivity
import notes.notepad.checklist.calendar.todolist.notebook.page.search.GlobalSearchActivity
import notes.support.NoteColorMapper
import notes.support.NoteTextHelper
import notes.support.SnackbarHelper
import popup.PopupHelper
import listener.PreferenceStore
import support.FeedbackUtils
import support.StorageUtils
import tipdialog.TipPreferences
import ui.viewmodel.NoteViewModel
import ui.viewmodel.ViewModelFactory
import common.ViewClickHelper

/**
 * Passed as `this` to the NoteActions dialogs and menus, to the color picker and to the editor, so
 * choices made there come back through the override methods below.
 */
class NoteFragment : BaseFragment(), NoteActionListener, EditCallback, EditListener {
    // Notes affected by the last archive or delete action
    private val archivedNotes = ArrayList<NoteModel>()
    private var addButton: AppCompatImageView? = null
    private var backButton: AppCompatImageView? = null
    /**
     * Starts disabled; setSelectionMode enables it while notes are being selected, so Back leaves
     * selection mode instead of leaving the screen.
     */
    private val backPressCallback: OnBackPressedCallback
    private var bottomArchiveButton: AppCompatImageView? = null
    private var bottomColorButton: AppCompatImageView? = null
    private var bottomDeleteButton: AppCompatImageView? = null
    private var bottomMoreButton: AppCompatImageView? = null
    private var bottomTabView: View? = null
    private var colorButton: AppCompatImageView? = null
    private var emptyViewGroup: Group? = null
    /**
     * Section title to notes in that section. Being a LinkedHashMap keeps insertion order, so the
     * to-do section always comes before the done section. It is cleared and rebuilt by each
     * updateData run and is handed to the adapter as it is.
     */
    private val groupedNotes = LinkedHashMap<String, ArrayList<NoteModel>>()
    /**
     * Set to true only in the old-user branch of checkOverlayPermission. Once true,
     * checkOverlayPermission skips its tip logic and onShown no longer starts the tip animation.
     */
    private var isSearchOpened = false
    /**
     * Read from outside through isSelectionActive, including by the snackbar callbacks, which use
     * it to decide whether the add button may reappear.
     */
    private var isSelectionMode = false
    /**
     * Set by setListener. Its setBottomBarHidden is called on each selection-mode change.
     */
    private var listener: PreferenceStore? = null
    /**
     * Dismissed once a non-empty note list arrives and exposed through getLoadingDialog.
     */
    private var loadingDialog: FirstAddTipsDialog? = null
    private var moreButton: AppCompatImageView? = null
    private var needsRefresh = true
    /**
     * Built lazily by updateAdapter. onViewTypeChanged sets it to null so the next updateAdapter
     * call builds a fresh adapter for the new view type.
     */
    private var noteAdapter: NoteListAdapter? = null
    /**
     * Records whether the last bulk action was an archive (Archive) or a delete (Trash). Exposed
     * with archivedNotes through the getters.
     */
    private var noteFilterType: NoteState = NoteState.Normal
    private var pinButton: AppCompatImageView? = null
    private var progressBar: ProgressBar? = null
    private var recyclerView: RecyclerView? = null
    private var reminderButton: AppCompatImageView? = null
    private var selectedCountText: AppCompatTextView? = null
    private var sortButton: AppCompatImageView? = null
    /**
     * Popup returned by TipsHelper.showNoteTips, kept so onHidden can dismiss it.
     */
    private var tipDialog: PopupHelper? = null
    private var tipImageView: AppCompatImageView? = null
    private var toolbarTitle: AppCompatTextView? = null
    /**
     * Built by ViewModelFactory with the note DAO from AppLogger. Because the factory uses
     * requireActivity, first access to viewModel needs the fragment to be attached.
     */
    private val viewModel: NoteViewModel by viewModels {
        ViewModelFactory(
            AppLogger.getInstance(requireActivity())?.noteDao()
        )
    }

    /**
     * The callback is created disabled, so Back behaves normally until selection mode turns it on.
     */
    init {
        this.backPressCallback = object : OnBackPressedCallback(false) {
            override fun handleOnBackPressed() {
                setSelectionMode(false)
                // setSelectionMode returns early when there is no activity, so the callback also
                // switches itself off here to avoid staying enabled in that case.
                this.isEnabled = false
            }
        }
    }

    /**
     * Offers undo for a single note that was archived elsewhere, such as by a swipe or from the
     * editor. The note has already changed state; this method only shows the snackbar, with
     * SyncTipsListener restoring the note on undo. The isAdded guard comes first because getString
     * needs an attached fragment.
     */
    private fun archiveNote(noteEntity: NoteEntity) {
        if (!isAdded) {
            return
        }
        val string: String? = activity?.resources?.getString(CalendarR.string.note_archived)
        SnackbarHelper.showSnackbar(
            activity,
            this.bottomArchiveButton,
            string,
            getString(CalendarR.string.undo),
            SyncTipsListener(noteEntity, this)
        )
    }

    /**
     * Archives every selected note, unless any of them is locked. A locked note sends the user to
     * the lock screen with no note changed. Otherwise each note loses its notification, reminder
     * and pin, is saved, and an undo snackbar writes back the snapshots taken before the changes.
     */
    private fun archiveSelected() {
        // archivedNotes and noteFilterType are recorded before the lock check, so they hold this
        // selection even when the method stops at the lock screen.
        this.archivedNotes.clear()
        this.noteFilterType = NoteState.Archive
        val currentSelection: ArrayList<NoteModel>? = noteAdapter?.getSelectedNotes()
        if (currentSelection != null) {
            this.archivedNotes.addAll(currentSelection)
        }
        val selectedNotes: ArrayList<NoteModel>? = noteAdapter?.getSelectedNotes()
        // A single locked note is enough to abort the whole archive. For example, three selected
        // notes with one locked leaves all three untouched.
        if (selectedNotes != null && selectedNotes.any { it.isLocked() }) {
            openLockScreen()
            return
        }
        val restoreNotes = ArrayList<NoteModel>()
        if (selectedNotes != null) {
            for (note in selectedNotes) {
                // The notification id is the note id truncated to an Int.
                activity?.let { ContextUtils.cancelNotification(it, note.getId().toInt()) }
                // NoteModel(note) is built before the note is modified. These models are what
                // onActionClick writes back on undo.
                restoreNotes.add(NoteModel(note))
                note.setNoteState(NoteState.Archive)
                if (note.hasTimeReminder()) {
                    note.setTimeReminder(0L)
                }
                note.setTimePined(0L)
                activity?.let { WidgetUtil.refreshWidgetsForNote(it, note) }
            }
            // The notes are saved in one batch after the loop, not one at a time.
            this.viewModel.updateNotes(activity, selectedNotes)
        }
        setSelectionMode(false)
        updateData()
        // setSelectionMode and updateData may have run while the fragment was detaching. getString
        // below calls requireContext and would throw if the fragment is not added.
        if (!isAdded) {
            return
        }
        val message: String = getString(CalendarR.string.note_archived)
        val action: String = getString(CalendarR.string.undo)
        SnackbarHelper.showSnackbar(
            activity,
            this.bottomArchiveButton,
            message,
            action,
            object : SnackbarHelper.SnackbarCallback {
                // While the snackbar is visible the add button is gone and false is posted on
                // "sync_state_tips". onDismiss reverses both.
                override fun onShown() {
                    LiveEventBus.get<Boolean>("sync_state_tips").post(false)
                    addButton?.visibility = View.GONE
                }

                // Undo saves the pre-archive snapshots with isRestore set, refreshes their
                // widgets, leaves selection mode, rebuilds the list and asks MainActivity to
                // reload its notes.
                override fun onActionClick() {
                    viewModel.updateNotes(activity, restoreNotes, isRestore = true)
                    WidgetUtil.refreshWidgetsForNotes(activity, restoreNotes)
                    setSelectionMode(false)
                    updateData()
                    LiveEventBus.get<Boolean>("sync_state_tips").post(true)
                    (this@NoteFragment.activity as MainActivity).refreshNotes(true)
                }

                // The add button only comes back if the user has not started a new selection
                // meanwhile, because selection mode keeps it hidden.
                override fun onDismiss() {
                    LiveEventBus.get<Boolean>("sync_state_tips").post(true)
                    LiveEventBus.get<Boolean>("show_sync_tips").post(true)
                    if (!this@NoteFragment.isSelectionActive()) {
                        addButton?.visibility = View.VISIBLE
                    }
                }
            }
        )
    }

    /**
     * Decides whether to point the user at the add button. It acts only while the add button has
     * never been clicked, the Note tab is current and the flag is still false. Old users set the
     * flag and go through requestExactAlarm only when getAvailableStorage reports at least 30.0.
     * Other users get the tip directly.
     */
    private fun checkOverlayPermission(context: Context) {
        val mainActivity: MainActivity? = activity as? MainActivity
        val currentTab: MainActivity.BottomTab? = mainActivity?.currentTab
        if (!AppPrefs.isAddClicked(context) && currentTab == MainActivity.BottomTab.TAB_NOTE && !this.isSearchOpened) {
            if (AppSettings.isOldUser(context)) {
                this.isSearchOpened = true
                if (StorageUtils.getAvailableStorage() >= 30.0f) {
                    requestExactAlarm(context)
                }
            } else {
                // Posting to the add button's queue defers the popup until this call has returned,
                // on the UI thread, with the button as its anchor.
                addButton?.post { showTipDialog() }
            }
        }
    }

    /**
     * Same as archiveNote, but for a note moved to trash, using the deleted message and
     * DeleteTipsListener.
     */
    private fun deleteNote(noteEntity: NoteEntity) {
        if (!isAdded) {
            return
        }
        val string: String? = activity?.resources?.getString(CalendarR.string.note_deleted)
        SnackbarHelper.showSnackbar(
            activity,
            this.bottomArchiveButton,
            string,
            getString(CalendarR.string.undo),
            DeleteTipsListener(noteEntity, this)
        )
    }

    /**
     * Moves every selected note to Trash unless any selected note is locked. It follows the same
     * flow as archiveSelected, except that pin times are left as they are.
     */
    private fun deleteSelected() {
        val restoreNotes = ArrayList<NoteModel>()
        this.archivedNotes.clear()
        this.noteFilterType = NoteState.Trash
        val currentSelection: ArrayList<NoteModel>? = noteAdapter?.getSelectedNotes()
        if (currentSelection != null) {
            this.archivedNotes.addAll(currentSelection)
        }
        val selectedNotes: ArrayList<NoteModel>? = noteAdapter?.getSelectedNotes()
        // The first locked note ends the scan and sends the user to LockActivity before any note
        // is changed.
        var hasLockedNote = false
        if (selectedNotes != null) {
            for (note in selectedNotes) {
                restoreNotes.add(NoteModel(note))
                if (note.isLocked()) {
                    hasLockedNote = true
                    break
                }
            }
        }
        if (hasLockedNote) {
            openLockScreen()
            return
        }
        if (selectedNotes != null) {
            for (note in selectedNotes) {
                restoreNotes.add(NoteModel(note))
                activity?.let { ContextUtils.cancelNotification(it, note.getId().toInt()) }
                // Only the state and the reminder change here; the pin time is kept.
                note.setNoteState(NoteState.Trash)
                if (note.hasTimeReminder()) {
                    note.setTimeReminder(0L)
                }
                activity?.let { WidgetUtil.refreshWidgetsForNote(it, note) }
            }
            this.viewModel.updateNotes(activity, selectedNotes)
        }
        setSelectionMode(false)
        updateData()
        if (!isAdded) {
            return
        }
        // These strings come through activity resources and may be null. They are passed to the
        // snackbar as they are.
        val message: String? = activity?.resources?.getString(CalendarR.string.note_deleted)
        val action: String? = activity?.resources?.getString(CalendarR.string.undo)
        SnackbarHelper.showSnackbar(
            activity,
            this.bottomArchiveButton,
            message,
            action,
            object : SnackbarHelper.SnackbarCallback {
                override fun onShown() {
                    addButton?.visibility = View.GONE
                    LiveEventBus.get<Boolean>("sync_state_tips").post(false)
                }

                // Undo saves the snapshots with isRestore, refreshes widgets, clears the selection
                // and asks MainActivity to reload.
                override fun onActionClick() {
                    viewModel.updateNotes(activity, restoreNotes, isRestore = true)
                    WidgetUtil.refreshWidgetsForNotes(activity, restoreNotes)
                    setSelectionMode(false)
                    updateData()
                    (this@NoteFragment.activity as MainActivity).refreshNotes(true)
                }

                // The add button returns only outside selection mode. Both sync buses are then
                // told the snackbar is gone.
                override fun onDismiss() {
                    if (!this@NoteFragment.isSelectionActive()) {
                        addButton?.visibility = View.VISIBLE
                    }
                    LiveEventBus.get<Boolean>("sync_state_tips").post(true)
                    LiveEventBus.get<Boolean>("show_sync_tips").post(true)
                }
            }
        )
    }

    /**
     * Closes the loading dialogs of the calendar and more fragments that MainActivity holds, so
     * they do not stay above this page. It does nothing when the host is not MainActivity.
     */
    private fun dismissPopups() {
        val mainActivity: MainActivity = activity as? MainActivity ?: return
        mainActivity.calendarFragment?.loadingDialog?.dismiss()
        mainActivity.moreFragment?.loadingDialog?.dismiss()
    }

    /**
     * True only when an adapter exists and at least one note is selected. No adapter gives a null
     * count and false, 0 gives false, and 2 gives true.
     */
    private fun hasSelection(): Boolean {
        val selectedCount: Int? = noteAdapter?.getSelectedNotes()?.size
        return (selectedCount == null || selectedCount > 0) && selectedCount != null
    }

    private fun onColorFilterChanged(context: Context, isChangeFilterColor: Boolean) {
        if (isChangeFilterColor) {
            updateColorIcon(context)
        }
    }

    /**
     * Reacts to a true value on "change_view_type". Dropping the adapter makes updateData build a
     * new one for the new view type. refreshLayout then installs the matching layout manager, and
     * selection mode is reset.
     */
    private fun onViewTypeChanged(context: Context, changed: Boolean?) {
        if (changed == true) {
            this.noteAdapter = null
            updateData()
            updateColorIcon(context)
            refreshLayout()
            setSelectionMode(false)
        }
    }

    /**
     * Installs a layout manager for the saved view type and reattaches the adapter. Any type other
     * than Grid, or a missing context, gets a vertical LinearLayoutManager (orientation 1). The
     * layout-changed flag is cleared so onShown does not redo this.
     */
    private fun refreshLayout() {
        val context: Context? = context
        val type: NoteViewType? = if (context != null) NoteSettings.getViewType(context) else null
        if (type != NoteViewType.Grid) {
            recyclerView?.layoutManager = LinearLayoutManager(activity, 1, false)
        } else {
            recyclerView?.let {
                // Two columns, vertical orientation (1), not reversed. The span lookup below
                // returns 2 for any row that is not a note cell, so that row spans the full width.
                val gridLayoutManager = GridLayoutManager(activity, 2, 1, false)
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Note cells take one column; section headers fill the row
                        return if (noteAdapter?.getItemViewType(position) == -3) 1 else 2
                    }
                }
                it.layoutManager = gridLayoutManager
            }
        }
        recyclerView?.adapter = this.noteAdapter
        NoteSettings.setLayoutChanged(false)
    }

    /**
     * Counts notes through the DAO's loadNoCalendarNumber on the IO executor, then switches to the
     * main executor to decide about the tip.
     */
    private fun requestExactAlarm(context: Context) {
        val hostActivity = activity ?: return
        AsyncExecutor.launchIo {
            val count = AppLogger.requireInstance(hostActivity).noteDao().loadNoCalendarNumber()
            AsyncExecutor.launchMain {
                // Both sides of the condition require count == 0, so the tip shows exactly when
                // that count is zero.
                if (count == 0 && context == hostActivity.applicationContext || count == 0) {
                    showTipDialog()
                }
            }
        }
    }

    /**
     * The tip is shown only when the host, cast to BaseDataActivity, is in the foreground and is
     * neither finishing nor destroyed. This keeps the popup from being attached to a window that
     * is going away.
     */
    private fun showTipDialog() {
        if (activity != null && (activity as BaseDataActivity).isForeground()) {
            if (activity?.isFinishing != true && activity?.isDestroyed != true) {
                this.tipDialog = TipsHelper.showNoteTips(addButton)
            }
        }
    }

    /**
     * When the DAO's loadNoCalendarNumber count is zero, the tip image bobs downward without end.
     * The distance is 20 dp in pixels, so at a density of 2.75 it moves 55 px. Each leg takes 600
     * ms, and REVERSE brings it back before the next repeat.
     */
    private fun startAnimation(context: Context) {
        AsyncExecutor.launchIo {
            // The activity is read on the IO thread. If the fragment has lost its activity, the
            // animation is skipped.
            val hostActivity = activity ?: return@launchIo
            val count = AppLogger.requireInstance(hostActivity).noteDao().loadNoCalendarNumber()
            AsyncExecutor.launchMain {
                if (count == 0) {
                    val distance = 20f * context.resources.displayMetrics.density
                    val animation = TranslateAnimation(0f, 0f, 0f, distance)
                    animation.duration = 600L
                    animation.repeatCount = Animation.INFINITE
                    animation.repeatMode = Animation.REVERSE
                    tipImageView?.startAnimation(animation)
                }
            }
        }
    }

    /**
     * Stops the tip animation and opens the add-note dialog. It records that add was clicked,
     * which makes checkOverlayPermission stop offering the tip.
     */
    private fun addNote(context: Context) {
        tipImageView?.clearAnimation()
        AnalyticsEvents.logNotesPage("create_click")
        NoteActions.instance.showAddNoteDialog(activity, this)
        AppPrefs.setAddClicked(context, true)
    }

    /**
     * Enters selection mode and sizes the bottom bar for the current selection, using 0 when there
     * is no adapter.
     */
    override fun onAddClicked() {
        setSelectionMode(true)
        updateBottomBar(noteAdapter?.getSelectedNotes()?.size ?: 0)
    }

    /**
     * Stores the current time as the last feedback time in RatePreferences before opening
     * FeedbackActivity.
     */
    override fun onCheckListClicked() {
        activity?.let { RatePreferences.setLastFeedbackTime(it, System.currentTimeMillis()) }
        FeedbackActivity.Companion.start(activity)
    }

    /**
     * Applies a picked color to every selected note, saves them and leaves selection mode.
     * NoteColor.ALL, which selectColor passes when more than one note is selected, leaves each
     * note's own color, but widgets are still refreshed and the notes saved. The saved sort type
     * is then re-applied to the adapter.
     */
    override fun onColorSelected(color: NoteColor) {
        val noteEntities: ArrayList<NoteModel>? = noteAdapter?.getSelectedNotes()
        if (noteEntities != null) {
            this.needsRefresh = false
            for (note in noteEntities) {
                if (color != NoteColor.ALL) {
                    note.setNoteColor(color)
                }
                activity?.let { WidgetUtil.refreshWidgetsForNote(it, note) }
            }
            this.viewModel.updateNotes(activity, noteEntities)
            val context: Context? = context
            if (context != null) {
                val sortType: SortType? = NoteSettings.getSortType(context)
                if (sortType != null) {
                    noteAdapter?.setSortType(sortType)
                }
            }
        }
        setSelectionMode(false)
    }

    override fun onNoteSelected(noteEntity: NoteEntity) {
        activity?.let {
            // The rate check runs once the app has been installed at least 7 days, or at any time
            // while the rate prompt has not been shown.
            if (AppPrefs.getInstallDays(it) >= 7L || !AppPrefs.isRateShown(it)) {
                RateChecker.instance.checkAndShow(it)
            }
        }
        setSelectionMode(false)
        // Runs after selection mode has been left, so the count passed here reflects the selection
        // as it is after clearSelection.
        updateBottomBar(noteAdapter?.getSelectedNotes()?.size ?: 0)
        activity?.let {
            WidgetUtil.refreshWidgetsForNote(it, noteEntity)
        }
        noteAdapter?.notifyDataSetChanged()
    }

    /**
     * Ignores a choice equal to the saved sort type. Otherwise it saves the new type, rebuilds the
     * list and logs a page event. Types outside the four listed return before logging.
     */
    override fun onSortChanged(sortType: SortType) {
        val context: Context? = context
        val currentSort: SortType? = if (context != null) NoteSettings.getSortType(context) else null
        if (currentSort == sortType) {
            return
        }

        context?.let { NoteSettings.setSortType(it, sortType) }
        updateData()
        val event: String = when (sortType) {
            SortType.Modified -> "sort_modified_click"
            SortType.Created -> "sort_create_click"
            SortType.Reminder -> "sort_remind_click"
            SortType.Color -> "sort_color_click"
            else -> return
        }
        AnalyticsEvents.logNotesPage(event)
    }

    /**
     * Ignores a choice equal to the saved view type. The existing adapter is kept; updateData
     * passes it the new type through updateAdapter, and refreshLayout switches between linear and
     * grid managers.
     */
    override fun onViewChanged(viewType: NoteViewType) {
        val context: Context? = context
        val currentType: NoteViewType? = if (context != null) NoteSettings.getViewType(context) else null
        if (currentType == viewType) {
            return
        }
        when (viewType) {
            NoteViewType.List -> AnalyticsEvents.logNotesPage("view_list_click")
            NoteViewType.Grid -> AnalyticsEvents.logNotesPage("view_grid_click")
            NoteViewType.Details -> AnalyticsEvents.logNotesPage("view_detail_click")
            else -> {}
        }
        this.context?.let { NoteSettings.setViewType(it, viewType) }
        updateData()
        refreshLayout()
    }

    /**
     * Opens the reminder screen for the first selected note. The reminder button is visible only
     * when exactly one note is selected.
     */
    private fun openReminder() {
        if (!hasSelection()) {
            return
        }
        val selectedNote: NoteModel? = noteAdapter?.getSelectedNotes()?.get(0)
        if (selectedNote != null) {
            ReminderActivity.launch(activity, selectedNote)
        }
    }

    /**
     * Opens the note menu for the first selected note, anchored on the bottom more button. Any
     * exception is sent to ExceptionLogger instead of propagating.
     */
    private fun openReminderEdit() {
        try {
            this.needsRefresh = false
            val selectedNotes: ArrayList<NoteModel>? = noteAdapter?.getSelectedNotes()
            if (selectedNotes != null && selectedNotes.isNotEmpty()) {
                val selectedNote: NoteModel = selectedNotes[0]
                bottomMoreButton?.let {
                    NoteActions.instance.showNoteMenu(activity, it, selectedNote, this)
                }
            }
        } catch (e: Exception) {
            ExceptionLogger.report(e)
        }
    }

    /**
     * The intent is started from the activity, not the fragment, so the REQUEST_LOCK result is
     * delivered to the host activity's onActivityResult.
     */
    private fun openLockScreen() {
        val intent = Intent(activity, LockActivity::class.java)
        intent.putExtra("type", "lock")
        activity?.startActivityForResult(intent, REQUEST_LOCK)
    }

    /**
     * With exactly one note selected, the picker opens on that note's color. With none or several
     * it opens on NoteColor.ALL. The picked color comes back to this fragment, which is passed as
     * the callback.
     */
    private fun selectColor() {
        var currentColor: NoteColor = NoteColor.ALL
        val selectedNotes: ArrayList<NoteModel>? = noteAdapter?.getSelectedNotes()
        if (selectedNotes != null && selectedNotes.size == 1) {
            currentColor = selectedNotes[0].getNoteColor()
        }
        NoteActions.instance.showColorPicker(activity, currentColor, this)
    }

    /**
     * Switches the whole screen between browsing and selecting. The toolbar title and filter
     * buttons swap with the selected-count text and back button, the bottom action bar replaces
     * the add button and the host's bottom bar, and the back callback and adapter mode follow.
     * Without an activity, nothing changes, not even the flag.
     */
    private fun setSelectionMode(selected: Boolean) {
        val activity = activity ?: return
        this.isSelectionMode = selected
        if (selected) {
            val count: Int? = noteAdapter?.getSelectedNotes()?.size

            selectedCountText?.text = activity.resources?.getString(
                CalendarR.string.x_selected,
                count.toString()
            )

            toolbarTitle?.visibility = View.INVISIBLE
            colorButton?.visibility = View.INVISIBLE
            sortButton?.visibility = View.INVISIBLE
            moreButton?.visibility = View.INVISIBLE
            selectedCountText?.visibility = View.VISIBLE
            backButton?.visibility = View.VISIBLE
            bottomTabView?.visibility = View.VISIBLE
            addButton?.visibility = View.GONE
            // The more button starts greyed and unclickable. updateBottomBar enables it once
            // exactly one note is selected.
            bottomMoreButton?.isClickable = false
            bottomMoreButton?.imageTintList =
                ColorStateList.valueOf(
                    ContextUtils.getColor(
                        activity,
                        CalendarR.color.icon_no_select
                    )
                )
            listener?.setBottomBarHidden(true)
            noteAdapter?.setSelectionMode(true)
            backPressCallback.isEnabled = true
            noteAdapter?.setSortType(NoteSettings.getSortType(activity))
        } else {
            selectedCountText?.visibility = View.INVISIBLE
            backButton?.visibility = View.INVISIBLE
            // Pin and reminder are hidden on exit. Only updateBottomBar with a count of 1 shows
            // them again.
            pinButton?.visibility = View.INVISIBLE
            reminderButton?.visibility = View.INVISIBLE
            bottomTabView?.visibility = View.GONE
            toolbarTitle?.visibility = View.VISIBLE
            colorButton?.visibility = View.VISIBLE
            sortButton?.visibility = View.VISIBLE
            moreButton?.visibility = View.VISIBLE
            addButton?.visibility = View.VISIBLE
            listener?.setBottomBarHidden(false)
            backPressCallback.isEnabled = false
            noteAdapter?.setSelectionMode(false)
            // The selection is cleared before the rebuild, so leaving selection mode always starts
            // the next one empty.
            noteAdapter?.clearSelection()
            noteAdapter?.setSortType(NoteSettings.getSortType(activity))
            updateData()
        }
    }

    /**
     * Toggles the first selected note's pin. A pinned note gets 0; an unpinned one gets the
     * current time. The icon and toast follow the new state, and the note is saved after
     * conversion to an entity. If NoteTextHelper.toEntity returns null, the change is not saved.
     * The pin button handler then leaves selection mode.
     */
    private fun togglePin() {
        if (!hasSelection()) {
            return
        }
        val selectedNote: NoteModel? = noteAdapter?.getSelectedNotes()?.get(0)
        if (selectedNote != null) {
            selectedNote.setTimePined(if (selectedNote.hasTimePined()) 0L else System.currentTimeMillis())
            val message: String?
            if (selectedNote.hasTimePined()) {
                pinButton?.setImageResource(R.drawable.ic_edit_pin)
                message = activity?.resources?.getString(CalendarR.string.topped_successfully)
            } else {
                pinButton?.setImageResource(R.drawable.ic_select_unpin)
                message = activity?.resources?.getString(CalendarR.string.untopped_successfully)
            }
            FeedbackUtils.showToast(requireActivity(), message.orEmpty())
        }
        if (selectedNote != null) {
            val note: NoteEntity? = NoteTextHelper.toEntity(selectedNote)
            if (note != null) {
                this.viewModel.updateNote(activity, note)
            }
        }
        updateData()
    }

    /**
     * Pushes groupedNotes to the list. An existing adapter gets the data and the current view type
     * and a full refresh. The first call builds the adapter, installs a layout manager matching
     * the view type and attaches it. Without an activity it does nothing.
     */
    private fun updateAdapter() {
        val activity = activity ?: return
        val adapter: NoteListAdapter? = this.noteAdapter
        if (adapter != null) {
            adapter.updateData(this.groupedNotes, NoteSettings.getViewType(activity))
            adapter.notifyDataSetChanged()
            return
        }
        this.noteAdapter = NoteListAdapter(
            activity,
            this.groupedNotes,
            NoteSettings.getViewType(activity),
            object : NoteListAdapter.OnItemListener {
                // Both a selection change and a long click enter selection mode and resize the
                // bottom bar for the new selection count.
                override fun onSelectionChanged() {
                    setSelectionMode(true)
                    val selectedNotes: ArrayList<NoteModel>? = noteAdapter?.getSelectedNotes()
                    Logger.log("selectedList = " + selectedNotes)
                    updateBottomBar(selectedNotes?.size ?: 0)
                }

                // A swipe archive or delete already changed the note; these callbacks only show
                // the undo snackbar.
                override fun onArchive(noteEntity: NoteEntity) {
                    archiveNote(noteEntity)
                }

                override fun onDelete(noteEntity: NoteEntity) {
                    deleteNote(noteEntity)
                }

                override fun onItemLongClick() {
                    setSelectionMode(true)
                    val selectedNotes: ArrayList<NoteModel>? = noteAdapter?.getSelectedNotes()
                    Logger.log("onItemLongClick = " + selectedNotes)
                    updateBottomBar(selectedNotes?.size ?: 0)
                }
            })
        if (NoteSettings.getViewType(activity) != NoteViewType.Grid) {
            recyclerView?.layoutManager = LinearLayoutManager(activity, 1, false)
        } else {
            recyclerView?.let {
                val gridLayoutManager = GridLayoutManager(activity, 2, 1, false)
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        // Note cells take one column; section headers fill the row
                        return if (noteAdapter?.getItemViewType(position) == -3) 1 else 2
                    }
                }
                it.layoutManager = gridLayoutManager
            }
        }
        recyclerView?.adapter = this.noteAdapter
    }

    /**
     * Sets the bottom bar for a selection count. With 1, pin and reminder show, more is tinted
     * active and the pin icon matches the note. With 3, pin and reminder are gone, more is greyed
     * and unclickable, and archive, delete and color stay active. With 0, every action is greyed
     * and unclickable.
     */
    private fun updateBottomBar(count: Int) {
        val isSingle: Boolean = count == 1
        pinButton?.visibility = if (isSingle) View.VISIBLE else View.GONE
        reminderButton?.visibility = if (isSingle) View.VISIBLE else View.GONE
        bottomMoreButton?.isClickable = isSingle
        if (isSingle) {
            activity?.let {
                bottomMoreButton?.imageTintList =
                    ColorStateList.valueOf(ContextUtils.getColor(it, CalendarR.color.main_bottom_btn))
            }
            // If a count of 1 is passed while the adapter reports no selection, the method returns
            // here. In that case archive, delete and color keep their previous clickability and
            // tint.
            if (!hasSelection()) {
                return
            }
            val selectedNote: NoteModel? = noteAdapter?.getSelectedNotes()?.get(0)
            if (selectedNote != null) {
                if (selectedNote.hasTimePined()) {
                    pinButton?.setImageResource(R.drawable.ic_edit_pin)
                } else {
                    pinButton?.setImageResource(R.drawable.ic_select_unpin)
                }
            }
        } else {
            activity?.let {
                bottomMoreButton?.imageTintList =
                    ColorStateList.valueOf(ContextUtils.getColor(it, CalendarR.color.icon_no_select))
            }
        }
        val hasSelection: Boolean = count > 0
        bottomArchiveButton?.isClickable = hasSelection
        bottomDeleteButton?.isClickable = hasSelection
        bottomColorButton?.isClickable = hasSelection
        val activity = activity ?: return

        val color: Int =
            ContextUtils.getColor(
                activity,
                if (hasSelection) CalendarR.color.main_bottom_btn else CalendarR.color.icon_no_select
            )
        val tintList: ColorStateList = ColorStateList.valueOf(color)

        bottomArchiveButton?.imageTintList = tintList
        bottomDeleteButton?.imageTintList = tintList
        bottomColorButton?.imageTintList = tintList
    }

    /**
     * Shows the generic color icon when no color filter is set (ALL). Otherwise it shows the icon
     * NoteColorMapper gives for the saved filter color.
     */
    private fun updateColorIcon(context: Context) {
        val filter: NoteColor = NoteSettings.getColorFilter(context)
        when (filter) {
            NoteColor.ALL -> colorButton?.setImageResource(R.drawable.ic_note_color)
            else -> colorButton?.setImageResource(NoteColorMapper.getColorIcon(NoteSettings.getColorFilter(context)))
        }
    }

    /**
     * Handles each note list from live data. It hides the progress bar, stores the list in the
     * view model and rebuilds the groups. An empty list starts the tip animation; a non-empty one
     * dismisses the loading dialog and stops the animation.
     */
    private fun applyNotes(context: Context, entityList: List<NoteEntity>) {
        progressBar?.visibility = View.GONE
        Logger.log("normalNoteObserver " + entityList)
        this.viewModel.setNoteList(entityList as ArrayList<NoteEntity>)
        updateData()
        if (entityList.isEmpty()) {
            startAnimation(context)
        } else {
            loadingDialog?.dismiss()
            tipImageView?.clearAnimation()
        }
    }

    /**
     * The same instance whose enabled flag setSelectionMode and the callback itself toggle.
     */
    fun getBackPressCallback(): OnBackPressedCallback {
        return this.backPressCallback
    }

    fun getAddButton(): View? {
        return this.addButton
    }

    fun getLoadingDialog(): FirstAddTipsDialog? {
        return this.loadingDialog
    }

    fun getNoteFilterType(): NoteState {
        return this.noteFilterType
    }

    /**
     * Returns the field itself, so its contents change with the next archive or delete.
     */
    fun getArchivedNotes(): List<NoteModel> {
        return this.archivedNotes
    }

    fun isSelectionActive(): Boolean {
        return this.isSelectionMode
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_note
    }

    /**
     * The observer is bound to this fragment's lifecycle. Each value on "change_view_type" goes to
     * onViewTypeChanged.
     */
    override fun setupViews(context: Context) {
        LiveEventBus.get("change_view_type", Boolean::class.java)
            .observe(this) { changed -> onViewTypeChanged(context, changed) }
    }

    /**
     * Closes the add tip before the base class handles hiding, so the popup does not stay over
     * another page.
     */
    override fun onHidden(context: Context) {
        this.tipDialog?.dismiss()
        super.onHidden(context)
    }

    override fun onNoteArchiveChanged(noteEntity: NoteEntity) {
        archiveNote(noteEntity)
    }

    /**
     * Runs each time the notes page becomes visible. It logs, closes sibling dialogs, refreshes
     * the color icon, resets selection mode and may show the add tip. The rate check runs when
     * firstWeekTip is set. The layout is rebuilt only when the layout-changed flag is set, and the
     * tip animation starts unless the flag was set.
     */
    override fun onShown(context: Context) {
        super.onShown(context)
        AnalyticsEvents.logNotesPage("page_show")
        dismissPopups()
        updateColorIcon(context)
        showAd(ContextUtils.getColor(context, CalendarR.color.page_bg_main))
        setSelectionMode(false)
        checkOverlayPermission(context)
        if (TipPreferences.firstWeekTip) {
            activity?.let { RateChecker.instance.checkAndShow(it) }
        }
        if (NoteSettings.isLayoutChanged()) {
            refreshLayout()
        }
        if (!this.isSearchOpened) {
            startAnimation(context)
        }
    }

    /**
     * Binds the views, wires each button through ViewClickHelper.onSingleClick, then puts the
     * screen in browsing mode with the progress bar visible until the first list arrives.
     * Observing the notes live data and the color-change event starts only after the views exist,
     * since the handlers touch them.
     */
    override fun setupListeners(context: Context) {
        toolbarTitle = findView(R.id.tv_toolbar_title) as AppCompatTextView?
        backButton = findView(R.id.iv_toolbar_back) as AppCompatImageView?
        selectedCountText = findView(R.id.tv_toolbar_selected_num) as AppCompatTextView?
        colorButton = findView(R.id.iv_toolbar_color) as AppCompatImageView?
        sortButton = findView(R.id.iv_toolbar_sort) as AppCompatImageView?
        moreButton = findView(R.id.iv_toolbar_more) as AppCompatImageView?
        pinButton = findView(R.id.iv_toolbar_pined) as AppCompatImageView?
        reminderButton = findView(R.id.iv_toolbar_reminder) as AppCompatImageView?
        progressBar = findView(CalendarR.id.progress_bar) as ProgressBar?
        emptyViewGroup = findView(R.id.empty_view_group) as Group?
        tipImageView = findView(R.id.iv_tip) as AppCompatImageView?
        addButton = findView(R.id.iv_add_button) as AppCompatImageView?
        recyclerView = findView(R.id.rv_content) as RecyclerView?
        bottomTabView = findView(R.id.view_bottom_tab)
        bottomArchiveButton = findView(R.id.iv_bottom_archive) as AppCompatImageView?
        bottomDeleteButton = findView(R.id.iv_bottom_delete) as AppCompatImageView?
        bottomColorButton = findView(R.id.iv_bottom_color) as AppCompatImageView?
        bottomMoreButton = findView(R.id.iv_bottom_more) as AppCompatImageView?
        val searchView: AppCompatTextView? = findView(R.id.tv_search) as AppCompatTextView?
        if (searchView != null) {
            ViewClickHelper.onSingleClick(searchView) {
                GlobalSearchActivity.Companion.start(activity, searchView)
            }
        }
        colorButton?.let {
            ViewClickHelper.onSingleClick(it) {
                AnalyticsEvents.logNotesPage("color_filter_click")
                // This fragment is passed twice, in two listener roles for the color filter
                // dialog.
                NoteActions.instance.showFilterByColor(activity, NoteSettings.getColorFilter(context), this, this)
            }
        }
        sortButton?.let {
            ViewClickHelper.onSingleClick(it) {
                NoteActions.instance.showSortDialog(activity, NoteSettings.getSortType(context), this, null)
            }
        }
        moreButton?.let {
            ViewClickHelper.onSingleClick(it) {
                NoteActions.instance.showMoreMenu(activity, it, this)
            }
        }
        backButton?.let {
            ViewClickHelper.onSingleClick(it) { setSelectionMode(false) }
        }

        // After the pin toggles, selection mode is left, which also clears the selection and
        // rebuilds the list.
        pinButton?.let {
            ViewClickHelper.onSingleClick(it) {
                togglePin()
                setSelectionMode(false)
            }
        }
        reminderButton?.let {
            ViewClickHelper.onSingleClick(it) { openReminder() }
        }
        addButton?.let {
            ViewClickHelper.onSingleClick(it) { addNote(context) }
        }
        bottomArchiveButton?.let {
            ViewClickHelper.onSingleClick(it) { archiveSelected() }
        }
        bottomDeleteButton?.let {
            ViewClickHelper.onSingleClick(it) { deleteSelected() }
        }
        bottomColorButton?.let {
            ViewClickHelper.onSingleClick(it) { selectColor() }
        }

        bottomMoreButton?.let {
            ViewClickHelper.onSingleClick(it) { openReminderEdit() }
        }
        // Sets the initial toolbar state. It also runs updateData once with whatever list the view
        // model already holds.
        setSelectionMode(false)
        updateColorIcon(context)
        progressBar?.visibility = View.VISIBLE
        this.viewModel.getNotesLiveData().observe(this) { list ->
            applyNotes(context, list)
            updateColorIcon(context)
        }
        NoteColorMapper.getColorChangeEvent().observe(this) { isChangeFilterColor ->
            onColorFilterChanged(context, isChangeFilterColor)
        }
    }


    override fun onFilterChanged() {
        updateData()
    }

    /**
     * Saves the new color filter, updates the icon and rebuilds the list. Nothing happens while
     * detached.
     */
    override fun onFilterColorChanged(noteColor: NoteColor) {
        val context: Context? = context
        if (context != null) {
            NoteSettings.setColorFilter(context, noteColor)
            updateColorIcon(context)
            updateData()
        }
    }

    /**
     * Opens the view-type dialog with the saved view type preselected.
     */
    override fun onNoteShareRequested() {
        val hostActivity = activity
        if (hostActivity != null) {
            NoteActions.instance.showViewDialog(activity, NoteSettings.getViewType(hostActivity), this)
        }
    }

    override fun onNoteTrashChanged(noteEntity: NoteEntity, isEditing: Boolean) {
        deleteNote(noteEntity)
    }

    fun setListener(listener: PreferenceStore?) {
        this.listener = listener
    }

    /**
     * Rebuilds groupedNotes from the view model's notes. For example, take A (red, reminder,
     * unchecked), B (blue, checked) and C (red, no reminder, unchecked), with filter red and sort
     * Reminder. Filtering keeps A and C, the reminder step drops C, and A lands alone in "Note"
     * with no done section. viewModelScope runs on Dispatchers.Main.immediate, so a call from the
     * main thread runs this body before launch returns.
     */
    fun updateData() {
        viewModel.viewModelScope.launch {
            val context: Context = context ?: return@launch

            // The filter works on a copy of the view model's list, so removals below do not touch
            // the stored notes.
            val mutableNotes: ArrayList<NoteEntity> = ArrayList()
            mutableNotes.addAll(
                NoteFilter.instance.filterByColor(ArrayList(viewModel.getNoteList()), NoteSettings.getColorFilter(context))
            )
            // Under the Reminder sort, notes whose reminder time is 0 are dropped from the list,
            // not just sorted last.
            if (NoteSettings.getSortType(context) == SortType.Reminder) {
                val iterator = mutableNotes.iterator()
                while (iterator.hasNext()) {
                    if (iterator.next().getTimeReminder() == 0L) iterator.remove()
                }
            }

            NoteSorter.sort(mutableNotes, NoteSettings.getSortType(context))

            val todoNotes: ArrayList<NoteModel> = ArrayList()
            val completedNotes: ArrayList<NoteModel> = ArrayList()
            for (note in mutableNotes) {
                // The checked time decides the section, so a completed note moves to the done
                // section whatever the sort type.
                val isChecked: Boolean = note.hasTimeChecked()
                val noteModel: NoteModel = NoteTextHelper.toModel(note)
                if (isChecked) {
                    completedNotes.add(noteModel)
                } else {
                    todoNotes.add(noteModel)
                }
            }

            // Sections are recreated in order, so "Note" is always inserted before the done
            // section, and an empty section is never added.
            groupedNotes.clear()
            if (todoNotes.isNotEmpty()) {
                groupedNotes["Note"] = ArrayList()
                groupedNotes["Note"]?.addAll(todoNotes)
            }
            if (completedNotes.isNotEmpty()) {
                groupedNotes[getString(CalendarR.string.done)] = ArrayList()
                groupedNotes[getString(CalendarR.string.done)]?.addAll(completedNotes)
            }

            // The empty view shows only when both sections are empty, including when the filters
            // remove every note.
            if (groupedNotes.isEmpty()) {
                emptyViewGroup?.visibility = View.VISIBLE
            } else {
                emptyViewGroup?.visibility = View.INVISIBLE
            }

            // The sort type is set before updateAdapter refreshes the data, so the adapter binds
            // with the current sort.
            noteAdapter?.setSortType(NoteSettings.getSortType(context))
            updateAdapter()
        }
    }

    /**
     * Undo of one note archived or deleted from the editor. A note without an id yet is looked up
     * again by its backup id (backUpString2) and set back to Normal; no match does nothing.
     */
    private fun restoreNote(note: NoteEntity) {
        // A note that already has an id is saved as it is. Only a note found by its backup id has
        // its state reset to Normal below.
        if (note.noteId != 0L) {
            saveRestoredNote(note)
            return
        }
        val hostActivity = activity ?: return
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            val existingNote = AppLogger.requireInstance(hostActivity).noteDao().loadNoteByBackupIdOnce(note.backUpString2)
            if (existingNote != null) {
                existingNote.noteState = NoteState.Normal
                // saveRestoredNote touches the activity, widgets and the event bus, so it runs
                // back on the main thread.
                withContext(Dispatchers.Main) { saveRestoredNote(existingNote) }
            }
        }
    }

    /**
     * Saves with refresh set, updates the note's widgets, posts true on "sync_state_tips" and asks
     * MainActivity, when it is the host, to reload its notes.
     */
    private fun saveRestoredNote(note: NoteEntity) {
        viewModel.updateNote(activity, note, refresh = true)
        WidgetUtil.refreshWidgetsForNote(activity, note)
        LiveEventBus.get<Boolean>("sync_state_tips").post(true)
        (activity as? MainActivity)?.refreshNotes(true)
    }

    /**
     * Undo snackbar callback for a note archived from the editor. It hides the add button and posts
     * false on "sync_state_tips" while shown, then posts true after the action or dismissal.
     */
    open class SyncTipsListener(
        protected val note: NoteEntity,
        protected val fragment: NoteFragment
    ) : SnackbarHelper.SnackbarCallback {
        override fun onShown() {
            fragment.addButton?.visibility = View.GONE
            LiveEventBus.get<Boolean>("sync_state_tips").post(false)
        }

        override fun onActionClick() {
            // Undo goes through restoreNote, which handles both notes with an id and notes found
            // by backup id.
            fragment.restoreNote(note)
        }

        /**
         * On dismissal, whether or not undo was pressed, the note's notification is cancelled
         * under its id truncated to an Int.
         */
        override fun onDismiss() {
            if (!fragment.isSelectionActive()) {
                fragment.addButton?.visibility = View.VISIBLE
            }
            fragment.activity?.let {
                ContextUtils.cancelNotification(it, note.noteId.toInt())
            }
            LiveEventBus.get<Boolean>("sync_state_tips").post(true)
            LiveEventBus.get<Boolean>("show_sync_tips").post(true)
        }
    }

    /**
     * Same callback as SyncTipsListener for a note deleted from the editor, except that the
     * notification is cancelled only when no selection is active.
     */
    class DeleteTipsListener(note: NoteEntity, fragment: NoteFragment) : SyncTipsListener(note, fragment) {
        /**
         * The bus posts come first here and happen even during selection mode. The add button and
         * the notification cancel wait until no selection is active.
         */
        override fun onDismiss() {
            LiveEventBus.get<Boolean>("sync_state_tips").post(true)
            LiveEventBus.get<Boolean>("show_sync_tips").post(true)
            if (!fragment.isSelectionActive()) {
                fragment.addButton?.visibility = View.VISIBLE
                fragment.activity?.let {
                    ContextUtils.cancelNotification(it, note.noteId.toInt())
                }
            }
        }
    }

    private companion object {
        /**
         * Request code that openLockScreen sends with the LockActivity intent.
         */
        private const val REQUEST_LOCK: Int = 101
    }
}
