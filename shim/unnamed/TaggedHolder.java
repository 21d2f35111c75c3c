// TEMPORARY integration shim, not part of the app: the members the mirror area calls of a class
// another area owns, so that its files compile first. Deleted when the real class comes in.
package unnamed;

public class TaggedHolder implements ProgressTouchListener {
    public Object payload;

    public TaggedHolder(int tag, Object payload) {
        this.payload = payload;
    }
}
