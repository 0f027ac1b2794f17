package launch;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the app's ad SDK (not served; ads are an outside service): the intent that starts its configuration service.
 */
public final class ServiceIntents {
    public static Intent create(Context context) {
        return new Intent(context, AdConfigService.class);
    }
}
