/*
 * Shows the first-run welcome page, or sends returning users straight to MainActivity and closes
 * itself. On first run it preloads the language-page ad into the shared
 * LanguageActivity.interstitialAd slot. The adLoaded flag and currentAnimator are shared by the ad
 * callback, the Start button handler and the animator listeners. Tapping Start goes to main at
 * once when the ad is ready. Otherwise it runs a progress wait of 0→50 over 2999 ms and then
 * 51→100 over 3001 ms, which a late ad load cuts short with a 900 ms finish. goToMain records that
 * the welcome page was shown, so later launches skip it.
 */
package notes.notepad.checklist.calendar.todolist.notebook.page

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.UnderlineSpan
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Group

import adutil.LanguageNativeAdLoader
import app.analytics.AnalyticsEvents
import app.base.BaseActivity
import app.callback.ResultCallback
import common.setOnClickAction
import ads.consent.ConsentHelper
import app.contextutil.ContextUtils
import debug.AdDebugConfig
import logging.Logger
import notes.notepad.checklist.calendar.todolist.notebook.R
import notes.notepad.checklist.calendar.todolist.notebook.page.activity.LanguageActivity
import prefs.AppPrefs
import settings.AppSettings.instance as AppSettings
import ads.AdConfig
import notes.support.WindowHelper
import app.widget.WidgetUtil

class WelcomeActivity : BaseActivity(R.layout.activity_welcome) {

    /* 隐私政策 */
    private var privacyTipView: TextView? = null
    private var loadingText: AppCompatTextView? = null
    private var progressBar: ProgressBar? = null
    private var group: Group? = null
    private var startNowView: TextView? = null

