/*
 * Passes each byte-array input to sink.a along with a new ol1(9). The last argument is false when
 * mode is 0 and true for any other mode. Every call returns null.
 */
package unnamed;

public final class ByteConsumer implements es1 {
    public final int mode;
    public final dramerex.el3 sink;

    public ByteConsumer(dramerex.el3 sink, int mode) {
        this.mode = mode;
        this.sink = sink;
    }

    @Override // unnamed.es1
    public final Object apply(Object input) {
        switch (this.mode) {
            case 0:
                this.sink.a(new ol1(9), (byte[]) input, false);
                return null;
            default:
                this.sink.a(new ol1(9), (byte[]) input, true);
                return null;
        }
    }
}
