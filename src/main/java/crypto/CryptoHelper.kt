package crypto

import android.content.Context
import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * The encryption of backup files, update.json and the web API's messages: AES-CBC under a key
 * drawn from the app's package name, so every install of the app reads what another wrote. The
 * result is Base64 text of a random IV followed by the cipher text.
 */
object CryptoHelper {
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"

    private fun key(context: Context) =
        SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(context.packageName.toByteArray()), "AES")

    @JvmStatic
    fun encryptData(context: Context, data: String): String {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key(context), IvParameterSpec(iv))
        return Base64.encodeToString(iv + cipher.doFinal(data.toByteArray()), Base64.NO_WRAP)
    }

    /** Text that is empty or not this app's cipher text gives "": nothing to read. */
    @JvmStatic
    fun decryptData(context: Context, data: String): String = try {
        val bytes = Base64.decode(data, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, key(context), IvParameterSpec(bytes, 0, 16))
        String(cipher.doFinal(bytes, 16, bytes.size - 16))
    } catch (e: Exception) {
        ""
    }
}
