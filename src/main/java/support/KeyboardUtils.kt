package support

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/** Shows or hides the soft keyboard for a view. */
object KeyboardUtils {
    @JvmStatic
    fun showKeyboard(view: View) {
        view.requestFocus()
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic fun show(view: View) = showKeyboard(view)
    @JvmStatic fun showSoftInput(view: View) = showKeyboard(view)
    @JvmStatic fun hide(view: View) = hideKeyboard(view)

    /** A delete key press in the rich-text editor: the keyboard stays up on the focused view. */
    @JvmStatic
    fun handleDeleteKey(activity: Activity) {
        activity.currentFocus?.let { showKeyboard(it) }
    }
}
