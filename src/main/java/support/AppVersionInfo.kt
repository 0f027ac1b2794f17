package support

import android.content.Context

/**
 * The installed app's version, as the package manager reports it.
 */
object AppVersionInfo {
    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
