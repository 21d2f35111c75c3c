/*
 * Makes the tapped row the only checked item in a list of radio-style compound buttons. Binding
 * writes each item's title and checked flag into its button and tags the button with its position
 * and its item. A shared change listener reads those tags to uncheck the previously tracked
 * button, rewrite every item's flag so only the tapped position is true, and report the tapped
 * item to the click listener. The currently checked button is tracked in a field, so the previous
 * choice can be cleared without a full rebind.
 */
package com.calnerix.beautymirror.adapter.base;

import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.calnerix.beautymirror.R;
import com.calnerix.beautymirror.listener.OnItemClickListener;

import java.util.List;

public abstract class BaseChoiceSingleAdapter<T extends BaseChoiceBean> extends BaseRecyclerAdapter<T> {
    /**
     * Points to the button of the checked row, or is null. Because row views are reused, binding
     * re-points or clears this field whenever a bind changes what that button shows.
     */
    public CompoundButton lastCheckedRadioBtn = null;

    public BaseChoiceSingleAdapter(List<T> dataList) {
        setDataList(dataList);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        T entity = getItem(position);
        CompoundButton btn = (CompoundButton) holder.findView(getRadioButtonId());
        // Detaches the listener before the setChecked call below, so restoring the bound state
        // doesn't run the selection logic.
        btn.setOnCheckedChangeListener(null);
        // Adopts the first checked row that is bound while nothing is tracked. It drops the
        // tracked button if that button is rebound to an unchecked item.
        if (lastCheckedRadioBtn == null && entity.isChecked()) {
            lastCheckedRadioBtn = btn;
        } else if (lastCheckedRadioBtn == btn && !entity.isChecked()) {
            lastCheckedRadioBtn = null;
        }
        btn.setText(entity.getTitleRes());
        // The untyped tag holds the position that the listener reads back; the item itself is
        // stored under a separate key.
        btn.setTag(position);
        btn.setTag(R.id.choice_item, entity);
        btn.setChecked(entity.isChecked());
        btn.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    public void onViewRecycled(@NonNull BaseViewHolder holder) {
        super.onViewRecycled(holder);
        CompoundButton radioBtn = (CompoundButton) holder.findView(getRadioButtonId());
        if (radioBtn != null) {
            radioBtn.setOnCheckedChangeListener(null);
        }
    }

    public final CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {//重写onCheckedChanged事件
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int count = getDataList().size();
            int accessPosition = (int) buttonView.getTag();
            Object tag = buttonView.getTag(R.id.choice_item);
            T item = null;
            if (tag != null) {
                item = (T) tag;
            }
            int lastCheckIndex = -1;
            // When nothing is tracked, the clicked button becomes the tracked one and
            // lastCheckIndex stays -1, so the update of the previous item below is skipped.
            if (lastCheckedRadioBtn == null) {
                lastCheckedRadioBtn = buttonView;
            } else {
                lastCheckIndex = (int) lastCheckedRadioBtn.getTag();
                if (lastCheckIndex != accessPosition) {
                    // If the old button was checked, this call re-enters the listener for the old
                    // button. In that nested call its tag matches the tracked button's tag, so it
                    // only clears the old item's flag.
                    lastCheckedRadioBtn.setChecked(false);
                    lastCheckedRadioBtn = buttonView;
                }
            }
            if (lastCheckIndex >= 0 && lastCheckIndex < count) {
                // After the swap above, this reads the clicked button's state. For example, with
                // the old choice at 1 and a check at 3, item 1 is set true here, and the loop
                // below then resets it to false.
                getItem(lastCheckIndex).setChecked(lastCheckedRadioBtn.isChecked());
            }
            //处理当前点击的项
            if (accessPosition >= 0 && accessPosition < count) {
                getItem(accessPosition).setChecked(buttonView.isChecked());
            }
            // Only a check, not an uncheck, rewrites all flags and notifies the click listener.
            // For example, tapping position 3 in a list of 5 leaves only item 3 true.
            if (buttonView.isChecked()) {
                for (int i = 0; i < count; i++) {
                    if (i == accessPosition) {
                        getItem(i).setChecked(true);
                    } else {
                        getItem(i).setChecked(false);
                    }
                }
                OnItemClickListener<T> listener = mOnItemClickListener;
                if (listener != null) {
                    // item is null if the button carries no item tag.
                    listener.onItemClick(item, accessPosition);
                }
            }
        }
    };

    public abstract int getRadioButtonId();
}
