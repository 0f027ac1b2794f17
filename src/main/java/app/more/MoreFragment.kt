/*
 * Backs the More tab, which shows archive and trash counts from the activity-scoped NoteViewModel,
 * the account and sync row, and entry points to other screens. Sign-in can finish through the
 * activity-result launcher, through LoginHelper's callback, or through a background web login
 * checked in onResume. Each of these ends in updateSyncState, and the launcher and web paths also
 * call startSyncing. startSyncing locks the sync and log-out controls, animates the sync icon and
 * runs BackupHelper.sync in the background while a CountDownTimer polls connectivity. The sync
 * result goes to MainActivity at once, or, when the app is in the background, into
 * needUpdateSyncText and the "sync_pause" preference.
 */
package app.more

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.CountDownTimer
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.viewModelScope
import app.analytics.AnalyticsEvents
import app.backup.BackupHelper
import app.backup.LoginHelper
import app.base.BaseFragment
import callback.ActionCallback
import app.callback.ResultCallback
import common.onClick
import debug.AdDebugConfig
import app.contextutil.ContextUtils
import app.dialog2.CommonDialogHelper
import executor.AsyncExecutor
import activities.ActivityStack
import database.AppLogger
import app.web.WebClient
import prefs.AppPrefs
import settings.AppSettings.instance as AppSettings
import app.rate.RatePreferences
import app.signin.SignInResultContract
import app.signinresult.SignInResult
import app.webstorage.WebStorageUtil
import kotlinx.coroutines.launch
import language.LanguageManager
import language.toLocale
import notes.notepad.checklist.calendar.todolist.notebook.R
import notes.notepad.checklist.calendar.todolist.notebook.FeedbackActivity
import notes.notepad.checklist.calendar.todolist.notebook.debug.DebugActivity
import notes.notepad.checklist.calendar.todolist.notebook.page.MainActivity
import notes.notepad.checklist.calendar.todolist.notebook.page.activity.NoteArchiveActivity
import notes.notepad.checklist.calendar.todolist.notebook.page.activity.trash.NoteTrashActivity
import notes.notepad.checklist.calendar.todolist.notebook.page.activity.widget.WidgetsActivity
import notes.notepad.checklist.calendar.todolist.notebook.page.more.setting.SettingsActivity
import notes.support.NoteColorMapper
import support.FeedbackUtils as FeedbackHelper
import support.NetworkUtils
import support.PreferenceHelper.PreferencesHolder
import tipdialog.SyncGuideDialog
import ui.viewmodel.NoteViewModel
import ui.viewmodel.ViewModelFactory
import java.io.File
import java.text.SimpleDateFormat

class MoreFragment : BaseFragment() {
    /**
     * Owned by the host activity rather than this fragment, so other fragments of the same
     * activity that use the same owner get this NoteViewModel instance; the factory receives a
     * nullable repository because AppLogger.getInstance is called with a safe call.
     */
    private val viewModel: NoteViewModel by viewModels(
        ownerProducer = { requireActivity() },
        factoryProducer = {
            ViewModelFactory(AppLogger.getInstance(requireActivity())?.repository)
        }
    )
    /**
     * The view fields stay null until setupListeners binds them, and every use goes through a safe
     * call, so updates made before binding are silently skipped.
     */
    private var trashCount: AppCompatTextView? = null
    private var archiveCount: AppCompatTextView? = null
    private var accountEmail: AppCompatTextView? = null
    private var accountIcon: AppCompatImageView? = null
    var syncIcon: AppCompatImageView? = null
        private set
    var logOut: View? = null
        private set
    var accountSyncTimestamp: AppCompatTextView? = null
        private set
    /**
     * Starts null and receives the Int result of BackupHelper.sync, either directly when the app
     * is in the background or on the main thread through showSuccessView.
     */
    var needUpdateSyncText: Int? = null
    /**
     * True between onStart and onResume, and cleared again when a sync finishes while the app is
     * in the background.
     */
    var isResuming = false
    private var isLoginDialogShown: Boolean = false
    /**
     * Created on the first startSyncing call and reused afterwards; it is cancelled on a sync
     * result, on lost network and in onDestroyView.
     */
    private var syncingTimer: CountDownTimer? = null
    var loadingDialog: SyncGuideDialog? = null
        private set
    /**
     * Registered in a property initializer because registerForActivityResult must be called before
     * the fragment reaches the started state.
     */
    private val signInLauncher: ActivityResultLauncher<Intent?> =
        registerForActivityResult(SignInResultContract()) { res ->
            onSignInResult(res)
        }
    /**
     * Set when sign-in starts on a non-mobile network; onResume consumes it once and tries a
     * background web login.
     */
    private var needCheckWebLogin = false
    override fun getLayoutId(): Int = R.layout.fragment_more

