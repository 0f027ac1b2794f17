package support;

import android.content.Context;

import debug.AdDebugConfig;

/**
 * Flags shown on the debug device-info screen: a debug build, and the no-GMS switch of the debug
 * menu.
 */
public final class DebugFlags {
    private DebugFlags() {
    }

    public static boolean isDev(Context context) {
        return AdDebugConfig.isDebug();
    }

    public static boolean isNoHasActivity(Context context) {
        return PreferenceHelper.getInstance(context).getBoolean("is_no_gms", false);
    }
}
