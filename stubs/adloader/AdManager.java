package adloader;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import admodel.AdInfo;
import adrequest.AdRequestList;

/**
 * Stand-in for the app's ad mediation SDK (not served; ads are an outside service): no ad ever fills, so each load reports failure on the main
 * thread, as the SDK does when every source has no fill.
 */
public class AdManager {
    public void load(Activity activity, AdRequestList requestList, boolean preload) {
        new Handler(Looper.getMainLooper()).post(() -> requestList.getListener().onAdLoadFailed(new AdInfo()));
    }

    public void destroy(Activity activity) {
    }
}