    override fun setupViews(context: Context) {
        showAd(ContextUtils.getColor(context, R.color.page_bg_second))
        // Both counts are list sizes observed with the fragment as lifecycle owner, so an empty
        // list shows "0".
        viewModel.archivedNotes.observe(this) {
            archiveCount?.text = it.size.toString()
        }
        viewModel.trashNotes.observe(this) {
            trashCount?.text = it.size.toString()
        }
    }

    /**
     * Launching in viewModelScope runs the assignment on the main dispatcher, which setting
     * LiveData.value requires, wherever the sync callback that calls this runs.
     */
    private fun changeColorState() {
        viewModel.viewModelScope.launch {
            NoteColorMapper.selectionModeLive.value = true
        }
    }

    /**
     * Only RESULT_OK moves on to sync; a cancelled or failed sign-in leaves the page unchanged.
     */
    private fun onSignInResult(res: SignInResult) {
        if (res.resultCode == Activity.RESULT_OK) {
            context?.let {
                updateSyncState(it, true)
                startSyncing(it)
            }
        }
    }

    override fun setupListeners(context: Context) {
        // Every nullable view field is assigned here, so this must run before the sync and account
        // methods can change anything on screen.
        accountIcon = findView(R.id.iv_avatar) as AppCompatImageView?
        accountEmail = findView(R.id.tv_email) as AppCompatTextView?
        logOut = findView(R.id.view_logout)
        syncIcon = findView(R.id.iv_sync) as AppCompatImageView?
        trashCount = findView(R.id.tv_trash_count) as AppCompatTextView?
        archiveCount = findView(R.id.tv_archive_count) as AppCompatTextView?
        accountSyncTimestamp = findView(R.id.tv_sync_time) as AppCompatTextView?

        logOut?.onClick {
            showLogOutDialog(context)
        }

        findView<View>(R.id.view_login)?.setOnClickListener {
            startSignIn(context)
        }

        findView<View>(R.id.view_trash)?.onClick {
            NoteTrashActivity.start(activity)
        }
        findView<View>(R.id.view_archive)?.onClick {
            NoteArchiveActivity.start(activity)
        }
        findView<View>(R.id.view_feedback)?.onClick {
            AnalyticsEvents.logMenuPage("feedback_click")
            // The feedback time is stored before the feedback screen opens, and only when the
            // fragment is still attached.
            activity?.let { RatePreferences.setLastFeedbackTime(it, System.currentTimeMillis()) }
            FeedbackActivity.Companion.start(activity)
        }
        findView<View>(R.id.view_settings)?.onClick {
            SettingsActivity.start(activity)
        }
        findView<View>(R.id.view_widgets)?.onClick {
            AnalyticsEvents.logMenuPage("widgets_click")
            WidgetsActivity.launcher.start(activity)
        }

        accountIcon?.onClick { startSignIn(context) }
        accountEmail?.onClick { startSignIn(context) }
        syncIcon?.onClick {
            refreshSync(context)
        }

        // The account row first reflects the stored login state, without contacting the network.
        updateSyncState(context, LoginHelper.isLoggedIn(context))

        // The debug entry stays hidden unless AdDebugConfig.isDebug is true.
        if (AdDebugConfig.isDebug) {
            findView<View>(R.id.view_debug)?.apply {
                visibility = View.VISIBLE
                onClick {
                    DebugActivity.companion.start(activity)
                }
            }
        }
    }

