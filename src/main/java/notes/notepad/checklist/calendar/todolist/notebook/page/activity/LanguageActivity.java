/*
 * Shows a language picker page: a vertical list of languages with the stored or system language
 * moved to the top, a title showing the word "Language" in the selected language, and a native ad
 * slot. The adapter gets a copy of the list in setupListeners, so the reordering done in initViews
 * only reaches it if initViews runs first. Tapping a row refreshes the title and layout direction.
 * The start button saves the choice, opens the main screen and closes this page. The ad loader
 * sits in a static field shared by every instance and is destroyed and cleared in onDestroy.
 */
package notes.notepad.checklist.calendar.todolist.notebook.page.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import adutil.ClickAdPreferences;
import adutil.LanguageNativeAdLoader;

import app.analytics.AnalyticsEvents;

import app.contextutil.ContextUtils;

import debug.AdDebugConfig;

import app.guide.HomeGuideBubble;
import app.checklist.LanguageAdapter;

import language.Language;
import language.LanguageKt;
import language.LanguageManager;

import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.callback.ResultCallback;
import common.ViewClickHelper;

import logging.Logger;

import notes.notepad.checklist.calendar.todolist.notebook.R;
import notes.notepad.checklist.calendar.todolist.notebook.page.MainActivity;

import prefs.AppPrefs;

import ui.BaseActivity;


public final class LanguageActivity extends BaseActivity {
    /**
     * The loader is static, so one preloaded elsewhere through setInterstitialAd outlives any
     * single page; onDestroy is what releases it.
     */
    @SuppressLint({"StaticFieldLeak"})
    public static LanguageNativeAdLoader interstitialAd;
    private FrameLayout adLayout;
    private LottieAnimationView adLoadingView;
    private HomeGuideBubble adView;
    private LanguageAdapter adapter;
    private boolean isDebug;
    private RecyclerView languageList;
    private View rootLayout;
    private ImageView startButton;
    private TextView titleView;
    /**
     * Kept mutable because initViews moves one entry to the front; the adapter receives a snapshot
     * taken with toList.
     */
    private final List<Language> languages = CollectionsKt.mutableListOf(new Language[]{Language.EN, Language.RU, Language.ES, Language.ES_MX, Language.TR, Language.AR, Language.FR, Language.DE, Language.IT, Language.PT_BR, Language.HI, Language.IN, Language.MS, Language.PIL, Language.KO, Language.JA, Language.ZH_CN, Language.ZH_TW});
    // The word "Language" in each supported language, shown as the page title
    private final Map<String, String> languageNames = MapsKt.mapOf(
        TuplesKt.to(Language.EN.name(), "Language"),
        TuplesKt.to(Language.AR.name(), "اللغة"),
        TuplesKt.to(Language.DE.name(), "Sprache"),
        TuplesKt.to(Language.ES.name(), "Idioma"),
        TuplesKt.to(Language.ES_MX.name(), "Idioma"),
        TuplesKt.to(Language.PIL.name(), "Wika"),
        TuplesKt.to(Language.FR.name(), "Langue"),
        TuplesKt.to(Language.HI.name(), "भाषा"),
        TuplesKt.to(Language.IN.name(), "Bahasa"),
        TuplesKt.to(Language.IT.name(), "Lingua"),
        TuplesKt.to(Language.JA.name(), "言語"),
        TuplesKt.to(Language.KO.name(), "언어"),
        TuplesKt.to(Language.MS.name(), "Bahasa"),
        TuplesKt.to(Language.PT_BR.name(), "Idioma"),
        TuplesKt.to(Language.RU.name(), "Язык"),
        TuplesKt.to(Language.TR.name(), "Dil"),
        TuplesKt.to(Language.ZH_CN.name(), "语言"),
        TuplesKt.to(Language.ZH_TW.name(), "語言")
    );
    public static final Companion Companion = new Companion(null);

    public LanguageActivity() {
        // The base class inflates this layout; setupListeners looks up its views by id.
        super(R.layout.activity_language);
    }

