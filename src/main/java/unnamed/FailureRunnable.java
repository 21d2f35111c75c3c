/*
 * Delivers a stored exception to a failure listener when run; both branches of the mode switch
 * call onFailure the same way, so mode doesn't change the outcome.
 */
package unnamed;

public final class FailureRunnable implements Runnable {
    public final int mode;

    public final FailureListener listener;

    public final Exception exception;

    public FailureRunnable(FailureListener failureListener, Exception e, int i) {
        super();
        this.mode = i;
        this.listener = failureListener;
        this.exception = e;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: 
                this.listener.onFailure(this.exception);
                break;
            default: 
                this.listener.onFailure(this.exception);
        }
    }
}
