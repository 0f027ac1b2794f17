package prompt;

import android.app.Activity;

/**
 * Stand-in for the app's ad SDK (not served; ads are an outside service): its prompt to accept the ad terms. Consent is not required
 * (see the consent stand-in), so nothing is shown.
 */
public class TermsPrompt {
    public void show(Activity activity, boolean enabled) {
    }
}
