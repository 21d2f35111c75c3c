package unnamed;

/**
 * Enum for App Event Type
 */
public enum AppEventType {
  /**
   * Mobile App Install
   */
  MOBILE_APP_INSTALL("MOBILE_APP_INSTALL"),
  /**
   * Custom App Events
   */
  CUSTOM_APP_EVENTS("CUSTOM_APP_EVENTS");
  /**
   * toString() returns this string, which matches the constant name.
   */
  public final String type;
  AppEventType(String type) {
    this.type = type;
  }

  @Override
  public final String toString() {
    return this.type;
  }
}
