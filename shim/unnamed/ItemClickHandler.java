// TEMPORARY integration shim, not part of the app: the members the photos area calls of a class
// the settings area writes (row clicks of the shared SettingsGalleryAdapter's settings type), so
// that it compiles first. Deleted when the real class comes in.
package unnamed;

import android.view.View;

public final class ItemClickHandler implements View.OnClickListener {
    public ItemClickHandler(Object adapter, ItemViewHolder holder, int kind) {
    }

    @Override
    public void onClick(View view) {
    }
}
