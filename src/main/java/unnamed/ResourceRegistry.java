/*
 * Holds ManagedResource entries keyed in a LinkedHashMap and releases them all in insertion order,
 * then empties the map.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashMap;

public final class ResourceRegistry {
    public final LinkedHashMap entries = new LinkedHashMap();

    public final void releaseAll() {
        for (ManagedResource resource : (Collection<ManagedResource>) this.entries.values()) {
            resource.release();
        }
        this.entries.clear();
    }
}
