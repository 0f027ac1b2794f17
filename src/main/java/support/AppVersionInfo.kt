package support

import android.content.Context
import androidx.core.content.pm.PackageInfoCompat

/**
 * The installed app's version, as the package manager reports it.
 */
object AppVersionInfo {
    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    @JvmStatic
    fun getVersionCode(context: Context): Long =
        PackageInfoCompat.getLongVersionCode(context.packageManager.getPackageInfo(context.packageName, 0))
}
