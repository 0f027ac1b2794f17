/*
 * Converts checklist items to and from a JSON object whose "check_list" array holds one object per
 * item, with the keys key_content, key_state and key_position. The class is a stateless singleton
 * reached through INSTANCE. Parsing logs errors and returns whatever it read, while serialising
 * lets JSON errors propagate.
 */
package checklist;

import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

public final class CheckListJson {
    public static final CheckListJson INSTANCE = new CheckListJson();

    private CheckListJson() {
    }

    public final ArrayList<CheckListItem> parseCheckList(String jsonString) {
        Intrinsics.checkNotNullParameter(jsonString, "jsonString");
        ArrayList<CheckListItem> arrayList = new ArrayList<>();
        try {
            // An empty string becomes an empty object with no check_list array, so getJSONArray
            // throws and the result is an empty list.
            JSONArray jSONArray = (jsonString.length() > 0 ? new JSONObject(jsonString) : new JSONObject()).getJSONArray("check_list");
            int length = jSONArray.length();
            // A malformed entry stops the loop at that point, and the items read before it are
            // still returned.
            for (int i = 0; i < length; i++) {
                JSONObject item = jSONArray.getJSONObject(i);
                String string = item.getString("key_content");
                Intrinsics.checkNotNullExpressionValue(string, "item.getString(KEY_CONTENT)");
                boolean z = item.getBoolean("key_state");
                int i2 = item.getInt("key_position");
                arrayList.add(new CheckListItem(string, z, i2));
            }
        } catch (Exception e) {
            Log.d("noteTag", "error");
            e.printStackTrace();
        }
        return arrayList;
    }

    /**
     * Items are written in list order, and each keeps its stored position rather than its index in
     * the list.
     */
    public final String toJson(ArrayList<CheckListItem> checkListItems) {
        try {
            Intrinsics.checkNotNullParameter(checkListItems, "checkListItems");
            JSONObject jSONObject = new JSONObject();
            JSONArray jSONArray = new JSONArray();
            Iterator<CheckListItem> it = checkListItems.iterator();
            while (it.hasNext()) {
                CheckListItem checkListItem = (CheckListItem) it.next();
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put("key_content", checkListItem.getContent());
                jSONObject2.put("key_state", checkListItem.isFinished());
                jSONObject2.put("key_position", checkListItem.getListPosition());
                jSONArray.put(jSONObject2);
            }
            jSONObject.put("check_list", jSONArray);
            String jSONObject3 = jSONObject.toString();
            Intrinsics.checkNotNullExpressionValue(jSONObject3, "jsonObject.toString()");
            return jSONObject3;
        } catch (Throwable throwable) {
            // This lets the checked JSONException from put, or the null-parameter exception, leave
            // unwrapped even though toJson declares nothing.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows a checked exception without declaring it in the signature.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the throwable is rethrown as it is. The
        // RuntimeException return type only lets callers write "throw".
        throw (T) thrown;
    }
}
