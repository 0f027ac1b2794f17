package config

/**
 * The remote-config values in use while the app runs. This build has no remote config service,
 * so they hold their defaults unless the debug screen sets the time number.
 */
object RemoteConfigStore {
    @JvmField val instance = this

    var timeNumber: Int = 0

    val showHomeBannerValue: Boolean = false
}
