/*
 * Reads characters from a BufferedSource. The first read creates an InputStreamReader over the
 * source's stream, using the charset that CharsetUtil.detectCharset returns for the source and
 * default charset, and every later read goes through that cached reader. Closing marks the reader
 * closed and closes the delegate if it exists, or otherwise the source itself.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

/**
 * A Reader over a buffered source; the decoding reader is created lazily on the first read.
 */
public final class SourceReader extends Reader {
    public final BufferedSource source;
    public final Charset charset;
    public boolean closed;
    public InputStreamReader delegate;

    public SourceReader(BufferedSource source, Charset charset) {
        super();
        this.source = source;
        this.charset = charset;
    }

    @Override
    public void close() throws IOException {
        closed = true;
        Reader delegate = this.delegate;
        if (delegate == null) {
            source.close();
        } else {
            delegate.close();
        }
    }

    @Override
    public int read(char[] cbuf, int off, int len) throws IOException {
        // Reads after close throw, even when no delegate was ever created.
        if (closed) throw new IOException("Stream closed");
        InputStreamReader delegate = this.delegate;
        if (this.delegate == null) {
            // Charset detection runs only on the first read, because the reader is cached below.
            InputStreamReader reader = new InputStreamReader(source.inputStream(), CharsetUtil.detectCharset(source, charset));
            this.delegate = reader;
            delegate = reader;
        }
        return delegate.read(cbuf, off, len);
    }
}
