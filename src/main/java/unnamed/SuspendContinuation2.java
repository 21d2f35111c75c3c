/*
 * Continuation for a SuspendingOperation: on resume it stores the result, sets the sign bit of
 * label, and re-enters coroutine.perform with itself so the operation can continue from the state
 * it saved.
 */
package unnamed;

public final class SuspendContinuation2 extends ContinuationBase {
  public final SuspendingOperation coroutine;

  public Object data;
  public Object result;
  public SuspendingOperation owner;
  public int label;

  public SuspendContinuation2(SuspendingOperation coroutine, ContinuationBase completion) {
    super(completion);
    this.coroutine = coroutine;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    label |= Integer.MIN_VALUE;
    return coroutine.perform(this);
  }
}
