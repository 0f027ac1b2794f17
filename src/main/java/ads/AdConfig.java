/*
 * Builds the ordered list of ad items for one request. Three ad units tagged h, m and r are added
 * under one RequestConfig that carries the type and threshold. A setting read by the identifier's
 * key is then passed to the network loader, the server-order loader and the filter.
 * AdFilter.filterAds applies that setting, or the URL that UrlBuilder makes from str and the
 * setting, to choose and order the final items.
 */
package ads;

import android.content.Context;
import android.text.TextUtils;

import adsource.AdIdentifier;
import adsource.AdUnit;
import adunit.ThresholdFilter;

import vk.NetworkLoader;

import java.util.ArrayList;

import admob.AdmobOrderParser;
import admob.AdSourceAdder;

import admodel.AdItem;

import ads.AdSettings;
import request.RequestConfig;
import device.TestDeviceCheck;
import filter.AdFilterer;
import url.UrlBuilder;

public class AdConfig {
    public static String getPublisherId(Context context) {
        return "pub-0000000000000000";
    }


    /**
     * Same as buildAds with a threshold of 0.0f.
     */
    public static ArrayList<AdItem> getAds(Context context, int i, String str) {
        return buildAds(context, i, str, 0.0f);
    }

    public static ArrayList<AdItem> buildAds(Context context, int i, String str, float f) {
        return buildAdList(context, i, str,
                new AdIdentifier("AD_R_N"),
                new ThresholdFilter(f),
                new AdUnit(context, "ca-app-pub-0000000000000000/0000000001"),
                new AdUnit(context, "ca-app-pub-0000000000000000/0000000002"),
                new AdUnit(context, "ca-app-pub-0000000000000000/0000000003")
        );
    }

    private static ArrayList<AdItem> buildAdList(Context context, int i, String str, AdIdentifier identifier, ThresholdFilter thresholdFilter, AdUnit adUnit, AdUnit adUnit2, AdUnit adUnit3) {
        RequestConfig requestConfig = new RequestConfig();
        requestConfig.setType(i);
        requestConfig.setThresholdFilter(thresholdFilter);
        ArrayList<AdItem> arrayList = new ArrayList<>();
        // All three sources share one requestConfig, so the type and threshold set above apply to
        // each of them.
        AdSourceAdder.addSource(arrayList, adUnit, "h", requestConfig);
        AdSourceAdder.addSource(arrayList, adUnit2, "m", requestConfig);
        AdSourceAdder.addSource(arrayList, adUnit3, "r", requestConfig);

        // This value feeds both loaders and, when str is empty, is itself the JSON name list given
        // to filterAds.
        String resolvedId = AdSettings.getString(context, identifier.getKey());
        NetworkLoader.loadSources(context, arrayList, resolvedId, requestConfig);
        AdmobOrderParser.loadServerOrder(context, arrayList, resolvedId, requestConfig);
        AdFilterer.filter(arrayList, requestConfig);

        if (TextUtils.isEmpty(str)) {
            // Clearing first makes a test device get an empty list, because filterAds can then
            // match nothing.
            if (TestDeviceCheck.isTestDevice(context)) {
                arrayList.clear();
            }
            return AdFilter.filterAds(resolvedId, arrayList);
        }
        return AdFilter.filterAds(UrlBuilder.build(str, resolvedId), arrayList);
    }
}