    /**
     * Logs whether an ad was loaded at exit, marks the language step as done, applies the
     * adapter's current selection, then opens the main screen and finishes. Any exception is
     * logged and swallowed, so a failure leaves the user on this page.
     */
    private final void exitAndOpenMain() {
        try {
            LanguageNativeAdLoader interstitialAd2 = interstitialAd;
            String str = "LanguageAd-exit-noAd";
            if (interstitialAd2 != null && interstitialAd2.isLoaded()) {
                str = "LanguageAd-exit-hasAd";
            }
            AnalyticsEvents.INSTANCE.logAd(str);
            AppPrefs.INSTANCE.setLanguageSelected(this, true);
            LanguageManager languageManager = LanguageManager.INSTANCE;
            LanguageAdapter languageAdapter = this.adapter;
            languageManager.setLanguage(this, languageAdapter != null ? languageAdapter.getSelectedLanguage() : null);
            MainActivity.Launcher.start(this);
            finish();
        } catch (Exception e) {
            Logger.INSTANCE.log(e, "fad");
        }
    }

    public static final LanguageNativeAdLoader getInterstitialAd() {
        return interstitialAd;
    }

    /**
     * A null locale gives the English title. Otherwise the locale is mapped to a Language and its
     * enum name is looked up, so a Russian locale yields "Язык". A language with no entry yields
     * null, and an exception falls back to English.
     */
    private final String getLanguageName(java.util.Locale locale) {
        String str;
        try {
            if (locale == null) {
                return this.languageNames.get(Language.EN.name());
            }
            str = this.languageNames.get(LanguageKt.fromLocale(locale).name());
            return str;
        } catch (Exception e) {
            Logger.INSTANCE.log(e, "stte");
            return this.languageNames.get(Language.EN.name());
        }
    }

    /**
     * Only sets the prompt-shown flag in AppPrefs, and only while the stored prompt count is below
     * 22; it asks the system for nothing itself.
     */
    private final void requestOverlayPermission() {
        AppPrefs appPrefs = AppPrefs.INSTANCE;
        if (appPrefs.getPromptCount(this) < 22) {
            appPrefs.setPromptShown(this, true);
        }
    }

    /**
     * Creates the guide bubble once, anchored to the start button. When it is dismissed, the
     * button's tint goes back to the page background colour. The bubble is shown with the selected
     * language's locale, or null if there is no selection, and the button is tinted with the
     * selected-item colour.
     */
    private final void refreshAdView() {
        if (this.adView == null) {
            this.adView = new HomeGuideBubble(this, this.startButton, new HomeGuideBubble.DismissListener() {
                @Override
                public void onBubbleDismissed() {
                    ImageView imageView = LanguageActivity.this.startButton;
                    if (imageView != null) {
                        imageView.setBackgroundTintList(ColorStateList.valueOf(ContextUtils.getColor(LanguageActivity.this, R.color.language_page_bg)));
                    }
                }
            });
        }
        HomeGuideBubble guideBubble = this.adView;
        // The isShowing check keeps repeated resumes from stacking a second hint or re-tinting
        // while one is already visible.
        if (guideBubble != null && !guideBubble.isShowing()) {
            HomeGuideBubble adView2 = this.adView;
            if (adView2 != null) {
                LanguageAdapter languageAdapter = this.adapter;
                Language selectedLanguage;
                adView2.showHint(languageAdapter != null && (selectedLanguage = languageAdapter.getSelectedLanguage()) != null ? LanguageKt.toLocale(selectedLanguage) : null);
            }
            ImageView imageView = this.startButton;
            if (imageView != null) {
                imageView.setBackgroundTintList(ColorStateList.valueOf(ContextUtils.getColor(this, R.color.language_item_bg_select)));
            }
        }
    }

    public static final void setInterstitialAd(LanguageNativeAdLoader languageNativeAdLoader) {
        interstitialAd = languageNativeAdLoader;
    }

