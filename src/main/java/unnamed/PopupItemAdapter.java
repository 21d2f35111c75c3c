package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

/**
 * One text row per PopupItemData. itemWidth 0 adds no minimum width.
 */
public class PopupItemAdapter extends BaseItemAdapter {

    public int itemWidth;
    public OnItemClickListener itemListener;

    public void setData(List<PopupItemData> list) {
        items.clear();
        items.addAll(list);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The minimum width is set once per new holder. Changing itemWidth later only affects
        // holders created after that.
        ItemViewHolder viewHolder = (ItemViewHolder) super.onCreateViewHolder(parent, viewType);
        viewHolder.findView(R.id.popup_item_text).setMinimumWidth(itemWidth);
        return viewHolder;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.popup_item;
    }

    @Override
    public void bindItem(ItemViewHolder holder, int position) {
        PopupItemData item = (PopupItemData) getItem(position);
        holder.setText(R.id.popup_item_text, item.getTextResId(), item.getText());

        // The click handler captures the item and position from bind time. It reads itemListener
        // when clicked, so a listener set after setAdapter still receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onItemClick(position, item);
                }
            }
        });
    }
}
