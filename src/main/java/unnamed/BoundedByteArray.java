/*
 * Presents a fixed-length window into a shared byte array, starting at offset, with index 0 of the
 * window mapping to bytes[offset]. The window is checked against the array once at construction,
 * so byteAt can bounds-check against length alone, while unsafeByteAt skips checks entirely.
 * Serialization writes toByteArray wrapped in a plain AbstractByteArray instead, and readObject
 * rejects direct deserialization.
 */
package unnamed;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;

// Bounded byte array
public final class BoundedByteArray extends AbstractByteArray {
    private static final long serialVersionUID = 1L;
    public final int offset;
    public final int length;

    public BoundedByteArray(int offset, int length, byte[] data) {
        super(data);
        ByteSequence.checkRange(offset, offset + length, data.length);
        this.offset = offset;
        this.length = length;
    }

    private void readObject(ObjectInputStream objectInputStream) throws IOException {
        throw new InvalidObjectException("BoundedByteStream instances are not to be serialized directly");
    }

    public Object writeReplace() {
        return new AbstractByteArray(toByteArray());
    }

    @Override
    public final byte byteAt(int i) {
        int len = this.length;
        // The OR is negative when either operand is, catching both i < 0 and i >= len in one test;
        // e.g. len 4, i 4 gives (4 - 5) | 4 = -1.
        if (((len - (i + 1)) | i) < 0) {
            if (i < 0) {
                throw new ArrayIndexOutOfBoundsException(BuilderUtils.appendNumber(i, "Index < 0: "));
            }
            throw new ArrayIndexOutOfBoundsException(BuilderUtils.appendNumbers(i, len, "Index > length: ", ", "));
        }
        return this.bytes[this.offset + i];
    }

    @Override
    public final void copyTo(int i, byte[] target) {
        // Here i is a byte count, not an index: it copies the window's first i bytes to the start
        // of target.
        System.arraycopy(this.bytes, this.offset, target, 0, i);
    }

    @Override
    public final byte unsafeByteAt(int i) {
        // The caller must keep i within 0 to length - 1, since only the backing array's own bounds
        // are enforced.
        return this.bytes[this.offset + i];
    }

    @Override
    public final int getOffset() {
        return this.offset;
    }

    @Override
    public final int size() {
        return this.length;
    }
}
