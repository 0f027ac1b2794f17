/*
 * Shows a drop-down under an anchor image for choosing between month and week calendar views.
 * showSwitchPopup inflates the layout and highlights the row for the current mode. Each row is
 * bound to a handler that calls the matching PopupListener method and then dismisses the window.
 * Any dismissal, from a row or an outside touch, then reaches listener.onDismiss. Exceptions while
 * building or showing are logged, not thrown.
 */
package app.calendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import common.ViewClickHelper;

import logging.Logger;

import support.ScreenUtils;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class CalendarSwitchPopup {

    public static final CalendarSwitchPopup INSTANCE = new CalendarSwitchPopup();

    private CalendarSwitchPopup() {
    }


    /**
     * A null anchor returns without showing anything. currentMode only chooses the highlight: a
     * mode other than MONTH or WEEK leaves both rows with their layout tint.
     */
    public final void showSwitchPopup(ImageView anchorView, CalendarFragment.ViewMode currentMode,
                                      PopupListener listener) {
        Intrinsics.checkNotNullParameter(currentMode, "mode");
        Intrinsics.checkNotNullParameter(listener, "listener");

        if (anchorView == null) return;


        try {
            View view = View.inflate(anchorView.getContext(), R.layout.layout_calendar_switch_view, null);
            // The last argument makes the window focusable, and with the transparent background
            // set below, a touch outside closes it.
            PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            window.setOutsideTouchable(true);

            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Context context = anchorView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "it.context");
            // Zero dp converts to zero pixels, so the popup sits directly under the anchor,
            // aligned to its end edge.
            int offsetX = ScreenUtils.dpToPx(context, 0);
            window.showAsDropDown(anchorView, 0, -offsetX, Gravity.END);

            switch (currentMode) {
                case MONTH: {
                    // The current mode's row gets the selected tint and the other row the dialog
                    // background tint, so exactly one row looks active.
                    view.findViewById(R.id.ll_calendar_more_month).setBackgroundTintList(
                            ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                            anchorView.getContext(),
                                            R.color.popup_item_select
                                    )
                            )
                    );

                    view.findViewById(R.id.ll_calendar_more_week).setBackgroundTintList(
                            ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                            anchorView.getContext(),
                                            R.color.dialog_bg
                                    )
                            )
                    );
                    break;
                }

                case WEEK: {
                    view.findViewById(R.id.ll_calendar_more_month).setBackgroundTintList(
                            ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                            anchorView.getContext(),
                                            R.color.dialog_bg
                                    )
                            )
                    );

                    view.findViewById(R.id.ll_calendar_more_week)
                            .setBackgroundTintList(
                                    ColorStateList.valueOf(
                                            ContextCompat.getColor(
                                                    anchorView.getContext(),
                                                    R.color.popup_item_select
                                            )
                                    )
                            );
                    break;
                }

                default:
                    break;
            }
            View monthBtn = view.findViewById(R.id.ll_calendar_more_month);
            Intrinsics.checkNotNullExpressionValue(monthBtn, "view.findViewById<View>(\u2026d.ll_calendar_more_month)");
            ViewClickHelper.bindClick(
                    monthBtn,
                    new MonthClickHandler(listener, window)
            );

            View weekBtn = view.findViewById(R.id.ll_calendar_more_week);
            Intrinsics.checkNotNullExpressionValue(weekBtn, "view.findViewById<View>(\u2026id.ll_calendar_more_week)");
            ViewClickHelper.bindClick(
                    weekBtn,
                    new WeekClickHandler(listener, window)
            );

            // Because both row handlers call dismiss, onDismiss also follows onMonthSelected or
            // onWeekSelected, not only outside touches.
            window.setOnDismissListener(
                    () -> runDismissListener(listener)
            );
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Receives the user's choice; the selection callbacks run before the window is dismissed.
     */
    public interface PopupListener {
        void onMonthSelected();
        void onWeekSelected();
        void onDismiss();
    }


    /**
     * Written as a Kotlin Function0 so ViewClickHelper.bindClick can take it; the zero passed to
     * Lambda is its arity.
     */
    private static final class MonthClickHandler extends Lambda<Unit> implements Function0<Unit> {
        final PopupListener listener;
        final PopupWindow window;

        MonthClickHandler(PopupListener listener, PopupWindow window) {
            super(0);
            this.listener = listener;
            this.window = window;
        }


        public final void selectMonth() {
            this.listener.onMonthSelected();
            this.window.dismiss();
        }
        @Override
        public  Unit invoke() {
            selectMonth();
            return Unit.INSTANCE;
        }
    }

    /**
     * Same shape as MonthClickHandler, but it reports a week selection before dismissing.
     */
    private static final class WeekClickHandler extends Lambda<Unit> implements Function0<Unit> {
        final PopupListener listener;
        final PopupWindow window;

        WeekClickHandler(PopupListener listener, PopupWindow window) {
            super(0);
            this.listener = listener;
            this.window = window;
        }

        public final void selectWeek() {
            this.listener.onWeekSelected();
            this.window.dismiss();
        }

        @Override
        public Unit invoke() {
            selectWeek();
            return Unit.INSTANCE;
        }
    }


    /**
     * Target of the dismiss lambda, forwarding every dismissal to the listener.
     */
    private static final void runDismissListener(PopupListener listener) {
        Intrinsics.checkNotNullParameter(listener, "$listener");
        listener.onDismiss();
    }
}
