/*
 * Turns an UpdateEntity into a JSONObject with one snake_case key for each of its four fields. A
 * null argument fails at the first getter call with NullPointerException.
 */
package app.note;

import org.json.JSONException;
import org.json.JSONObject;

public final class UpdateEntityKt {

public static final JSONObject toJson(UpdateEntity $this$toJson) throws JSONException {
    JSONObject json =new JSONObject();
    json.put("back_up_id", $this$toJson.getBackupId());
    json.put("last_modify_time", $this$toJson.getLastModifyTime());
    json.put("last_sync_time", $this$toJson.getLastSyncTime());
    json.put("is_delete", $this$toJson.isDelete());
    return json;

}
}
