package launch;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the app's ad SDK (not served; ads are an outside service): the intent that opens its privacy policy page, and the page
 * addresses (placeholders: the SDK's own are not known).
 */
public final class PolicyIntents {
    public static final String EEA_URL = "https://policy.example/eea";
    public static final String DEFAULT_URL = "https://policy.example/privacy";

    public static Intent create(Context context) {
        return new Intent(context, PolicyActivity.class);
    }
}
