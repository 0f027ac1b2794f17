/*
 * Hosts three bottom tabs (notes, calendar, more) as fragments in one container, switching between
 * them by hiding and showing, and finding them again by tag after the activity is recreated. At
 * start it resumes an unfinished backup sync, rebuilds the in-memory reminder list and foreground
 * service state on every change to the notes LiveData, and forwards event-bus messages to widget
 * updates. Results from other screens lead to undo snackbars for archive or delete, and request
 * 200 leads into a guide dialog or the sync tips and rating flow. onResume moves overdue repeating
 * reminders forward and may show sync tips, which always go through a 500 ms delay that is dropped
 * if the activity paused meanwhile. setupListeners shows whatever currentTab holds when it runs,
 * so the tab read from the intent in initViews takes effect only if initViews has run first.
 */
package notes.notepad.checklist.calendar.todolist.notebook.page

import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus
import java.text.SimpleDateFormat
import app.reminder2.ReminderHelper
import app.backup.BackupHelper
import callback.ActionCallback
import app.callback.ResultCallback
import common.ViewClickHelper
import app.reminder3.ReminderStore
import app.calendar.CalendarFragment
import app.contextutil.ContextUtils
import app.dialog2.GuideNoteDialog
import app.dialog2.SyncTipsDialog
import app.more.MoreFragment
import app.netstatus.NetErrorReceiver
import app.note.NoteEntity
import app.note.ui.NoteFragment
import app.rate.RateChecker
import app.reminder.ReminderTimeHelper
import app.widget.WidgetUtil
import prefs.AppPrefs
import settings.AppSettings.instance as AppSettings
import data.NoteItem as NoteListModel
import data.NoteSettings
import notes.notepad.checklist.calendar.todolist.notebook.datalib.AppDatabase
import debug.AdDebugConfig
import executor.AsyncExecutor
import language.LanguageManager
import language.toLocale
import listener.PreferenceStore
import logging.DebugLogger
import logging.Logger
import notes.NoteState
import notes.NoteViewType
import notes.support.SnackbarHelper
import notes.support.SnackbarHelper.SnackbarCallback
import notes.notepad.checklist.calendar.todolist.notebook.R
import notes.notepad.checklist.calendar.todolist.notebook.keepalive.foreground_service.ForegroundService
import notes.notepad.checklist.calendar.todolist.notebook.page.activity.LanguageActivity
import c2.FileManagerHelper
import support.PreferenceHelper
import support.StorageUtils
import tipdialog.TipPreferences
import ui.BaseActivity
import ui.viewmodel.NoteViewModel
import ui.viewmodel.ViewModelFactory

class MainActivity : BaseActivity(R.layout.activity_main), PreferenceStore {


    /**
     * Entry point used by other screens; the extras it writes are read back by setupListeners to
     * show the undo snackbar.
     */
    companion object Launcher {

        /**
         * 启动主界面
         * @param activity 上下文
         * @param noteEntity 可选的笔记实体，用于撤销操作
         * @param state 可选的笔记状态，区分撤销归档或删除
         */
        @JvmStatic
        @JvmOverloads
        fun start(activity: Activity, noteEntity: NoteEntity? = null,state: NoteState? = null) {
            // When the language screen applies, it is started instead of this activity, and the
            // note and state passed here are not used on that path.
            // Once a language is chosen the language screen is not shown again, so it cannot loop
            // back here.
            if(!AppPrefs.isLanguageSelected(activity) && LanguageActivity.Companion.shouldShowAd(activity)){
                LanguageActivity.Companion.start(activity)
            }else{
                // The state extra is written only together with a note, so passing a state with a
                // null note opens the screen without any undo snackbar.
                val intent = Intent(activity, MainActivity::class.java)
                // 主要用于撤销操作，包含了 NoteEntity 和笔记状态
                if (noteEntity != null) {
                    intent.putExtra("item", noteEntity)
                    // A null state stores a null string, and setupListeners then shows no snackbar
                    // even though a note was passed.
                    intent.putExtra("state", state?.name)
                }
                activity.startActivity(intent)
            }

        }
    }

    /**
     * The constant names double as fragment tags in showFragmentTab and as the saved-state value
     * read by onRestoreInstanceState, so renaming one stops an existing fragment or saved tab from
     * being matched.
     */
    enum class BottomTab {
        TAB_NOTE, TAB_CALENDAR, TAB_MORE
    }

    /**
     * Tab icons are looked up in setupListeners and stay null before that; every use goes through
     * safe calls, so calls made earlier do nothing.
     */
    private var tabNoteIcon: AppCompatImageView? = null
    private var tabCalendarIcon: AppCompatImageView? = null
    private var tabMoreIcon: AppCompatImageView? = null

