/*
 * Empty multimap built from SourceMultimap.EMPTY_SOURCE with size 0. Both map views return the
 * inherited map field, and deserialization is routed back to the shared EMPTY instance.
 */
package unnamed;

import java.util.Map;

public final class EmptyMultimap extends ImmutableMapBase {
    public static final EmptyMultimap EMPTY = new EmptyMultimap(SourceMultimap.EMPTY_SOURCE, 0);
    private static final long serialVersionUID = 0;

    public EmptyMultimap(SourceMultimap sourceMultimap, int i) {
        super(sourceMultimap, i);
    }

    @Override // unnamed.ImmutableMapBase
    public final MapEntrySet entrySet() {
        return map;
    }

    @Override // unnamed.ImmutableMapBase
    public final Map asMap() {
        return map;
    }

    /**
     * Serialization calls this on each decoded copy, so every deserialized instance is swapped for
     * EMPTY.
     */
    private Object readResolve() {
        return EMPTY;
    }
}
