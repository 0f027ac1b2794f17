package admob;

/**
 * Stand-in for the app's ad mediation SDK (not served; ads are an outside service): the AdMob network's key in order entries and ad items.
 */
public final class AdConstants {
    public static final String NETWORK_KEY = "admob";
}
