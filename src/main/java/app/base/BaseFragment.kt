/*
 * Base fragment that inflates a subclass-supplied layout and, when the host activity is attached,
 * runs the subclass's view and listener setup on it. If inflation throws an InflateException, it
 * shows a localized dialog that cannot be cancelled, which offers to reinstall from Google Play or
 * to send feedback. Hide/show changes, pause and resume all feed one visibility routine, which
 * records the state and calls the onShown or onHidden hook. Subclasses read views through
 * findView, which searches the stored root view.
 */
package app.base

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.InflateException
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import app.contextutil.AdUtils
import notes.notepad.checklist.calendar.todolist.notebook.R
import language.Language
import language.LanguageManager
import logging.Logger
import support.EmailSender

/**
 * Base class for application fragments that provides common lifecycle and
 * utility functionality including visibility callbacks and an error
 * dialog that directs users to Google Play.
 */
abstract class BaseFragment : Fragment() {

    // ---------------------------------------------------------------------
    // Fields
    // ---------------------------------------------------------------------

    private var rootView: View? = null
    /**
     * Holds the last value passed to onHiddenChanged.
     */
    private var hiddenFlag = false
    private var visibleFlag = false

    /**
     * setDialogTexts fills these four texts and showErrorDialog reads them, so they stay empty if
     * the activity was null when the texts were set.
     */
    private var dialogTitle = ""
    private var dialogMessage = ""
    private var positiveLabel = ""
    private var negativeLabel = ""

