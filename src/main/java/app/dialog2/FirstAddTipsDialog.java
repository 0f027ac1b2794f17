/*
 * Full-screen first-use tip dialog in either note mode or calendar mode, chosen by calendarMode.
 * onCreate inflates the layout and extends the window into the cutout area and behind the system
 * bars; then setupViews picks the text, the icon and a left-to-right or right-to-left guide image
 * for the mode. Tapping the add icon reports an add click and dismisses, and tapping the root only
 * dismisses. Every dismissal, cancel included since Dialog.cancel ends in dismiss, saves in
 * AppPrefs that the mode's tip was shown and notifies the listener.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import language.LanguageManager;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import prefs.AppPrefs;

public class FirstAddTipsDialog extends Dialog {

    private final Activity activity;
    private final boolean calendarMode;
    /**
     * The listener is called without a null check in onAddClicked and dismiss, so it must be
     * non-null.
     */
    private final TipsListener listener;

    public interface TipsListener {
        void onNoteAddClicked();

        void onCalendarAddClicked();

        void onNoteDismissed();

        void onCalendarDismissed();
    }

    public FirstAddTipsDialog(Activity activity, boolean calendarMode, TipsListener listener) {
        super(activity, R.style.FullDialogStyle);
        this.activity = activity;
        this.calendarMode = calendarMode;
        this.listener = listener;
    }

    private void setupViews() {
        ImageView add = findViewById(R.id.iv_add);
        View tipsBg = findViewById(R.id.view_tips_bg);
        View root = findViewById(R.id.view_root);

        TextView tvText = findViewById(R.id.tv_text);

        int resId;
        if (!calendarMode) {
            tvText.setText(activity.getResources().getString(R.string.start_first_note));
            add.setImageResource(R.drawable.ic_home_add);
            // A separate guide image is used when LanguageManager reports a right-to-left layout.
            resId = LanguageManager.isRtl(activity) ? R.drawable.img_lead_files_rtl : R.drawable.img_lead_files;
        } else {
            tvText.setText(activity.getResources().getString(R.string.calendar_tips));
            add.setImageResource(R.drawable.ic_calendar_add);
            resId = LanguageManager.isRtl(activity) ? R.drawable.img_lead_calendar_rtl : R.drawable.img_lead_calendar;
        }
        tipsBg.setBackgroundResource(resId);

        add.setOnClickListener(this::onAddClicked);
        root.setOnClickListener(this::onRootClicked);
    }

    private void onAddClicked(View view) {
        if (calendarMode) {
            listener.onCalendarAddClicked();
        } else {
            listener.onNoteAddClicked();
        }
        // dismiss then fires the dismissed callback as well, so after an add click the listener
        // receives both events: the add click first, then the dismissal.
        dismiss();
    }

    private void onRootClicked(View view) {
        dismiss();
    }

    @Override
    public void dismiss() {
        // The shown flag is saved before the listener is called, so it persists even if the
        // listener throws.
        if (!calendarMode) {
            AppPrefs.setNoteTipsShown(activity, true);
            listener.onNoteDismissed();
        } else {
            AppPrefs.setCalendarTipsShown(activity, true);
            listener.onCalendarDismissed();
        }
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bunnle_first_add_tips, null);
        setContentView(contentView);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // The short-edges cutout mode exists only from API 28 (P); older versions keep the default
        // mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        getWindow().setAttributes(layoutParams);
        // Lets the content lay out behind the status bar while keeping the insets stable as the
        // bars show or hide.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setAttributes(layoutParams);

        setupViews();
    }
}
