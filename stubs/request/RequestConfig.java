package request;

import adunit.ThresholdFilter;

/**
 * Stand-in for the app's ad mediation SDK (not served; ads are an outside service): the ad format (a layout id) and price floor of a request.
 */
public class RequestConfig {
    private int type;
    private ThresholdFilter thresholdFilter;

    public void setType(int type) {
        this.type = type;
    }

    public void setThresholdFilter(ThresholdFilter thresholdFilter) {
        this.thresholdFilter = thresholdFilter;
    }
}
