// TEMPORARY integration shim, not part of the app: the members MainApplication and ActionRunnable's gallery case call of the settings list adapter (src/main/java/unnamed/SettingsGalleryAdapter.java), so that the main area's files compile first. Deleted when the real class enters the build.
package unnamed;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SettingsGalleryAdapter extends RecyclerView.Adapter {
    public void setItems(List items) {
    }

    public void addItems(List items) {
    }
}
