/*
 * Binds dialog rows to item views whose layout and view ids all come from the shared builder, so
 * setBuilder must be called before any view is created or bound. Each subclass assigns the check
 * listener that makes the choice single or multiple. Binding attaches that listener to the check
 * view and stores the row position as the view's tag, which the listener reads back.
 */
package com.lorberio.libbase.ui.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;

import com.lorberio.libbase.adapter.BaseRecyclerAdapter;
import com.lorberio.libbase.adapter.BaseViewHolder;

public abstract class DialogItemAdapter extends BaseRecyclerAdapter<DialogItem> {
    public DialogHelper.Builder builder;
    public OnCheckedChangeListener onCheckedChangeListener;

    public void setBuilder(DialogHelper.Builder builder) {
        this.builder = builder;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return builder.getItemLayoutId();
    }

    @Override
    public void onBindBaseViewHolder(@NonNull BaseViewHolder holder, int position) {
        DialogItem item = getItem(position);
        // The listener is cleared before the stored checked state is applied and set again
        // afterwards. Any change event raised while restoring a reused view's state therefore
        // finds no listener.
        holder.setOnCheckedChangeListenerCus(builder.getItemCheckViewId(), null);
        holder.setTag(builder.getItemCheckViewId(), position);
        holder.setChecked(builder.getItemCheckViewId(), item.isChecked());
        holder.setOnCheckedChangeListenerCus(builder.getItemCheckViewId(), onCheckedChangeListener);
        holder.setImageResource(builder.getItemIconViewId(), item.getIconResId());
        holder.setText(builder.getItemTitleViewId(), item.getTitleResId(), item.getTitleRes());
        holder.setText(builder.getItemDescViewId(), item.getDescResId(), item.getDescRes());
        holder.setVisible(builder.getItemMoreViewId(), builder.isItemMoreShow());

        // A background is applied only when the builder supplies one, so a null drawable keeps
        // whatever the layout defines.
        Drawable drawable = builder.getItemBgDrawable();
        if (drawable != null) {
            holder.setBackground(builder.getItemContentViewId(), drawable);
        }
    }

    public void setViewChecked(View view, boolean checked) {
        if (view instanceof CompoundButton) {
            ((CompoundButton) view).setChecked(checked);
        } else if (view instanceof CheckableView) {
            ((CheckableView) view).setItemChecked(checked);
        }
    }

    public boolean isViewChecked(View view) {
        if (view instanceof CompoundButton) {
            return ((CompoundButton) view).isChecked();
        } else if (view instanceof CheckableView) {
            return ((CheckableView) view).isItemChecked();
        } else {
            return false;
        }
    }

    /**
     * Unchecks every checked row and refreshes the list only if at least one row was checked. With
     * no checked rows, nothing is redrawn.
     */
    public void clearSelect() {
        boolean needUpdate = false;
        for (DialogItem item : getDataList()) {
            if (needUpdate || item.isChecked()) {
                needUpdate = true;
                if (item.isChecked()) {
                    item.setChecked(false);
                }
            }
        }
        if (needUpdate) {
            notifyDataSetChanged();
        }
    }

}