    /**
     * Bottom bar group used as the anchor for every undo snackbar and toggled by
     * setBottomBarHidden.
     */
    private var bottomBar: Group? = null
    /**
     * Set from the boolean "state" extra of results 101 and 104; only when it is true does the
     * matching undo run.
     */
    private var hasStateResult = false
    /**
     * Set in onPause and cleared in onResume; showSyncTipsIfNeeded also clears it when it drops a
     * delayed sync tips call.
     */
    var wasPaused = false
    // 是否需要显示同步引导
    private var needsSyncTips = false
    /**
     * Mirrors the "sync_state_tips" bus value; the undo snackbars post false while shown, so
     * notifySyncSuccess does nothing until they are dismissed.
     */
    private var syncSuccess = true
    /**
     * Registered in initViews for the in-app "sync_success" action and unregistered in onDestroy,
     * so both must stay paired.
     */
    private val netErrorReceiver = NetErrorReceiver()
    /**
     * Written only by initViews, from the intent, and by showFragmentTab, which updates it before
     * building the transaction.
     */
    var currentTab = BottomTab.TAB_NOTE
        private set

    /**
     * Each fragment reference is null until its tab is first shown or until showFragmentTab finds
     * the restored instance by tag.
     */
    var noteFragment: NoteFragment? = null
        private set
    var calendarFragment: CalendarFragment? = null
        private set
    var moreFragment: MoreFragment? = null
        private set

    /**
     * The view model is built lazily on first use with the note DAO from the shared database.
     */
    private val noteViewModel: NoteViewModel by viewModels {
        ViewModelFactory(AppDatabase.getInstance(this).noteDao())
    }



    /**
     * Called once the permission result is handled and the guide is skipped; it clears
     * needsSyncTips, but onShowSyncTips sets it true again, so it ends true whenever sync tips are
     * enabled.
     */
    private fun finishSetup() {
        needsSyncTips = false
        TipPreferences.setFirstWeekTip(true)
        TipPreferences.setFirstDayTip(true)
        // 检查是否需要弹出评分
        RateChecker.instance.checkAndShow(this)

        // The two checks differ only in the first-time flag, so with sync tips enabled exactly one
        // of them runs, and only the first-time branch clears that flag.
        if (AppPrefs.isSyncTipEnabled(this) && !AppPrefs.isFirstSyncTip(this)) {
            onShowSyncTips()
        }

        if (AppPrefs.isSyncTipEnabled(this) && AppPrefs.isFirstSyncTip(this)) {
            onShowSyncTips()
            AppPrefs.setFirstSyncTip(this, false)
        }
    }


    /**
     * 检查版本号，旧版本时重置标记
     */
    private fun checkVersionUpgrade() {
        // Reads the stored version number and compares it to a fixed threshold.
        val prefs = AppPrefs
        val lastVersion = prefs.getLastVersion(this)
        
        // 版本号低于 22 时重置标记
        if (lastVersion < 22) {
            // For example a stored version of 21 resets the flag, while 22 or higher leaves it
            // untouched.
            prefs.setLegacyFlag(this, false)
        }
    }


