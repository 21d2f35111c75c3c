/*
 * Abstract base over g04 that adds a public, mutable options field.
 */
package unnamed;

public abstract class ResultBase extends g04 {
    public k13 options;
}
