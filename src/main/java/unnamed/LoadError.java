/*
 * Unchecked Error that carries a message and, optionally, a cause.
 */
package unnamed;

public final class LoadError extends Error {
    public LoadError(String msg) {
        super(msg);
    }

    public LoadError(String msg, Throwable t) {
        super(msg, t);
    }
}
