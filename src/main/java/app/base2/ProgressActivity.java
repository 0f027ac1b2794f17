/*
 * Activity that lays a centred indeterminate progress bar over its content container and keeps it
 * on screen for at least 750 ms once shown. showProgress records when the bar became visible.
 * hideProgress and finishWithResult both go through postWithMinDelay, which delays their work by
 * whatever remains of that window, so a quick operation does not just flash the bar. All deferred
 * work is queued on one Handler, and showProgress clears that queue when it is called again while
 * the bar is visible.
 */
package app.base2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import auth.ContainerIds;
import auth.LayoutRes;

public class ProgressActivity extends BaseActivity {
    private MaterialProgressBar progressBar;
    /**
     * Handler tied to the looper of the thread that builds the activity; it holds every delayed
     * hide and finish action.
     */
    private Handler handler = new Handler();
    /**
     * Zero means no show time is being timed, which makes the delay in postWithMinDelay come out
     * as 0.
     */
    private long lastShownTime = 0;

    // Util
    // Runs the action once the progress bar has been visible for at least 750 ms
    private void postWithMinDelay(Runnable runnable) {
        // Example: shown at t=1000 and hidden at t=1300 gives elapsed 300 and remaining 450.
        // Hidden at t=2000 gives -250, which is clamped to 0.
        long elapsed = System.currentTimeMillis() - this.lastShownTime;

        long remaining = 750L - elapsed;
        remaining = Math.max(remaining, 0);

        this.handler.postDelayed(runnable, remaining);
    }

    // Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.PROGRESS_ACTIVITY);

        this.progressBar = new MaterialProgressBar(new ContextThemeWrapper(this, getConfig().themeResId));
        this.progressBar.setIndeterminate(true);
        this.progressBar.setVisibility(View.GONE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;

        // Adding the bar after the layout's existing children makes the FrameLayout draw it on top
        // of them.
        FrameLayout container = findViewById(ContainerIds.contentContainer);
        container.addView(this.progressBar, params);
    }

    // ProgressHost implementation
    @Override
    public void showProgress(int textRes) {
        // A repeat call while the bar is visible cancels pending hide or finish callbacks but
        // keeps the original show time, so the 750 ms still counts from the first show.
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
            }
        });
    }
    @Override
    public void finishWithResult(int resultCode, Intent data) {
        // The result is set at once, so it is already in place while finish() waits out the
        // minimum display time.
        setResult(resultCode, data);

        postWithMinDelay(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        });
    }
}
