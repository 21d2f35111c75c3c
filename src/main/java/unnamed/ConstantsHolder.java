/*
 * Holds a single shared DefaultSource built with 0, so callers reuse one instance.
 */
package unnamed;

public abstract class ConstantsHolder {
  public static final DefaultSource EMPTY_SOURCE = new DefaultSource(0);
}
