/*
 * ActionCallback that DebugUiActivity passes to SyncGuideDialog. Cancel, confirm and dismiss each
 * pass this object to the matching DefaultGuideCallbacks method and add nothing else.
 */
package notes.notepad.checklist.calendar.todolist.notebook.debug;

import callback.ActionCallback;
import callback.DefaultGuideCallbacks;

public final class LoginGuideCallback implements ActionCallback {

    LoginGuideCallback() {
    }

    @Override
    public void onCancel() {
        DefaultGuideCallbacks.onCancel(this);
    }

    @Override
    public void onConfirm() {
        DefaultGuideCallbacks.onConfirm(this);
    }

    @Override
    public void onDismiss() {
        DefaultGuideCallbacks.onDismiss(this);
    }
}
