/*
 * Lazy sequence that keeps a non-null input, a start index and a two-argument step function; each
 * iterator() call builds a new MatcherSequenceIterator that reads these fields from this object.
 */
package unnamed;

import java.util.Iterator;

public final class MatcherSequence implements LazySequence {
    public final CharSequence input;
    public final int startIndex;
    public final BinaryFunction nextFunction;

    public MatcherSequence(final CharSequence input, final int startIndex, final BinaryFunction nextFunction) {
        RuntimeChecks.checkNotNullParameter(input, "input");
        this.input = input;
        this.startIndex = startIndex;
        this.nextFunction = nextFunction;
    }

    @Override
    public final Iterator iterator() {
        return new MatcherSequenceIterator(this);
    }
}
