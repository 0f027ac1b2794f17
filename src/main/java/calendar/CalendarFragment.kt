/*
 * Shows a calendar tab where each day lists its dated notes and reminders, and lets the user
 * complete reminders, archive, delete, lock or add notes for the selected day. Two LiveData
 * streams from the shared view model fill the lists notes and reminderNotes. Each update runs
 * refreshCalendar, which first rebuilds the day markers (updateSchemes) and then the list for the
 * chosen day (loadNotesForDate), so the markers are always current when the list is built. The
 * chosen day is kept in the companion's selectedDate, shared by every instance and read when new
 * notes are dated. Long-press selection turns on the bottom action bar and an enabled back
 * callback, and each destructive action offers undo through a snackbar listener class.
 */
package app.calendar

import calendar.adapter.CalendarNoteAdapter
import app.ui.popup.AddNoteDialog
import app.analytics.AnalyticsEvents
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity as BaseDataActivity
import com.haibin.calendarview.CalendarLayout
import com.haibin.calendarview.CalendarView
import com.haibin.calendarview.NoteCalendar
import app.base.BaseFragment
import app.contextutil.ContextUtils
import app.dialog2.GuideNoteDialog
import callback.ActionCallback
import com.jeremyliao.liveeventbus.LiveEventBus
import executor.AsyncExecutor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import coroutine.coIo
import coroutine.launchMain
import notes.notepad.checklist.calendar.todolist.notebook.datalib.AppDatabase
import app.dialog2.CommonDialogHelper
import app.dialog2.FirstAddTipsDialog
import app.dialog2.TipsHelper
import app.edit.BaseEditActivity as NoteEditor
import app.note.NoteEntity
import notes.support.SnackbarHelper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import language.LanguageManager
import language.toLocale
import logging.DebugLogger
import listener.PreferenceStore
import notes.NoteState
import notes.NoteViewType
import notes.notepad.checklist.calendar.todolist.notebook.R
import notes.notepad.checklist.calendar.todolist.notebook.page.MainActivity
import notes.notepad.checklist.calendar.todolist.notebook.page.activity.ReminderActivity
import notes.notepad.checklist.calendar.todolist.notebook.page.activity.lock.LockActivity
import notes.notepad.checklist.calendar.todolist.notebook.page.activity.lock.SetMasterLockActivity
import popup.PopupHelper
import prefs.AppPrefs
import settings.AppSettings
import app.backup.LoginHelper
import data.NoteItem as NoteBackup
import data.NoteSettings
import app.rate.RateChecker
import app.rate.RatePreferences
import app.reminder.ReminderTimeHelper.instance as ReminderTimeHelper
import app.notes.sorting.NoteSorter
import app.notes.sorting.SortType
import support.PreferenceHelper
import support.FeedbackUtils as ToastUtils
import tipdialog.CalendarTipDialog
import app.contextutil.ContextUtils.cancelNotification
import app.contextutil.ContextUtils.getColor
import app.contextutil.CalendarUtil2.getDay
import app.contextutil.CalendarUtil2.getMonth
import app.contextutil.CalendarUtil2.getYear
import util.setStatusBarColor
import ui.viewmodel.NoteViewModel
import ui.viewmodel.ViewModelFactory
import common.ViewClickHelper
import app.widget.WidgetUtil

/**
 * 日历页面 Fragment。
 * 负责展示日历视图、按日期加载事项、提醒完成状态切换、编辑模式操作以及引导提示。
 */
