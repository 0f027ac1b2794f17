/*
 * Shows a popup menu of note actions anchored to a view: check, archive, share, reminder, delete
 * and lock. The constructor inflates the menu and caches its icon and label views. It then copies
 * four flags from the note and calls setupActions. setupActions shows the popup, attaches the row
 * handlers and calls bindState to set icons and labels. Each toggle row flips its flag, passes the
 * new value to the listener and closes the popup; share and reminder only notify. The flags live
 * only in this instance, and a fresh popup is built on each NoteMoreLauncher.show call.
 */
package app.dialog2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import common.ViewClickHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.note.NoteEntity;

import notes.NoteState;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import support.ScreenUtils;

public final class NoteMorePopup {
    /**
     * Static entry point; callers go through launcher.show rather than the constructor.
     */
    public static final NoteMoreLauncher launcher = new NoteMoreLauncher(null);
    private final Context context;
    private final AppCompatTextView lockText;
    private final AppCompatTextView archiveText;
    private final AppCompatTextView checkText;
    private final AppCompatImageView lockIcon;
    private final AppCompatImageView archiveIcon;
    private final AppCompatImageView checkIcon;
    private final View archiveLayout;
    private final View deleteLayout;
    private final View menuView;
    /**
     * Created in the constructor around menuView. Every row handler dismisses it after notifying
     * the listener.
     */
    private final PopupWindow popupWindow;
    private final NoteMoreListener listener;
    private final View anchorView;
    /**
     * When true, the archive and delete rows are removed from the layout. Check, share, reminder
     * and lock stay.
     */
    private final boolean hideActions;
    /**
     * These four flags are copied from the note at construction and flipped by the row handlers.
     * They are never written back to the note; the listener receives the new values instead.
     */
    private boolean checked;
    private boolean archived;
    private boolean trashed;
    private boolean locked;

    /**
     * Static accessors that let the anonymous click handlers below read and write this instance's
     * private fields.
     */
    public static final PopupWindow access$getPopupWindow$p(NoteMorePopup $this) {
        return $this.popupWindow;
    }

    public static final boolean access$isChecked$p(NoteMorePopup $this) {
        return $this.checked;
    }

    public static final boolean access$isTrashed$p(NoteMorePopup $this) {
        return $this.trashed;
    }

    public static final boolean access$isArchived$p(NoteMorePopup $this) {
        return $this.archived;
    }

    public static final boolean access$isLocked$p(NoteMorePopup $this) {
        return $this.locked;
    }

    public static final void access$setChecked$p(NoteMorePopup $this, boolean value) {
        $this.checked = value;
    }

    public static final void access$setTrashed$p(NoteMorePopup $this, boolean value) {
        $this.trashed = value;
    }

    public static final void access$setArchived$p(NoteMorePopup $this, boolean value) {
        $this.archived = value;
    }

    public static final void access$setLocked$p(NoteMorePopup $this, boolean value) {
        $this.locked = value;
    }

    public static final NoteMorePopup.NoteMoreListener access$getListener$p(NoteMorePopup $this) {
        return $this.listener;
    }

