/*
 * Stores one boolean flag in the app's preferences through PreferenceHelper. A null Context makes
 * isClickAd return false and makes setClickAd do nothing.
 */
package adutil;

import android.content.Context;

import support.PreferenceHelper;

public final class ClickAdPreferences {

    /**
     * Shared singleton. The constructor is private, so every caller uses this instance.
     */
    public static final ClickAdPreferences instance = new ClickAdPreferences();

    private ClickAdPreferences() {
    }

    public final boolean isClickAd(Context context) {
        return context != null
                ? PreferenceHelper.getInstance(context).getBoolean("ad_data_is_click_ad", false)
                : false;
    }

    public final void setClickAd(Context context, boolean clicked) {
        if (context != null) {
            PreferenceHelper.getInstance(context).putBoolean("ad_data_is_click_ad", clicked);
        }
    }
}
