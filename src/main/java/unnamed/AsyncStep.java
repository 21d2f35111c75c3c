/*
 * Unit of work with an optional no-op start hook and a required execute.
 */
package unnamed;

public abstract class AsyncStep {
    public void onStart() {
    }

    public abstract void execute();
}
