// TEMPORARY integration shim, not part of the app: the members the photos area calls of a class
// the main area writes (the dialog builder), so that its files compile first. Deleted when the real
// class comes in.
package unnamed;

public class DialogBuilder {
    public int iconRes;
    public int titleRes;
    public int messageRes;
    public int negativeRes;
    public int positiveRes;
    public ActionBase positiveListener;

    public AppDialog show() {
        return null;
    }
}
