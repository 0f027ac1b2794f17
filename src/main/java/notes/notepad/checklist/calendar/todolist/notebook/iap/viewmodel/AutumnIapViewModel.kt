/*
 * Turns billing errors into LiveData flags for the promotion screen, and prices or buys a given
 * plan through the billing manager. onError sorts each code into one outcome and then always hands
 * it to the base class. startPurchase registers this view model as the listener before launching,
 * so later callbacks land here.
 */
package notes.notepad.checklist.calendar.todolist.notebook.iap.viewmodel

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import prefs.AppPrefs
import billing.ProStatusHolder as PromoState
import billing.BillingManager
import notes.notepad.checklist.calendar.todolist.notebook.iap.activity.AutumnPromotionActivity
import billing.ProductConfig as PurchaseSettings
import res.StringDecoder as Strings
import appcontext.AppContext

class AutumnIapViewModel(private val billing: BillingManager) : BaseIapViewModel(billing) {

    /**
     * postValue lets these flags be set from a non-main thread, and observers see only the latest
     * value.
     */
    val failureLiveData = MutableLiveData(false)
    val knownErrorLiveData = MutableLiveData(false)

    override fun onError(code: Int, errorMsg: String) {
        when (code) {
            -199 -> if (errorMsg.contains(knownErrorMarker)) {
                knownErrorLiveData.postValue(true)
            } else {
                failureLiveData.postValue(true)
            }
            -16 -> {
                // Stored in preferences as well as posted, so the unlocked state outlasts this
                // LiveData.
                AppPrefs.setPromoUnlocked(AppContext.context, true)
                PromoState.unlockedLiveData().postValue(true)
            }
            -12 -> {
                failureLiveData.postValue(true)
            }
            else -> {
                failureLiveData.postValue(true)
            }
        }
        // Runs after the flags are posted, for every code including -16.
        super.onError(code, errorMsg)
    }

    fun formatPrice(autumnIapPlan: AutumnPromotionActivity.IapPlan): String {
        return billing.priceOf(autumnIapPlan.productId, autumnIapPlan.offerId)
    }

    fun formatDiscountedPrice(autumnIapPlan: AutumnPromotionActivity.IapPlan): String {
        // The factor works out to 2.5 and is passed along with the plan's product and offer IDs.
        return billing.discountedPriceOf(autumnIapPlan.productId, autumnIapPlan.offerId, 0.01 * 250.0)
    }

    fun startPurchase(activity: Activity, autumnIapPlan: AutumnPromotionActivity.IapPlan) {
        billing.setListener(this)
        billing.launchPurchase(activity, autumnIapPlan.productId, autumnIapPlan.offerId, PurchaseSettings.promoCode, PurchaseSettings.source)
    }

    companion object {
        private val knownErrorMarker = Strings.text("", "")
    }
}
