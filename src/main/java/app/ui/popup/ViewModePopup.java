/*
 * A bottom dialog lets the user pick one of three note view modes: list, grid or details. The
 * chosen row shows a check mark. Factory.show constructs the dialog and then calls init, which
 * runs the base dialog's setupContent. initData looks up the rows and check icons, binds their
 * clicks, and marks the starting mode. updateViewMode is the single path that changes the stored
 * mode, redraws the check marks and notifies the ViewModeListener. Because initData also goes
 * through it, the listener hears the starting mode once before any tap.
 */
package app.ui.popup;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import app.note.ui.NoteViewType;

import callback.ViewModeListener;

import common.ViewClickHelper;

import kotlin.Unit;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import ui.BottomDialog;

import kotlin.jvm.functions.Function0;

/**
 * View mode selection popup.
 */
public final class ViewModePopup extends BottomDialog {

    public static final Factory FACTORY = new Factory();

    private final Activity activity;
    private final ViewModeListener listener;
    /**
     * Holds the mode currently marked. It is overwritten on every updateViewMode call.
     */
    private NoteViewType viewType;

    private View listItem;

    private View gridItem;

    private View detailsItem;

    private ImageView listCheck;

    private ImageView gridCheck;

    private ImageView detailsCheck;

    public ViewModePopup(Activity activity, NoteViewType viewType, ViewModeListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        this.viewType = viewType;
    }

    /**
     * Kept separate from the constructor, and only Factory.show calls it. A popup built directly
     * with the constructor never runs setupContent.
     */
    private void init() {
        setupContent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_note_view_mode;
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        // Any of these lookups may return null if the layout lacks the id. Every use below is
        // null-checked, so a missing row or icon is simply skipped.
        listItem = findViewById(R.id.view_list);
        gridItem = findViewById(R.id.ll_grid_mode);
        detailsItem = findViewById(R.id.ll_details_mode);
        listCheck = findViewById(R.id.iv_list_check);
        gridCheck = findViewById(R.id.iv_grid_check);
        detailsCheck = findViewById(R.id.iv_details_check);

        if (listItem != null) {
            ViewClickHelper.bindClick(listItem, new Function0() {
                @Override
                public Object invoke() {
                    // A tap updates the check mark and notifies the listener before the dialog
                    // closes.
                    setViewModeFrom(NoteViewType.List);
                    dismiss();
                    return Unit.INSTANCE;
                }
            });
        }
        if (gridItem != null) {
            ViewClickHelper.bindClick(gridItem, new Function0() {
                @Override
                public Object invoke() {
                    setViewModeFrom(NoteViewType.Grid);
                    dismiss();
                    return Unit.INSTANCE;
                }
            });
        }
        if (detailsItem != null) {
            ViewClickHelper.bindClick(detailsItem, new Function0() {
                @Override
                public Object invoke() {
                    setViewModeFrom(NoteViewType.Details);
                    dismiss();
                    return Unit.INSTANCE;
                }
            });
        }

        // Marks the mode passed to the constructor. This also fires onViewModeChanged with that
        // same mode during setup, not only after a user choice.
        updateViewMode(viewType);
    }

    private void setViewModeFrom(NoteViewType newMode) {
        updateViewMode(newMode);
    }

    /**
     * All three checks are hidden first so that at most one is visible afterwards. An enum
     * constant not matched by any case leaves all three hidden, although the listener is still
     * told. A null newMode throws NullPointerException at the switch, after viewType has already
     * been set to null.
     */
    private void updateViewMode(NoteViewType newMode) {
        viewType = newMode;
        if (listCheck != null) listCheck.setVisibility(View.INVISIBLE);
        if (gridCheck != null) gridCheck.setVisibility(View.INVISIBLE);
        if (detailsCheck != null) detailsCheck.setVisibility(View.INVISIBLE);

        switch (newMode) {
            case List:
                if (listCheck != null) listCheck.setVisibility(View.VISIBLE);
                break;
            case Grid:
                if (gridCheck != null) gridCheck.setVisibility(View.VISIBLE);
                break;
            case Details:
                if (detailsCheck != null) detailsCheck.setVisibility(View.VISIBLE);
                break;
        }

        // The listener receives the stored field, which at this point equals newMode.
        listener.onViewModeChanged(this.viewType);
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * The popup is returned after init, so the caller keeps a handle to the dialog.
         */
        public ViewModePopup show(Activity activity, NoteViewType viewType, ViewModeListener listener) {
            ViewModePopup popup = new ViewModePopup(activity, viewType, listener);
            popup.init();
            return popup;
        }
    }

}
