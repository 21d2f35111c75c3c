/*
 * Continuation that saves a resumed result and re-enters its owner's resume with itself.
 */
package unnamed;

public final class SuspendResumeContinuation extends ContinuationBase2 {
    public Object savedLocalA;
    public Object result;
    public final StateOwner owner;
    public Object savedLocalB;
    public int label;
    public StateOwner ownerCopy;

    public SuspendResumeContinuation(StateOwner scope, ContinuationBase2 c) {
        super(c);
        this.owner = scope;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the sign bit while keeping the step number, so label 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return this.owner.resume(null, null, this);
    }
}
