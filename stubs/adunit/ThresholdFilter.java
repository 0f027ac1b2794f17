package adunit;

/**
 * Stand-in for the app's ad mediation SDK (not served; ads are an outside service): the price floor of a request.
 */
public class ThresholdFilter {
    private final float threshold;

    public ThresholdFilter(float threshold) {
        this.threshold = threshold;
    }
}
