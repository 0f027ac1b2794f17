/*
 * Bold StyleSpan (style 1, Typeface.BOLD) that reports the inline style type "bold".
 */
package app.textstyle;

import android.text.style.StyleSpan;

public final class BoldSpan extends StyleSpan implements InlineStyled {
    private final String type = "bold";

    @Override
    public String getType() {
        return this.type;
    }

    public BoldSpan() {
        super(1);
    }
}
