/*
 * Standard underline span that identifies itself as the inline style "underline".
 */
package app.textstyle;

import android.text.style.UnderlineSpan;

public final class UnderlineTextSpan extends UnderlineSpan implements InlineStyled {
    private final String type = "underline";

    @Override
    public String getType() {
        return this.type;
    }

    public UnderlineTextSpan() {
    }
}
