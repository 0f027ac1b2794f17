/*
 * Thin wrappers around CryptoHelper that require a non-null context and data and fail with a
 * NullPointerException if CryptoHelper returns null. writeNoteBackup uses encrypt for every backup
 * file it writes.
 */
package app.backup3;

import android.content.Context;

import crypto.CryptoHelper;
import kotlin.jvm.internal.Intrinsics;

public final class NoteCipher {

    public static final NoteCipher INSTANCE = new NoteCipher();

    private NoteCipher() {
    }

    public static final String encrypt(Context context, String data) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(data, "data");
        String encryptData = CryptoHelper.encryptData(context, data);
        Intrinsics.checkNotNullExpressionValue(encryptData, "encryptData(context, data)");
        return encryptData;
    }

    /**
     * The inverse of encrypt; text produced by encrypt has to pass through here before it can be
     * parsed as JSON.
     */
    public static final String decrypt(Context context, String data) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(data, "data");
        String decryptData = CryptoHelper.decryptData(context, data);
        Intrinsics.checkNotNullExpressionValue(decryptData, "decryptData(context, data)");
        return decryptData;
    }
}
