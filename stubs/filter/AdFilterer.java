package filter;

import java.util.ArrayList;

import admodel.AdItem;
import request.RequestConfig;

/**
 * Stand-in for the app's ad mediation SDK (not served; ads are an outside service): drops sources below the request's price floor. The stand-in's
 * sources carry no price, so all stay.
 */
public final class AdFilterer {
    public static void filter(ArrayList<AdItem> list, RequestConfig config) {
    }
}
