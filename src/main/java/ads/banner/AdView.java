/*
 * A ViewGroup that hands its ad listener, ad size and ad unit id straight through to the t2_2 held
 * in adView, and lays out a single child in its center. When measuring, it uses the child's
 * measured size if a visible child exists. Otherwise it uses the width and height the ad size
 * reports for the current context. Either way the result is raised to the suggested minimum and
 * fitted to the parent's constraints.
 */
package ads.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.internal.ads.sm0;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

import p5.c_2;
import p5.g_2;

import w5.t2_2;

public final class AdView extends ViewGroup {

    /**
     * Every getter and setter here delegates to this object, so it must be set before any of them,
     * or onMeasure's fallback, is used.
     */
    @NotOnlyInitialized
    private t2_2 adView;

    protected AdView() {
        super(null);
    }

    public c_2 getAdListener() {
        return this.adView.d();
    }

    public g_2 getAdSize() {
        return this.adView.e();
    }

    public String getAdUnitId() {
        return this.adView.m();
    }

    // Centers the first visible child inside this container.
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        View childAt = getChildAt(0);
        // Visibility 8 is View.GONE; a missing or gone child gets no layout call at all.
        if (childAt == null || childAt.getVisibility() == 8) {
            return;
        }
        int measuredWidth = childAt.getMeasuredWidth();
        int measuredHeight = childAt.getMeasuredHeight();
        // Offsets are relative to this view, so a 320-wide container holding a 300-wide child
        // gives childLeft (320 - 300) / 2 = 10; integer division drops an odd leftover pixel.
        int childLeft = ((right - left) - measuredWidth) / 2;
        int childTop = ((bottom - top) - measuredHeight) / 2;
        childAt.layout(childLeft, childTop, measuredWidth + childLeft, measuredHeight + childTop);
    }

    // Without a visible child, the size is taken from the configured ad size.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        g_2 adSize;
        View childAt = getChildAt(0);
        int width = 0;
        int height;
        if (childAt == null || childAt.getVisibility() == 8) {
            try {
                adSize = getAdSize();
            } catch (NullPointerException e) {
                sm0.e("Unable to retrieve ad size.", e);
                adSize = null;
            }
            if (adSize != null) {
                Context context = getContext();
                width = adSize.d(context);
                height = adSize.b(context);
            } else {
                height = 0;
            }
        } else {
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            width = childAt.getMeasuredWidth();
            height = childAt.getMeasuredHeight();
        }
        // Each dimension is first raised to the suggested minimum, then resolveSize fits it to the
        // spec. An EXACTLY spec always wins, and an AT_MOST spec caps the value.
        setMeasuredDimension(View.resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec), View.resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    public void setAdListener(c_2 listener) {
        this.adView.t(listener);
    }

    public void setAdSize(g_2 adSize) {
        this.adView.u(adSize);
    }

    public void setAdUnitId(String adUnitId) {
        this.adView.w(adUnitId);
    }
}
