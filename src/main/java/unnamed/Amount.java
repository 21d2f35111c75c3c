/*
 * Exposes a string type and an integer amount through two getters.
 */
package unnamed;

public interface Amount {
    String getType();

    int getAmount();
}
