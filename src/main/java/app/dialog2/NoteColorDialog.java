/*
 * Shows a dialog listing note colors, used to pick a note's color or, in filter mode, to edit the
 * color filter list, and runs a one-time two-step guide over the edit button. showColorDialog
 * builds the dialog and wires a ColorAdapter whose item taps go to onColorClicked. It then checks
 * a stored preference to decide whether the guide is due. When the guide is due, a shared
 * BooleanRef blocks color taps and the dialog cannot be cancelled. After the dialog is shown,
 * showGuideWhenReady opens ColorFilterGuideDialog. Dismissing that opens a TipDialog overlay built
 * by showColorEditGuide, and dismissing the overlay runs onGuideDismissed, which clears the flag,
 * records the preference and makes the dialog cancelable again.
 */
package app.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import c2.DialogUtils;
import notes.NoteColor;
import language.LanguageManager;
import logging.Logger;
import app.checklist.ColorAdapter;
import app.checklist.ColorTouchCallback;
import support.KeyboardUtils;
import support.PreferenceHelper;
import support.ScreenUtils;
import le.ColorSelectListener;
import settings.AppSettings;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;

public final class NoteColorDialog {

  /**
   * Shared instance; the constructor is private, so the static helpers showDefault and show call
   * through this object.
   */
  public static final NoteColorDialog INSTANCE = new NoteColorDialog();

  private NoteColorDialog() {
  }

  // Default-argument bridge: bit 4 resets isFilter, bit 8 resets editCallback
  public static void showColorDialog$default(NoteColorDialog colorDialog, Activity activity,
      NoteColor noteColor, boolean isFilter, EditCallback editCallback,
      ColorSelectListener listener, int mask, Object marker) {
    colorDialog.showColorDialog(activity, noteColor, (mask & 4) != 0 ? false : isFilter,
        (mask & 8) != 0 ? null : editCallback, listener);
  }

  // The colour picker (no filter, no edit callback) under the names its callers use.
  public static void showDefault(Activity activity, NoteColor noteColor, ColorSelectListener listener) {
    INSTANCE.showColorDialog(activity, noteColor, false, null, listener);
  }

  /**
   * Identical to showDefault: a plain picker with no filter mode and no edit callback.
   */
  public static void show(Activity activity, NoteColor noteColor, ColorSelectListener listener) {
    INSTANCE.showColorDialog(activity, noteColor, false, null, listener);
  }

  /**
   * Click handler for the title view: it dismisses the color dialog without calling the listener.
   */
  private static final void dismissOnClick(Dialog dialog, View view) {
    Intrinsics.checkNotNullParameter(dialog, "$dialog");
    dialog.dismiss();
  }

  /**
   * Handles a tap on a color row. While the first-run guide is in progress the tap is ignored, so
   * no color is chosen behind the guide. Otherwise the listener receives the color before the
   * dialog is dismissed.
   */
  private static final void onColorClicked(BooleanRef isShowGuideDialog,
      ColorSelectListener listener, Dialog dialog, NoteColor color) {
    Intrinsics.checkNotNullParameter(isShowGuideDialog, "$isShowGuideDialog");
    Intrinsics.checkNotNullParameter(listener, "$listener");
    Intrinsics.checkNotNullParameter(dialog, "$dialog");
    Intrinsics.checkNotNullParameter(color, "it");
    // Colors cannot be picked while the guide is showing
    if (!isShowGuideDialog.element) {
      listener.onColorSelected(color);
      dialog.dismiss();
    }
  }

  /**
   * Posted from showColorDialog so it runs after the adapter has been attached; it brings the
   * adapter's selected position into view.
   */
  private static final void scrollToSelected(RecyclerView list, ColorAdapter adapter) {
    Intrinsics.checkNotNullParameter(adapter, "$adapter");
    list.scrollToPosition(adapter.getSelectedPosition());
  }

