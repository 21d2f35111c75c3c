package unnamed;

import com.calnerix.beautymirror.listener.OnItemClickListener;

/**
 * Item taps of the choice grids, chosen by kind: 8 stores the tapped side as the nav style (0
 * start, 1 end), which the main screen reads on resume. A null item is ignored.
 */
public final class NavClickListener implements OnItemClickListener<ChoiceItemData> {
    public final int kind;

    public NavClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onItemClick(ChoiceItemData item, int position) {
        if (kind == 8 && item != null) {
            AppUtils.putIntPref(item.id, "navStyle");
        }
    }
}
