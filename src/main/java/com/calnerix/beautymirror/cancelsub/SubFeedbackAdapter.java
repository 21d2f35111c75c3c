/*
 * Shows each CancelSubBean as a row with its text and a radio button mirroring its checked flag.
 * setSelectPosition flips one flag at a time, so several rows can be checked at once.
 */
package com.calnerix.beautymirror.cancelsub;

import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calnerix.beautymirror.R;

import java.util.ArrayList;

public class SubFeedbackAdapter extends BaseQuickAdapter<CancelSubBean, BaseViewHolder> {

    public SubFeedbackAdapter() {
        super(R.layout.item_sub_cancel_feedback);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, CancelSubBean item) {
        baseViewHolder.setText(R.id.tv_quality, item.text);
        ((RadioButton) baseViewHolder.getView(R.id.rb_check)).setChecked(item.checked);
    }

    /**
     * Toggles rather than selects, so calling it twice on the same row unchecks that row.
     */
    public void setSelectPosition(int selectPosition) {
        getItem(selectPosition).checked = !getItem(selectPosition).checked;
        // Rebinds only this row, so convert redraws the radio button from the new flag.
        notifyItemChanged(selectPosition);
    }

    public ArrayList<Integer> getCheckedPositions() {
        ArrayList<Integer> result = new ArrayList<>();
        // Indexes come out in ascending order, and the list is empty when nothing is checked.
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).checked) {
                result.add(i);
            }
        }
        return result;
    }
}
