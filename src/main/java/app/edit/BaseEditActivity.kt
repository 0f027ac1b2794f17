/*
 * Abstract base screen for editing one NoteEntity. A subclass supplies the layout, the keyboard
 * hooks and updateData, and this class runs the shared toolbar, title, reminder, lock and colour
 * controls around that note. The note arrives in the "item" extra and is held in memory. Toolbar
 * clicks, the more-menu popup, activity results and local broadcasts change it, and each change is
 * followed by updateData and updateView. saveNote runs in every onPause and inserts, updates or
 * deletes the note through AppLogger or NoteViewModel. Flags set in onPause, onBackPressed and the
 * menu handlers are read in onResume to decide whether to show the lock screen or apply a pending
 * lock. The companion launchers pick the target activity and set the static entryPoint and
 * listener that every instance reads.
 */
package app.edit

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.BackgroundColorSpan
import android.view.View
import android.view.textclassifier.TextClassificationManager
import android.view.textclassifier.TextClassifier
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import app.analytics.AnalyticsEvents
import executor.AsyncExecutor
import app.backup.BackupPaths
import ui.BaseActivity
import app.calendar.CalendarFragment
import checklist.CheckListJson
import app.contextutil.CalendarUtil2
import app.contextutil.ContextUtils
import util.StatusBarUtils as StatusBarHelper
import app.contextutil.StringUtils
import database.AppLogger
import app.dialog2.CommonDialogHelper
import app.dialog2.NoteMorePopup
import app.dialog2.NoteColorDialog
import app.dialog2.SyncTipsDialog
import callback.ActionCallback
import app.dialog2.KeyboardObserver
import common.ViewClickHelper
import androidx.appcompat.content.res.AppCompatResources
import logging.Logger as CrashLogger
import logging.Logger
import notes.NoteState
import notes.NoteViewType
import notes.RepeatInterval
import app.note.NoteEntity
import app.rate.RatePreferences
import prefs.AppPrefs
import app.reminder.ReminderTimeHelper
import app.reminder2.ReminderHelper
import app.reminder3.ReminderStore
import richtext.RichTextParser
import security.SecurityStore
import app.stats.NoteStats
import app.widget.WidgetUtil
import notes.notepad.checklist.calendar.todolist.notebook.R as CalendarViewR
import language.LanguageManager
import language.toLocale
import notes.notepad.checklist.calendar.todolist.notebook.R
import notes.notepad.checklist.calendar.todolist.notebook.keepalive.foreground_service.ForegroundService
import notes.notepad.checklist.calendar.todolist.notebook.page.MainActivity
import notes.notepad.checklist.calendar.todolist.notebook.page.activity.ReminderActivity
import notes.notepad.checklist.calendar.todolist.notebook.page.activity.lock.LockActivity
import notes.notepad.checklist.calendar.todolist.notebook.page.activity.lock.SetMasterLockActivity
import notes.notepad.checklist.calendar.todolist.notebook.page.edit.EditCheckListActivity
import notes.notepad.checklist.calendar.todolist.notebook.page.edit.EditNoteActivity
import notes.support.NoteColorMapper
import notes.support.NoteTextHelper
import settings.AppSettings.instance as AppSettings
import app.contextutil.KeyboardHider
import support.KeyboardUtils
import support.PreferenceHelper
import support.ShareUtils
import support.DateUtils
import support.FeedbackUtils as ToastUtils
import ui.viewmodel.NoteViewModel
import ui.viewmodel.ViewModelFactory
import java.text.SimpleDateFormat

