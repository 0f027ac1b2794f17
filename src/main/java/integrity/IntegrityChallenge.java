package integrity;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Strings;
import com.google.firebase.FirebaseException;

import org.json.JSONException;
import org.json.JSONObject;

/** 서버에서 받을 수 있는 Play 무결성 검사 요청 정보 */
class IntegrityChallenge {
  private String challenge;
  private String ttl;

  private IntegrityChallenge(String challenge, String ttl) {
    Preconditions.checkNotEmpty(challenge);
    Preconditions.checkNotEmpty(ttl);
    this.challenge = challenge;
    this.ttl = ttl;
  }

  /**
   * Parses the server's JSON body. A body that is not a JSON object throws JSONException, and a
   * null challenge or ttl after Strings.emptyToNull throws FirebaseException.
   */
  public static IntegrityChallenge parse(String requestBody) throws FirebaseException, JSONException {

    JSONObject jsonObject = new JSONObject(requestBody);
    String challenge = Strings.emptyToNull(jsonObject.optString("challenge"));
    String ttl = Strings.emptyToNull(jsonObject.optString("ttl"));

    // Both fields are required, even though callers only read the challenge.
    if (challenge == null || ttl == null) {
      throw new FirebaseException("Unexpected server response.");
    }

    return new IntegrityChallenge(challenge, ttl);
  }

  /** 서버에서 받은 challenge 문자열입니다. */
  public String getChallenge() {
    return challenge;
  }
}
