/*
 * Describes a shape's outline: a treatment and a size for each of four corners, plus a treatment
 * for each of four edges. Models are made by the nested builder, either from scratch, from an
 * existing model through toBuilder, or from theme styles read out of a TypedArray. When reading
 * styles, a corner's own family or size attribute falls back to the shared attribute, then to a
 * supplied default. The with and transform methods leave the model unchanged: they copy it into a
 * builder, change sizes and build a new one. Treatment and size objects are shared by reference
 * between a model, its builders and the models built from them.
 */
package shape;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import res.Styleable;

public class ShapeAppearanceModel {
    public static final CornerSize HALF_RELATIVE_SIZE = new RelativeCornerSize(0.5f);
    /**
     * Package-visible so the builder's copy constructor can read them directly; within this class,
     * they are assigned only by the two constructors.
     */
    CornerTreatment bottomLeftCorner;
    CornerSize bottomLeftCornerSize;
    CornerTreatment bottomRightCorner;
    CornerSize bottomRightCornerSize;
    EdgeTreatment bottomEdge;
    EdgeTreatment leftEdge;
    EdgeTreatment rightEdge;
    CornerTreatment topLeftCorner;
    CornerSize topLeftCornerSize;
    CornerTreatment topRightCorner;
    CornerSize topRightCornerSize;
    EdgeTreatment topEdge;

    /**
     * Maps one corner size to another; transformCornerSizes calls it once for each of the four
     * corners.
     */
    public interface CornerSizeOperator {
        CornerSize apply(CornerSize cornerSize);
    }

    /**
     * Default model: every corner uses the default corner treatment with absolute size 0, and
     * every edge uses the default edge treatment, which matches a fresh builder.
     */
    public ShapeAppearanceModel() {
        this.topLeftCorner = ShapeTreatments.createDefaultCornerTreatment();
        this.topRightCorner = ShapeTreatments.createDefaultCornerTreatment();
        this.bottomRightCorner = ShapeTreatments.createDefaultCornerTreatment();
        this.bottomLeftCorner = ShapeTreatments.createDefaultCornerTreatment();
        this.topLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
        this.bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
        this.topEdge = ShapeTreatments.createDefaultEdgeTreatment();
        this.rightEdge = ShapeTreatments.createDefaultEdgeTreatment();
        this.bottomEdge = ShapeTreatments.createDefaultEdgeTreatment();
        this.leftEdge = ShapeTreatments.createDefaultEdgeTreatment();
    }

    /**
     * Takes the builder's current references. Later builder setters assign new references, so they
     * don't change this model, but the objects already taken are shared.
     */
    private ShapeAppearanceModel(ShapeAppearanceBuilder shapeAppearanceBuilder) {
        this.topLeftCorner = shapeAppearanceBuilder.topLeftCorner;
        this.topRightCorner = shapeAppearanceBuilder.topRightCorner;
        this.bottomRightCorner = shapeAppearanceBuilder.bottomRightCorner;
        this.bottomLeftCorner = shapeAppearanceBuilder.bottomLeftCorner;
        this.topLeftCornerSize = shapeAppearanceBuilder.topLeftCornerSize;
        this.topRightCornerSize = shapeAppearanceBuilder.topRightCornerSize;
        this.bottomRightCornerSize = shapeAppearanceBuilder.bottomRightCornerSize;
        this.bottomLeftCornerSize = shapeAppearanceBuilder.bottomLeftCornerSize;
        this.topEdge = shapeAppearanceBuilder.topEdge;
        this.rightEdge = shapeAppearanceBuilder.rightEdge;
        this.bottomEdge = shapeAppearanceBuilder.bottomEdge;
        this.leftEdge = shapeAppearanceBuilder.leftEdge;
    }

    public static ShapeAppearanceBuilder builder() {
        return new ShapeAppearanceBuilder();
    }

    /**
     * Corners with no size attribute in the style get absolute size 0.
     */
    public static ShapeAppearanceBuilder builderFromStyle(Context context, int styleResId, int overlayResId) {
        return builderFromStyleDefault(context, styleResId, overlayResId, 0);
    }

    private static ShapeAppearanceBuilder builderFromStyleDefault(Context context, int styleResId, int overlayResId, int defaultCornerSize) {
        return builderFromStyleInternal(context, styleResId, overlayResId, new AbsoluteCornerSize(defaultCornerSize));
    }

