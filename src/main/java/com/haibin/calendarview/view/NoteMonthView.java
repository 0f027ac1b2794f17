/*
 * Draws each day cell of a month calendar: a day-number strip across the top and, below it, up to
 * five coloured scheme rows. The strip height comes from the cell height at a 20/90 ratio, and
 * onDrawText and onDrawSelected share a cached height field to compute it. Scheme rows shrink
 * their text to fit and ellipsize long labels, and a last label among four or fewer may wrap into
 * a double-height block. Paints are configured once in the constructor and reused for every cell,
 * so changes made to them while drawing carry over to later cells.
 */
package com.haibin.calendarview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.haibin.calendarview.BaseView;
import com.haibin.calendarview.CalendarUtil;
import com.haibin.calendarview.MonthView;
import com.haibin.calendarview.NoteCalendar;
import notes.notepad.checklist.calendar.todolist.notebook.R;

import java.util.List;

import logging.DebugLogger;

public class NoteMonthView extends MonthView {
    /**
     * Kept so the fifth scheme row can look up its colour resource; it is null-checked before that
     * use.
     */
    private Context context;
    private static final String TAG = "FullMonthView";
    private final Paint schemeBgPaint = new Paint();
    private final Paint schemeTextPaint = new Paint();
    private final Paint thisMonthTextPaint = new Paint();
    private final Paint otherMonthTextPaint = new Paint();
    private final Paint selectTextPaint = new Paint();
    private final Paint selectRectPaint = new Paint();
    /**
     * Cell height cached by the day-number drawing methods; it starts at 0 and is refreshed from
     * mItemHeight only while mItemWidth exceeds it.
     */
    private int tempItemHeight = 0;

    /**
     * Sets up the shared paints with sizes converted from dp; the selection paint is a 2dp stroke
     * rather than a fill.
     */
    public NoteMonthView(Context context) {
        super(context);
        this.context = context;
        this.schemeBgPaint.setAntiAlias(true);
        this.schemeTextPaint.setAntiAlias(true);
        this.schemeTextPaint.setTypeface(ResourcesCompat.getFont(context, R.font.bold));
        this.schemeTextPaint.setTextSize(BaseView.dipToPx(context, 9.0f));
        this.schemeTextPaint.setColor(Color.parseColor("#FFFFFF"));
        this.thisMonthTextPaint.setAntiAlias(true);
        this.thisMonthTextPaint.setTypeface(ResourcesCompat.getFont(context, R.font.bold));
        this.thisMonthTextPaint.setTextSize(BaseView.dipToPx(context, 12.0f));
        this.thisMonthTextPaint.setColor(ContextCompat.getColor(context, R.color.this_month_text_color));
        this.otherMonthTextPaint.setAntiAlias(true);
        this.otherMonthTextPaint.setTypeface(ResourcesCompat.getFont(context, R.font.bold));
        this.otherMonthTextPaint.setTextSize(BaseView.dipToPx(context, 12.0f));
        this.otherMonthTextPaint.setColor(ContextCompat.getColor(context, R.color.other_month_text_color));
        this.selectTextPaint.setAntiAlias(true);
        this.selectTextPaint.setTypeface(ResourcesCompat.getFont(context, R.font.bold));
        this.selectTextPaint.setTextSize(BaseView.dipToPx(context, 12.0f));
        this.selectTextPaint.setColor(Color.parseColor("#2071F9"));
        this.selectRectPaint.setAntiAlias(true);
        this.selectRectPaint.setColor(Color.parseColor("#2071F9"));
        this.selectRectPaint.setStyle(Paint.Style.STROKE);
        this.selectRectPaint.setStrokeWidth(BaseView.dipToPx(context, 2.0f));
    }

