/*
 * Turns a Cronet request's callback-driven reads into a blocking InputStream. fillBuffer hands a
 * reusable 32 KiB direct buffer to the request, runs the connection's message loop for up to the
 * read timeout, then flips the buffer so read and available drain what arrived. Once eof is set,
 * every call either rethrows the stored ioException or reports end of stream, and an ioException
 * present after a fill is rethrown even if data arrived.
 */
package unnamed;

import android.os.Trace;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class CronetInputStream extends InputStream {
    public final CronetConnection connection;
    public boolean eof;
    public ByteBuffer buffer;
    public IOException ioException;

    public CronetInputStream(CronetConnection connection) {
        this.connection = connection;
    }

    @Override
    public final int available() {
        if (eof) {
            IOException cause = ioException;
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            return 0;
        }

        return hasBufferedData() ? buffer.remaining() : 0;
    }

    @Override
    public final int read() {
        fillBuffer();
        // Masking maps the signed byte to 0 to 255, so -1 can only mean end of stream.
        return hasBufferedData() ? buffer.get() & 255 : -1;
    }

    @Override
    public final int read(byte[] data, int offset, int length) {
        if (offset < 0 || length < 0 || offset + length > data.length) {
            throw new IndexOutOfBoundsException();
        }

        if (length == 0) {
            return 0;
        }

        fillBuffer();
        if (hasBufferedData()) {
            // limit minus position is what remains, so a call may return fewer bytes than
            // requested and never triggers a second fill.
            int readSize = Math.min(buffer.limit() - buffer.position(), length);
            buffer.get(data, offset, readSize);
            return readSize;
        }

        return -1;
    }

    public final boolean hasBufferedData() {
        return buffer != null && buffer.hasRemaining();
    }

    public final void fillBuffer() {
        if (eof) {
            IOException cause = ioException;
            if (cause != null) {
                throw sneakyThrow(cause);
            }
            return;
        }

        if (hasBufferedData()) {
            return;
        }

        // Allocated on first fill and reused afterwards.
        if (buffer == null) {
            buffer = ByteBuffer.allocateDirect(32 * 1024);
        }
        // Clearing resets position and limit so the request writes from 0 up to full capacity.
        buffer.clear();
        TraceHelper.beginSection("CronetHttpURLConnection#getMoreData");
        try {
            connection.request.read(buffer);
            connection.messageLoop.loop(connection.getReadTimeout());
        } catch (Throwable e) {
            try {
                Trace.endSection();
            } catch (Throwable suppressed) {
                e.addSuppressed(suppressed);
            }
            throw sneakyThrow(e);
        }
        Trace.endSection();

        IOException cause = ioException;
        if (cause != null) {
            throw sneakyThrow(cause);
        }

        if (buffer != null) {
            // Flipping sets the limit to the bytes just written and rewinds to 0 for reading.
            buffer.flip();
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
