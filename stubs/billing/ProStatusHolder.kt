package billing

import androidx.lifecycle.MutableLiveData

/**
 * Stand-in for the billing client's "a purchase went through" event (also read as ProFlow,
 * PurchaseEvents and PromoState). No store here: only the app's own code posts to it.
 */
object ProStatusHolder {
    private val status = MutableLiveData(false)

    @JvmStatic
    fun statusLiveData(): MutableLiveData<Boolean> = status

    @JvmStatic
    fun unlockedLiveData(): MutableLiveData<Boolean> = status

    @JvmStatic
    val vipLiveData: MutableLiveData<Boolean>
        get() = status
}
