/*
 * Checked exception built with nothing, a message or a cause, through the matching Exception
 * constructors.
 */
package unnamed;

public final class ConfigException extends Exception {

  public ConfigException() {
    super();
  }

  public ConfigException(final String s) {
    super(s);
  }

  public ConfigException(final Throwable cause) {
    super(cause);
  }
}