    /**
     * The popup is shown from inside the constructor, so creating an instance displays it. Every
     * view lookup and all four flags must be assigned before setupActions, because bindState
     * writes to those views and reads those flags.
     */
    public NoteMorePopup(Context context, View anchorView, NoteEntity noteItem, boolean hideActions, NoteMoreListener listener) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(anchorView, "anchorView");
        Intrinsics.checkNotNullParameter(noteItem, "noteItem");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.context = context;
        this.anchorView = anchorView;
        this.hideActions = hideActions;
        this.listener = listener;
        View inflated = View.inflate(context, R.layout.dialog_note_more, null);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(context, R.layout.dialog_note_more, null)");
        this.menuView = inflated;
        // -2 is WRAP_CONTENT for both width and height. The final true makes the window focusable,
        // so it takes touches and the back key.
        this.popupWindow = new PopupWindow(this.menuView, -2, -2, true);
        View found = this.menuView.findViewById(R.id.iv_check);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.iv_check)");
        this.checkIcon = (AppCompatImageView) found;
        found = this.menuView.findViewById(R.id.tv_check);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.tv_check)");
        this.checkText = (AppCompatTextView) found;
        found = this.menuView.findViewById(R.id.iv_archive);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.iv_archive)");
        this.archiveIcon = (AppCompatImageView) found;
        found = this.menuView.findViewById(R.id.tv_archive);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.tv_archive)");
        this.archiveText = (AppCompatTextView) found;
        found = this.menuView.findViewById(R.id.tv_lock);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.tv_lock)");
        this.lockText = (AppCompatTextView) found;
        found = this.menuView.findViewById(R.id.iv_lock);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.iv_lock)");
        this.lockIcon = (AppCompatImageView) found;
        found = this.menuView.findViewById(R.id.ll_note_more_archive);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.ll_note_more_archive)");
        this.archiveLayout = found;
        found = this.menuView.findViewById(R.id.ll_note_more_delete);
        Intrinsics.checkNotNullExpressionValue(found, "view.findViewById(R.id.ll_note_more_delete)");
        this.deleteLayout = found;
        // The checked flag comes from hasTimeChecked, not from the note state.
        this.checked = noteItem.hasTimeChecked();
        // Archived and trashed both derive from one NoteState value, so at most one of them starts
        // true.
        this.archived = noteItem.getNoteState() == NoteState.Archive;
        this.trashed = noteItem.getNoteState() == NoteState.Trash;
        this.locked = noteItem.isLocked();
        this.setupActions();
    }

    private final void setupActions() {
        // 0 is View.VISIBLE and 8 is View.GONE; GONE also frees the rows' space.
        this.archiveLayout.setVisibility(!this.hideActions ? 0 : 8);
        this.deleteLayout.setVisibility(!this.hideActions ? 0 : 8);
        // Touches outside the popup dismiss it. The ColorDrawable(0) background is fully
        // transparent, so only the inflated layout draws.
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        // The -16dp y offset lifts the popup to overlap the anchor's bottom by 16dp. 8388613 is
        // Gravity.END, which lines up the popup's end edge with the anchor's end edge in both LTR
        // and RTL. Showing happens before the handlers are attached, but no click can arrive
        // before this method returns on the UI thread.
        this.popupWindow.showAsDropDown(this.anchorView, 0, -ScreenUtils.dpToPx(this.context, 16), 8388613);

        View checkLayout = this.menuView.findViewById(R.id.ll_note_more_check);
        Intrinsics.checkNotNullExpressionValue(checkLayout, "view.findViewById<View>(R.id.ll_note_more_check)");
        ViewClickHelper.setClickListener(checkLayout, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Flips the flag with XOR. For example, an unchecked note sends
                // onCheckChanged(true). The popup then closes, so bindState is not run again for
                // the new value.
                NoteMorePopup.access$setChecked$p(NoteMorePopup.this, NoteMorePopup.access$isChecked$p(NoteMorePopup.this) ^ true);
                NoteMorePopup.access$getListener$p(NoteMorePopup.this).onCheckChanged(NoteMorePopup.access$isChecked$p(NoteMorePopup.this));
                NoteMorePopup.access$getPopupWindow$p(NoteMorePopup.this).dismiss();
                return Unit.INSTANCE;
            }
        });
        ViewClickHelper.setClickListener(this.archiveLayout, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Same toggle pattern for archive: an archived note sends onArchiveChanged(false).
                NoteMorePopup.access$setArchived$p(NoteMorePopup.this, NoteMorePopup.access$isArchived$p(NoteMorePopup.this) ^ true);
                NoteMorePopup.access$getListener$p(NoteMorePopup.this).onArchiveChanged(NoteMorePopup.access$isArchived$p(NoteMorePopup.this));
                NoteMorePopup.access$getPopupWindow$p(NoteMorePopup.this).dismiss();
                return Unit.INSTANCE;
            }
        });
        View shareLayout = this.menuView.findViewById(R.id.ll_note_more_share);
        Intrinsics.checkNotNullExpressionValue(shareLayout, "view.findViewById<View>(R.id.ll_note_more_share)");
        // Share and reminder change no flag; they only notify and close.
        ViewClickHelper.setClickListener(shareLayout, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                NoteMorePopup.access$getListener$p(NoteMorePopup.this).onShareClick();
                NoteMorePopup.access$getPopupWindow$p(NoteMorePopup.this).dismiss();
                return Unit.INSTANCE;
            }
        });
        View reminderLayout = this.menuView.findViewById(R.id.ll_note_more_reminder);
        Intrinsics.checkNotNullExpressionValue(reminderLayout, "view.findViewById<View>(\u2026id.ll_note_more_reminder)");
        ViewClickHelper.setClickListener(reminderLayout, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                NoteMorePopup.access$getListener$p(NoteMorePopup.this).onReminderClick();
                NoteMorePopup.access$getPopupWindow$p(NoteMorePopup.this).dismiss();
                return Unit.INSTANCE;
            }
        });
        // The delete row toggles the trashed flag, so for a note already in the trash it reports
        // onTrashChanged(false) rather than a second delete.
        ViewClickHelper.setClickListener(this.deleteLayout, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                NoteMorePopup.access$setTrashed$p(NoteMorePopup.this, NoteMorePopup.access$isTrashed$p(NoteMorePopup.this) ^ true);
                NoteMorePopup.access$getListener$p(NoteMorePopup.this).onTrashChanged(NoteMorePopup.access$isTrashed$p(NoteMorePopup.this));
                NoteMorePopup.access$getPopupWindow$p(NoteMorePopup.this).dismiss();
                return Unit.INSTANCE;
            }
        });
        View lockLayout = this.menuView.findViewById(R.id.ll_note_more_lock);
        Intrinsics.checkNotNullExpressionValue(lockLayout, "view.findViewById<View>(R.id.ll_note_more_lock)");
        ViewClickHelper.setClickListener(lockLayout, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // Same toggle pattern for lock: a locked note sends onLockChanged(false).
                NoteMorePopup.access$setLocked$p(NoteMorePopup.this, NoteMorePopup.access$isLocked$p(NoteMorePopup.this) ^ true);
                NoteMorePopup.access$getListener$p(NoteMorePopup.this).onLockChanged(NoteMorePopup.access$isLocked$p(NoteMorePopup.this));
                NoteMorePopup.access$getPopupWindow$p(NoteMorePopup.this).dismiss();
                return Unit.INSTANCE;
            }
        });

        // Runs after all handlers are attached and reflects the flags as read from the note.
        this.bindState();
    }

    /**
     * Each row shows the action that would flip its flag. A checked note gets the no-select icon
     * and the uncheck label; an archived note gets unarchive; a locked note gets unlock.
     */
    private final void bindState() {
        TextView checkLabel;
        int checkLabelRes;
        if (this.checked) {
            this.checkIcon.setImageResource(R.drawable.ic_note_no_select);
            this.checkIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor("#7A7F84")));
            checkLabel = this.checkText;
            checkLabelRes = R.string.uncheck;
        } else {
            this.checkIcon.setImageResource(R.drawable.ic_note_select);
            this.checkIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor("#7A7F84")));
            checkLabel = this.checkText;
            checkLabelRes = R.string.check_notepad;
        }
        checkLabel.setText(checkLabelRes);

        // The reminder entry is hidden for archived notes
        View reminderLayout;
        int reminderVisibility;
        // An archived note also has the reminder row set to GONE (8). This happens regardless of
        // hideActions.
        if (this.archived) {
            this.archiveIcon.setImageResource(R.drawable.ic_note_unarchive);
            this.archiveIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor("#7A7F84")));
            this.archiveText.setText(R.string.unarchive);
            reminderLayout = this.menuView.findViewById(R.id.ll_note_more_reminder);
            reminderVisibility = 8;
        } else {
            this.archiveIcon.setImageResource(R.drawable.ic_note_archive);
            this.archiveIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor("#7A7F84")));
            this.archiveText.setText(R.string.archive_verb);
            reminderLayout = this.menuView.findViewById(R.id.ll_note_more_reminder);
            reminderVisibility = 0;
        }

        reminderLayout.setVisibility(reminderVisibility);
        // Only the locked branch sets a tint on the lock icon; the unlocked branch keeps whatever
        // tint the layout defines.
        if (this.locked) {
            this.lockText.setText(R.string.unlock);
            this.lockIcon.setImageResource(R.drawable.ic_home_unlock);
            this.lockIcon.setImageTintList(ColorStateList.valueOf(Color.parseColor("#7A7F84")));
        } else {
            this.lockText.setText(R.string.lock);
            this.lockIcon.setImageResource(R.drawable.ic_note_lock);
        }

    }

    /**
     * The private constructor plus a marker constructor let the static launcher field be created
     * while no other code can build one without the marker.
     */
    public static final class NoteMoreLauncher {
        private NoteMoreLauncher() {
        }

        public NoteMoreLauncher(DefaultConstructorMarker constructorMarker) {
            this();
        }

        /**
         * A null anchorView does nothing. The new popup is not stored; after the constructor it is
         * reachable only through the shown window and its click handlers.
         */
        public final void show(Context context, View anchorView, NoteEntity noteEntity, boolean hideActions, NoteMorePopup.NoteMoreListener listener) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(noteEntity, "noteEntity");
            Intrinsics.checkNotNullParameter(listener, "listener");
            if (anchorView != null) {
                new NoteMorePopup(context, anchorView, noteEntity, hideActions, listener);
            }

        }
    }

    /**
     * Callbacks from the menu rows. Each toggle callback receives the flag's new value, not the
     * old one.
     */
    public interface NoteMoreListener {
        void onShareClick();

        void onTrashChanged(boolean trashed);

        void onReminderClick();

        void onLockChanged(boolean locked);

        void onCheckChanged(boolean checked);

        void onArchiveChanged(boolean archived);
    }
}
