/*
 * Shows a localized "tap to enter the homepage" hint in a popup anchored to a view, and bobs it up
 * and down until the popup is dismissed. showHint builds the popup and chooses the text from the
 * locale. It then posts the show call to the anchor with a placement chosen by layout direction,
 * and starts an endlessly reversing animation. Dismissal cancels the animation, calls the
 * DismissListener and clears the showing flag that isShowing reports.
 */
package app.guide

import android.animation.ValueAnimator
import android.content.Context
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.TextUtilsCompat
import language.Language
import language.fromLocale
import logging.Logger
import popup.PopupHelper
import notes.notepad.checklist.calendar.todolist.notebook.R
import java.util.Locale

class HomeGuideBubble(
    private val context: Context,
    private val anchorView: View?,
    private val onBubbleDismissListener: DismissListener,
) {

    /**
     * Rebuilt on every showHint call and null until the first one.
     */
    private var popup: PopupHelper? = null
    /**
     * Set true once setup finishes, which is before the posted show call actually runs. Set false
     * on dismissal or when setup throws.
     */
    private var showing = false

    /**
     * Keys are Language enum names, matched against fromLocale(locale).name. A language without an
     * entry leaves the hint text null.
     */
    private val messages: Map<String, String> = HashMap<String, String>().apply {
        put(Language.EN.name,    "Tap to enter the homepage")
        put(Language.AR.name,    "اضغط للدخول إلى الصفحة الرئيسية")
        put(Language.DE.name,    "Tippen, um die Startseite zu öffnen")
        put(Language.ES.name,    "Toca para acceder a la página de inicio")
        put(Language.ES_MX.name, "Toca para entrar a la página de inicio")
        put(Language.PIL.name,   "Pindutin para pumunta sa homepage")
        put(Language.FR.name,    "Touchez pour accéder à la page d'accueil")
        put(Language.HI.name,    "होमपेज पर जाने के लिए टैप करें")
        put(Language.IN.name,    "Ketuk untuk masuk ke beranda")
        put(Language.IT.name,    "Tocca per andare alla pagina principale")
        put(Language.JA.name,    "タップしてホームページに入ります")
        put(Language.KO.name,    "탭하여 홈페이지를 입력하세요")
        put(Language.MS.name,    "Ketik untuk masuk ke halaman utama")
        put(Language.PT_BR.name, "Toque para entrar na página inicial")
        put(Language.RU.name,    "Нажмите, чтобы войти на главную страницу")
        put(Language.TR.name,    "Ana sayfaya girmek için dokunun")
        put(Language.ZH_CN.name, "点击进入首页")
        put(Language.ZH_TW.name, "點按即可進入首頁")
    }

    /**
     * Called after the bubble's popup is dismissed.
     */
    interface DismissListener {
        fun onBubbleDismissed()
    }

    /**
     * A null anchor makes this return at once, leaving showing unchanged.
     */
    fun showHint(locale: Locale?) {
        try {
            val b = anchorView ?: return

            val view: View = View.inflate(
                b.context,
                R.layout.layout_guide_select_lan,
                null
            )

            popup = PopupHelper.PopupBuilder.create(b.context, view)
                .setOutsideTouchable(true)
                .build()

            val tvHint = view.findViewById<AppCompatTextView>(R.id.tv_hint)

            // A null locale selects English. If fromLocale throws, the error is logged and English
            // is used instead.
            val message = try {
                if (locale == null) messages[Language.EN.name]
                else messages[fromLocale(locale).name]
            } catch (e: Exception) {
                Logger.logError(e, "stte")
                messages[Language.EN.name]
            }

            tvHint.text = message

            // Posting queues the show on the anchor's message queue, after the current UI work.
            // RTL passes placement arguments 2,1 and LTR passes 2,2.
            if (TextUtilsCompat.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL) {
                b.post { performRtlTap(this) }
            } else {
                b.post { performLtrTap(this) }
            }

            /* ============ ANIMATION ============ */
            val bounceDp = context.resources.getDimensionPixelSize(R.dimen.dp_5)

            // The value sweeps from -1 to 1 over 1500 ms and is scaled by dp_5 pixels. If dp_5 is
            // 10 px, the bubble moves between -10 and +10 px, reversing each cycle.
            val anim = ValueAnimator.ofFloat(-1f, 1f)
            anim.addUpdateListener { animation -> updateBounce(view, bounceDp, animation) }
            anim.setInterpolator(AccelerateDecelerateInterpolator())
            anim.setDuration(1500)
            anim.start()
            anim.setRepeatMode(ValueAnimator.REVERSE)
            anim.setRepeatCount(ValueAnimator.INFINITE)
            // The animator repeats forever, so it has to be cancelled here or it keeps updating
            // the view after dismissal.
            popup?.setOnDismissListener {
                anim.cancel()
                onPopupDismissed(this)
            }
            showing = true

        } catch (e: Exception) {
            // Any failure during setup leaves the bubble marked as not showing.
            showing = false
            Logger.logError(e)
        }
    }

    /**
     * A failure to show is logged and not rethrown.
     */
    private fun performRtlTap(bubble: HomeGuideBubble) {
        try {
            bubble.popup?.showAtAnchor(bubble.anchorView, 2, 1)
        } catch (e: Exception) {
            Logger.logError(e, "slade")
        }
    }

    private fun performLtrTap(bubble: HomeGuideBubble) {
        try {
            bubble.popup?.showAtAnchor(bubble.anchorView, 2, 2)
        } catch (e: Exception) {
            Logger.logError(e, "srade")
        }
    }

    private fun onPopupDismissed(bubble: HomeGuideBubble) {
        bubble.onBubbleDismissListener.onBubbleDismissed()
        bubble.showing = false
    }

    private fun updateBounce(
        view: View,
        bounceDp: Int,
        animation: ValueAnimator
    ) {
        // Offsets the view from its laid-out position, so the bounce never changes layout.
        view.translationY = bounceDp * animation.animatedValue as Float
    }

    /**
     * True from the end of setup until dismissal.
     */
    fun isShowing(): Boolean = showing
}
