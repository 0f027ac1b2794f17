package device;

import android.content.Context;

/**
 * Stand-in for the app's ad mediation SDK (not served; ads are an outside service): no device is registered as an ad test device.
 */
public final class TestDeviceCheck {
    public static boolean isTestDevice(Context context) {
        return false;
    }
}
