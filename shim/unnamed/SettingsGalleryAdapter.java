// TEMPORARY integration shim, not part of the app: the members that SwitchLambda (kind 7) calls of
// the real src/main/java/unnamed/SettingsGalleryAdapter.java (settings area). Deleted when the
// real class enters the build.
package unnamed;

import java.util.List;

public final class SettingsGalleryAdapter {
    public void setItems(List items) {
    }

    public void notifyDataSetChanged() {
    }
}
