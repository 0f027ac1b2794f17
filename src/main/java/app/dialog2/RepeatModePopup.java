/*
 * Shows a drop-down popup of repeat choices anchored to a view, tints the current choice, and
 * reports the tapped choice to a Listener. The constructor stores its arguments and calls
 * initViews, which inflates the layout, shows the PopupWindow, highlights the current mode and
 * wires one click handler per row. Each handler calls one Listener method and then dismisses the
 * popup. Closing the popup by touching outside calls no Listener method. Companion.show is the
 * entry point and shows no popup when the mode is null.
 */
package app.dialog2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.GravityCompat;

import notes.RepeatInterval;
import app.contextutil.ContextUtils;
import common.ViewClickHelper;
import support.ScreenUtils;
import kotlin.Unit;
import notes.notepad.checklist.calendar.todolist.notebook.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RepeatModePopup {

  /**
   * Static entry point; it holds no state.
   */
  public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
  private final Context context;
  private final View anchorView;
  private final RepeatInterval currentMode;
  private final Listener listener;
  /**
   * Row views may be null if the layout lacks the id, so every use checks for null.
   */
  private AppCompatTextView noRepeatView;
  private AppCompatTextView dailyView;
  private AppCompatTextView weeklyView;
  private AppCompatTextView monthlyView;
  private AppCompatTextView customView;

  public RepeatModePopup(Context context, View anchorView, RepeatInterval currentMode,
      Listener listener) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(anchorView, "anchorView");
    Intrinsics.checkNotNullParameter(currentMode, "currentMode");
    Intrinsics.checkNotNullParameter(listener, "listener");
    this.context = context;
    this.anchorView = anchorView;
    this.currentMode = currentMode;
    this.listener = listener;
    initViews();
  }

  /**
   * Static accessor the click handlers use to reach the listener.
   */
  public static final Listener getListener(RepeatModePopup popup) {
    return popup.listener;
  }

  private final void initViews() {
    View contentView = View.inflate(this.context, R.layout.dialog_repeat_mode, null);

    this.noRepeatView = (AppCompatTextView) contentView.findViewById(R.id.tv_no_repeat);
    this.dailyView = (AppCompatTextView) contentView.findViewById(R.id.tv_daily);
    this.weeklyView = (AppCompatTextView) contentView.findViewById(R.id.tv_weekly);
    this.monthlyView = (AppCompatTextView) contentView.findViewById(R.id.tv_monthly);
    this.customView = (AppCompatTextView) contentView.findViewById(R.id.tv_custom);

    // Wraps its content and is focusable; with outside touch enabled and a transparent background
    // set, tapping outside dismisses it.
    PopupWindow popupWindow = new PopupWindow(contentView, -2, -2, true);
    popupWindow.setOutsideTouchable(true);
    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    // Shown before the rows are wired, below the anchor, aligned to its end edge and pulled up 16
    // dp.
    popupWindow.showAsDropDown(this.anchorView, 0, -ScreenUtils.dpToPx(this.context, 16),
        GravityCompat.END);

    RepeatInterval current = this.currentMode;
    AppCompatTextView selectedView;

    // Highlight the entry matching the current mode
    switch (current) {
      case Daily:
        selectedView = this.dailyView;
        if (selectedView != null) {
          selectedView.setBackgroundTintList(ColorStateList
              .valueOf(ContextUtils.getColor(this.context,
                  R.color.popup_item_select)));
        }
        break;
      case Weekly:
        selectedView = this.weeklyView;
        if (selectedView != null) {
          selectedView.setBackgroundTintList(ColorStateList
              .valueOf(ContextUtils.getColor(this.context,
                  R.color.popup_item_select)));
        }
        break;
      case Monthly:
        selectedView = this.monthlyView;
        if (selectedView != null) {
          selectedView.setBackgroundTintList(ColorStateList
              .valueOf(ContextUtils.getColor(this.context,
                  R.color.popup_item_select)));
        }
        break;
      case Custom:
        selectedView = this.customView;
        if (selectedView != null) {
          selectedView.setBackgroundTintList(ColorStateList
              .valueOf(ContextUtils.getColor(this.context,
                  R.color.popup_item_select)));
        }
        break;
      default:
        selectedView = this.noRepeatView;
        if (selectedView != null) {
          selectedView.setBackgroundTintList(ColorStateList
              .valueOf(ContextUtils.getColor(this.context,
                  R.color.popup_item_select)));
        }
        break;
    }

    AppCompatTextView targetView = this.noRepeatView;
    if (targetView != null) {
      // Each row handler calls its own listener method before dismissing, so the listener sees the
      // choice while the popup is still open.
      ViewClickHelper.setOnClick(targetView, new Function0() {
        public Object invoke() {
          onClick();
          return Unit.INSTANCE;
        }

        public final void onClick() {
          Listener listener = getListener(RepeatModePopup.this);
          listener.onNoRepeatSelected();
          popupWindow.dismiss();
        }
      });
    }

    targetView = this.dailyView;
    if (targetView != null) {
      ViewClickHelper.setOnClick(targetView, new Function0() {
        public Object invoke() {
          onClick();
          return Unit.INSTANCE;
        }

        public final void onClick() {
          Listener listener = getListener(RepeatModePopup.this);
          listener.onDailySelected();
          popupWindow.dismiss();
        }
      });
    }

    targetView = this.weeklyView;
    if (targetView != null) {
      ViewClickHelper.setOnClick(targetView, new Function0() {
        public Object invoke() {
          onClick();
          return Unit.INSTANCE;
        }

        public final void onClick() {
          Listener listener = getListener(RepeatModePopup.this);
          listener.onWeeklySelected();
          popupWindow.dismiss();
        }
      });
    }

    targetView = this.monthlyView;
    if (targetView != null) {
      ViewClickHelper.setOnClick(targetView, new Function0() {
        public Object invoke() {
          onClick();
          return Unit.INSTANCE;
        }

        public final void onClick() {
          Listener listener = getListener(RepeatModePopup.this);
          listener.onMonthlySelected();
          popupWindow.dismiss();
        }
      });
    }

    targetView = this.customView;
    if (targetView != null) {
      ViewClickHelper.setOnClick(targetView, new Function0() {
        public Object invoke() {
          onClick();
          return Unit.INSTANCE;
        }

        public final void onClick() {
          Listener listener = getListener(RepeatModePopup.this);
          listener.onCustomSelected();
          popupWindow.dismiss();
        }
      });
    }
  }

  /**
   * One method per row; each call comes from a row tap, never from an outside dismissal.
   */
  public interface Listener {

    void onNoRepeatSelected();

    void onDailySelected();

    void onWeeklySelected();

    void onMonthlySelected();

    void onCustomSelected();
  }

  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * A null mode shows nothing, and the listener is never called.
     */
    public void show(Context context, View anchorView, RepeatInterval currentMode,
        Listener listener) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(anchorView, "anchorView");
      Intrinsics.checkNotNullParameter(listener, "listener");
      if (currentMode != null) {
        new RepeatModePopup(context, anchorView, currentMode, listener);
      }
    }
  }
}
