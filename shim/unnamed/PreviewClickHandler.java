// TEMPORARY integration shim, not part of the app: the type that the gallery pages of the merged
// unnamed/SettingsGalleryAdapter cast the page tap listener to (photos area), so that the settings
// list compiles first. Deleted when the real class comes in.
package unnamed;

import android.view.View;

public class PreviewClickHandler implements View.OnClickListener {
    @Override
    public void onClick(View view) {
    }
}
