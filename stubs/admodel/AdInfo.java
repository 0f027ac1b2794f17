package admodel;

/**
 * Stand-in for the app's ad mediation SDK (not served; ads are an outside service): what a load result is about; the code reads nothing from it.
 */
public class AdInfo {
}
