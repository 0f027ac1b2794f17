/*
 * Holds what a toolbar button needs for one style key: its views, the image for each state and the
 * colour for each state. The nested Builder gathers these, and build copies them into final
 * fields. Changing the builder afterwards does not affect a button already built. Only active and
 * inlineStyle can change later, and they are set from outside. This class never touches its views.
 */
package model;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A toolbar button for one style key. It shows its state by image (active or inactive drawable)
 * or by text colour, and is clicked through its click view.
 */
public class StyleButton {
    private final String styleKey;
    private final ImageView imageView;
    private final TextView textView;
    private final View container;
    private final int activeImageResId;
    private final int inactiveImageResId;
    private final int activeColor;
    private final int inactiveColor;
    /**
     * Both flags start false and nothing here changes them except their setters.
     */
    private boolean active;
    private boolean inlineStyle;

    /**
     * The builder's names differ from the button's. type becomes styleKey, clickView becomes
     * container, selected becomes active and normal becomes inactive. Any part left unset stays
     * null, or 0 for the ids and colours.
     */
    private StyleButton(Builder builder) {
        styleKey = builder.type;
        imageView = builder.imageView;
        textView = builder.textView;
        container = builder.clickView;
        activeImageResId = builder.selectedDrawable;
        inactiveImageResId = builder.normalDrawable;
        activeColor = builder.selectedColor;
        inactiveColor = builder.normalColor;
    }

    public String getStyleKey() {
        return styleKey;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public TextView getTextView() {
        return textView;
    }

    public View getContainer() {
        return container;
    }

    public int getActiveImageResId() {
        return activeImageResId;
    }

    public int getInactiveImageResId() {
        return inactiveImageResId;
    }

    public int getActiveColor() {
        return activeColor;
    }

    public int getInactiveColor() {
        return inactiveColor;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean isInlineStyle() {
        return inlineStyle;
    }

    public void setInlineStyle(boolean inlineStyle) {
        this.inlineStyle = inlineStyle;
    }

    /**
     * Each setter returns the same builder so calls can be chained. Calling a setter twice keeps
     * the last value. build can be called more than once, and each call gives a separate button
     * with the values held at that moment.
     */
    public static class Builder {
        private String type;
        private ImageView imageView;
        private TextView textView;
        private View clickView;
        private int normalDrawable;
        private int selectedDrawable;
        private int normalColor;
        private int selectedColor;

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public Builder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder setTextView(TextView textView) {
            this.textView = textView;
            return this;
        }

        public Builder setClickView(View clickView) {
            this.clickView = clickView;
            return this;
        }

        public Builder setNormalDrawable(int normalDrawable) {
            this.normalDrawable = normalDrawable;
            return this;
        }

        public Builder setSelectedDrawable(int selectedDrawable) {
            this.selectedDrawable = selectedDrawable;
            return this;
        }

        public Builder setNormalColor(int normalColor) {
            this.normalColor = normalColor;
            return this;
        }

        public Builder setSelectedColor(int selectedColor) {
            this.selectedColor = selectedColor;
            return this;
        }

        public StyleButton build() {
            return new StyleButton(this);
        }
    }
}
