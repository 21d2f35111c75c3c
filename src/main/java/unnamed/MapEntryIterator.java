/*
 * Walks the entries of one of three array-backed maps, chosen by kind (0, 1 or 2) from the
 * constructor used, and lets the caller remove the entry last returned. Each walk first reads
 * entries[0] through entries[entryCount - 1] by index. It then moves to an iterator over the map's
 * overflowEntries entry set, which is created on first need and cached in delegate. index holds
 * the position of the last entry returned, starts at -1, and keeps rising past entryCount while
 * overflow entries are read; that is how remove tells an array entry from an overflow one.
 */
package unnamed;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

public final class MapEntryIterator implements Iterator {
    public final AbstractMap map;
    public int index;
    public boolean canRemove;
    public Iterator delegate;
    /**
     * Any kind other than 0 or 1 is treated as InlineArrayMap; the constructors only ever set 0, 1
     * or 2.
     */
    public final int kind;

    public MapEntryIterator(SmallArrayMap map) {
        this.kind = 0;
        Objects.requireNonNull(map);
        this.map = map;
        this.index = -1;
    }

    public MapEntryIterator(CompactArrayMap map) {
        this.kind = 1;
        Objects.requireNonNull(map);
        this.map = map;
        this.index = -1;
    }

    public MapEntryIterator(InlineArrayMap map) {
        this.kind = 2;
        Objects.requireNonNull(map);
        this.map = map;
        this.index = -1;
    }

    // Lazily created iterator over the entries kept outside the array
    public final Iterator getEntryIterator() {
        switch (this.kind) {
            case 0:
                // The delegate is built once and reused, so later hasNext and next calls continue
                // the same overflow walk instead of restarting it.
                if (this.delegate == null) {
                    this.delegate = ((SmallArrayMap) this.map).overflowEntries.entrySet().iterator();
                }
                return this.delegate;
            case 1:
                if (this.delegate == null) {
                    this.delegate = ((CompactArrayMap) this.map).overflowEntries.entrySet().iterator();
                }
                return this.delegate;
            default:
                if (this.delegate == null) {
                    this.delegate = ((InlineArrayMap) this.map).overflowEntries.entrySet().iterator();
                }
                return this.delegate;
        }
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0: {
                int current = this.index;
                SmallArrayMap smallMap = (SmallArrayMap) this.map;
                // The emptiness check comes first, so an empty overflow map never causes the
                // delegate to be created. With entryCount 3 and index 2, the array is done and the
                // answer rests on the overflow iterator.
                return current + 1 < smallMap.entryCount || !smallMap.overflowEntries.isEmpty() && getEntryIterator().hasNext();
            }
            case 1: {
                int current = this.index;
                CompactArrayMap compactMap = (CompactArrayMap) this.map;
                return current + 1 < compactMap.entryCount || !compactMap.overflowEntries.isEmpty() && getEntryIterator().hasNext();
            }
            default: {
                int current = this.index;
                InlineArrayMap inlineMap = (InlineArrayMap) this.map;
                return current + 1 < inlineMap.entryCount || !inlineMap.overflowEntries.isEmpty() && getEntryIterator().hasNext();
            }
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0: {
                this.canRemove = true;
                int next = this.index + 1;
                this.index = next;
                SmallArrayMap smallMap = (SmallArrayMap) this.map;
                // Once next passes entryCount, the call goes to the overflow iterator, which
                // throws NoSuchElementException when exhausted, as the Iterator contract requires.
                return next < smallMap.entryCount ? (SmallArrayMapEntry) smallMap.entries[next] : (Map.Entry) getEntryIterator().next();
            }
            case 1: {
                this.canRemove = true;
                int next = this.index + 1;
                this.index = next;
                CompactArrayMap compactMap = (CompactArrayMap) this.map;
                return next < compactMap.entryCount ? (CompactArrayMapEntry) compactMap.entries[next] : (Map.Entry) getEntryIterator().next();
            }
            default: {
                this.canRemove = true;
                int next = this.index + 1;
                this.index = next;
                InlineArrayMap inlineMap = (InlineArrayMap) this.map;
                return next < inlineMap.entryCount ? (InlineArrayMapEntry) inlineMap.entries[next] : (Map.Entry) getEntryIterator().next();
            }
        }
    }


    @Override
    public final void remove() {
        switch (this.kind) {
            case 0: {
                // next sets canRemove and remove clears it, so calling remove twice in a row, or
                // before any next, throws.
                if (!this.canRemove) {
                    throw new IllegalStateException("remove() was called before next()");
                }
                this.canRemove = false;
                SmallArrayMap smallMap = (SmallArrayMap) this.map;
                smallMap.checkMutable();
                int current = this.index;
                // Stepping index back by one makes the following next read slot current again.
                // With index 2, remove sets index to 1 and drops entry 2, and the next call to
                // next returns whatever then sits at slot 2.
                if (current < smallMap.entryCount) {
                    this.index = current - 1;
                    smallMap.removeArrayEntryAt(current);
                } else {
                    this.getEntryIterator().remove();
                }
                return;
            }
            case 1: {
                if (!this.canRemove) {
                    throw new IllegalStateException("remove() was called before next()");
                }
                this.canRemove = false;
                CompactArrayMap compactMap = (CompactArrayMap) this.map;
                compactMap.checkMutable();
                int current = this.index;
                if (current < compactMap.entryCount) {
                    this.index = current - 1;
                    compactMap.removeArrayEntryAt(current);
                } else {
                    this.getEntryIterator().remove();
                }
                return;
            }
            default: {
                if (!this.canRemove) {
                    throw new IllegalStateException("remove() was called before next()");
                }
                this.canRemove = false;
                InlineArrayMap inlineMap = (InlineArrayMap) this.map;
                inlineMap.checkMutable();
                int current = this.index;
                if (current < inlineMap.entryCount) {
                    this.index = current - 1;
                    inlineMap.removeArrayEntryAt(current);
                } else {
                    this.getEntryIterator().remove();
                }
                return;
            }
        }
    }

}
