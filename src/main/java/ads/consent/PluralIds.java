/*
 * Holds two fixed resource ID constants for singular and plural text.
 */
package ads.consent;

public final class PluralIds {
    public static final int singularId = 2131886082;
    public static final int pluralId = 2131886083;
}
