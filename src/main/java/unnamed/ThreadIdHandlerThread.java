/*
 * A HandlerThread whose toString appends its thread ID in brackets, telling same-named threads
 * apart.
 */
package unnamed;

import android.os.HandlerThread;

public final class ThreadIdHandlerThread extends HandlerThread {
    @Override // java.lang.Thread
    public final String toString() {
        return super.toString() + "[" + getThreadId() + "]";
    }

    public ThreadIdHandlerThread(String str) {
        super(str);
    }
}
