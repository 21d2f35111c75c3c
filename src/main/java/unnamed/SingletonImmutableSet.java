/*
 * Immutable one-element set over x52 that holds a non-null element d. Membership is equality with
 * d, the size is 1, and the hash and string forms come directly from d; element "a" prints as [a].
 */
package unnamed;

public final class SingletonImmutableSet extends x52 {
    public final transient Object d;

    public SingletonImmutableSet(Object d) {
        // A null element fails at once with a NullPointerException.
        if (d == null) throw null;
        this.d = d;
    }

    @Override
    public Object writeReplace() {
        return super.writeReplace();
    }

    @Override
    public final boolean contains(Object target) {
        return this.d.equals(target);
    }

    @Override
    public final o52 a() {
        return o52.z(this.d);
    }

    @Override
    public final int b(int offset, Object[] array) {
        // Copies d into the array at offset and returns the next free index, so the caller must
        // leave room for it.
        array[offset] = this.d;
        return offset + 1;
    }

    // Iterator over the single element
    @Override
    public final bu4 n_3() {
        mb2 iterator = new mb2(0);
        iterator.e = this.d;
        return iterator;
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final String toString() {
        return "[" + this.d.toString() + "]";
    }

    @Override
    public final boolean g() {
        return false;
    }

    @Override
    public final int hashCode() {
        // A set's hash is the sum of its elements' hashes, which for one element is d's own hash.
        return this.d.hashCode();
    }
}
