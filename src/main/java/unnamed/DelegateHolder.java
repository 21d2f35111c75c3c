/*
 * Wraps one a42 reference in an immutable holder.
 */
package unnamed;

public final class DelegateHolder {
    public final dramerex.a42 delegate;

    public DelegateHolder(dramerex.a42 delegate) {
        this.delegate = delegate;
    }
}
