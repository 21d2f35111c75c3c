/*
 * Maps a Uri to a ResolveResult through a single resolve method.
 */
package unnamed;

import android.net.Uri;

public interface UriResolver {
    ResolveResult resolve(Uri uri);
}
