/*
 * Single-choice list whose rows are text radio buttons. The base adapter binds each row first.
 * This class then makes a touch anywhere on the row check that row's radio button, and in big-font
 * mode it enlarges the button text.
 */
package com.calnerix.beautymirror.adapter;

import android.util.TypedValue;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.calnerix.beautymirror.MainApplication;
import com.calnerix.beautymirror.R;
import com.calnerix.beautymirror.adapter.base.BaseChoiceBean;
import com.calnerix.beautymirror.adapter.base.BaseChoiceSingleAdapter;
import com.calnerix.beautymirror.adapter.base.BaseViewHolder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ChoiceTextAdapter extends BaseChoiceSingleAdapter<BaseChoiceBean> {

    public ChoiceTextAdapter(List<BaseChoiceBean> list) {
        super(list);
    }

    @Override
    public int getRadioButtonId() {
        return R.id.item_radio;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.choice_item_single_text;
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        RadioButton radioButton = (RadioButton) holder.findView(getRadioButtonId());
        // The first touch on an unchecked button checks it and consumes the event. Once the button
        // is checked, the listener returns false so touches fall through to normal handling.
        // Rebinding a recycled holder replaces the listener with one for the new button.
        holder.itemView.setOnTouchListener((v, event) ->
        {
            if(!radioButton.isChecked()) {
                radioButton.setChecked(true);
                return true;
            }
                return false;
        });

        if (MainApplication.Companion.getInstance().getBigFont()) {
            RadioButton button = holder.itemView.findViewById(R.id.item_radio);
            // The size is 20 in DIP units, which, unlike SP, does not follow the system font
            // scale.
            button.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
        }

    }

}