    /**
     * 初始化数据，处理Intent的bundle，注册监听
     */
    override fun initViews() {
        // Settings are initialized before any other step, since reminder and permission checks
        // below read them.
        AppSettings.initialize(this)
        
        // 版本升级处理
        checkVersionUpgrade()
        // Low free space marks sync tips as pending, which keeps onResume from showing the rating
        // prompt on top of the storage dialog.
        if (StorageUtils.getAvailableSpace() < 30f) {
            needsSyncTips = true
            FileManagerHelper.showLowStorageDialog(this)
        }

        // 启动时检查上次同步是否完成
        val syncSucceeded = PreferenceHelper.get(this)
            .getBoolean("sync_is_success", true)
        // The key defaults to true when absent, so only a sync that was started and never reported
        // a result leaves it false and causes a retry here.
        if (!syncSucceeded) {
            AsyncExecutor.launchIo {
                val startTime = System.currentTimeMillis()
                // The false value is written again before syncing so that, if the process dies
                // mid-sync, the next start retries.
                PreferenceHelper.get(this@MainActivity)
                    .put("sync_is_success", false)
                BackupHelper.sync(
                    this@MainActivity,
                    object : ResultCallback<Int> {
                        override fun onResult(result: Int) {
                            // Any result removes the key, whatever the returned number is, so the
                            // next start reads the default true and skips the retry.
                            PreferenceHelper.get(this@MainActivity)
                                .remove("sync_is_success")
                            // Debug builds show the sync duration in seconds, for example 2500 ms
                            // becomes 2.5.
                            if (!AdDebugConfig.isRelease()) {
                                AsyncExecutor.launchMain {
                                    Toast.makeText(
                                        this@MainActivity,
                                        "数据同步耗时：${(System.currentTimeMillis() - startTime) / 1000f}秒",
                                        Toast.LENGTH_LONG
                                    ).show()
                                }
                            }
                        }
                    }
                )
            }
        }



        // 处理底栏 Tab 参数
        val bundle = intent.getBundleExtra("bundle")
        // An optional tab name passed in by the caller under "bundle"/"bar_type"; without it
        // currentTab keeps its default, the notes tab.
        val tabType = bundle?.getString("bar_type")
        if (tabType != null) {
            // valueOf needs the exact constant name; each branch maps a tab to itself, so the
            // result equals the parsed value.
            currentTab = when (BottomTab.valueOf(tabType)) {
                BottomTab.TAB_NOTE -> BottomTab.TAB_NOTE
                BottomTab.TAB_CALENDAR -> BottomTab.TAB_CALENDAR
                BottomTab.TAB_MORE -> BottomTab.TAB_MORE
            }
        }


        // Each emission of all notes rebuilds the reminder list from scratch, so removed or
        // changed notes do not leave stale entries.
        val listObserver = Observer { list: List<NoteEntity> ->
            ReminderStore.INSTANCE.reminders.clear()
            // The foreground service check runs on its own database count, not on the list passed
            // in.
            checkReminderLiveState()
            for (noteEntity in list) {
                // Only future reminder times are kept; a time of 0 or one already passed is left
                // out, for example now plus one minute is kept.
                if (noteEntity.getTimeReminder() > System.currentTimeMillis()
                ) {
                    ReminderStore.INSTANCE.reminders.add(noteEntity)
                }
            }

            // The alarm is scheduled after the list is complete, from whatever the shared reminder
            // store now holds.
            ReminderHelper.getInstance().scheduleAlarm(this@MainActivity)
        }

        // Bound to this activity's lifecycle, so updates stop when it is destroyed and the latest
        // list is delivered on start.
        noteViewModel.allNotes.observe(this, listObserver)



        // Sync state listener
        LiveEventBus.get("sync_state_tips", Boolean::class.java).observe(
            this
        ) { b: Boolean? ->
            syncSuccess = b ?: true
        }

        // Widget update listener
        LiveEventBus.get("update_widget", NoteEntity::class.java).observe(
            this
        ) { noteEntity: NoteEntity? ->
            if (noteEntity != null) {
                // Widgets showing this note are refreshed; a null payload is only logged.
                DebugLogger.d("BackupHelper", "update widget $noteEntity")
                WidgetUtil.refreshWidgetsForNote(this, noteEntity)
            } else {
                DebugLogger.d("BackupHelper", "update widget is null")
            }
        }

        // Widget delete listener
        LiveEventBus.get("delete_widget", NoteEntity::class.java).observe(
            this
        ) { noteEntity: NoteEntity? ->
            if (noteEntity != null) {
                DebugLogger.d("BackupHelper", "delete widget")
                // Widgets tied to the deleted note are removed; a null payload is only logged.
                WidgetUtil.removeWidgetsForNote(this, noteEntity)
            } else {
                DebugLogger.d("BackupHelper", "delete widget is null")
            }
        }

        // Register receiver for sync_success
        val filter = IntentFilter()
        filter.addAction("sync_success")
        // Not exported, so only broadcasts from inside the app reach it, such as the
        // package-scoped one sent by notifySyncSuccess.
        ContextCompat.registerReceiver(this, netErrorReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }
    /**
     * Counts reminders on the IO thread, then starts or stops the foreground service on the main
     * thread.
     */
    private fun checkReminderLiveState() {
        AsyncExecutor.launchIo {
            val dao = AppDatabase.getInstance(this@MainActivity).noteDao()
            val count = dao.loadReminderCount()

            // Switch to the main thread for foreground service logic
            AsyncExecutor.launchMain {
                // With reminders present the service starts only if the live reminder setting is
                // on and notifications are enabled; otherwise it is neither started nor stopped.
                if (count > 0) {
                    if (AppSettings.isNoteReminderLive(this@MainActivity) &&
                        NotificationManagerCompat.from(this@MainActivity).areNotificationsEnabled()
                    ) {
                        ForegroundService.start(this@MainActivity)
                    }
                } else {
                    // With no reminders the service is stopped regardless of settings.
                    ForegroundService.stop(this@MainActivity)
                }
            }
        }
    }

    /**
     * Dispatches by request code: 0 shows sync tips, 101 and 104 undo bulk or single state
     * changes, 1 saves an edited note and 200 handles the permission result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request 0 shows sync tips whatever the result code is.
        if (requestCode == 0) {
            onShowSyncTips()
        }

        // 批量操作返回，用于撤销操作
        val resultOk = 102
        if (requestCode == 101 && resultCode == resultOk) {
            hasStateResult = data != null && data.getBooleanExtra("state", false)
            if (hasStateResult) {
                // The notes tab's current filter type is used as the state to apply to the
                // selected notes.
                val state = noteFragment?.getNoteFilterType()
                if (state != null) {
                undoBulkNoteState(state)
            }
        }
    }

        // 单条笔记操作返回，用于撤销操作
        if (requestCode == 104 && resultCode == resultOk) {
            hasStateResult = data != null && data.getBooleanExtra("state", false)
            if (hasStateResult) {
                // The calendar tab supplies the state applied to its selected note.
                val state = calendarFragment?.getNoteType()
                if (state != null) {
                    undoSingleNoteState(state)
                }
            }
        }

        if (requestCode == 1) {
            // The returned note is saved whatever the result code, as long as the extra holds a
            // NoteEntity.
            val noteEntity = data?.getSerializableExtra("item") as? NoteEntity
            if (noteEntity != null) {
                noteViewModel.update(this, noteEntity)
            }
        }

        if (requestCode == 200) {
            // Only a successful result with permission granted continues; other results do nothing
            // here.
            if (resultCode == RESULT_OK && AppSettings.isGranted(this)) {
                needsSyncTips = true
                TipPreferences.setFirstDayTip(false)
                TipPreferences.setFirstWeekTip(false)
                
                AsyncExecutor.launchIo {
                    // Calendar notes are counted on the IO thread; the dialog and setup run on the
                    // main thread.
                    val noteCount = AppDatabase.getInstance(this@MainActivity).noteDao()
                        .countByType(NoteViewType.Calendar)
                    AsyncExecutor.launchMain {
                        if (noteCount != 0) {
                            finishSetup()
                        } else {
                            // && binds tighter than ||, so the force-guide debug flag alone shows
                            // the dialog even if guides were shown or another tab is open.
                            if (!AppPrefs.isNoteGuideShown(this@MainActivity)
                                && !AppPrefs.isCalendarGuideShown(this@MainActivity)
                                && currentTab == BottomTab.TAB_NOTE
                                || AdDebugConfig.isForceGuide()
                            ) {
                                // The force flag is cleared first so a forced guide appears only
                                // once.
                                AdDebugConfig.setForceGuide(false)

                                GuideNoteDialog.show(this@MainActivity, object : ActionCallback {
                                    override fun onConfirm() {
                                        super.onConfirm()
                                        // Any note passed with the result is stored as pending
                                        // before switching to the calendar tab, where it can be
                                        // picked up.
                                        val bundle = data?.getBundleExtra("bundle")
                                        val noteEntity =
                                            bundle?.getSerializable("item") as? NoteEntity
                                        NoteSettings.setPendingNote(noteEntity)
                                        setTab(BottomTab.TAB_CALENDAR)
                                    }


                                })
                            } else {
                                finishSetup()
                            }
                        }
                    }
                }
            }
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 批量归档/删除，并提供撤销
     */
    private fun undoBulkNoteState(noteState: NoteState) {
        // Takes the notes to change from the notes tab; the cast requires a non-null ArrayList of
        // NoteListModel.
        val noteEntities = noteFragment?.getArchivedNotes() as ArrayList<NoteListModel>
        val unchangedNotes = ArrayList<NoteListModel>()
        for (noteEntity in noteEntities) {
            // A NoteListModel is built from each note before its state, reminder and pin are
            // changed, and these are what the undo writes back.
            unchangedNotes.add(NoteListModel(noteEntity))
            noteEntity.setNoteState(noteState)
            noteEntity.setTimeReminder(0)
            noteEntity.setTimePined(0)
            // Notifications are cancelled by the note id cut to Int, the same id used for their
            // posting.
            ContextUtils.cancelNotification(this, noteEntity.getNoteId().toInt())
            WidgetUtil.refreshWidgetsForNote(this, noteEntity)
        }

        // All changed notes are saved in one call after the loop.
        noteViewModel.updateList(this, noteEntities)
        val tagRes = if (noteState == NoteState.Archive) R.string.note_archived else R.string.note_deleted
        val tag = resources.getString(tagRes)
        val main = resources.getString(R.string.undo)
        SnackbarHelper.showSnackbar(
            this,
            bottomBar,
            tag,
            main,
            object : SnackbarCallback {
                // Snackbar show
                override fun onShown() {
                    // Hiding the add button keeps new notes from being added while the undo is
                    // offered.
                    noteFragment?.getAddButton()?.visibility = View.GONE

                    // Posting false sets syncSuccess false here, so notifySyncSuccess waits until
                    // the snackbar is dismissed.
                    LiveEventBus.get<Boolean>("sync_state_tips").post(false)
                }

                override fun onActionClick() {
                    // The earlier values are saved silently, then widgets and the note list are
                    // refreshed to show them.
                    noteViewModel.updateList(
                        this@MainActivity,
                        unchangedNotes,
                        silent = true,
                    )
                    WidgetUtil.refreshWidgetsForNotes(this@MainActivity, unchangedNotes)
                    noteFragment?.updateData()
                }

                // Snackbar hide
                override fun onDismiss() {
                    // The add button returns only when the notes tab is not in selection mode.
                    if (noteFragment != null && noteFragment?.isSelectionActive() == false) {
                        noteFragment?.getAddButton()?.visibility = View.VISIBLE
                    }

                    // Both flags go back to true so held sync status and tips can appear again.
                    LiveEventBus.get<Boolean>("sync_state_tips").post(true)
                    LiveEventBus.get<Boolean>("show_sync_tips").post(true)
                }
            })
    }


    /**
     * Same flow as the bulk undo for the single note selected in the calendar tab; the model
     * holding the earlier values is built before the null check.
     */
    private fun undoSingleNoteState(noteState: NoteState) {
        val noteEntity = calendarFragment?.getSelectedNote()
        val unchangedNote = NoteListModel(noteEntity)
        if (noteEntity != null) {
            noteEntity.setNoteState(noteState)
            noteEntity.setTimeReminder(0)
            // 刷新 Widget
            WidgetUtil.refreshWidgetsForNote(this, noteEntity)
            noteViewModel.update(this, noteEntity)
            // Notification cancelling uses the note id cut to Int.
            ContextUtils.cancelNotification(this, noteEntity.getNoteId().toInt())
        }

        val tagRes = if (noteState == NoteState.Archive) R.string.note_archived else R.string.note_deleted
        val tag = resources.getString(tagRes)
        SnackbarHelper.showSnackbar(
            this, bottomBar, tag, getString(R.string.undo),
            object : SnackbarCallback {
                override fun onShown() {
                    // Hide the calendar's add button while the snack shows

                    calendarFragment?.getAddButtonView()?.visibility = View.GONE

                    LiveEventBus.get<Boolean>("sync_state_tips").post(false)
                }

                override fun onActionClick() {
                    // Undo saves the earlier values silently and refreshes the widgets for that
                    // note.
                    noteViewModel.update(this@MainActivity, unchangedNote, silent = true)
                    WidgetUtil.refreshWidgetsForNote(this@MainActivity, unchangedNote)
                }

                override fun onDismiss() {
                    LiveEventBus.get<Boolean>("sync_state_tips").post(true)
                    LiveEventBus.get<Boolean>("show_sync_tips").post(true)
                    // The calendar's add button comes back only while its selection bar is hidden.
                    if (calendarFragment != null && calendarFragment?.isBottomBarVisible == false) {
                        calendarFragment?.getAddButtonView()?.visibility = View.VISIBLE
                    }
                }
            })
    }

    // Reset sync state to avoid duplicate display when reopening the page
    private fun resetSyncResult() {
        // Clearing the pending sync count stops onResume from calling notifySyncSuccess again.
        moreFragment?.needUpdateSyncText = null
    }

    /**
     * Only configuration changes the manifest declares as handled reach this method; recreating
     * rebuilds the views, and the tab comes back through onSaveInstanceState.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // 配置变化时重建 Activity
        recreate()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in initViews.
        unregisterReceiver(netErrorReceiver)
    }

    override fun onPause() {
        super.onPause()

        // 标记暂停状态
        wasPaused = true
    }

    // The tab shown is saved under the name onRestoreInstanceState reads back.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stored under "selectedTab", the key read in onRestoreInstanceState.
        outState.putString("selectedTab", currentTab.name)
    }

    // 从系统杀死时保持 Tab 选中状态
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // An unknown saved name makes valueOf throw; it is reported and the current tab stays as
        // it is.
        try {
            val tabName = savedInstanceState.getString("selectedTab")
            if (tabName != null) {
                val tab = BottomTab.valueOf(tabName)
                setTab(tab)
            }
        } catch (e: Exception) {
            Logger.report(e)
        }
    }

    override fun onResume() {
        super.onResume()

        // 重置暂停标记
        wasPaused = false

        // A non-null pending count means a sync finished while away, so the sync result is shown
        // now.
        if (moreFragment?.needUpdateSyncText != null) notifySyncSuccess()


        val prefs = AppPrefs
        // Same exclusive pair as in finishSetup, gated also by the first-day tip flag, which
        // finishSetup sets true and request 200 sets false.
        if (prefs.isSyncTipEnabled(this) && !prefs.isFirstSyncTip(this) && TipPreferences.getFirstDayTip()) {
            onShowSyncTips()
        }

        if (prefs.isSyncTipEnabled(this) && prefs.isFirstSyncTip(this) && TipPreferences.getFirstDayTip()) {
            onShowSyncTips()
            prefs.setFirstSyncTip(this, false)
        }

        // The "sync_pause" key acts as a one-shot signal: its presence refreshes all widgets once,
        // then it is removed.
        if (PreferenceHelper.get(this).getInt("sync_pause", -1) != -1) {
            WidgetUtil.refreshAllWidget(this)
            PreferenceHelper.get(this).remove("sync_pause")
        }

        // 检查是否需要弹出评分
        if (!needsSyncTips) {
            RateChecker.instance.checkAndShow(this)
        }

        // Overdue reminders are read and fixed on the IO thread; each fixed note is saved through
        // the view model.
        AsyncExecutor.launchIo {

            val invalidReminders = AppDatabase.getInstance(this@MainActivity).noteDao()
                .loadInvalidReminder()
            for (noteEntity in invalidReminders) {
                // The reminder state is reset with fixed arguments before a new time is chosen.
                ReminderTimeHelper.instance.setReminderState(noteEntity, -1, 0)
                val hasRepeat = ReminderTimeHelper.instance.hasRepeat(noteEntity)
                if (hasRepeat) {
                    val isMonthly = ReminderTimeHelper.instance.isMonthlyRepeat(noteEntity)
                    if (isMonthly) {
                        noteEntity.setTimeReminder(
                            ReminderTimeHelper.instance.nextRepeatTime(
                                noteEntity,
                                false
                            )
                        )
                    } else {
                        // Adds intervals to the stored time until it is in the future. For example,
                        // a 24 h interval moves 09:00 to 09:00 on a later day. The interval is read
                        // again each step, since a custom weekly one depends on the day reached.
                        // Monthly repeats use nextRepeatTime instead, since months differ in length.
                        val now = System.currentTimeMillis()
                        do {
                            val interval = ReminderTimeHelper.instance.getRepeatIntervalMillis(noteEntity, false)
                            noteEntity.setTimeReminder(noteEntity.getTimeReminder() + interval)
                        } while (interval > 0 && noteEntity.getTimeReminder() <= now)
                    }
                    // Each moved repeating reminder is added to the store and the alarm is
                    // rescheduled immediately.
                    ReminderStore.INSTANCE.reminders.add(noteEntity)
                    ReminderHelper.getInstance().scheduleAlarm(this@MainActivity)
                } else {
                    // A one-off overdue reminder is cleared instead of moved.
                    noteEntity.setTimeReminder(0)
                }
                noteViewModel.update(this@MainActivity, noteEntity)
            }
        }
    }

    /**
     * The dialog shows only if no onPause has gone unmatched by onResume since the delayed call
     * was posted; otherwise the call is dropped and the flag cleared.
     */
    private fun showSyncTipsIfNeeded() {
        if (!wasPaused) DefaultSyncTips() else wasPaused = false
    }



    /**
     * Declining turns sync tips off in preferences for good; accepting opens the More tab before
     * the base handler runs.
     */
    private fun DefaultSyncTips() {
        SyncTipsDialog.INSTANCE.showSyncTips(
            this, object : ActionCallback {
                override fun onNegative() {
                    super.onNegative()
                    AppPrefs.setSyncTipEnabled(this@MainActivity, false)
                }

                override fun onPositive() {
                    setTab(BottomTab.TAB_MORE)
                    super.onPositive()
                }


            }, false
        )
    }

    /**
     * 同步完成后更新同步时间与界面状态，并广播数量
     */
    fun notifySyncSuccess() {
        // Does nothing while syncSuccess is false, for example while an undo snackbar is showing.
        if (syncSuccess) {
            val langCode = LanguageManager.getLanguage(this)
            val locale = langCode.toLocale()
            // Time is formatted as month-day and hour:minute in the locale of the app's chosen
            // language.
            val dateFormat = SimpleDateFormat("MM-dd HH:mm", locale)
            val time = dateFormat.format(System.currentTimeMillis())
            PreferenceHelper.get(this)
                .put("last_sync_time", time)
            // Scoped to this package and received by the not-exported receiver registered in
            // initViews, carrying the pending sync count.
            val intent = Intent("sync_success").setPackage(packageName)
            intent.putExtra("count", moreFragment?.needUpdateSyncText)
            sendBroadcast(intent)
            moreFragment?.syncIcon?.clearAnimation()
            // The More tab's sync views are updated directly; each call is skipped if that
            // fragment was never created.
            moreFragment?.accountSyncTimestamp?.text = resources.getString(R.string.last_sync, time)
            moreFragment?.accountSyncTimestamp?.setTextColor(Color.parseColor("#7A7F84"))
            moreFragment?.syncIcon?.isEnabled = true
            moreFragment?.logOut?.isEnabled = true

            // After two seconds the pending count is cleared so later resumes do not repeat this
            // update.
            tabMoreIcon?.postDelayed({ resetSyncResult() }, 2000L)
        }
    }

    /**
     * 撤销操作，显示提示文案
     *
     * @param noteEntity 需要恢复的Note
     */
    private fun showUndoSnack(noteEntity: NoteEntity?, noteState: String) {

        val main = resources.getString(R.string.undo)
        // Any state name other than Archive is shown as deleted.
        val tagRes = if (noteState == NoteState.Archive.name) R.string.note_archived else R.string.note_deleted
        val tag = resources.getString(tagRes)

        SnackbarHelper.showSnackbar(
            this,
            bottomBar,
            tag,
            main,
            object : SnackbarCallback {
                override fun onShown() {
                    // 隐藏 Add 按钮防止用户误操作
                    noteFragment?.getAddButton()?.visibility = View.GONE
                    LiveEventBus.get<Boolean>("sync_state_tips").post(false)
                    // Unlike the other undo snackbars, this one also hides sync tips while shown.
                    LiveEventBus.get<Boolean>("show_sync_tips").post(false)
                }

                override fun onActionClick() {

                    if (noteEntity != null) {
                        // The note passed in through start is saved silently and its widgets
                        // refreshed; the list is updated even when no note was passed.
                        noteViewModel.update(this@MainActivity, noteEntity, silent = true)
                        WidgetUtil.refreshWidgetsForNote(this@MainActivity, noteEntity)
                    }
                    noteFragment?.updateData()
                    LiveEventBus.get<Boolean>("sync_state_tips").post(true)
                }

                // Snackbar hide
                override fun onDismiss() {
                    LiveEventBus.get<Boolean>("sync_state_tips").post(true)
                    LiveEventBus.get<Boolean>("show_sync_tips").post(true)
                    // The add button returns only outside selection mode.
                    if (noteFragment != null && noteFragment?.isSelectionActive() == false) {
                        noteFragment?.getAddButton()?.visibility = View.VISIBLE
                    }
                }
            })
    }

    /**
     * Looks up the bottom bar views, attaches tab clicks, shows the initial tab and starts any
     * pending undo snackbar.
     */
    override fun setupListeners() {
        tabNoteIcon = findViewById(R.id.iv_tab_note)
        tabCalendarIcon = findViewById(R.id.iv_tab_calendar)
        tabMoreIcon = findViewById(R.id.iv_tab_more)
        bottomBar = findViewById(R.id.group_bottom_bar)

        tabNoteIcon?.let { v ->
            ViewClickHelper.setOnClick(v) {
                setTab(BottomTab.TAB_NOTE)
            }
        }

        tabCalendarIcon?.let { v ->
            ViewClickHelper.setOnClick(v) {
                setTab(BottomTab.TAB_CALENDAR)
            }
        }

        tabMoreIcon?.let { v ->
            ViewClickHelper.setOnClick(v) {
                setTab(BottomTab.TAB_MORE)
            }
        }

        // force is required because currentTab already equals the tab being shown, and a plain
        // call would return early.
        setTab(currentTab, force = true)

        // 检查撤销操作
        val noteEntity = intent?.getSerializableExtra("item") as? NoteEntity
        val type = intent?.getStringExtra("state")
        if (type != null) {
            showUndoSnack(noteEntity, type)
        }
    }

    /**
     * 更新toolbar状态，设置当前页面
     * @param bottomTabItemType 点击底栏的状态
     * @param force 重复点击还是强制切换
     */
    fun setTab(bottomTabItemType: BottomTab, force: Boolean = false) {
        // Tapping the tab already shown does nothing unless forced.
        if (currentTab == bottomTabItemType && !force) return

        showFragmentTab(bottomTabItemType)

        // 高亮
        when (bottomTabItemType) {
            BottomTab.TAB_NOTE -> {
                tabNoteIcon?.setImageResource(R.drawable.ic_note_choose)
                tabCalendarIcon?.setImageResource(R.drawable.ic_calendar_not_choose)
                tabMoreIcon?.setImageResource(R.drawable.ic_home_more)
            }

            BottomTab.TAB_CALENDAR -> {
                tabNoteIcon?.setImageResource(R.drawable.ic_note_not_choose)
                tabCalendarIcon?.setImageResource(R.drawable.ic_calendar_choose)
                tabMoreIcon?.setImageResource(R.drawable.ic_home_more)
            }

            BottomTab.TAB_MORE -> {
                tabNoteIcon?.setImageResource(R.drawable.ic_note_not_choose)
                tabCalendarIcon?.setImageResource(R.drawable.ic_calendar_not_choose)
                tabMoreIcon?.setImageResource(R.drawable.ic_more_choose)
            }
        }
    }

    /**
     * 展示当前 tab 对应的页面
     * @param tab 当前点击的状态
     */
    private fun showFragmentTab(tab: BottomTab) {
        // currentTab changes before the transaction, so it is updated even if the transaction then
        // fails and is only reported.
        currentTab = tab
        try {
            val transaction = supportFragmentManager.beginTransaction()

            // 恢复系统杀死后的页面
            if (noteFragment == null) {
                val fragment = supportFragmentManager
                    .findFragmentByTag(BottomTab.TAB_NOTE.name)
                if (fragment is NoteFragment) {
                    noteFragment = fragment
                }
            }

            if (calendarFragment == null) {
                val fragment = supportFragmentManager
                    .findFragmentByTag(BottomTab.TAB_CALENDAR.name)
                if (fragment is CalendarFragment) {
                    calendarFragment = fragment
                }
            }

            if (moreFragment == null) {
                val fragment = supportFragmentManager
                    .findFragmentByTag(BottomTab.TAB_MORE.name)
                if (fragment is MoreFragment) {
                    moreFragment = fragment
                }
            }

            // 释放 OnBackPressedCallback 与监听，并隐藏页面
            if (noteFragment != null) {
                // Callbacks and listeners of every tab are removed first, so only the tab shown
                // below has them attached again.
                noteFragment?.getBackPressCallback()?.remove()
                noteFragment?.setListener(null)
                transaction.hide(noteFragment!!)
            }
            if (calendarFragment != null) {
                calendarFragment?.backPressCallback?.remove()
                calendarFragment?.setListener(null)
                transaction.hide(calendarFragment!!)
            }
            if (moreFragment != null) {
                transaction.hide(moreFragment!!)
            }

            // 显示当前页面，复原返回手势
            var backPressCallback: OnBackPressedCallback
            when (tab) {
                BottomTab.TAB_NOTE -> {
                    if (noteFragment == null) {
                        noteFragment = NoteFragment()
                        noteFragment?.setListener(this)
                        transaction.add(
                            R.id.fl_container,
                            noteFragment!!, BottomTab.TAB_NOTE.name
                        )
                    } else {
                        noteFragment?.setListener(this)
                        transaction.show(noteFragment!!)
                    }

                    // The shown tab's callback is registered again, starting disabled, so back
                    // presses reach it only after the fragment enables it.
                    backPressCallback = noteFragment!!.getBackPressCallback()
                    backPressCallback.isEnabled = false
                    onBackPressedDispatcher.addCallback(backPressCallback)
                }

                BottomTab.TAB_CALENDAR -> {
                    if (calendarFragment == null) {
                        val newFragment = CalendarFragment()
                        newFragment.setListener(this)
                        calendarFragment = newFragment
                        transaction.add(
                            R.id.fl_container,
                            calendarFragment!!, BottomTab.TAB_CALENDAR.name
                        )
                    } else {
                        calendarFragment?.setListener(this)
                        transaction.show(calendarFragment!!)
                    }

                    // 处理返回手势
                    backPressCallback = calendarFragment!!.backPressCallback
                    backPressCallback.isEnabled = false
                    onBackPressedDispatcher.addCallback(backPressCallback)
                }

                // The More tab gets no listener and no back callback.
                BottomTab.TAB_MORE -> if (moreFragment == null) {
                    moreFragment = MoreFragment()
                    transaction.add(
                        R.id.fl_container,
                        moreFragment!!, BottomTab.TAB_MORE.name
                    )
                } else {
                    transaction.show(moreFragment!!)
                }
            }

            // commit schedules the change rather than running it at once, so views of a new
            // fragment are not ready right after this call.
            transaction.commit()
        } catch (e: Exception) {
            Logger.report(e)
        }
    }

    /**
     * The tabs call this after an undo has restored notes, so the note list shows them again.
     */
    fun refreshNotes(refresh: Boolean) {
        // Only a true argument reloads the notes tab; false does nothing.
        if (refresh) noteFragment?.updateData()
    }

    override fun onShowSyncTips() {
        // 标记需要显示同步引导，延迟弹出
        needsSyncTips = true
        // Posting on the notes icon delays the dialog by 500 ms; before setupListeners the icon is
        // null and nothing is posted.
        tabNoteIcon?.postDelayed({ showSyncTipsIfNeeded() }, 500L)
    }

    override fun setBottomBarHidden(hidden: Boolean) {
        // GONE also removes the group's views from layout, unlike INVISIBLE.
        bottomBar?.visibility = if (hidden) View.GONE else View.VISIBLE
    }
}
