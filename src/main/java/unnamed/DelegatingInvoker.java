/*
 * Defers a call on a stored target: mode 0 invokes d70.d, every other mode invokes d70.c, and each
 * returns that call's result.
 */
package unnamed;

public final class DelegatingInvoker implements Invoker {
    public final int mode;

    public final com.inmobi.media.d70 target;

    public DelegatingInvoker(int n, com.inmobi.media.d70 target) {
        this.mode = n;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                return com.inmobi.media.d70.d(this.target);
            }
        }
        return com.inmobi.media.d70.c(this.target);
    }
}
