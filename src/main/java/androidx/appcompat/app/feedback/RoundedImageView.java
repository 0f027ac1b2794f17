/*
 * Image view that wraps each image and background drawable in a RoundedDrawable and copies its own
 * corner radii, border width and color, oval flag, tile modes and scale type onto it through
 * applyStyle, recursing into LayerDrawable layers. The image and background setters wrap through
 * RoundedDrawable.fromDrawable or fromBitmap, style the result, then hand it to the superclass
 * setter. setScaleType keeps the requested type for getScaleType and applyStyle but gives the
 * superclass FIT_XY for every standard type except MATRIX. Corner radius, border width and border
 * color come from XML attributes read in the constructor.
 */
package androidx.appcompat.app.feedback;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import common.RoundedDrawable;
import common.Styleables;

public class RoundedImageView extends AppCompatImageView {
    public static final Shader.TileMode DEFAULT_TILE_MODE = Shader.TileMode.CLAMP;
    /**
     * -1 marks an unset radius; the constructor replaces all four entries, which are passed in
     * this order to RoundedDrawable.setCornerRadius.
     */
    private final float[] cornerRadii = {-1.0f, -1.0f, -1.0f, -1.0f};
    private ScaleType scaleType;
    private ColorStateList borderColor = ColorStateList.valueOf(-16777216);
    private float borderWidth = 0.0f;
    private int imageResId;
    private int backgroundResId;
    private Drawable backgroundDrawable;
    private Drawable imageDrawable;
    private ColorFilter colorFilter = null;
    /**
     * These two flags only turn true in setColorFilter, after which mutateDrawable starts mutating
     * and filtering the image drawable.
     */
    private boolean needsMutate = false;
    private boolean hasColorFilter = false;
    private boolean isOval = false;
    private boolean usesBackgroundDrawable = true;
    private Shader.TileMode tileModeX = DEFAULT_TILE_MODE;
    private Shader.TileMode tileModeY = DEFAULT_TILE_MODE;

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, Styleables.RoundedImageView, defStyle, 0);
        // scaleType has no field initializer, so a value set while the superclass constructor ran
        // survives; CENTER_CROP applies only when none was set.
        if (this.scaleType == null) {
            setScaleType(ScaleType.CENTER_CROP);
        }
        int cornerRadiusOverride = a.getDimensionPixelSize(Styleables.RoundedImageView_cornerRadius, -1);
        boolean isCornerRadiusSet = false;
        // Each radius still holds -1 here because field initializers run after the superclass
        // constructor, so this loop zeroes all four and isCornerRadiusSet stays false. The next
        // block then gives every corner the cornerRadius attribute: 12px gives 12 on each, and a
        // missing attribute (-1) gives 0.
        for (int i = 0; i < this.cornerRadii.length; i++) {
            float[] radii = this.cornerRadii;
            if (radii[i] < 0.0f) {
                radii[i] = 0.0f;
            } else {
                isCornerRadiusSet = true;
            }
        }
        if (!isCornerRadiusSet) {
            if (cornerRadiusOverride < 0) {
                cornerRadiusOverride = 0;
            }
            for (int i2 = 0; i2 < this.cornerRadii.length; i2++) {
                this.cornerRadii[i2] = (float) cornerRadiusOverride;
            }
        }
        int borderWidthIndex = Styleables.RoundedImageView_borderWidth;
        // A missing borderWidth reads as -1 and is clamped to 0, meaning no border.
        float width = (float) a.getDimensionPixelSize(borderWidthIndex, -1);
        this.borderWidth = width;
        if (width < 0.0f) {
            this.borderWidth = 0.0f;
        }
        int borderColorIndex = Styleables.RoundedImageView_borderColor;
        // Without a borderColor attribute, the same default as the field initializer is used.
        ColorStateList colorStateList = a.getColorStateList(borderColorIndex);
        this.borderColor = colorStateList;
        if (colorStateList == null) {
            this.borderColor = ColorStateList.valueOf(-16777216);
        }
        // Styles any image drawable already stored, then wraps and styles the background and
        // installs it through the superclass directly, bypassing this class's
        // setBackgroundDrawable.
        applyImageStyle();
        updateBackground(true);
        if (this.usesBackgroundDrawable) {
            super.setBackgroundDrawable(this.backgroundDrawable);
        }
        // Recycled only after every attribute has been read; the TypedArray must not be used
        // afterwards.
        a.recycle();
    }

    /**
     * mutate() gives the drawable its own state, so the color filter does not spread to other
     * drawables sharing the same resource state. Nothing happens until setColorFilter has run.
     */
    private void mutateDrawable() {
        Drawable drawable = this.imageDrawable;
        if (drawable != null && this.needsMutate) {
            this.imageDrawable = drawable.mutate();
            if (this.hasColorFilter) {
                this.imageDrawable.setColorFilter(this.colorFilter);
            }
        }
    }

    /**
     * On a failed lookup the id is reset to 0, so a later setBackgroundResource with the same id
     * is not skipped by its equality check.
     */
    private Drawable loadBackgroundDrawable() {
        Resources rss = getResources();
        if (rss == null) {
            return null;
        }
        Drawable drawable = null;
        if (this.backgroundResId != 0) {
            try {
                drawable = rss.getDrawable(this.backgroundResId);
            } catch (Exception e) {
                this.backgroundResId = 0;
            }
        }
        return RoundedDrawable.fromDrawable(drawable);
    }

    /**
     * Same reset-on-failure rule as loadBackgroundDrawable, for imageResId and setImageResource.
     */
    private Drawable loadImageDrawable() {
        Resources rss = getResources();
        if (rss == null) {
            return null;
        }
        Drawable drawable = null;
        int resId = this.imageResId;
        if (resId != 0) {
            try {
                drawable = rss.getDrawable(resId);
            } catch (Exception e) {
                this.imageResId = 0;
            }
        }
        return RoundedDrawable.fromDrawable(drawable);
    }

    /**
     * Drawables that are neither RoundedDrawable nor LayerDrawable are left unchanged. Layers are
     * styled recursively with the same scale type, so nested rounded layers also get the border
     * and radii.
     */
    private void applyStyle(Drawable drawable, ScaleType type) {
        if (drawable == null) {
            return;
        }
        if (drawable instanceof RoundedDrawable) {
            RoundedDrawable roundedDrawable = (RoundedDrawable) drawable;
            roundedDrawable.setScaleType(type).setBorderWidth(this.borderWidth).setBorderColor(this.borderColor).setOval(this.isOval).setTileModeX(this.tileModeX).setTileModeY(this.tileModeY);
            float[] radii = this.cornerRadii;
            roundedDrawable.setCornerRadius(radii[0], radii[1], radii[2], radii[3]);
            mutateDrawable();
        } else if (drawable instanceof LayerDrawable) {
            LayerDrawable ld = (LayerDrawable) drawable;
            int count = ld.getNumberOfLayers();
            for (int i = 0; i < count; i++) {
                applyStyle(ld.getDrawable(i), type);
            }
        }
    }

    /**
     * Forced updates, from the constructor and setBackgroundDrawable, re-wrap the background;
     * setScaleType passes false and only restyles. The background always uses FIT_XY whatever the
     * view's scale type.
     */
    private void updateBackground(boolean isForcedUpdate) {
        if (this.usesBackgroundDrawable) {
            if (isForcedUpdate) {
                this.backgroundDrawable = RoundedDrawable.fromDrawable(this.backgroundDrawable);
            }
            applyStyle(this.backgroundDrawable, ScaleType.FIT_XY);
        }
    }

    private void applyImageStyle() {
        applyStyle(this.imageDrawable, this.scaleType);
    }

    @Override // android.view.View
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        invalidate();
    }

    @Override // android.widget.ImageView
    public ScaleType getScaleType() {
        return this.scaleType;
    }

    @Override // android.view.View
    public void setBackground(Drawable background) {
        setBackgroundDrawable(background);
    }

    @Override // android.view.View
    public void setBackgroundColor(int color) {
        Drawable colorDrawable = new ColorDrawable(color);
        this.backgroundDrawable = colorDrawable;
        setBackgroundDrawable(colorDrawable);
    }

    @Override // android.view.View
    @Deprecated
    public void setBackgroundDrawable(Drawable background) {
        this.backgroundDrawable = background;
        updateBackground(true);
        super.setBackgroundDrawable(this.backgroundDrawable);
    }

    @Override // android.view.View
    public void setBackgroundResource(int resId) {
        // Setting the same id again does nothing.
        if (this.backgroundResId != resId) {
            this.backgroundResId = resId;
            Drawable loadBackgroundDrawable = loadBackgroundDrawable();
            this.backgroundDrawable = loadBackgroundDrawable;
            setBackgroundDrawable(loadBackgroundDrawable);
        }
    }

    @Override // android.widget.ImageView
    public void setColorFilter(ColorFilter cf) {
        // The same filter instance is ignored; a new one is stored and applied to a mutated image
        // drawable before the redraw.
        if (this.colorFilter != cf) {
            this.colorFilter = cf;
            this.hasColorFilter = true;
            this.needsMutate = true;
            mutateDrawable();
            invalidate();
        }
    }

    @Override // android.widget.ImageView
    public void setImageBitmap(Bitmap bm) {
        // Clearing imageResId lets a later setImageResource with the previously used id load again
        // instead of being skipped.
        this.imageResId = 0;
        Drawable rounded = RoundedDrawable.fromBitmap(bm);
        this.imageDrawable = rounded;
        applyImageStyle();
        super.setImageDrawable(this.imageDrawable);
    }

    @Override // android.widget.ImageView
    public void setImageDrawable(Drawable drawable) {
        this.imageResId = 0;
        Drawable rounded = RoundedDrawable.fromDrawable(drawable);
        this.imageDrawable = rounded;
        applyImageStyle();
        super.setImageDrawable(this.imageDrawable);
    }

    @Override // android.widget.ImageView
    public void setImageResource(int resId) {
        if (this.imageResId != resId) {
            this.imageResId = resId;
            this.imageDrawable = loadImageDrawable();
            applyImageStyle();
            super.setImageDrawable(this.imageDrawable);
        }
    }

    @Override // android.widget.ImageView
    public void setImageURI(Uri uri) {
        // The superclass resolves the Uri into a drawable first; getDrawable returns it, and
        // setImageDrawable then wraps and styles it.
        super.setImageURI(uri);
        setImageDrawable(getDrawable());
    }

    @Override // android.widget.ImageView
    public void setScaleType(ScaleType type) {
        // CENTER_CROP, for example, is stored and returned by getScaleType while the superclass
        // gets FIT_XY; MATRIX reaches the superclass unchanged. A null type throws
        // NullPointerException at the switch.
        if (this.scaleType != type) {
            this.scaleType = type;
            switch (type) {
                case CENTER:
                case CENTER_CROP:
                case CENTER_INSIDE:
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                case FIT_XY:
                    type = ScaleType.FIT_XY;
                    break;
            }
            super.setScaleType(type);
            applyImageStyle();
            updateBackground(false);
            invalidate();
        }
    }
}
