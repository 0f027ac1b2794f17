package admob;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import ads.request.AdItem;
import adsource.AdIdentifier;
import adsource.AdUnit;
import adsource.BannerAdUnit;
import adsource.InterstitialAdUnit;
import adsource.OpenAdUnit;
import adsource.VideoAdUnit;
import config.RequestConfig;
import kotlin.jvm.internal.Intrinsics;
import text.StringUtils;
import url.UrlBuilder;

/**
 * Stateless; all access goes through INSTANCE.
 */
public final class AdmobOrderParser {
    public static final AdmobOrderParser INSTANCE = new AdmobOrderParser();

    private AdmobOrderParser() {
    }

    // "admob-" entries carry the ad unit id directly, "am-" entries carry it in encoded form
    private final void parseOrder(Context context2, ArrayList<AdItem> arrayList, String str, RequestConfig requestConfig, AdIdentifier adIdentifier) {
        try {
            // Any JSONException stops the loop. Entries added before it stay in arrayList, and the
            // exception is only printed, never rethrown.
            JSONArray arrayOrder = new JSONArray(str);
            int arrayOrderLength = arrayOrder.length();
            // Entries go into arrayList in array order; an entry matching none of the prefixes is
            // skipped silently.
            for (int i4 = 0; i4 < arrayOrderLength; i4++) {
                String order = arrayOrder.getString(i4);
                Intrinsics.checkNotNullExpressionValue(order, "order");
                // Each prefix ends with "-", so "admob-nb-..." never matches "admob-n-", and "am-"
                // entries never match an "admob-" prefix.
                if (StringUtils.startsWith(order, "admob-n-", false, 2, null)) {
                    AdUnit nativeUnit = new AdUnit(context2, StringUtils.replace(order, "admob-n-", "", false, 4, null));
                    // The adder gets both the stripped id and the full order string.
                    AdSourceAdder.addNative(arrayList, nativeUnit, order, requestConfig);
                } else if (StringUtils.startsWith(order, "admob-nb-", false, 2, null)) {
                    AdUnit nativeBannerUnit = new AdUnit(context2, StringUtils.replace(order, "admob-nb-", "", false, 4, null));
                    AdSourceAdder.addNativeBanner(arrayList, nativeBannerUnit, order, requestConfig);
                } else if (StringUtils.startsWith(order, "admob-b-", false, 2, null)) {
                    BannerAdUnit bannerUnit = new BannerAdUnit(context2, StringUtils.replace(order, "admob-b-", "", false, 4, null));
                    AdSourceAdder.addBanner(arrayList, bannerUnit, order, requestConfig);
                } else if (StringUtils.startsWith(order, "admob-i-", false, 2, null)) {
                    InterstitialAdUnit interstitialUnit = new InterstitialAdUnit(context2, StringUtils.replace(order, "admob-i-", "", false, 4, null));
                    // Only interstitials take adIdentifier, and through loadServerOrder it is
                    // always null.
                    AdSourceAdder.addInterstitial(arrayList, interstitialUnit, order, adIdentifier, requestConfig);
                } else if (StringUtils.startsWith(order, "admob-v-", false, 2, null)) {
                    VideoAdUnit videoUnit = new VideoAdUnit(context2, StringUtils.replace(order, "admob-v-", "", false, 4, null));
                    AdSourceAdder.addVideo(arrayList, videoUnit, order, requestConfig);
                } else if (StringUtils.startsWith(order, "admob-o-", false, 2, null)) {
                    OpenAdUnit openUnit = new OpenAdUnit(context2, StringUtils.replace(order, "admob-o-", "", false, 4, null));
                    AdSourceAdder.addOpen(arrayList, openUnit, order, requestConfig);
                } else if (StringUtils.startsWith(order, "am-n-", false, 2, null)) {
                    // These are the same six kinds as above, but the stripped part goes through
                    // UrlBuilder.build before it becomes the unit id.
                    AdUnit nativeUnit = new AdUnit(context2, UrlBuilder.build(StringUtils.replace(order, "am-n-", "", false, 4, null)));
                    AdSourceAdder.addNative(arrayList, nativeUnit, order, requestConfig);
                } else if (StringUtils.startsWith(order, "am-nb-", false, 2, null)) {
                    AdUnit nativeBannerUnit = new AdUnit(context2, UrlBuilder.build(StringUtils.replace(order, "am-nb-", "", false, 4, null)));
                    AdSourceAdder.addNativeBanner(arrayList, nativeBannerUnit, order, requestConfig);
                } else if (StringUtils.startsWith(order, "am-b-", false, 2, null)) {
                    BannerAdUnit bannerUnit = new BannerAdUnit(context2, UrlBuilder.build(StringUtils.replace(order, "am-b-", "", false, 4, null)));
                    AdSourceAdder.addBanner(arrayList, bannerUnit, order, requestConfig);
                } else if (StringUtils.startsWith(order, "am-i-", false, 2, null)) {
                    InterstitialAdUnit interstitialUnit = new InterstitialAdUnit(context2, UrlBuilder.build(StringUtils.replace(order, "am-i-", "", false, 4, null)));
                    AdSourceAdder.addInterstitial(arrayList, interstitialUnit, order, adIdentifier, requestConfig);
                } else if (StringUtils.startsWith(order, "am-v-", false, 2, null)) {
                    VideoAdUnit videoUnit = new VideoAdUnit(context2, UrlBuilder.build(StringUtils.replace(order, "am-v-", "", false, 4, null)));
                    AdSourceAdder.addVideo(arrayList, videoUnit, order, requestConfig);
                } else if (StringUtils.startsWith(order, "am-o-", false, 2, null)) {
                    OpenAdUnit openUnit = new OpenAdUnit(context2, UrlBuilder.build(StringUtils.replace(order, "am-o-", "", false, 4, null)));
                    AdSourceAdder.addOpen(arrayList, openUnit, order, requestConfig);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Null arguments fail these checks before any parsing. The list is filled in place rather than
     * returned.
     */
    public static final void loadServerOrder(Context context2, ArrayList<AdItem> arrayList, String str, RequestConfig requestConfig) {
        Intrinsics.checkNotNullParameter(context2, "context");
        Intrinsics.checkNotNullParameter(arrayList, "requestList");
        Intrinsics.checkNotNullParameter(str, "serverOrder");
        Intrinsics.checkNotNullParameter(requestConfig, "adParam");
        INSTANCE.parseOrder(context2, arrayList, str, requestConfig, null);
    }
}
