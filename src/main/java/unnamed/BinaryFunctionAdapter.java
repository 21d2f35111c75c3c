/*
 * Implements a two-argument callback whose mode picks the action: modes 0 and 1 pass both
 * constructor objects and both call arguments to a static method of d50, and any other mode
 * appends the second argument to an array at a shared index.
 */
package unnamed;

import java.util.List;

/** Two-argument function whose behaviour is chosen by {@code mode}. */
public final class BinaryFunctionAdapter implements AdLoadFailHandler {

    public final int mode;

    public final Object first;

    public final Object second;

    public BinaryFunctionAdapter(Object first, int mode, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object receiver, Object argument) {
        switch (mode) {
            case 0: {
                return com.inmobi.media.d50.b((com.inmobi.media.d50) first, (com.inmobi.media.k40) second,
                        (List) receiver, (AdLoadSuccessHandler) argument);
            }
            case 1: {
                return com.inmobi.media.d50.a((com.inmobi.media.d50) first, (com.inmobi.media.k40) second,
                        (List) receiver, (AdLoadSuccessHandler) argument);
            }
        }
        // Each call stores at the holder's current index and then increments it, so index 0 fills
        // slot 0 and leaves 1 for the next call; an index past the end throws
        // ArrayIndexOutOfBoundsException.
        final Item[] array = (Item[]) first;
        final IndexHolder index = (IndexHolder) second;
        final Unit unit = (Unit) receiver;
        final Element element = (Element) argument;
        Intrinsics.checkNotNullParameter(unit, "<unused var>");
        Intrinsics.checkNotNullParameter(element, "element");
        array[index.index++] = element;
        return Unit.INSTANCE;
    }
}
