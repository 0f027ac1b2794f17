package dialog

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import notes.notepad.checklist.calendar.todolist.notebook.R

/**
 * Shown from the lock screens' "forgot password" link: the pattern lives only on this device, so
 * the dialog says where to ask for help.
 */
object ForgotPasswordDialog {

    fun show(activity: Activity) {
        AlertDialog.Builder(activity)
            .setTitle(R.string.lock_forgot_password)
            .setMessage(R.string.lock_forgot_password_tip)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
