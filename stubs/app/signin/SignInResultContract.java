package app.signin;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;

import app.signinresult.SignInResult;

/**
 * Stand-in for FirebaseUI's FirebaseAuthUIActivityResultContract (FirebaseUI Auth needs Firebase
 * Auth, which Maven Central does not serve): launches the sign-in intent and hands back its
 * result code.
 */
public class SignInResultContract extends ActivityResultContract<Intent, SignInResult> {
    @Override
    public Intent createIntent(Context context, Intent input) {
        return input;
    }

    @Override
    public SignInResult parseResult(int resultCode, Intent intent) {
        return new SignInResult(resultCode);
    }
}
