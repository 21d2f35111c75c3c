// TEMPORARY integration shim, not part of the app: the members the photos area calls of a class
// the main area writes (the dialog builder's button listener), so that its files compile first.
// Deleted when the real class comes in.
package unnamed;

public abstract class ActionBase {
    public void onChoice(DialogHost dialogHost, BaseViewHolder2 holder, int which) {
    }
}