abstract class BaseEditActivity(layoutRes: Int) :
    BaseActivity(layoutRes) {
    /**
     * Set when the title text differs from the note. saveNote shows the saved toast only while it
     * is true. It is reset in onPause, by handleBack on a blank note, and when an emptied note is
     * deleted.
     */
    private var contentChanged = false
    /**
     * Set when the user asks to lock but no master password exists yet. onResume applies the lock
     * if the "lock" preference is now non-empty, and clears this flag in either case.
     */
    private var pendingUnlock = false
    /**
     * Read from the "isArchive" extra. It decides whether an update keeps its times, which flag
     * the trash listener gets, whether the archive listener is called, and whether the calendar
     * icon shows.
     */
    private var fromArchive = false
    private var stateChanged = false
    /**
     * True while ReminderActivity is open from this page. onPause stores !reminderShown into
     * wasLocked, so returning from the reminder page does not bring up the lock screen.
     */
    private var reminderShown = false
    /**
     * Set just before LockActivity is opened to unlock the note, so the onResume that follows does
     * not open the lock screen a second time.
     */
    private var skipLockCheck = false
    /**
     * When true, saveNote restamps timeModify. saveNote clears it when only the title changed and
     * the body matches what was loaded.
     */
    private var updateTimeOnSave = false
    /**
     * True when the day of the "CalendarTime" extra (now by default) is today. Reminder tips can
     * only show when this is true.
     */
    private var sameDay = false
    /**
     * Read in onCreate with a default of 0. 0 counts as the plain notes page for analytics. Any
     * other value, including null when there is no intent, counts as the calendar page.
     */
    private var calendarTime: Long? = null
    /**
     * Stays null until the title first gains focus, then becomes true. Subclasses read it through
     * getFocusGained.
     */
    private var focusGained: Boolean? = null
    /**
     * Set to true in every onPause. Within this class it is only exposed to subclasses.
     */
    private var fromReminder = false
    /**
     * Set by the reminder and lock actions. This class only stores it, and subclasses read it
     * through isPendingSave.
     */
    private var pendingSave = false
    /**
     * Set in onPause to !reminderShown and cleared by onBackPressed and by unlocking. onResume
     * shows the lock screen only while it is true.
     */
    private var wasLocked = false
    /**
     * Once true, saveNote deletes an existing note that has been emptied, instead of leaving it.
     */
    private var backPressed = false
    private var moreButton: AppCompatImageView? = null
    private var pinButton: AppCompatImageView? = null
    private var reminderText: AppCompatTextView? = null
    private var rootView: View? = null
    private var timeText: TextView? = null
    private var closeTipsButton: AppCompatImageView? = null
    private var backButton: ImageView? = null
    private var reminderIcon: Drawable? = null
    private var lockIcon: ImageView? = null
    private var colorButton: AppCompatImageView? = null
    private var titleEdit: AppCompatEditText? = null
    private var lastUncheckText: AppCompatTextView? = null
    private var reminderTipsView: View? = null
    private var initialized = false
    /**
     * The working copy of the note. It is replaced whole by loadNoteFromIntent, by activity
     * results and by the receiver, and changed in place by the toolbar and menu handlers.
     */
    private var note = NoteEntity()
    /**
     * note.toString() as loaded from the intent. saveNote compares against it to skip writing a
     * note that has not changed. It stays null when the intent carried no note.
     */
    private var originalContent: String? = null
    private var calendarIcon: AppCompatImageView? = null
    /**
     * Holds the loaded note's noteContent, not its title. saveNote uses it to choose how to detect
     * changes and whether to restamp the time.
     */
    private var originalTitle: String? = null
    /**
     * False while the title field has focus and true otherwise. Subclasses get it through
     * getEditableLiveData.
     */
    private val editableLiveData = MutableLiveData(true)

    /**
     * The ViewModel is built on the note DAO from AppLogger. Updates and deletes go through it,
     * and its reminderNotes feed refreshReminders.
     */
    private val viewModel: NoteViewModel by viewModels {
        ViewModelFactory(AppLogger.getInstance(this).getNoteDao())
    }

    /**
     * Registered in initViews and unregistered in onDestroy.
     */
    private val updateReceiver = UpdateNoteStateReceiver()

    protected val noteViewModel: NoteViewModel
        get() = viewModel

    /**
     * The three keyboard hooks receive the events forwarded by registerKeyboardListener. Only
     * onKeyboardOpened gets the height.
     */
    open fun onKeyboardOpened(keyboardHeight: Int) {}
    abstract fun onKeyboardHidden()
    abstract fun onKeyboardChanged()

    /**
     * Listens for check, ignore and snooze actions and for the alarm action, whose name
     * ContextUtils builds from this context. UpdateNoteStateReceiver matches the same names.
     * RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from inside the app.
     */
    private fun registerReceivers() {
        val filter = IntentFilter()
        filter.addAction("CheckNote")
        filter.addAction("IgnoreNote")
        filter.addAction("SnoozeNote")
        filter.addAction(ContextUtils.buildActionName(this, "alarm_drink"))
        ContextCompat.registerReceiver(this, updateReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Styles the reminder chip as due or done: the text is struck through, and the text and icon
     * take the reminder-shown colour.
     */
    private fun showReminderActive() {
        reminderText?.let { KeyboardHider.applyStrikeThrough(it) }
        reminderText?.setTextColor(ContextUtils.getColor(this, CalendarViewR.color.color_reminder_show_time))
        reminderIcon?.setTint(ContextUtils.getColor(this, CalendarViewR.color.color_reminder_show_time))
    }

    /**
     * Reverses showReminderActive: no strike-through, the main text colour and the main icon tint.
     */
    private fun showReminderInactive() {
        reminderText?.let { KeyboardHider.removeStrikeThrough(it) }
        reminderText?.setTextColor(ContextUtils.getColor(this, CalendarViewR.color.text_color_main))
        reminderIcon?.setTint(ContextUtils.getColor(this, CalendarViewR.color.icon_bg_main))
    }

    /**
     * Writes the note when the page pauses. A blank note is deleted or dropped. An unchanged note
     * is skipped. Otherwise the note is stamped, given its defaults, then inserted when noteId is
     * 0 or updated otherwise. Widgets are refreshed after every write.
     */
    private fun saveNote() {
        if (note.noteTitle.isEmpty() && NoteTextHelper.getNormalText(note, false).isEmpty()) {
            // An emptied existing note is deleted once the user leaves the page
            if (note.noteId != 0L && backPressed) {
                ContextUtils.cancelNotification(this, note.noteId.toInt())
                contentChanged = false
                note.noteState = NoteState.Delete
                WidgetUtil.removeWidgetsForNote(this, note)
                viewModel.delete(this, note)
            }
            return
        }

        // Notes loaded with an empty body, and checklists, are compared as whole toString()
        // snapshots. Rich-text notes are parsed, and the shortcut comparisons below apply only
        // when no block is a "block_headline" and no block has sub-items.
        if (RichTextParser.isPlainEmpty(originalTitle) || note.isCheckList) {
            if (originalContent == note.toString()) {
                return
            }
        } else {
            var hasCheckItems = false
            for (item in RichTextParser.parse(note.noteContent)) {
                if (item.type == "block_headline" || !item.items.isNullOrEmpty()) {
                    hasCheckItems = true
                    break
                }
            }
            // Example: a body "abc" loaded and left as "abc" makes toDisplayString equal
            // originalContent, so nothing is written.
            if (!hasCheckItems && originalContent == note.toDisplayString(NoteTextHelper.getNormalText(note, false))) {
                return
            }
            // A body equal to the loaded noteContent means only the title changed, so timeModify
            // keeps its old value.
            if (!hasCheckItems && originalTitle == NoteTextHelper.getNormalText(note, false)) {
                updateTimeOnSave = false
            }
        }

        if (updateTimeOnSave) {
            note.timeModify = System.currentTimeMillis()
        }

        // Reached only when the check above did not return, so the text is not plainly empty. If
        // StringUtils still judges both title and body empty, the body is stored as a single
        // space.
        if (StringUtils.isEmptyText(note.noteTitle) && StringUtils.isEmptyText(NoteTextHelper.getNormalText(note, false))) {
            note.noteContent = " "
        }

        // The first non-empty line is filled in only once. Later saves keep the value already
        // stored.
        if (note.backUpString1.isEmpty()) {
            note.backUpString1 = NoteTextHelper.getFirstNonEmptyLine(note)
        }

        // A new note is inserted directly through AppLogger and is not routed through the
        // ViewModel.
        if (note.noteId == 0L) {
            // The create count only rises while it is at most 3, so it stops at 4. For example, 3
            // becomes 4, and after that it no longer changes.
            if (RatePreferences.getCreateCount(this) <= 3) {
                RatePreferences.setCreateCount(this, RatePreferences.getCreateCount(this) + 1)
            }
            if (!RatePreferences.isReminderSuccess(this)) {
                RatePreferences.setReminderSuccess(this, true)
            }
            AppLogger.getInstance(this).insertNote(this, note)
            NoteStats.setCreatedCount(this, NoteStats.getCreatedCount(this) + 1)
            // Only calendarTime exactly 0 counts as the notes page. A null calendarTime falls
            // through to the calendar counters. The list or text bucket is chosen by tagName.
            if (calendarTime == 0L) {
                if (tagName == "EditCheckListActivity") {
                    AnalyticsEvents.logNotesCount("list_num")
                } else {
                    AnalyticsEvents.logNotesCount("txt_num")
                }
            } else if (tagName == "EditCheckListActivity") {
                AnalyticsEvents.logCalendarCount("list_num")
            } else {
                AnalyticsEvents.logCalendarCount("txt_num")
            }
        } else {
            // Existing notes set one of two RatePreferences flags, depending on whether the note
            // has a calendar time.
            if (note.hasTimeCalendar()) {
                RatePreferences.setRateDialogShown(this, true)
            } else {
                RatePreferences.setLockShown(this, true)
            }
            // A note that was opened from the archive and is now Normal is updated keeping its
            // times (no restamp, no sync). Every other update passes keepTime = false.
            if (fromArchive && note.noteState == NoteState.Normal) {
                viewModel.update(this, note, keepTime = true)
            } else {
                viewModel.update(this, note, keepTime = false)
            }
        }

        // Shown only when the title actually changed since the last pause. Body edits alone do not
        // set this flag in this class.
        if (contentChanged) {
            ToastUtils.showSaved(this)
        }
        WidgetUtil.refreshWidgetsForNote(applicationContext, note)
        Logger.log("saveNote = $note")
    }

    /**
     * Runs after every change to the title field. The flags are raised before note.noteTitle is
     * updated, because they depend on comparing the old title with the new text.
     */
    private fun onTitleChanged() {
        if (note.noteTitle != titleEdit?.text.toString()) {
            contentChanged = true
            updateTimeOnSave = true
        }

        // Editing the title of a finished note reopens it
        if (note.hasTimeChecked() && note.noteTitle != titleEdit?.text.toString()) {
            note.timeChecked = 0L
            note.noteTitle = titleEdit?.text.toString()
            titleEdit?.setTextColor(ContextUtils.getColor(this, CalendarViewR.color.text_color_main))
            updateData(true)
            updateView()
        }
        note.noteTitle = titleEdit?.text.toString()
    }

    /**
     * Hidden and changed events drop the keyboard height. Only the open event passes it on to the
     * subclass.
     */
    private fun registerKeyboardListener() {
        KeyboardObserver.register(this, object : KeyboardObserver.Listener {
            override fun onKeyboardOpened(keyboardHeight: Int) {
                this@BaseEditActivity.onKeyboardOpened(keyboardHeight)
            }

            override fun onKeyboardHidden(keyboardHeight: Int) {
                this@BaseEditActivity.onKeyboardHidden()
            }

            override fun onKeyboardChanged(keyboardHeight: Int) {
                this@BaseEditActivity.onKeyboardChanged()
            }
        })
    }

    /**
     * Rebuilds the reminder chip from the note: the icon, its placement, the time text, the tips
     * row, and whether the chip looks due or pending.
     */
    private fun updateReminderView() {
        reminderIcon = AppCompatResources.getDrawable(
            this,
            if (ReminderTimeHelper.instance.hasRepeat(note)) R.drawable.ic_home_repeat else R.drawable.ic_home_clock
        )

        // The chip is shown only if ReminderTimeHelper reports a reminder, and its tint follows
        // the note colour.
        reminderText?.visibility = if (ReminderTimeHelper.instance.hasReminder(note)) View.VISIBLE else View.GONE
        reminderText?.backgroundTintList =
            ColorStateList.valueOf(ContextUtils.getColor(this, NoteColorMapper.getReminderColorRes(note.noteColor)))
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set first.
        // Without this step the icon would have zero size.
        reminderIcon?.let { it.setBounds(0, 0, it.minimumWidth, it.minimumHeight) }
        // The icon goes on the left in left-to-right layouts and on the right in right-to-left
        // layouts.
        if (!LanguageManager.isRtl(this)) {
            reminderText?.setCompoundDrawables(reminderIcon, null, null, null)
        } else {
            reminderText?.setCompoundDrawables(null, null, reminderIcon, null)
        }

        reminderText?.text = DateUtils.formatTime(
            ReminderTimeHelper.instance.resolveReminderTime(note, calendarTime),
            "MM-dd HH:mm"
        )
        // The tips row needs both a last unchecked time that is not 0 and a calendar day equal to
        // today. The branch below reads this visibility.
        reminderTipsView?.visibility =
            if (ReminderTimeHelper.instance.getLastUncheckedTime(note) != 0L && sameDay) View.VISIBLE else View.GONE

        // When backUpString4 is empty, the chip looks due once timeReminder is at or before now.
        if (note.backUpString4.isEmpty()) {
            if (note.timeReminder <= System.currentTimeMillis()) {
                showReminderActive()
            } else {
                showReminderInactive()
            }
        } else {
            // The last reminder time is shown in the tips text only when it is not 0 and the tips
            // row is visible.
            val showTips = ReminderTimeHelper.instance.getLastReminderTime(note) != 0L &&
                reminderTipsView?.visibility == View.VISIBLE
            if (showTips) {
                showReminderActive()
                lastUncheckText?.text = resources.getString(
                    CalendarViewR.string.reminded_x,
                    DateUtils.formatTime(ReminderTimeHelper.instance.getLastReminderTime(note), "MM-dd HH:mm")
                )
            } else {
                // Otherwise the chip looks due only when the resolved time is earlier than
                // timeReminder and lies within a day of calendarTime. The tips row is hidden
                // either way.
                if (ReminderTimeHelper.instance.resolveReminderTime(note, calendarTime) < note.timeReminder &&
                    isNearCalendarTime(ReminderTimeHelper.instance.resolveReminderTime(note, calendarTime))
                ) {
                    showReminderActive()
                } else {
                    showReminderInactive()
                }
                reminderTipsView?.visibility = View.GONE
            }
        }
    }

    /**
     * Marks every case-insensitive match of note.noteExtra in the text with the search-key colour.
     * Matches do not overlap: with keyword "aa" in "aaaa", spans are set at 0 and 2. A new span
     * object is created for each match. The empty-keyword check also keeps the loop finite,
     * because an empty keyword would match at the same index with length 0.
     */
    fun highlightKeyword(text: Editable?) {
        if (text == null || text.length <= 0 || note.noteExtra.isEmpty()) return
        val keyword = note.noteExtra
        var start = 0
        val length = keyword.length

        while (true) {
            start = text.indexOf(keyword, start, true)
            if (start == -1) break
            val span = BackgroundColorSpan(
                ContextUtils.getColor(this, NoteColorMapper.getSearchKeyBgRes(note.noteColor))
            )
            text.setSpan(span, start, start + length, 33)
            start += length
        }
    }

    /**
     * Works like highlightKeyword, but on a new builder made from a String, which it returns. When
     * nothing matches, or the text or keyword is empty, the builder holds the plain content.
     */
    fun buildHighlightedText(content: String): SpannableStringBuilder {
        val builder = SpannableStringBuilder(content)
        if (content.isNotEmpty() && note.noteExtra.isNotEmpty()) {
            val keyword = note.noteExtra
            var start = 0
            val length = keyword.length
            while (true) {
                start = content.indexOf(keyword, start, true)
                if (start == -1) return builder
                val span = BackgroundColorSpan(
                    ContextUtils.getColor(this, NoteColorMapper.getSearchKeyBgRes(note.noteColor))
                )
                builder.setSpan(span, start, start + length, 33)
                start += length
            }
        }
        return builder
    }

    /**
     * Returns false when there is no calendarTime. Otherwise it accepts times within 86,400,000 ms
     * (24 hours) either side. For example, a time 23 hours after calendarTime returns true, and
     * one 25 hours after returns false.
     */
    private fun isNearCalendarTime(time: Long): Boolean {
        val calendarTime = calendarTime ?: return false
        return Math.abs(time - calendarTime) <= 86_400_000L
    }

    /**
     * Same as the menu's reminder action, without analytics. The flags keep onResume from locking
     * the page, and mark that a save is pending, when the reminder page returns.
     */
    private fun openReminder() {
        pendingSave = true
        reminderShown = true
        ReminderActivity.launch(this, note)
    }

    /**
     * Runs on each reminderNotes emission. The foreground service is started only when the list is
     * non-empty, the setting is on and notifications are allowed. An empty list stops it.
     */
    private fun refreshReminders(notes: List<NoteEntity>) {
        if (notes.isNotEmpty()) {
            if (AppSettings.isNoteReminderLive(this) &&
                NotificationManagerCompat.from(this).areNotificationsEnabled()
            ) {
                ForegroundService.start(this)
            }
        } else {
            ForegroundService.stop(this)
        }

        // The shared ReminderStore is rebuilt from scratch, keeping only reminders still in the
        // future, before the alarm is scheduled. Inside the loop, note is the list element, not
        // the edited note.
        ReminderStore.INSTANCE.reminders.clear()
        for (note in notes) {
            if (note.timeReminder > System.currentTimeMillis()) {
                Logger.log("reminderNoteObserver")
                ReminderStore.INSTANCE.reminders.add(note)
            }
        }
        ReminderHelper.getInstance().scheduleAlarm(this)
    }

    /**
     * These protected accessors let subclasses read and set the shared flags and the note. setNote
     * replaces the note without touching originalContent or originalTitle.
     */
    protected fun setPendingSave(pending: Boolean) {
        pendingSave = pending
    }

    protected fun setNote(note: NoteEntity) {
        this.note = note
    }

    protected fun setFromReminder(fromReminder: Boolean) {
        this.fromReminder = fromReminder
    }

    protected fun setContentChanged(changed: Boolean) {
        contentChanged = changed
    }

    protected fun setReminderShown(shown: Boolean) {
        reminderShown = shown
    }

    protected fun setFocusGained(gained: Boolean?) {
        focusGained = gained
    }

    protected fun setUpdateTimeOnSave(update: Boolean) {
        updateTimeOnSave = update
    }

    protected fun isPendingSave(): Boolean = pendingSave

    protected fun isFromReminder(): Boolean = fromReminder

    protected fun isContentChanged(): Boolean = contentChanged

    protected fun isReminderShown(): Boolean = reminderShown

    protected fun getFocusGained(): Boolean? = focusGained

    protected fun isStateChanged(): Boolean = stateChanged

    protected fun getNote(): NoteEntity = note

    protected fun getTitleEdit(): AppCompatEditText? = titleEdit

    protected fun getEditableLiveData(): MutableLiveData<Boolean> = editableLiveData

    /**
     * A blank note leaves without the saved toast. The real save or delete happens through
     * onBackPressed and the pause that follows.
     */
    private fun handleBack() {
        if (StringUtils.isEmptyText(note.noteTitle) && StringUtils.isEmptyText(NoteTextHelper.getNormalText(note, false))) {
            contentChanged = false
        }
        onBackPressed()
    }

    /**
     * Builds plain text for sharing: the title line, then either checklist rows or the body text.
     * For a title "Shop" with "milk" done and "eggs" open, the result is "Shop\n[ √ ] milk\n[   ]
     * eggs". A checked note marks every row done, and no newline follows the last row.
     */
    open fun shareNote() {
        val sb = StringBuffer()
        if (note.noteTitle.isNotEmpty()) {
            sb.append(note.noteTitle)
            sb.append("\n")
        }

        if (note.isCheckList) {
            val items = CheckListJson.INSTANCE.parseCheckList(note.noteContent)
            var index = 0
            for (item in items) {
                val prefix = when {
                    note.hasTimeChecked() -> "[ √ ] "
                    item.isFinished -> "[ √ ] "
                    else -> "[   ] "
                }
                sb.append(prefix + item.content)
                if (index != items.size - 1) {
                    sb.append("\n")
                }
                ++index
            }
        } else {
            sb.append(NoteTextHelper.getNormalText(note, false))
        }
        ShareUtils.share(this, sb.toString())
    }

    /**
     * The notes-page event fires only when calendarTime is exactly 0. Any other value, including
     * null, logs the calendar-page event. The chosen colour is stored, redrawn and followed by the
     * sync tips.
     */
    private fun pickColor() {
        if (calendarTime != null && calendarTime == 0L) {
            AnalyticsEvents.logNotesPage("color_change_click")
        } else {
            AnalyticsEvents.logCalendarPage("color_change_click")
        }
        NoteColorDialog.show(this, note.noteColor) { color ->
            Logger.log("color=$color")
            note.noteColor = color
            updateData()
            updateView()
            onShowSyncTips()
        }
    }

    /**
     * Runs just before the more-menu opens, after its empty state has been computed.
     */
    open fun onBeforeShowMore() {}

    /**
     * No-op by default. Subclasses redraw their content from the note here, and callers pass true
     * after check-state changes.
     */
    open fun updateData(fromDialog: Boolean = false) {}

    /**
     * Opens the more-menu for the current note, and each callback below changes the note in
     * memory.
     */
    private fun showMoreMenu() {
        val isEmpty = isNoteEmpty()
        onBeforeShowMore()
        NoteMorePopup.launcher.show(this, moreButton, note, isEmpty, object : NoteMorePopup.NoteMoreListener {
            // A copy is taken before the state changes and handed to the list page. Trashing
            // clears the pin and any reminder and cancels the note's notification. Restoring
            // clears the trash time and the pin.
            override fun onTrashChanged(toTrash: Boolean) {
                // Copy taken before the state changes, handed to the list page
                val snapshot: NoteEntity = note.copy()
                if (toTrash) {
                    note.noteState = NoteState.Trash
                    note.timeTrash = System.currentTimeMillis()
                    if (note.hasTimeReminder()) {
                        note.timeReminder = 0L
                    }
                    note.timePined = 0L
                    ContextUtils.cancelNotification(this@BaseEditActivity, snapshot.noteId.toInt())
                } else {
                    note.timeTrash = 0L
                    note.timePined = 0L
                    note.noteState = NoteState.Normal
                }
                WidgetUtil.refreshWidgetsForNote(this@BaseEditActivity, note)
                // When opened from a widget, the note is written with its new state at once and the
                // page closes. The listener is not notified in that case.
                if (intent?.getBooleanExtra("widget", false) == true) {
                    note.noteState = if (toTrash) NoteState.Trash else NoteState.Normal
                    viewModel.update(this@BaseEditActivity, note)
                    finish()
                    return
                }
                // The listener's second argument is fromArchive, not toTrash.
                if (fromArchive) {
                    listener?.onNoteTrashChanged(snapshot, true)
                } else {
                    listener?.onNoteTrashChanged(snapshot, false)
                }
                // onBackPressed finishes the page, so saveNote in onPause writes the new state for
                // the non-widget path.
                onBackPressed()
                updateView()
            }

            // Checking a note that has a reminder asks for confirmation with dialog_clear_reminder
            // first. Cancelling or dismissing leaves the note unchanged. Unchecking needs no
            // dialog.
            override fun onCheckChanged(checked: Boolean) {
                Logger.log("isChecked= \$$checked")
                if (checked) {
                    if (note.hasTimeReminder()) {
                        CommonDialogHelper.showDialogWithButtons(
                            this@BaseEditActivity,
                            R.layout.dialog_clear_reminder,
                            object : ActionCallback {
                                override fun onCancel() {
                                    super.onCancel()
                                }

                                override fun onConfirm() {
                                    markChecked()
                                    onShowSyncTips()
                                    super.onConfirm()
                                }

                                override fun onDismiss() {
                                    super.onDismiss()
                                }
                            }
                        )
                    } else {
                        markChecked()
                        onShowSyncTips()
                    }
                    return
                }
                markUnchecked()
                onShowSyncTips()
            }

            // Uses the same notes-versus-calendar analytics rule as pickColor, then follows the
            // same flow as openReminder.
            override fun onReminderClick() {
                if (calendarTime == null || calendarTime != 0L) {
                    AnalyticsEvents.logCalendarPage("remind_click")
                } else {
                    AnalyticsEvents.logNotesPage("remind_click")
                }
                setReminderShown(true)
                setPendingSave(true)
                ReminderActivity.launch(this@BaseEditActivity, note)
            }

            // current and note are the same object. Archiving stamps timeArchive, clears the pin
            // and any reminder, and cancels the notification. Unarchiving clears the archive time
            // and the pin.
            override fun onArchiveChanged(toArchive: Boolean) {
                val snapshot: NoteEntity = note.copy()
                val current = note
                if (toArchive) {
                    current.noteState = NoteState.Archive
                    note.timeArchive = System.currentTimeMillis()
                    note.timePined = 0L
                    if (note.hasTimeReminder()) {
                        note.timeReminder = 0L
                    }
                    ContextUtils.cancelNotification(this@BaseEditActivity, snapshot.noteId.toInt())
                } else {
                    current.timeArchive = 0L
                    note.timePined = 0L
                    note.noteState = NoteState.Normal
                }
                WidgetUtil.refreshWidgetsForNote(this@BaseEditActivity, note)
                // The widget shortcut applies only when archiving. Unarchiving from a widget goes
                // through the normal back path.
                if (intent?.getBooleanExtra("widget", false) == true && toArchive) {
                    viewModel.update(this@BaseEditActivity, note)
                    finish()
                    return
                }
                // The listener is told only when the page was not opened from the archive.
                if (!fromArchive) {
                    listener?.onNoteArchiveChanged(snapshot)
                }
                onBackPressed()
                updateView()
            }

            override fun onShareClick() {
                if (calendarTime == null || calendarTime != 0L) {
                    AnalyticsEvents.logCalendarPage("share_click")
                } else {
                    AnalyticsEvents.logNotesPage("share_click")
                }
                shareNote()
            }

            // Locking applies at once when a password exists. Unlocking opens LockActivity with
            // request code 106, and onActivityResult sets isLocked from its result. skipLockCheck
            // keeps the onResume that follows from showing the lock screen again.
            override fun onLockChanged(lock: Boolean) {
                if (SecurityStore.getPassword(this@BaseEditActivity).isEmpty() && lock) {
                    // No master password yet: set one up first, the lock is applied on return
                    pendingUnlock = true
                    SetMasterLockActivity.launch(this@BaseEditActivity, note)
                } else {
                    if (lock) {
                        note.isLocked = lock
                        ToastUtils.show(this@BaseEditActivity, resources.getString(CalendarViewR.string.locked))
                        WidgetUtil.refreshWidgetsForNote(this@BaseEditActivity, note)
                        onShowSyncTips()
                    } else {
                        wasLocked = false
                        skipLockCheck = true
                        val lockIntent = Intent(this@BaseEditActivity, LockActivity::class.java)
                        lockIntent.putExtra("type", "lock")
                        startActivityForResult(lockIntent, 106)
                    }
                    setPendingSave(true)
                }
                updateView()
            }
        })
    }

    /**
     * Flips the pin: a zero pin time becomes now, and any set pin time becomes 0. The toast
     * reports the new state.
     */
    private fun togglePin() {
        AnalyticsEvents.logNotesPage("pin_click")
        if (note.hasTimePined()) {
            note.timePined = 0L
        } else {
            note.timePined = System.currentTimeMillis()
        }
        if (note.hasTimePined()) {
            ToastUtils.show(this, resources.getString(CalendarViewR.string.topped_successfully))
        } else {
            ToastUtils.show(this, resources.getString(CalendarViewR.string.untopped_successfully))
        }
        updateView()
    }

    /**
     * Dismisses the tips row. A repeating reminder is reset with setReminderState(note, 1, last
     * unchecked time) and shows timeReminder. A one-time reminder is finished as of now. The
     * note's notification is cancelled in both cases.
     */
    private fun hideReminderTips() {
        reminderTipsView?.visibility = View.GONE
        if (ReminderTimeHelper.instance.hasRepeat(note)) {
            ReminderTimeHelper.instance.setReminderState(
                note,
                1,
                ReminderTimeHelper.instance.getLastUncheckedTime(note)
            )
            reminderText?.text = DateUtils.formatTime(note.timeReminder, "MM-dd HH:mm")
            showReminderInactive()
        } else {
            ReminderTimeHelper.instance.finishReminder(note, System.currentTimeMillis())
        }
        ContextUtils.cancelNotification(this, note.noteId.toInt())
    }

    /**
     * Finishes the reminder as of now and styles the chip as done. It increments the checked
     * counter, redraws, stops the foreground service and cancels the notification.
     */
    fun markChecked() {
        ToastUtils.show(this, resources.getString(CalendarViewR.string.checked))
        ReminderTimeHelper.instance.finishReminder(note, System.currentTimeMillis())
        reminderText?.let { KeyboardHider.applyStrikeThrough(it) }
        reminderIcon?.setTint(ContextUtils.getColor(this, CalendarViewR.color.color_reminder_show_time))
        NoteStats.setCheckedCount(this, NoteStats.getCheckedCount(this) + 1)
        updateData(true)
        updateView()
        ForegroundService.stop(this)
        ContextUtils.cancelNotification(this, note.noteId.toInt())
    }

    /**
     * Clears timeChecked and backUpString4 and hides the reminder chip, so updateView decides
     * again whether to rebuild it.
     */
    fun markUnchecked() {
        ToastUtils.show(this, resources.getString(CalendarViewR.string.unchecked))
        note.timeChecked = 0L
        titleEdit?.setTextColor(ContextUtils.getColor(this, CalendarViewR.color.text_color_main))
        note.backUpString4 = ""
        reminderText?.visibility = View.GONE
        updateData(true)
        updateView()
    }

    /**
     * Uses StringUtils.isEmptyText on both title and body, the same test as saveNote's placeholder
     * step and handleBack.
     */
    fun isNoteEmpty(): Boolean {
        return StringUtils.isEmptyText(note.noteTitle) &&
            StringUtils.isEmptyText(NoteTextHelper.getNormalText(note, false))
    }

    /**
     * resultCode is not checked, so only the request code and the extras decide what happens.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 0) {
            onShowSyncTips()
        }
        // The returned note replaces the working one but keeps the local noteId. It is written at
        // once only when that id is above 0, and new notes are inserted later by saveNote.
        if (requestCode == 1) {
            stateChanged = data?.getBooleanExtra("isChangeState", false) == true
            val updatedNote = data?.getSerializableExtra("item") as? NoteEntity
            if (updatedNote != null) {
                val noteId = note.noteId
                note = updatedNote
                // note and updatedNote are the same object, so this sets the id on the working
                // note.
                updatedNote.noteId = noteId
                if (note.noteId > 0L) {
                    viewModel.update(this, note)
                }
                updateReminderView()
                reminderText?.text = DateUtils.formatTime(
                    ReminderTimeHelper.instance.resolveReminderTime(note, null),
                    "MM-dd HH:mm"
                )
            }
        }

        // isLocked is set to the opposite of the "state" extra, so a missing extra leaves the note
        // locked.
        if (requestCode == 106) {
            val locked = data?.getBooleanExtra("state", false) == true
            note.isLocked = !locked
            if (locked) {
                onShowSyncTips()
            }
            WidgetUtil.refreshWidgetsForNote(this, note)
        }

        // Replaces the note and keeps its id, without writing it. The write happens in the next
        // saveNote.
        if (requestCode == 105) {
            val updatedNote = data?.getSerializableExtra("item") as? NoteEntity
            if (updatedNote != null) {
                val noteId = note.noteId
                note = updatedNote
                updatedNote.noteId = noteId
            }
        }
    }

    private fun onNoteListChanged(notes: List<NoteEntity>) {
        refreshReminders(notes)
    }

    /**
     * Night mode always uses page_bg_main. Otherwise the background follows the note colour.
     */
    override fun getPageBgColor(): Int {
        val colorRes = if (!AppSettings.isNightMode(this)) {
            NoteColorMapper.getColorBgRes(note.noteColor)
        } else {
            CalendarViewR.color.page_bg_main
        }
        return ContextUtils.getColor(this, colorRes)
    }

    /**
     * Cancelling turns the sync tips off through AppPrefs. Confirming opens MainActivity with the
     * TAB_MORE bar type in a "bundle" extra.
     */
    override fun onShowSyncTips() {
        SyncTipsDialog.INSTANCE.showSyncTips(this, object : ActionCallback {
            override fun onCancel() {
                super.onCancel()
                AppPrefs.setShowSyncTips(this@BaseEditActivity, false)
            }

            override fun onConfirm() {
                val mainIntent = Intent(this@BaseEditActivity, MainActivity::class.java)
                val bundle = Bundle()
                bundle.putString("bar_type", MainActivity.BottomTab.TAB_MORE.name)
                mainIntent.putExtra("bundle", bundle)
                startActivity(mainIntent)
                super.onConfirm()
            }

            override fun onDismiss() {
                super.onDismiss()
            }
        }, false)
    }

    /**
     * Reads the archive flag and computes sameDay, then loads the note, registers the receiver and
     * keyboard listener, and starts observing reminder notes.
     */
    override fun initViews() {
        initialized = true

        val intent = getIntent()
        fromArchive = intent != null && intent.getBooleanExtra("isArchive", false)

        val now = System.currentTimeMillis()
        // Here a missing CalendarTime defaults to now, unlike onCreate's default of 0, so sameDay
        // is true when no calendar time was passed.
        val calendarTimestamp = getIntent()?.getLongExtra("CalendarTime", now) ?: now
        sameDay = CalendarUtil2.dayOf(ReminderTimeHelper.instance.calendarOf(calendarTimestamp)) ==
            CalendarUtil2.dayOf(ReminderTimeHelper.instance.calendarOf(System.currentTimeMillis()))

        registerReceivers()
        loadNoteFromIntent()
        registerKeyboardListener()

        noteViewModel.reminderNotes.observe(this) {
            onNoteListChanged(it)
        }

        // On API 26 and above the no-op classifier turns off text classification for this
        // activity's text fields.
        if (Build.VERSION.SDK_INT >= 26) {
            val textClassificationManager = getSystemService(TextClassificationManager::class.java)
            textClassificationManager?.setTextClassifier(TextClassifier.NO_OP)
        }
    }

    /**
     * backPressed is set before the pause that follows, so saveNote can delete an emptied note.
     * The checks below are not exclusive, and super.onBackPressed still runs at the end.
     */
    override fun onBackPressed() {
        wasLocked = false
        backPressed = true

        if (entryPoint == EntryPoint.Notification) {
            MainActivity.start(this)
            finish()
        }

        // For the new-user guide, a non-empty note is returned as result -1 with the note in a
        // "bundle" extra.
        val newUserGuide = getIntent()?.getBooleanExtra("new_user_guide", false) == true
        if (newUserGuide && (note.noteTitle.isNotEmpty() || NoteTextHelper.getNormalText(note, false).isNotEmpty())) {
            val result = Intent()
            val bundle = Bundle()
            bundle.putSerializable("item", note)
            result.putExtra("bundle", bundle)
            setResult(-1, result)
        }

        // When "isResult" is set and the note has text, the result becomes 2002 with "isSave".
        // This replaces the earlier result if both apply.
        val hasResult = getIntent()?.getBooleanExtra("isResult", false)
        if ((note.noteTitle.isNotEmpty() || NoteTextHelper.getNormalText(note, false).isNotEmpty()) &&
            hasResult == true
        ) {
            val result = Intent()
            result.putExtra("isSave", true)
            setResult(2002, result)
        }

        // Pages opened from a widget, or from outside the main screen, also start the home screen.
        if (getIntent()?.getBooleanExtra("widget", false) == true) {
            goToHome()
        }

        if (getIntent()?.getBooleanExtra("isNoFromMain", false) == true) {
            goToHome()
            finish()
        }

        super.onBackPressed()
    }

    /**
     * calendarTime is read before super.onCreate, so it is set before the base class builds the
     * page.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        calendarTime = getIntent()?.getLongExtra("CalendarTime", 0L)
        if (calendarTime == 0L) {
            AnalyticsEvents.logNotesPage("detail_show")
        } else {
            AnalyticsEvents.logCalendarPage("detail_show")
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Pairs with registerReceivers in initViews.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(updateReceiver)
    }

    /**
     * Saves first, then sets the flags. wasLocked stays false when leaving for the reminder page,
     * so the lock screen is not shown on return.
     */
    override fun onPause() {
        super.onPause()
        saveNote()
        wasLocked = !reminderShown
        fromReminder = true
        contentChanged = false
    }

    /**
     * A locked note shows the lock screen on resume unless the pause was for the reminder page or
     * for an unlock in progress. Otherwise those flags reset for the next cycle.
     */
    override fun onResume() {
        super.onResume()
        updateView()
        if (note.isLocked && wasLocked && !skipLockCheck) {
            LockActivity.companion.startViewItem(this, note)
        } else {
            reminderShown = false
            skipLockCheck = false
        }

        // A master password set on SetMasterLockActivity appears here, and only then is the
        // requested lock applied.
        val password: CharSequence = PreferenceHelper.getInstance(this).getString("lock", "")
        if (pendingUnlock && password.isNotEmpty()) {
            lockIcon?.visibility = View.VISIBLE
            note.isLocked = true
            pendingUnlock = false
            onShowSyncTips()
        } else {
            pendingUnlock = false
        }
    }

    /**
     * Finds the shared views, binds their clicks, starts the title watcher and focus listener, and
     * fills in the reminder chip.
     */
    override fun setupListeners() {
        rootView = findViewById(R.id.view_root)
        backButton = findViewById(R.id.iv_toolbar_back)
        colorButton = findViewById(R.id.iv_toolbar_color)
        pinButton = findViewById(R.id.iv_toolbar_pined)
        moreButton = findViewById(R.id.iv_toolbar_more)
        titleEdit = findViewById(CalendarViewR.id.tv_title)
        timeText = findViewById(R.id.tv_time_edit)
        lockIcon = findViewById(R.id.iv_lock)
        reminderTipsView = findViewById(R.id.view_reminder_tips)
        closeTipsButton = findViewById(R.id.iv_close_tips)
        lastUncheckText = findViewById(R.id.tv_last_uncheck_time)
        reminderText = findViewById(R.id.tv_reminder)
        calendarIcon = findViewById(R.id.iv_calendar)

        reminderText?.let { textView -> ViewClickHelper.bind(textView) { openReminder() } }
        backButton?.let { imageView -> ViewClickHelper.bind(imageView) { handleBack() } }
        colorButton?.let { imageView -> ViewClickHelper.bind(imageView) { pickColor() } }
        pinButton?.let { imageView -> ViewClickHelper.bind(imageView) { togglePin() } }
        // The keyboard is hidden before the popup opens.
        moreButton?.let { imageView ->
            ViewClickHelper.bind(imageView) {
                getTitleEdit()?.let { KeyboardUtils.hideKeyboard(it) }
                showMoreMenu()
            }
        }
        closeTipsButton?.let { imageView -> ViewClickHelper.bind(imageView) { hideReminderTips() } }

        titleEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                onTitleChanged()
            }
        })
        titleEdit?.onFocusChangeListener = View.OnFocusChangeListener { view, hasFocus ->
            onTitleFocusChanged(view, hasFocus)
        }

        reminderText?.text = DateUtils.formatTime(
            ReminderTimeHelper.instance.resolveReminderTime(note, calendarTime),
            "MM-dd HH:mm"
        )
        reminderText?.backgroundTintList =
            ColorStateList.valueOf(ContextUtils.getColor(this, NoteColorMapper.getReminderColorRes(note.noteColor)))

        // Notes opened from the calendar cannot be pinned
        val pin = pinButton
        if (entryPoint == EntryPoint.AddCalendarCheckList ||
            entryPoint == EntryPoint.AddCalendarNote ||
            entryPoint == EntryPoint.Calendar ||
            (getIntent()?.getBooleanExtra("fromCalendar", false) == true)
        ) {
            pin?.visibility = View.GONE
        }

        // Notes of the calendar view type also hide the pin button, whatever the entry point.
        if (note.noteType == NoteViewType.Calendar) {
            pinButton?.visibility = View.GONE
        }

        // Posted to the field's queue so the title is set after the current pass. setText fires
        // afterTextChanged, but the text equals note.noteTitle, so contentChanged stays false.
        titleEdit?.post { restoreTitle() }
    }

    /**
     * The editable flag is the opposite of the title's focus. focusGained is only ever set to true
     * here.
     */
    private fun onTitleFocusChanged(view: View, hasFocus: Boolean) {
        editableLiveData.value = !hasFocus
        if (hasFocus) {
            focusGained = true
        }
    }

    private fun restoreTitle() {
        titleEdit?.setText(buildHighlightedText(note.noteTitle))
    }

    /**
     * Without a NoteEntity extra, the default note and null originals stay in place. backUpString2
     * is generated once and kept on later loads.
     */
    private fun loadNoteFromIntent() {
        val extra = getIntent().getSerializableExtra("item")
        if (extra is NoteEntity) {
            note = extra
            originalContent = extra.toString()
            originalTitle = note.noteContent
        }

        if (note.backUpString2.isEmpty()) {
            note.backUpString2 = BackupPaths.generate()
        }
    }

    /**
     * Sends the user to the home screen in a new task. A failure to start is logged and otherwise
     * ignored.
     */
    private fun goToHome() {
        try {
            val intent = Intent(Intent.ACTION_MAIN).apply {
                addCategory(Intent.CATEGORY_HOME)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * Redraws the chrome from the note: the status bar, the background tint in day mode, the
     * colour and pin icons, the edit time, the lock icon and the title strike-through.
     */
    @JvmOverloads
    open fun updateView(fromDialog: Boolean? = null) {
        StatusBarHelper.setStatusBarColor(
            this,
            ContextUtils.getColor(
                this,
                if (!AppSettings.isNightMode(this)) {
                    NoteColorMapper.getColorBgRes(note.noteColor)
                } else {
                    CalendarViewR.color.page_bg_main
                }
            ),
            !AppSettings.isNightMode(this)
        )

        // The reminder chip is rebuilt when a default repeat mode exists, or when exactly one of
        // timeReminder and backUpString4 is set.
        if (ReminderTimeHelper.instance.getDefaultRepeatMode(note).isNotEmpty() ||
            (note.backUpString4.isEmpty() && note.hasTimeReminder()) ||
            (!note.hasTimeReminder() && note.backUpString4.isNotEmpty())
        ) {
            updateReminderView()
        }

        if (!AppSettings.isNightMode(this)) {
            rootView?.backgroundTintList =
                ColorStateList.valueOf(ContextCompat.getColor(this, NoteColorMapper.getColorBgRes(note.noteColor)))
        }

        colorButton?.setImageResource(NoteColorMapper.getColorIconRes(note.noteColor))
        if (note.hasTimePined()) {
            pinButton?.setImageResource(R.drawable.ic_note_pin)
        } else {
            pinButton?.setImageResource(R.drawable.ic_edit_unpin)
        }

        val language = LanguageManager.getLanguage(this)
        // The edit time is formatted in the app's chosen language, not the device locale.
        val modifyTime = SimpleDateFormat("MM-dd HH:mm", language.toLocale()).format(note.timeModify)
        timeText?.text = getString(CalendarViewR.string.temp_edit_date, modifyTime)
        lockIcon?.visibility = if (note.isLocked) View.VISIBLE else View.GONE

        if (note.hasTimeChecked()) {
            titleEdit?.let { KeyboardHider.applyStrikeThrough(it) }
        } else {
            titleEdit?.let { KeyboardHider.removeStrikeThrough(it) }
            titleEdit?.setTextColor(ContextUtils.getColor(this, CalendarViewR.color.text_color_main))
        }

        // After a dialog-driven change the strike-through is removed, even for a checked note.
        if (fromDialog == true) {
            titleEdit?.let { KeyboardHider.removeStrikeThrough(it) }
        }

        // The calendar icon is hidden for pages opened from the archive.
        calendarIcon?.visibility = if (!fromArchive && note.hasTimeCalendar()) View.VISIBLE else View.GONE
        Logger.log("noteEntity = $note")
    }

    /**
     * Receives a copy of the note taken before a trash or archive change.
     */
    interface EditListener {
        fun onNoteTrashChanged(note: NoteEntity, isTrash: Boolean)

        fun onNoteArchiveChanged(note: NoteEntity)
    }

    /**
     * Stored statically by the launchers and read by instances to adjust back behaviour and the
     * pin button.
     */
    enum class EntryPoint {
        NoteList,
        AddNote,
        AddCheckList,
        AddCalendarNote,
        AddCalendarCheckList,
        Lock,
        Calendar,
        Notification
    }

    /**
     * Reloads the note by the id held when the broadcast arrives. If the database has no such
     * note, nothing changes. Otherwise the note is adjusted for the action and redrawn.
     */
    inner class UpdateNoteStateReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            val noteId = note.noteId
            AsyncExecutor.runOnIo {
                // The note is reloaded from the database off the main thread; it is applied and
                // the views are refreshed on main.
                val loaded = AppLogger.getInstance(this@BaseEditActivity)
                    .getNoteDao()
                    .loadNoteById(noteId) ?: return@runOnIo

                AsyncExecutor.runOnMain {
                    note = loaded

                    // The alarm and the check concern this note only when its time or id is theirs.
                    if (intent?.action == ContextUtils.buildActionName(this@BaseEditActivity, "alarm_drink") && note.timeReminder == intent.getLongExtra("extra_trigger_time", 0L)) {
                        note.timeReminder = 0L
                    }

                    if (intent?.action == "CheckNote" && (intent.getSerializableExtra("item") as? NoteEntity)?.noteId == note.noteId) {
                        val defaultMode = ReminderTimeHelper.instance.getDefaultRepeatMode(note)
                        // A one-time reminder, or one with no repeat mode, marks the note checked
                        // and clears its reminder. A repeating reminder is moved on with
                        // setReminderState(note, 1, now).
                        if (defaultMode.isEmpty() || defaultMode == RepeatInterval.Once.name) {
                            note.timeChecked = System.currentTimeMillis()
                            note.timeReminder = 0L
                            reminderTipsView?.visibility = View.GONE
                        } else {
                            ReminderTimeHelper.instance.setReminderState(note, 1, System.currentTimeMillis())
                        }
                    }

                    if (intent?.action == "SnoozeNote" || intent?.action == "IgnoreNote") {
                        // Snooze and Ignore take the note from the broadcast. If it is missing or is
                        // another note, the reloaded note stays and no view refresh is made.
                        val item = intent?.getSerializableExtra("item") as? NoteEntity ?: return@runOnMain
                        if (item.noteId != note.noteId) return@runOnMain
                        note = item
                    }

                    updateData()
                    updateView()
                }
            }
        }
    }

    /**
     * These statics are shared by every editor instance, and the most recent launch sets them.
     */
    companion object {
        var listener: EditListener? = null
        var entryPoint: EntryPoint = EntryPoint.AddNote

        @JvmStatic
        @JvmOverloads
        fun launchEditor(
            activity: Activity?,
            entryPoint: EntryPoint,
            note: NoteEntity,
            listener: EditListener? = null,
            notFromMain: Boolean? = null
        ) {
            val clazz = when {
                // LockActivity is chosen for a locked note when a password exists, unless the
                // entry point is Lock. A checklist opens the checklist editor, and anything else
                // opens the note editor.
                entryPoint != EntryPoint.Lock && activity != null && SecurityStore.getPassword(activity).isNotEmpty() && note.isLocked -> LockActivity::class.java
                note.isCheckList -> EditCheckListActivity::class.java
                else -> EditNoteActivity::class.java
            }
            this.entryPoint = entryPoint
            // A null listener leaves the earlier one in place.
            listener?.let { this.listener = it }
            val intent = Intent(activity, clazz).apply {
                putExtra("item", note)
                if (entryPoint == EntryPoint.AddCalendarNote || entryPoint == EntryPoint.AddCalendarCheckList) {
                    putExtra("CalendarTime", CalendarFragment.currentTime())
                }
                if (notFromMain == true) {
                    putExtra("isNoFromMain", true)
                }
            }
            activity?.startActivity(intent)
        }

        @JvmStatic
        @JvmOverloads
        fun launchEditorWithOptions(
            activity: Activity?,
            entryPoint: EntryPoint,
            note: NoteEntity,
            listener: EditListener? = null,
            widget: Boolean? = null,
            fromCalendar: Boolean? = null,
            requestCode: Int? = null,
            isArchive: Boolean? = null,
            calendarTime: Long = System.currentTimeMillis(),
            fromToolbar: Boolean? = null
        ) {
            // Picks the target activity with the same rule as launchEditor.
            val clazz = when {
                entryPoint != EntryPoint.Lock && activity != null && SecurityStore.getPassword(activity).isNotEmpty() && note.isLocked -> LockActivity::class.java
                note.isCheckList -> EditCheckListActivity::class.java
                else -> EditNoteActivity::class.java
            }
            this.entryPoint = entryPoint
            listener?.let { this.listener = it }

            Intent(activity, clazz).apply {
                putExtra("item", note)
                if (fromCalendar == true) {
                    putExtra("fromCalendar", true)
                    putExtra("CalendarTime", calendarTime)
                }
                if (widget == true) {
                    putExtra("widget", widget)
                }
                // For calendar entry points this CalendarTime replaces the value set by
                // fromCalendar above, because the later putExtra wins.
                if (entryPoint == EntryPoint.AddCalendarNote ||
                    entryPoint == EntryPoint.AddCalendarCheckList ||
                    entryPoint == EntryPoint.Calendar
                ) {
                    putExtra("CalendarTime", CalendarFragment.currentTime())
                }
                // Request codes 1000 and 1001 add "isResult", and 200 adds "new_user_guide",
                // before starting for a result. The !! cannot throw because the equality test has
                // already matched. Only the plain start adds the archive and toolbar extras.
                if (requestCode == 1001 || requestCode == 1000) {
                    putExtra("isResult", true)
                    activity?.startActivityForResult(this, requestCode!!)
                } else if (requestCode == 200) {
                    putExtra("new_user_guide", true)
                    activity?.startActivityForResult(this, requestCode!!)
                } else {
                    if (isArchive == true) {
                        putExtra("isArchive", true)
                    }
                    if (fromToolbar != null) {
                        putExtra("isFromToolbar", fromToolbar)
                    }
                    activity?.startActivity(this)
                }
            }
        }
    }
}