class CalendarFragment : BaseFragment(), CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener, CalendarView.OnViewChangeListener,
        CalendarNoteAdapter.Listener, NoteEditor.EditListener {

    /**
     * The two layouts of the calendar: WEEK is the shrunk CalendarLayout and MONTH the expanded
     * one, and the name is saved in preferences.
     */
    enum class ViewMode {
        WEEK, MONTH
    }

    private var titleView: AppCompatTextView? = null
    private var todayView: AppCompatTextView? = null
    private var dateModeView: View? = null
    private var calendarModeText: AppCompatTextView? = null
    private var calendarModeIcon: AppCompatImageView? = null
    private var backSelectIcon: AppCompatImageView? = null
    private var calendarLayout: CalendarLayout? = null
    private var calendarView: CalendarView? = null
    private var recyclerView: RecyclerView? = null
    private var emptyView: View? = null
    private var bottomBarView: View? = null
    private var archiveIcon: AppCompatImageView? = null
    private var deleteIcon: AppCompatImageView? = null
    private var reminderIcon: AppCompatImageView? = null
    private var lockIcon: AppCompatImageView? = null
    private var addButton: AppCompatImageView? = null
    private var tipIcon: AppCompatImageView? = null
    /**
     * Public getter with a private setter; other tabs reach a sibling's loading dialog the same
     * way dismissDialogs does here.
     */
    var loadingDialog: FirstAddTipsDialog? = null
        private set
    /**
     * Set by the host through setListener and told to hide or show its own bottom bar whenever
     * this fragment's action bar changes.
     */
    private var callback: PreferenceStore? = null
    /**
     * Copy of the selected note taken just before an archive or delete, written back by
     * RestoreUndoListener and TrashUndoListener on undo.
     */
    private var selection: NoteBackup? = null
    /**
     * Action last chosen from the bottom bar (Archive or Trash), kept so it can still be read
     * after a lock screen returns.
     */
    private var noteType: NoteState = NoteState.Normal
    fun getNoteType(): NoteState = noteType
    fun getSelectedNote(): NoteEntity? = selection
    private var noteAdapter: CalendarNoteAdapter? = null
    private var viewMode: ViewMode = ViewMode.MONTH
    /**
     * Notes delivered by reminderList; read by updateSchemes and by the reminder lookups in
     * loadNotesForDate.
     */
    private val notes = ArrayList<NoteEntity>()
    /**
     * True while the week-height tip dialog is open; the ad, a second tip dialog and the tip
     * animation are all held back meanwhile.
     */
    private var guideShowing = false
    private var guideDismissed = false
    var isBottomBarVisible = false
        private set
    private var guideDialog: PopupHelper? = null
    /**
     * Day-marker map from the last updateSchemes run, which loadNotesForDate reads to find
     * reminders on the chosen day.
     */
    private val schemeDates = HashMap<String, NoteCalendar>()
    /**
     * Holds the list passed in by onReminderNotes itself, not a copy, so the in-place sorts below
     * reorder that same list.
     */
    private var reminderNotes = ArrayList<NoteEntity>()

    /**
     * Activity-scoped, so every fragment of the host activity shares one view model built on the
     * note DAO.
     */
    private val vm: NoteViewModel by activityViewModels {
        ViewModelFactory(AppDatabase.getInstance(requireActivity()).noteDao())
    }
    private val viewModel: NoteViewModel get() = vm

    /**
     * Builds the grouped list for one day: notes dated to that day with no reminder go to "Today"
     * or "Done" by their checked time, then reminders found for the day are added to each group. A
     * null year, month or day matches no dated note, leaving only the reminder results. The month
     * is compared with getMonth as given, so callers pass it already lowered by one.
     */
    private fun loadNotesForDate(year: Int?, month: Int?, day: Int?) {
        val today = ArrayList<NoteEntity>()
        val done = ArrayList<NoteEntity>()
        // Sorted first so each group keeps the reminder order.
        NoteSorter.sort(reminderNotes, SortType.Reminder, false)
        val cal = Calendar.getInstance()
        for (n in reminderNotes) {
            // Notes with a reminder time are skipped here; the reminder lookups below cover them.
            if (n.timeReminder != 0L) continue
            cal.timeInMillis = n.timeCalendar
            val y = getYear(cal)
            if (year == null || y != year) continue
            val m = getMonth(cal)
            if (month == null || m != month) continue
            val d = getDay(cal)
            if (day == null || d != day) continue
            // Only notes in Normal state are listed; archived or trashed ones are left out even on
            // a matching day.
            if (!n.hasTimeCalendar() || n.noteState != NoteState.Normal) continue
            if (n.hasTimeChecked()) {
                done.add(n)
            } else {
                today.add(n)
            }
        }
        // The reminder lookup uses the start of the selected day, or of today when nothing is
        // selected.
        val base = selectedDate?.timeInMillis ?: System.currentTimeMillis()
        cal.timeInMillis = base
        cal.timeInMillis = ReminderTimeHelper.startOfDay(cal.timeInMillis)
        today.addAll(CalendarSchemes.INSTANCE.getRemindersOnDay(schemeDates, cal, notes, false))
        done.addAll(CalendarSchemes.INSTANCE.getRemindersOnDay(schemeDates, cal, notes, true))
        // LinkedHashMap keeps "Today" before "Done" in the adapter, and a group with no entries
        // gets no key at all.
        val result = LinkedHashMap<String, ArrayList<NoteEntity>>()
        if (today.isNotEmpty()) {
            result["Today"] = ArrayList()
            result["Today"]?.addAll(today)
        }
        if (done.isNotEmpty()) {
            result["Done"] = ArrayList()
            result["Done"]?.addAll(done)
        }
        if (result.isEmpty()) {
            emptyView?.visibility = View.VISIBLE
            recyclerView?.visibility = View.GONE
        } else {
            recyclerView?.visibility = View.VISIBLE
            emptyView?.visibility = View.GONE
        }
        // Without an activity the empty or list view is still toggled, but the old adapter stays
        // in place.
        val ctx = activity ?: return
        // A new adapter is made on every refresh, so any selection held by the old adapter is
        // lost.
        noteAdapter = CalendarNoteAdapter(ctx, result, selectedDate, this)
        recyclerView?.layoutManager = LinearLayoutManager(ctx, RecyclerView.VERTICAL, false)
        recyclerView?.adapter = noteAdapter
    }

    /**
     * Only a BaseDataActivity host gets the chooser; with any other host the add button does
     * nothing.
     */
    private fun showAddDialog() {
        val activity = this.activity
        if (activity is BaseDataActivity) {
            AddNoteDialog.companion.create(activity, AddNoteChooserListener(activity, this)).show()
        }
    }

    /**
     * Shows a first-use hint only while it has not been dismissed or marked shown, the calendar
     * tab is current and the app was installed at least 14 days ago. Signed-in users get the guide
     * dialog, when they have no calendar notes, and everyone else gets the archive tip anchored to
     * the add button.
     */
    private fun maybeShowGuide(context: Context) {
        val currentTab = (activity as? MainActivity)?.currentTab
        if (!guideDismissed) {
            if (!AppPrefs.isGuideShown(context) && currentTab == MainActivity.BottomTab.TAB_CALENDAR &&
                    AppPrefs.getInstallDays(context) >= 14L) {
                if (LoginHelper.isLoggedIn(context)) {
                    activity?.let { showGuide(it) }
                } else {
                    // Posted to the add button so the tip is attached once the button has been
                    // laid out.
                    addButton?.post {
                        // Only attach the tip while the host activity is still usable
                        if (activity != null && (activity as BaseDataActivity).isActive()) {
                            if (activity?.isFinishing != true && activity?.isDestroyed != true) {
                                guideDialog = TipsHelper.INSTANCE.showArchiveTips(addButton)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun showGuide(activity: Activity) {
        // Runs the note count off the main thread; the dialog itself is shown back on the main
        // thread.
        coIo { showGuideDialogCoroutine(activity) }
    }

    /**
     * Counts calendar notes; with none the guide dialog opens, if the fragment is still added, and
     * otherwise the guide is marked shown so later visits skip the check.
     */
    private suspend fun showGuideDialogCoroutine(activity: Activity) {
        val dao = AppDatabase.requireInstance(activity).noteDao()
        // Without any notes the guide is shown; otherwise it is marked as already shown.
        if (dao.loadCalendarNoteNumber() == 0) {
            AsyncExecutor.launchMain {
                if (isAdded) {
                    GuideNoteDialog.show(activity, null)
                }
            }
        } else {
            AppPrefs.setGuideShown(activity, true)
        }
    }

    /**
     * Closes the loading dialogs that the More and notes tabs of MainActivity may still show when
     * this tab appears.
     */
    private fun dismissDialogs() {
        val main = activity as? MainActivity ?: return
        main.moreFragment?.loadingDialog?.dismiss()
        main.noteFragment?.getLoadingDialog()?.dismiss()
    }

    /**
     * Switches between week and month layouts, updates the label, saves the choice and leaves
     * selection mode. The early return for the current mode keeps onViewChange from causing
     * repeated writes when the layout reports the change it just made.
     */
    private fun setViewMode(mode: ViewMode) {
        if (viewMode == mode) return
        when (mode) {
            ViewMode.MONTH -> {
                calendarModeText?.text = activity?.resources?.getString(R.string.month)
                viewMode = ViewMode.MONTH
                calendarLayout?.expand()
            }
            ViewMode.WEEK -> {
                calendarModeText?.text = activity?.resources?.getString(R.string.week)
                viewMode = ViewMode.WEEK
                calendarLayout?.shrink()
            }
        }
        // The name is saved under "user_data_viewModel"; setupListeners reads it back to pick the
        // starting layout.
        activity?.let { PreferenceHelper.get(it).put("user_data_viewModel", mode.name) }
        setBottomBarVisible(false)
    }

    /**
     * With no selected note the icon keeps its last state. A locked note shows the unlock icon
     * with a tint, and an unlocked one the lock icon with its default tint.
     */
    private fun updateLockIcon() {
        val note = noteAdapter?.getSelectedItem() ?: return
        if (note.isLocked) {
            lockIcon?.setImageResource(R.drawable.ic_home_unlock)
            lockIcon?.imageTintList = ColorStateList.valueOf(Color.parseColor("#2071F9"))
        } else {
            lockIcon?.setImageResource(R.drawable.ic_lock)
            lockIcon?.imageTintList = null
        }
    }

    /**
     * Rebuilds the markers and then the list for the selected day, or for the calendar view's
     * current day when nothing is selected. For example a selected day with month 3 reaches
     * loadNotesForDate as month 2.
     */
    private fun refreshCalendar() {
        updateSchemes()
        var year: Int? = null
        var month: Int? = null
        var day: Int? = null
        val sel = selectedDate
        if (sel != null) {
            year = sel.year
            month = sel.month - 1
            day = sel.day
        } else {
            val cal = calendarView
            if (cal != null) {
                year = cal.curYear
                month = cal.curMonth - 1
                day = cal.curDay
            }
        }
        loadNotesForDate(year, month, day)
    }

    /**
     * Started from the host activity with request code 104, so the result goes to the activity and
     * not to this fragment.
     */
    private fun startLockActivity() {
        val intent = Intent(this.activity, LockActivity::class.java)
        intent.putExtra("type", "lock")
        activity?.startActivityForResult(intent, 104)
    }

    override fun onSelectModeChanged(isSelecting: Boolean) {
        setBottomBarVisible(isSelecting)
    }

    override fun onSelectionCleared() {
        updateLockIcon()
    }

    /**
     * Opens the editor from the calendar with this fragment as edit listener and the selected day
     * as time, or 0 when no day is selected.
     */
    override fun onNoteLongPress(note: NoteEntity, listener: NoteEditor.EditListener) {
        NoteEditor.launchEditorWithOptions(
                activity,
                NoteEditor.EntryPoint.Calendar,
                note,
                listener,
                fromCalendar = true,
                calendarTime = selectedDate?.timeInMillis ?: 0L
        )
    }

    override fun onNoteEdit(note: NoteEntity) {
        showArchivedSnack(note)
    }

    override fun onNoteDelete(note: NoteEntity) {
        showDeletedSnack(note)
    }

    override fun onNoteTrashChanged(note: NoteEntity, trash: Boolean) {
        showDeletedSnack(note)
    }

    override fun onNoteArchiveChanged(note: NoteEntity) {
        showArchivedSnack(note)
    }

    /**
     * Toggles one reminder: if it counts as done for the selected day it is reset, otherwise
     * completed. The note is saved, widgets and list refreshed, and the rate prompt is checked
     * when the app has been installed for seven days or more, or the prompt has not been shown
     * yet.
     */
    override fun onNoteReminder(note: NoteEntity) {
        if (ReminderTimeHelper.isReminderDone(note, selectedDate?.timeInMillis)) {
            DebugLogger.log("Notein", "Reminder uncheck")
            resetReminder(note)
        } else {
            DebugLogger.log("Notein", "check")
            completeNote(note)
        }
        viewModel.update(activity, note)
        activity?.let { WidgetUtil.refreshWidgetsForNote(it, note) }
        noteAdapter?.notifyDataSetChanged()
        activity?.let {
            if (AppPrefs.getInstallDays(it) >= 7L || !AppPrefs.isRateShown(it)) {
                RateChecker.instance.checkAndShow(it)
            }
        }
    }

    /**
     * Skipped once the fragment is detached, since getString would then throw.
     */
    private fun showArchivedSnack(note: NoteEntity) {
        if (!isAdded) return
        val ctx = activity
        SnackbarHelper.showSnackbar(ctx, archiveIcon, activity?.resources?.getString(R.string.note_archived), getString(R.string.undo), ArchiveUndoListener(note, this))
    }

    private fun showDeletedSnack(note: NoteEntity) {
        if (!isAdded) return
        val ctx = activity
        SnackbarHelper.showSnackbar(ctx, archiveIcon, activity?.resources?.getString(R.string.note_deleted), getString(R.string.undo), DeleteUndoListener(note, this))
    }

    /**
     * Completes a reminder depending on its kind. With no reminder and no repeat it is finished
     * and saved at once. A repeating one on a selected day up to today is marked done at that day,
     * and if the reminder falls on that day of the month it moves one interval on; a later day, or
     * a single dated reminder, asks for confirmation first. The notification is cancelled and the
     * check count raised on every path.
     */
    private fun completeNote(note: NoteEntity) {
        if (!note.hasTimeReminder() || ReminderTimeHelper.hasRepeat(note)) {
            if (!ReminderTimeHelper.hasRepeat(note)) {
                ReminderTimeHelper.finishReminder(note)
                viewModel.update(activity, note)
                noteAdapter?.notifyDataSetChanged()
                activity?.let { WidgetUtil.refreshWidgetsForNote(it, note) }
            } else {
                // With no selected day a repeating note is left unchanged here; onNoteReminder
                // still saves it afterwards.
                val sel = selectedDate
                if (sel != null) {
                    val selStart = ReminderTimeHelper.startOfDay(sel.timeInMillis)
                    val today = ReminderTimeHelper.startOfDay(System.currentTimeMillis())
                    if (selStart <= today) {
                        val anchor = selectedDate?.timeInMillis ?: System.currentTimeMillis()
                        ReminderTimeHelper.setReminderState(note, 1, anchor)
                        val reminderDay = getDay(ReminderTimeHelper.calendarOf(note.timeReminder))
                        if (reminderDay == sel.day) {
                            // Example: a daily reminder on the selected day moves one interval on,
                            // so it next fires on the following day.
                            note.timeReminder += ReminderTimeHelper.getRepeatIntervalMillis(note)
                        }
                    } else {
                        confirmClearReminder(note)
                    }
                }
            }
        } else {
            confirmClearReminder(note)
        }
        DebugLogger.log("Notein", "check $note")
        activity?.let { cancelNotification(it, note.noteId.toInt()) }
        activity?.let { RatePreferences.setCheckCount(it, RatePreferences.getCheckCount(it) + 1) }
    }

    /**
     * Undoes a completion for the selected day. A note with no default repeat mode simply loses
     * its checked time and backUpString4. A repeating one is set back to pending when the selected
     * day is less than a day ahead of now and no finish time is stored; otherwise only
     * backUpString4 is cleared.
     */
    private fun resetReminder(note: NoteEntity) {
        val sel = selectedDate ?: return
        if (ReminderTimeHelper.getDefaultRepeatMode(note).length == 0) {
            note.timeChecked = 0L
            note.backUpString4 = ""
            return
        }
        // Milliseconds from now to the selected time: a day three hours ahead gives 10,800,000,
        // below 86,400,000 (one day), and any past day gives a negative value, which also passes.
        val target = sel.timeInMillis - System.currentTimeMillis()
        note.timeChecked = 0L
        val shouldReset = target < 86400000L && ReminderTimeHelper.getFinishTime(note) == 0L && ReminderTimeHelper.getDefaultRepeatMode(note).length > 0
        if (shouldReset) {
            ReminderTimeHelper.setReminderState(note, -1, sel.timeInMillis)
        } else {
            note.backUpString4 = ""
        }
    }

    /**
     * Opens the clear-reminder dialog; its positive button is handled by ListUpdateListener.
     */
    private fun confirmClearReminder(note: NoteEntity) {
        CommonDialogHelper.showDialogWithButtons(
                activity,
                R.layout.dialog_clear_reminder,
                ListUpdateListener(note, this)
        )
    }

    /**
     * Shows the week-row height tip for the pending note, sized from the calendar's week item and
     * bar heights. The flag is set before the dialog opens and cleared in its close callback,
     * which also clears the pending note and resets the status bar colour.
     */
    private fun showWeekHeightDialog(context: Context, main: FragmentActivity) {
        val view = calendarView ?: return
        guideShowing = true
        AppPrefs.setWeekTipShown(context, true)
        CalendarTipDialog(activity, NoteSettings.getPendingNote(), view.weekItemHeight, view.weekBarHeight) {
            guideShowing = false
            NoteSettings.setPendingNote(null)
            setStatusBarColor(main, getColor(context, R.color.page_bg_main))
            // The week tip was marked shown above, so the switch to the More tab only happens if
            // that flag is cleared again while the dialog is open.
            if (!AppPrefs.isWeekTipShown(context)) {
                (main as MainActivity).setTab(MainActivity.BottomTab.TAB_MORE)
            }
        }.show()
    }

    override fun getLayoutId(): Int = R.layout.fragment_calendar

    /**
     * Views and click handlers are bound before the observers, since the first LiveData delivery
     * already refreshes the views.
     */
    override fun setupViews(context: Context) {
        bindViews()
        bindClickListeners()
        // reminderList fills notes and notesByDate fills reminderNotes, and either one refreshes
        // the whole calendar.
        viewModel.reminderList.observe(this) { ns -> onNotesChanged(context, ns) }
        viewModel.notesByDate.observe(this) { ns -> onReminderNotes(context, ns) }
    }

    /**
     * Copies the new list into notes and refreshes. An empty list may start the add-button tip
     * animation after a database check; a non-empty one closes the loading dialog and stops the
     * animation.
     */
    private fun onNotesChanged(context: Context, noteEntities: List<NoteEntity>) {
        notes.clear()
        notes.addAll(noteEntities)
        refreshCalendar()
        if (noteEntities.isEmpty()) {
            setAnim(context)
        } else {
            loadingDialog?.dismiss()
            tipIcon?.clearAnimation()
        }
    }

    /**
     * Same as onNotesChanged, but keeps the delivered list itself as reminderNotes.
     */
    private fun onReminderNotes(context: Context, noteEntities: List<NoteEntity>) {
        reminderNotes = noteEntities as ArrayList<NoteEntity>
        refreshCalendar()
        if (noteEntities.isEmpty()) {
            setAnim(context)
        } else {
            loadingDialog?.dismiss()
            tipIcon?.clearAnimation()
        }
    }

    /**
     * Looks up every view of fragment_calendar; a missing id leaves its field null and the safe
     * calls elsewhere skip it.
     */
    private fun bindViews() {
        titleView = findView(R.id.tv_toolbar_title) as AppCompatTextView?
        todayView = findView(R.id.tv_toolbar_today) as AppCompatTextView?
        dateModeView = findView(R.id.view_toolbar_date_mode)
        calendarModeText = findView(R.id.tv_calendar_mode) as AppCompatTextView?
        calendarModeIcon = findView(R.id.iv_calendar_mode) as AppCompatImageView?
        calendarView = findView(R.id.calendarView) as CalendarView?
        recyclerView = findView(R.id.recyclerView) as RecyclerView?
        emptyView = findView(R.id.view_empty)
        addButton = findView(R.id.iv_add_button) as AppCompatImageView?
        calendarLayout = findView(R.id.calendarLayout) as CalendarLayout?
        backSelectIcon = findView(R.id.iv_back_select) as AppCompatImageView?
        tipIcon = findView(R.id.iv_tip) as AppCompatImageView?
        bottomBarView = findView(R.id.view_bottom_tab)
        archiveIcon = findView(R.id.iv_bottom_archive) as AppCompatImageView?
        deleteIcon = findView(R.id.iv_bottom_delete) as AppCompatImageView?
        reminderIcon = findView(R.id.iv_bottom_reminder) as AppCompatImageView?
        lockIcon = findView(R.id.iv_bottom_lock) as AppCompatImageView?
    }

    /**
     * Wires the toolbar, add button, mode switch and bottom action bar, then registers this
     * fragment with the calendar view for select, view-change and year events.
     */
    private fun bindClickListeners() {
        todayView?.let { view ->
            ViewClickHelper.onClick(view) {
                // Scrolling fires onCalendarSelect, but refreshCalendar runs here too so the list
                // is rebuilt in any case.
                calendarView?.scrollToCurrent()
                refreshCalendar()
            }
        }
        addButton?.let { view ->
            ViewClickHelper.onClick(view) {
                AnalyticsEvents.logCalendarPage("create_click")
                showAddDialog()
                activity?.let { AppPrefs.setNewNoteFlag(it, true) }
                tipIcon?.clearAnimation()
            }
        }
        dateModeView?.let { view ->
            ViewClickHelper.onClick(view) {
                // The arrow points up while the popup is open; ViewModeListener.onDismiss turns it
                // down again.
                calendarModeIcon?.setImageResource(R.drawable.ic_edit_arrow_u)
                CalendarSwitchPopup.INSTANCE.showSwitchPopup(calendarModeIcon, viewMode, ViewModeListener(this))
            }
        }
        // Archive: a locked note goes through the lock screen first; otherwise its notification is
        // cancelled, its reminder and pin cleared, its state set to Archive, and the change saved
        // with an undo snackbar.
        archiveIcon?.let { view ->
            ViewClickHelper.onClick(view) {
                noteType = NoteState.Archive
                // Keep a copy so the action can be repeated after unlocking
                selection = NoteBackup(noteAdapter?.getSelectedItem())
                noteAdapter?.getSelectedItem()?.let { note ->
                    if (note.isLocked) {
                        startLockActivity()
                    } else {
                        activity?.let { ctx -> cancelNotification(ctx, note.noteId.toInt()) }
                        note.noteState = NoteState.Archive
                        if (note.hasTimeReminder()) note.timeReminder = 0L
                        note.timeReminder = 0L
                        note.timePined = 0L
                        activity?.let { ctx -> WidgetUtil.refreshWidgetsForNote(ctx, note) }
                        viewModel.update(activity, note)
                        if (isAdded) {
                            SnackbarHelper.showSnackbar(activity, archiveIcon, getString(R.string.note_archived), getString(R.string.undo), RestoreUndoListener(this))
                        }
                    }
                }
                setBottomBarVisible(false)
            }
        }
        // Delete moves the note to Trash in the same way as archive but keeps its pin. The early
        // return when detached also skips hiding the bar below.
        deleteIcon?.let { view ->
            ViewClickHelper.onClick(view) {
                noteType = NoteState.Trash
                // Keep a copy so the action can be repeated after unlocking
                selection = NoteBackup(noteAdapter?.getSelectedItem())
                noteAdapter?.getSelectedItem()?.let { note ->
                    if (note.isLocked) {
                        startLockActivity()
                    } else {
                        activity?.let { ctx -> cancelNotification(ctx, note.noteId.toInt()) }
                        note.noteState = NoteState.Trash
                        if (note.hasTimeReminder()) note.timeReminder = 0L
                        viewModel.update(activity, note)
                        activity?.let { ctx -> WidgetUtil.refreshWidgetsForNote(ctx, note) }
                        if (!isAdded) return@onClick
                        SnackbarHelper.showSnackbar(activity, archiveIcon, getString(R.string.note_deleted), getString(R.string.undo), TrashUndoListener(this))
                    }
                    setBottomBarVisible(false)
                }
            }
        }
        // Opens the reminder screen for the selected note and leaves selection mode.
        reminderIcon?.let { view ->
            ViewClickHelper.onClick(view) {
                AnalyticsEvents.logCalendarPage("remind_click")
                noteAdapter?.getSelectedItem()?.let { ReminderActivity.launch(this.activity, it, true) }
                setBottomBarVisible(false)
            }
        }
        // With a master password saved under "lock", an unlocked note is locked at once and a
        // locked one opens the unlock screen; without one the user is sent to set a password
        // first.
        lockIcon?.let { view ->
            ViewClickHelper.onClick(view) {
                val password = activity?.let { PreferenceHelper.get(it).getString("lock", "") }
                if (password != null && password.isNotEmpty()) {
                    noteAdapter?.getSelectedItem()?.let { note ->
                        if (!note.isLocked) {
                            note.isLocked = true
                            activity?.resources?.getString(R.string.lock)?.let { text ->
                                ToastUtils.show(requireActivity(), text)
                            }
                            refreshCalendar()
                            viewModel.update(activity, note)
                            context?.let { c -> RatePreferences.setLockCount(c, RatePreferences.getLockCount(c) + 1) }
                            activity?.let { ctx -> WidgetUtil.refreshWidgetsForNote(ctx, note) }
                        } else {
                            LockActivity.companion.startUnlock(activity, note)
                        }
                    }
                } else {
                    noteAdapter?.getSelectedItem()?.let { SetMasterLockActivity.launch(activity, it) }
                }
                setBottomBarVisible(false)
            }
        }
        calendarView?.setOnCalendarSelectListener(this)
        calendarView?.setOnViewChangeListener(this)
        calendarView?.setOnYearChangeListener(this)
    }

    override fun onCalendarOutOfRange(calendar: NoteCalendar) {}

    /**
     * Stores the chosen day in the shared companion field, titles the toolbar with the month name
     * in the app's language plus the year, and rebuilds the list. Only a tap, not a scroll,
     * shrinks the calendar to week view.
     */
    override fun onCalendarSelect(calendar: NoteCalendar, isClick: Boolean) {
        selectedDate = calendar
        val ctx = activity
        val language = ctx?.let { LanguageManager.getLanguage(it) }
        val locale = language?.toLocale()
        titleView?.text = SimpleDateFormat("MMMM", locale).format(Date(calendar.timeInMillis)) + " " + calendar.year
        if (isClick) setViewMode(ViewMode.WEEK)
        setBottomBarVisible(false)
        refreshCalendar()
    }

    /**
     * Reports from the layout map to the matching mode; setViewMode ignores a mode that is already
     * set.
     */
    override fun onViewChange(isMonthView: Boolean) {
        setViewMode(if (isMonthView) ViewMode.MONTH else ViewMode.WEEK)
    }

    override fun onYearChange(year: Int) {}

    /**
     * Restores the saved layout: exactly "MONTH" expands it (status 0) and anything else,
     * including no saved value, starts in week layout (status 1).
     */
    override fun setupListeners(context: Context) {
        calendarView?.scrollToCurrent()
        val mode = activity?.let { PreferenceHelper.get(it).getString("user_data_viewModel", "") }
        if (mode == ViewMode.MONTH.name) {
            calendarLayout?.setDefaultStatus(0)
        } else {
            calendarLayout?.setDefaultStatus(1)
            // Set directly, not through setViewMode, so nothing is written back to preferences at
            // startup.
            viewMode = ViewMode.WEEK
        }
        // The label gets the width of its longer text so it does not change size on switching,
        // e.g. widths 41.3 and 37.8 give 41.8, stored as 41.
        val monthTextWidth = calendarModeText?.paint?.measureText(getString(R.string.month))
        val weekTextWidth = calendarModeText?.paint?.measureText(getString(R.string.week))
        if (monthTextWidth != null && weekTextWidth != null) {
            calendarModeText?.minWidth = (maxOf(monthTextWidth, weekTextWidth) + 0.5).toInt()
        }
        // The Today button shows today's day of the month.
        todayView?.text = getDay(Calendar.getInstance()).toString()
    }

    /**
     * The archive tip is tied to this tab, so it is closed when the tab is hidden.
     */
    override fun onHidden(context: Context) {
        guideDialog?.dismiss()
        super.onHidden(context)
    }

    /**
     * Each time the tab appears it logs the visit, closes other tabs' dialogs, shows the ad unless
     * a tip is open, opens the week tip for a pending note, rebuilds the calendar, re-registers
     * the calendar listeners and decides on the guide and tip animation.
     */
    override fun onShown(context: Context) {
        super.onShown(context)
        AnalyticsEvents.logCalendarPage("page_show")
        dismissDialogs()
        if (!guideShowing) {
            val color = getColor(context, R.color.page_bg_main)
            showAd(color)
        }
        val main = this.activity
        if (main != null && NoteSettings.getPendingNote() != null && !guideShowing) {
            // Posted to the calendar view's queue so the week heights are read after pending
            // layout work.
            calendarView?.post {
                showWeekHeightDialog(context, main)
            }
        }
        refreshCalendar()
        calendarView?.setOnCalendarSelectListener(this)
        calendarView?.setOnViewChangeListener(this)
        calendarView?.setOnYearChangeListener(this)
        maybeShowGuide(context)
        if (!guideDismissed && LoginHelper.isLoggedIn(context)) {
            setAnim(context)
        } else {
            tipIcon?.clearAnimation()
        }
    }

    /**
     * Rebuilds the day markers: reminder markers around the selected day (added only when a day is
     * selected), plus one marker for each Normal note in reminderNotes with a calendar date. The
     * result replaces schemeDates and is pushed to the calendar view.
     */
    private fun updateSchemes() {
        NoteSorter.sort(reminderNotes, SortType.Reminder, false)
        NoteSorter.sort(notes, SortType.Reminder, false)
        val schemes = HashMap<String, NoteCalendar>()
        val ctx = context
        if (ctx != null) {
            val sel = selectedDate
            if (sel != null) CalendarSchemes.INSTANCE.addReminderSchemes(ctx, schemes, notes, sel.timeInMillis)
        }
        for (n in reminderNotes) {
            if (n.hasTimeCalendar() && n.timeCalendar > 0L && n.noteState == NoteState.Normal) {
                val cal = Calendar.getInstance()
                cal.timeInMillis = n.timeCalendar
                context?.let { CalendarSchemes.INSTANCE.addSchemeToMap(it, schemes, cal, n) }
            }
        }
        // schemeDates is cleared and refilled, not reassigned, because the map is a val.
        schemeDates.clear()
        schemeDates.putAll(schemes)
        calendarView?.setSchemeDate(schemes)
        calendarView?.update()
    }

    /**
     * Checks off the main thread that no calendar notes exist, then starts the pulsing tip on the
     * main thread if the user is signed in and no guide is open or dismissed.
     */
    private fun setAnim(c: Context) {
        coIo {
            // The tip animation is only shown while there are no notes at all
            val count = activity?.let { AppDatabase.requireInstance(it).noteDao().loadCalendarNoteNumber() }
            if (count != null && count == 0 && LoginHelper.isLoggedIn(c) && !guideShowing && !guideDismissed) {
                launchMain { setAnim() }
            }
        }
    }

    /**
     * Enters or leaves selection mode. Showing the bar hides the title, mode switch, Today and add
     * buttons, shows the back arrow, picks the archive or unarchive icon for the selected note and
     * enables the back callback; hiding does the reverse. The host bar and the adapter's select
     * mode follow the same flag.
     */
    fun setBottomBarVisible(visible: Boolean) {
        isBottomBarVisible = visible
        bottomBarView?.visibility = if (visible) View.VISIBLE else View.GONE
        updateLockIcon()
        if (visible) {
            backSelectIcon?.visibility = View.VISIBLE
            titleView?.visibility = View.INVISIBLE
            dateModeView?.visibility = View.INVISIBLE
            addButton?.visibility = View.GONE
            todayView?.visibility = View.INVISIBLE
            // The click handler is set again on each show; its only effect is to leave selection
            // mode.
            backSelectIcon?.let { ViewClickHelper.onClick(it) { setBottomBarVisible(false) } }
            noteAdapter?.getSelectedItem()?.let {
                val archiveRes = if (it.noteState == NoteState.Archive) R.drawable.ic_note_unarchive
                     else R.drawable.ic_note_archive
                archiveIcon?.setImageResource(archiveRes)
            }
            backCallback.isEnabled = true
            callback?.setBottomBarHidden(true)
        } else {
            backSelectIcon?.visibility = View.GONE
            titleView?.visibility = View.VISIBLE
            dateModeView?.visibility = View.VISIBLE
            todayView?.visibility = View.VISIBLE
            addButton?.visibility = View.VISIBLE
            backCallback.isEnabled = false
            callback?.setBottomBarHidden(false)
        }
        noteAdapter?.setSelectMode(visible)
    }

    /**
     * Starts disabled so back presses reach the host until selection mode turns it on; the host
     * must register it through backPressCallback.
     */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            setBottomBarVisible(false)
            isEnabled = false
        }
    }

    val backPressCallback: OnBackPressedCallback get() = backCallback

    fun setListener(callback: PreferenceStore?) {
        this.callback = callback
    }

    fun getAddButtonView(): View? = addButton

    /**
     * Undo for an archive started from the editor: the add button stays hidden and sync tips are
     * paused while the snackbar shows, and undo writes the note back.
     */
    class ArchiveUndoListener(
        private val noteEntity: NoteEntity,
        private val fragment: CalendarFragment,
    ) : SnackbarHelper.SnackbarCallback {
        override fun onShown() {
            fragment.addButton?.visibility = View.GONE
            LiveEventBus.get<Boolean>("sync_state_tips").post(false)
        }

        override fun onActionClick() {
            if (noteEntity.noteId == 0L) {
                // Without an id the stored note is looked up again by its backup id
                val context = fragment.activity ?: return
                // The lookup runs on the IO dispatcher in the view model's scope, so it outlives
                // the snackbar; a note not found by backUpString2 ends the coroutine.
                fragment.viewModel.viewModelScope.launch(Dispatchers.IO) {
                    val noteDao =
                        AppDatabase.requireInstance(context).noteDao()
                    val note: NoteEntity =
                        noteDao.loadNoteByBackupIdOnce(noteEntity.backUpString2) ?: return@launch
                    note.noteState = NoteState.Normal
                    fragment.viewModel.update(fragment.activity, note, false, null, true)
                    WidgetUtil.refreshWidgetsForNote(fragment.activity, note)
                    LiveEventBus.get<Boolean>("sync_state_tips").post(true)
                    AsyncExecutor.launchMain { (fragment.activity as? MainActivity)?.refreshNotes(true) }
                    fragment.viewModel.update(fragment.activity, noteEntity, false, null, true)
                    LiveEventBus.get<Boolean>("sync_state_tips").post(true)
                    (fragment.activity as? MainActivity)?.refreshNotes(true)
                }
            } else {
                fragment.viewModel.update(fragment.activity, noteEntity, false, null, true)
                WidgetUtil.refreshWidgetsForNote(fragment.activity, noteEntity)
                LiveEventBus.get<Boolean>("sync_state_tips").post(true)
                (fragment.activity as? MainActivity)?.refreshNotes(true)
            }
        }

        /**
         * The add button comes back only when selection mode is off; the notification is cancelled
         * and both sync tip events resume.
         */
        override fun onDismiss() {
            if (!fragment.isBottomBarVisible)
                fragment.addButton?.visibility = View.VISIBLE
            fragment.activity?.let { ContextUtils.cancelNotification(it, noteEntity.noteId.toInt()) }
            LiveEventBus.get<Boolean>("sync_state_tips").post(true)
            LiveEventBus.get<Boolean>("show_sync_tips").post(true)
        }
    }

    /**
     * Same as ArchiveUndoListener, but used after a delete or trash change from the editor.
     */
    class DeleteUndoListener(
        private val noteEntity: NoteEntity,
        private val fragment: CalendarFragment,
    ) : SnackbarHelper.SnackbarCallback {
        override fun onShown() {
            fragment.addButton?.visibility = View.GONE
            LiveEventBus.get<Boolean>("sync_state_tips").post(false)
        }

        override fun onActionClick() {
            if (noteEntity.noteId == 0L) {
                // Without an id the stored note is looked up again by its backup id
                val context = fragment.activity ?: return
                fragment.viewModel.viewModelScope.launch(Dispatchers.IO) {
                    val noteDao =
                        AppDatabase.requireInstance(context).noteDao()
                    val note: NoteEntity =
                        noteDao.loadNoteByBackupIdOnce(noteEntity.backUpString2) ?: return@launch
                    note.noteState = NoteState.Normal
                    fragment.viewModel.update(fragment.activity, note, false, null, true)
                    WidgetUtil.refreshWidgetsForNote(fragment.activity, note)
                    LiveEventBus.get<Boolean>("sync_state_tips").post(true)
                    AsyncExecutor.launchMain { (fragment.activity as? MainActivity)?.refreshNotes(true) }
                    fragment.viewModel.update(fragment.activity, noteEntity, false, null, true)
                    LiveEventBus.get<Boolean>("sync_state_tips").post(true)
                    (fragment.activity as? MainActivity)?.refreshNotes(true)
                }
            } else {
                fragment.viewModel.update(fragment.activity, noteEntity, false, null, true)
                WidgetUtil.refreshWidgetsForNote(fragment.activity, noteEntity)
                LiveEventBus.get<Boolean>("sync_state_tips").post(true)
                (fragment.activity as? MainActivity)?.refreshNotes(true)
            }
        }

        /**
         * Unlike the archive undo, the notification is cancelled only when the bottom bar is
         * hidden.
         */
        override fun onDismiss() {
            LiveEventBus.get<Boolean>("sync_state_tips").post(true)
            LiveEventBus.get<Boolean>("show_sync_tips").post(true)
            if (!fragment.isBottomBarVisible) {
                fragment.addButton?.visibility = View.VISIBLE
                fragment.activity?.let { ContextUtils.cancelNotification(it, noteEntity.noteId.toInt()) }
            }
        }
    }



    /**
     * Positive button of the clear-reminder dialog: finishes the reminder, saves and redraws,
     * refreshes widgets and cancels the notification before the default positive handling.
     */
    class ListUpdateListener(
        val noteEntity: NoteEntity,
        private val fragment: CalendarFragment,
    ) : ActionCallback {
        override fun onPositive() {
            ReminderTimeHelper.finishReminder(noteEntity)
            fragment.viewModel.update(fragment.activity, noteEntity)
            fragment.noteAdapter?.notifyDataSetChanged()
            fragment.activity?.let {
                WidgetUtil.refreshWidgetsForNote(it, noteEntity)
            }
            fragment.activity?.let {
                ContextUtils.cancelNotification(it, noteEntity.noteId.toInt())
            }
            super.onPositive()
        }
    }

    /**
     * Undo for the archive button: writes back the selection copy taken before the change, then
     * rebuilds the calendar and the notes tab.
     */
    class RestoreUndoListener(
        private val fragment: CalendarFragment,
    ) : SnackbarHelper.SnackbarCallback {
        override fun onShown() {
            fragment.addButton?.visibility = View.GONE
            LiveEventBus.get<Boolean>("sync_state_tips").post(false)
        }

        override fun onActionClick() {
            fragment.selection?.let {
                fragment.viewModel.update(fragment.activity, it, false, null, true)
                WidgetUtil.refreshWidgetsForNote(fragment.activity, it)
            }
            fragment.refreshCalendar()
            LiveEventBus.get<Boolean>("sync_state_tips").post(true)
            (fragment.activity as? MainActivity)?.refreshNotes(true)
        }

        override fun onDismiss() {
            if (!fragment.isBottomBarVisible)
                fragment.addButton?.visibility = View.VISIBLE

            LiveEventBus.get<Boolean>("sync_state_tips").post(true)
            LiveEventBus.get<Boolean>("show_sync_tips").post(true)
        }
    }

    /**
     * Undo for the delete button: writes back the selection copy taken before the note went to
     * Trash.
     */
    class TrashUndoListener(
        private val fragment: CalendarFragment,
    ) : SnackbarHelper.SnackbarCallback {
        override fun onShown() {
            fragment.addButton?.visibility = View.GONE
            LiveEventBus.get<Boolean>("sync_state_tips").post(false)
        }

        override fun onActionClick() {
            fragment.selection?.let {
                fragment.viewModel.update(fragment.activity, it, false, null, true)
                WidgetUtil.refreshWidgetsForNote(fragment.activity, it)
            }
            fragment.refreshCalendar()
            LiveEventBus.get<Boolean>("sync_state_tips").post(true)
            (fragment.activity as? MainActivity)?.refreshNotes(true)
        }

        override fun onDismiss() {
            if (!fragment.isBottomBarVisible)
                fragment.addButton?.visibility = View.VISIBLE

            LiveEventBus.get<Boolean>("sync_state_tips").post(true)
            LiveEventBus.get<Boolean>("show_sync_tips").post(true)
        }
    }

    /**
     * Receives the choice from the mode popup; both choices go through setViewMode, so a repeated
     * choice does nothing.
     */
    private class ViewModeListener(private val fragment: CalendarFragment) :
        CalendarSwitchPopup.PopupListener {
        override fun onDismiss() {
            fragment.calendarModeIcon?.setImageResource(R.drawable.ic_edit_arrow_d)
        }

        override fun onMonthSelected() {
            fragment.setViewMode(ViewMode.MONTH)
        }

        override fun onWeekSelected() {
            fragment.setViewMode(ViewMode.WEEK)
        }

    }

    /**
     * Pulses the tip icon: it grows from 1.0 to 1.6 times its size around its centre while fading
     * from 0.5 to 0.1 opacity, over two seconds and without end. The set's duration is passed to
     * both children, so the fade also lasts two seconds.
     */
    private fun setAnim() {
        val animationSet = AnimationSet(true)
        val scale = ScaleAnimation(
            1.0f, 1.6f, 1.0f, 1.6f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )

        // Gets no duration of its own; the set's duration covers it.
        val alpha = AlphaAnimation(0.5f, 0.1f)
        scale.duration = 2000
        scale.repeatCount = Animation.INFINITE

        alpha.repeatCount = Animation.INFINITE
        animationSet.duration = 2000 // 2seconds
        animationSet.addAnimation(scale)
        animationSet.addAnimation(alpha)
        tipIcon?.startAnimation(animationSet)
    }

    /**
     * Creates a text note or a checklist dated to the selected day and opens it in the editor.
     */
    private class AddNoteChooserListener(
        private val activity: Activity,
        private val fragment: CalendarFragment,
    ) : AddNoteDialog.AddNoteListener {
        override fun onAddText() {
            AnalyticsEvents.logCalendarPage("txt_click")
            // The note is dated to the selected day when there is one; otherwise timeCalendar
            // keeps its default.
            val note = NoteEntity()
            note.isCheckList = false
            note.noteType = NoteViewType.Calendar
            selectedDate?.let {
                note.timeCalendar = it.timeInMillis
            }
            note.timeCreate = Calendar.getInstance().timeInMillis
            note.noteColor = AppSettings.instance.getDefaultColor(activity)
            NoteEditor.launchEditorWithOptions(activity, NoteEditor.EntryPoint.AddCalendarNote, note, fragment)
        }

        override fun onAddChecklist() {
            AnalyticsEvents.logCalendarPage("list_click")
            val note = NoteEntity()
            // The checklist starts from the same fields as a text note and only sets isCheckList
            // to true further down.
            note.isCheckList = false
            note.noteType = NoteViewType.Calendar
            selectedDate?.let {
                note.timeCalendar = it.timeInMillis
            }
            note.timeCreate = Calendar.getInstance().timeInMillis
            note.noteColor = AppSettings.instance.getDefaultColor(activity)
            note.isCheckList = true
            NoteEditor.launchEditorWithOptions(activity, NoteEditor.EntryPoint.AddCalendarCheckList, note, fragment)
        }
    }

    /**
     * State kept in the companion outlives any single fragment, so the selected day persists
     * across recreation of the tab within the process.
     */
    companion object {
        /**
         * Written only by onCalendarSelect; read by list loading, reminder toggling and new notes.
         */
        private var selectedDate: NoteCalendar? = null

        val selectedTime: Long?
            get() = selectedDate?.timeInMillis

        /** The day a note added from this tab is dated to: the selected day, else now. */
        fun currentTime(): Long = selectedTime ?: System.currentTimeMillis()
    }
}