    /**
     * Holds the latest progress animation so the ad callback can pause or replace it and onDestroy
     * can stop it; it stays null until Start is tapped.
     */
    private var currentAnimator: Animator? = null
    /**
     * Becomes true when the language ad is already loaded at preload time or its load callback
     * succeeds; the forced-fail debug path leaves it unchanged.
     */
    private var adLoaded: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WidgetUtil.removeStaleWidgets(this)
        WindowHelper.instance.setFullScreen(this)
        WindowHelper.instance.setTransparentStatusBar(this)
    }

    override fun onDestroy() {
        // Listeners are removed before cancel because cancelling a ValueAnimator also fires
        // onAnimationEnd, which would otherwise call goToMain while the activity is being
        // destroyed.
        currentAnimator?.removeAllListeners()
        currentAnimator?.cancel()
        currentAnimator = null
        super.onDestroy()
    }

    override fun initViews() {
        // A debug reset clears both the welcome and language flags, so the first-run path below
        // runs again.
        if (AdDebugConfig.AdDebugConfigHolder.isResetRequested(this)) {
            AppPrefs.setWelcomeShown(this, false)
            AppPrefs.setLanguageSelected(this, false)
        }

        initAds()

        // 检查是否以调试模式启动
        val intent = intent
        // startDebug sets this extra; returning here skips both navigation and the ad preload, so
        // adLoaded stays false and Start always waits the full two stages, about 6 s.
        if (intent != null && intent.getBooleanExtra("debug", false)) {
            // 调试模式，不自动导航
            return
        }
        checkAndNavigate()
    }

    private fun checkAndNavigate() {
        try {
            val isFirstLaunch = !AppPrefs.isWelcomeShown(this)
            // A stored welcome flag means a returning user, who goes to main without any preload
            // or page event.
            if (!isFirstLaunch) {
                // 直接进入主页面
                MainActivity.Launcher.start(this)
                finish()
                return
            }

            // 首次启动，统计页面事件
            val pageName = WelcomeActivity::class.java.simpleName
            AnalyticsEvents.pageStatsEvent(pageName)
            val languageChosen = AppPrefs.isLanguageSelected(this)
            // The preload runs only when no language is chosen yet and LanguageActivity allows the
            // ad. When it is skipped, adLoaded stays false and Start always waits the full
            // two-stage animation.
            if (!languageChosen && LanguageActivity.Companion.shouldShowAd(this)) {

                if (LanguageActivity.interstitialAd == null) {
                    LanguageActivity.interstitialAd = LanguageNativeAdLoader()
                }

                // A loader kept from an earlier screen may already be loaded, which makes Start
                // navigate immediately without waiting.
                adLoaded =
                    LanguageActivity.interstitialAd != null && LanguageActivity.interstitialAd!!.isLoaded

                Log.e("LanguageAd", "WelcomePage start preload LanguageAd")

// 预加载语言页广告
                if (LanguageActivity.interstitialAd != null) {
                    LanguageActivity.interstitialAd
                        ?.loadAd(this, object : ResultCallback<Boolean> {
                            override fun onResult(result: Boolean) {
                                if (AdDebugConfig.AdDebugConfigHolder.isForceLoadFail(this@WelcomeActivity)) {
                                    LanguageActivity.interstitialAd?.destroy(this@WelcomeActivity)
                                    Toast.makeText(
                                        this@WelcomeActivity,
                                        "强制加载不到广告",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                } else {
                                    // This is set even before the progress bar exists, so a later
                                    // Start tap skips the wait entirely.
                                    adLoaded = true

                                    Log.e("LanguageAd", "LanguageAd load finish, result = $result")

                                    // The running stage is paused rather than cancelled, so its
                                    // end listener does not fire and start another stage alongside
                                    // the shortened one.
                                    currentAnimator?.pause()
                                    // progressBar is null until setupListeners has found the
                                    // views; the callback then stops here and only the flag takes
                                    // effect.
                                    val bar = progressBar ?: return
                                    // A full bar means the wait is already finishing, so no
                                    // shortcut is needed.
                                    if (bar.progress == bar.max) {
                                        return
                                    }

                                    // adLoaded is already true at this point, so this test really
                                    // checks whether Start has begun an animation. For example,
                                    // with the bar at 30 the rest runs 31→100 in 900 ms, and
                                    // because 31 is not above 50, the "almost ready" text is set
                                    // here instead.
                                    if (adLoaded && currentAnimator != null) {
                                        loadingText?.text =
                                            resources.getString(R.string.almost_ready)

                                        animateProgress(
                                            900,
                                            bar.progress + 1,
                                            100
                                        )
                                    }

                                }
                            }
                        })
                }

            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private fun initAds() {
        try {
            val params = ConsentHelper.PromoterParams().apply {
                termsUrl = "https://ad.promo.example/NotePad"
                admobPubId = AdConfig.getPublisherId(this@WelcomeActivity)
                testMode = !AdDebugConfig.isProductionMode()
            }

            ConsentHelper.init(this, params)
            AppSettings.refresh(this)

            // 非正式环境下提示配置文本
            if (!AdDebugConfig.isProductionMode()) {
                val toastTest = AppSettings.getToastText()
                // An empty configured text is shown as the word "empty" so the debug toast is
                // never blank.
                val tt = if (toastTest.isEmpty()) "empty" else AppSettings.getToastText()
                Toast.makeText(this, tt, Toast.LENGTH_LONG).show()
            }

        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private fun setupPrivacyText() {
        try {
            val window: Window = window
            // These window settings clear translucent status, lay the content out behind the
            // status bar and make the bar itself transparent.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT

            val privacyText =
                resources.getString(
                    R.string.privacy_policy_tip,
                    resources.getString(R.string.ad_privacy_policy)
                )
            // The plain text is set first, so it stays on screen if the link text is not found and
            // the method returns early.
            privacyTipView?.text = privacyText
            val targetKey = this.getString(R.string.ad_privacy_policy)
            // The link text is located by searching the formatted string, because the translated
            // template can place it anywhere.
            val index = privacyText.indexOf(targetKey)
            val spannableString = SpannableString(privacyText)
            val privacyColor = ContextUtils.getColor(this, R.color.text_color_main)

            // 创建可点击的ClickableSpan
            val privacyClickSpan: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    ConsentHelper.openPolicyActivity(
                        this@WelcomeActivity,
                        getString(R.string.ad_privacy_policy),
                        ContextUtils.getColor(
                            this@WelcomeActivity,
                            R.color.colorAccent
                        ),
                        "contact@notes-app.example",
                        ContextUtils.isDarkMode(this@WelcomeActivity)
                    )
                }
            }

            // When the policy name is not found, the plain text from above stays without a link.
            if (index == -1) {
                return
            }

            // All three spans cover the same range, [index, index + key length), so the policy
            // name is underlined, tappable and coloured together.
            spannableString.setSpan(
                UnderlineSpan(),
                index,
                index + targetKey.length,
                0
            )
            spannableString.setSpan(
                privacyClickSpan,
                index,
                index + targetKey.length,
                0
            )
            spannableString.setSpan(
                ForegroundColorSpan(privacyColor),
                index,
                index + targetKey.length,
                0
            )

            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan.
            privacyTipView?.movementMethod = LinkMovementMethod.getInstance()
            privacyTipView?.text = spannableString

        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    private fun setupWelcomeText() {
        try {
            val welcomeTextView: TextView = findViewById(R.id.tv_welcome)
            val welcomeText = getString(R.string.reader_water_welcome, getString(R.string.app_name_notepad))
            welcomeTextView.text = welcomeText
            val targetKey = getString(R.string.app_name_notepad)
            // As with the privacy text, the app name is found by searching, and a miss leaves the
            // unstyled text set above.
            val index = welcomeText.indexOf(targetKey)
            val spannableString = SpannableString(welcomeText)

            // Enlarges only the app name to 125% of the surrounding text size.
            val widthSpan = RelativeSizeSpan(1.25f)

            if (index == -1) {
                return
            }

            spannableString.setSpan(
                widthSpan,
                index,
                index + targetKey.length,
                0
            )

            welcomeTextView.text = spannableString
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    override fun setupListeners() {
        // The views are looked up here, and the fields stay null until this runs; the ad callback
        // and the animations handle that with null checks.
        startNowView = findViewById(R.id.tv_start_now)
        privacyTipView = findViewById<TextView>(R.id.tv_privacy_tip)

        group = findViewById(R.id.group_continue)
        progressBar = findViewById(R.id.pro_ad_loading)
        loadingText = findViewById(R.id.tv_loading)

        startNowView?.let {
            setOnClickAction(it) { checkLanguageAd() }
        }

        setupWelcomeText()
        setupPrivacyText()
    }

    private fun animateProgress(durationMs: Long, from: Int, to: Int) {
        // A start above 50 means either the second stage (from 51) or a shortcut that began late,
        // so the text switches to "almost ready".
        if (from > 50) {
            loadingText?.text =
                resources.getString(R.string.almost_ready)
        }
        val animator: ValueAnimator = ValueAnimator.ofInt(from, to)
            .setDuration(durationMs)

        animator.addUpdateListener(animatorUpdateListener)
        animator.addListener(endListener)
        animator.start()
        // Storing the animator here lets the ad callback pause the current stage and onDestroy
        // cancel it.
        currentAnimator = animator
    }

    private fun checkLanguageAd() {
        // With the ad already loaded, Start navigates with no progress display.
        if (adLoaded) {
            Log.e("LanguageAd", "LanguageAd load finish, don't waiting.....")
            goToMain()
        } else {
            Log.e("LanguageAd", "LanguageAd don't load finish, start waiting1.....")
            // The Start group is hidden while the bar and loading text are shown, so the page
            // cannot be tapped again mid-wait.
            group?.visibility = View.INVISIBLE
            loadingText?.visibility = View.VISIBLE
            progressBar?.visibility = View.VISIBLE

            animateProgress(2999, 0, 50)
        }
    }

    private val animatorUpdateListener: ValueAnimator.AnimatorUpdateListener =
        ValueAnimator.AnimatorUpdateListener { animation: ValueAnimator ->

            progressBar?.let { progressBar ->
                val progress = animation.animatedValue as Int
                progressBar.progress = progress
            }
        }

    private val endListener: AnimatorListenerAdapter =
        object : AnimatorListenerAdapter() {

            override fun onAnimationEnd(animation: Animator) {
                // A loaded ad ends the wait after any stage, including the 900 ms shortcut.
                if (adLoaded) {
                    Log.e("LanguageAd", "LanguageAd load finish, stop waiting, toLanguagePage")

                    goToMain()
                } else if (animation != null && animation.duration == 2999L) {
                    Log.e("LanguageAd", "LanguageAd don't load finish, stop waiting_1, start waiting_2")
                    // The second stage starts at 51, so the animation does not repeat the value 50
                    // where the first stage ended.
                    animateProgress(3001L, 51, 100)
                } else {
                    Log.e("LanguageAd", "LanguageAd don't load finish, waiting_2 end, toLanguagePage")
                    goToMain()
                }
            }
        }

    private fun goToMain() {
        MainActivity.Launcher.start(this@WelcomeActivity)
        // The welcome flag is saved only on this path, so leaving the page any other way shows it
        // again on the next launch.
        AppPrefs.setWelcomeShown(this@WelcomeActivity, true)
        finish()
    }

    /**
     * start opens the normal welcome flow, while startDebug adds the extra that keeps the page
     * open without navigating on its own.
     */
    companion object Launcher {
        fun start(activity: Activity) {
            val intent = Intent(activity, WelcomeActivity::class.java)
            activity.startActivity(intent)
        }

        /**
         * 启动欢迎页面，用于调试模式
         */
        fun startDebug(activity: Activity) {
            val intent = Intent(activity, WelcomeActivity::class.java)
            intent.putExtra("debug", true)
            activity.startActivity(intent)
        }
    }
}
