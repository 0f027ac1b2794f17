/*
 * Device information screen. initViews gathers build, display, app version, install-time and flag
 * values into one text, with a tab between each label and its value and one line per item, and
 * puts it in a single TextView. The text is built once and is not refreshed afterwards. The
 * display block derives a density bucket name and the smallest width in dp from DisplayMetrics,
 * and install times come from this app's own PackageInfo. Only the back handler reacts to input.
 */
package notes.notepad.checklist.calendar.todolist.notebook.debug;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import app.battery.BatteryHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import notes.notepad.checklist.calendar.todolist.notebook.R;

import support.AppVersionInfo;
import support.DebugFlags;

import ui.BaseActivity;

import app.contextutil.ContextUtils;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.ranges.RangesKt;

public final class DebugDevicesInfoActivity extends BaseActivity {

    public static final Companion companion = new Companion(null);

    public DebugDevicesInfoActivity() {
        super(R.layout.activity_debug_devices_info);
    }

    // Screen size class is large or bigger
    private boolean isTabletLayout() {
        // Only the size-class bits of screenLayout are compared, so any size class of 3 or above
        // counts.
        return (getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    @Override
    protected int getPageBgColor() {
        return ContextUtils.getColor(this, R.color.page_bg_second);
    }

    @Override
    public void initViews() {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int widthPixels = displayMetrics.widthPixels;
        int heightPixels = displayMetrics.heightPixels;
        // The smaller side divided by density, with the fraction dropped by the int cast. For
        // example, 1080 / 2.625 = 411.4 gives 411.
        int widthDp = (int) (RangesKt.coerceAtMost(widthPixels, heightPixels) / displayMetrics.density);
        int densityDpi = displayMetrics.densityDpi;
        // The thresholds are exclusive. A densityDpi of exactly 480 maps to xxhdpi, and only
        // values above 480 give xxxhdpi. For example, 420 is above 320 but not above 480, so it
        // maps to xxhdpi. Exactly 160 gives mdpi, and 120 or below gives ldpi.
        String densityName = densityDpi > 480 ? "xxxhdpi" : densityDpi > 320 ? "xxhdpi" : densityDpi > 240 ? "xhdpi" : densityDpi > 160 ? "hdpi" : densityDpi > 120 ? "mdpi" : "ldpi";
        StringBuilder builder = new StringBuilder();
        builder.append("Device Brand：\t");
        builder.append(Build.BRAND);
        builder.append("\nDevice MODEL：\t");
        builder.append(Build.MODEL);
        builder.append("\nDevice Type：\t");
        builder.append(isTabletLayout() ? "Table" : "Phone");
        builder.append("\nWidth And Height：\t");
        builder.append(widthPixels);
        builder.append(" x ");
        builder.append(heightPixels);
        builder.append("\nDensityDpi：\t");
        builder.append(displayMetrics.densityDpi);
        builder.append("\nDensity：\t");
        builder.append(displayMetrics.density);
        builder.append("\nTarget Resource：\t");
        builder.append(densityName);
        builder.append("\nMinWidth：\t");
        builder.append(widthDp);
        builder.append("\nAndroid Version：\t");
        builder.append(Build.VERSION.RELEASE);
        builder.append("\nAndroid API：\t");
        builder.append(Build.VERSION.SDK_INT);
        builder.append("\nCPU：\t");
        // Shows only the first entry of SUPPORTED_ABIS, which is the device's most preferred ABI.
        builder.append(Build.SUPPORTED_ABIS[0]);
        builder.append("\nApp Version：\t");
        builder.append(AppVersionInfo.getVersionName(this));
        builder.append("\nVersionCode：\t");
        builder.append(AppVersionInfo.getVersionCode(this));
        // The pattern holds month-day and hour-minute in the default locale, so the year is not
        // shown.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        PackageManager packageManager = getPackageManager();
        PackageInfo info;
        try {
            // 4096 is PackageManager.GET_PERMISSIONS
            info = packageManager.getPackageInfo(getPackageName(), 4096);
        } catch (PackageManager.NameNotFoundException e) {
            // A NameNotFoundException for this app's own package is rethrown unchecked, so it
            // leaves initViews instead of being handled here.
            throw sneakyThrow(e);
        }
        builder.append("\nFirst Install Time：\t");
        // firstInstallTime and lastUpdateTime are milliseconds since the epoch, formatted with the
        // pattern above.
        builder.append(simpleDateFormat.format(new Date(info.firstInstallTime)));
        builder.append("\nRecently Installed：\t");
        builder.append(simpleDateFormat.format(new Date(info.lastUpdateTime)));
        builder.append("\nisDev：\t");
        // This flag and the two after it are printed as the literal text "true" or "false".
        builder.append(String.valueOf(DebugFlags.isDev(this)));
        builder.append("\nIsNoHasActivity：\t");
        builder.append(String.valueOf(DebugFlags.isNoHasActivity(this)));
        builder.append("\nBattery Optimization：\t");
        builder.append(String.valueOf(BatteryHelper.INSTANCE.isIgnoringBatteryOptimization(this)));
        ((TextView) findViewById(R.id.tv_device_info)).setText(builder);
    }

    public final void onBackClick(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        finish();
    }

    @Override
    public void setupListeners() {
    }

    // Rethrows a checked exception unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so no cast check happens and the original exception is thrown
        // as it is. The declared RuntimeException return type lets callers write throw
        // sneakyThrow(e) so the compiler treats that branch as ending, but the method never
        // actually returns.
        throw (T) thrown;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Does nothing when activity is null.
         */
        public final void start(Activity activity) {
            if (activity != null) {
                Intent intent = new Intent(activity, DebugDevicesInfoActivity.class);
                activity.startActivity(intent);
            }
        }
    }
}
