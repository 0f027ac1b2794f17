/*
 * Holds two fixed resource ID constants, one primary and one secondary style.
 */
package ads.consent;

public final class StyleIds {
    public static final int primaryStyleId = 2131558457;
    public static final int secondaryStyleId = 2131558461;
}
