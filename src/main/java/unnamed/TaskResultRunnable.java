/*
 * Delivers a TaskResult to a ResultCallback on whatever thread runs it: mode 0 reports
 * result.error through onFailure, and any other mode passes result.value to onSuccess.
 */
package unnamed;

public final class TaskResultRunnable implements Runnable {
	public final ResultCallback callback;
	public final TaskResult result;
	public final int mode;

	public TaskResultRunnable(ResultCallback callback, TaskResult result, int mode) {
		this.mode = mode;
		this.callback = callback;
		this.result = result;
	}

	@Override
	public final void run() {
		switch (this.mode) {
			case 0:
				Throwable throwable = this.result.error;
				this.callback.onFailure(throwable);
				break;
			default:
				String waterfallMediationId = this.result.value;
				this.callback.onSuccess(waterfallMediationId);
		}
	}
}
