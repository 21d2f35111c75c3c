/*
 * Growable object list backed by an array plus a live size count, where slots past size are spare
 * capacity. Mutators call ensureMutable first, check indices against size, grow the array through
 * BuilderUtils.newCapacity when it is full, and bump modCount. equals and hashCode follow the
 * element-by-element List rules, and i returns a mutable copy with a requested capacity.
 */
package unnamed;

import com.google.android.gms.internal.play_billing.zzgu;

import java.util.Arrays;
import java.util.List;
import java.util.RandomAccess;

/**
 * Array-backed list that can be frozen against modification.
 */
public final class ObjectArrayList extends MutabilityAwareList implements RandomAccess {
    public static final Object[] EMPTY_ARRAY = new Object[0];
    /**
     * Shared empty instance, created with the mutability flag off.
     */
    public static final ObjectArrayList EMPTY_LIST = new ObjectArrayList(ObjectArrayList.EMPTY_ARRAY, 0, false);
    /**
     * Only elements[0..size) are live; the array length is the capacity and can exceed size.
     */
    public Object[] elements;
    public int size;

    public ObjectArrayList(Object[] elements, int size, boolean isMutable) {
        super(isMutable);
        this.elements = elements;
        this.size = size;
    }

    @Override
    public final void add(int index, Object element) {
        int currentSize;

        ensureMutable();
        // Valid insert positions are 0..size inclusive, so index == size appends; any other index
        // reaches the throw below.
        if (index >= 0) {
            currentSize = this.size;
            if (index <= currentSize) {
                int nextIndex = index + 1;
                Object[] elementsLocal = this.elements;
                int length = elementsLocal.length;
                // With spare capacity the tail shifts one slot right in place; otherwise a larger
                // array is built and the two halves are copied around the gap, so inserting at 1
                // into [a, b] gives [a, _, b] before the slot is filled.
                if (currentSize < length) {
                    System.arraycopy(elementsLocal, index, elementsLocal, nextIndex, currentSize - index);
                } else {
                    Object[] newElements = new Object[BuilderUtils.newCapacity(length, 3, 2, 1, 10)];
                    System.arraycopy(this.elements, 0, newElements, 0, index);
                    System.arraycopy(this.elements, index, newElements, nextIndex, this.size - index);
                    this.elements = newElements;
                }
                this.elements[index] = element;
                this.size++;
                this.modCount++;
                return;
            }
        }
        throw new IndexOutOfBoundsException(BuilderUtils.formatIndexMessage(index, this.size, "Index:", ", Size:"));
    }

    public final void checkIndex(int index) {
        if (index < 0 || index >= this.size) {
            throw new IndexOutOfBoundsException(BuilderUtils.formatIndexMessage(index, this.size, "Index:", ", Size:"));
        }
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof List)) {
            return false;
        }
        // Lists without RandomAccess are compared by the inherited equals; random-access lists
        // have their sizes checked first and then their elements pairwise.
        if (!(o instanceof RandomAccess)) {
            return super.equals(o);
        }
        List list = (List) o;
        int size = this.size;
        if (size != list.size()) {
            return false;
        }
        // Another ObjectArrayList is compared through its backing array, which skips the bounds
        // check in get.
        if (o instanceof ObjectArrayList) {
            ObjectArrayList objectArrayList = (ObjectArrayList) o;
            for (int i = 0; i < size; i++) {
                if (!this.elements[i].equals(objectArrayList.elements[i])) {
                    return false;
                }
            }
        } else {
            for (int i = 0; i < size; i++) {
                if (!this.elements[i].equals(list.get(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public final Object get(int index) {
        checkIndex(index);
        return this.elements[index];
    }

    @Override
    public final int hashCode() {
        int count = this.size;
        int hash = 1;
        for (int i = 0; i < count; i++) {
            // Each step computes 31 times the running hash plus the element's hash, so a single
            // "a" gives 31 + 97 = 128.
            hash = (hash * 31) + this.elements[i].hashCode();
        }
        return hash;
    }

    @Override
    public final zzgu i(int i) {
        // The requested capacity i must be at least size. A value of 0, possible only on an empty
        // list, reuses EMPTY_ARRAY; otherwise the array is copied to length i. The copy is always
        // mutable.
        if (i < this.size) {
            throw new IllegalArgumentException();
        }
        return new ObjectArrayList(i == 0 ? EMPTY_ARRAY : Arrays.copyOf(this.elements, i), this.size, true);
    }

    @Override
    public final Object remove(int index) {
        ensureMutable();
        checkIndex(index);
        Object[] elementsLocal = this.elements;
        Object removed = elementsLocal[index];
        int size = this.size;
        // The tail shifts left only when the removed element is not the last one.
        if (index < size - 1) {
            System.arraycopy(elementsLocal, index + 1, elementsLocal, index, (size - index) - 1);
        }
        this.size--;
        this.modCount++;
        return removed;
    }

    @Override
    public final Object set(int index, Object element) {
        ensureMutable();
        checkIndex(index);
        Object[] elementsLocal = this.elements;
        Object retVal = elementsLocal[index];
        elementsLocal[index] = element;
        this.modCount++;
        return retVal;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final boolean add(Object t) {
        ensureMutable();
        int size = this.size;
        Object[] elementsLocal = this.elements;
        // Grows only when every slot is in use, with the same newCapacity call as the indexed add.
        if (size == elementsLocal.length) {
            this.elements = Arrays.copyOf(elementsLocal, BuilderUtils.newCapacity(elementsLocal.length, 3, 2, 1, 10));
        }
        Object[] objArr = this.elements;
        int index = this.size;
        this.size = index + 1;
        objArr[index] = t;
        this.modCount++;
        return true;
    }

}
