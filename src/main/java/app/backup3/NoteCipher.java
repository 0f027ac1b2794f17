package app.backup3;

import android.content.Context;

import crypto.CryptoHelper;
import wc.l_2;

/**
 * Static wrappers over CryptoHelper; INSTANCE holds no state.
 */
public final class NoteCipher {

    public static final NoteCipher INSTANCE = new NoteCipher();

    private NoteCipher() {
    }

    /**
     * writeNoteBackup stores this output, so backup files hold cipher text, not readable JSON.
     */
    public static final String encrypt(Context context, String data) {
        l_2.f(context, "context");
        l_2.f(data, "data");
        String encryptData = CryptoHelper.encryptData(context, data);
        l_2.e(encryptData, "encryptData(context, data)");
        return encryptData;
    }

    public static final String decrypt(Context context, String data) {
        l_2.f(context, "context");
        l_2.f(data, "data");
        String decryptData = CryptoHelper.decryptData(context, data);
        l_2.e(decryptData, "decryptData(context, data)");
        return decryptData;
    }
}
