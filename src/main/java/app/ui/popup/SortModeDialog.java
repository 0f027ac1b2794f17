/*
 * Bottom dialog for choosing how notes are sorted, with four modes: Modified, Created, Reminder
 * and Color. Companion.create builds the dialog with the current sort and shows it. initViews
 * copies that sort into selectedSort. initData finds the four rows and their check marks, hides
 * the Reminder row when asked, wires each row and ticks selectedSort. A tap goes through
 * selectSort, which moves the tick, reports the new mode to the SortListener, and then dismisses
 * the dialog.
 */
package app.ui.popup;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import app.listener.SortListener;
import app.notes.sorting.SortType;

import kotlin.Unit;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import ui.BottomDialog;

import common.ViewClickHelper;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SortModeDialog extends BottomDialog {
   /**
    * Nullable: only Boolean.TRUE hides the Reminder row, and null or false leave it visible.
    */
   private Boolean hideReminder;
   private final SortType sortType;
   private final SortListener listener;
   private AppCompatImageView modifiedCheck;
   private AppCompatImageView createCheck;
   private AppCompatImageView reminderCheck;
   private AppCompatImageView colorCheck;
   private LinearLayout modifiedView;
   private LinearLayout createView;
   private LinearLayout reminderView;
   private LinearLayout colorView;
   /**
    * The mode currently ticked. It starts as Modified in the constructor and is overwritten by
    * initViews and by each updateSortMode call.
    */
   private SortType selectedSort;
   public static final SortModeDialog.Companion companion = new SortModeDialog.Companion((DefaultConstructorMarker)null);

   public SortModeDialog(Activity activity, SortType sortType, Boolean hideReminder, SortListener listener) {
      super(activity);
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(sortType, "sortType");
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.sortType = sortType;
      this.hideReminder = hideReminder;
      this.listener = listener;
      this.selectedSort = SortType.Modified;
   }

   /**
    * The tick is updated first, so selectedSort holds the tapped mode when the listener is called.
    * A tap on the mode already selected is still reported.
    */
   public static final void selectSort(SortModeDialog $this, SortType sortType) {
      $this.updateSortMode(sortType);
      $this.listener.onSortChanged($this.selectedSort);
   }

   /**
    * Clears all four ticks, then shows the one for sortType and records that mode. INVISIBLE (4)
    * keeps each check's space, so the rows keep their layout as the tick moves; VISIBLE is 0.
    */
   private final void updateSortMode(SortType sortType) {
      AppCompatImageView checkView = this.modifiedCheck;
      if (checkView != null) {
         checkView.setVisibility(4);
      }

      checkView = this.createCheck;
      if (checkView != null) {
         checkView.setVisibility(4);
      }

      checkView = this.reminderCheck;
      if (checkView != null) {
         checkView.setVisibility(4);
      }

      checkView = this.colorCheck;
      if (checkView != null) {
         checkView.setVisibility(4);
      }

      // A mode outside these four cases leaves every tick hidden and selectedSort unchanged.
      switch (sortType) {
         case Modified:
            checkView = this.modifiedCheck;
            if (checkView != null) {
               checkView.setVisibility(0);
            }

            this.selectedSort = SortType.Modified;
            break;
         case Created:
            checkView = this.createCheck;
            if (checkView != null) {
               checkView.setVisibility(0);
            }

            this.selectedSort = SortType.Created;
            break;
         case Reminder:
            checkView = this.reminderCheck;
            if (checkView != null) {
               checkView.setVisibility(0);
            }

            this.selectedSort = SortType.Reminder;
            break;
         case Color:
            checkView = this.colorCheck;
            if (checkView != null) {
               checkView.setVisibility(0);
            }

            this.selectedSort = SortType.Color;
      }
   }

   @Override
   public void initViews() {
      // initData ticks selectedSort, so the passed sort only appears ticked if this runs first.
      // Otherwise Modified is shown.
      this.selectedSort = this.sortType;
   }

   @Override
   public void initData() {
      this.modifiedView = (LinearLayout)this.findViewById(R.id.view_modified);
      this.createView = (LinearLayout)this.findViewById(R.id.view_create);
      this.reminderView = (LinearLayout)this.findViewById(R.id.view_reminder);
      this.colorView = (LinearLayout)this.findViewById(R.id.view_color);
      this.modifiedCheck = (AppCompatImageView)this.findViewById(R.id.iv_modified_check);
      this.createCheck = (AppCompatImageView)this.findViewById(R.id.iv_create_check);
      this.reminderCheck = (AppCompatImageView)this.findViewById(R.id.iv_reminder_check);
      this.colorCheck = (AppCompatImageView)this.findViewById(R.id.iv_color_check);
      // areEqual treats null as not TRUE, so a null hideReminder keeps the row. GONE (8) takes the
      // row out of the layout, so it takes no space and cannot be tapped.
      if (Intrinsics.areEqual(this.hideReminder, Boolean.TRUE)) {
         View reminder = this.reminderView;
         if (reminder != null) {
            reminder.setVisibility(8);
         }
      }

      // Each row found is wired the same way: select that mode, notify the listener, then dismiss.
      // A row missing from the layout gets no handler.
      LinearLayout itemView = this.modifiedView;
      if (itemView != null) {
         final class ModifiedClick extends Lambda implements Function0 {
            ModifiedClick() {
               super(0);
            }

            public final void invokeBody() {
               // Dismiss comes after selectSort, so the listener runs while the dialog is still
               // showing.
               SortModeDialog.selectSort(SortModeDialog.this, SortType.Modified);
               SortModeDialog.this.dismiss();
            }

            @Override
            public Object invoke() {
               this.invokeBody();
               return Unit.INSTANCE;
            }
         }
         ViewClickHelper.setOnClick((View)itemView, new ModifiedClick());
      }

      itemView = this.createView;
      if (itemView != null) {
         final class CreatedClick extends Lambda implements Function0 {
            CreatedClick() {
               super(0);
            }

            public final void invokeBody() {
               SortModeDialog.selectSort(SortModeDialog.this, SortType.Created);
               SortModeDialog.this.dismiss();
            }

            @Override
            public Object invoke() {
               this.invokeBody();
               return Unit.INSTANCE;
            }
         }
         ViewClickHelper.setOnClick((View)itemView, new CreatedClick());
      }

      itemView = this.reminderView;
      if (itemView != null) {
         final class ReminderClick extends Lambda implements Function0 {
            ReminderClick() {
               super(0);
            }

            public final void invokeBody() {
               SortModeDialog.selectSort(SortModeDialog.this, SortType.Reminder);
               SortModeDialog.this.dismiss();
            }

            @Override
            public Object invoke() {
               this.invokeBody();
               return Unit.INSTANCE;
            }
         }
         ViewClickHelper.setOnClick((View)itemView, new ReminderClick());
      }

      itemView = this.colorView;
      if (itemView != null) {
         final class ColorClick extends Lambda implements Function0 {
            ColorClick() {
               super(0);
            }

            public final void invokeBody() {
               SortModeDialog.selectSort(SortModeDialog.this, SortType.Color);
               SortModeDialog.this.dismiss();
            }

            @Override
            public Object invoke() {
               this.invokeBody();
               return Unit.INSTANCE;
            }
         }
         ViewClickHelper.setOnClick((View)itemView, new ColorClick());
      }

      // Ticks the starting sort once every row is wired.
      this.updateSortMode(this.selectedSort);
   }

   @Override
   public int getLayoutId() {
      return R.layout.dialog_note_sort_mode;
   }

   /**
    * Static bridge to setupContent, used by Companion.create to show the new dialog.
    */
   public static final void showDialog(SortModeDialog $this) {
      $this.setupContent();
   }

   public static final class Companion {
      public final SortModeDialog create(Activity activity, SortType sortType, Boolean hideReminder, SortListener listener) {
         Intrinsics.checkNotNullParameter(activity, "activity");
         Intrinsics.checkNotNullParameter(sortType, "sortType");
         Intrinsics.checkNotNullParameter(listener, "listener");
         // Returns a dialog already shown through showDialog, with the passed sortType ticked once
         // initData runs.
         SortModeDialog dialog = new SortModeDialog(activity, sortType, hideReminder, listener);
         SortModeDialog.showDialog(dialog);
         return dialog;
      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
