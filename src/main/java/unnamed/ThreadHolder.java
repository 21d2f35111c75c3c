/*
 * Holds a fixed Thread and returns it from the a0 override.
 */
package unnamed;

public final class ThreadHolder extends pe1 {
    public final Thread thread;

    public ThreadHolder(Thread thread) {
        this.thread = thread;
    }

    @Override
    public final Thread a0() {
        return this.thread;
    }
}
