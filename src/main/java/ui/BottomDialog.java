/*
 * Bottom sheet dialog base that subclasses build through setupContent, which calls initViews, sets
 * the layout from getLayoutId, then calls initData. show does nothing when the owning activity is
 * finishing and otherwise opens the sheet fully expanded; show and dismiss print failures instead
 * of letting them escape.
 */
package ui;

import android.app.Activity;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import notes.notepad.checklist.calendar.todolist.notebook.R;

public abstract class BottomDialog extends BottomSheetDialog {
    private final Activity activity;

    public BottomDialog(Activity activity) {
        super(activity, R.style.BottomDialogStyle);
        this.activity = activity;
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public abstract int getLayoutId();

    public abstract void initViews();

    public abstract void initData();

    /**
     * initViews runs before the layout is set, so views from getLayoutId cannot be found there
     * yet.
     */
    protected final void setupContent() {
        initViews();
        setContentView(getLayoutId());
        initData();
    }

    @Override
    public void show() {
        if (activity.isFinishing()) {
            return;
        }
        try {
            super.show();
            // The sheet's container is looked up only after super.show; if it is not found, the
            // sheet keeps its default state.
            FrameLayout layout = findViewById(R.id.design_bottom_sheet);
            if (layout != null) {
                BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(layout);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        } catch (Error error) {
            error.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
