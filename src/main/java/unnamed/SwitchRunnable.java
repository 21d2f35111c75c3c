package unnamed;

import com.calnerix.beautymirror.activity.MainActivity;

/**
 * One Runnable for many posted actions. Kind picks the branch, and target and argument are cast to
 * the types that branch expects. Any kind not listed falls to the default branch.
 */
public final class SwitchRunnable implements Runnable {
    public final Object argument;
    public final Object target;
    public final int kind;
    public boolean flag;

    public SwitchRunnable(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    public SwitchRunnable(Object target, Object argument, boolean flag, int kind) {
        this(target, kind, argument);
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 3: {
                // A photo save has ended (on the UI thread): the save state and its result go to
                // the main screen's view model.
                MainActivity activity = (MainActivity) this.target;
                activity.getMirrorViewModel().saving.setValue(false);
                activity.getMirrorViewModel().saveResult.setValue(flag);
                return;
            }
        }
    }
}
