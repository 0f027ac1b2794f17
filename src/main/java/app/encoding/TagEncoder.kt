package app.encoding

import android.util.Base64

/** Turns the web sign-in tag into URL-safe text. */
class TagEncoder {
    fun encode(text: String): String =
        Base64.encodeToString(text.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
}
