package unnamed;

/**
 * A source that supplies its content as {@link ByteData}.
 */
public abstract class ByteStringSource extends ByteSourceBase {
  /**
   * Each subclass decides how its content becomes one ByteData.
   */
  public abstract ByteData getBytes();
}
