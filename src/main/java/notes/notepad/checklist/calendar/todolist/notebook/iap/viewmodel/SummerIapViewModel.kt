/*
 * Connects a purchase screen to BillingManager by exposing price strings with encoded fallbacks,
 * starting purchases and turning billing error codes into LiveData flags. onError posts a retry or
 * error flag, or for code -16 stores VIP status in AppPrefs and posts it to vipLiveData.
 * launchPurchase registers this instance as a listener before the purchase begins.
 */
package notes.notepad.checklist.calendar.todolist.notebook.iap.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import appcontext.AppContext
import billing.BillingManager
import billing.ProductConfig
import res.StringDecoder as StringCipher
import billing.ProStatusHolder as PurchaseEvents
import prefs.AppPrefs

class SummerIapViewModel(private val billingManager: BillingManager = BillingManager()) :
    BaseIapViewModel(billingManager) {
    private val secondaryKey: String
        get() = SECONDARY_KEY

    private val primaryKey: String
        get() = PRIMARY_KEY

    /**
     * Both flags start false and are set with postValue, so onError may run on a non-main thread.
     */
    private var errorLiveData = MutableLiveData(false)
    private var retryLiveData = MutableLiveData(false)

    // -199 asks for a retry when the message carries the marker, -16 grants VIP, all else is an error
    public override fun onError(code: Int, errorMsg: String) {
        when (code) {
            -199 -> if (errorMsg.contains(RETRY_ERROR_MARKER)) {
                retryLiveData.postValue(true)
            } else {
                errorLiveData.postValue(true)
            }

            -16 -> {
                AppPrefs.setVip(AppContext.context, true)
                PurchaseEvents.vipLiveData.postValue(true)
            }

            -12 -> errorLiveData.postValue(true)

            else -> errorLiveData.postValue(true)
        }
        // The base class still receives every code, including -16 and -199.
        super.onError(code, errorMsg)
    }

    /**
     * Falls back to a fixed encoded string when billingManager returns null for the key pair.
     */
    fun getPriceText() = billingManager.getPrice(PRIMARY_KEY, SECONDARY_KEY)
        ?: StringCipher.decode("ETECLnA5", "sDcMvvO3")

    fun getMonthlyPriceText(): String {
        return billingManager.getMonthlyPrice(primaryKey, secondaryKey, 2.5).let {
            // Unlike getPriceText, an empty result also triggers the fallback; 2.5 is passed to
            // getMonthlyPrice unchanged.
            if (it.isNullOrEmpty()) StringCipher.decode("ETMCLnw4", "BwUgAlvp") else it
        }
    }

    val error: MutableLiveData<Boolean>
        get() = errorLiveData
    val retry: MutableLiveData<Boolean>
        get() = retryLiveData

    fun launchPurchase(activity: Activity) {
        // Registered before the purchase starts, so callbacks raised during the flow can reach
        // this view model.
        billingManager.addListener(this)
        billingManager.purchase(
            activity,
            primaryKey,
            secondaryKey,
            ProductConfig.getInAppId(),
            ProductConfig.getSubId()
        )
    }

    companion object {
        /**
         * Decoded once when the companion loads; the private properties above only return these
         * values.
         */
        private val RETRY_ERROR_MARKER: String = StringCipher.decode("CkUjVyFSGiAgUidPUg==", "SF59HmGW")
        private val PRIMARY_KEY: String = StringCipher.decode("Km8DZR5hNV8VchBtB3Vt", "exZDf5XC")
        private val SECONDARY_KEY: String = StringCipher.decode("TGVQcmhiCHMLY34yB3MUbQplcg==", "1KGhrnwM")
    }
}
