package integrity;

import a9.e_2;

import f9.h_2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import t8.d_2;

import x7.l_2;
import x7.o_2;

/**
 * Chains three steps: fetch a challenge from the server, request an integrity token with it, then
 * send that token back to the server for a verdict.
 */
public class IntegrityVerifier implements e9.a_2 {
  private final ExecutorService executor;
  private final String projectNumber;
  private final t8.a_2 tokenProvider;

  private final h_2 tokenClient;
  private final f9.i_2 decoderOptions;

  /**
   * Takes the project number, token provider and client from app, and runs work on an unbounded
   * cached thread pool.
   */
  public IntegrityVerifier(e_2 app) {
    this(
        app.o().d(),
        t8.b_2.a(app.k()),
        new h_2(app),
        Executors.newCachedThreadPool(),
        new f9.i_2());
  }

  IntegrityVerifier(
      String projectNumber,
      t8.a_2 tokenProvider,
      h_2 tokenClient,
      ExecutorService executor,
      f9.i_2 decoderOptions) {
    this.projectNumber = projectNumber;
    this.tokenProvider = tokenProvider;
    this.tokenClient = tokenClient;
    this.executor = executor;
    this.decoderOptions = decoderOptions;
  }

  /** 서버에서 challenge를 받은 뒤 이를 사용해 Play 무결성 토큰을 요청합니다. */
  private l_2<t8.e_2> fetchChallenge() {
    EmptyIntegrityRequest emptyIntegrityRequest = new EmptyIntegrityRequest();

    // requestChallenge returns its server response synchronously, so it runs on executor instead
    // of the calling thread.
    return o_2.c(executor, () -> requestChallenge(emptyIntegrityRequest))
        .v(integrityChallenge -> requestIntegrityToken(integrityChallenge));
  }

  /** challenge를 받기 위해 서버에 요청을 보냅니다. */
  private IntegrityChallenge requestChallenge(EmptyIntegrityRequest emptyIntegrityRequest)
      throws Exception {
    byte[] postDataBytes = emptyIntegrityRequest.toJson().getBytes("UTF-8");

    String response = tokenClient.c(postDataBytes, this.decoderOptions);

    return IntegrityChallenge.parse(response);
  }

  /** 서버에서 받은 challenge로 {@link t8.e_2}를 요청합니다. */
  private l_2 requestIntegrityToken(IntegrityChallenge challenge) throws Exception {

    // projectNumber must parse as a decimal long. Otherwise Long.parseLong throws
    // NumberFormatException and this step fails.
    return tokenProvider.a(
        d_2.a().b(Long.parseLong(projectNumber)).c(challenge.getChallenge()).a());
  }

  /** 디코딩된 토큰을 확인할 수 있도록 백엔드 서버에 토큰을 보냅니다. */
  private f9.a_2 requestDecodedToken(PlayIntegrityRequest playIntegrityRequest)
      throws Exception {
    byte[] postDataBytes = playIntegrityRequest.toJson().getBytes("UTF-8");
    // Only the verdict request has a 3-second timeout; the challenge request passes none.
    final int TIMEOUT_IN_SECONDS = 3;

    return tokenClient.b(postDataBytes, TIMEOUT_IN_SECONDS, this.decoderOptions);
  }

  // 서버에서 확인할 Play 무결성 토큰을 보냅니다.
  private l_2<f9.a_2> requestVerdict(t8.e_2 integrityTokenResponse) throws Exception {
    PlayIntegrityRequest playIntegrityRequest =
        new PlayIntegrityRequest(integrityTokenResponse.a());

    l_2<f9.a_2> integrityCheckResponse =
        o_2.c(executor, () -> requestDecodedToken(playIntegrityRequest));

    return integrityCheckResponse;
  }

  /** 서버 응답을 완료된 작업으로 변환합니다. */
  private static l_2 toVerdict(f9.a_2 decodedTokenResponse)
      throws Exception {
    return o_2.e(f9.b_2.c(decodedTokenResponse));
  }

  @Override
  public l_2<e9.c_2> a() {
    // The order is fixed: the token is requested with the server's challenge and only then sent
    // back for a verdict.
    return fetchChallenge()
        .v(integrityTokenResponse -> requestVerdict(integrityTokenResponse))
        .v(integrityVerdictResponse -> toVerdict(integrityVerdictResponse));
  }
}
