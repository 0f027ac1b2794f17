/*
 * Turns a JSON array of order strings into ad items appended to a caller's request list.
 * loadServerOrder checks its arguments, then hands the string to the singleton's parseOrder.
 * parseOrder walks the array in order and matches each entry's prefix, which picks both the ad
 * unit type and the AdSourceAdder method that appends it. Each adder also gets the full entry,
 * prefix included. A malformed array stops parsing where it fails, and items already added stay in
 * the list.
 */
package admob;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

import admodel.AdItem;
import adsource.AdIdentifier;
import adsource.AdUnit;
import adsource.BannerAdUnit;
import adsource.InterstitialAdUnit;
import adsource.OpenAdUnit;
import adsource.VideoAdUnit;
import request.RequestConfig;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import url.UrlBuilder;

public final class AdmobOrderParser {
    /**
     * Only instance: the constructor is private, and the object holds no state.
     */
    public static final AdmobOrderParser INSTANCE = new AdmobOrderParser();

    private AdmobOrderParser() {
    }

    // "admob-" entries carry the ad unit id directly, "am-" entries carry it in encoded form
    private final void parseOrder(Context context2, ArrayList<AdItem> arrayList, String str, RequestConfig requestConfig, AdIdentifier adIdentifier) {
        try {
            // A string that is not a JSON array throws here, so nothing is added to the list.
            JSONArray arrayOrder = new JSONArray(str);
            int arrayOrderLength = arrayOrder.length();
            // Entries are handled in array order, so matched entries reach the request list in the
            // server's order.
            for (int i4 = 0; i4 < arrayOrderLength; i4++) {
                String order = arrayOrder.getString(i4);
                // Kotlin null check on the fetched entry, reported under the name order.
                Intrinsics.checkNotNullExpressionValue(order, "order");
                // Prefixes are matched case-sensitively and the first match wins, with no overlap
                // between them: for example, admob-nb-x is not taken as admob-n- because its
                // eighth character is b, not a dash. StringsKt.replace strips every occurrence of
                // the prefix, not only the leading one. An entry matching none of the twelve
                // prefixes is skipped without notice.
                if (StringsKt.startsWith(order, "admob-n-", false)) {
                    // The unit id is the entry without its prefix; for example, admob-n-abc gives
                    // abc.
                    AdUnit nativeUnit = new AdUnit(context2, StringsKt.replace(order, "admob-n-", "", false));
                    AdSourceAdder.addNative(arrayList, nativeUnit, order, requestConfig);
                } else if (StringsKt.startsWith(order, "admob-nb-", false)) {
                    AdUnit nativeBannerUnit = new AdUnit(context2, StringsKt.replace(order, "admob-nb-", "", false));
                    AdSourceAdder.addNativeBanner(arrayList, nativeBannerUnit, order, requestConfig);
                } else if (StringsKt.startsWith(order, "admob-b-", false)) {
                    BannerAdUnit bannerUnit = new BannerAdUnit(context2, StringsKt.replace(order, "admob-b-", "", false));
                    AdSourceAdder.addBanner(arrayList, bannerUnit, order, requestConfig);
                } else if (StringsKt.startsWith(order, "admob-i-", false)) {
                    InterstitialAdUnit interstitialUnit = new InterstitialAdUnit(context2, StringsKt.replace(order, "admob-i-", "", false));
                    AdSourceAdder.addInterstitial(arrayList, interstitialUnit, order, adIdentifier, requestConfig);
                } else if (StringsKt.startsWith(order, "admob-v-", false)) {
                    VideoAdUnit videoUnit = new VideoAdUnit(context2, StringsKt.replace(order, "admob-v-", "", false));
                    AdSourceAdder.addVideo(arrayList, videoUnit, order, requestConfig);
                } else if (StringsKt.startsWith(order, "admob-o-", false)) {
                    OpenAdUnit openUnit = new OpenAdUnit(context2, StringsKt.replace(order, "admob-o-", "", false));
                    AdSourceAdder.addOpen(arrayList, openUnit, order, requestConfig);
                } else if (StringsKt.startsWith(order, "am-n-", false)) {
                    AdUnit nativeUnit = new AdUnit(context2, UrlBuilder.build(StringsKt.replace(order, "am-n-", "", false)));
                    AdSourceAdder.addNative(arrayList, nativeUnit, order, requestConfig);
                } else if (StringsKt.startsWith(order, "am-nb-", false)) {
                    AdUnit nativeBannerUnit = new AdUnit(context2, UrlBuilder.build(StringsKt.replace(order, "am-nb-", "", false)));
                    AdSourceAdder.addNativeBanner(arrayList, nativeBannerUnit, order, requestConfig);
                } else if (StringsKt.startsWith(order, "am-b-", false)) {
                    BannerAdUnit bannerUnit = new BannerAdUnit(context2, UrlBuilder.build(StringsKt.replace(order, "am-b-", "", false)));
                    AdSourceAdder.addBanner(arrayList, bannerUnit, order, requestConfig);
                } else if (StringsKt.startsWith(order, "am-i-", false)) {
                    InterstitialAdUnit interstitialUnit = new InterstitialAdUnit(context2, UrlBuilder.build(StringsKt.replace(order, "am-i-", "", false)));
                    AdSourceAdder.addInterstitial(arrayList, interstitialUnit, order, adIdentifier, requestConfig);
                } else if (StringsKt.startsWith(order, "am-v-", false)) {
                    VideoAdUnit videoUnit = new VideoAdUnit(context2, UrlBuilder.build(StringsKt.replace(order, "am-v-", "", false)));
                    AdSourceAdder.addVideo(arrayList, videoUnit, order, requestConfig);
                } else if (StringsKt.startsWith(order, "am-o-", false)) {
                    OpenAdUnit openUnit = new OpenAdUnit(context2, UrlBuilder.build(StringsKt.replace(order, "am-o-", "", false)));
                    AdSourceAdder.addOpen(arrayList, openUnit, order, requestConfig);
                }
            }
        } catch (JSONException e) {
            // A parse failure is only printed. The caller gets no signal, and items added before
            // the failure stay in the list.
            e.printStackTrace();
        }
    }

    /**
     * Public entry point: Kotlin checks reject a null context, list, order string or config before
     * any parsing starts.
     */
    public static final void loadServerOrder(Context context2, ArrayList<AdItem> arrayList, String str, RequestConfig requestConfig) {
        Intrinsics.checkNotNullParameter(context2, "context");
        Intrinsics.checkNotNullParameter(arrayList, "requestList");
        Intrinsics.checkNotNullParameter(str, "serverOrder");
        Intrinsics.checkNotNullParameter(requestConfig, "adParam");
        INSTANCE.parseOrder(context2, arrayList, str, requestConfig, null);
    }
}
