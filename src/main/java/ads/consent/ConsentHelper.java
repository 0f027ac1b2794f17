/*
 * Sets up ad consent at app start: initData2, reached through initData3 or initData4 from the
 * Application, enables analytics and creates the config fetcher. init, called later from an
 * Activity, copies PromoterParams into AdSettings, starts the fetch service when needed, checks
 * required values and asks the consent library for the user's location when none is stored. The
 * EEA state saved by that request decides which policy URL openPolicyActivity opens. All state is
 * static and process-wide.
 */
package ads.consent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import java.util.Locale;

import adanalytics.AdAnalytics;
import ads.AdSettings;
import ads.ConfigFetcher;
import debug.AdDebugConfig;
import app.logging2.AppLogger;
import prompt.TermsPrompt;

public class ConsentHelper {
    /**
     * Set in init; when true, init shows a toast, forces the fetch service to start and requires
     * initData2 to have run first.
     */
    public static boolean testMode = false;
    /**
     * Compared with the version stored in AdSettings; stored 3 and passed 4 stores 4 and forces a
     * fetch.
     */
    public static int adVersion = 0;

    /**
     * Reads the stored consent status once and caches 1 or 0, so later calls do not see changes to
     * the stored status.
     */
    public static boolean isNonPersonalized(Context context) {
        if (nonPersonalizedCache == -1) {
            nonPersonalizedCache = AdSettings.getConsentStatus(context) == ConsentStatus.NON_PERSONALIZED ? 1 : 0;
        }
        return nonPersonalizedCache == 1;
    }

    /**
     * Locale en with country US gives ?lang=en_US, en alone gives ?lang=en, and a missing locale
     * or empty language gives an empty string.
     */
    private static String buildLocaleQuery(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        if (locale != null) {
            String language = locale.getLanguage();
            if (!TextUtils.isEmpty(language)) {
                String country = locale.getCountry();
                return "?lang=" + (TextUtils.isEmpty(country) ? language : language + "_" + country);
            }
        }
        return "";
    }

