package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calnerix.beautymirror.adapter.base.BaseChoiceBean;
import com.calnerix.beautymirror.listener.OnItemClickListener;

import java.util.List;

import mirrorapp.lightmirror.beautymirror.makeupmirror.R;

/**
 * A dialog from a layout: title, description and confirm text set into the views the ids name, an
 * optional single-choice list of items, a cancel view that closes it. A row tap checks that row
 * alone and tells itemListener; confirm calls confirmListener with which 0, which then closes the
 * dialog when it is done, or closes it when there is no listener.
 */
public final class ChoiceDialogBuilder {
    public final Activity activity;
    public final int layoutRes;
    public int titleViewId;
    public int descViewId;
    public int confirmViewId;
    public int cancelViewId;
    public int recyclerViewId;
    public int titleRes;
    public int confirmTextRes;
    public CharSequence desc;
    public List<BaseChoiceBean> items;
    public OnItemClickListener<BaseChoiceBean> itemListener;
    public DialogInterface.OnClickListener confirmListener;

    public ChoiceDialogBuilder(Activity activity, int layoutRes) {
        this.activity = activity;
        this.layoutRes = layoutRes;
    }

    public AlertDialog show() {
        View content = LayoutInflater.from(activity).inflate(layoutRes, null);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(content).create();
        dialog.setCanceledOnTouchOutside(false);
        if (titleRes != 0) {
            ((TextView) content.findViewById(titleViewId)).setText(titleRes);
        }
        if (desc != null) {
            ((TextView) content.findViewById(descViewId)).setText(desc);
        }
        if (confirmTextRes != 0) {
            ((TextView) content.findViewById(confirmViewId)).setText(confirmTextRes);
        }
        if (items != null) {
            RecyclerView list = content.findViewById(recyclerViewId);
            list.setLayoutManager(new LinearLayoutManager(activity));
            list.setAdapter(new ChoiceAdapter(items, itemListener));
        }
        content.findViewById(confirmViewId).setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onClick(dialog, 0);
            } else {
                dialog.dismiss();
            }
        });
        View cancel = cancelViewId != 0 ? content.findViewById(cancelViewId) : null;
        if (cancel != null) {
            cancel.setOnClickListener(v -> dialog.dismiss());
        }
        dialog.show();
        return dialog;
    }

    /** The single-choice rows: a radio button showing each item's text and check state. */
    public static final class ChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<BaseChoiceBean> items;
        public final OnItemClickListener<BaseChoiceBean> listener;

        public ChoiceAdapter(List<BaseChoiceBean> items, OnItemClickListener<BaseChoiceBean> listener) {
            this.items = items;
            this.listener = listener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.choice_item_single_text, parent, false);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            BaseChoiceBean item = items.get(position);
            RadioButton radio = holder.itemView.findViewById(R.id.item_radio);
            radio.setText(item.titleRes);
            radio.setChecked(item.checked);
            radio.setOnClickListener(v -> {
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).checked = i == index;
                }
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onItemClick(items.get(index), index);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