    /**
     * Without a network an error dialog is shown and nothing else happens. When already logged in,
     * only the UI is refreshed. Otherwise LoginHelper.signIn starts, and its callback updates the
     * UI without starting a sync.
     */
    private fun startSignIn(context: Context) {
        AnalyticsEvents.logMenuPage("sign_in_click")
        if (!NetworkUtils.isConnected(context)) {
            FeedbackHelper.showErrorDialog(context, layoutId = R.layout.layout_net_error)
            return
        }
        if (LoginHelper.isLoggedIn(context)) {
            updateSyncState(context, true)
        } else {
            // For example, on a non-mobile connection isMobile is false, so the flag becomes true
            // and onResume later tries the web login.
            needCheckWebLogin = !NetworkUtils.isMobile(context)
            LoginHelper.signIn(context, signInLauncher, object : ResultCallback<Boolean> {
                override fun onResult(value: Boolean) {
                    if (value) updateSyncState(context, true)
                }
            })
        }
    }

    /**
     * The log-out row is visible only when signed in. The signed-in branch loads the avatar
     * asynchronously and fills in the name and last-sync label. The signed-out branch restores the
     * default icon and prompt texts.
     */
    private fun updateSyncState(context: Context, isSignedIn: Boolean) {
        logOut?.visibility = if (isSignedIn) View.VISIBLE else View.GONE
        if (isSignedIn) {
            LoginHelper.loadUserAvatarBitmap(context, object : ResultCallback<Bitmap> {
                override fun onResult(value: Bitmap) {
                    accountIcon?.setImageBitmap(value)
                }
            })
            accountEmail?.text = LoginHelper.getDisplayName(context)
            // When the fragment has no activity, the stored value is treated as empty, so the
            // branch below runs and overwrites the preference.
            val sync = if (activity != null) PreferencesHolder.getInstance(context)
                .getString("last_sync_time", "") else ""
            // With no stored "last_sync_time", the current time in "MM-dd HH:mm" form, using the
            // app's language locale, is shown and saved, so the label shows the sign-in time until
            // a later write replaces it.
            if (sync.isNullOrEmpty()) {
                val time = SimpleDateFormat(
                    "MM-dd HH:mm",
                    LanguageManager.getLanguage(context).toLocale()
                ).format(System.currentTimeMillis())
                accountSyncTimestamp?.text = resources.getString(R.string.last_sync, time)
                PreferencesHolder.getInstance(context)
                    .putString("last_sync_time", time.toString())
            } else {
                accountSyncTimestamp?.text = resources.getString(R.string.last_sync, sync)
            }
        } else {
            accountSyncTimestamp?.text = resources.getString(R.string.sign_in_tips)
            accountIcon?.setImageResource(R.drawable.ic_more_google)
            accountEmail?.text = resources.getString(R.string.set_backup)
        }
    }

    private fun showLoginDialog(context: Context) {
        // This flag blocks a second guide dialog while one is open, and onDismiss clears it. The
        // persisted preference keeps the guide from ever showing again.
        isLoginDialogShown = true
        AppPrefs.setLoginGuideDialogShown(context, true)
        // The dialog is kept in a field that can be read from outside; confirming goes through
        // startSignIn, so the network check applies there too.
        loadingDialog = SyncGuideDialog(
            activity,
            object : ActionCallback {
            override fun onDismiss() {
                super.onDismiss()
                isLoginDialogShown = false
                showAd(ContextUtils.getColor(context, R.color.page_bg_second))
            }

            override fun onConfirm() {
                super.onConfirm()
                startSignIn(context)
            }
        }
        ).apply { show() }
    }

