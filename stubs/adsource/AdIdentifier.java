package adsource;

/**
 * Stand-in for the app's ad mediation SDK (not served; ads are an outside service): names the stored server order of a placement.
 */
public class AdIdentifier {
    private final String key;

    public AdIdentifier(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
