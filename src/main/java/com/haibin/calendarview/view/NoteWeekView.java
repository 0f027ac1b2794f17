/*
 * Draws each day cell of a note calendar's week row: the day number in a top band, and up to five
 * colored note bars stacked below it. The day number comes from onDrawSelected for the selected
 * day and from onDrawText for every other day. onDrawScheme draws the bars. Both number paths size
 * the band from tempItemHeight, a field they share. The paints are built once and reused, so
 * text-size reductions made while fitting a number carry over to later cells.
 */
package com.haibin.calendarview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.haibin.calendarview.BaseView;
import com.haibin.calendarview.CalendarUtil;
import com.haibin.calendarview.NoteCalendar;
import notes.notepad.checklist.calendar.todolist.notebook.R;
import com.haibin.calendarview.WeekView;

import java.util.List;

public class NoteWeekView extends WeekView {

    /**
     * Shared scheme paints. onDrawScheme recolors them for each bar, then copies them into fresh
     * paints, so alpha and strike-through are set only on the copies.
     */
    private final Paint schemeBgPaint;
    private final Paint schemeTextPaint;
    private final Paint thisMonthTextPaint;
    private final Paint otherMonthTextPaint;
    private final Paint selectTextPaint;
    private final Paint selectRectPaint;
    private Context context;
    /**
     * Item height cached by onDrawSelected and onDrawText to size the day-number band. It starts
     * at 0, so the first call with a positive mItemWidth copies mItemHeight.
     */
    private int tempItemHeight = 0;

    public NoteWeekView(Context context) {
        super(context);
        this.context = context;
        schemeBgPaint = new Paint();
        schemeTextPaint = new Paint();
        thisMonthTextPaint = new Paint();
        otherMonthTextPaint = new Paint();
        selectTextPaint = new Paint();
        selectRectPaint = new Paint();

        //scheme的画笔
        schemeBgPaint.setAntiAlias(true);
        schemeTextPaint.setAntiAlias(true);
        schemeTextPaint.setTypeface(ResourcesCompat.getFont(context, R.font.bold));
        schemeTextPaint.setTextSize(dipToPx(context, 9));
        schemeTextPaint.setColor(Color.parseColor("#FFFFFF"));

        //当前月日期的画笔
        thisMonthTextPaint.setAntiAlias(true);
        thisMonthTextPaint.setTypeface(ResourcesCompat.getFont(context, R.font.bold));
        thisMonthTextPaint.setTextSize(dipToPx(context, 12));
        thisMonthTextPaint.setColor(ContextCompat.getColor(context, R.color.this_month_text_color));

        //其他月日期的画笔
        otherMonthTextPaint.setAntiAlias(true);
        otherMonthTextPaint.setTextAlign(Paint.Align.LEFT);
        otherMonthTextPaint.setTypeface(ResourcesCompat.getFont(context, R.font.bold));
        otherMonthTextPaint.setTextSize(dipToPx(context, 12));
        otherMonthTextPaint.setColor(ContextCompat.getColor(context, R.color.other_month_text_color));

        //选中项字体的画笔
        selectTextPaint.setAntiAlias(true);
        selectTextPaint.setTypeface(ResourcesCompat.getFont(context, R.font.bold));
        selectTextPaint.setTextSize(dipToPx(context, 12));
        selectTextPaint.setColor(Color.parseColor("#2071F9"));

        //选中框矩形的画笔
        selectRectPaint.setAntiAlias(true);
        selectRectPaint.setColor(Color.parseColor("#2071F9"));
        selectRectPaint.setStyle(Paint.Style.STROKE);
        selectRectPaint.setStrokeWidth(dipToPx(context, 2));
    }

