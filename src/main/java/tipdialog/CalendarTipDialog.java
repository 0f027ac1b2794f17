/*
 * Shows a tutorial overlay that mimics the calendar's week row and points at today's column.
 * onCreate inflates the layout, keeps its root as tipLayout and calls setupViews. setupViews sizes
 * the week strip from the weekHeight and marginTop given by the caller, fills the note title and
 * calls highlightToday. highlightToday picks today's day and note views, mirroring columns in
 * right-to-left layouts, writes the day of month, note title and color there, and tints that day's
 * cell. Arrow views are added to tipLayout in a later post, once the cell has been laid out,
 * because their size and position come from its measured height and location.
 */
package tipdialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import language.LanguageManager;

import java.util.Calendar;

import notes.support.NoteColorMapper;

import app.note.NoteEntity;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import prefs.AppPrefs;

import support.ScreenUtils;

public class CalendarTipDialog extends Dialog {
    private final Activity activity;
    /**
     * Height in pixels given to the week strip.
     */
    private final int weekHeight;
    /**
     * Top margin in pixels placed above the week strip.
     */
    private final int marginTop;
    private final NoteEntity noteEntity;
    private final DismissListener dismissListener;
    /**
     * Root FrameLayout of the dialog, assigned in onCreate; every arrow view is added to it, so no
     * arrow can be added before onCreate has run.
     */
    private FrameLayout tipLayout;

    public CalendarTipDialog(Activity activity, NoteEntity noteEntity, int weekHeight, int marginTop, DismissListener dismissListener) {
        super(activity, R.style.CalendarViewTipStyle);
        this.activity = activity;
        this.weekHeight = weekHeight;
        this.marginTop = marginTop;
        this.dismissListener = dismissListener;
        this.noteEntity = noteEntity;
    }

    /**
     * Posting defers the arrow until the target has been through layout. Only then are its height
     * and window location known; read during onCreate they would still be zero.
     */
    private void showLeftArrowLater(View target) {
        target.post(() -> addLeftArrow(target));
    }

    private void showRightArrowLater(View target) {
        target.post(() -> addRightArrow(target));
    }

    /**
     * Needs the content view to be set, since every lookup goes through findViewById. The button
     * reads "next" while the tip is not marked done and "got it" once it is; its click does the
     * same in both cases.
     */
    private void setupViews() {
        TextView tvNext = findViewById(R.id.tv_next);
        if (!AppPrefs.isTipDone(activity)) {
            tvNext.setText(activity.getResources().getString(R.string.rp_next));
        } else {
            tvNext.setText(activity.getResources().getString(R.string.got_it));
        }
        tvNext.setOnClickListener(this::onNextClicked);

        TextView tvDateDesc = findViewById(R.id.tv_content);
        tvDateDesc.setText(TipPreferences.getDisplayTitle(noteEntity));

        View weekView = findViewById(R.id.view_week);
        // The strip keeps the caller's height and gets the same dp_15 inset on its left and right.
        LinearLayout.LayoutParams weekParams = new LinearLayout.LayoutParams(-1, weekHeight);
        int hPadding = activity.getResources().getDimensionPixelSize(R.dimen.dp_15);
        weekParams.setMargins(hPadding, marginTop, hPadding, 0);
        weekView.setLayoutParams(weekParams);

        highlightToday();
    }

    /**
     * Puts the bottom-left arrow just left of the anchor. Its width is the anchor's height and its
     * height is three quarters of that, computed in integer steps: a 42 px anchor gives 42 / 4 * 3
     * = 30, not 31.5. The y removes the status bar height and adds a quarter of the anchor height,
     * so an anchor at y 500 with a 24 px status bar and 40 px height puts the arrow top at 486. In
     * RTL, x becomes the negated distance from the anchor's left edge to the screen's right edge.
     */
    private void addLeftArrow(View anchorView) {
        int[] location = new int[2];
        anchorView.getLocationInWindow(location);
        View arrowView = LayoutInflater.from(activity).inflate(R.layout.layout_color_edit_arrow_left_bottom, null);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(anchorView.getHeight(), anchorView.getHeight() / 4 * 3);
        arrowView.setLayoutParams(params);

        float offsetX = location[0] - anchorView.getHeight();
        if (LanguageManager.isRtl(activity)) {
            offsetX = -(ScreenUtils.getScreenWidth(activity) - location[0]);
        }

        arrowView.setX(offsetX);

        arrowView.setY((location[1] - ScreenUtils.getStatusBarHeight(activity)) + anchorView.getHeight() / 4.0f);
        tipLayout.addView(arrowView);
    }

    /**
     * Same sizing and vertical placement as addLeftArrow, but this uses the bottom-right arrow and
     * reads the anchor position with getLocationOnScreen. In LTR the arrow starts at the anchor's
     * right edge. In RTL, x is the negated space left after the anchor and one arrow width: a 1080
     * px screen, anchor left 800, width 100 and height 40 give -(1080 - 800 - 100 - 40) = -140.
     */
    private void addRightArrow(View anchorView) {
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        View arrowView = LayoutInflater.from(activity).inflate(R.layout.layout_color_edit_arrow_right_bottom, null);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(anchorView.getHeight(), anchorView.getHeight() / 4 * 3);
        arrowView.setLayoutParams(params);

        float offsetX = location[0] + anchorView.getWidth();
        if (LanguageManager.isRtl(activity)) {
            offsetX = -(ScreenUtils.getScreenWidth(activity) - location[0] - anchorView.getWidth() - anchorView.getHeight());
        }

        arrowView.setX(offsetX);

        arrowView.setY((location[1] - ScreenUtils.getStatusBarHeight(activity)) + anchorView.getHeight() / 4.0f);
        tipLayout.addView(arrowView);
    }

