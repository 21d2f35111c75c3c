/*
 * Concrete message builder that returns its wrapped message from getDelegate and clones through
 * cloneBuilder.
 */
package unnamed;

public final class ProtoCloneWrapperB extends ProtoMessageBuilder implements ProtoMessageSource {
  public ProtoCloneWrapperB(ProtoMessageBase delegate) {
    super(delegate);
  }
  @Override
  public final ProtoMessageBase getDelegate() { return message; }
  @Override
  public final Object clone() { return cloneBuilder(); }
}
