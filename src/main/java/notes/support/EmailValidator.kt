/*
 * Checks a whole string against the platform's e-mail address pattern.
 */
package notes.support

import android.util.Patterns

object EmailValidator {
    fun isValid(text: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(text).matches()
}
