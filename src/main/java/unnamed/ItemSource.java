/*
 * Exposes a list of items and a fetch that reports results to a SearchCallback.
 */
package unnamed;

import java.util.List;

public interface ItemSource {
    List getItems();
    void fetch(SearchCallback searchCallback) throws SearchException;
}
