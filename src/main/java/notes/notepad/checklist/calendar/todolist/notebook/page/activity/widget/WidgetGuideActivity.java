/*
 * Shows a three-step guide for adding a home-screen widget by hand, and closes on back or got-it.
 * setupListeners binds the views, calls fillSteps to set the step texts, then wires both buttons
 * to onBackPressed. fillSteps marks the widget word in step two and the app name in step three
 * with FontSpan, which applies the black font's typeface to the marked range. Launcher is the
 * static entry point through which WidgetsActivity opens this screen.
 */
package notes.notepad.checklist.calendar.todolist.notebook.page.activity.widget;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import app.base.BaseActivity;

import common.ViewClickHelper;

import notes.notepad.checklist.calendar.todolist.notebook.R;

public final class WidgetGuideActivity extends BaseActivity {

    /**
     * The single shared launcher. Its constructor is private, so this field is the only instance.
     */
    public static final Launcher launcher = new Launcher();

    private TextView step1View;
    private TextView step2View;
    private TextView step3View;
    private TextView gotItButton;
    private ImageView backButton;

    /* ---------- Construction ---------- */

    public WidgetGuideActivity() {
        super(R.layout.activity_widget_guide);
    }

    private void fillSteps() {
        if (step1View != null) {
            step1View.setText(getResources().getString(
                    R.string.add_widget_step1));
        }

        // Step two formats tap_x with the widget word, then lays a span over the last
        // widget.length() characters. For a 10-character sentence ending in a 6-character word,
        // the span covers positions 4 to 10.
        String widgetString = getResources().getString(R.string.tap_x, getString(R.string.widget));
        SpannableString spannable = new SpannableString(widgetString);
        String widget = getResources().getString(R.string.widget);

        // the widget name is expected at the end of the sentence
        spannable.setSpan(new FontSpan(ResourcesCompat.getFont(this,
                        R.font.black)), widgetString.length() - widget.length(), widgetString.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );

        if (step2View != null) {
            step2View.setText(spannable);
        }

        String step3String = getResources().getString(
                R.string.add_widget_step3, getString(R.string.app_name_notepad));
        SpannableString step3Spannable = new SpannableString(step3String);

        String appName = getResources().getString(R.string.app_name_notepad);
        // Step three finds the app name by its first occurrence in the formatted sentence, and the
        // span runs from there for the name's length.
        int start = step3String.indexOf(appName);

        step3Spannable.setSpan(new FontSpan(ResourcesCompat.getFont(this,
                        R.font.black)), start, start + appName.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE
        );

        if (step3View != null) {
            step3View.setText(step3Spannable);
        }
    }

    /* ---------- UI ---------- */

    @Override
    public void initViews() {
    }

    @Override
    public void setupListeners() {
        backButton = findViewById(R.id.iv_back);
        gotItButton = findViewById(R.id.tv_got_it);
        step1View = findViewById(R.id.tv_step1_content);
        step2View = findViewById(R.id.tv_step2_content);
        step3View = findViewById(R.id.tv_step3_content);

        // fillSteps runs after the step views are looked up because it writes into them. Each
        // write is skipped for a view that was not found.
        fillSteps();

        if (backButton != null) {
            // The lambda returns null because the callback passed to ViewClickHelper returns a
            // value.
            ViewClickHelper.setOnClick(backButton, () -> {
                onBackPressed();
                return null;
            });
        }

        if (gotItButton != null) {
            // The got-it button does the same as the back button and leaves the guide through
            // onBackPressed.
            ViewClickHelper.setOnClick(gotItButton, () -> {
                onBackPressed();
                return null;
            });
        }
    }

    /* ---------- Companion ---------- */

    public final static class Launcher {

        private Launcher() {
        }

        /**
         * Opens the guide from the given activity with an explicit intent.
         */
        public final void start(Activity activity) {
            Intent intent = new Intent(activity, WidgetGuideActivity.class);
            if (activity != null) {
                activity.startActivity(intent);
            }

        }
    }

    /**
     * As a MetricAffectingSpan, it changes how the spanned text is measured as well as how it is
     * drawn.
     */
    public final class FontSpan extends MetricAffectingSpan {

        private final Typeface typeface;

        public FontSpan(Typeface typeface) {
            this.typeface = typeface;
        }

        /**
         * The draw hook and the measure hook both set this one typeface, so the text is laid out
         * with the same widths it is painted with.
         */
        private void applyTypeface(Paint p) {
            p.setTypeface(typeface);
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            applyTypeface(tp);
        }

        @Override
        public void updateMeasureState(TextPaint p) {
            applyTypeface(p);
        }
    }
}
