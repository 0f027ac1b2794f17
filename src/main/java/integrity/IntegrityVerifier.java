/*
 * Firebase App Check provider backed by Play Integrity. getToken chains three asynchronous steps.
 * First, on the executor, it posts an empty JSON body and parses the returned challenge. Next,
 * that challenge becomes the nonce of a Play Integrity token request tied to the project number.
 * Last, the resulting token is posted through the same NetworkClient and exchanged for an App
 * Check token. Each later step is attached with onSuccessTask, so a failure at any step fails the
 * returned Task.
 */
package integrity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.integrity.IntegrityManager;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.IntegrityTokenRequest;
import com.google.android.play.core.integrity.IntegrityTokenResponse;
import com.google.firebase.FirebaseApp;
import com.google.firebase.appcheck.AppCheckProvider;
import com.google.firebase.appcheck.AppCheckToken;
import com.google.firebase.appcheck.internal.AppCheckTokenResponse;
import com.google.firebase.appcheck.internal.DefaultAppCheckToken;
import com.google.firebase.appcheck.internal.NetworkClient;
import com.google.firebase.appcheck.internal.RetryManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class IntegrityVerifier implements AppCheckProvider {
  private final ExecutorService executor;
  private final String projectNumber;
  private final IntegrityManager tokenProvider;

  private final NetworkClient tokenClient;
  /**
   * The same RetryManager is passed to both network calls.
   */
  private final RetryManager decoderOptions;

  /**
   * The project number comes from the GCM sender ID. A cached thread pool creates threads as
   * needed and reuses idle ones, so blocking network calls do not wait on one another.
   */
  public IntegrityVerifier(FirebaseApp app) {
    this(
        app.getOptions().getGcmSenderId(),
        IntegrityManagerFactory.create(app.getApplicationContext()),
        new NetworkClient(app),
        Executors.newCachedThreadPool(),
        new RetryManager());
  }

  IntegrityVerifier(
      String projectNumber,
      IntegrityManager tokenProvider,
      NetworkClient tokenClient,
      ExecutorService executor,
      RetryManager decoderOptions) {
    // projectNumber is parsed as a long only when a token is requested, so a non-numeric value
    // fails that step with a NumberFormatException.
    this.projectNumber = projectNumber;
    this.tokenProvider = tokenProvider;
    this.tokenClient = tokenClient;
    this.executor = executor;
    this.decoderOptions = decoderOptions;
  }

  /** 서버에서 challenge를 받은 뒤 이를 사용해 Play 무결성 토큰을 요청합니다. */
  private Task<IntegrityTokenResponse> fetchChallenge() {
    EmptyIntegrityRequest emptyIntegrityRequest = new EmptyIntegrityRequest();

    return Tasks.call(executor, () -> requestChallenge(emptyIntegrityRequest))
        .onSuccessTask(integrityChallenge -> requestIntegrityToken(integrityChallenge));
  }

  /** challenge를 받기 위해 서버에 요청을 보냅니다. */
  private IntegrityChallenge requestChallenge(EmptyIntegrityRequest emptyIntegrityRequest)
      throws Exception {
    byte[] postDataBytes = emptyIntegrityRequest.toJson().getBytes("UTF-8");

    // This is a blocking network call; fetchChallenge runs it only on the executor.
    String response = tokenClient.generatePlayIntegrityChallenge(postDataBytes, this.decoderOptions);

    return IntegrityChallenge.parse(response);
  }

  /** 서버에서 받은 challenge로 {@link IntegrityTokenResponse}를 요청합니다. */
  private Task<IntegrityTokenResponse> requestIntegrityToken(IntegrityChallenge challenge) throws Exception {

    return tokenProvider.requestIntegrityToken(
        IntegrityTokenRequest.builder().setCloudProjectNumber(Long.parseLong(projectNumber)).setNonce(challenge.getChallenge()).build());
  }

  /** 디코딩된 토큰을 확인할 수 있도록 백엔드 서버에 토큰을 보냅니다. */
  private AppCheckTokenResponse requestDecodedToken(PlayIntegrityRequest playIntegrityRequest)
      throws Exception {
    byte[] postDataBytes = playIntegrityRequest.toJson().getBytes("UTF-8");
    final int TIMEOUT_IN_SECONDS = 3;

    return tokenClient.exchangeAttestationForAppCheckToken(postDataBytes, TIMEOUT_IN_SECONDS, this.decoderOptions);
  }

  // 서버에서 확인할 Play 무결성 토큰을 보냅니다.
  private Task<AppCheckTokenResponse> requestVerdict(IntegrityTokenResponse integrityTokenResponse) throws Exception {
    PlayIntegrityRequest playIntegrityRequest =
        new PlayIntegrityRequest(integrityTokenResponse.token());

    // Task continuations added without an executor run on the main thread, so the blocking
    // exchange is moved onto the executor here.
    Task<AppCheckTokenResponse> integrityCheckResponse =
        Tasks.call(executor, () -> requestDecodedToken(playIntegrityRequest));

    return integrityCheckResponse;
  }

  /** 서버 응답을 완료된 작업으로 변환합니다. */
  private static Task<AppCheckToken> toVerdict(AppCheckTokenResponse decodedTokenResponse)
      throws Exception {
    // Wraps the server response in an already completed Task so that it can serve as the last
    // onSuccessTask step.
    return Tasks.forResult(DefaultAppCheckToken.constructFromAppCheckTokenResponse(decodedTokenResponse));
  }

  @Override
  public Task<AppCheckToken> getToken() {
    return fetchChallenge()
        .onSuccessTask(integrityTokenResponse -> requestVerdict(integrityTokenResponse))
        .onSuccessTask(integrityVerdictResponse -> toVerdict(integrityVerdictResponse));
  }
}
