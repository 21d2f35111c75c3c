/*
 * Wraps a ProtoMessageBase: getDelegate returns the inherited message, and clone returns the
 * inherited copy result.
 */
package unnamed;

public final class CloneableWrapper extends BuilderBase implements DelegateHolder {
    @Override
    public final ProtoMessageBase getDelegate() {
        return message;
    }

    @Override
    public final Object clone() {
        return copy();
    }

    public CloneableWrapper(ProtoMessageBase protoMessageBase) {
        super(protoMessageBase);
    }
}
