package ui.elevation;

import android.content.Context;
import android.graphics.Color;

import androidx.core.graphics.a_2;

import attrs.AttrResolver;
import colors.ColorHelper;
import theme.ThemeAttrs;

public class ElevationOverlay {

    private final int opaqueColor;
    private final int surfaceColor;
    private final boolean enabled;
    private final int overlayTint;

    // density of the screen
    private final float displayDensity;
    /**
     * 255 * 0.02 = 5.1, which rounds to 5, so the tint is composited at alpha 5 out of 255.
     */
    private static final int ELEVATION_CUTOFF = (int) Math.round(255 * 0.02);

    public ElevationOverlay(Context context) {
        this(
                AttrResolver.resolveBoolean(context, ThemeAttrs.overlayEnabled, false),
                ColorHelper.getColor(context, ThemeAttrs.surfaceColor, 0),
                ColorHelper.getColor(context, ThemeAttrs.overlayTint, 0),
                ColorHelper.getColor(context, ThemeAttrs.opaqueColor, 0),
                context.getResources().getDisplayMetrics().density);
    }

    public ElevationOverlay(
            boolean enabled,
            int surfaceColor,
            int overlayTint,
            int opaqueColor,
            float displayDensity) {
        this.enabled = enabled;
        this.surfaceColor = surfaceColor;
        this.overlayTint = overlayTint;
        this.opaqueColor = opaqueColor;
        this.displayDensity = displayDensity;
    }

    /**
     * Only colors that match opaqueColor after this call get an overlay; any other color passes
     * through applyOverlayIfNeeded unchanged.
     */
    private boolean isFullyOpaque(int color) {
        return a_2.j(color, 255) == opaqueColor;
    }

    /**
     * Calculates the overlay alpha value based on the app's display density and the component's
     * elevation.
     *
     * <p>This value represents the mapping of elevation value to alpha value in the overlay color.
     */
    public float calculateOverlayAlpha(float elevation) {
        // A zero or negative density or elevation gives no overlay. This check also keeps the
        // division below from dividing by zero.
        if (displayDensity <= 0 || elevation <= 0) {
            return 0;
        }

        // Converts pixels to dp. For example, 8 px at density 2 is 4 dp.
        float adjustedElevation = elevation / displayDensity;

        // The overlay alpha is 4.5 * log(dp + 1) + 2 percent, capped at 100%.
        float alpha = 4.5f * (float) Math.log1p(adjustedElevation) + 2;

        // With 4 dp: 4.5 * ln(5) + 2 ≈ 9.24, which returns 0.0924. The cap at 1 applies only once
        // alpha reaches 100.
        return Math.min(alpha / 100, 1f);
    }

    public int overlayColor(int originalColor, float elevation) {
        float overlayAlphaFraction = calculateOverlayAlpha(elevation);
        // Saved here and reapplied as the last step, so the result keeps the input's alpha value.
        int alpha = Color.alpha(originalColor);
        int colorWithOverlay = ColorHelper.blend(a_2.j(originalColor, 255), surfaceColor, overlayAlphaFraction);
        // The tint is skipped when no overlay applies or when the tint is Color.TRANSPARENT (0).
        if (overlayAlphaFraction > 0 && overlayTint != Color.TRANSPARENT) {
            colorWithOverlay =
                    ColorHelper.composite(
                            colorWithOverlay, a_2.j(overlayTint, ELEVATION_CUTOFF));
        }
        return a_2.j(colorWithOverlay, alpha);
    }

    /**
     * If overlays are enabled and the given original color, ignoring its alpha, equals the opaque
     * color, a translucent overlay based on the given elevation (specified in pixels) will be applied.
     */
    public int applyOverlayIfNeeded(int originalColor, float elevation) {
        // If overlays are disabled or the color does not match, the input is returned as is.
        return (enabled && isFullyOpaque(originalColor))
                ? overlayColor(originalColor, elevation)
                : originalColor;
    }

    /**
     * Returns whether elevation overlays are enabled.
     */
    public boolean isThemeElevationOverlayEnabled() {
        return enabled;
    }
}
