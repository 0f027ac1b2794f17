/*
 * Dialog that shows a view built by the caller in a fixed style; it cannot be cancelled by back or
 * outside touch and is closed through its OK view.
 */
package app.dialog2;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import notes.notepad.checklist.calendar.todolist.notebook.R;

public class TipDialog extends Dialog {
    View contentView;

    public TipDialog(Context context, View view) {
        super(context, R.style.CalendarViewTipStyle);
        this.contentView = view;
    }

    private void onOkClicked(View view) {
        dismiss();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setCancelable(false);
        // The content view must contain a tv_ok view; its click listener is attached before the
        // view becomes the dialog's content.
        this.contentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                TipDialog.this.onOkClicked(view);
            }
        });
        setContentView(this.contentView);
        getWindow().setWindowAnimations(R.style.dialogWindowAnim);
    }
}