    // ---------------------------------------------------------------------
    // Lifecycle
    // ---------------------------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only InflateException is caught here, so exceptions thrown by setupViews or
        // setupListeners still reach the caller.
        try {
            rootView = inflater.inflate(getLayoutId(), container, false)
            // When the fragment has no activity, the layout is still inflated but setup is
            // skipped.
            activity?.also { ctx ->
                setupViews(ctx)
                setupListeners(ctx)
            }
        } catch (ie: InflateException) {
            // A failure while building the dialog is logged on its own, so the original inflate
            // error below is still logged.
            try {
                // The texts must be set before the dialog is shown, or its title, message and
                // buttons are empty.
                setDialogTexts(activity)
                showErrorDialog(activity)
            } catch (e: Exception) {
                Logger.logError(e)
            }
            Logger.logError(ie)
        }
        // Null after a failed inflate, in which case the fragment has no view.
        return rootView
    }

    /**
     * For example, hidden=true calls onVisibilityChanged(false), which reaches onHidden.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        this.hiddenFlag = hidden
        onVisibilityChanged(!hidden)
        super.onHiddenChanged(hidden)
    }

    /**
     * A fragment hidden by a transaction already reported itself invisible through
     * onHiddenChanged, so pausing it does not report that again.
     */
    override fun onPause() {
        if (!isHidden) {
            onVisibilityChanged(false)
        }
        super.onPause()
    }

    /**
     * A hidden fragment stays reported as invisible on resume until onHiddenChanged(false)
     * arrives.
     */
    override fun onResume() {
        if (!isHidden) {
            onVisibilityChanged(true)
        }
        super.onResume()
    }

    // ---------------------------------------------------------------------
    // Visibility callbacks
    // ---------------------------------------------------------------------

    private fun onVisibilityChanged(visible: Boolean) {
        // The flag is updated even when no activity is attached, but the hooks run only with an
        // activity.
        setVisibleFlag(visible)
        val ctx = activity
        if (ctx != null) {
            if (visible) {
                onShown(ctx)
            } else {
                onHidden(ctx)
            }
        }
    }

    /** Mark the fragment as visible or hidden. */
    open fun setVisibleFlag(visible: Boolean) {
        // An override that does not call super leaves visibleFlag unchanged.
        visibleFlag = visible
    }

    /**
     * No-op by default; runs on pause, and when the fragment becomes hidden, if an activity is
     * attached.
     */
    open fun onHidden(context: Context) = Unit

    open fun onShown(context: Context) = Unit

    /**
     * Layout resource inflated in onCreateView with attachToRoot set to false.
     */
    abstract fun getLayoutId(): Int
    /**
     * Called after a successful inflate and before setupListeners, once per view creation.
     */
    abstract fun setupViews(activity: Context)
    abstract fun setupListeners(activity: Context)

    // ---------------------------------------------------------------------
    // Convenience helpers
    // ---------------------------------------------------------------------

    protected fun <T : View> findView(@IdRes id: Int): T? {
        // Returns null before onCreateView, after a failed inflate, or when the id is not in the
        // layout.
        return rootView?.findViewById(id)
    }

    protected fun showAd(position: Int) {
        val ctx = activity
        // If the host is not a BaseActivity, no ad call is made.
        if (ctx is BaseActivity) {
            AdUtils.show(ctx, position)
        }
    }

    // ---------------------------------------------------------------------
    // Error dialog
    // ---------------------------------------------------------------------

    private fun setDialogTexts(activity: Activity?) {
        // Without an activity the fields keep their earlier values, which are empty at first.
        if (activity == null) return

        // Picks the title, message and install label. For example, Language.DE gives the German
        // texts, and any language not listed falls back to English.
        val language = LanguageManager.getLanguageOrDefault(activity)

        when (language) {
            Language.ZH_CN -> {
                dialogTitle = "提示"
                dialogMessage = "程序损坏，请从Google Play重新安装应用程序。"
                positiveLabel = "安装"
            }
            Language.ZH_TW -> {
                dialogTitle = "提示"
                dialogMessage = "程式已損毀，請從 Google Play 重新安裝應用程序。"
                positiveLabel = "安裝"
            }
            Language.DE -> {
                dialogTitle = "Tipp"
                dialogMessage = "Programm beschädigt, bitte installieren Sie die Anwendung von Google Play neu."
                positiveLabel = "Installieren"
            }
            Language.FR -> {
                dialogTitle = "Astuce"
                dialogMessage = "Programme corrompu, s'il vous plaît réinstaller l'application à partir de Google Play."
                positiveLabel = "L'installer"
            }
            Language.KO -> {
                dialogTitle = "도움말"
                dialogMessage = "프로그램 손상됨, 구글 플레이에서 응용 프로그램을 다시 설치하십시오."
                positiveLabel = "설치"
            }
            Language.TR -> {
                dialogTitle = "İpucu"
                dialogMessage = "Program bozuk, lütfen Google Play'den uygulamayı tekrar yükleyin."
                positiveLabel = "Yükle"
            }
            Language.RU -> {
                dialogTitle = "Советы"
                dialogMessage = "Программа испорчена, пожалуйста, переустановите приложение из Google Play."
                positiveLabel = "Установить"
            }
            Language.AR -> {
                dialogTitle = "نصيحه"
                dialogMessage = "البرنامج تالف، يرجى إعادة تثبيت التطبيق من Google Play."
                positiveLabel = "تثبيت"
            }
            Language.JA -> {
                dialogTitle = "ヒント"
                dialogMessage = "プログラムが破損しています、Google Playからアプリケーションを再インストールしてください。"
                positiveLabel = "インストール"
            }
            Language.ES -> {
                dialogTitle = "Consejo"
                dialogMessage = "Programa dañado, vuelva a instalar la aplicación desde Google Play."
                positiveLabel = "Instalar"
            }
            Language.PT_BR -> {
                dialogTitle = "Dica"
                dialogMessage = "Programa corrompido, reinstale o aplicativo do Google Play."
                positiveLabel = "Instalar"
            }
            Language.IT -> {
                dialogTitle = "Consiglio"
                dialogMessage = "Programma corrotto, reinstallare l'app da Google Play."
                positiveLabel = "Installa"
            }
            Language.IN -> {
                dialogTitle = "Saran"
                dialogMessage = "Program rusak, silahkan menginstal ulang aplikasi dari Google Play."
                positiveLabel = "Pasang"
            }
            Language.MS -> {
                dialogTitle = "Tip"
                dialogMessage = "Program rosak, sila memasang semula aplikasi dari Google Play."
                positiveLabel = "Pasang"
            }
            else -> {
                dialogTitle = "Tip"
                dialogMessage = "Program corrupted, please reinstall the app from Google Play."
                positiveLabel = "Install"
            }
        }

        // The feedback label is picked in a separate pass; DE and the fallback both give
        // "Feedback".
        when (language) {
            Language.AR -> negativeLabel = "الملاحظات"
            Language.FR -> negativeLabel = "Avis"
            Language.ES -> negativeLabel = "Sugerir"
            Language.IN -> negativeLabel = "Masukan"
            Language.TR -> negativeLabel = "Geri bildirim"
            Language.ZH_TW -> negativeLabel = "反饋"
            Language.ZH_CN -> negativeLabel = "反馈"
            Language.PT_BR -> negativeLabel = "Opinião"
            Language.RU -> negativeLabel = "Обратная связь"
            Language.JA -> negativeLabel = "フィードバック"
            Language.KO -> negativeLabel = "의견"
            Language.DE -> negativeLabel = "Feedback"
            Language.MS -> negativeLabel = "Maklum balas"
            else -> negativeLabel = "Feedback"
        }
    }

    private fun showErrorDialog(activity: Activity?, docrash: Boolean = true) {
        if (activity == null) return
        // docrash defaults to true, which selects R.style.ErrorDialogTheme. The only call in this
        // class uses the default.
        val builder = if (docrash) {
            AlertDialog.Builder(activity, R.style.ErrorDialogTheme)
        } else {
            AlertDialog.Builder(activity)
        }
        builder.setTitle(dialogTitle)
        builder.setMessage(dialogMessage)
        // The dialog cannot be cancelled by touching outside it or by back, so the key listener
        // below supplies the only way out besides the two buttons.
        builder.setCancelable(false)
        builder.setPositiveButton(positiveLabel) { _, _ ->
            openStoreListing(activity)
        }
        builder.setNegativeButton(negativeLabel) { _, _ ->
            sendFeedbackEmail(activity)
        }
        // Reacts only to the back key's ACTION_UP: it dismisses the dialog and finishes the host
        // activity. Returning false leaves the event unconsumed.
        builder.setOnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                dialog.dismiss()
                activity.finish()
            }
            false
        }
        builder.create()
        builder.show()
    }

    private fun sendFeedbackEmail(activity: Activity?) {
        if (activity == null) return
        // Builds the subject by substituting the app_name string into the td_feedback_email_title
        // format.
        val message = String.format(getString(R.string.td_feedback_email_title), getString(R.string.app_name))
        EmailSender.sendEmail(activity, "", null, message)
    }

    private fun openStoreListing(activity: Context) {
        // Builds the listing URL from the package name; for example, package "a.b" gives the URL
        // ending "details?id=a.b".
        val url = "https://play.google.com/store/apps/details?id=" + activity.packageName
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // The first attempt is limited to one app package; if nothing there can handle the
            // intent, startActivity throws and the fallback runs.
            intent.setPackage("com.android.vending")
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // The fallback is open to any handler of the URL, such as a browser.
                // FLAG_ACTIVITY_NEW_TASK lets the start proceed from a non-activity Context.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(intent)
            } catch (inner: Exception) {
                // If both attempts fail, only stack traces are printed and the user gets no
                // message.
                inner.printStackTrace()
            }
        }
    }
}
