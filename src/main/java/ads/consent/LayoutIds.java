/*
 * Holds the resource ID that ConsentHelper.init reads as an integer resource.
 */
package ads.consent;

public final class LayoutIds {
    public static final int mainLayoutId = 2131427332;
}
