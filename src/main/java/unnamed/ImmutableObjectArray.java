/*
 * Read-only list view over an object array, with a shared empty instance.
 */
package unnamed;

public final class ImmutableObjectArray extends ImmutableCollectionBase {
    public static final ImmutableObjectArray EMPTY = new ImmutableObjectArray(new Object[0]);
    public final Object[] elements;

    public ImmutableObjectArray(Object[] object) {
        super(object.length, 0);
        // The array is held by reference and not copied, and get throws
        // ArrayIndexOutOfBoundsException for an index outside its bounds.
        this.elements = object;
    }

    @Override
    public final Object get(int i) {
        return this.elements[i];
    }
}