    /**
     * Dismisses first, so the listener runs with the dialog already closed. Only this click calls
     * the listener; closing with back cancels the dialog without notifying it.
     */
    private void onNextClicked(View view) {
        dismiss();
        if (dismissListener != null) dismissListener.onDismiss();
    }

    /**
     * Reads today's weekday and day of month from the device clock in the default time zone.
     * Sunday through Wednesday pass true to highlightDay, and Thursday through Saturday pass
     * false. In RTL, every day except Wednesday also changes the gravity of its date text.
     */
    private void highlightToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        boolean isRtl = LanguageManager.isRtl(activity);
        TextView dateView = null;
        TextView noteView = null;

        // In RTL layouts the week row is mirrored, so the opposite column holds today.
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                if (isRtl) {
                    dateView = findViewById(R.id.tv_sat_day);
                    noteView = findViewById(R.id.tv_sat_note);
                    dateView.setGravity(8388613);
                    highlightDay(R.id.view_sat, true);
                } else {
                    dateView = findViewById(R.id.tv_sun_day);
                    noteView = findViewById(R.id.tv_sun_note);
                    highlightDay(R.id.view_sun, true);
                }
                break;
            case Calendar.MONDAY:
                if (isRtl) {
                    dateView = findViewById(R.id.tv_fir_day);
                    noteView = findViewById(R.id.tv_fir_note);
                    dateView.setGravity(8388613);
                    highlightDay(R.id.view_fir, true);
                } else {
                    dateView = findViewById(R.id.tv_mon_day);
                    noteView = findViewById(R.id.tv_mon_note);
                    highlightDay(R.id.view_mon, true);
                }
                break;
            case Calendar.TUESDAY:
                if (isRtl) {
                    dateView = findViewById(R.id.tv_thu_day);
                    noteView = findViewById(R.id.tv_thu_note);
                    dateView.setGravity(8388613);
                    highlightDay(R.id.view_thu, true);
                } else {
                    dateView = findViewById(R.id.tv_tue_day);
                    noteView = findViewById(R.id.tv_tue_note);
                    highlightDay(R.id.view_tue, true);
                }
                break;
            case Calendar.WEDNESDAY:
                dateView = findViewById(R.id.tv_wed_day);
                noteView = findViewById(R.id.tv_wed_note);
                if (LanguageManager.isRtl(activity)) {
                    dateView.setGravity(8388613);
                }
                highlightDay(R.id.view_wed, true);
                break;
            case Calendar.THURSDAY:
                if (isRtl) {
                    dateView = findViewById(R.id.tv_tue_day);
                    noteView = findViewById(R.id.tv_tue_note);
                    dateView.setGravity(8388613);
                    highlightDay(R.id.view_tue, false);
                } else {
                    dateView = findViewById(R.id.tv_thu_day);
                    noteView = findViewById(R.id.tv_thu_note);
                    highlightDay(R.id.view_thu, false);
                }
                break;
            case Calendar.FRIDAY:
                if (isRtl) {
                    dateView = findViewById(R.id.tv_mon_day);
                    noteView = findViewById(R.id.tv_mon_note);
                    dateView.setGravity(8388613);
                    highlightDay(R.id.view_mon, false);
                } else {
                    dateView = findViewById(R.id.tv_fir_day);
                    noteView = findViewById(R.id.tv_fir_note);
                    highlightDay(R.id.view_fir, false);
                }
                break;
            case Calendar.SATURDAY:
                if (isRtl) {
                    dateView = findViewById(R.id.tv_sun_day);
                    noteView = findViewById(R.id.tv_sun_note);
                    dateView.setGravity(8388613);
                    highlightDay(R.id.view_sun, false);
                } else {
                    dateView = findViewById(R.id.tv_sat_day);
                    noteView = findViewById(R.id.tv_sat_note);
                    highlightDay(R.id.view_sat, false);
                }
                break;
        }

        // The day of month comes from the same Calendar as the weekday, so on the 9th the cell
        // shows "9".
        if (dateView != null) {
            dateView.setText(String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
        }
        if (noteView != null) {
            // The note view takes the note's title and the background color mapped from its note
            // color, so it looks like a note sitting in that day's cell.
            noteView.setText(TipPreferences.getDisplayTitle(noteEntity));
            noteView.setBackgroundColor(NoteColorMapper.instance.getColorHex(noteEntity.getNoteColor()));
        }
    }

    // true places the arrow on the right side of the day, false on the left side.
    private void highlightDay(int viewId, boolean showArrow) {
        View target = findViewById(viewId);
        // Tints the day's cell with the dialog background color, then queues the arrow for after
        // layout.
        target.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(activity, R.color.dialog_bg)));
        if (showArrow) {
            showRightArrowLater(target);
        } else {
            showLeftArrowLater(target);
        }
    }

    /**
     * The content view must be set before tipLayout is looked up and before setupViews runs,
     * because both search it; tipLayout must also be assigned before the posted arrow runnables
     * run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_calendar_view_tips, null));
        tipLayout = findViewById(R.id.view_root);
        setupViews();
    }

    /**
     * Called only from the next button, after the dialog has been dismissed.
     */
    public interface DismissListener {
        void onDismiss();
    }
}