    /**
     * 绘制标记的事件日期
     */
    @Override
    protected void onDrawScheme(Canvas canvas, NoteCalendar calendar, int x) {
        List<NoteCalendar.Scheme> list = calendar.getSchemeList();
        if (list == null || list.isEmpty()) {
            return;
        }
        int mItemHeight = this.mItemHeight;
        float scaleHeight = 20;
        // The top 20/90 of the cell is left for the day number and the rest is split into five
        // slots, e.g. height 90 gives deY 20 and slots of (90 - 20) / 5 = 14.
        float schemeItemHeight = (mItemHeight - (mItemHeight / 90f) * scaleHeight) / 5;
        float deY = (mItemHeight / 90f) * scaleHeight;
        // deY is zero only when mItemHeight is 0, and then bars start at 25.
        deY = deY == 0 ? 25 : deY;
        boolean isBeforeTdoy;
        int schemeCount = 0;
        for (NoteCalendar.Scheme scheme : list) {
            schemeCount++;
            Paint tempbg = new Paint();
            Paint tempText = new Paint();

            isBeforeTdoy = CalendarUtil.beforeToady(calendar);
            // The first four schemes keep their own color with white text.
            if (schemeCount <= 4) {
                //用原来的样式进行展示
                schemeBgPaint.setColor(scheme.getShcemeColor());
                schemeTextPaint.setColor(Color.parseColor("#FFFFFF"));

                tempbg.set(schemeBgPaint);
                tempText.set(schemeTextPaint);
                //设置透明度（半透明）
                if (scheme.getType() == 1) {
                    tempbg.setAlpha(128);
                    tempText.setFlags(tempText.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else if (isBeforeTdoy) {
                    tempbg.setAlpha(128);
                }
            } else {
                //用通用的样式
                if (context != null) {
                    schemeBgPaint.setColor(ContextCompat.getColor(context, R.color.other_scheme_bg));
                }
                schemeTextPaint.setColor(Color.parseColor("#5A6067"));

                String displayText = "· · ·";
                // This writes the dots into the scheme object itself, so any later reader of that
                // scheme sees "· · ·" instead of its text.
                scheme.setScheme(displayText);

                tempbg.set(schemeBgPaint);
                tempText.set(schemeTextPaint);

                if (scheme.getType() == 1 || isBeforeTdoy) {
                    tempbg.setAlpha(128);
                }
            }

            Paint.FontMetrics fontMetrics = tempText.getFontMetrics();
            // Single-slot bar inset 1dp on each side with a 2dp gap below, and rectDoubleF spans
            // two slots for a wrapped title.
            RectF rectF = new RectF(x + dipToPx(getContext(), 1), deY, x + mItemWidth -
                    dipToPx(getContext(), 1), deY + schemeItemHeight - dipToPx(getContext(), 2));
            RectF rectDoubleF = new RectF(x + dipToPx(getContext(), 1), deY, x + mItemWidth -
                    dipToPx(getContext(), 1), deY + schemeItemHeight * 2 - dipToPx(getContext(), 2));
            float textSize = tempText.getTextSize();
            // 缩小字号，直到文字高度不超过单行矩形的高度
            while (fontMetrics.bottom - fontMetrics.top > rectF.height()) {
                float beforeSize = tempText.getTextSize();
                tempText.setTextSize(--textSize);
                float afterSize = tempText.getTextSize();
                fontMetrics = tempText.getFontMetrics();
                if (beforeSize == afterSize || afterSize > beforeSize) {
                    break;
                }
            }
            // Offset that, added to a rectangle's centerY, places the baseline so the text's
            // ascent-to-descent span is centered vertically.
            float baselineY = (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;
            // Wrapping to two lines is allowed only for the last bar of a list of at most four,
            // because only then is the slot below it free.
            if (list.size() <= 4 && schemeCount == list.size() && tempText.measureText(scheme.getScheme())
                    > rectF.width() - dipToPx(getContext(), 6)) {
                canvas.drawRect(rectDoubleF, tempbg);

                // Each line is centered in its half of the double rectangle: a quarter down for
                // the first line, and half a rectangle lower for the second.
                float baselineTextY = baselineY + rectDoubleF.top + rectDoubleF.height() / 4;
                // Counts how many characters fit in the width minus 6dp padding; those form the
                // top line and the rest goes below.
                int lineIndex = tempText.breakText(scheme.getScheme(), true,
                        rectF.width() - dipToPx(getContext(), 6), null);
                String topText = scheme.getScheme().substring(0, lineIndex);
                String bottomText = scheme.getScheme().substring(lineIndex);

                TextPaint textPaint = new TextPaint();
                textPaint.setTextSize(tempText.getTextSize());
                // The ellipsizing paint gets only the text size, so the measured width can differ
                // from what tempText draws.
                CharSequence charSequenceBottom = TextUtils.ellipsize(bottomText, textPaint, rectF.width() - dipToPx(getContext(), 6), TextUtils.TruncateAt.END);
                String newBottomText = charSequenceBottom.toString();

                canvas.drawText(topText, x + dipToPx(getContext(), 3), baselineTextY, tempText);
                canvas.drawText(newBottomText, x + dipToPx(getContext(), 3), baselineTextY + rectDoubleF.height() / 2, tempText);
            } else {
                canvas.drawRect(rectF, tempbg);
                float baselineTextY = baselineY + rectF.centerY();
                final int textPadding = dipToPx(getContext(), 3);

                String newText;

                // 3dp padding on both sides, the same 6dp total used when ellipsizing.
                if (tempText.measureText(scheme.getScheme()) > rectF.width() - textPadding * 2) {
                    TextPaint textPaint = new TextPaint();
                    textPaint.setTextSize(tempText.getTextSize());
                    CharSequence charSequence = TextUtils.ellipsize(scheme.getScheme(), textPaint, rectF.width() - dipToPx(getContext(), 6), TextUtils.TruncateAt.END);
                    newText = charSequence.toString();
                } else {
                    newText = scheme.getScheme();
                }

                canvas.drawText(newText, x + textPadding, baselineTextY, tempText);
            }
            // At most five bars are drawn, and the fifth, shown as dots, stands for all remaining
            // schemes.
            if (schemeCount == 5) {
                return;
            }
            // Each following bar moves down one slot.
            deY = deY + schemeItemHeight;
        }
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, NoteCalendar calendar, int x, boolean hasScheme) {
        float left = x;
        // Selection border, 2dp from the top and 1dp from the bottom, drawn as a 2dp stroke with
        // 2dp corner radius.
        RectF rectF = new RectF(left, dipToPx(getContext(), 2), left + mItemWidth, mItemHeight - dipToPx(getContext(), 1));
        canvas.drawRoundRect(rectF, dipToPx(getContext(), 2), dipToPx(getContext(), 2), selectRectPaint);

        int IncreaseTextSize;
        // Band height is integer math, (tempItemHeight / 90) * 20: 135 gives 20, 180 gives 40, and
        // anything under 90 gives 0, which falls back to 20.
        if (mItemWidth > tempItemHeight) {
            tempItemHeight = mItemHeight;
            IncreaseTextSize = (tempItemHeight / 90) * 20;
            IncreaseTextSize = IncreaseTextSize == 0 ? 20 : IncreaseTextSize;
        } else {
            IncreaseTextSize = (tempItemHeight / 90) * 20;
            IncreaseTextSize = IncreaseTextSize == 0 ? 20 : IncreaseTextSize;
        }
        RectF rectTextF = new RectF(left, 0, x + mItemWidth, IncreaseTextSize);

        Paint.FontMetrics fontMetrics = selectTextPaint.getFontMetrics();
        float textSize = selectTextPaint.getTextSize();
        // This shrinks the shared selectTextPaint itself, so its size never grows back on later
        // draws.
        while (fontMetrics.bottom - fontMetrics.top > rectTextF.height()) {
            selectTextPaint.setTextSize(--textSize);
            fontMetrics = selectTextPaint.getFontMetrics();
        }
        float baseOffSet = (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;

        float baselineY = rectTextF.centerY() + baseOffSet + dipToPx(getContext(), 1);
        float baseX = rectTextF.left + dipToPx(getContext(), 3);
        // The day number is left-aligned 3dp in, and its baseline is nudged 1dp below the band's
        // center.
        canvas.drawText(String.valueOf(calendar.getDay()), baseX, baselineY, selectTextPaint);

        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, NoteCalendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // The selected day's number is already drawn by onDrawSelected.
        if (isSelected) {
            return;
        }
        Paint mPaint;
        // Days outside the current month use the other-month color.
        if (calendar.isCurrentMonth()) {
            mPaint = thisMonthTextPaint;
        } else {
            mPaint = otherMonthTextPaint;
        }

        int IncreaseTextSize;
        if (mItemWidth > tempItemHeight) {
            tempItemHeight = mItemHeight;
            IncreaseTextSize = (tempItemHeight / 90) * 20;
            IncreaseTextSize = IncreaseTextSize == 0 ? 20 : IncreaseTextSize;
        } else {
            IncreaseTextSize = (tempItemHeight / 90) * 20;
            IncreaseTextSize = IncreaseTextSize == 0 ? 20 : IncreaseTextSize;
        }
        RectF rectTextF = new RectF(x, 0, x + mItemWidth, IncreaseTextSize);

        Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
        float textSize = mPaint.getTextSize();
        // As in onDrawSelected, this permanently shrinks the chosen shared paint until its font
        // height fits the band.
        while (fontMetrics.bottom - fontMetrics.top > rectTextF.height()) {
            mPaint.setTextSize(--textSize);
            fontMetrics = mPaint.getFontMetrics();
        }
        float baseOffSet = (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;

        float baselineY = rectTextF.centerY() + baseOffSet + dipToPx(getContext(), 1);
        float baseX = rectTextF.left + dipToPx(getContext(), 3);
        canvas.drawText(String.valueOf(calendar.getDay()), baseX, baselineY, mPaint);
    }
}
