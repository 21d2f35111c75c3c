/*
 * Lazy filtering iterator: hasNext advances the delegate until an element passes the test and
 * caches it in nextValue, and next hands that element out and clears the cache. Mode 0 tests with
 * an ElementFilter; mode 1 walks the first collection of a SetIntersectionView and keeps the
 * elements its second collection contains. The state field records whether a value is cached, the
 * delegate is exhausted, or a search is running.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * An iterator that filters another iterator's elements.
 */
public final class FilteredIterator extends BaseIterator {
  public Iterator delegate;
  public Object predicate;
  public Object nextValue;
  /**
   * Set to 1 when a match is cached, 3 once the delegate is exhausted and 4 while a search runs;
   * next resets it to 2.
   */
  public int state = 2;
  public int mode;

  public FilteredIterator() {
    super(0);
  }

  public FilteredIterator(SetIntersectionView collection) {
    this();
    this.mode = 1;
    this.predicate = collection;
    this.delegate = collection.first.iterator();
  }

  public FilteredIterator(Iterator unfiltered, ElementFilter filter) {
    this();
    this.mode = 0;
    this.delegate = unfiltered;
    this.predicate = filter;
  }


  @Override
  public final Object next() {
    if (!hasNext()) {
      throw new NoSuchElementException();
    }
    this.state = 2;
    Object result = this.nextValue;
    // Clearing the cache drops the iterator's reference to the element it returned.
    this.nextValue = null;
    return result;
  }

  @Override
  public final boolean hasNext() {
    int i = this.state;
    // State 4 is only seen if a filter or contains call re-enters hasNext during a search, which
    // is rejected.
    if (i == 4) {
      throw new IllegalStateException();
    }
    switch (StateIndex.ordinal(i)) {
      case 0:
        return true;
      case 2:
        return false;
      default:
        this.state = 4;
        Object obj = null;
        switch (this.mode) {
            case 0:
                while (true) {
                  if (!this.delegate.hasNext()) {
                    this.state = 3;
                    break;
                  }
                  Object value = this.delegate.next();
                  if (((ElementFilter) this.predicate).apply(value)) {
                    obj = value;
                    break;
                  }
                }
                break;
            default:
                while (true) {
                  if (!this.delegate.hasNext()) {
                    this.state = 3;
                    break;
                  }
                  Object value = this.delegate.next();
                  if (((SetIntersectionView) this.predicate).second.contains(value)) {
                    obj = value;
                    break;
                  }
                }
                break;
        }
        
        // On exhaustion obj is still null, so nothing stale stays cached.
        this.nextValue = obj;
        if (this.state != 3) {
          this.state = 1;
          return true;
        }
        return false;
    }
  }
}
