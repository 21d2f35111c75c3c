/*
 * Fixed set of three ad kinds; enum constructors are implicitly private anyway.
 */
package unnamed;

public enum AdType {
    MOBILE_APP_INSTALL,
    CUSTOM,
    OTHER;

    private AdType() {
    }
}
