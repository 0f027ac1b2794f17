/*
 * Passes a string to the TextHolder constructor and adds nothing else.
 */
package compat;

import text.TextHolder;

public class LegacyStringHolder extends TextHolder {
    public LegacyStringHolder(String text) {
        super(text);
    }
}
