/*
 * Prunes and reorders a list of ad items by a JSON array of names. filterAds maps each name it
 * recognises to a network key and a level, then asks findAd for the first item that fits. Matches
 * are collected in array order and replace the list's contents in place, so the list returned is
 * the caller's own list.
 */
package ads;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;

import admob.AdConstants;
import vk.VkConstants;

import admodel.AdItem;

public class AdFilter {
    /**
     * Returns the first item whose network equals str and whose level fits str2, or null if none
     * does. An empty str2 matches only items with an empty level. A non-empty str2 matches a level
     * equal to it or a level of "n", so for "h" an item at "n" wins if it comes first.
     */
    public static AdItem findAd(String str, String str2, ArrayList<AdItem> arrayList) {
        for (AdItem adItem : arrayList) {
            if (adItem.getNetwork().equals(str)) {
                if (TextUtils.isEmpty(str2) && TextUtils.isEmpty(adItem.getLevel())) {
                    return adItem;
                }
                if (!TextUtils.isEmpty(str2) && !TextUtils.isEmpty(adItem.getLevel()) && (str2.equals(adItem.getLevel()) || "n".equals(adItem.getLevel()))) {
                    return adItem;
                }
            }
        }
        return null;
    }

    // Keeps only the ads named in the JSON array, in the array's order.
    public static ArrayList<AdItem> filterAds(String str, ArrayList<AdItem> arrayList) {
        // A null or empty str leaves the list unchanged.
        if (str != null && !str.equals("")) {
            try {
                JSONArray jSONArray = new JSONArray(str);
                ArrayList<AdItem> arrayList2 = new ArrayList<>();
                for (int i = 0; i < jSONArray.length(); i++) {
                    String string = jSONArray.getString(i);
                    String vKkeyType = "";
                    AdItem item = null;
                    // The three a-n-* names pick the AdConstants network with level h, m or r, and
                    // "vk" picks the Vk network with level "n".
                    if (string.equals("a-n-h")) {
                        string = "h";
                        vKkeyType=AdConstants.NETWORK_KEY;
                        item = findAd(vKkeyType,string,arrayList);
                    }else if (string.equals("a-n-m")) {
                        string = "m";
                        vKkeyType=AdConstants.NETWORK_KEY;
                        item = findAd(vKkeyType,string,arrayList);
                    } else if (string.equals("a-n-r")) {
                        string = "r";
                        vKkeyType=AdConstants.NETWORK_KEY;
                        item = findAd(vKkeyType,string,arrayList);
                    }
                    else if (string.equals("vk")) {
                        string = "n";
                        vKkeyType=VkConstants.NETWORK_KEY;
                        item = findAd(vKkeyType,string,arrayList);
                    }
                    else if (string.startsWith("vk-n-")) {
                        vKkeyType=VkConstants.NETWORK_KEY;
                        item = findAd(vKkeyType,string,arrayList);
                    }
                    else if (string.startsWith("am1-n-")) {
                        vKkeyType=AdConstants.NETWORK_KEY;
                        item = findAd(vKkeyType,string,arrayList);
                    }
                    else if (string.startsWith("admob-n-")) {
                        vKkeyType=AdConstants.NETWORK_KEY;
                        item = findAd(vKkeyType,string,arrayList);
                    }

                    // Unknown names and names with no match add nothing, and two names that
                    // resolve to the same item add it twice.
                    if(item!=null) {
                        arrayList2.add(item);
                    }
                }
                // A JSON error skips these lines, so the list is replaced only after the whole
                // array has been read.
                arrayList.clear();
                arrayList.addAll(arrayList2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return arrayList;
    }
}
