package unnamed;

import java.io.IOException;

/**
 * A loadable resource of data.
 */
public interface Loadable {
    /**
     * Performs the load; the result is untyped and failures surface as IOException.
     */
    Object load() throws IOException;
    void cancelLoad();
}
