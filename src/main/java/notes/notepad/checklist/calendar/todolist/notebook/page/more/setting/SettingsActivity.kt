/*
 * Runs the settings screen: it ties each settings row to stored preferences and opens the lock,
 * language, note color, share, privacy policy and notification flows. setupListeners looks up the
 * views, sets their first state and wires the clicks. onResume and refreshSettingsState read the
 * stored values again, so changes made in other activities show up when the user comes back. The
 * reminder-live toggle is shared between its click handler, enableReminderLive and onResume
 * through pendingReminder. Reminder counts are read from the database on a background thread, and
 * the switch and service are then updated on the main thread.
 */
package notes.notepad.checklist.calendar.todolist.notebook.page.more.setting

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.NotificationManagerCompat
import app.analytics.AnalyticsEvents
import executor.AsyncExecutor
import app.contextutil.ContextUtils
import app.dialog2.CommonDialogHelper
import app.dialog2.LanguageDialog
import app.dialog2.NoteColorDialog
import app.dialog2.ReqNotificationDialog
import callback.ActionCallback
import common.ViewClickHelper
import logging.Logger
import database.AppLogger
import ads.consent.ConsentHelper
import language.LanguageManager
import notes.NoteColor
import notes.notepad.checklist.calendar.todolist.notebook.App
import notes.notepad.checklist.calendar.todolist.notebook.R
import notes.notepad.checklist.calendar.todolist.notebook.keepalive.foreground_service.ForegroundService
import notes.notepad.checklist.calendar.todolist.notebook.page.activity.lock.ChangePasswordActivity
import notes.notepad.checklist.calendar.todolist.notebook.page.activity.lock.LockActivity
import notes.notepad.checklist.calendar.todolist.notebook.page.activity.lock.SetMasterLockActivity
import notes.support.NoteColorMapper
import security.SecurityStore
import settings.AppSettings.instance as AppSettings
import support.AppVersionInfo
import support.ShareUtils
import ui.BaseActivity

class SettingsActivity : BaseActivity(R.layout.activity_settings) {

    /**
     * Checked only when the stored reminder-live flag is on and the system reports notifications
     * enabled for the app.
     */
    private var reminderLiveSwitch: SwitchCompat? = null

    // Set once the user was sent to the system notification settings
    private var pendingReminder = false

    private var backButton: AppCompatImageView? = null
    private var defaultColorView: View? = null
    private var defaultColorIcon: ImageView? = null
    private var languageView: View? = null
    private var languageText: AppCompatTextView? = null
    private var setPasswordView: View? = null
    private var setPasswordSwitch: SwitchCompat? = null
    private var darkModeSwitch: SwitchCompat? = null
    private var changePasswordView: View? = null
    private var shareView: View? = null
    private var privacyPolicyView: View? = null

    companion object Launcher {
        fun start(activity: Activity?) {
            val intent = Intent(activity, SettingsActivity::class.java)
            activity?.startActivity(intent)
        }
    }


    /**
     * Left empty because view lookup and initial state are handled in setupListeners.
     */
    override fun initViews() = Unit

    override fun getPageBgColor(): Int {
        return ContextUtils.getColorCompat(this, R.color.page_bg_second)
    }