    public static void init(Activity activity, PromoterParams promoterParams) {
        Context context = activity.getApplicationContext();
        boolean loadAd;
        testMode = promoterParams.testMode;
        // Here loadAd means test ads: test mode or a non-release build. The variable is reused
        // below for the version check.
        loadAd = testMode || !AdDebugConfig.isRelease(activity);
        if (loadAd) {
            Toast.makeText(activity, "Test Ads Version", Toast.LENGTH_SHORT).show();
        }
        // In test mode the fetcher from initData2 must already exist, so initData must run in the
        // Application first.
        if (sdkConfig == null && testMode) {
            throw new IllegalStateException("Please call initData(Application)/initData(Application, FetchCallback) in your App class");
        }
        adVersion = promoterParams.version;
        AdSettings.setTermsUrl(context, promoterParams.termsUrl);
        AdSettings.setAdFormat(context, promoterParams.adFormat);
        AdSettings.setPolicyUrl(context, promoterParams.policyUrl);
        if (promoterParams.optionalFlag != null) {
            AdSettings.setOptionalFlag(context, promoterParams.optionalFlag);
        }
        enabled = promoterParams.enabled;
        loadAd = false;
        try {
            // If reading or writing the version throws, the error is only printed and loadAd stays
            // false, so no fetch is forced.
            int oldVersion = AdSettings.getVersion(context);
            if (oldVersion != adVersion) {
                AdSettings.setVersion(context, adVersion);
                loadAd = true;
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }
        try {
            // Starts the fetch service when the current time is past the stored fetch time, in
            // test mode, or after a version change; a start failure is only printed.
            if (System.currentTimeMillis() - AdSettings.getFetchTime(context) > 0 || promoterParams.testMode || loadAd) {
                Intent intent = launch.ServiceIntents.create(context);
                context.startService(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // These checks run after settings are saved and the service is started, so a missing
        // publisher id or build-time value throws only after those side effects.
        if (TextUtils.isEmpty(promoterParams.admobPubId)) {
            throw new IllegalArgumentException("Please set main admob_pub_id in PromoterParams.");
        }
        int buildTime = context.getResources().getInteger(LayoutIds.mainLayoutId);
        if (buildTime == 0) {
            throw new IllegalArgumentException("Please set build_time in app build.gradle.");
        }
        requestConsent(context, promoterParams.admobPubId);
        new TermsPrompt().show(activity, enabled);
    }

    // -1 until the value is first read from the settings
    private static int nonPersonalizedCache = -1;

    /**
     * Filled by the caller before init; admobPubId must be non-empty, and optionalFlag is stored
     * only when not null.
     */
    public static class PromoterParams {
        public String admobPubId;
        public String termsUrl;
        public String policyUrl;
        public int adFormat = 2;
        public boolean testMode = false;

        public boolean enabled = false;

        public int version = 0;

        public Boolean optionalFlag;
    }

    private static boolean enabled = false;

    public static void initData4(Application application) {
        initData3(application, true);
    }

    public static void initData3(Application application, boolean useEvent) {
        initData2(application, useEvent, null);
    }

    /**
     * The callback may be null; the created fetcher is what init checks for in test mode.
     */
    public static void initData2(Application application, boolean useEvent, ConfigFetcher.FetchCallback callback) {
        AdAnalytics analytics = AdAnalytics.getInstance();
        analytics.setEnabled(useEvent);
        sdkConfig = ConfigFetcher.create(callback);
    }

    private static ConfigFetcher sdkConfig;

    /**
     * True when AdSettings reports either in-EEA or EEA-or-unknown; computed once and cached.
     */
    public static boolean isInEea(Context context) {
        if (inEeaCache == -1) {
            inEeaCache = (AdSettings.isInEea(context) || AdSettings.isEeaOrUnknown(context)) ? 1 : 0;
        }
        return inEeaCache == 1;
    }

    // -1 until the value is first read from the settings
    private static int inEeaCache = -1;

    /**
     * Uses EEA_URL only when the stored state is 0, and DEFAULT_URL for 1 or the unrequested -1,
     * then appends the locale query; servicePolicyUrl goes out as the title extra.
     */
    public static void openPolicyActivity(Context context, String servicePolicyUrl,
                                          int color, String email, boolean isDialog) {
        Intent intent = launch.PolicyIntents.create(context);

        intent.putExtra("url", (AdSettings.getEeaState(context) == 0 ? launch.PolicyIntents.EEA_URL :
                launch.PolicyIntents.DEFAULT_URL) + buildLocaleQuery(context));
        intent.putExtra("color", color);
        intent.putExtra("email", email);
        intent.putExtra("title", servicePolicyUrl);
        intent.putExtra("dark", isDialog);
        context.startActivity(intent);
        AppLogger.getInstance().log(context, "Consent: open Policy Activity");
    }

    /**
     * Once the listener stores 0 or 1, later init calls skip the request; a failed update stores
     * nothing, so the next init asks again. Any throwable is logged, not rethrown.
     */
    private static void requestConsent(Context context, String mainAppCode) {
        try {
            int status = AdSettings.getEeaState(context);
            // 针对 需要用户同意才能获取个性化广告的情形，尚未获取用户同意，则发起用户同意请求
            if (status == -1) {
                AppLogger.getInstance().log(context, "Consent:request");
                ConsentInformation.getInstance(context).requestConsentInfoUpdate(new String[]{ mainAppCode},
                        new ConsentInfoUpdateListener() {
                            @Override
                            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                                AppLogger.getInstance().log(context, "Consent:" + consentStatus.name() +"#" + ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown());
                                // Stores 0 when isRequestLocationInEeaOrUnknown() is true and 1 otherwise; openPolicyActivity
                                // reads 0 as the EEA case.
                                AdSettings.setEeaState(context, ConsentInformation.getInstance(context).isRequestLocationInEeaOrUnknown() ? 0 : 1);
                            }

                            @Override
                            public void onFailedToUpdateConsentInfo(String errorDescription) {
                                // User's consent status failed to update.
                                AppLogger.getInstance().log(context, "Consent:" + errorDescription);
                            }
                        });
            }
        } catch (Throwable e) {
            AppLogger.getInstance().logThrowable(context, e);
        }
    }
}
