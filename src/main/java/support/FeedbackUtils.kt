package support

import android.app.AlertDialog
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.Toast
import notes.notepad.checklist.calendar.todolist.notebook.R

/**
 * Short messages to the user: toasts, the "saved" toast after an edit, a toast built from a
 * view, and a dialog showing a layout (the network error).
 */
object FeedbackUtils {
    /** Height kept free under a custom toast on the main screen, over its bottom bar, in dp. */
    const val MAIN_TOAST_OFFSET_DP = 72

    @JvmStatic
    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic fun show(context: Context, message: String) = showToast(context, message)
    @JvmStatic fun showMessage(context: Context, message: String) = showToast(context, message)
    @JvmStatic fun showSavedToast(context: Context) = showToast(context, context.getString(R.string.note_saved))
    @JvmStatic fun showSaved(context: Context) = showSavedToast(context)
    @JvmStatic fun onNoteEdited(context: Context) = showSavedToast(context)

    /** Shows [view] as a toast at the bottom, [yOffsetDp] above the edge. */
    @Suppress("DEPRECATION")
    @JvmStatic
    fun showCustomToast(context: Context, yOffsetDp: Int, view: View) {
        val toast = Toast(context.applicationContext)
        toast.view = view
        toast.duration = Toast.LENGTH_SHORT
        toast.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, (yOffsetDp * context.resources.displayMetrics.density).toInt())
        toast.show()
    }

    @JvmStatic
    fun showErrorDialog(context: Context, layoutId: Int) {
        AlertDialog.Builder(context).setView(layoutId).show()
    }
}
