package purchase

import android.app.Activity
import android.widget.Toast
import notes.notepad.checklist.calendar.todolist.notebook.R

/**
 * What the promotion screen shows around a purchase. The screens a finished purchase or restore
 * would lead to are not in the first commit: both show the success message.
 */
object PurchaseNavigator {
    @JvmStatic
    fun showToast(activity: Activity, resId: Int) {
        Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showNoNetwork(activity: Activity) = showToast(activity, R.string.noNetwork)

    @JvmStatic
    fun showPurchaseSuccess(activity: Activity) = showToast(activity, R.string.purchaseSuccess)

    @JvmStatic
    fun openPaywall(activity: Activity) = showPurchaseSuccess(activity)

    @JvmStatic
    fun openSubscribe(activity: Activity) = showPurchaseSuccess(activity)
}
