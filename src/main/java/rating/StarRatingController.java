/*
 * Drives a row of StarCheckView stars. startAnimation, which runs only while nothing is selected,
 * checks the stars one by one through Handler messages sent 160 ms apart. When the run ends, an
 * end listener on the last star reports the index and, unless a selection has been made, clears
 * the stars and wiggles the last one. setSelectedIndex cancels the pending steps and any running
 * wiggle, checks every star up to the chosen index at once and notifies the listener; the
 * animating flag it sets stops the reset at the end of the run.
 */
package rating;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.widget.StarCheckView;

import java.util.List;

public class StarRatingController {
    private List<StarCheckView> stars;
    /**
     * Handler() with no Looper binds to the looper of the constructing thread, so the controller
     * must be created on a looper thread such as the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 is the only kind sent: arg1 is the next star, arg2 the last star, and obj
            // says whether to run the end animation.
            if (msg.what == 1) {
                animateStep(msg.arg1, msg.arg2, (Boolean) msg.obj);
            }
        }
    };
    private ObjectAnimator animator;
    private Listener listener;

    public interface Listener {
        void onIndexChanged(int i);
    }

    public StarRatingController(List<StarCheckView> list) {
        this.stars = list;
    }

    private void resetStars() {
        List<StarCheckView> list = this.stars;
        if (list != null) {
            for (StarCheckView starCheckView : list) {
                if (starCheckView != null) {
                    starCheckView.setCheck(false);
                }
            }
        }
    }

    private void playEndAnimation(final boolean z) {
        List<StarCheckView> list = this.stars;
        if (list != null && list.size() > 0) {
            final StarCheckView starCheckView = this.stars.get(this.stars.size() - 1);
            if (starCheckView != null) {
                // The listener goes on the last star in the list, not on the star where the run
                // stopped.
                starCheckView.setOnAnimationEnd(new StarCheckView.OnAnimationEndListener() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        if (StarRatingController.this.listener != null) {
                            StarRatingController.this.listener.onIndexChanged(StarRatingController.this.getSelectedIndex());
                        }
                        if (z && !StarRatingController.this.animating) {
                            StarRatingController.this.resetStars();
                            StarRatingController.this.animator = ObjectAnimator.ofFloat(starCheckView, "rotation", new float[]{20.0f, -20.0f, 20.0f, -20.0f, 0.0f});
                            StarRatingController.this.animator.setDuration(2000);
                            StarRatingController.this.animator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animator) {
                                    super.onAnimationEnd(animator);
                                    StarRatingController.this.animator = null;
                                }
                            });
                            StarRatingController.this.animator.start();
                        }
                    }
                });
            }
        }
    }

    private void animateStep(int i, int i2, boolean z) {
        // Ends the run once the next index passes i2, leaves the list or is negative. With 5
        // stars, startAnimation calls (0, 4); steps check stars 0 to 4, and then (5, 4) fails the
        // i2 < i test and goes to playEndAnimation.
        if (i2 < i || this.stars == null || this.stars.size() <= i || i < 0) {
            playEndAnimation(z);
            return;
        }
        StarCheckView starCheckView = this.stars.get(i);
        if (starCheckView == null) {
            playEndAnimation(z);
            return;
        }
        starCheckView.setPosition(i);
        starCheckView.setChecked(true, true);
        Message message = new Message();
        message.what = 1;
        message.arg1 = i + 1;
        message.arg2 = i2;
        message.obj = Boolean.valueOf(z);
        this.handler.sendMessageDelayed(message, 160);
    }

    private int selectedIndex = -1;

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * Returns false with no change when the index is already selected. An index past the end
     * checks every star, and -1 unchecks them all.
     */
    public boolean setSelectedIndex(int i) {
        if (this.selectedIndex == i) {
            return false;
        }
        this.selectedIndex = i;
        // Drops pending steps so that the one-by-one run cannot check stars again after this
        // choice.
        this.handler.removeMessages(1);
        this.animating = true;
        if (this.animator != null) {
            this.animator.end();
        }
        for (int i2 = 0; i2 < this.stars.size(); i2++) {
            this.stars.get(i2).setChecked(i2 <= i, false);
        }
        if (this.listener != null) {
            this.listener.onIndexChanged(getSelectedIndex());
        }
        return true;
    }

    private boolean animating = false;

    public void startAnimation() {
        List<StarCheckView> list = this.stars;
        if (list != null && this.selectedIndex < 0) {
            this.animating = false;
            resetStars();
            animateStep(0, this.stars.size() - 1, true);
        }
    }
}
