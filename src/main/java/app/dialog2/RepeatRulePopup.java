/*
 * Shows a drop-down popup next to an anchor view for picking the unit of a custom repeat rule
 * (daily, weekly or monthly), with the current unit tinted. As in RepeatModePopup, the constructor
 * stores its arguments, and initViews builds and shows the popup at once. A row tap passes the
 * matching CustomRepeat value to onRepeatRuleSelected and dismisses the popup. The dismiss
 * listener then calls onDismissed, so it fires after every close, whether by a row tap or by
 * touching outside.
 */
package app.dialog2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.GravityCompat;

import notes.CustomRepeat;
import language.LanguageKt;
import language.LanguageManager;
import app.contextutil.ContextUtils;
import common.ViewClickHelper;
import support.ScreenUtils;
import kotlin.Unit;
import notes.notepad.checklist.calendar.todolist.notebook.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RepeatRulePopup {

  public static final Companion Companion = new Companion((DefaultConstructorMarker) null);
  private final Context context;
  private final View anchorView;
  private final CustomRepeat currentMode;
  private final Listener listener;
  private AppCompatTextView dailyView;
  private AppCompatTextView weeklyView;
  private AppCompatTextView monthlyView;

  public RepeatRulePopup(Context context, View anchorView, CustomRepeat currentMode,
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

  public static final Listener getListener(RepeatRulePopup popup) {
    return popup.listener;
  }

  /**
   * Takes the direction from the app's chosen language rather than from the view hierarchy;
   * getLayoutDirectionFromLocale returns 1 for right-to-left.
   */
  private final boolean isRtl(Context context) {
    return TextUtilsCompat.getLayoutDirectionFromLocale(
        LanguageKt.toLocale(LanguageManager.INSTANCE.getLanguage(context))) == 1;
  }

  private final void initViews() {
    View contentView = View.inflate(this.context, R.layout.dialog_repeat_rule, null);

    this.dailyView = (AppCompatTextView) contentView.findViewById(R.id.tv_daily);
    this.weeklyView = (AppCompatTextView) contentView.findViewById(R.id.tv_weekly);
    this.monthlyView = (AppCompatTextView) contentView.findViewById(R.id.tv_monthly);

    PopupWindow popupWindow = new PopupWindow(contentView, -2, -2, true);
    popupWindow.setOutsideTouchable(true);
    // Clipping is off, so the shifted popup may extend past the screen edge.
    popupWindow.setClippingEnabled(false);
    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    // In RTL the popup aligns to the anchor's end and shifts 20 dp; otherwise it aligns to the
    // start and shifts 14 dp. Neither case has a vertical offset.
    if (isRtl(this.context)) {
      popupWindow.showAsDropDown(this.anchorView,
          -ScreenUtils.dpToPx(this.context, 20), 0, GravityCompat.END);
    } else {
      popupWindow.showAsDropDown(this.anchorView,
          -ScreenUtils.dpToPx(this.context, 14), 0, GravityCompat.START);
    }

    CustomRepeat current = this.currentMode;
    AppCompatTextView targetView;

    // A CustomRepeat value other than the three listed tints no row.
    switch (current) {
      case CustomDaily:
        targetView = this.dailyView;
        if (targetView != null) {
          targetView.setBackgroundTintList(ColorStateList
              .valueOf(ContextUtils.getColor(this.context,
                  R.color.popup_item_select)));
        }
        break;
      case CustomWeekly:
        targetView = this.weeklyView;
        if (targetView != null) {
          targetView.setBackgroundTintList(ColorStateList
              .valueOf(ContextUtils.getColor(this.context,
                  R.color.popup_item_select)));
        }
        break;
      case CustomMonthly:
        targetView = this.monthlyView;
        if (targetView != null) {
          targetView.setBackgroundTintList(ColorStateList
              .valueOf(ContextUtils.getColor(this.context,
                  R.color.popup_item_select)));
        }
      default:
        break;
    }

    targetView = this.dailyView;
    if (targetView != null) {
      ViewClickHelper.setOnClick(targetView, new Function0() {
        public Object invoke() {
          onClick();
          return Unit.INSTANCE;
        }

        public final void onClick() {
          Listener listener = getListener(RepeatRulePopup.this);
          listener.onRepeatRuleSelected(CustomRepeat.CustomDaily);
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
          Listener listener = getListener(RepeatRulePopup.this);
          listener.onRepeatRuleSelected(CustomRepeat.CustomWeekly);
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
          Listener listener = getListener(RepeatRulePopup.this);
          listener.onRepeatRuleSelected(CustomRepeat.CustomMonthly);
          popupWindow.dismiss();
        }
      });
    }

    // dismiss() in a row handler also fires this listener, so onDismissed always follows
    // onRepeatRuleSelected.
    popupWindow.setOnDismissListener(() -> notifyDismissed(this));
  }

  private static final void notifyDismissed(RepeatRulePopup this$0) {
    Intrinsics.checkNotNullParameter(this$0, "this$0");
    this$0.listener.onDismissed();
  }

  public static final class Companion {

    private Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public void show(Context context, View anchorView, CustomRepeat currentMode, Listener listener) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(currentMode, "currentMode");
      Intrinsics.checkNotNullParameter(listener, "listener");
      // A null anchor shows nothing and calls no listener method.
      if (anchorView != null) {
        new RepeatRulePopup(context, anchorView, currentMode, listener);
      }
    }
  }

  public interface Listener {

    void onRepeatRuleSelected(CustomRepeat mode);

    void onDismissed();
  }
}