    /**
     * Every view field is nullable and wired through let, so a view missing from the layout just
     * gets no click handler. The later lookups for version, dark mode and reminder rows are not
     * null-checked that way.
     */
    override fun setupListeners() {

        backButton = findViewById(R.id.iv_toolbar_back)

        defaultColorView = findViewById(R.id.view_default_color)
        defaultColorIcon = findViewById(R.id.iv_default_color)
        languageView = findViewById(R.id.view_language)
        languageText = findViewById(R.id.tv_language)
        setPasswordView = findViewById(R.id.view_set_passwd)
        setPasswordSwitch = findViewById(R.id.sc_set_passwd)
        darkModeSwitch = findViewById(R.id.sc_dark_mode)
        changePasswordView = findViewById(R.id.view_change_passwd)
        shareView = findViewById(R.id.view_share)
        privacyPolicyView = findViewById(R.id.view_privacy_policy)

        reminderLiveSwitch = findViewById(R.id.sc_reminder_live)

        // Both conditions are needed, because the stored flag can stay true after the user turns
        // notifications off in system settings. onResume clears the flag in that case.
        reminderLiveSwitch?.isChecked =
            AppSettings.isNoteReminderLive(this) && NotificationManagerCompat.from(this).areNotificationsEnabled()

        backButton?.let {
            ViewClickHelper.setOnClick(it) {
                onBackPressed()
            }
        }


        defaultColorView?.let {
            ViewClickHelper.setOnClick(it) {
                onDefaultColorClicked()
            }
        }

        languageView?.let {
            ViewClickHelper.setOnClick(it) {
                onLanguageClicked()
            }
        }
        languageText?.text = LanguageManager.getLanguage(this).label

        // A non-empty stored password means a lock is set.
        setPasswordSwitch?.setChecked(SecurityStore.getPassword(this).isNotEmpty())

        darkModeSwitch?.setChecked(
            ContextUtils.isDarkMode(this),
        )

        // Starts setting a new lock when none exists, otherwise starts removing the current one.
        // refreshSettingsState runs right after the launch, before that activity returns. The
        // switch shows the result through the refresh in onResume.
        setPasswordView?.let {
            ViewClickHelper.setOnClick(it) {
                if (SecurityStore.getPassword(this).isEmpty()) {
                    SetMasterLockActivity.start(this, false)
                } else {
                    LockActivity.companion.startRemovePassword(this, true)
                }
                refreshSettingsState()
            }
        }


        changePasswordView?.let {
            ViewClickHelper.setOnClick(it) {
                // Changing the password only applies when one exists, so the click does nothing
                // while the stored password is empty.
                if (SecurityStore.getPassword(this).isEmpty()) {
                    return@setOnClick
                }
                ChangePasswordActivity.companion.start(this)
            }
        }

        shareView?.let {
            ViewClickHelper.setOnClick(it) {
                AnalyticsEvents.logMenuPage("share_click")
                val shareText =
                    resources.getString(
                        R.string.notepad_share_text,
                        resources.getString(R.string.app_name_notepad),
                        "https://share.example/shareApp",
                    )
                ShareUtils.share(this, shareText)
            }
        }

        privacyPolicyView?.let {
            ViewClickHelper.setOnClick(it) {
                val primaryColor = ContextUtils.getColorCompat(this, R.color.colorAccent)
                ConsentHelper.openPolicyActivity(
                    this,
                    getString(R.string.ad_privacy_policy),
                    primaryColor,
                    "feedback@notes.example",
                    ContextUtils.isDarkMode(this),
                )
            }
        }

        val tvVersion = findViewById<TextView>(R.id.tv_version)
        tvVersion.text = AppVersionInfo.getVersionName(this)

        val darkModeView = findViewById<View>(R.id.view_dark_mode)
        // The switch is toggled first and its new state is then read back. A checked switch stores
        // 1 and an unchecked one stores -1, before App.applyUiMode applies the stored mode.
        ViewClickHelper.setOnClick(darkModeView) {
            darkModeSwitch?.toggle()
            val isOn = darkModeSwitch?.isChecked == true
            AppSettings.setUiMode(this, if (isOn) 1 else -1)
            App.applyUiMode(this)
        }


        val reminderLiveRootView = findViewById<View>(R.id.view_reminder_live)
        ViewClickHelper.setOnClick(reminderLiveRootView) {
            // Here enable is the current state, not the target. If it is on, a tips dialog must be
            // confirmed to switch it off, clear the flag and stop ForegroundService; dismissing
            // the dialog changes nothing. If it is off, enableReminderLive takes over.
            val enable = reminderLiveSwitch?.isChecked == true
            if (enable) {
                CommonDialogHelper.showDialogWithButtons(
                    this,
                    R.layout.dialog_reminder_live_tips,
                    object : ActionCallback {
                        override fun onConfirm() {
                            super.onConfirm()
                            // 停用功能
                            reminderLiveSwitch?.isChecked = false
                            AppSettings.setNoteReminderLive(this@SettingsActivity, false)
                            ForegroundService.stop(this@SettingsActivity)
                        }
                    }
                )
            } else {
                enableReminderLive()
            }
        }
    }