  /**
   * Toggles the filter list between edit mode and normal mode and relabels the dialog to match.
   * Entering edit mode shows the color title and a done label. Leaving it restores the filter
   * title and the edit label, tells editCallback the filter changed and hides the keyboard. In
   * both cases the list then scrolls to the adapter's target position.
   */
  private static final void onEditClicked(ColorAdapter adapter, Dialog dialog,
      AppCompatTextView editView, EditCallback editCallback, RecyclerView list, View view) {
    Intrinsics.checkNotNullParameter(adapter, "$adapter");
    Intrinsics.checkNotNullParameter(dialog, "$dialog");
    adapter.toggleEditMode();
    boolean editing = adapter.isEditMode();
    TextView titleText = (AppCompatTextView) dialog.findViewById(R.id.tv_title);
    if (editing) {
      titleText.setText(R.string.color);
      editView.setText(R.string.done);
    } else {
      titleText.setText(R.string.filter_notepad);
      editView.setText(R.string.edit);
      if (editCallback != null) {
        editCallback.onFilterChanged();
      }
      KeyboardUtils.hideKeyboard(editView);
    }
    list.scrollToPosition(adapter.getTargetPosition());
  }

  /**
   * Posted to the edit button after the dialog is shown, so the button has been laid out and its
   * screen position and height are real. The position is captured once here and reused for the
   * second guide step when ColorFilterGuideDialog is dismissed.
   */
  private static final void showGuideWhenReady(AppCompatTextView editView, Activity activity,
      float guideRatio, BooleanRef isShowGuideDialog, Dialog dialog) {
    Intrinsics.checkNotNullParameter(activity, "$activity");
    Intrinsics.checkNotNullParameter(isShowGuideDialog, "$isShowGuideDialog");
    Intrinsics.checkNotNullParameter(dialog, "$dialog");
    int[] location = new int[2];
    editView.getLocationOnScreen(location);
    int x = location[0];
    int y = location[1];
    Dialog guideDialog = new ColorFilterGuideDialog(activity, editView.getHeight(), location);
    guideDialog.setOnDismissListener(
        (di) -> showColorEditGuide(activity, guideRatio, x, y, editView, isShowGuideDialog,
            dialog, di));
    guideDialog.show();
  }

