package unnamed;

import androidx.recyclerview.widget.GridLayoutManager;

import com.calnerix.beautymirror.activity.SettingMainActivity;

/**
 * Grid spans of the settings rows (kind 0): category (1) and centred (3) rows take the whole
 * width, the others one column.
 */
public final class SettingsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final SettingMainActivity activity;
    public final GridLayoutManager layoutManager;
    public final int kind;

    public SettingsSpanSizeLookup(SettingMainActivity activity, GridLayoutManager layoutManager, int kind) {
        this.activity = activity;
        this.layoutManager = layoutManager;
        this.kind = kind;
    }

    @Override
    public int getSpanSize(int position) {
        SettingsGalleryAdapter adapter = activity.adapter;
        int type = adapter != null ? adapter.getItemViewType(position) : 0;
        return type == 1 || type == 3 ? layoutManager.getSpanCount() : 1;
    }
}
