/*
 * Request body with no fields; toJson always returns an empty JSON object.
 */
package integrity;

import org.json.JSONObject;

class EmptyIntegrityRequest {

  public EmptyIntegrityRequest() {}

  public String toJson() {
    JSONObject object = new JSONObject();

    return object.toString();
  }
}
