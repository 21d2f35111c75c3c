package unnamed;

/**
 * Where the consent flow stands. claimed: the start-up request was taken by a screen;
 * requestPending: that request is running; activeRequest: the form whose result is awaited;
 * loading: a form asked for from Settings is loading.
 */
public final class ConsentState {
    public boolean claimed;
    public boolean requestPending;
    public ConsentRequest activeRequest;
    public boolean loading;

    public synchronized boolean isBusy() {
        return requestPending || loading || activeRequest != null;
    }
}
