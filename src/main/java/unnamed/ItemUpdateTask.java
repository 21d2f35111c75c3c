package unnamed;

import com.calnerix.beautymirror.activity.SettingMainActivity;
import com.calnerix.beautymirror.items.SettingsItem;

/**
 * Rebinds one row, by kind: 2 the settings row of the item, so its switch shows the item's state.
 * The flag is not read.
 */
public final class ItemUpdateTask implements Runnable {
    public final SettingMainActivity activity;
    public final SettingsItem item;
    public final boolean flag;
    public final int kind;

    public ItemUpdateTask(SettingMainActivity activity, SettingsItem item, boolean flag, int kind) {
        this.activity = activity;
        this.item = item;
        this.flag = flag;
        this.kind = kind;
    }

    @Override
    public void run() {
        SettingsGalleryAdapter adapter = activity.adapter;
        int index = adapter != null ? adapter.items.indexOf(item) : -1;
        if (index >= 0) {
            adapter.notifyItemChanged(index);
        }
    }
}
