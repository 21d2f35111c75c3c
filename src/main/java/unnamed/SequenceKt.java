/*
 * Static helpers that create, cut and collect sequences. take and singleOrEmpty return the shared
 * EmptySequence when nothing can come out, take lets a LimitableSequence limit itself, and toList
 * picks a list form by how many elements the iterator yields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class SequenceKt extends SequenceBase {
    /**
     * take(s, 3) on a LimitableSequence calls its limit(3); other sequences are wrapped in a
     * LimitedSequence; a negative count throws with the count in the message.
     */
    public static Sequence take(Sequence sequence, int initialIndex) {
        if (initialIndex >= 0) {
            if (initialIndex == 0) {
                return EmptySequence.INSTANCE;
            }
            if (sequence instanceof LimitableSequence) {
                return ((LimitableSequence) sequence).limit(initialIndex);
            }
            return new LimitedSequence(sequence, initialIndex, 1);
        }
        throw new IllegalArgumentException(BuilderUtils.formatMessage(initialIndex, "Requested element count ", " is less than zero.").toString());
    }

    public static List toList(Sequence sequence) {
        Intrinsics.checkNotNullParameter(sequence, "<this>");
        Iterator it = sequence.iterator();
        // No elements give AdTargeting.INSTANCE and one gives a singleton list, so only two or
        // more allocate an ArrayList.
        if (!it.hasNext()) {
            return AdTargeting.INSTANCE;
        }
        Object next = it.next();
        if (!it.hasNext()) {
            return AdSourceTypes.singletonList(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }

    public static Sequence asSequence(Iterator iterator) {
        Intrinsics.checkNotNullParameter(iterator, "<this>");
        return new ConstrainedSequence(new IteratorFactory(2, iterator));
    }

    public static FilteredSequence generate(Sequence sequence, AdLoadSuccessHandler nextFunction) {
        return new FilteredSequence(new TransformingSequence(sequence, 2, nextFunction), false, new PredicateFactory(3));
    }

    public static Sequence singleOrEmpty(AdLoadSuccessHandler nextFunction, Object value) {
        // A null value yields EmptySequence.INSTANCE without building a TransformingSequence.
        return value == null ? EmptySequence.INSTANCE : new TransformingSequence(new ConstantFunction(5, value), 0, nextFunction);
    }
}
