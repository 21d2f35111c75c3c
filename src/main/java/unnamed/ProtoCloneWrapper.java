/*
 * Concrete message builder exposing its wrapped message through getDelegate, with clone
 * implemented by cloneBuilder.
 */
package unnamed;

public final class ProtoCloneWrapper extends ProtoMessageBuilder implements ProtoMessageSource {
  public ProtoCloneWrapper(ProtoMessageBase delegate) {
    super(delegate);
  }
  @Override
  public final ProtoMessageBase getDelegate() { return message; }
  @Override
  public final Object clone() { return cloneBuilder(); }
}
