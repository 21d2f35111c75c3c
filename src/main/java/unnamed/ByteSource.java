package unnamed;

import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;

/** Source of bytes that can be read into a buffer. */
public interface ByteSource {

    /**
     * Reads up to the specified number of bytes from the source.
     *
     * @param buffer   given input buffer
     * @param off      index in {@code buffer} where to start to put data
     * @param len      max number of bytes to store in {@code buffer}
     * @return number of bytes read
     */
    int read(byte[] buffer, int off, int len) throws InterruptedIOException, UnsupportedEncodingException, ReadException, TransferException, SourceException;
}
