/*
 * Absolute-size span whose size the caller supplies, marked as block-level styling with the type
 * "block_headline".
 */
package app.textstyle;

import android.text.style.AbsoluteSizeSpan;

public final class BlockHeadlineSpan extends AbsoluteSizeSpan implements BlockStyled {
    private final String type = "block_headline";

    @Override
    public String getType() {
        return this.type;
    }

    public BlockHeadlineSpan(int size) {
        super(size);
    }
}
