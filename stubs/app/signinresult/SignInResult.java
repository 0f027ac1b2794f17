package app.signinresult;

/**
 * Stand-in for FirebaseUI's FirebaseAuthUIAuthenticationResult: the sign-in screen's result code.
 */
public class SignInResult {
    private final int resultCode;

    public SignInResult(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
