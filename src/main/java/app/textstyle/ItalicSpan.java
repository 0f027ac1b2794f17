/*
 * Italic StyleSpan (style 2, Typeface.ITALIC) that reports the inline style type "italic".
 */
package app.textstyle;

import android.text.style.StyleSpan;

public final class ItalicSpan extends StyleSpan implements InlineStyled {
    private final String type = "italic";

    @Override
    public String getType() {
        return this.type;
    }

    public ItalicSpan() {
        super(2);
    }
}