  /**
   * Second guide step: builds an overlay that repeats the edit label at the button's captured
   * position, with the explanation and an arrow directly below it, and shows it in a TipDialog.
   * Each layout it inflates, whether for the label or the content, depends on
   * AppSettings.useNewLayout.
   */
  private static final void showColorEditGuide(Activity activity, float guideRatio, int x, int y,
      AppCompatTextView editView, BooleanRef isShowGuideDialog, Dialog dialog,
      DialogInterface dialogInterface) {
    Intrinsics.checkNotNullParameter(activity, "$activity");
    Intrinsics.checkNotNullParameter(isShowGuideDialog, "$isShowGuideDialog");
    Intrinsics.checkNotNullParameter(dialog, "$dialog");
    try {
      View contentView = LayoutInflater.from(activity).inflate(
          notes.notepad.checklist.calendar.todolist.notebook.R.layout.layout_color_edit_guide,
          null);
      // The spacer takes the share of screen height left over by the guide ratio; with a 2000 px
      // tall screen and ratio 0.6 it is 800 px high, with wrap-content width.
      contentView.findViewById(
              notes.notepad.checklist.calendar.todolist.notebook.R.id.view_space)
          .setLayoutParams(new LinearLayout.LayoutParams(-2,
              (int) (ScreenUtils.getScreenHeight(activity) * (1 - guideRatio))));
      AppSettings settings = AppSettings.instance;
      View editLabel;
      if (settings.useNewLayout(activity)) {
        editLabel = LayoutInflater.from(activity).inflate(
            notes.notepad.checklist.calendar.todolist.notebook.R.layout.layout_color_edit_tv,
            null);
      } else {
        editLabel = LayoutInflater.from(activity).inflate(
            notes.notepad.checklist.calendar.todolist.notebook.R.layout.layout_color_edit_tv_old,
            null);
      }
      View guideContent;
      if (settings.useNewLayout(activity)) {
        guideContent = LayoutInflater.from(activity).inflate(
            notes.notepad.checklist.calendar.todolist.notebook.R.layout.layout_color_edit_content_guide,
            null);
      } else {
        guideContent = LayoutInflater.from(activity).inflate(
            notes.notepad.checklist.calendar.todolist.notebook.R.layout.layout_color_edit_content_guide_old,
            null);
      }
      guideContent.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
      // Place the label over the edit button and the guide text right below it
      editLabel.setX(x);
      // The screen y from getLocationOnScreen is moved up by the status bar height before the
      // label is placed in the overlay.
      editLabel.setY((float) y - ScreenUtils.getStatusBarHeight(activity));
      guideContent.setX(0.0F);
      // The guide content starts one edit-button height below the label's top, so it sits directly
      // under the label.
      guideContent.setY(editLabel.getY() + editView.getHeight());
      guideContent.measure(x, y);
      editLabel.measure(x, y);
      ViewGroup rootView = (ConstraintLayout) contentView.findViewById(
          notes.notepad.checklist.calendar.todolist.notebook.R.id.root_view);
      ImageView arrowView = (ImageView) guideContent.findViewById(
          notes.notepad.checklist.calendar.todolist.notebook.R.id.iv_arrow);
      // Pads the arrow by half the edit button's width on each side.
      arrowView.setPadding(editView.getWidth() / 2, 0, editView.getWidth() / 2, 0);
      // The new layout uses one arrow in every direction; the old layout uses a right-to-left
      // arrow when the language is RTL.
      if (settings.useNewLayout(activity)) {
        arrowView.setImageResource(
            notes.notepad.checklist.calendar.todolist.notebook.R.drawable.ic_lead_arrow1);
      } else if (LanguageManager.isRtl(activity)) {
        arrowView.setImageResource(
            notes.notepad.checklist.calendar.todolist.notebook.R.drawable.webp_color_guide_arrow_rtl);
      } else {
        arrowView.setImageResource(
            notes.notepad.checklist.calendar.todolist.notebook.R.drawable.webp_color_guide_arrow);
      }
      rootView.addView(editLabel);
      rootView.addView(guideContent);
      Dialog tipDialog = new TipDialog(activity, contentView);
      // Only dismissing this overlay ends the guide, through onGuideDismissed.
      tipDialog.setOnDismissListener(
          (di) -> onGuideDismissed(isShowGuideDialog, activity, dialog, di));
      tipDialog.show();
    } catch (Exception e) {
      // Any failure while building the overlay is logged, not thrown.
      Logger.logError(e);
    }
  }

  /**
   * Ends the guide. It allows color taps again, stores the preference so the guide is not shown
   * again, and restores the back-key and outside-touch cancelling that showColorDialog turned off.
   */
  private static final void onGuideDismissed(BooleanRef isShowGuideDialog, Activity activity,
      Dialog dialog, DialogInterface dialogInterface) {
    Intrinsics.checkNotNullParameter(isShowGuideDialog, "$isShowGuideDialog");
    Intrinsics.checkNotNullParameter(activity, "$activity");
    Intrinsics.checkNotNullParameter(dialog, "$dialog");
    isShowGuideDialog.element = false;
    PreferenceHelper.getInstance(activity).put("note_data_note_color_first", Boolean.TRUE);
    dialog.setCanceledOnTouchOutside(true);
    dialog.setCancelable(true);
  }

