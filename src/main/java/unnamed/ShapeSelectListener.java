package unnamed;

import android.content.Intent;

import com.calnerix.beautymirror.activity.FillLightActivity;
import com.calnerix.beautymirror.activity.VipBillingActivity;
import com.calnerix.beautymirror.listener.OnItemClickListener;

/**
 * Taps of the fill-light shapes, by kind: 17 stores the tapped shape, which the main screen reads
 * on resume; a VIP shape for a user without VIP opens the VIP screen instead and the stored shape
 * stays selected.
 */
public final class ShapeSelectListener implements OnItemClickListener<ChoiceItemData> {
    public final FillLightActivity activity;
    public final int kind;
    public final ChoiceItemAdapter adapter;

    public ShapeSelectListener(FillLightActivity activity, int kind, ChoiceItemAdapter adapter) {
        this.activity = activity;
        this.kind = kind;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(ChoiceItemData item, int position) {
        if (kind != 17 || item == null) {
            return;
        }
        if (item.vip && !PurchaseHelper.isVip()) {
            activity.startActivity(new Intent(activity, VipBillingActivity.class));
            adapter.select(AppUtils.getIntPref(0, "fillLightShape"));
            return;
        }
        AppUtils.putIntPref(item.id, "fillLightShape");
    }
}
