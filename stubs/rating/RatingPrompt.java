/*
 * Builds the dialog once in the constructor and connects the rate button and dismiss callbacks to
 * the reporter only when show is called.
 */
package rating;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.StarCheckView;

import java.util.ArrayList;
import java.util.List;

import progress.report.ProgressReporter;

/**
 * Stand-in for the rate-dialog library (not served): a dialog with five stars driven by the app's
 * StarRatingController and a rate button. Five stars report onProgress (the store page has no
 * stand-in); fewer stars report onStatus, on which the app opens its feedback screen.
 */
public class RatingPrompt {
    private final Dialog dialog;
    private final List<StarCheckView> stars = new ArrayList<>();
    private final StarRatingController controller;
    private final Button rateButton;

    public RatingPrompt(Activity activity, boolean flag, boolean darkMode) {
        dialog = new Dialog(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setPadding(48, 48, 48, 48);
        root.setBackgroundColor(darkMode ? 0xFF202124 : 0xFFFFFFFF);
        TextView title = new TextView(activity);
        title.setText("How would you rate us?");
        title.setTextColor(darkMode ? 0xFFFFFFFF : 0xFF202124);
        root.addView(title);
        LinearLayout row = new LinearLayout(activity);
        for (int i = 0; i < 5; i++) {
            StarCheckView star = new StarCheckView(activity);
            final int index = i;
            star.setOnClickListener(v -> select(index));
            stars.add(star);
            row.addView(star);
        }
        root.addView(row);
        rateButton = new Button(activity);
        rateButton.setText("Rate");
        rateButton.setEnabled(false);
        root.addView(rateButton);
        controller = new StarRatingController(stars);
        dialog.setContentView(root);
    }

    private void select(int index) {
        controller.setSelectedIndex(index);
        rateButton.setEnabled(true);
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
    }

    public void show(Activity activity, ProgressReporter reporter) {
        rateButton.setOnClickListener(v -> {
            int rating = controller.getSelectedIndex() + 1;
            dialog.dismiss();
            if (rating == 5) reporter.onProgress(rating);
            else reporter.onStatus(rating);
        });
        dialog.setOnDismissListener(d -> reporter.onFinish());
        dialog.show();
        reporter.onStart();
        controller.startAnimation();
    }
}
