/*
 * Popup menu placed above a note's view with three actions: mark the note done or undone, lock or
 * unlock it, and share it. Constructing a NoteMoreMenu builds, positions and shows the popup at
 * once, and Companion.show does only that. Each action reads and changes the single noteEntity it
 * was given and saves most changes through AppLogger.updateNote. It then tells the
 * NoteEntityListener through onNoteChanged and calls updateState through refreshIcons, so the
 * labels and icons match the new flags. formatNoteText keeps a checklist's items in step with the
 * note's checked state. RatePreferences counters grow by one with each check or lock.
 */
package app.ui.popup;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.analytics.AnalyticsEvents;
import app.contextutil.ContextUtils;
import app.dialog2.CommonDialogHelper;
import app.listener.NoteEntityListener;
import database.AppLogger;
import app.note.NoteEntity;
import app.rate.RatePreferences;
import app.reminder.ReminderTimeHelper;
import security.SecurityStore;
import app.widget.WidgetUtil;
import checklist.CheckListItem;
import checklist.CheckListJson;
import kotlin.Unit;
import notes.notepad.checklist.calendar.todolist.notebook.R;
import notes.notepad.checklist.calendar.todolist.notebook.page.activity.lock.LockActivity;
import notes.notepad.checklist.calendar.todolist.notebook.page.activity.lock.SetMasterLockActivity;
import notes.support.NoteTextHelper;
import settings.AppSettings;
import support.FeedbackUtils;
import support.ShareUtils;
import callback.ActionCallback;
import callback.DefaultGuideCallbacks;
import common.ViewClickHelper;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NoteMoreMenu {
   private final Activity activity;
   private final View anchorView;
   /**
    * The same object the caller passed in, changed in place by the actions, so the caller's
    * reference already shows each change before onNoteChanged arrives.
    */
   private NoteEntity noteEntity;
   private final NoteEntityListener listener;
   /**
    * View references filled by setupMenu and read by updateState and the share styling. Each one
    * is null-checked before use, so if the layout lacks one of these ids, only that update is
    * skipped.
    */
   private AppCompatImageView checkIcon;
   private AppCompatImageView lockIcon;
   private AppCompatImageView shareIcon;
   private AppCompatTextView checkText;
   private AppCompatTextView lockText;
   private AppCompatTextView shareText;
   public static final NoteMoreMenu.Companion companion = new NoteMoreMenu.Companion((DefaultConstructorMarker)null);

   public NoteMoreMenu(Activity activity, View anchorView, NoteEntity noteEntity, NoteEntityListener listener) {
      super();
      Intrinsics.checkNotNullParameter(activity, "activity");
      Intrinsics.checkNotNullParameter(anchorView, "anchorView");
      Intrinsics.checkNotNullParameter(noteEntity, "noteEntity");
      Intrinsics.checkNotNullParameter(listener, "listener");
      this.activity = activity;
      this.anchorView = anchorView;
      this.noteEntity = noteEntity;
      this.listener = listener;
      // setupMenu shows the popup as a side effect, so creating the object is what opens the menu.
      this.setupMenu();
   }

   // Sets every checklist item's finished state; plain notes keep their content.
   private final String formatNoteText(NoteEntity note, boolean finished) {
      String result;
      // Checklist content is JSON: it is parsed into items, each item's finished flag is
      // overwritten, and the list is serialized back. Any mix of done and open items becomes
      // uniform; for example [done, open] with finished=false becomes [open, open].
      if (note.isCheckList()) {
         ArrayList<CheckListItem> list = new ArrayList<>();
         Iterator<CheckListItem> iterator = CheckListJson.INSTANCE.parseCheckList(note.getNoteContent()).iterator();

         while(iterator.hasNext()) {
            CheckListItem checkListItem = iterator.next();
            checkListItem.setFinished(finished);
            list.add(checkListItem);
         }

         result = CheckListJson.INSTANCE.toJson(list);
      } else {
         result = note.getNoteContent();
      }

      return result;
   }

   /**
    * Static bridge so the local click classes can call the private formatNoteText.
    */
   public static final String buildNoteText$formatNoteText(NoteMoreMenu $this, NoteEntity note, boolean finished) {
      return $this.formatNoteText(note, finished);
   }

   private final void setupMenu() {
      View view = View.inflate(this.activity, R.layout.dialog_note_more_bottom, null);
      Intrinsics.checkNotNullExpressionValue(view, "inflate(activity, R.layo…g_note_more_bottom, null)");
      // -2 is WRAP_CONTENT for both width and height. The true argument makes the popup focusable,
      // so it takes focus while it is open.
      PopupWindow popupWindow = new PopupWindow(view, -2, -2, true);
      this.checkIcon = (AppCompatImageView)view.findViewById(R.id.iv_check);
      this.checkText = (AppCompatTextView)view.findViewById(R.id.tv_check);
      this.lockText = (AppCompatTextView)view.findViewById(R.id.tv_lock);
      this.lockIcon = (AppCompatImageView)view.findViewById(R.id.iv_lock);
      this.shareText = (AppCompatTextView)view.findViewById(R.id.tv_share);
      this.shareIcon = (AppCompatImageView)view.findViewById(R.id.iv_share);
      // With outside touches allowed and a background drawable set, a tap outside the popup closes
      // it. ColorDrawable(0) is fully transparent, so the layout's own shape shows through.
      popupWindow.setOutsideTouchable(true);
      ColorDrawable colorDrawable = new ColorDrawable(0);
      popupWindow.setBackgroundDrawable(colorDrawable);
      // The anchor's on-screen position is read here, before the post, and that stored value is
      // what showAbove uses later.
      int[] location = new int[2];
      this.anchorView.getLocationOnScreen(location);
      // Measuring with 0, 0 (UNSPECIFIED) gives the content its natural size before it is shown.
      // The height is fixed from that measurement, and showAbove uses the measured width and
      // height to place the popup.
      popupWindow.getContentView().measure(0, 0);
      popupWindow.setHeight(popupWindow.getContentView().getMeasuredHeight());
      // Posting to the anchor delays the show until the anchor's message queue runs, which is
      // after setupMenu has wired every row and set its state.
      this.anchorView.post(() -> {
         showAbove(popupWindow, this, location);
      });
      View llCheck = view.findViewById(R.id.ll_multiple_more_check);
      Intrinsics.checkNotNullExpressionValue(llCheck, "view.findViewById<View>(…d.ll_multiple_more_check)");
      final class CheckClick extends Lambda implements Function0 {
         CheckClick() {
            super(0);
         }

         public final void invokeBody() {
            // Three cases, checked in order: a checked note is unchecked; otherwise a note with a
            // reminder asks for confirmation first; otherwise the note is checked right away.
            if (NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this).hasTimeChecked()) {
               // A timeChecked of 0 marks the note unchecked, and every checklist item is reset to
               // unfinished to match.
               NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this).setTimeChecked(0L);
               NoteEntity note = NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this);
               note.setNoteContent(NoteMoreMenu.buildNoteText$formatNoteText(NoteMoreMenu.this, note, false));
               FeedbackUtils.show(NoteMoreMenu.access$getActivity$p(NoteMoreMenu.this), NoteMoreMenu.access$getActivity$p(NoteMoreMenu.this).getString(R.string.unchecked));
               AppLogger.getInstance(NoteMoreMenu.access$getActivity$p(NoteMoreMenu.this)).updateNote(NoteMoreMenu.access$getActivity$p(NoteMoreMenu.this), NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this));
               NoteMoreMenu.access$getListener$p(NoteMoreMenu.this).onNoteChanged(NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this));
               NoteMoreMenu.refreshIcons(NoteMoreMenu.this);
            } else if (NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this).hasTimeReminder()) {
               // onPositive runs only when the user confirms in dialog_clear_reminder. The other
               // buttons just pass on to DefaultGuideCallbacks.
               final ActionCallback callback = new ActionCallback() {
                  @Override
                  public void onNegative() {
                     DefaultGuideCallbacks.onNegative(this);
                  }

                  @Override
                  public void onPositive() {
                     ReminderTimeHelper.instance.finishReminder(NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this));
                     FeedbackUtils.show(NoteMoreMenu.access$getActivity$p(NoteMoreMenu.this), NoteMoreMenu.access$getActivity$p(NoteMoreMenu.this).getString(R.string.checked));
                     RatePreferences ratePreferences = RatePreferences.instance;
                     // Raises the stored check counter by one; for example, 4 becomes 5.
                     int checkCount = ratePreferences.getCheckCount(NoteMoreMenu.access$getActivity$p(NoteMoreMenu.this)) + 1;
                     ratePreferences.setCheckCount(NoteMoreMenu.access$getActivity$p(NoteMoreMenu.this), checkCount);
                     NoteEntity note = NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this);
                     note.setNoteContent(NoteMoreMenu.buildNoteText$formatNoteText(NoteMoreMenu.this, note, true));
                     AppLogger.getInstance(NoteMoreMenu.access$getActivity$p(NoteMoreMenu.this)).updateNote(NoteMoreMenu.access$getActivity$p(NoteMoreMenu.this), NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this));
                     NoteMoreMenu.access$getListener$p(NoteMoreMenu.this).onNoteChanged(NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this));
                     NoteMoreMenu.refreshIcons(NoteMoreMenu.this);
                     // The popup was already dismissed when invokeBody finished, so here it is
                     // already closed.
                     popupWindow.dismiss();
                     // The note id is cast to int to name the notification to cancel.
                     ContextUtils.cancelNotification(NoteMoreMenu.access$getActivity$p(NoteMoreMenu.this), (int)NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this).getNoteId());
                     DefaultGuideCallbacks.onPositive(this);
                  }

                  @Override
                  public void onClose() {
                     DefaultGuideCallbacks.onClose(this);
                  }
               };
               CommonDialogHelper.showDialogWithButtons(NoteMoreMenu.access$getActivity$p(NoteMoreMenu.this), R.layout.dialog_clear_reminder, callback);
               // Runs as soon as the dialog is shown and before the user answers, so at this point
               // the listener sees the note unchanged.
               NoteMoreMenu.access$getListener$p(NoteMoreMenu.this).onNoteChanged(NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this));
            } else {
               // Stamps the note with the current time in milliseconds and marks every checklist
               // item finished.
               NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this).setTimeChecked(System.currentTimeMillis());
               NoteEntity note = NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this);
               note.setNoteContent(NoteMoreMenu.buildNoteText$formatNoteText(NoteMoreMenu.this, note, true));
               FeedbackUtils.show(NoteMoreMenu.access$getActivity$p(NoteMoreMenu.this), NoteMoreMenu.access$getActivity$p(NoteMoreMenu.this).getString(R.string.checked));
               RatePreferences ratePreferences = RatePreferences.instance;
               int checkCount = ratePreferences.getCheckCount(NoteMoreMenu.access$getActivity$p(NoteMoreMenu.this)) + 1;
               ratePreferences.setCheckCount(NoteMoreMenu.access$getActivity$p(NoteMoreMenu.this), checkCount);
               // Checking a note also cancels its posted notification, and this happens before the
               // note is saved.
               ContextUtils.cancelNotification(NoteMoreMenu.access$getActivity$p(NoteMoreMenu.this), (int)NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this).getNoteId());
               AppLogger.getInstance(NoteMoreMenu.access$getActivity$p(NoteMoreMenu.this)).updateNote(NoteMoreMenu.access$getActivity$p(NoteMoreMenu.this), NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this));
               NoteMoreMenu.access$getListener$p(NoteMoreMenu.this).onNoteChanged(NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this));
               NoteMoreMenu.refreshIcons(NoteMoreMenu.this);
            }

            // Closes the popup in every branch, including right after the reminder dialog opens.
            popupWindow.dismiss();
         }

         @Override
         public Object invoke() {
            this.invokeBody();
            return Unit.INSTANCE;
         }
      }
      ViewClickHelper.setOnClick(llCheck, new CheckClick());
      View llLock = view.findViewById(R.id.ll_multiple_more_lock);
      Intrinsics.checkNotNullExpressionValue(llLock, "view.findViewById<View>(…id.ll_multiple_more_lock)");
      final class LockClick extends Lambda implements Function0 {
         LockClick() {
            super(0);
         }

         public final void invokeBody() {
            // When the note is unlocked and the stored password is empty, the user is sent to
            // SetMasterLockActivity with this note, and the note itself is not changed here.
            if (!NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this).isLocked() && SecurityStore.INSTANCE.getPassword(NoteMoreMenu.access$getActivity$p(NoteMoreMenu.this)).length() == 0) {
               SetMasterLockActivity.Companion.launch(NoteMoreMenu.access$getActivity$p(NoteMoreMenu.this), NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this));
            } else {
               // The lock flag is flipped in memory first, and the branches below depend on its
               // new value.
               NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this).setLocked(!NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this).isLocked());
               if (NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this).isLocked()) {
                  FeedbackUtils.show(NoteMoreMenu.access$getActivity$p(NoteMoreMenu.this), NoteMoreMenu.access$getActivity$p(NoteMoreMenu.this).getResources().getString(R.string.locked));
                  RatePreferences ratePreferences = RatePreferences.instance;
                  int lockCount = ratePreferences.getLockCount(NoteMoreMenu.access$getActivity$p(NoteMoreMenu.this)) + 1;
                  ratePreferences.setLockCount(NoteMoreMenu.access$getActivity$p(NoteMoreMenu.this), lockCount);
                  // Only the locking branch saves the note and refreshes widgets for it. The
                  // unlocking branch passes the note to LockActivity.startUnlock and does not call
                  // updateNote here.
                  AppLogger.getInstance(NoteMoreMenu.access$getActivity$p(NoteMoreMenu.this)).updateNote(NoteMoreMenu.access$getActivity$p(NoteMoreMenu.this), NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this));
                  WidgetUtil.INSTANCE.refreshWidgetsForNote(NoteMoreMenu.access$getActivity$p(NoteMoreMenu.this), NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this));
               } else {
                  LockActivity.companion.startUnlock(NoteMoreMenu.access$getActivity$p(NoteMoreMenu.this), NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this));
               }
            }

            // Runs for all three outcomes, including the master-lock launch, so the listener and
            // icons refresh even when the note did not change.
            NoteMoreMenu.access$getListener$p(NoteMoreMenu.this).onNoteChanged(NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this));
            NoteMoreMenu.refreshIcons(NoteMoreMenu.this);
            popupWindow.dismiss();
         }

         @Override
         public Object invoke() {
            this.invokeBody();
            return Unit.INSTANCE;
         }
      }
      ViewClickHelper.setOnClick(llLock, new LockClick());
      View llShare = view.findViewById(R.id.ll_multiple_more_share);
      // A locked note gets a share row greyed with item_color_no_select and disabled. In night
      // mode the icon is also dimmed to half opacity.
      if (this.noteEntity.isLocked()) {
         TextView shareTextView = this.shareText;
         if (shareTextView != null) {
            shareTextView.setTextColor(ContextUtils.getColor(this.activity, R.color.item_color_no_select));
         }

         ImageView shareIconView = this.shareIcon;
         if (shareIconView != null) {
            shareIconView.setImageTintList(ColorStateList.valueOf(ContextUtils.getColor(this.activity, R.color.item_color_no_select)));
         }

         if (AppSettings.instance.isNightMode(this.activity)) {
            ImageView dimmedIcon = this.shareIcon;
            if (dimmedIcon != null) {
               dimmedIcon.setAlpha(0.5F);
            }
         }

         llShare.setEnabled(false);
      } else {
         // For an unlocked note the row is enabled and given the normal colors. Its fixed grey
         // icon tint is the same one updateState uses for the check icon.
         llShare.setEnabled(true);
         ImageView shareIconView = this.shareIcon;
         if (shareIconView != null) {
            shareIconView.setImageTintList(ColorStateList.valueOf(Color.parseColor("#7A7F84")));
         }

         llShare.setBackgroundTintList(ColorStateList.valueOf(ContextUtils.getColor(this.activity, R.color.dialog_bg)));
         TextView shareTextView = this.shareText;
         if (shareTextView != null) {
            shareTextView.setTextColor(ContextUtils.getColor(this.activity, R.color.text_color_main));
         }
      }

      Intrinsics.checkNotNullExpressionValue(llShare, "shareView");
      final class ShareClick extends Lambda implements Function0 {
         ShareClick() {
            super(0);
         }

         /**
          * Analytics records the tap even for a locked note, but only an unlocked note builds and
          * shares text; a locked one just closes the popup.
          */
         public final void invokeBody() {
            AnalyticsEvents.INSTANCE.logNotesPage("share_click");
            if (!NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this).isLocked()) {
               llShare.setEnabled(true);
               StringBuffer stringBuffer = new StringBuffer();
               // A non-empty title goes on its own first line.
               if (NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this).getNoteTitle().length() > 0) {
                  stringBuffer.append(NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this).getNoteTitle());
                  stringBuffer.append("\n");
               }

               if (NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this).isCheckList()) {
                  ArrayList<CheckListItem> tempList = CheckListJson.INSTANCE.parseCheckList(NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this).getNoteContent());
                  Iterator<CheckListItem> iterator = tempList.iterator();
                  int count = 0;

                  while(iterator.hasNext()) {
                     CheckListItem item = iterator.next();
                     String prefix;
                     // An item is ticked if it is finished or if the whole note is checked, so a
                     // checked note shares every line as done.
                     if (!NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this).hasTimeChecked() && !item.isFinished()) {
                        prefix = "[   ] ";
                     } else {
                        prefix = "[ \u221a ] ";
                     }

                     stringBuffer.append(new StringBuilder().append(prefix).append(item.getContent()).toString());
                     // A newline follows every item except the last. With 3 items, count runs 0,
                     // 1, 2, and only 0 and 1 add a newline.
                     if (count != tempList.size() - 1) {
                        stringBuffer.append("\n");
                     }

                     ++count;
                  }
               } else {
                  // Plain notes get their text from NoteTextHelper. The mask 1 in the $default
                  // call leaves its boolean argument at its default value.
                  stringBuffer.append(NoteTextHelper.getNormalText$default(NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this), false, 1, (Object)null));
               }

               String shareText = stringBuffer.toString();
               Intrinsics.checkNotNullExpressionValue(shareText, "stringBuffer.toString()");
               ShareUtils.share(NoteMoreMenu.access$getActivity$p(NoteMoreMenu.this), shareText);
               // onNoteChanged is sent even though sharing does not modify the note.
               NoteMoreMenu.access$getListener$p(NoteMoreMenu.this).onNoteChanged(NoteMoreMenu.access$getNoteEntity$p(NoteMoreMenu.this));
            }

            popupWindow.dismiss();
         }

         @Override
         public Object invoke() {
            this.invokeBody();
            return Unit.INSTANCE;
         }
      }
      ViewClickHelper.setOnClick(llShare, new ShareClick());
      // Sets the check and lock labels and icons from the note's state before the posted show
      // runs.
      this.updateState();
   }

   // Shows the popup above the anchor view.
   private static final void showAbove(PopupWindow $popupWindow, NoteMoreMenu this$0, int[] $location) {
      View anchor = this$0.anchorView;
      // Centers the popup horizontally on the anchor. An anchor at x=100 and 40 wide, with a popup
      // 120 wide, gives 100 + 20 - 60 = 60.
      int x = $location[0] + anchor.getWidth() / 2 - $popupWindow.getContentView().getMeasuredWidth() / 2;
      // Puts the popup's bottom edge at the anchor's top: an anchor top of 500 and a popup height
      // of 200 give y = 300. Gravity 0 is Gravity.NO_GRAVITY, so x and y count from the top-left
      // corner.
      int y = $location[1] - $popupWindow.getHeight();
      $popupWindow.showAtLocation(anchor, 0, x, y);
   }

   /**
    * The labels name the action a tap would perform. A checked note shows uncheck with the
    * unselected icon, and an unchecked one shows check. A locked note shows unlock, and an
    * unlocked one shows lock.
    */
   private final void updateState() {
      if (this.noteEntity.hasTimeChecked()) {
         AppCompatImageView icon = this.checkIcon;
         if (icon != null) {
            icon.setImageResource(R.drawable.ic_note_no_select);
         }

         ImageView tintIcon = this.checkIcon;
         if (tintIcon != null) {
            tintIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor("#7A7F84")));
         }

         TextView text = this.checkText;
         if (text != null) {
            text.setText(R.string.uncheck);
         }
      } else {
         AppCompatImageView icon = this.checkIcon;
         if (icon != null) {
            icon.setImageResource(R.drawable.ic_note_select);
         }

         ImageView tintIcon = this.checkIcon;
         if (tintIcon != null) {
            tintIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor("#7A7F84")));
         }

         TextView text = this.checkText;
         if (text != null) {
            text.setText(R.string.check_notepad);
         }
      }

      AppCompatImageView lockIconView;
      if (this.noteEntity.isLocked()) {
         TextView text = this.lockText;
         if (text != null) {
            text.setText(R.string.unlock);
         }

         lockIconView = this.lockIcon;
         if (lockIconView != null) {
            lockIconView.setImageResource(R.drawable.ic_home_unlock);
         }
      } else {
         TextView text = this.lockText;
         if (text != null) {
            text.setText(R.string.lock);
         }

         lockIconView = this.lockIcon;
         if (lockIconView != null) {
            lockIconView.setImageResource(R.drawable.ic_note_lock);
         }
      }

   }

   /**
    * Static accessors that let the local click classes reach the private fields.
    */
   public static final Activity access$getActivity$p(NoteMoreMenu $this) {
      return $this.activity;
   }

   public static final NoteEntity access$getNoteEntity$p(NoteMoreMenu $this) {
      return $this.noteEntity;
   }

   public static final NoteEntityListener access$getListener$p(NoteMoreMenu $this) {
      return $this.listener;
   }

   /**
    * Bridge from the click classes to the private updateState, called after each state change.
    */
   public static final void refreshIcons(NoteMoreMenu $this) {
      $this.updateState();
   }

   public static final class Companion {
      public final void show(Activity activity, View anchorView, NoteEntity noteEntity, NoteEntityListener noteEntityListener) {
         Intrinsics.checkNotNullParameter(noteEntity, "noteEntity");
         Intrinsics.checkNotNullParameter(noteEntityListener, "noteEntityListener");
         // A null activity or anchor makes this call do nothing, with no popup and no error. The
         // new menu is not kept, because its constructor has already shown it.
         if (activity != null && anchorView != null) {
            new NoteMoreMenu(activity, anchorView, noteEntity, noteEntityListener);
         }

      }

      private Companion() {
      }

      public Companion(DefaultConstructorMarker $constructor_marker) {
         this();
      }
   }
}
