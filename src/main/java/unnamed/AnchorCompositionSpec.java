/*
 * Composition operation whose execute casts object argument 0 to AdLoadSuccessHandler and invokes
 * it with object argument 1 as a CompositionRef.
 */
package unnamed;

public final class AnchorCompositionSpec extends ComposeOperation {
    public static final AnchorCompositionSpec DEFAULT = new AnchorCompositionSpec(0, 2, 1);

    public AnchorCompositionSpec(int i, int i2, int i3) {
        super(i, i2, i3);
    }

    @Override
    public final void execute(OperationArgs args, ProviderCore provider, SlotTableWriter writer, RememberTracker tracker) {
        ((AdLoadSuccessHandler) args.getObject(0)).invoke((CompositionRef) args.getObject(1));
    }

    @Override
    public final String objectParamName(int i) {
        if (i == 0) {
            return "anchor";
        }
        // Index 0 is named anchor and 1 composition; every other index takes the parent's name.
        return i == 1 ? "composition" : super.objectParamName(i);
    }
}
