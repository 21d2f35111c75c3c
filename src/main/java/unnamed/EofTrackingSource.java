/*
 * Reads from the wrapped source until it returns -1 for end of stream, then remembers that, so
 * later reads return -1 without reading again. a() runs when the end is first reached, or on close
 * if the end was never reached.
 */
package unnamed;

public final class EofTrackingSource extends d02 {
    public boolean exhausted;

    @Override
    public final long B(k10 sink, long byteCount) {
        gx4.l(sink, "sink");
        if (!(!this.b)) {
            throw new IllegalStateException("closed".toString());
        }
        if (this.exhausted) {
            return -1L;
        }
        long read = super.B(sink, byteCount);
        if (read == -1) {
            this.exhausted = true;
            a();
            return -1L;
        }
        return read;
    }

    @Override
    public final void close() {
        if (!this.b) {
            if (!this.exhausted) {
                a();
            }
            this.b = true;
            return;
        }
        return;
    }

    public EofTrackingSource(zs source) {
        super(source);
    }
}
