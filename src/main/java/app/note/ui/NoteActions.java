package app.note.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import app.analytics.AnalyticsEvents;
import app.note.NoteEntity;
import data.NoteSettings;
import app.dialog2.NoteColorDialog;
import app.edit.BaseEditActivity;
import notes.NoteColor;
import app.ui.popup.AddNoteDialog;
import app.ui.popup.MoreMenuPopup;
import app.ui.popup.NoteMoreMenu;
import app.ui.popup.SortModeDialog;
import app.ui.popup.ViewModePopup;
import settings.AppSettings;
import app.notes.sorting.SortType;
import ui.BaseActivity;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

/**
 * Shows note menus and dialogs and passes the user's choice to a listener that may be null.
 */
public final class NoteActions {

    public static final NoteActions instance = new NoteActions();

    private NoteActions() {
    }

    /**
     * Listener contract for all note UI actions.
     */
    public interface NoteActionListener {
        void onNoteSelected(NoteEntity noteEntity);
        void onNoteShareRequested();
        void onColorSelected(NoteColor newColor);
        void onSortChanged(SortType newSortType);
        void onFilterColorChanged(NoteColor newColor);
        void onViewChanged(NoteViewType newViewType);
        void onAddClicked();
        void onCheckListClicked();

        /**
         * These helpers take a listener but never call it; each only passes its other argument to
         * l_2.f.
         */
        final class DefaultNoteActions {
            public static void defaultNoteSelected(NoteActionListener listener, NoteEntity noteEntity) {
                Intrinsics.checkNotNullParameter(noteEntity, "noteEntity");
            }

            public static void defaultColorSelected(NoteActionListener listener, NoteColor color) {
                Intrinsics.checkNotNullParameter(color, "color");
            }
        }
    }

    /**
     * A null listener drops the event. Every notify helper below has the same guard, so the UI
     * callbacks may pass a null listener.
     */
    private static final void notifyNoteSelected(NoteActionListener listener, NoteEntity noteEntity) {
        Intrinsics.checkNotNullParameter(noteEntity, "note");
        if (listener != null) {
            listener.onNoteSelected(noteEntity);
        }
    }

    private static final void notifyColorSelected(NoteActionListener listener, NoteColor color) {
        Intrinsics.checkNotNullParameter(color, "noteColor");
        if (listener != null) {
            listener.onColorSelected(color);
        }
    }

    private static final void notifySortTypeChanged(NoteActionListener listener, SortType newSortType) {
        Intrinsics.checkNotNullParameter(newSortType, "sortType");
        if (listener != null) {
            listener.onSortChanged(newSortType);
        }
    }

    private static final void notifyFilterColorChanged(NoteActionListener listener, NoteColor newColor) {
        Intrinsics.checkNotNullParameter(newColor, "noteColor");
        if (listener != null) {
            listener.onFilterColorChanged(newColor);
        }
    }

    private static final void notifyViewTypeChanged(NoteActionListener listener, NoteViewType newViewType) {
        Intrinsics.checkNotNullParameter(newViewType, "viewType");
        if (listener != null) {
            listener.onViewChanged(newViewType);
        }
    }

    /**
     * Shows the menu for a note, anchored to the given view.
     *
     * @param activity    Activity is required for showing a popup menu
     * @param previewView The view from where popup menu is anchored
     * @param noteEntity  The note the menu is shown for
     * @param listener    Callback for the menu result
     */
    public final void showNoteMenu(Activity activity, View previewView, NoteEntity noteEntity, NoteActionListener listener) {
        // noteEntity goes to l_2.f before the null activity or anchor check, and either null then
        // returns with no menu.
        Intrinsics.checkNotNullParameter(noteEntity, "noteEntity");
        if (activity == null) {
            return;
        }
        if (previewView == null) {
            return;
        }
        // The lambda captures the listener as given; the null check happens only when a note is
        // picked.
        NoteMoreMenu.companion.show(activity, previewView, noteEntity, note -> notifyNoteSelected(listener, note));
    }

    /**
     * Displays the picker where user can select the note's color.
     *
     * @param activity          Activity is required for showing a dialog
     * @param selectedNoteColor currently selected note color
     * @param listener          Callback for selected color for note
     */
    public final void showColorPicker(Activity activity, NoteColor selectedNoteColor, NoteActionListener listener) {
        Intrinsics.checkNotNullParameter(selectedNoteColor, "selectedNoteColor");
        // instanceof is false for null, so a null or non-BaseActivity activity shows nothing and
        // never calls the listener.
        if (!(activity instanceof BaseActivity)) return;
        NoteColorDialog.showDefault(activity, selectedNoteColor, color -> notifyColorSelected(listener, color));
    }

    /**
     * Displays the color picker used to filter notes by color.
     *
     * @param activity     Activity is required for showing a dialog
     * @param filterColor  currently selected color
     * @param editCallback Callback passed on to the color dialog
     * @param listener     Callback for changed color for filtering
     */
    public final void showFilterByColor(Activity activity, NoteColor filterColor, NoteColorDialog.EditCallback editCallback, NoteActionListener listener) {
        Intrinsics.checkNotNullParameter(filterColor, "filterColor");
        if (!(activity instanceof BaseActivity)) return;
        NoteColorDialog.INSTANCE.showColorDialog(activity, filterColor, true, editCallback,
                color -> notifyFilterColorChanged(listener, color));
    }

