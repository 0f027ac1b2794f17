package adlistener;

import android.content.Context;
import android.view.View;

import admodel.AdInfo;
import admodel.AdSource;

/**
 * Stand-in for the app's ad mediation SDK (not served; ads are an outside service): native ad load callbacks.
 */
public interface NativeAdListener {
    void onAdLoadFailed(AdInfo adInfo);

    void onAdLoaded(Context context, View view, AdSource adSource);

    void onAdClicked(Context context, AdSource adSource);
}