    override fun onResume() {
        super.onResume()

        // Refreshes the color icon and password switch, which the lock and color flows may have
        // changed while this screen was paused.
        refreshSettingsState()

        darkModeSwitch?.isChecked = ContextUtils.isDarkMode(this)

        // Nothing changes unless at least one reminder exists (count != 0). For example, the user
        // sent to system settings who returns with notifications still off gets the stored flag
        // reset to false and the switch unchecked. With no reminders, pendingReminder stays set.
        AsyncExecutor.runBackground {
            val hasReminder = AppLogger.database.get(this@SettingsActivity).noteDao().loadReminderCount() != 0
            AsyncExecutor.runOnMain {
                if (hasReminder) {
                    val enable =
                        AppSettings.isNoteReminderLive(this@SettingsActivity)
                                && NotificationManagerCompat.from(this@SettingsActivity).areNotificationsEnabled()

                    if (enable) {
                        reminderLiveSwitch?.isChecked = true
                        // pendingReminder is set only by enableReminderLive before it opens system
                        // settings. Clearing it here starts the service once per trip to settings,
                        // not on every resume.
                        if (pendingReminder) {
                            pendingReminder = false
                            ForegroundService.start(this@SettingsActivity)
                        }
                    } else {
                        AppSettings.setNoteReminderLive(this@SettingsActivity, false)
                        reminderLiveSwitch?.isChecked = false
                    }
                }
            }
        }


    }

    /**
     * Opens the color dialog with the stored default already selected. The chosen color goes to
     * applyDefaultColor.
     */
    private fun onDefaultColorClicked() {
        val currentColor = AppSettings.getDefaultColor(this)
        NoteColorDialog.showDefault(
            this,
            currentColor
        ) { selected ->
            applyDefaultColor(selected)
        }
    }

    private fun onLanguageClicked() {
        LanguageDialog.instance.show(this@SettingsActivity)
    }

    /**
     * The flag is stored as true before the permission check, so onResume sees it on return from
     * system settings. If the permission dialog is dismissed, the flag stays true while the switch
     * stays unchecked, until onResume resets it (this happens only when reminders exist).
     */
    private fun enableReminderLive() {
        AppSettings.setNoteReminderLive(this, true)
        val granted = NotificationManagerCompat.from(this).areNotificationsEnabled()
        if (!granted) {
            ReqNotificationDialog.show(this, object : ActionCallback {
                override fun onConfirm() {
                    super.onConfirm()
                    pendingReminder = true
                    openNotificationSettings()
                }
            })
        } else {
            // Notifications are already allowed, so the switch turns on at once. The foreground
            // service starts only if the database holds at least one reminder.
            reminderLiveSwitch?.isChecked = true
            AsyncExecutor.runBackground {
             val hasReminder =   AppLogger.database.get(this@SettingsActivity).noteDao().loadReminderCount() != 0
                AsyncExecutor.runOnMain {
                    if (hasReminder) ForegroundService.start(this@SettingsActivity)
                }
            }
        }
    }

    /**
     * On Android O and later this uses the public settings action and package extra. Older
     * versions get the plain action string with package and uid extras. FLAG_ACTIVITY_NEW_TASK
     * launches it as a separate task.
     */
    private fun openNotificationSettings() {
        try {
            val intent = Intent().apply {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                    putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                } else {
                    action = "android.settings.APP_NOTIFICATION_SETTINGS"
                    putExtra("app_package", packageName)
                    putExtra("app_uid", applicationInfo.uid)
                }
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            startActivity(intent)
        } catch (e: Exception) {
            Logger.logException(e, tagName)
        }
    }


    /**
     * Reads the default color and password presence from storage again. Called from onResume,
     * applyDefaultColor and the password row click.
     */
    private fun refreshSettingsState() {
        defaultColorIcon?.setImageResource(
            NoteColorMapper.getColorIconRes(AppSettings.getDefaultColor(this))
        )
        setPasswordSwitch?.setChecked(SecurityStore.getPassword(this).isNotEmpty())
    }

    /**
     * The color is saved before the refresh, so the icon shows the new choice straight away.
     */
    private fun applyDefaultColor(color: NoteColor) {
        AppSettings.setDefaultColor(this, color)
        refreshSettingsState()
    }
}
