/*
 * Iterates over the children of one group in the slot table rb4, fixed to the modification count
 * the table had when the iterable was created. iterator() fails fast if the table has changed
 * since then. The returned qw1 covers the slots from just after the group up to the group index
 * plus its size.
 */
package unnamed;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Iterator;

public final class GroupIterable implements Iterable, ee2 {
    public final rb4 slots;
    public final int groupIndex;
    public final int expectedModCount;

    public GroupIterable(rb4 slots, int groupIndex, int expectedModCount) {
        this.slots = slots;
        this.groupIndex = groupIndex;
        this.expectedModCount = expectedModCount;
    }

    @Override
    public final Iterator iterator() {
        rb4 table = this.slots;
        if (table.g != this.expectedModCount) {
            throw new ConcurrentModificationException();
        }
        HashMap virtualStructure = table.i;
        qd anchor = null;
        int group = this.groupIndex;
        if (virtualStructure != null) {
            // While a writer is active, flagged by f, looking up an anchor is refused with an
            // error.
            if (table.f) {
                jf1.g("use active SlotWriter to crate an anchor for location instead");
                throw null;
            }
            if (group >= 0) {
                int size = table.b;
                if (group < size) {
                    ArrayList anchors = table.h;
                    int location = wg4.z(anchors, group, size);
                    if (location >= 0) {
                        anchor = (qd) anchors.get(location);
                    }
                }
            }
            if (anchor != null) {
                rw1 groupInfo = (rw1) virtualStructure.get(anchor);
            }
        }
        // Each group takes five ints; slot 3 holds the group's size
        return new qw1(table, group + 1, table.a[group * 5 + 3] + group);
    }
}
