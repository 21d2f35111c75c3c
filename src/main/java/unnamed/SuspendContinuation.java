/*
 * Continuation for SuspendingWorker.process. invokeSuspend stores the resumed value in result,
 * sets the top bit of label while keeping its low bits, and re-enters process with this same
 * object.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationBase2 {
    public final SuspendingWorker owner;
    public Object result;
    public SuspendingWorker pending;
    public int label;

    public SuspendContinuation(SuspendingWorker worker, ContinuationBase2 completion) {
        super(completion);
        this.owner = worker;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        this.label |= Integer.MIN_VALUE;
        return this.owner.process(this);
    }
}
