/*
 * Holds resume state for a suspended emit on an EmitTarget. invokeSuspend stores the resumed
 * value, sets the top bit of state, and calls emit again with itself.
 */
package unnamed;

public final class EmitContinuation extends ContinuationBase2 {

    public Object result;

    public int state;

    public EmitTarget collector;

    public final EmitTarget flow;

    public EmitContinuation(EmitTarget owner, Continuation2 completion) {
        super(completion);
        this.flow = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        int i = state;
        state = i | Integer.MIN_VALUE;
        return flow.emit(null, this);
    }
}
