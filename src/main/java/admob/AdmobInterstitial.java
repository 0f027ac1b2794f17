/*
 * Stateful interstitial tracker holding a name, an ad unit id and a load-requested flag; its ad id
 * is AdmobInterstitial@ plus lastFiveChars of the unit id.
 */
package admob;

import ads.track.StatefulAdTracker;

public class AdmobInterstitial extends StatefulAdTracker {
    String name = "";
    String adUnitId = "";
    boolean loadRequested = false;

    @Override
    public String getAdId() {
        return "AdmobInterstitial@" + lastFiveChars(this.adUnitId);
    }
}