    /**
     * Each corner's family and size are resolved in three steps: the corner's own attribute, then
     * the shared cornerFamily or cornerSize attribute, then family 0 or the passed cornerSize. For
     * example, with a shared size of 8dp and only cornerSizeTopLeft set to 50%, top-left gets
     * relative 0.5 and the other three get absolute 8dp in pixels. Edges are not read, so they
     * stay at the builder's defaults.
     */
    private static ShapeAppearanceBuilder builderFromStyleInternal(Context context, int styleResId, int overlayResId, CornerSize cornerSize) {
        // With an overlay, the base style becomes the theme and the overlay's attributes are read
        if (overlayResId != 0) {
            context = new ContextThemeWrapper(context, styleResId);
        } else {
            // Without an overlay, the style itself is read under the caller's own theme.
            overlayResId = styleResId;
        }
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(overlayResId, Styleable.ShapeAppearance);
        // The return expression is fully evaluated before the finally block runs, so the builder
        // is complete before recycle; recycle also runs if a read throws.
        try {
            // Family 0 applies only when neither the corner attribute nor the shared attribute is
            // set; what 0 selects is up to createCornerTreatment.
            int cornerFamily = obtainStyledAttributes.getInt(Styleable.ShapeAppearance_cornerFamily, 0);
            int cornerFamilyTopLeft = obtainStyledAttributes.getInt(Styleable.ShapeAppearance_cornerFamilyTopLeft, cornerFamily);
            int cornerFamilyTopRight = obtainStyledAttributes.getInt(Styleable.ShapeAppearance_cornerFamilyTopRight, cornerFamily);
            int cornerFamilyBottomRight = obtainStyledAttributes.getInt(Styleable.ShapeAppearance_cornerFamilyBottomRight, cornerFamily);
            int cornerFamilyBottomLeft = obtainStyledAttributes.getInt(Styleable.ShapeAppearance_cornerFamilyBottomLeft, cornerFamily);
            CornerSize readCornerSize = readCornerSize(obtainStyledAttributes, Styleable.ShapeAppearance_cornerSize, cornerSize);
            CornerSize cornerSizeTopLeft = readCornerSize(obtainStyledAttributes, Styleable.ShapeAppearance_cornerSizeTopLeft, readCornerSize);
            CornerSize cornerSizeTopRight = readCornerSize(obtainStyledAttributes, Styleable.ShapeAppearance_cornerSizeTopRight, readCornerSize);
            CornerSize cornerSizeBottomRight = readCornerSize(obtainStyledAttributes, Styleable.ShapeAppearance_cornerSizeBottomRight, readCornerSize);
            CornerSize cornerSizeBottomLeft = readCornerSize(obtainStyledAttributes, Styleable.ShapeAppearance_cornerSizeBottomLeft, readCornerSize);
            // The int-family setters first install the treatment, then set the resolved size, so
            // the resolved size overrides any size the treatment carried.
            return new ShapeAppearanceBuilder().setTopLeftCorner(cornerFamilyTopLeft, cornerSizeTopLeft).setTopRightCorner(cornerFamilyTopRight, cornerSizeTopRight).setBottomRightCorner(cornerFamilyBottomRight, cornerSizeBottomRight).setBottomLeftCorner(cornerFamilyBottomLeft, cornerSizeBottomLeft);
        } finally {
            obtainStyledAttributes.recycle();
        }
    }

    public static ShapeAppearanceBuilder builderFromAttributes(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        return builderFromAttributes(context, attributeSet, defStyleAttr, defStyleRes, 0);
    }

    /**
     * The int default becomes an absolute size; for example, 4 gives AbsoluteCornerSize(4).
     */
    public static ShapeAppearanceBuilder builderFromAttributes(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes, int defaultCornerSize) {
        return builderFromAttributes(context, attributeSet, defStyleAttr, defStyleRes, new AbsoluteCornerSize(defaultCornerSize));
    }

