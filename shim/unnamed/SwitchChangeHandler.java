// TEMPORARY integration shim, not part of the app: the members the photos area calls of a class
// the settings area writes (row switches of the shared SettingsGalleryAdapter's settings type), so
// that it compiles first. Deleted when the real class comes in.
package unnamed;

import android.widget.CompoundButton;

import com.calnerix.beautymirror.items.SettingsItem;

public final class SwitchChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public SwitchChangeHandler(SettingsGalleryAdapter adapter, SettingsItem item) {
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
    }
}
