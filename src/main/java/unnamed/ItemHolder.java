/*
 * Subclass of bd2 adding one public, mutable items list.
 */
package unnamed;

import java.util.List;

public final class ItemHolder extends bd2 {
    public List items;
}
