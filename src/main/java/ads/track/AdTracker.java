/*
 * Serves as the base for one ad unit: each subclass supplies its ad id, loads an ad with requestAd
 * and reports the outcome through the nested AdListener, and displays it with show. The track*
 * methods send one lifecycle event each (request, loaded, impression, click, failure) to the
 * AdAnalytics singleton, keyed by getAdId(). Each event is logged only when a non-null context is
 * given and tracking for that event type is enabled for that context.
 */
package ads.track;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import adanalytics.AdAnalytics;
import admodel.AdInfo;
import admodel.AdItem;

public abstract class AdTracker {
    public Object lock = new Object();

    public abstract String getAdId();

    public abstract void requestAd(Activity activity, AdItem adItem, AdListener adListener);

    public abstract void show(Activity activity);

    /**
     * 返回广告id的最后5个字符
     */
    protected String lastFiveChars(String adId) {
        // Null or empty ids yield "". Ids shorter than five characters are returned whole, so
        // "abc" stays "abc", while "unit_98765" gives "98765".
        if (TextUtils.isEmpty(adId))
            return "";
        if (adId.length() < 5)
            return adId;
        return adId.substring(adId.length() - 5);
    }

    /**
     * 广告加载失败时，记录事件
     *
     * @param failedReason 失败原因
     */
    public void trackFailure(Context context, String failedReason) {
        // A null context skips the event without an error, because both the enabled check and
        // logEvent need a context.
        if (context == null)
            return;
        // The reason is appended to a fixed "failed:" label, so reason "timeout" is logged as
        // "failed:timeout" under the same ad id as the other events.
        if (AdAnalytics.getInstance().isFailureTrackingEnabled(context))
            AdAnalytics.getInstance().logEvent(context, getAdId(), "failed:" + failedReason);
    }

    /**
     * 广告曝光时，记录事件
     */
    public void trackImpression(Context context) {
        if (context == null)
            return;
        if (AdAnalytics.getInstance().isImpressionTrackingEnabled(context))
            AdAnalytics.getInstance().logEvent(context, getAdId(), "impression");
    }

    /**
     * 广告点击时，记录事件
     */
    public void trackClick(Context context) {
        if (context == null)
            return;
        if (AdAnalytics.getInstance().isClickTrackingEnabled(context))
            AdAnalytics.getInstance().logEvent(context, getAdId(), "click");
    }

    /**
     * 广告加载请求的时候，记录事件
     */
    public void trackRequest(Context context) {
        if (context == null)
            return;
        if (AdAnalytics.getInstance().isRequestTrackingEnabled(context))
            AdAnalytics.getInstance().logEvent(context, getAdId(), "request");
    }

    /**
     * 广告加载成功时，记录事件
     */
    public void trackLoaded(Context context) {
        if (context == null)
            return;
        if (AdAnalytics.getInstance().isLoadedTrackingEnabled(context))
            AdAnalytics.getInstance().logEvent(context, getAdId(), "loaded");

    }

    /**
     * 广告事件回调
     */
    public interface AdListener {
        /**
         * 广告被点击时回调
         */
        void onAdClicked(Context context);

        /**
         * 广告关闭时回调
         */
        void onAdClosed(Context context);

        /**
         * 广告加载成功时回调
         */
        void onAdLoaded(Context context, AdInfo info);

        /**
         * 广告视图就绪时回调
         */
        void onViewReady(Context context, View adView);
    }
}
