/*
 * Runnable that, only while it is still its owner's value, takes the future's result, swaps it
 * into the owner by compare-and-set, and completes the owner only if that swap succeeds.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class FutureTask implements Runnable {
    public final ListenableFuture future;
    public final TaskOwner owner;

    public FutureTask(TaskOwner owner, ListenableFuture future) {
        this.owner = owner;
        this.future = future;
    }

    @Override
    public final void run() {
        if (this.owner.value == this) {
            Object result = FutureHelper.getFutureValue(this.future);
            if (FutureHelper.atomicHelper.casValue(this.owner, this, result)) {
                FutureHelper.complete(this.owner);
            }
        }
    }
}
