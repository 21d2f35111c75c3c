package unnamed;

/**
 * One Runnable for many posted actions. Kind picks the branch, and target and argument are cast to
 * the types that branch expects. Any kind not listed falls to the default branch.
 */
public final class SwitchRunnable implements Runnable {
    public final Object argument;
    public final Object target;
    public final int kind;

    public SwitchRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    public SwitchRunnable(Object target, Object argument, boolean flag, int kind) {
        this(target, kind, argument);
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
        }
    }
}
