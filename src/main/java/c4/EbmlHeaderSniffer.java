/*
 * Checks, by peeking only, whether the input begins with a well-formed EBML header within its
 * first 1024 bytes. sniffHeader scans for a fixed 4-byte ID, then uses readVarint to read the
 * header size and to walk the header's child elements. bytesRead is the shared count of peeked
 * bytes that both methods advance.
 */
package c4;

import java.io.IOException;

import k5.ParsableByteArray;

import x3.ExtractorInput;

final class EbmlHeaderSniffer {
    private final ParsableByteArray scratch;
    private int bytesRead;

    public EbmlHeaderSniffer() {
        this.scratch = new ParsableByteArray(8);
    }

    /**
     * Returns Long.MIN_VALUE when the first byte is 0, because such a byte has no length marker
     * bit. Otherwise the highest set bit gives the length. For a first byte of 0x42 the loop stops
     * at mask 0x40 with one extra byte, clearing the marker leaves 2, and then the next byte is
     * appended.
     */
    private long readVarint(ExtractorInput extractorInput) throws IOException {
        int i = 0;
        extractorInput.peekFully(this.scratch.getData(), 0, 1);
        int firstByte = this.scratch.getData()[0] & 255;
        if (firstByte == 0) {
            return Long.MIN_VALUE;
        }
        int varintLength = 128;
        int extraBytes = 0;
        while ((firstByte & varintLength) == 0) {
            varintLength >>= 1;
            extraBytes++;
        }
        int varintValue = firstByte & (~varintLength);
        extractorInput.peekFully(this.scratch.getData(), 1, extraBytes);
        while (i < extraBytes) {
            varintValue = (varintValue << 8) + (this.scratch.getData()[++i] & 255);
        }
        this.bytesRead += extraBytes + 1;
        return varintValue;
    }

    public boolean sniffHeader(ExtractorInput extractorInput) throws IOException {
        long inputLength = extractorInput.getLength();
        // The search covers at most 1024 bytes, or fewer when the known length is smaller; a
        // length of -1 means unknown.
        long searchLength = (inputLength != -1 && inputLength <= 1024) ? inputLength : 1024;
        int bytesToSearch = (int) searchLength;
        extractorInput.peekFully(this.scratch.getData(), 0, 4);
        long tag = this.scratch.readUnsignedInt();
        this.bytesRead = 4;
        // Scan byte by byte for the EBML header ID
        while (tag != 440786851) {
            int peeked = this.bytesRead + 1;
            this.bytesRead = peeked;
            // The scan gives up once the peeked count reaches the search limit without a match.
            if (peeked != bytesToSearch) {
                extractorInput.peekFully(this.scratch.getData(), 0, 1);
                tag = (tag << 8) & (-256) | (this.scratch.getData()[0] & 255);
            } else {
                return false;
            }
        }
        long headerSize = this.readVarint(extractorInput);
        long headerStart = (long) this.bytesRead;
        // When the input length is known, the header must end before the input does.
        if (headerSize != Long.MIN_VALUE && (inputLength == -1 || headerStart + headerSize < inputLength)) {
            while (true) {
                int position = this.bytesRead;
                if (position < headerStart + headerSize) {
                    // Each child is an ID varint, then a size varint, then that many content
                    // bytes, which are skipped by advancing the peek position.
                    if (this.readVarint(extractorInput) == Long.MIN_VALUE) {
                        return false;
                    }
                    long elementSize = this.readVarint(extractorInput);
                    if (elementSize >= 0L && elementSize <= 2147483647L) {
                        if (elementSize != 0L) {
                            int sizeInt = (int) elementSize;
                            extractorInput.advancePeekPosition(sizeInt);
                            this.bytesRead += sizeInt;
                        }
                    } else {
                        return false;
                    }
                } else {
                    // The header is valid only if its children end exactly at the header's end;
                    // overshooting returns false.
                    return position == headerStart + headerSize;
                }
            }
        } else {
            return false;
        }
    }
}
