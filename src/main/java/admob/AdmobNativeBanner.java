/*
 * Native banner tracker holding an ad unit id, a banner type starting at 1 and layout ids taken
 * from NativeBannerDefaults; its ad id is AdmobNativeBanner@ plus lastFiveChars of the unit id.
 */
package admob;

import ads.track.AdTracker;

public class AdmobNativeBanner extends AdTracker {
    String adUnitId;
    int bannerType = 1;
    int layoutId = NativeBannerDefaults.LAYOUT_ID;
    int rootLayoutId = NativeBannerDefaults.ROOT_LAYOUT_ID;

    @Override
    public String getAdId() {
        return "AdmobNativeBanner@" + lastFiveChars(this.adUnitId);
    }
}
