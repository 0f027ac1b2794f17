/*
 * Banner tracker whose ad id is the text AdmobBanner@ followed by lastFiveChars of its ad unit id.
 */
package admob;

import ads.track.AdTracker;

public class AdmobBanner extends AdTracker {
    String adUnitId = "";
    int index = -1;

    @Override
    public String getAdId() {
        return "AdmobBanner@" + lastFiveChars(this.adUnitId);
    }
}
