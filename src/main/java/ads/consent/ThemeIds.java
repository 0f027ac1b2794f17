/*
 * Holds fixed resource ID constants for a base, dialog and bottom sheet theme.
 */
package ads.consent;

public final class ThemeIds {
    public static final int themeId = 2131820580;
    public static final int dialogThemeId = 2131820583;
    public static final int bottomSheetThemeId = 2131820584;
}