  /**
   * Builds and shows the color dialog. isFilter selects filter mode, with the filter title and a
   * working edit button. Otherwise the title reads change color and the edit button is hidden,
   * which also rules out the guide. editCallback may be null and is only used in filter mode.
   */
  public void showColorDialog(final Activity activity, NoteColor noteColor, boolean isFilter,
      EditCallback editCallback, ColorSelectListener listener) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    Intrinsics.checkNotNullParameter(noteColor, "noteColor");
    Intrinsics.checkNotNullParameter(listener, "listener");
    try {
      // Shared with the click and guide callbacks; true while the first-run guide is in progress.
      final BooleanRef isShowGuideDialog = new BooleanRef();
      final float guideRatio;
      Dialog dialog;
      // Screens at least 1.7 times taller than wide take the first branch with a guide ratio of
      // 0.6; for example, 2340 by 1080 gives about 2.17. A 1280 by 800 screen gives 1.6 and takes
      // the second branch, which passes a different float argument and mask and uses a ratio of
      // 0.65.
      if ((float) ScreenUtils.getScreenHeight(activity) / ScreenUtils.getScreenWidth(activity)
          >= 1.7F) {
        dialog = DialogUtils.createDialog$default(activity,
            notes.notepad.checklist.calendar.todolist.notebook.R.layout.dialog_color, 0, 0.0F,
            12, null);
        guideRatio = 0.6F;
      } else {
        dialog = DialogUtils.createDialog$default(activity,
            notes.notepad.checklist.calendar.todolist.notebook.R.layout.dialog_color, 0, 0.7F,
            4, null);
        guideRatio = 0.65F;
      }

      AppCompatTextView editView = dialog.findViewById(
          notes.notepad.checklist.calendar.todolist.notebook.R.id.tv_edit);
      AppCompatTextView titleView = dialog.findViewById(R.id.title);

      // The title's visibility follows the soft keyboard: shown while it is open.
      KeyboardObserver.INSTANCE.register(activity, new KeyboardObserver.Listener() {
        public void onKeyboardChanged(int keyboardHeight) {
        }

        public void onKeyboardHidden(int keyboardHeight) {
          titleView.setVisibility(View.GONE);
        }

        public void onKeyboardOpened(int keyboardHeight) {
          titleView.setVisibility(View.VISIBLE);
        }
      });

      // Tapping this title view closes the dialog.
      titleView.setOnClickListener((v) -> dismissOnClick(dialog, v));
      RecyclerView noteColorList = (RecyclerView) dialog.findViewById(
          notes.notepad.checklist.calendar.todolist.notebook.R.id.rcv_color_list);
      if (noteColorList != null) {
        // Vertical list, not reversed.
        noteColorList.setLayoutManager(new LinearLayoutManager(activity, 1, false));
      }

      final ColorAdapter adapter = new ColorAdapter(activity, noteColor, isFilter,
          (c) -> onColorClicked(isShowGuideDialog, listener, dialog, c));
      // The touch helper is attached to the list and also handed to the adapter.
      ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ColorTouchCallback(adapter));
      itemTouchHelper.attachToRecyclerView(noteColorList);
      adapter.setItemTouchHelper(itemTouchHelper);
      if (noteColorList != null) {
        noteColorList.setAdapter(adapter);
      }

      if (noteColorList != null) {
        noteColorList.post(() -> scrollToSelected(noteColorList, adapter));
      }

      if (isFilter) {
        ((AppCompatTextView) dialog.findViewById(R.id.tv_title)).setText(R.string.filter_notepad);
        editView.setOnClickListener(
            (v) -> onEditClicked(adapter, dialog, editView, editCallback, noteColorList, v));
      } else {
        ((AppCompatTextView) dialog.findViewById(R.id.tv_title)).setText(R.string.change_color);
        editView.setVisibility(View.GONE);
      }

      // The guide is due only when the preference has never been set and the edit button is
      // visible, which happens only in filter mode. While it is due, the title view is hidden and
      // the dialog cannot be cancelled by back or outside touch until onGuideDismissed runs.
      boolean hasGuide = PreferenceHelper.getInstance(activity)
          .getBoolean("note_data_note_color_first", false);
      if (!hasGuide && editView != null && editView.getVisibility() == 0) {
        isShowGuideDialog.element = true;
        titleView.setVisibility(View.GONE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
      } else {
        titleView.setVisibility(View.VISIBLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
      }

      // Shown before the guide is posted, so the guide measures the edit button after layout.
      dialog.show();
      hasGuide = PreferenceHelper.getInstance(activity)
          .getBoolean("note_data_note_color_first", false);
      if (!hasGuide && editView != null && editView.getVisibility() == 0) {
        editView.post(
            () -> showGuideWhenReady(editView, activity, guideRatio, isShowGuideDialog, dialog));
      }
    } catch (Exception e) {
      // Errors while building or showing the dialog are logged, not passed to the caller.
      Logger.logError(e);
    }
  }

  /**
   * Called only when filter mode leaves edit mode.
   */
  public interface EditCallback {

    void onFilterChanged();
  }

}