    /**
     * Called at startup and after every row tap. No selection gives a null locale and therefore
     * the English title.
     */
    private final void updateLabel() {
        try {
            LanguageAdapter languageAdapter = this.adapter;
            Language selectedLanguage = languageAdapter != null ? languageAdapter.getSelectedLanguage() : null;
            java.util.Locale locale = selectedLanguage != null ? LanguageKt.toLocale(selectedLanguage) : null;
            // Arabic is laid out right to left
            if (selectedLanguage == Language.AR) {
                View view = this.rootLayout;
                if (view != null) {
                    // 1 is View.LAYOUT_DIRECTION_RTL, and 0 below is LAYOUT_DIRECTION_LTR; every
                    // language except Arabic is set back to LTR so switching away from Arabic
                    // undoes the mirroring.
                    view.setLayoutDirection(1);
                }
            } else {
                View view2 = this.rootLayout;
                if (view2 != null) {
                    view2.setLayoutDirection(0);
                }
            }
            final TextView textView = this.titleView;
            if (textView != null) {
                textView.setText(getLanguageName(locale));
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    @Override
    protected int getPageBgColor() {
        return ContextUtils.getColor(this, R.color.language_page_bg);
    }

    @Override
    public void initViews() {
        try {
            this.isDebug = getIntent().getBooleanExtra("isDebug", false);
            LanguageManager languageManager = LanguageManager.INSTANCE;
            Language storedLanguage = languageManager.getStoredLanguage(this);
            if (storedLanguage == null) {
                storedLanguage = languageManager.getSystemLanguage();
            }
            // Move the current language to the top of the list
            if (!this.languages.isEmpty() && this.languages.contains(storedLanguage) && this.languages.get(0) != storedLanguage) {
                this.languages.remove(storedLanguage);
                this.languages.add(0, storedLanguage);
            }
        } catch (Exception e) {
            Logger.log(e);
        }
    }

    /**
     * If the shared loader already holds a loaded ad, it is shown at once and the loading
     * animation is hidden. Otherwise a loader is created if none exists and a load is started; the
     * callback then shows the ad. Each path logs an enter-hasAd or enter-noAd event.
     */
    private final void loadAd() {
        LanguageNativeAdLoader interstitialAd2 = interstitialAd;
        boolean hasAd = true;
        if (interstitialAd2 == null || !interstitialAd2.isLoaded()) {
            hasAd = false;
        }
        AnalyticsEvents analyticsEvents = AnalyticsEvents.INSTANCE;
        if (hasAd) {
            analyticsEvents.logAd("LanguageAd-enter-hasAd");
            FrameLayout frameLayout = this.adLayout;
            if (frameLayout != null) {
                LanguageNativeAdLoader interstitialAd3 = interstitialAd;
                if (interstitialAd3 != null) {
                    interstitialAd3.show(frameLayout);
                }
            }
            LottieAnimationView lottieAnimationView = this.adLoadingView;
            if (lottieAnimationView != null) {
                // 8 is View.GONE, so the placeholder animation stops taking space once the ad is
                // in place.
                lottieAnimationView.setVisibility(8);
            }
        } else {
            analyticsEvents.logAd("LanguageAd-enter-noAd");
            if (interstitialAd == null) {
                setInterstitialAd(new LanguageNativeAdLoader());
            }
            Log.e("LanguageAd", "LanguagePage start load LanguageAd");
            LanguageNativeAdLoader interstitialAd4 = interstitialAd;
            if (interstitialAd4 != null) {
                interstitialAd4.loadAdInternal(this, new ResultCallback() {
                    @Override
                    public void onResult(Object o) {
                        handleResult((Boolean) o);
                    }

                    public void handleResult(boolean result) {
                        // With ad loading disabled in the debug settings, only a toast appears and
                        // the loading animation stays visible.
                        if (!AdDebugConfig.Settings.INSTANCE.isAdLoadDisabled(LanguageActivity.this)) {
                            FrameLayout layout = LanguageActivity.this.adLayout;
                            if (layout != null) {
                                // Reads the same static field through the companion, so a loader
                                // replaced meanwhile is the one shown.
                                LanguageNativeAdLoader loader = LanguageActivity.Companion.getInterstitialAd();
                                if (loader != null) {
                                    loader.show(layout);
                                }
                            }
                            View view = LanguageActivity.this.adLoadingView;
                            if (view != null) {
                                view.setVisibility(8);
                            }
                        } else {
                            Toast.makeText(LanguageActivity.this, "Debug No Load Ad", 0).show();
                        }
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LanguageNativeAdLoader interstitialAd2 = interstitialAd;
        if (interstitialAd2 != null) {
            interstitialAd2.destroy(this);
        }
        interstitialAd = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ClickAdPreferences.instance.isClickAd(this) || this.isDebug) {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            refreshAdView();
        }
    }

    @Override
    public void setupListeners() {
        this.rootLayout = findViewById(R.id.layout_root);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.startButton = (ImageView) findViewById(R.id.iv_start);
        this.languageList = (RecyclerView) findViewById(R.id.recyclerView);
        this.adLayout = (FrameLayout) findViewById(R.id.ad_layout);
        this.adLoadingView = (LottieAnimationView) findViewById(R.id.ad_loading_view);
        ImageView imageView = this.startButton;
        if (imageView != null) {
            ViewClickHelper.setOnClick(imageView, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    exitAndOpenMain();
                    return Unit.INSTANCE;
                }
            });
        }
        RecyclerView recyclerView = this.languageList;
        if (recyclerView != null) {
            // 1 is RecyclerView.VERTICAL; false keeps the normal top-to-bottom order.
            recyclerView.setLayoutManager(new LinearLayoutManager(this, 1, false));
        }
        // The copy means later changes to the languages field never reach the list on screen.
        LanguageAdapter languageAdapter = new LanguageAdapter(CollectionsKt.toList(this.languages), new ResultCallback() {
            @Override
            public void onResult(Object o) {
                // The adapter reports the tapped position as a Number. The position itself is not
                // used; updateLabel reads the selection back from the adapter.
                onItemClicked(((Number) o).intValue());
            }

            public void onItemClicked(int position) {
                updateLabel();
            }
        });
        this.adapter = languageAdapter;
        RecyclerView recyclerView2 = this.languageList;
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(languageAdapter);
        }
        LottieAnimationView lottieAnimationView = this.adLoadingView;
        if (lottieAnimationView != null) {
            // The animation asset is picked by the current dark-mode state, which is read once
            // here.
            lottieAnimationView.setAnimation(ContextUtils.isDarkMode(this) ? "ad_card_loading_dark.json" : "ad_card_loading.json");
        }
        loadAd();
        updateLabel();
        requestOverlayPermission();
    }

    /**
     * Static-style entry points for starting the page and reaching the shared ad loader from other
     * classes.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * The isDebug extra makes onResume show the guide bubble even without a recorded ad click.
         */
        public final void startDebug(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intent intent = new Intent(context, LanguageActivity.class);
            intent.putExtra("isDebug", true);
            context.startActivity(intent);
        }

        public final LanguageNativeAdLoader getInterstitialAd() {
            return LanguageActivity.getInterstitialAd();
        }

        /**
         * Returns false when the prompt is disabled. When the prompt count is below 22 and this is
         * the first run, the result is the prompt-enabled setting; in every other case it is true.
         * For example, a count of 5 on first run with prompting off gives false, while a count of
         * 30 gives true.
         */
        public static boolean shouldShowAd(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            AppPrefs appPrefs = AppPrefs.INSTANCE;
            if (appPrefs.isPromptDisabled(context)) {
                return false;
            }
            return (appPrefs.getPromptCount(context) < 22 && appPrefs.isFirstRun(context)) ? appPrefs.isPromptEnabled(context) : true;
        }

        public final void setInterstitialAd(LanguageNativeAdLoader interstitialAd) {
            LanguageActivity.setInterstitialAd(interstitialAd);
        }

        /**
         * Plain launch with no debug extra, so the bubble depends only on the ad-click flag.
         */
        public static void start(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            context.startActivity(new Intent(context, LanguageActivity.class));
        }
    }
}
