/*
 * Stores the user's choice about showing the battery dialog, both in preferences and in a field.
 * Also checks for, or requests, exemption from battery optimization. Both optimization methods
 * need API level 23 or higher and swallow any throwable.
 */
package app.battery

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import support.PreferenceHelper

object BatteryHelper {
    private var showBatteryDialog = true
    fun loadShowBatteryDialog(context: Context): Boolean {
        var show = true
        try {
            // A failed read keeps the default of true.
            show =
                PreferenceHelper.PreferencesHolder.getInstance(context).getBoolean("user_data_is_show_battery_dialog", true)
        } catch (e: Exception) {
            //do nothing
        }
        showBatteryDialog = show
        return show
    }

    fun isIgnoringBatteryOptimization(context: Context): Boolean {
        try {
            // Below API 23 the app is reported as not ignoring optimization.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                return (context.getSystemService(Context.POWER_SERVICE) as PowerManager).isIgnoringBatteryOptimizations(
                    context.packageName
                )
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        return false
    }

    fun requestIgnoreBatteryOptimization(context: Context) {
        try {
            // The system request screen opens only when the app is not already exempt.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1 && !isIgnoringBatteryOptimization(
                    context
                )
            ) {
                val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                intent.data = Uri.parse("package:" + context.packageName)
                context.startActivity(intent)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun setShowBatteryDialog(context: Context, show: Boolean) {
        // The field and the stored preference are updated together, under the key that
        // loadShowBatteryDialog reads back.
        this@BatteryHelper.showBatteryDialog = show
        PreferenceHelper.PreferencesHolder.getInstance(
            context
        ).putValue(
            "user_data_is_show_battery_dialog",
            this@BatteryHelper.showBatteryDialog
        )
    }
}
