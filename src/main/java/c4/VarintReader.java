/*
 * Reads variable-length integers in which the leading set bit of the first byte gives the total
 * length, from 1 to 8 bytes. length records that the first byte is already held in scratch. If
 * reading the remaining bytes throws, the next readVarint call therefore resumes without reading
 * the first byte again.
 */
package c4;

import java.io.IOException;

import x3.ExtractorInput;

final class VarintReader {
  private static final long[] VARINT_MASKS = {128L, 64L, 32L, 16L, 8L, 4L, 2L, 1L};
  private final byte[] scratch;
  private int varintLength;
  private int length;

  public VarintReader() {
    this.scratch = new byte[8];
  }

  /**
   * With bytes {0x81}, startIndex 1 and interpret true, the 0x80 marker is cleared and 1 is
   * returned; without interpret, 0x81 is returned.
   */
  public static long assembleValue(byte[] bytes, int startIndex, boolean interpret) {
    long valueMask = ((long)bytes[0]) & 255;
    if (interpret) {
      valueMask &= ~VARINT_MASKS[startIndex - 1];
    }

    for(int i = 1; i < startIndex; ++i) {
      valueMask = valueMask << 8 | ((long)bytes[i]) & 255L;
    }

    return valueMask;
  }

  /**
   * Returns a 1-based length, so 0x40 gives 2; it returns -1 when no bit is set.
   */
  public static int findVarintLength(int varint) {
    int index = 0;
    long masked = -1;
    while (true) {
      if (index >= VARINT_MASKS.length) {
        index = -1;
        break;
      } else {
        masked = VARINT_MASKS[index] & (long)varint;
        index++;
        if (masked != 0L) {
          break;
        }
      }
    }
    return index;
  }

  public int getLastLength() {
    return this.varintLength;
  }

  public long readVarint(ExtractorInput extractorInput, boolean allowEndOfInput, boolean removeLengthMask, int maxLength) throws IOException {
    if (this.length == 0) {
      if (!extractorInput.readFully(this.scratch, 0, 1, allowEndOfInput)) {
        return -1L;
      }

      this.varintLength = findVarintLength(this.scratch[0] & 255);
      if (this.varintLength == -1) {
        throw new IllegalStateException("No valid varint length mask found");
      }

      this.length = 1;
    }

    // A varint longer than maxLength returns -2 and discards the buffered first byte.
    if (this.varintLength > maxLength) {
      this.length = 0;
      return -2L;
    }
    if (this.varintLength != 1) {
      extractorInput.readFully(this.scratch, 1, this.varintLength - 1);
    }

    this.length = 0;
    return assembleValue(this.scratch, this.varintLength, removeLengthMask);
  }

  public void reset() {
    this.length = 0;
    this.varintLength = 0;
  }
}
