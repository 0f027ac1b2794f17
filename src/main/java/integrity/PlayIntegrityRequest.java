package integrity;

import org.json.JSONException;
import org.json.JSONObject;

/** 클라이언트에서 서버로 전송할 Play 무결성 검사 요청 정보 */
class PlayIntegrityRequest {

  private final String token;

  public PlayIntegrityRequest(String token) {
    this.token = token;
  }

  /**
   * Produces a one-key JSON object, {"playIntegrityToken": token}; renaming the key changes what
   * the server receives.
   */
  public String toJson() throws JSONException {
    JSONObject object = new JSONObject();
    object.put("playIntegrityToken", token);

    return object.toString();
  }
}
