package billing

import android.content.Context
import prefs.ProStatus

/**
 * Stand-in for the billing client's paid check: it reads the one pro flag, [ProStatus], which
 * stays unpaid with no store.
 */
object PurchaseCheck {
    @JvmStatic
    fun isPro(context: Context): Boolean = ProStatus.isPro(context)
}
