// TEMPORARY integration shim, not part of the app: the members the mirror area calls of a class
// another area owns, so that its files compile first. Deleted when the real class comes in.
package unnamed;

import com.calnerix.beautymirror.activity.MainActivity;

public final class MirrorTask implements Runnable {
    public MirrorTask(MainActivity activity, int taskType) {
    }

    @Override
    public final void run() {
    }
}
