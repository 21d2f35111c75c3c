package unnamed;

import android.widget.CompoundButton;

import com.calnerix.beautymirror.items.SettingsItem;
import com.calnerix.beautymirror.listener.OnItemCheckChangeListener;

/**
 * A flipped switch of a settings row: the adapter's listener answers the state to keep, which the
 * row stores and the switch shows without calling back.
 */
public final class SwitchChangeHandler implements CompoundButton.OnCheckedChangeListener {
    public final SettingsGalleryAdapter adapter;
    public final SettingsItem item;

    public SwitchChangeHandler(SettingsGalleryAdapter adapter, SettingsItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        OnItemCheckChangeListener<SettingsItem> listener = adapter.listener;
        boolean kept = listener != null ? listener.onItemCheckChanged(item, isChecked) : isChecked;
        item.checked = kept;
        if (kept != isChecked) {
            button.setOnCheckedChangeListener(null);
            button.setChecked(kept);
            button.setOnCheckedChangeListener(this);
        }
    }
}
