/*
 * Map entry handed out while iterating a map builder. setValue updates the entry's own value and,
 * when the key is still present, writes it through to the builder while keeping the iterator's
 * position and modification count in step.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class MapEntry extends KeyValueEntry {
    public final EntriesIterator parentIterator;
    public Object value;

    public MapEntry(final EntriesIterator parentIterator, final Object key, final Object value) {
        super(key, value);
        this.parentIterator = parentIterator;
        this.value = value;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Object setValue(final Object value) {
        final Object value2 = this.value;
        this.value = value;
        final BuilderPathIterator iterator = this.parentIterator.delegate;
        final MapBuilder builder = iterator.builder;
        final Object key = this.key;
        // A key no longer in the builder gets only the local update, and the old value is still
        // returned.
        if (!builder.containsKey(key)) {
            return value2;
        }
        final boolean hasNext = iterator.hasNext;
        final Object o;
        if (hasNext) {
            if (!iterator.hasNext) {
                throw new NoSuchElementException();
            }
            final NodeIterator nodeIterator = iterator.path[iterator.pathLastIndex];
            // The element at the iterator's current position is read before the put, so the path
            // can be rebuilt from the root to it, using hash 0 for a null element.
            o = nodeIterator.buffer[nodeIterator.index];
            builder.put(key, value);
            int hashCode;
            if (o != null) {
                hashCode = o.hashCode();
            }
            else {
                hashCode = 0;
            }
            // The write may restructure the map, so the iterator path is rebuilt
            iterator.resetPath(hashCode, builder.root, o, 0);
        }
        else {
            builder.put(key, value);
        }
        // Set after either put branch, so it reflects whatever modCount change the put made.
        iterator.expectedModCount = builder.modCount;
        return value2;
    }
}
