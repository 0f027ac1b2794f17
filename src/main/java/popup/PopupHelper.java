/*
 * A builder collects the focusable and outside-touchable flags, and build() makes a wrap-content
 * window with a transparent background. showAtAnchor measures the content at its natural size and
 * turns the gravity codes into x and y offsets for showAsDropDown. Those offsets count from the
 * anchor's bottom-left corner, so every y case subtracts heights to move up from the anchor's
 * bottom. showAt is another name for showAtAnchor.
 */
package popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A bubble popup shown beside an anchor view. Gravity codes: vertical 0 centre, 1 above, 2 below,
 * 3 align top, 4 align bottom; horizontal 0 centre, 1 left of, 2 right of, 3 align left,
 * 4 align right.
 */
public final class PopupHelper extends PopupWindow {

    private PopupHelper(View contentView, boolean focusable, boolean outsideTouchable) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        // A transparent background means only the content view's own drawing is seen.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(outsideTouchable);
    }

    public void showAtAnchor(View anchor, int yGravity, int xGravity) {
        View content = getContentView();
        // The content has not been laid out yet, so it is measured unconstrained to get its
        // natural width and height.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int w = content.getMeasuredWidth();
        int h = content.getMeasuredHeight();
        int x;
        switch (xGravity) {
            case 1: x = -w; break;
            case 2: x = anchor.getWidth(); break;
            case 3: x = 0; break;
            case 4: x = anchor.getWidth() - w; break;
            // Centred example: an anchor 200 wide and content 120 wide give x = 40.
            default: x = (anchor.getWidth() - w) / 2;
        }
        int y;
        switch (yGravity) {
            // Above example: an anchor 100 high and a popup 60 high give y = -160, so the popup's
            // bottom meets the anchor's top.
            case 1: y = -anchor.getHeight() - h; break;
            case 2: y = 0; break;
            case 3: y = -anchor.getHeight(); break;
            case 4: y = -h; break;
            // Centred example: (100 + 60) / 2 gives y = -80, so the popup spans 20 to 80 inside
            // the anchor's 0 to 100, and its centre meets the anchor's centre. Odd sums are
            // truncated by integer division.
            default: y = -(anchor.getHeight() + h) / 2;
        }
        showAsDropDown(anchor, x, y);
    }

    public void showAt(View anchor, int yGravity, int xGravity) {
        showAtAnchor(anchor, yGravity, xGravity);
    }

    public static final class PopupBuilder {
        private final View contentView;
        /**
         * Both flags stay false unless their setters are called before build().
         */
        private boolean focusable;
        private boolean outsideTouchable;

        private PopupBuilder(View contentView) {
            this.contentView = contentView;
        }

        public static PopupBuilder create(Context context, View contentView) {
            return new PopupBuilder(contentView);
        }

        public PopupBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupBuilder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public PopupHelper build() {
            return new PopupHelper(contentView, focusable, outsideTouchable);
        }
    }
}
