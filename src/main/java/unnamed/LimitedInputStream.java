/*
 * Wraps a stream and caps how many bytes reads and skips may take, with remaining as the counter
 * that every read, skip and available call shares. The file constructor sets mode 0, a fixed
 * budget that only goes down. The BufferedSourceStream constructor sets mode 1, where
 * Integer.MIN_VALUE means no cap, mark installs its read limit as the cap and reset lifts it. The
 * mode 1 paths share clampLength to cap a request and consume to charge what was taken.
 */
package unnamed;

import java.io.FileInputStream;
import java.io.FilterInputStream;
import java.io.IOException;

// Mode 0 limits reads to a fixed byte count; mode 1 limits reads to the current mark's read limit.
public final class LimitedInputStream extends FilterInputStream {
    /**
     * Bytes still allowed; in mode 1 Integer.MIN_VALUE stands for no limit, and clampLength,
     * consume and available check for it before treating the value as a count.
     */
    public int remaining;

    public final int mode;

    @Override
    public final int read(final byte[] array, final int n, final int n2) throws IOException {
        switch (this.mode) {
            default:
                // A cap of zero becomes -1, so end of stream is returned without touching the
                // wrapped stream; consume ignores a -1 result from super.read.
                final int clampLength = (int)this.clampLength(n2);
                int read;
                if (clampLength != -1) {
                    read = super.read(array, n, clampLength);
                    this.consume(read);
                }
                else {
                    read = -1;
                }
                return read;
            case 0:
                int read2;
                if (this.remaining <= 0) {
                    read2 = -1;
                }
                else {
                    // Asks for at most the remaining budget, so 100 requested with 30 left reads
                    // up to 30; a -1 result leaves the count unchanged.
                    read2 = super.read(array, n, Math.min(n2, this.remaining));
                    if (read2 >= 0) {
                        this.remaining -= read2;
                    }
                }
                return read2;
        }
    }

    /**
     * Caps a request to the limit: remaining 5 and b 10 give 5, remaining 5 and b 3 give 3, no
     * limit gives b, and remaining 0 gives -1 for end of stream.
     */
    public long clampLength(final long b) {
        final int remaining = this.remaining;
        long n;
        if (remaining == 0) {
            n = -1L;
        }
        else if (remaining != Integer.MIN_VALUE && b > remaining) {
            n = remaining;
        }
        else {
            n = b;
        }
        return n;
    }

    /**
     * Charges n bytes against the limit, except when there is no limit or n is the -1
     * end-of-stream value.
     */
    public void consume(final long n) {
        final int remaining = this.remaining;
        if (remaining != Integer.MIN_VALUE && n != -1L) {
            this.remaining = (int)(remaining - n);
        }
    }

    @Override
    public final int available() throws IOException {
        switch (this.mode) {
            default:
                final int remaining = this.remaining;
                int n;
                if (remaining == Integer.MIN_VALUE) {
                    n = super.available();
                }
                else {
                    n = Math.min(remaining, super.available());
                }
                return n;
            case 0:
                return Math.min(super.available(), this.remaining);
        }
    }

    @Override
    public final long skip(final long n) throws IOException {
        switch (this.mode) {
            default:
                final long clampLength = this.clampLength(n);
                long skip = 0L;
                if (clampLength != -1L) {
                    skip = super.skip(clampLength);
                    this.consume(skip);
                }
                return skip;
            case 0:
                // The budget caps the skip, and the long result is narrowed to int, which fits
                // because it is at most remaining.
                final int skipped = (int)super.skip(Math.min(n, this.remaining));
                if (skipped >= 0) {
                    this.remaining -= skipped;
                }
                return skipped;
        }
    }

    @Override
    public final int read() throws IOException {
        switch (this.mode) {
            default:
                int read;
                // Mode 1 charges one byte per call once the limit check passes.
                if (this.clampLength(1L) == -1L) {
                    read = -1;
                }
                else {
                    read = super.read();
                    this.consume(1L);
                }
                return read;
            case 0:
                int read2;
                if (this.remaining > 0) {
                    read2 = super.read();
                    if (read2 >= 0) {
                        --this.remaining;
                    }
                }
                else {
                    read2 = -1;
                }
                return read2;
        }
    }

    @Override
    public void mark(final int n) {
        switch (this.mode) {
            case 1:
                // The lock sets the wrapped mark and the new limit together, and reset below does
                // the same.
                synchronized (this) {
                    super.mark(n);
                    this.remaining = n;
                }
                return;
            default:
                super.mark(n);
                return;
        }
    }

    @Override
    public void reset() throws IOException {
        switch (this.mode) {
            case 1:
                synchronized (this) {
                    super.reset();
                    this.remaining = Integer.MIN_VALUE;
                }
                return;
            default:
                super.reset();
                return;
        }
    }

    public LimitedInputStream(final FileInputStream in, final int remaining) {
        super(in);
        this.mode = 0;
        this.remaining = remaining;
    }

    public LimitedInputStream(final BufferedSourceStream source) {
        super(source);
        this.mode = 1;
        this.remaining = Integer.MIN_VALUE;
    }
}
