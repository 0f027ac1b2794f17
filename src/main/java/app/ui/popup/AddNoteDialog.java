/*
 * Bottom dialog that offers two ways to start a note, as plain text or as a checklist.
 * Companion.create builds it and shows it at once through setupContent. getLayoutId names the
 * layout, and initData looks up the two rows in it. A tap on either row reports the choice through
 * AddNoteListener and then dismisses the dialog, so each showing handles one choice.
 */
package app.ui.popup;

import android.app.Activity;
import android.view.View;

import kotlin.Unit;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import ui.BottomDialog;

import common.ViewClickHelper;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class AddNoteDialog extends BottomDialog {
   /**
    * Receives the chosen note kind. The constructor requires it to be non-null, and the local
    * click classes reach it through access$getListener$p.
    */
   private final AddNoteDialog.AddNoteListener listener;
   public static final AddNoteDialog.Companion companion = new AddNoteDialog.Companion((DefaultConstructorMarker)null);

   public AddNoteDialog(Activity activity, AddNoteDialog.AddNoteListener listener) {
      super(activity);
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.listener = listener;
   }

   @Override
   public void initData() {
      View tvTextView = this.findViewById(R.id.view_add_txt);
      View tvChecklistView = this.findViewById(R.id.view_add_checklist);
      // A row missing from the layout is skipped, which leaves that choice with no click handler
      // instead of failing.
      if (tvTextView != null) {
         final class AddTextClick extends Lambda implements Function0 {
            AddTextClick() {
               super(0);
            }

            public final void invokeBody() {
               // The listener runs before dismiss, so the dialog is still showing while the
               // listener reacts.
               AddNoteDialog.access$getListener$p(AddNoteDialog.this).onAddText();
               AddNoteDialog.this.dismiss();
            }

            @Override
            public Object invoke() {
               this.invokeBody();
               return Unit.INSTANCE;
            }
         }
         ViewClickHelper.setOnClick(tvTextView, new AddTextClick());
      }

      if (tvChecklistView != null) {
         final class AddChecklistClick extends Lambda implements Function0 {
            AddChecklistClick() {
               super(0);
            }

            public final void invokeBody() {
               AddNoteDialog.access$getListener$p(AddNoteDialog.this).onAddChecklist();
               AddNoteDialog.this.dismiss();
            }

            @Override
            public Object invoke() {
               this.invokeBody();
               return Unit.INSTANCE;
            }
         }
         ViewClickHelper.setOnClick(tvChecklistView, new AddChecklistClick());
      }

   }

   @Override
   public void initViews() {
   }

   @Override
   public int getLayoutId() {
      return R.layout.dialog_note_add_note;
   }

   /**
    * Static accessor that lets the local click classes read the private listener.
    */
   public static final AddNoteDialog.AddNoteListener access$getListener$p(AddNoteDialog $this) {
      return $this.listener;
   }

   public static final void showDialog(AddNoteDialog $this) {
      $this.setupContent();
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * Returns a dialog already shown through showDialog, so the caller only needs the reference,
       * for example to dismiss it later.
       */
      public final AddNoteDialog create(Activity activity, AddNoteDialog.AddNoteListener listener) {
         Intrinsics.checkNotNullParameter(activity, "activity");
         Intrinsics.checkNotNullParameter(listener, "listener");
         AddNoteDialog dialog = new AddNoteDialog(activity, listener);
         AddNoteDialog.showDialog(dialog);
         return dialog;
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }

   /**
    * Callback for the two choices; one method runs per tap, right before the dialog closes.
    */
   public interface AddNoteListener {
      void onAddText();

      void onAddChecklist();
   }
}
