/*
 * Shows a guide that points the user to sign in for sync, with a background image chosen by layout
 * direction. The login view calls the listener's onConfirm and then dismisses, while the got-it
 * button only dismisses. dismiss is overridden, so every close, including a back or outside
 * cancel, reaches onDismiss; after a login tap the listener sees onConfirm first and then
 * onDismiss.
 */
package tipdialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import language.LanguageManager;

import callback.ActionCallback;

import notes.notepad.checklist.calendar.todolist.notebook.R;

public class SyncGuideDialog extends Dialog {
    private final ActionCallback listener;
    private final Activity activity;

    public SyncGuideDialog(Activity activity, ActionCallback listener) {
        super(activity, R.style.CalendarViewTipStyle);
        this.listener = listener;
        this.activity = activity;
    }

    private void bindViews() {
        View backgroundView = findViewById(R.id.view_background);
        TextView tvOk = findViewById(R.id.tv_go_it);
        View loginView = findViewById(R.id.view_login);

        if (LanguageManager.isRtl(activity)) {
            backgroundView.setBackgroundResource(R.drawable.img_sync_guide_bg_rtl);
        } else {
            backgroundView.setBackgroundResource(R.drawable.img_sync_guide_bg);
        }

        loginView.setOnClickListener(this::onLoginClicked);
        tvOk.setOnClickListener(this::onGotItClicked);
    }

    /**
     * Without a listener the login tap does nothing at all and does not even close the dialog.
     */
    private void onLoginClicked(View view) {
        if (listener != null) {
            listener.onConfirm();
            dismiss();
        }
    }

    private void onGotItClicked(View view) {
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
        setCancelable(true);

        // If inflation throws, the error goes to Crashlytics and the dialog stays open with no
        // content and no click handlers. A failure while reporting is only printed.
        try {
            setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_menu_sync_tips, null));
            bindViews();
        } catch (InflateException e) {
            try {
                FirebaseCrashlytics.getInstance().recordException(e);
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }
}
