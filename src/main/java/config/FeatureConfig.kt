package config

/**
 * Feature switches of the app; the rate prompt is on (RateChecker's own limits decide when it shows).
 */
object FeatureConfig {
    @JvmField val instance = this

    fun isRateEnabled(): Boolean = true
}
