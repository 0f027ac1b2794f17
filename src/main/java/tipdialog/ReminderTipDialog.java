/*
 * Shows a reminder tip that back and outside taps cannot close, over a transparent window
 * background. Tapping the OK button or anywhere on the root view closes it. dismiss is overridden,
 * so every close calls the callback's onDismiss after the dialog is gone.
 */
package tipdialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import callback.ActionCallback;

import notes.notepad.checklist.calendar.todolist.notebook.R;

public class ReminderTipDialog extends Dialog {
    private final ActionCallback listener;

    public ReminderTipDialog(Context context, ActionCallback listener) {
        super(context, R.style.CalendarViewTipStyle);
        this.listener = listener;
    }

    private void bindViews() {
        View rootView = findViewById(R.id.view_root);
        TextView tvOk = findViewById(R.id.tv_ok);

        tvOk.setOnClickListener(this::onOkClicked);
        rootView.setOnClickListener(this::onRootClicked);
    }

    private void onOkClicked(View view) {
        dismiss();
    }

    private void onRootClicked(View view) {
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) listener.onDismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With cancel disabled, the two click handlers are the only ways the user can close this
        // tip.
        setCancelable(false);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_bunnle_reminder_tips, null);
        setContentView(view);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        bindViews();
    }
}
