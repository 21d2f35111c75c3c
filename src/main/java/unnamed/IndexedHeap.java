/*
 * Min-heap of int priorities whose entries keep stable integer handles. priorities[p] and ids[p]
 * hold the priority and handle at heap position p, and slots[h] maps a live handle back to its
 * position. For a free handle, slots holds the next free handle, chained from freeHead. All three
 * arrays must already be int arrays before insert is called, and insert returns the handle of the
 * new entry.
 */
package unnamed;

import java.io.Serializable;

public final class IndexedHeap {
    public Serializable ids;
    public Serializable priorities;
    public Serializable slots;
    public int freeHead;
    public int size;

    /**
     * Swaps priorities and handles between two heap positions, then rewrites slots for both moved
     * handles so that slots stays the inverse of ids.
     */
    public void swap(int i, int i2) {
        int[] iArr = (int[]) this.priorities;
        int[] iArr2 = (int[]) this.ids;
        int[] iArr3 = (int[]) this.slots;
        int i3 = iArr[i];
        iArr[i] = iArr[i2];
        iArr[i2] = i3;
        int i4 = iArr2[i];
        iArr2[i] = iArr2[i2];
        iArr2[i2] = i4;
        iArr3[iArr2[i]] = i;
        iArr3[iArr2[i2]] = i2;
    }

    public int insert(int i) {
        int i2 = this.size + 1;
        int[] iArr = (int[]) this.priorities;
        int length = iArr.length;
        // The priority and id arrays double once size+1 exceeds their length, and the old contents
        // are copied across.
        if (i2 > length) {
            int i3 = length * 2;
            int[] iArr2 = new int[i3];
            int[] iArr3 = new int[i3];
            ArraysExt.copyInto(0, 0, 14, iArr, iArr2);
            ArraysExt.copyInto(0, 0, 14, (int[]) this.ids, iArr3);
            this.priorities = iArr2;
            this.ids = iArr3;
        }
        int i4 = this.size;
        this.size = i4 + 1;
        int length2 = ((int[]) this.slots).length;
        int i5 = this.freeHead;
        // freeHead reaching the end of slots means the free list is exhausted. The new array is
        // prefilled with i+1 so the added handles chain in order: length 4 grows to 8, and entries
        // 4..7 hold 5..8.
        if (i5 >= length2) {
            int i6 = length2 * 2;
            int[] iArr4 = new int[i6];
            for (int i7 = 0; i7 < i6; i7++) {
                iArr4[i7] = i7 + 1;
            }
            ArraysExt.copyInto(0, 0, 14, (int[]) this.slots, iArr4);
            this.slots = iArr4;
        }
        // Takes the head of the free list as the new handle, then advances freeHead to the next
        // free handle stored in that slot.
        int i8 = this.freeHead;
        this.freeHead = ((int[]) this.slots)[i8];
        ((int[]) this.priorities)[i4] = i;
        ((int[]) this.ids)[i4] = i8;
        ((int[]) this.slots)[i8] = i4;
        int i9 = ((int[]) this.priorities)[i4];
        while (i4 > 0) {
            // Parent of position i is ((i+1)>>1)-1, so i=5 gives 2 and i=2 gives 0. Sifting up
            // stops as soon as a parent is not strictly greater, so equal priorities are never
            // swapped.
            int i10 = ((i4 + 1) >> 1) - 1;
            if (((int[]) this.priorities)[i10] > i9) {
                swap(i10, i4);
                i4 = i10;
            } else {
                return i8;
            }
        }
        return i8;
    }
}
