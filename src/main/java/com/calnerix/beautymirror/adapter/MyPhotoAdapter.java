package com.calnerix.beautymirror.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.calnerix.beautymirror.R;
import com.calnerix.beautymirror.adapter.base.BaseChoiceMultiAdapter;
import com.calnerix.beautymirror.adapter.base.BaseViewHolder;
import com.calnerix.beautymirror.adapter.bean.ChoiceMediaBean;
import com.calnerix.beautymirror.bean.MediaInfo;
import com.calnerix.beautymirror.utils.ImageUtilsCompat;
import com.calnerix.beautymirror.utils.ScreenUtils;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Grid of saved media supporting multi-selection; the check mark shows the selection state.
 */
public class MyPhotoAdapter extends BaseChoiceMultiAdapter<ChoiceMediaBean> {
    /**
     * Computed once per adapter. Four thumbnails fit across the screen, so a 1080px-wide screen
     * loads 270px images.
     */
    public int thumbSize =  ScreenUtils.getScreenWidth()/4;

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.myphoto_item;
    }

    @Override
    public int getBtnBackgroundViewId() {
        return R.id.myphoto_item_bg;
    }

    @Override
    public int getBtnForegroundId() {
        return R.id.myphoto_item_fg;
    }

    @Override
    public int getCompoundButtonId() {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ChoiceMediaBean item = getItem(position);
        holder.setVisible(R.id.myphoto_item_check, item.isChecked());

        holder.glide(R.id.myphoto_item_preview, item.getMediaInfo().parseContentUri(),thumbSize);
        holder.setOnClickListener(R.id.myphoto_item_preview, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(item, position);
                }
            }
        });
        holder.setOnLongClickListener(R.id.myphoto_item_preview, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemLongClickListener != null) {
                  mOnItemLongClickListener.onItemLongClick(item,position);
                }
                // Returning false leaves the long press unconsumed, so the click listener can also
                // fire when the finger lifts.
                return false;
            }
        });
    }


    /**
     * Toggles only the check mark, avoiding a full rebind when the selection changes.
     */
    @Override
    public void updateCheck(BaseViewHolder holder, boolean isChecked) {
        holder.setVisible(R.id.myphoto_item_check, isChecked);
    }

    public ArrayList<MediaInfo> getUriDataList() {
        ArrayList<MediaInfo> list = new ArrayList<>();
        for (ChoiceMediaBean item : getDataList()) {
            list.add(item.getMediaInfo());
        }
        return list;
    }

    /**
     * The entry leaves the list only after its file is deleted. If deletion fails, the item stays.
     * The caller must notify the adapter of the change.
     */
    @Override
    public boolean removeItem(ChoiceMediaBean choiceMediaBean) {
        if(ImageUtilsCompat.deleteMediaFile(choiceMediaBean.getMediaInfo())){
            return mDataList.remove(choiceMediaBean);
        }
        return false;
    }
}
