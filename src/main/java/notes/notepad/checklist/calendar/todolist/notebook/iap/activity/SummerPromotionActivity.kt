package notes.notepad.checklist.calendar.todolist.notebook.iap.activity

import base.PromoFlags
import res.StringDecoder
import notes.notepad.checklist.calendar.todolist.notebook.R

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.UnderlineSpan
import android.view.View

import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer

import logging.Logger as ErrorLogger
import analytics.EventLogger as Tracker
import common.ViewClickHelper as ClickUtil
import billing.ProStatusHolder
import billing.PurchaseCheck
import prefs.AppPrefs
import billing.ProStatusHolder as ProFlow
import purchase.PurchaseNavigator
import support.NetworkUtils as NetworkUtil
import analytics.EventLogger
import android.text.style.TypefaceSpan as CustomTypefaceSpan
import appcontext.AppContext
import language.LanguageManager as LayoutDirectionUtil
import ads.consent.ConsentHelper as WebViewLauncher
import app.contextutil.ContextUtils as ThemeUtil
import util.StatusBarUtils as WindowUtil

import notes.notepad.checklist.calendar.todolist.notebook.iap.viewmodel.SummerIapViewModel

import java.util.Locale

class SummerPromotionActivity :
    BaseIapActivity(if (PurchaseCheck.isPro(AppContext.context)) R.layout.summer_promotion_alt else R.layout.summer_promotion) {
    private val viewModel: SummerIapViewModel by viewModels()
    private var hoursView: AppCompatTextView? = null
    private var minutesView: AppCompatTextView? = null
    private var secondsView: AppCompatTextView? = null
    private var bannerLayout: ConstraintLayout? = null
    private var descriptionView: AppCompatTextView? = null
    private var termsView: AppCompatTextView? = null
    private var subscribeButton: AppCompatTextView? = null
    private var restoreButton: AppCompatTextView? = null
    private var imageView: AppCompatImageView? = null

    private var startX = 0f
    private var offsetWidth = 0f
    private var endTime = 0L
    private var purchasePending = false

    override fun initData() {
    }

    private val countdownRunnable = object : Runnable {
        override fun run() {
            val remaining = (endTime - System.currentTimeMillis()).coerceAtLeast(0)
            updateCountdown(remaining)
            if (remaining > 0) {
                hoursView?.postDelayed(this, 33)
            } else {
                findViewById<AppCompatTextView>(R.id.countdownEnded).visibility = View.VISIBLE

                bannerLayout?.visibility = View.INVISIBLE
            }
        }
    }

    companion object Launcher {
        private val  EXTRA_FROM =
            StringDecoder.decode("", "")

        fun start(activity: Activity, from: Int = 0) {
            val intent =
                Intent(activity, SummerPromotionActivity::class.java)
            intent.putExtra(
                StringDecoder.decode("", ""),
                from
            )
            activity.startActivity(intent)
        }
    }

    private fun trackEvent(event: String,context: Context) {
        if (AppPrefs.isPremium(context)) EventLogger.logEvent(event) else EventLogger.logEventAlt(event)
    }

    override fun initView() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.statusBar)
        val decorView = window.decorView
        WindowUtil.setLightStatusBar(decorView, true)
        hoursView = findViewById(R.id.timerMinutes)
        minutesView = findViewById(R.id.timerSeconds)
        secondsView = findViewById(R.id.timerCentis)
        bannerLayout = findViewById(R.id.countdownContainer)
        descriptionView = findViewById(R.id.priceDescription)
        termsView = findViewById(R.id.termsText)
        subscribeButton = findViewById(R.id.subscribeButton)
        restoreButton = findViewById(R.id.restoreButton)
        imageView = findViewById(R.id.slidingImage)

        val restoreUnderlined = SpannableString(resources.getString(R.string.restore))
        restoreUnderlined.setSpan(UnderlineSpan(), 0, restoreUnderlined.length, 0)
        restoreButton?.text = restoreUnderlined

        findViewById<AppCompatImageView>(R.id.closeButton).setOnClickListener { finish() }

        if (AppPrefs.getStartTime(this) == 0L) {
            AppPrefs.setStartTime(this, System.currentTimeMillis())
        }

        endTime = AppPrefs.getStartTime(this) + 3 * 60 * 1000L

        if (endTime > System.currentTimeMillis() && !AppPrefs.isDismissed(this)) {
            bannerLayout?.visibility = View.VISIBLE
            countdownRunnable.run()
        } else {
            findViewById<Group>(R.id.countdownGroup)?.visibility = View.GONE
            findViewById<View>(R.id.expiredView)?.visibility = View.VISIBLE
            bannerLayout?.visibility = View.INVISIBLE
        }

        setupPriceText()
        setupTerms()

        subscribeButton?.let {
            ClickUtil.setDebouncedClick(it) {
                viewModel.launchPurchase(this)
            }
        }

        restoreButton?.let {
            ClickUtil.setDebouncedClick(it) {
                if (!NetworkUtil.isConnected(this)) {
                    PurchaseNavigator.showNoNetwork(this)
                } else {
                    purchasePending = true
                    viewModel.restorePurchases()
                }
            }
        }

        trackEvent( StringDecoder.decode(
            "",
            ""
        ),this)
        val from = intent.getIntExtra(EXTRA_FROM, 0)

        ProFlow.statusLiveData().observe(this, Observer {
            if (it) {
                trackEvent( StringDecoder.decode(
                    "",
                    ""
                ),this)
                if (from == 2 || from == 3 || from == 0) {
                    trackEvent( StringDecoder.decode(
                        "",
                        ""
                    ),this)
                    if (from == 2 || from == 0) {
                        trackEvent( StringDecoder.decode(
                            "",
                            ""
                        ),this)
                    } else {
                        trackEvent( StringDecoder.decode(
                            "",
                            ""
                        ),this)
                    }
                }
                if (from == 6) {
                    trackEvent( StringDecoder.decode(
                        "",
                        ""
                    ),this)
                }
                if (from == 5) {
                    trackEvent( StringDecoder.decode(
                        "",
                        ""
                    ),this)
                }
                Tracker.log(this, StringDecoder.decode(
                    "",
                    ""
                ))
                ProStatusHolder.statusLiveData().postValue(false)

                if (!purchasePending) {
                    PurchaseNavigator.openPaywall(this)
                } else {
                    PurchaseNavigator.openSubscribe(this)
                }

                hoursView?.postDelayed({
                    finish()
                }, 100)
            }
        })

        viewModel.error.observe(this, Observer {
            if (it){
                PurchaseNavigator.showToast(this,R.string.purchaseError)
                viewModel.error.postValue(false)
            }
        })
        viewModel.retry.observe(this, Observer {
            if (it) {
                PurchaseNavigator.showToast(this,R.string.purchaseRetry)
                viewModel.retry.postValue(false)
            }
        })

        viewModel.dismissLiveData.observe(
            this
        , Observer {
                if (it == false) {
                    if (purchasePending) {
                        PurchaseNavigator.showPurchaseSuccess(this)
                        purchasePending = false
                        viewModel.dismissLiveData.postValue(null)
                    }
                }
            }
        )

        if (from == 0 || from == 2 || from == 3) {
            trackEvent( StringDecoder.decode(
                "",
                ""
            ),this)
            if (from == 0 || from == 2) {
                trackEvent( StringDecoder.decode(
                    "",
                    ""
                ),this)
            } else {
                trackEvent( StringDecoder.decode(
                    "",
                    ""
                ),this)
            }
        }

        if (from == 6) {
            trackEvent( StringDecoder.decode(
                "",
                ""
            ),this)
        }

        if (from == 5) {
            trackEvent( StringDecoder.decode(
                "",
                ""
            ),this)
        }

        imageView?.visibility = View.GONE
        subscribeButton?.post {
            imageView?.post { placeImage() }
        }

        PromoFlags.setShown(true)
    }

    override fun onDestroy() {
        try {
            super.onDestroy()
            hoursView?.removeCallbacks(countdownRunnable)
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    private fun setupPriceText() {
        try {
            val hoog =
                ResourcesCompat.getFont(this, R.font.black)
            val normal =
                ResourcesCompat.getFont(this, R.font.bold)

            val raw = getString(
                R.string.summerPriceFormat,
                viewModel.getPriceText(),
                viewModel.getMonthlyPriceText()
            )

            // The index just before the first '<' splits the text into its two styled parts.
            val boldEnd =
                raw.indexOfFirst { it == '<' } - 1

            val clean = raw.replace(
                StringDecoder.decode("", ""), ""
            )
                .replace(
                    StringDecoder.decode("", ""),
                    ""
                )
            val spanned = SpannableString(clean)

            spanned.setSpan(CustomTypefaceSpan(hoog), 0, boldEnd, 0)
            spanned.setSpan(CustomTypefaceSpan(normal), boldEnd, clean.length, 0)
            spanned.setSpan(StrikethroughSpan(), boldEnd, clean.length, 0)

            spanned.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(this, R.color.strikePrice)
                ), boldEnd, clean.length, 0
            )
            spanned.setSpan(
                AbsoluteSizeSpan(resources.getDimensionPixelSize(R.dimen.strikePriceSize)),
                boldEnd, clean.length, 0
            )

            descriptionView?.text = spanned
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    private fun setupTerms() {
        try {
            val privacy = getString(R.string.privacyPolicy)
            val terms = getString(R.string.termsOfUse)
            val text = "$terms & $privacy"
            val spannable = SpannableString(text)

            // Clickable span for "Terms of Use" link
            spannable.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) =
                        TermsOfUseActivity.start(this@SummerPromotionActivity)
                },
                0, terms.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Clickable span for "Privacy Policy" link
            spannable.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        WebViewLauncher.openPolicyActivity(
                            this@SummerPromotionActivity,
                            getString(R.string.privacyPolicy),
                            ThemeUtil.getColor(
                                this@SummerPromotionActivity,
                                R.color.webToolbar
                            ),
                            StringDecoder.decode(
                                "",
                                ""
                            ), false
                        )
                    }
                },
                terms.length + 3, text.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Underline both links
            spannable.setSpan(UnderlineSpan(), 0, terms.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(
                UnderlineSpan(),
                terms.length + 3,
                text.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Apply one color to the full terms text
            spannable.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(this@SummerPromotionActivity, R.color.termsText)
                ), 0, spannable.length, 0
            )

            termsView?.movementMethod = LinkMovementMethod.getInstance()
            termsView?.text = spannable
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    private fun startBannerAnimation() {
        try {
            val target = if (LayoutDirectionUtil.isRtl(this)) {
                0f - resources.displayMetrics.widthPixels
            } else {
                resources.displayMetrics.widthPixels.toFloat() + offsetWidth
            }
            subscribeButton?.animate()?.scaleX(1.06f)?.scaleY(1.06f)?.setDuration(500)
                ?.withEndAction { resetSubscribeScale() }
            imageView?.visibility = View.VISIBLE
            imageView?.animate()?.scaleX(1.08f)?.scaleY(1.08f)?.setDuration(500)
                ?.withEndAction { resetImageScale() }?.start()
            imageView?.animate()?.translationX(target)?.setDuration(1200)
                ?.withEndAction { hideImage() }
        } catch (e: Exception) {
            ErrorLogger.log(e)
        }
    }

    private fun resetSubscribeScale() {
        subscribeButton?.animate()?.scaleX(1f)?.scaleY(1f)?.setDuration(500)?.withEndAction {
            hoursView?.postDelayed({ startBannerAnimation() }, 1000)
        }
    }

    private fun resetImageScale() {
        imageView?.animate()?.scaleX(1f)?.scaleY(1f)?.setDuration(500)
    }

    private fun hideImage() {
        imageView?.visibility = View.GONE
        imageView?.animate()?.translationX(startX - offsetWidth)?.setDuration(0)
    }

    private fun placeImage() {
        startX = imageView?.x ?: 0f
        offsetWidth = (imageView?.width ?: 0).toFloat()
        if (LayoutDirectionUtil.isRtl(this)) {
            offsetWidth *= -1
            findViewById<AppCompatImageView>(R.id.mirroredImage)?.scaleX = -1f
        }
        imageView?.animate()?.translationX(startX - offsetWidth)?.setDuration(0)
        hoursView?.postDelayed({ startBannerAnimation() }, 300)
    }

    private fun updateCountdown(ms: Long) {
        val total = ms / 1000
        val hours = total / 60
        val mins = total % 60
        val secs = ms % 1000 / 10

        hoursView?.text =
            String.format(Locale.US, StringDecoder.decode("", ""), hours)
        minutesView?.text =
            String.format(Locale.US, StringDecoder.decode("", ""), mins)
        secondsView?.text =
            String.format(Locale.US, StringDecoder.decode("", ""), secs)
    }
}
