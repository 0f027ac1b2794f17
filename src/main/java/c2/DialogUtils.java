/*
 * Builds AppCompatDialog instances from a layout resource and sizes their windows to the screen.
 * Each builder inflates the layout as the content, makes the window background transparent and
 * then sets the window's size or gravity. Exceptions are swallowed (logged only in
 * createSizedDialog), and the dialog is still returned. createDialog$default works out the theme
 * and height ratio from a bit mask before calling the four-argument createDialog.
 */
package c2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import logging.Logger;

import support.ScreenUtils;

import kotlin.jvm.internal.Intrinsics;

import notes.notepad.checklist.calendar.todolist.notebook.R;

public final class DialogUtils {
  public static final DialogUtils INSTANCE = new DialogUtils();

  private DialogUtils() {
  }

  /**
   * Bit 4 of mask replaces the theme with bottom_dialog, and bit 8 replaces the ratio with 0.6.
   * Other bits are ignored, and the last argument is never read. For example, a mask of 4 with
   * ratio 0 gives the bottom_dialog theme and a full-width, wrapped-height window.
   */
  public static Dialog createDialog$default(Activity activity, int layoutId, int themeResId, float ratio, int mask, Object unused) {
    if ((mask & 4) != 0) {
      themeResId = R.style.bottom_dialog;
    }
    if ((mask & 8) != 0) {
      ratio = 0.6f;
    }
    return createDialog(activity, layoutId, themeResId, ratio);
  }

  /**
   * Applies the same mask handling by forwarding every argument unchanged to createDialog$default.
   */
  public static Dialog createDialog(Activity activity, int layoutId, int themeResId, float ratio, int mask, Object unused) {
    return createDialog$default(activity, layoutId, themeResId, ratio, mask, unused);
  }

  /** A centred dialog 90% of the screen wide. */
  public static AppCompatDialog createDialog(Context context, int layoutId) {
    return createWideDialog(context, layoutId);
  }

  public static final Dialog createDialog(Activity activity, int layoutId, int themeResId, float ratio) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    AppCompatDialog dialog = new AppCompatDialog(activity, themeResId);
    try {
      LayoutInflater from = LayoutInflater.from(activity);
      dialog.setContentView(from.inflate(layoutId, null));
      Window w = dialog.getWindow();
      if (w != null) {
        w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      }

      Window w2 = dialog.getWindow();
      if (w2 != null) {
        w2.setBackgroundDrawableResource(android.R.color.transparent);
      }

      // Only a ratio of exactly zero leaves the height wrapped. Any other value, even one above 1,
      // is multiplied by the screen height.
      boolean noRatio = ratio == 0.0f;

      if (noRatio) {
        WindowManager.LayoutParams params;
        Window w3 = dialog.getWindow();
        // The attributes are read, changed and then written back with setAttributes, so that the
        // window picks up the new gravity.
        params = w3 != null ? w3.getAttributes() : null;
        if (params != null) {
          params.gravity = 80;
        }
        Window w4 = dialog.getWindow();
        if (w4 != null) {
          w4.setAttributes(params);
        }

      } else {
        // Height is the given fraction of the screen height
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params;
        Window w3 = dialog.getWindow();
        params = w3 != null ? w3.getAttributes() : null;
        if (params != null) {
          // The product is truncated toward zero, so a 2000-pixel display with ratio 0.6 gives a
          // 1200-pixel window.
          params.height = (int) (display.getHeight() * ratio);
        }
        if (params != null) {
          params.gravity = 80;
        }
        Window w4 = dialog.getWindow();
        if (w4 != null) {
          w4.setAttributes(params);
        }
      }
    } catch (Exception e) {
    }
    return dialog;
  }

  public static final AppCompatDialog createSizedDialog(Context context, int layoutId) {
    Intrinsics.checkNotNullParameter(context, "context");
    AppCompatDialog dialog = new AppCompatDialog(context);
    try {
      dialog.setContentView(LayoutInflater.from(context).inflate(layoutId, null));
      // The size is fixed at 90% of the screen width by 65% of the screen height, both truncated;
      // a 1080 by 2340 screen gives 972 by 1521.
      int width = (int) ((double) ScreenUtils.getScreenWidth(context) * 0.9d);
      int height = (int) ((double) ScreenUtils.getScreenHeight(context) * 0.65d);
      Window window = dialog.getWindow();
      if (window != null) {
        window.setLayout(width, height);
      }
      Window window2 = dialog.getWindow();
      if (window2 != null) {
        window2.setBackgroundDrawableResource(android.R.color.transparent);
      }
    } catch (Exception e) {
      // Failures are logged under a fixed tag, and the partly set-up dialog is still returned.
      Logger.logException(e, "lde");
    }
    return dialog;
  }

  public static final AppCompatDialog createWideDialog(Context context, int layoutId) {
    Intrinsics.checkNotNullParameter(context, "context");
    AppCompatDialog dialog = new AppCompatDialog(context);
    try {
      dialog.setContentView(LayoutInflater.from(context).inflate(layoutId, null));
      // The width is 90% of the screen width, truncated, so 1080 gives 972.
      int width = (int) ((double) ScreenUtils.getScreenWidth(context) * 0.9d);
      Window window = dialog.getWindow();
      if (window != null) {
        window.setLayout(width, -2);
      }
      Window window2 = dialog.getWindow();
      if (window2 != null) {
        window2.setBackgroundDrawableResource(android.R.color.transparent);
      }
    } catch (Exception e) {
    }
    return dialog;
  }
}
