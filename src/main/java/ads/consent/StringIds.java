/*
 * Holds fixed resource ID constants for a title, message and button.
 */
package ads.consent;

public final class StringIds {
    public static final int titleId = 2131361873;
    public static final int messageId = 2131361886;
    public static final int buttonId = 2131362423;
}
