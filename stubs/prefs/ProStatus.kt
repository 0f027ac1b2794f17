package prefs

import android.content.Context
import androidx.annotation.VisibleForTesting

/**
 * Stand-in for the pro (paid) status that billing would give. Billing is an outside service with
 * no store here, so the user is unpaid; only test code sets [paid].
 */
object ProStatus {
    @VisibleForTesting
    @JvmStatic
    var paid = false

    @JvmStatic
    fun isPro(context: Context): Boolean = paid
}