    @Override // com.haibin.calendarview.MonthView
    protected void onDrawScheme(Canvas canvas, NoteCalendar noteCalendar, int x, int y) {
        DebugLogger.debug(TAG, "onDrawScheme: " + noteCalendar.getDay());
        List<NoteCalendar.Scheme> schemeList = noteCalendar.getSchemeList();
        if (schemeList == null || schemeList.isEmpty()) {
            return;
        }
        int itemHeight = this.mItemHeight;
        // The top 20/90 of the cell holds the day number, the rest is split into five scheme rows
        float schemeHeight = ((itemHeight - ((itemHeight / 90.0f) * 20.0f)) / 5.0f) * 1.0f;
        // Example: with y = 300 and a 90px cell, the first row starts at 320 and is 14px high, and
        // each drawn row then moves schemeTop down by that height.
        float schemeTop = (((itemHeight / 90.0f) * 20.0f) * 1.0f) + y;
        int index = 0;
        for (NoteCalendar.Scheme scheme : schemeList) {
            index++;
            // Fresh paints per row receive copies of the shared paints, so the half alpha and
            // strike-through set below do not leak into the shared paints or into other rows.
            Paint paint = new Paint();
            Paint textPaint = new Paint();
            boolean beforeToday = CalendarUtil.beforeToady(noteCalendar);
            // Rows 1 to 4 use the scheme's own colour with white text; type 1 is drawn at half
            // alpha with strike-through, and days before today at half alpha only.
            if (index <= 4) {
                this.schemeBgPaint.setColor(scheme.getShcemeColor());
                this.schemeTextPaint.setColor(Color.parseColor("#FFFFFF"));
                paint.set(this.schemeBgPaint);
                textPaint.set(this.schemeTextPaint);
                if (scheme.getType() == 1) {
                    paint.setAlpha(128);
                    textPaint.setFlags(textPaint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else if (beforeToday) {
                    paint.setAlpha(128);
                }
            } else {
                // Row 5 becomes a grey overflow marker; its label is overwritten on the scheme
                // object itself, so the change outlives this draw call.
                if (this.context != null) {
                    this.schemeBgPaint.setColor(ContextCompat.getColor(this.context, R.color.other_scheme_bg));
                }
                this.schemeTextPaint.setColor(Color.parseColor("#5A6067"));
                scheme.setScheme("· · ·");
                paint.set(this.schemeBgPaint);
                textPaint.set(this.schemeTextPaint);
                if (scheme.getType() == 1 || beforeToday) {
                    paint.setAlpha(128);
                }
            }
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // rectF is one row inset by 1dp on each side and 1dp at the bottom; rectF2 spans two
            // rows for a wrapped label.
            RectF rectF = new RectF(x + BaseView.dipToPx(getContext(), 1.0f), schemeTop, (x + this.mItemWidth) - BaseView.dipToPx(getContext(), 1.0f), (schemeTop + schemeHeight) - ((float) BaseView.dipToPx(getContext(), 1.0f)));
            RectF rectF2 = new RectF(x + BaseView.dipToPx(getContext(), 1.0f), schemeTop, (x + this.mItemWidth) - BaseView.dipToPx(getContext(), 1.0f), ((schemeHeight * 2.0f) + schemeTop) - ((float) BaseView.dipToPx(getContext(), 1.0f)));
            // Shrink the text until it fits the row height
            float textSize = textPaint.getTextSize();
            // Font metrics are re-read after each 1px step, and the loop stops once the size
            // reaches 1px.
            while (fontMetrics.bottom - fontMetrics.top > rectF.height() && textSize > 1.0f) {
                textSize -= 1.0f;
                textPaint.setTextSize(textSize);
                fontMetrics = textPaint.getFontMetrics();
            }
            // Offset from a box's vertical centre to the baseline that centres the glyph height:
            // half of descent minus ascent, less descent.
            float baselineOffset = ((fontMetrics.descent - fontMetrics.ascent) / 2.0f) - fontMetrics.descent;
            // Wrap only when there are at most four schemes, this is the last one, and its text is
            // wider than the row minus 3dp padding on each side; the free row below then holds a
            // second line.
            if (schemeList.size() <= 4 && index == schemeList.size() && textPaint.measureText(scheme.getScheme()) > rectF.width() - BaseView.dipToPx(getContext(), 6.0f)) {
                canvas.drawRect(rectF2, paint);
                // The first line is centred in the upper half, a quarter of the way down the
                // double block; the second is half the block lower, centred in the lower half.
                float firstBaseline = rectF2.top + (rectF2.height() / 4.0f) + baselineOffset;
                // breakText measuring forwards returns how many leading characters fit in the
                // padded width; the remainder becomes the second line.
                int breakIndex = textPaint.breakText(scheme.getScheme(), true, (rectF.width() - BaseView.dipToPx(getContext(), 6.0f)) * 1.0f, null);
                String firstLine = scheme.getScheme().substring(0, breakIndex);
                String rest = scheme.getScheme().substring(breakIndex);
                // Only the text size is copied, so the ellipsis width is measured with the default
                // typeface rather than the bold one used to draw.
                TextPaint ellipsizePaint = new TextPaint();
                ellipsizePaint.setTextSize(textPaint.getTextSize());
                String secondLine = TextUtils.ellipsize(rest, ellipsizePaint, (rectF.width() - BaseView.dipToPx(getContext(), 6.0f)) * 1.0f, TextUtils.TruncateAt.END).toString();
                canvas.drawText(firstLine, x + BaseView.dipToPx(getContext(), 3.0f), firstBaseline, textPaint);
                canvas.drawText(secondLine, x + BaseView.dipToPx(getContext(), 3.0f), firstBaseline + (rectF2.height() / 2.0f), textPaint);
            } else {
                canvas.drawRect(rectF, paint);
                float baseline = rectF.centerY() + baselineOffset;
                int padding = BaseView.dipToPx(getContext(), 3.0f);
                String text;
                // Labels that fit inside the 3dp side padding are drawn as they are; longer ones
                // are cut with a trailing ellipsis.
                if (textPaint.measureText(scheme.getScheme()) > rectF.width() - (padding * 2)) {
                    TextPaint ellipsizePaint = new TextPaint();
                    ellipsizePaint.setTextSize(textPaint.getTextSize());
                    text = TextUtils.ellipsize(scheme.getScheme(), ellipsizePaint, rectF.width() - BaseView.dipToPx(getContext(), 6.0f), TextUtils.TruncateAt.END).toString();
                } else {
                    text = scheme.getScheme();
                }
                canvas.drawText(text, x + padding, baseline, textPaint);
            }
            // Drawing stops after the fifth row, so longer lists show four labels plus the
            // overflow marker.
            if (index == 5) {
                return;
            } else {
                schemeTop += schemeHeight;
            }
        }
    }

    @Override // com.haibin.calendarview.MonthView
    protected boolean onDrawSelected(Canvas canvas, NoteCalendar noteCalendar, int x, int y, boolean hasScheme) {
        // The outline starts 2dp below the cell top and uses 2dp corner radii.
        canvas.drawRoundRect(new RectF(x, BaseView.dipToPx(getContext(), 2.0f) + y, this.mItemWidth + x, this.mItemHeight + y), BaseView.dipToPx(getContext(), 2.0f), BaseView.dipToPx(getContext(), 2.0f), this.selectRectPaint);
        int itemWidth = this.mItemWidth;
        int dayRowHeight = this.tempItemHeight;
        // The cached height is refreshed only while the cell width exceeds it; otherwise the
        // earlier cached height is reused, even if the cell height has changed since.
        if (itemWidth > dayRowHeight) {
            this.tempItemHeight = this.mItemHeight;
            // Integer division drops the remainder first: 135 / 90 is 1, giving 20px, and 200 / 90
            // is 2, giving 40px.
            dayRowHeight = (this.tempItemHeight / 90) * 20;
        } else {
            dayRowHeight = (dayRowHeight / 90) * 20;
        }
        // Cells under 90px high give 0 here, so a 20px strip is used instead.
        if (dayRowHeight == 0) {
            dayRowHeight = 20;
        }
        RectF rectF = new RectF(x, y, this.mItemWidth + x, y + dayRowHeight);
        Paint.FontMetrics fontMetrics = this.selectTextPaint.getFontMetrics();
        float textSize = this.selectTextPaint.getTextSize();
        // This shrinks the shared selection paint in place, so the reduced size remains for later
        // selected cells.
        while (fontMetrics.bottom - fontMetrics.top > rectF.height()) {
            textSize -= 1.0f;
            this.selectTextPaint.setTextSize(textSize);
            fontMetrics = this.selectTextPaint.getFontMetrics();
        }
        // Centres the glyphs vertically in the strip, then moves the baseline 1dp down.
        float baseline = rectF.centerY() + (((fontMetrics.descent - fontMetrics.ascent) / 2.0f) - fontMetrics.descent) + BaseView.dipToPx(getContext(), 1.0f);
        canvas.drawText(String.valueOf(noteCalendar.getDay()), rectF.left + BaseView.dipToPx(getContext(), 3.0f), baseline, this.selectTextPaint);
        return true;
    }

    @Override // com.haibin.calendarview.MonthView
    protected void onDrawText(Canvas canvas, NoteCalendar noteCalendar, int x, int y, boolean hasScheme, boolean isSelected) {
        Log.d(TAG, "onDrawText: " + noteCalendar.getDay());
        if (isSelected) {
            // The selected day number is already drawn in onDrawSelected.
            return;
        }
        // Days outside the shown month use the other-month colour; both paints are shared and
        // shrunk in place by the loop below.
        Paint paint = noteCalendar.isCurrentMonth() ? this.thisMonthTextPaint : this.otherMonthTextPaint;
        int itemWidth = this.mItemWidth;
        // Same cached-height rule as onDrawSelected, so both methods size the strip from the same
        // cached value.
        int dayRowHeight = this.tempItemHeight;
        if (itemWidth > dayRowHeight) {
            this.tempItemHeight = this.mItemHeight;
            dayRowHeight = (this.tempItemHeight / 90) * 20;
        } else {
            dayRowHeight = (dayRowHeight / 90) * 20;
        }
        if (dayRowHeight == 0) {
            dayRowHeight = 20;
        }
        RectF rectF = new RectF(x, y, this.mItemWidth + x, y + dayRowHeight);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float textSize = paint.getTextSize();
        while (fontMetrics.bottom - fontMetrics.top > rectF.height()) {
            textSize -= 1.0f;
            paint.setTextSize(textSize);
            fontMetrics = paint.getFontMetrics();
        }
        float baseline = rectF.centerY() + (((fontMetrics.descent - fontMetrics.ascent) / 2.0f) - fontMetrics.descent) + BaseView.dipToPx(getContext(), 1.0f);
        canvas.drawText(String.valueOf(noteCalendar.getDay()), rectF.left + BaseView.dipToPx(getContext(), 3.0f), baseline, paint);
    }
}
