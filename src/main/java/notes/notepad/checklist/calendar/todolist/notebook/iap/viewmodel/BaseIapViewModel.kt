package notes.notepad.checklist.calendar.todolist.notebook.iap.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import billing.BillingManager

/**
 * The promotion screens' view model base: it hears the billing client's purchase errors and
 * holds the restore state the screens observe.
 */
abstract class BaseIapViewModel(private val billingManager: BillingManager) : ViewModel(),
    BillingManager.PurchaseListener {

    /** False once a restore has ended with the purchase found; null after the screen has shown it. */
    val dismissLiveData = MutableLiveData<Boolean?>()

    override fun onError(code: Int, errorMsg: String) {
    }

    /** The billing client keeps no purchases to restore, so a restore ends as billing unavailable. */
    fun restorePurchases() {
        onError(BillingManager.BILLING_UNAVAILABLE, "Billing unavailable")
    }
}