    /**
     * On confirm, the code signs out, deletes the cached avatar "<cacheDir>/<uid>.jpg" if it
     * exists, and then switches the row to the signed-out texts.
     */
    private fun showLogOutDialog(context: Context) {
        CommonDialogHelper.showDialogWithButtons(
            activity, R.layout.dialog_log_out_tips,
            object : ActionCallback {
            override fun onConfirm() {
                super.onConfirm()
                AnalyticsEvents.logMenuPage("log_out_click")
                LoginHelper.signOut(context)
                val imageUid = "${context.cacheDir}/${LoginHelper.getUid(context)}.jpg"
                val file = File(imageUid)
                if (file.exists()) file.delete()
                updateSyncState(context, false)
            }
        })
    }

    /**
     * Hops to the main thread before storing the value; if the host is not a MainActivity, only
     * needUpdateSyncText is updated.
     */
    private fun showSuccessView(needUpdateSyncText: Int) {
        AsyncExecutor.runOnMain {
            this@MoreFragment.needUpdateSyncText = needUpdateSyncText
            (activity as? MainActivity)?.notifySyncSuccess()
        }
    }

    /**
     * The manual refresh icon syncs only when logged in; otherwise it falls back to startSignIn,
     * whose launcher result starts the sync.
     */
    private fun refreshSync(context: Context) {
        AnalyticsEvents.logMenuPage("refresh_click")
        if (!NetworkUtils.isConnected(context)) {
            FeedbackHelper.showErrorDialog(context, layoutId = R.layout.layout_net_error)
            return
        } else {
            if (LoginHelper.isLoggedIn(context)) {
                updateSyncState(context, true)
                startSyncing(context)
            } else {
                startSignIn(context)
            }
        }
    }

    private fun dismissDialogs() {
        (activity as? MainActivity)?.apply {
            // The first-add tip dialogs left open by the Notes and Calendar tabs are closed whenever
            // this page is shown.
            noteFragment?.getLoadingDialog()?.dismiss()
            calendarFragment?.loadingDialog?.dismiss()
        }
    }