    /**
     * Shows a dialog where user can select the sort mode by which notes will be
     * ordered.
     *
     * @param activity     Activity is required  for showing a dialog
     * @param noteSortType Current selected sort mode
     * @param listener     Callback for the new sort mode
     */
    public final void showSortDialog(Activity activity, SortType noteSortType,
                                     NoteActionListener listener, Boolean hideReminder) {
        Intrinsics.checkNotNullParameter(noteSortType, "noteSortType");
        if (!(activity instanceof BaseActivity)) return;
        // hideReminder may be null and is passed on unchanged.
        SortModeDialog.companion.create(activity, noteSortType, hideReminder,
                sortType -> notifySortTypeChanged(listener, sortType)).show();
    }

    // Bit 4 of the mask defaults the listener, bit 8 the reminder flag, both to null.
    public static void showSortDialogDefault(NoteActions noteActions, Activity activity, SortType noteSortType,
                                             NoteActionListener listener, Boolean hideReminder, int i, Object obj) {
        // Example: a mask of 12 clears both the listener and hideReminder; 4 clears only the
        // listener, and 8 only the reminder flag.
        if ((i & 4) != 0) listener = null;
        if ((i & 8) != 0) hideReminder = null;
        noteActions.showSortDialog(activity, noteSortType, listener, hideReminder);
    }

    /**
     * Shows a dialog where user can select the view mode in which notes will be
     * displayed.
     *
     * @param activity     Activity is required for showing a dialog
     * @param noteViewEnum Current selected view mode
     * @param listener     Callback for the new view mode
     */
    public final void showViewDialog(Activity activity, NoteViewType noteViewEnum,
                                     NoteActionListener listener) {
        Intrinsics.checkNotNullParameter(noteViewEnum, "noteViewEnum");
        if (!(activity instanceof BaseActivity)) return;
        ViewModePopup.FACTORY.show(
                activity, noteViewEnum, viewMode -> notifyViewTypeChanged(listener, viewMode)).show();
    }

    /**
     * Displays a popup menu with two options for adding either a note or a
     * check list note.
     *
     * @param activity       Activity is required for showing a dialog
     * @param onMoreListener Callback passed on to the editor for the new note
     */
    public final void showAddNoteDialog(Activity activity, BaseEditActivity.EditListener onMoreListener) {
        // onMoreListener goes to l_2.f even when the activity check below returns early.
        Intrinsics.checkNotNullParameter(onMoreListener, "onMoreListener");
        Activity activity2 = activity;
        if (!(activity2 instanceof BaseActivity)) return;
        // One note object is built before the dialog shows and is shared by both options. Its time
        // is the moment the dialog opened, not when an option is picked.
        final NoteEntity newEntity = new NoteEntity();
        newEntity.setCheckList(false);
        newEntity.setTimeCalendar(Calendar.getInstance().getTimeInMillis());
        newEntity.setNoteType(notes.NoteViewType.ALL);
        NoteColor existingColor = NoteSettings.INSTANCE.getNoteColor(activity2);
        // A saved color of ALL is replaced by the AppSettings default color; any other saved color
        // is read again and used.
        newEntity.setNoteColor(existingColor == NoteColor.ALL
                ? AppSettings.instance.getDefaultColor(activity2) : NoteSettings.INSTANCE.getNoteColor(activity2));
        final Activity activity3 = activity;
        AddNoteDialog.companion.create(activity3, new AddNoteDialog.AddNoteListener() {
            @Override
            public void onAddText() {
                AnalyticsEvents.INSTANCE.logNotesPage("txt_click");
                Activity activity4 = activity;
                BaseEditActivity.EntryPoint entryPoint = BaseEditActivity.EntryPoint.AddNote;
                // Set again here because the shared note may still hold true from an earlier
                // check-list choice in this dialog.
                newEntity.setCheckList(false);
                BaseEditActivity.Companion.launchEditorWithOptions(
                        activity4, entryPoint, newEntity,
                        onMoreListener, null, null, 200, null, System.currentTimeMillis(), null);
            }

            @Override
            public void onAddChecklist() {
                AnalyticsEvents.INSTANCE.logNotesPage("list_click");
                Activity activity4 = activity;
                BaseEditActivity.EntryPoint entryPoint = BaseEditActivity.EntryPoint.AddCheckList;
                // Both options launch the editor with the same arguments; they differ only in the
                // entry point and this flag.
                newEntity.setCheckList(true);
                BaseEditActivity.Companion.launchEditorWithOptions(
                        activity4, entryPoint, newEntity,
                        onMoreListener, null, null, 200, null, System.currentTimeMillis(), null);
            }
        }).show();
    }

    /**
     * Displays the more menu anchored to the given view.
     *
     * @param context     The context to show the menu in
     * @param previewView Anchor view to display menu
     * @param listener    Callback for action done from the menu
     */
    public final void showMoreMenu(Context context, View previewView, NoteActionListener listener) {
        // A null context or anchor shows no menu.
        if (context == null) return;
        if (previewView == null) return;
        // Mapping: onSelect calls onAddClicked (selection mode), onFeedback calls
        // onCheckListClicked (feedback), onView calls onNoteShareRequested (view mode dialog).
        // A null listener ignores all three.
        MoreMenuPopup.FACTORY.show(context, previewView, new MoreMenuPopup.MoreMenuListener() {
            @Override
            public void onSelect() {
                NoteActions.NoteActionListener noteActionListener = listener;
                if (noteActionListener == null) return;
                noteActionListener.onAddClicked();
            }

            @Override
            public void onFeedback() {
                NoteActions.NoteActionListener noteActionListener = listener;
                if (noteActionListener == null) return;
                noteActionListener.onCheckListClicked();
            }

            @Override
            public void onView() {
                NoteActions.NoteActionListener noteActionListener = listener;
                if (noteActionListener == null) return;
                noteActionListener.onNoteShareRequested();
            }
        });
    }
}
