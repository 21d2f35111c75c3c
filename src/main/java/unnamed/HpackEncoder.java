/*
 * Encodes header lists into output as HPACK. Each header becomes an index into the static table or
 * into the encoder's own dynamic table, or else a literal name and value whose strings are
 * Huffman-coded when that is shorter. writeHeaders drives the work: it looks headers up, writes
 * prefixed integers through writeInteger and strings through writeString, and adds literals with
 * insertEntry. insertEntry evicts the oldest entries through evictEntries to stay within
 * maxTableSize. The dynamic table persists between calls, so each writeHeaders call depends on
 * what earlier calls inserted.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

public final class HpackEncoder {
    public final OutputBuffer output;
    public int smallestTableSize;
    public int maxTableSize;
    /**
     * When set, writeHeaders first emits a table size update and then clears this flag.
     */
    public boolean tableSizeChanged;
    /**
     * Slot for the next inserted entry. Entries fill dynamicTable from the end downward, so live
     * entries sit at nextEntryIndex+1 through length-1, newest first.
     */
    public int nextEntryIndex;
    public int dynamicTableCount;
    public HeaderEntry[] dynamicTable;
    /**
     * Sum of the size fields of the live entries; insertEntry keeps it at or below maxTableSize.
     */
    public int dynamicTableSize;

    public HpackEncoder(OutputBuffer output) {
        this.output = output;
        this.smallestTableSize = Integer.MAX_VALUE;
        this.maxTableSize = 4096;
        this.dynamicTable = new HeaderEntry[8];
        // length-1 marks the table as empty, because no slot above nextEntryIndex holds an entry.
        this.nextEntryIndex = 7;
    }

    /**
     * Drops entries oldest-first, starting at the array end, until at least bytesToFree has been
     * released or the table is empty, then slides the survivors back to the array end. Example:
     * with length 8, nextEntryIndex 4 and entries at slots 5 to 7, evicting only slot 7 copies
     * slots 5 and 6 to slots 6 and 7, nulls slot 5 and moves nextEntryIndex to 5.
     */
    public final void evictEntries(int bytesToFree) {
        if (bytesToFree <= 0) {
            return;
        }
        int removedCount = 0;
        int index = this.dynamicTable.length - 1;
        int remaining = bytesToFree;
        while (index >= this.nextEntryIndex && remaining > 0) {
            HeaderEntry entry = this.dynamicTable[index];
            Intrinsics.checkNotNull(entry);
            remaining -= entry.size;
            int newSize = this.dynamicTableSize;
            HeaderEntry oldEntry = this.dynamicTable[index];
            Intrinsics.checkNotNull(oldEntry);
            this.dynamicTableSize = newSize - oldEntry.size;
            this.dynamicTableCount--;
            removedCount++;
            index--;
        }
        HeaderEntry[] table = this.dynamicTable;
        int startIndex = this.nextEntryIndex + 1;
        // Shifts the dynamicTableCount surviving entries right by removedCount so they end at
        // length-1 again; System.arraycopy handles the overlapping ranges.
        System.arraycopy(table, startIndex, table, startIndex + removedCount, this.dynamicTableCount);
        HeaderEntry[] table2 = this.dynamicTable;
        int startIndex2 = this.nextEntryIndex + 1;
        Arrays.fill(table2, startIndex2, startIndex2 + removedCount, (Object) null);
        this.nextEntryIndex += removedCount;
    }

    /**
     * Adds entry as the newest dynamic entry, evicting first to make room. An entry bigger than
     * maxTableSize empties the whole table and is not stored.
     */
    public final void insertEntry(HeaderEntry entry) {
        int entrySize = entry.size;
        int maxSize = this.maxTableSize;
        if (entrySize > maxSize) {
            HeaderEntry[] table = this.dynamicTable;
            ArrayUtils.clear(table, 0, table.length);
            this.nextEntryIndex = this.dynamicTable.length - 1;
            this.dynamicTableCount = 0;
            this.dynamicTableSize = 0;
            return;
        }
        // Bytes by which the table would exceed its limit; zero or a negative value makes
        // evictEntries return at once.
        int bytesToFree = (this.dynamicTableSize + entrySize) - maxSize;
        evictEntries(bytesToFree);
        int newCount = this.dynamicTableCount + 1;
        HeaderEntry[] currentTable = this.dynamicTable;
        // When the table is full, it is doubled and the old entries are copied into the upper half
        // so they still end at the array end. nextEntryIndex then points just below them, at the
        // old length-1.
        if (newCount > currentTable.length) {
            HeaderEntry[] newTable = new HeaderEntry[currentTable.length * 2];
            System.arraycopy(currentTable, 0, newTable, currentTable.length, currentTable.length);
            this.nextEntryIndex = this.dynamicTable.length - 1;
            this.dynamicTable = newTable;
        }
        int indexToPlace = this.nextEntryIndex;
        this.nextEntryIndex = indexToPlace - 1;
        this.dynamicTable[indexToPlace] = entry;
        this.dynamicTableCount++;
        this.dynamicTableSize += entrySize;
    }

    /**
     * Writes value with an N-bit prefix, where prefixMask is 2^N-1 and prefix holds the flag bits
     * above it. Values below the mask fit in one byte. Larger values write the full mask, then
     * value minus mask seven bits at a time, low bits first, with 128 set on every byte but the
     * last. Example: 1337 with mask 31 and prefix 0 writes 31, then 154 (26|128), then 10.
     */
    public final void writeInteger(int value, int prefixMask, int prefix) {
        OutputBuffer buffer = this.output;
        if (value < prefixMask) {
            buffer.writeByte(prefix | value);
            return;
        }
        buffer.writeByte(prefixMask | prefix);
        int remainder = value - prefixMask;
        while (remainder >= 128) {
            buffer.writeByte((remainder & 127) | 128);
            remainder >>>= 7;
        }
        buffer.writeByte(remainder);
    }

    /**
     * Writes data as a string literal, Huffman-coded only when that is strictly shorter than the
     * raw bytes.
     */
    public final void writeString(ByteString data) {
        Intrinsics.checkNotNullParameter(data, "data");
        int[] huffmanCodes = HuffmanCodes.codes;
        byte[] huffmanLengths = HuffmanCodes.lengths;
        long bitLength = 0;
        int byteSize = data.size();
        for (int i = 0; i < byteSize; i++) {
            byte byteValue = data.getByte(i);
            byte[] charsetLengths = CharsetUtil.bytes;
            int byteIndex = byteValue & 0xFF;
            bitLength += huffmanLengths[byteIndex];
        }
        // Rounds the bit total up to whole bytes: 13 bits need 2 bytes, and 16 bits also need 2.
        int finalByteSize = (int) (bitLength + 7 >> 3);
        OutputBuffer buffer = this.output;
        int originalSize = data.size();
        // Raw form, also used on a tie: the length with a 7-bit prefix and the top bit clear, then
        // the bytes unchanged.
        if (finalByteSize >= originalSize) {
            writeInteger(data.size(), 127, 0);
            buffer.write(data);
            return;
        }
        OutputBuffer huffmanBuffer = new OutputBuffer();
        int[] outputCodes = HuffmanCodes.codes;
        int dataSize = data.size();
        long bitBuffer = 0;
        int bitCount = 0;
        for (int i = 0; i < dataSize; i++) {
            byte byteValue = data.getByte(i);
            byte[] charsetLengths = CharsetUtil.bytes;
            int byteIndex = byteValue & 0xFF;
            int pattern = outputCodes[byteIndex];
            int length = huffmanLengths[byteIndex];
            // Appends each code to the low end of bitBuffer and writes out each complete byte,
            // taken from just above the bitCount bits still pending.
            bitBuffer = (bitBuffer << length) | pattern;
            bitCount += length;
            while (bitCount >= 8) {
                bitCount -= 8;
                huffmanBuffer.writeByte((int) (bitBuffer >> bitCount));
            }
        }
        // Pads the last partial byte with one bits. With 5 bits left, those bits move to the top
        // and 255>>>5 = 7 sets the low 3 bits.
        if (bitCount > 0) {
            long paddingBits = bitBuffer << (8 - bitCount);
            long paddingMask = 255L >>> bitCount;
            huffmanBuffer.writeByte((int) (paddingBits | paddingMask));
        }
        ByteString finalString = huffmanBuffer.readByteString(huffmanBuffer.bytes);
        // Huffman form: the length with the top bit set, then the encoded bytes.
        writeInteger(finalString.size(), 127, 128);
        buffer.write(finalString);
    }

    /**
     * Writes each header in list order in the shortest form found: a full static or dynamic match,
     * a name-only match, or a new literal.
     */
    public final void writeHeaders(ArrayList headers) {
        if (this.tableSizeChanged) {
            int smallestSize = this.smallestTableSize;
            int maxSize = this.maxTableSize;
            // A smallestTableSize below maxTableSize is emitted before maxTableSize itself, so two
            // updates go out.
            if (smallestSize < maxSize) {
                writeInteger(smallestSize, 31, 32);
            }
            this.tableSizeChanged = false;
            this.smallestTableSize = Integer.MAX_VALUE;
            writeInteger(maxSize, 31, 32);
        }
        int headerCount = headers.size();
        for (int i = 0; i < headerCount; i++) {
            HeaderEntry header = (HeaderEntry) headers.get(i);
            // Names are matched and written in lowercase.
            ByteString name = header.name.toAsciiLowercase();
            ByteString value = header.value;
            Integer staticIndex = (Integer) StaticTable.nameToFirstIndex.get(name);
            int headerIndex = -1;
            int headerNameIndex = -1;
            if (staticIndex != null) {
                // nameToFirstIndex gives a 0-based array slot, while the encoded index is 1-based,
                // hence the +1.
                int baseIndex = staticIndex.intValue() + 1;
                headerNameIndex = baseIndex;
                // Static values are compared only for indexes 2 through 7, checking this entry and
                // the next one. Any other static hit yields only a name index.
                if (2 <= baseIndex && baseIndex < 8) {
                    HeaderEntry[] staticTable = StaticTable.headers;
                    HeaderEntry entry = staticTable[staticIndex.intValue()];
                    if (Intrinsics.areEqual(entry.value, value)) {
                        headerIndex = headerNameIndex;
                    } else {
                        HeaderEntry entry2 = staticTable[headerNameIndex];
                        if (Intrinsics.areEqual(entry2.value, value)) {
                            headerIndex = staticIndex.intValue() + 2;
                        }
                    }
                }
            }
            if (headerIndex == -1) {
                int dynamicStart = this.nextEntryIndex + 1;
                int dynamicEnd = this.dynamicTable.length;
                int dynamicCursor = dynamicStart;
                while (dynamicCursor < dynamicEnd) {
                    HeaderEntry dynamicEntry = this.dynamicTable[dynamicCursor];
                    Intrinsics.checkNotNull(dynamicEntry);
                    if (Intrinsics.areEqual(dynamicEntry.name, name)) {
                        HeaderEntry dynamicEntry2 = this.dynamicTable[dynamicCursor];
                        Intrinsics.checkNotNull(dynamicEntry2);
                        if (Intrinsics.areEqual(dynamicEntry2.value, value)) {
                            // Dynamic indexes follow the static table: slot nextEntryIndex+1, the
                            // newest entry, becomes headers.length+1, and older slots count up
                            // from there.
                            headerIndex = (dynamicCursor - this.nextEntryIndex) + StaticTable.headers.length;
                            break;
                        } else if (headerNameIndex == -1) {
                            // The first name-only dynamic match is kept only if no static name
                            // match was found.
                            headerNameIndex = (dynamicCursor - this.nextEntryIndex) + StaticTable.headers.length;
                        }
                    }
                    dynamicCursor++;
                }
            }
            // On a full match, only the index is written, with a 7-bit prefix and the top bit set.
            if (headerIndex != -1) {
                writeInteger(headerIndex, 127, 128);
            } else if (headerNameIndex == -1) {
                this.output.writeByte(64);
                writeString(name);
                writeString(value);
                insertEntry(header);
            } else {
                ByteString responseStatus = HeaderEntry.pseudoPrefix;
                Intrinsics.checkNotNullParameter(responseStatus, "prefix");
                // Names that pass the pseudoPrefix check, except targetAuthority, are written by
                // name index with a 4-bit prefix and are not added to the table.
                if (name.startsWith(responseStatus, responseStatus.size()) && !Intrinsics.areEqual(HeaderEntry.targetAuthority, name)) {
                    writeInteger(headerNameIndex, 15, 0);
                    writeString(value);
                } else {
                    // Other name-only matches use a 6-bit prefix with flag 64 and a literal value,
                    // and the header is added to the table.
                    writeInteger(headerNameIndex, 63, 64);
                    writeString(value);
                    insertEntry(header);
                }
            }
        }
    }
}
