package admodel;

/**
 * Stand-in for the app's ad mediation SDK (not served; ads are an outside service): the source of a loaded ad. No ad ever loads, so none is made.
 */
public class AdSource {
}
