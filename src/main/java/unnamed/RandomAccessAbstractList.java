package unnamed;

import java.util.RandomAccess;

/** Mutable list that supports fast random access. */
public abstract class RandomAccessAbstractList extends AbstractMutableList implements RandomAccess {
    protected RandomAccessAbstractList() {
        super(false);
    }
}
