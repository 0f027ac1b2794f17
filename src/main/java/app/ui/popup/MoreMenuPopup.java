/*
 * Constructing a MoreMenuPopup inflates the menu layout and shows it at once as a drop-down under
 * the anchor, and Factory.show does nothing but construct one. Each of the three rows (select,
 * view, feedback) calls its own MoreMenuListener method and then dismisses the popup. No reference
 * to the PopupWindow is kept outside the click handlers, so only a row tap or an outside touch
 * closes it.
 */
package app.ui.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import common.ViewClickHelper;

import kotlin.Unit;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import support.ScreenUtils;

import kotlin.jvm.functions.Function0;

/**
 * More menu popup.
 */
public final class MoreMenuPopup {

    public static final Factory FACTORY = new Factory();

    private final Context context;
    private final View anchorView;
    private final MoreMenuListener listener;

    public MoreMenuPopup(Context context, View anchorView, MoreMenuListener listener) {
        this.context = context;
        this.anchorView = anchorView;
        this.listener = listener;
        // Showing happens inside the constructor, so anchorView must already be attached to a
        // window when the popup is created.
        showMenu();
    }

    private void showMenu() {
        View view = View.inflate(context, R.layout.dialog_note_more_toolbar, null);
        // Passing true makes the popup focusable, so it takes key input such as back. The
        // outside-touchable flag and the transparent background set below let a tap outside close
        // it.
        PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Pull the popup up by 16dp so it overlaps the anchor, aligned to the end edge
        int yOffset = -ScreenUtils.dpToPx(context, 16);
        popupWindow.showAsDropDown(anchorView, 0, yOffset, Gravity.END);

        View selectView = view.findViewById(R.id.view_more_select);
        ViewClickHelper.bindClick(selectView, new Function0() {
            @Override
            public Object invoke() {
                // The listener runs before dismiss. If the callback throws, dismiss is never
                // reached and the popup stays open.
                listener.onSelect();
                popupWindow.dismiss();
                return Unit.INSTANCE;
            }
        });

        View viewView = view.findViewById(R.id.ll_note_more_view);
        ViewClickHelper.bindClick(viewView, new Function0() {
            @Override
            public Object invoke() {
                listener.onView();
                popupWindow.dismiss();
                return Unit.INSTANCE;
            }
        });

        View feedbackView = view.findViewById(R.id.ll_note_more_feedback);
        ViewClickHelper.bindClick(feedbackView, new Function0() {
            @Override
            public Object invoke() {
                listener.onFeedback();
                popupWindow.dismiss();
                return Unit.INSTANCE;
            }
        });
    }

    public interface MoreMenuListener {
        void onSelect();
        void onView();
        void onFeedback();
    }

    public static final class Factory {
        private Factory() {
        }

        /**
         * Nothing is returned, so a caller has no handle to close the menu in code.
         */
        public void show(Context context, View anchorView, MoreMenuListener listener) {
            new MoreMenuPopup(context, anchorView, listener);
        }
    }

}
