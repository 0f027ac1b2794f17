package vk;

import android.content.Context;

import java.util.ArrayList;

import admodel.AdItem;
import request.RequestConfig;

/**
 * Stand-in for the app's ad mediation SDK (not served; ads are an outside service): the VK network's sources. The VK SDK is not part of this
 * build, so it adds none.
 */
public final class NetworkLoader {
    public static void loadSources(Context context, ArrayList<AdItem> list, String serverOrder, RequestConfig config) {
    }
}
