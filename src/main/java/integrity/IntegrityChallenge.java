package integrity;

import a9.j_2;

import org.json.JSONException;
import org.json.JSONObject;

import w6.r_2;

/** 서버에서 받을 수 있는 Play 무결성 검사 요청 정보 */
class IntegrityChallenge {
  private String challenge;
  private String ttl;

  private IntegrityChallenge(String challenge, String ttl) {
    r_2.j(challenge);
    r_2.j(ttl);
    this.challenge = challenge;
    this.ttl = ttl;
  }

  /**
   * Parses the server's JSON body. A body that is not a JSON object throws JSONException, and a
   * null challenge or ttl after b7.r_2.a throws j_2.
   */
  public static IntegrityChallenge parse(String requestBody) throws j_2, JSONException {

    JSONObject jsonObject = new JSONObject(requestBody);
    String challenge = b7.r_2.a(jsonObject.optString("challenge"));
    String ttl = b7.r_2.a(jsonObject.optString("ttl"));

    // Both fields are required, even though callers only read the challenge.
    if (challenge == null || ttl == null) {
      throw new j_2("Unexpected server response.");
    }

    return new IntegrityChallenge(challenge, ttl);
  }

  /** 서버에서 받은 challenge 문자열입니다. */
  public String getChallenge() {
    return challenge;
  }
}
