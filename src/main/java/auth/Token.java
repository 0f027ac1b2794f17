/*
 * Wraps one string as a value object. Two Tokens are equal when their strings are equal, including
 * when both are null, and hashCode and toString come from the same string through the Objects
 * helper. The string is set only in the constructor.
 */
package auth;

import com.google.android.gms.common.internal.Objects;

public class Token {
    private String value;

    public Token(String str) {
        this.value = str;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        // Any other type, including a subclass-free null argument, compares unequal.
        if (!(obj instanceof Token)) {
            return false;
        }
        Token token = (Token) obj;
        return Objects.equal(this.value, token.value);
    }

    @Override // java.lang.Object
    public int hashCode() {
        return Objects.hashCode(this.value);
    }

    @Override // java.lang.Object
    public String toString() {
        return Objects.toStringHelper(this).add("token", this.value).toString();
    }
}
