package billing

/**
 * Stand-in for the billing client's product settings: the store's product ids, promo code and
 * source are not in the first commit and there is no store, so none is named.
 */
object ProductConfig {
    @JvmStatic
    fun getInAppId(): String = ""

    @JvmStatic
    fun getSubId(): String = ""

    @JvmStatic
    val promoCode: String = ""

    @JvmStatic
    val source: String = ""
}
