package ads;

/**
 * Stand-in for the app's ad SDK (not served; ads are an outside service): its fetcher of the ad configuration from the ad server. No
 * server is asked; the configuration keeps its defaults.
 */
public class ConfigFetcher {
    public static ConfigFetcher create(FetchCallback callback) {
        return new ConfigFetcher();
    }

    public interface FetchCallback {
    }
}
