/*
 * Read-only window of length elements starting at offset in backingList, sharing its array through
 * b instead of copying. Indexes are checked against length and then shifted by offset.
 */
package unnamed;

import com.google.android.gms.internal.location.zzer;
import com.google.android.gms.internal.location.zzex;

public final class ImmutableSubList extends zzex {
  public final transient int offset;
  public final transient int length;
  public final zzex backingList;

  public ImmutableSubList(zzex backingList, int offset, int length) {
    this.backingList = backingList;
    this.offset = offset;
    this.length = length;
  }

  @Override
  public final boolean g() {
    return true;
  }

  @Override
  public final Object[] b() {
    return backingList.b();
  }

  @Override
  public final int c() {
    // The window starts offset places after the backing list's own start; d adds length to that.
    return backingList.c() + offset;
  }

  @Override
  public final int d() {
    return backingList.c() + offset + length;
  }

  @Override
  public final Object get(int index) {
    zzer.a(index, length);
    // With offset 3, index 1 reads backing index 4.
    return backingList.get(index + offset);
  }

  @Override
  public final int size() {
    return length;
  }

  @Override
  public final zzex subList(int fromIndex, int toIndex) {
    zzer.b(fromIndex, toIndex, length);
    // A nested sublist is taken from the backing list directly with shifted bounds, so windows
    // never stack.
    return backingList.subList(fromIndex + offset, toIndex + offset);
  }
}