    /**
     * A null context does nothing at all, not even disabling the controls.
     */
    private fun startSyncing(context: Context?) {
        if (context != null) {
            // The timer's listener captures the context from the first call, and later calls reuse
            // the same timer.
            if (syncingTimer == null) {
                // Polls connectivity while syncing and stops the sync UI once the network is lost.
                syncingTimer = object : CountDownTimer(Long.MAX_VALUE, 500) {
                    override fun onFinish() {}
                    override fun onTick(millisUntilFinished: Long) {
                        // On lost network the UI is reset on the main thread: the error dialog is
                        // shown, the current time is saved and displayed as the last sync, the
                        // animation stops, the controls are re-enabled and polling stops.
                        if (!NetworkUtils.isConnected(context)) {
                            AsyncExecutor.runOnMain {
                                FeedbackHelper.showErrorDialog(context, layoutId = R.layout.layout_net_error)
                                val time = SimpleDateFormat(
                                    "MM-dd HH:mm",
                                    LanguageManager.getLanguage(context).toLocale()
                                ).format(System.currentTimeMillis())
                                PreferencesHolder.getInstance(context)
                                    .putString(
                                        "last_sync_time",
                                        time.toString()
                                    )
                                syncIcon?.clearAnimation()
                                accountSyncTimestamp?.setTextColor(Color.parseColor("#7A7F84"))
                                syncIcon?.isEnabled = true
                                logOut?.isEnabled = true
                                accountSyncTimestamp?.text =
                                    resources.getString(R.string.last_sync, time)
                                syncingTimer?.cancel()
                            }
                        }
                    }
                }
            }
            // Calling start on the reused timer begins a fresh countdown, so polling resumes for a
            // second sync after an earlier cancel.
            syncingTimer?.start()
            // The sync and log-out controls are locked for the whole sync; only the lost-network
            // path and the background-result branch below re-enable them.
            syncIcon?.isEnabled = false
            logOut?.isEnabled = false
            val anim: Animation? =
                AnimationUtils.loadAnimation(activity, R.anim.sync_loading)
            anim?.interpolator = LinearInterpolator()
            syncIcon?.animation = anim
            syncIcon?.startAnimation(anim)
            accountSyncTimestamp?.text = resources.getString(R.string.sync_progress)
            accountSyncTimestamp?.setTextColor(Color.parseColor("#2071F9"))
            // The start time is taken on the background thread just before the sync, for the debug
            // duration toast.
            AsyncExecutor.runInBackground {
                val syncStartMillis: Long = System.currentTimeMillis()
                BackupHelper.sync(
                    context,
                    object : ResultCallback<Int> {
                        override fun onResult(value: Int) {
                            changeColorState()
                            syncingTimer?.cancel()
                            // In the background, the result is stored in the field and in the
                            // "sync_pause" preference; in the foreground, it goes straight to
                            // showSuccessView.
                            if (!ActivityStack.isAppForeground()) {
                                needUpdateSyncText = value
                                AsyncExecutor.runOnMain {
                                    syncIcon?.isEnabled = true
                                    logOut?.isEnabled = true
                                }
                                isResuming = false
                                PreferencesHolder.getInstance(context).putInt("sync_pause", value)
                            } else {
                                showSuccessView(value)
                            }
                            // In debug builds a toast appears 3000 ms later, posted on syncIcon,
                            // and shows diff / 1000F; for example, a 4500 ms sync shows 4.5.
                            // Nothing is posted if syncIcon is null.
                            if (AdDebugConfig.isDebug) {
                                AsyncExecutor.runOnMain {
                                    fun showToast(context: Context, syncStartMillis: Long) {
                                        val syncEndMillis = System.currentTimeMillis()
                                        val diff = syncEndMillis - syncStartMillis
                                        val msg = "数据同步耗时：${diff / 1000F}秒"
                                        val toast =
                                            Toast.makeText(context, msg, Toast.LENGTH_LONG)
                                        toast.show()
                                    }
                                    syncIcon?.postDelayed({ showToast(context, syncStartMillis) }, 3000)
                                }
                            }
                        }
                    })
            }
        }
    }

    override fun onStart() {
        super.onStart()
        isResuming = true
    }

    override fun onResume() {
        isResuming = false
        super.onResume()
        // The flag is cleared before the login call, so each sign-in attempt triggers at most one
        // background web login; failures are ignored.
        if (needCheckWebLogin) {
            context?.let {
                needCheckWebLogin = false
                WebStorageUtil.loginInBackground(it, object : WebClient.LoginCallback {
                    override fun onSuccess() {
                        AsyncExecutor.runOnMain {
                            // The success callback is moved to the main thread because it touches
                            // views.
                            updateSyncState(it, true)
                            startSyncing(it)
                        }
                    }

                    override fun onFailed(errorMessage: String?) {
                    }
                });
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the connectivity polling when the view goes away; the background sync started by
        // startSyncing is not cancelled here.
        syncingTimer?.cancel()
    }

    override fun onShown(context: Context) {
        super.onShown(context)
        // The guide appears only when all four hold: it was never shown, the setting enables it,
        // the user is not logged in, and no guide is open now.
        if (!AppPrefs.isLoginGuideDialogShown(context) && AppSettings.isLoginGuideEnabled(context) && !LoginHelper.isLoggedIn(
                context
            ) && !isLoginDialogShown
        ) {
            showLoginDialog(context)
        }

        dismissDialogs()
        // When the guide is not going to appear, the ad is shown here. The guide dialog shows it
        // once it is dismissed.
        if (!isLoginDialogShown && (!AppSettings.isLoginGuideEnabled(context) || AppPrefs.isLoginGuideDialogShown(context))) {
            showAd(ContextUtils.getColor(context, R.color.page_bg_second))
        }
        // The page-show event is logged on every onShown, whether or not the guide appeared.
        AnalyticsEvents.logMenuPage("page_show")
    }
}