    /**
     * Only the shapeAppearance and shapeAppearanceOverlay references are read from the attributes
     * and default style. The array is recycled at once, and the two ids are then resolved like
     * builderFromStyle.
     */
    public static ShapeAppearanceBuilder builderFromAttributes(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes, CornerSize cornerSize) {
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, Styleable.ShapeStyle, defStyleAttr, defStyleRes);
        int styleResId = obtainStyledAttributes.getResourceId(Styleable.ShapeStyle_shapeAppearance, 0);
        int overlayResId = obtainStyledAttributes.getResourceId(Styleable.ShapeStyle_shapeAppearanceOverlay, 0);
        obtainStyledAttributes.recycle();
        return builderFromStyleInternal(context, styleResId, overlayResId, cornerSize);
    }

    // Dimensions give an absolute size, fractions a relative one; anything else falls back to the default
    private static CornerSize readCornerSize(TypedArray typedArray, int index, CornerSize cornerSize) {
        TypedValue peekValue = typedArray.peekValue(index);
        // peekValue gives null when the attribute is absent, so the default is kept.
        if (peekValue == null) {
            return cornerSize;
        }
        int type = peekValue.type;
        // Type 5 is TypedValue.TYPE_DIMENSION; the complex value is converted to whole pixels with
        // the display metrics.
        if (type == 5) {
            return new AbsoluteCornerSize(TypedValue.complexToDimensionPixelSize(peekValue.data, typedArray.getResources().getDisplayMetrics()));
        }
        if (type == 6) {
            // Type 6 is TypedValue.TYPE_FRACTION. With base and parent both 1, the raw fraction
            // comes back, so 50% becomes 0.5.
            return new RelativeCornerSize(peekValue.getFraction(1.0f, 1.0f));
        }
        // Any other type, such as a plain float or integer, is ignored in favour of the default.
        return cornerSize;
    }

    /**
     * The getters return the stored references, not copies.
     */
    public EdgeTreatment getBottomEdge() {
        return this.bottomEdge;
    }

    public CornerTreatment getBottomLeftCorner() {
        return this.bottomLeftCorner;
    }

    public CornerSize getBottomLeftCornerSize() {
        return this.bottomLeftCornerSize;
    }

    public CornerTreatment getBottomRightCorner() {
        return this.bottomRightCorner;
    }

    public CornerSize getBottomRightCornerSize() {
        return this.bottomRightCornerSize;
    }

    public EdgeTreatment getLeftEdge() {
        return this.leftEdge;
    }

    public EdgeTreatment getRightEdge() {
        return this.rightEdge;
    }

    public EdgeTreatment getTopEdge() {
        return this.topEdge;
    }

    public CornerTreatment getTopLeftCorner() {
        return this.topLeftCorner;
    }

    public CornerSize getTopLeftCornerSize() {
        return this.topLeftCornerSize;
    }

    public CornerTreatment getTopRightCorner() {
        return this.topRightCorner;
    }

    public CornerSize getTopRightCornerSize() {
        return this.topRightCornerSize;
    }

    // True when all edges are plain, all corners are rounded and all corner sizes match
    public boolean isRoundRect(RectF rectF) {
        // Edges must be exactly EdgeTreatment; any subclass counts as non-default here, even if it
        // draws the same.
        boolean hasDefaultEdges = this.leftEdge.getClass().equals(EdgeTreatment.class) && this.rightEdge.getClass().equals(EdgeTreatment.class) && this.topEdge.getClass().equals(EdgeTreatment.class) && this.bottomEdge.getClass().equals(EdgeTreatment.class);
        // Each size is resolved against rectF and compared with exact float equality, so the
        // answer holds only for these bounds.
        float topLeftSize = this.topLeftCornerSize.getCornerSize(rectF);
        boolean cornersHaveSameSize = this.topRightCornerSize.getCornerSize(rectF) == topLeftSize && this.bottomLeftCornerSize.getCornerSize(rectF) == topLeftSize && this.bottomRightCornerSize.getCornerSize(rectF) == topLeftSize;
        // Unlike the edge test, instanceof also accepts subclasses of RoundedCornerTreatment.
        boolean cornersAreRounded = (this.topRightCorner instanceof RoundedCornerTreatment) && (this.topLeftCorner instanceof RoundedCornerTreatment) && (this.bottomRightCorner instanceof RoundedCornerTreatment) && (this.bottomLeftCorner instanceof RoundedCornerTreatment);
        if (hasDefaultEdges && cornersHaveSameSize && cornersAreRounded) {
            return true;
        }
        return false;
    }

    /**
     * The new builder starts from this model's references, so edits there leave this model
     * unchanged.
     */
    public ShapeAppearanceBuilder toBuilder() {
        return new ShapeAppearanceBuilder(this);
    }

    /**
     * Keeps treatments and edges and gives all four corners the same absolute size; for example,
     * 12f gives four AbsoluteCornerSize(12).
     */
    public ShapeAppearanceModel withCornerSize(float cornerSize) {
        return toBuilder().setAllCornerSizes(cornerSize).build();
    }

    public ShapeAppearanceModel withAllCornerSizes(CornerSize cornerSize) {
        return toBuilder().setAllCornerSizes(cornerSize).build();
    }

    /**
     * The operator is applied to the current sizes in the order top-left, top-right, bottom-left,
     * bottom-right; treatments and edges carry over unchanged.
     */
    public ShapeAppearanceModel transformCornerSizes(CornerSizeOperator cornerSizeOperator) {
        return toBuilder().setTopLeftCornerSize(cornerSizeOperator.apply(getTopLeftCornerSize())).setTopRightCornerSize(cornerSizeOperator.apply(getTopRightCornerSize())).setBottomLeftCornerSize(cornerSizeOperator.apply(getBottomLeftCornerSize())).setBottomRightCornerSize(cornerSizeOperator.apply(getBottomRightCornerSize())).build();
    }

    /**
     * Mutable, chainable accumulator for a model: each setter replaces one reference and returns
     * this. build can be called more than once, each time giving a new model from the current
     * references.
     */
    public static final class ShapeAppearanceBuilder {
        private CornerTreatment topLeftCorner = ShapeTreatments.createDefaultCornerTreatment();
        private CornerTreatment topRightCorner = ShapeTreatments.createDefaultCornerTreatment();
        private CornerTreatment bottomRightCorner = ShapeTreatments.createDefaultCornerTreatment();
        private CornerTreatment bottomLeftCorner = ShapeTreatments.createDefaultCornerTreatment();
        private CornerSize topLeftCornerSize = new AbsoluteCornerSize(0.0f);
        private CornerSize topRightCornerSize = new AbsoluteCornerSize(0.0f);
        private CornerSize bottomRightCornerSize = new AbsoluteCornerSize(0.0f);
        private CornerSize bottomLeftCornerSize = new AbsoluteCornerSize(0.0f);
        private EdgeTreatment topEdge = ShapeTreatments.createDefaultEdgeTreatment();
        private EdgeTreatment rightEdge = ShapeTreatments.createDefaultEdgeTreatment();
        private EdgeTreatment bottomEdge = ShapeTreatments.createDefaultEdgeTreatment();
        private EdgeTreatment leftEdge = ShapeTreatments.createDefaultEdgeTreatment();

        // Returns -1 when the treatment carries no size of its own
        private static float cornerSizeOf(CornerTreatment cornerTreatment) {
            // Reads the size field of a rounded or cut treatment; any other treatment, including
            // null, falls through to -1.
            if (cornerTreatment instanceof RoundedCornerTreatment) {
                return ((RoundedCornerTreatment) cornerTreatment).size;
            }
            if (cornerTreatment instanceof CutCornerTreatment) {
                return ((CutCornerTreatment) cornerTreatment).size;
            }
            return -1.0f;
        }

        public ShapeAppearanceModel build() {
            return new ShapeAppearanceModel(this);
        }

        /**
         * Each corner gets its own AbsoluteCornerSize holding the same value.
         */
        public ShapeAppearanceBuilder setAllCornerSizes(float cornerSize) {
            return setTopLeftCornerSize(cornerSize).setTopRightCornerSize(cornerSize).setBottomRightCornerSize(cornerSize).setBottomLeftCornerSize(cornerSize);
        }

        /**
         * Picks the treatment by family, then sets cornerSize. This order matters:
         * setBottomLeftCorner may itself replace the size with the treatment's own.
         */
        public ShapeAppearanceBuilder setBottomLeftCorner(int cornerFamily, CornerSize cornerSize) {
            return setBottomLeftCorner(ShapeTreatments.createCornerTreatment(cornerFamily)).setBottomLeftCornerSize(cornerSize);
        }

        public ShapeAppearanceBuilder setBottomLeftCornerSize(float cornerSize) {
            this.bottomLeftCornerSize = new AbsoluteCornerSize(cornerSize);
            return this;
        }

        public ShapeAppearanceBuilder setBottomRightCorner(int cornerFamily, CornerSize cornerSize) {
            return setBottomRightCorner(ShapeTreatments.createCornerTreatment(cornerFamily)).setBottomRightCornerSize(cornerSize);
        }

        public ShapeAppearanceBuilder setBottomRightCornerSize(float cornerSize) {
            this.bottomRightCornerSize = new AbsoluteCornerSize(cornerSize);
            return this;
        }

        public ShapeAppearanceBuilder setTopLeftCorner(int cornerFamily, CornerSize cornerSize) {
            return setTopLeftCorner(ShapeTreatments.createCornerTreatment(cornerFamily)).setTopLeftCornerSize(cornerSize);
        }

        public ShapeAppearanceBuilder setTopLeftCornerSize(float cornerSize) {
            this.topLeftCornerSize = new AbsoluteCornerSize(cornerSize);
            return this;
        }

        public ShapeAppearanceBuilder setTopRightCorner(int cornerFamily, CornerSize cornerSize) {
            return setTopRightCorner(ShapeTreatments.createCornerTreatment(cornerFamily)).setTopRightCornerSize(cornerSize);
        }

        public ShapeAppearanceBuilder setTopRightCornerSize(float cornerSize) {
            this.topRightCornerSize = new AbsoluteCornerSize(cornerSize);
            return this;
        }

        public ShapeAppearanceBuilder setTopLeftCornerSize(CornerSize cornerSize) {
            this.topLeftCornerSize = cornerSize;
            return this;
        }

        /**
         * Copies references, not objects, so the treatments and sizes stay shared with the model.
         */
        public ShapeAppearanceBuilder(ShapeAppearanceModel shapeAppearanceModel) {
            this.topLeftCorner = shapeAppearanceModel.topLeftCorner;
            this.topRightCorner = shapeAppearanceModel.topRightCorner;
            this.bottomRightCorner = shapeAppearanceModel.bottomRightCorner;
            this.bottomLeftCorner = shapeAppearanceModel.bottomLeftCorner;
            this.topLeftCornerSize = shapeAppearanceModel.topLeftCornerSize;
            this.topRightCornerSize = shapeAppearanceModel.topRightCornerSize;
            this.bottomRightCornerSize = shapeAppearanceModel.bottomRightCornerSize;
            this.bottomLeftCornerSize = shapeAppearanceModel.bottomLeftCornerSize;
            this.topEdge = shapeAppearanceModel.topEdge;
            this.rightEdge = shapeAppearanceModel.rightEdge;
            this.bottomEdge = shapeAppearanceModel.bottomEdge;
            this.leftEdge = shapeAppearanceModel.leftEdge;
        }

        /**
         * All four corners receive the same CornerSize object.
         */
        public ShapeAppearanceBuilder setAllCornerSizes(CornerSize cornerSize) {
            return setTopLeftCornerSize(cornerSize).setTopRightCornerSize(cornerSize).setBottomRightCornerSize(cornerSize).setBottomLeftCornerSize(cornerSize);
        }

        /**
         * A rounded or cut treatment also replaces this corner's size with an absolute one; for
         * example, a treatment with size 6 gives AbsoluteCornerSize(6). Any other treatment, or
         * one whose size is exactly -1, leaves the current size in place.
         */
        public ShapeAppearanceBuilder setBottomLeftCorner(CornerTreatment cornerTreatment) {
            this.bottomLeftCorner = cornerTreatment;
            float cornerSizeOf = cornerSizeOf(cornerTreatment);
            if (cornerSizeOf != -1.0f) {
                setBottomLeftCornerSize(cornerSizeOf);
            }
            return this;
        }

        public ShapeAppearanceBuilder setBottomLeftCornerSize(CornerSize cornerSize) {
            this.bottomLeftCornerSize = cornerSize;
            return this;
        }

        /**
         * Same rule as setBottomLeftCorner, applied to the bottom-right corner.
         */
        public ShapeAppearanceBuilder setBottomRightCorner(CornerTreatment cornerTreatment) {
            this.bottomRightCorner = cornerTreatment;
            float cornerSizeOf = cornerSizeOf(cornerTreatment);
            if (cornerSizeOf != -1.0f) {
                setBottomRightCornerSize(cornerSizeOf);
            }
            return this;
        }

        public ShapeAppearanceBuilder setBottomRightCornerSize(CornerSize cornerSize) {
            this.bottomRightCornerSize = cornerSize;
            return this;
        }

        /**
         * Same rule as setBottomLeftCorner, applied to the top-left corner.
         */
        public ShapeAppearanceBuilder setTopLeftCorner(CornerTreatment cornerTreatment) {
            this.topLeftCorner = cornerTreatment;
            float cornerSizeOf = cornerSizeOf(cornerTreatment);
            if (cornerSizeOf != -1.0f) {
                setTopLeftCornerSize(cornerSizeOf);
            }
            return this;
        }

        public ShapeAppearanceBuilder setTopRightCornerSize(CornerSize cornerSize) {
            this.topRightCornerSize = cornerSize;
            return this;
        }

        /**
         * Same rule as setBottomLeftCorner, applied to the top-right corner.
         */
        public ShapeAppearanceBuilder setTopRightCorner(CornerTreatment cornerTreatment) {
            this.topRightCorner = cornerTreatment;
            float cornerSizeOf = cornerSizeOf(cornerTreatment);
            if (cornerSizeOf != -1.0f) {
                setTopRightCornerSize(cornerSizeOf);
            }
            return this;
        }

        /**
         * Starts from the field initialisers, which match the model's no-argument constructor.
         */
        public ShapeAppearanceBuilder() {
        }
    }
}
