/*
 * Concrete message builder whose getDelegate returns its wrapped message and whose clone defers to
 * cloneBuilder.
 */
package unnamed;

public final class ProtoCloneHolder extends ProtoMessageBuilder implements ProtoMessageSource {
  public ProtoCloneHolder(ProtoMessageBase delegate) {
    super(delegate);
  }
  @Override
  public final ProtoMessageBase getDelegate() { return message; }
  @Override
  public final Object clone() { return cloneBuilder(); }
}
