/*
 * Presents a character sequence as one of equal length in which every character reads as '*'. It
 * keeps the source only to report its length and to build masked subsequences.
 */
package app.notes.ui;

public final class MaskedCharSequence implements CharSequence {
    final CharSequence source;

    MaskedCharSequence(CharSequence source) {
        this.source = source;
    }

    public char maskCharAt(int index) {
        return '*';
    }

    public int getSourceLength() {
        return source.length();
    }

    @Override
    public final char charAt(int index) {
        return maskCharAt(index);
    }

    @Override
    public final int length() {
        return getSourceLength();
    }

    @Override
    public CharSequence subSequence(int start, int end) {
        return new MaskedCharSequence(source.subSequence(start, end));
    }
}
