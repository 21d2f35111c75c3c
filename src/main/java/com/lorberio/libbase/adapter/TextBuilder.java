/*
 * Collects text or a string resource, plus a fallback visibility, for one TextView; build then
 * hands the whole builder to the view holder's setText to apply.
 */
package com.lorberio.libbase.adapter;

import android.widget.TextView;

import androidx.annotation.StringRes;

public class TextBuilder {
    public BaseViewHolder viewHolder;
    public TextView textView;
    public CharSequence text;
    @StringRes public int stringResId;
    /**
     * True when setText was called last and false after setStringResId, so it records which of the
     * two sources was chosen most recently.
     */
    public boolean lastSetText;

    /**
     * Stays 0, the value of View.VISIBLE, unless it is set.
     */
    public int visibilityWhenNull;


    public TextBuilder(BaseViewHolder viewHolder, TextView textView) {
        this.viewHolder = viewHolder;
        this.textView = textView;
    }

    public TextBuilder setText(CharSequence text) {
        this.text = text;
        lastSetText = true;
        return this;
    }

    public TextBuilder setStringResId(@StringRes int stringResId) {
        this.stringResId = stringResId;
        lastSetText = false;
        return this;
    }

    public TextBuilder setVisibilityWhenNull(int visibilityWhenNull){
        this.visibilityWhenNull = visibilityWhenNull;
        return this;
    }

    public void build(){
        viewHolder.setText(this);
    }
}
