package url;

/**
 * Stand-in for the app's ad mediation SDK (not served; ads are an outside service)'s decoder of ad unit ids and placement orders. Hidden values
 * stay hidden: it returns its input unchanged.
 */
public final class UrlBuilder {
    public static String build(String encoded) {
        return encoded;
    }

    /** No per-placement order: the general order stands. */
    public static String build(String placement, String order) {
        return order;
    }
}
