/*
 * Continuation that holds the deferred job it waits on and, when asked for a cancellation cause,
 * reports that job's own failure before anything else. The base constructor receives 1 and the
 * outer continuation.
 */
package unnamed;

public final class AwaitContinuation extends ContinuationBase {
    public final DeferredState job;

    public AwaitContinuation(Continuation2 continuation2, DeferredState deferredState) {
        super(1, continuation2);
        this.job = deferredState;
    }

    @Override // unnamed.ContinuationBase
    public final Throwable getContinuationCancellationCause(DeferredState deferredState) {
        DeferredState job = this.job;
        Object obj = DeferredState.states.get(job);
        if (obj instanceof FailureState) {
            FailureState failureState = (FailureState) obj;
            Throwable cause = failureState.getCause();
            if (cause != null) {
                return cause;
            }
        }
        if (obj instanceof ExceptionHolder) {
            return ((ExceptionHolder) obj).exception;
        }
        return deferredState.getResultException();
    }

    @Override // unnamed.ContinuationBase
    public final String nameString() {
        return "AwaitContinuation";
    }
}
