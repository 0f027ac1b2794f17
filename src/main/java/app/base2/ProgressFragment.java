/*
 * Fragment counterpart of the progress overlay. Once the fragment's view exists, q1 adds a centred
 * indeterminate bar to that view's content container. Hide requests are delayed so the bar stays
 * visible for at least 750 ms, measured from the last fresh show. Hiding also makes the content
 * container visible again.
 */
package app.base2;

import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import auth.ContainerIds;

public class ProgressFragment extends BaseFragment {
    /**
     * Exposed to subclasses; hideProgress sets it VISIBLE when the bar is removed.
     */
    protected FrameLayout contentContainer;
    private MaterialProgressBar progressBar;

    private Handler handler = new Handler();
    private long lastShownTime = 0;

    // ProgressHost implementation
    @Override
    public void showProgress(int textRes) {
        // progressBar is created only in q1, so q1 must run before this. A call made while the bar
        // is visible drops pending hide callbacks and keeps the original start time.
        if (this.progressBar.getVisibility() == View.VISIBLE) {
            this.handler.removeCallbacksAndMessages(null);
        } else {
            this.lastShownTime = System.currentTimeMillis();
            this.progressBar.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void hideProgress() {


        postWithMinDelay(new Runnable() {
            @Override
            public void run() {
                // Reset
                lastShownTime = 0;
                progressBar.setVisibility(View.GONE);

                // The container is made visible whatever its earlier state.
                contentContainer.setVisibility(View.VISIBLE);
            }
        });
    }

    // Util
    // Runs the action once the progress bar has been visible for at least 750 ms
    protected void postWithMinDelay(Runnable runnable) {
        // Example: shown at t=500 and hidden at t=900 gives elapsed 400, so the hide runs 350 ms
        // later.
        long elapsed = System.currentTimeMillis() - this.lastShownTime;

        long remaining = 750L - elapsed;
        remaining = Math.max(remaining, 0);

        this.handler.postDelayed(runnable, remaining);
    }

    // Lifecycle
    @Override
    public void q1(View view, Bundle savedInstanceState) {
        this.progressBar = new MaterialProgressBar(new ContextThemeWrapper(R(), getConfig().themeResId));
        this.progressBar.setIndeterminate(true);
        this.progressBar.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;


        // The container id must exist in the inflated view; otherwise findViewById returns null
        // and addView throws.
        this.contentContainer = view.findViewById(ContainerIds.contentContainer);
        this.contentContainer.addView(this.progressBar, params);
    }
}
