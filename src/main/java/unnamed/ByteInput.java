/*
 * Source of bytes that fills buffers, reads ints and shorts, and skips ahead.
 */
package unnamed;

import java.io.IOException;

public interface ByteInput {
    int readBytes(int bufferSize, byte[] buffer) throws IOException;
    int readInt() throws IOException;
    short readShort() throws IOException;
    long skip(long numBytes) throws IOException;
}
