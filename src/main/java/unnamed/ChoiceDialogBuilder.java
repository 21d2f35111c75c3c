/*
 * The caller fills the public fields and then calls show(). The dialog and its ChoiceAdapter share
 * the one items list. Row taps rewrite the checked flags in that list, and the confirm handler
 * reads those same flags, so the choice is never copied or kept anywhere else.
 */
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
 * A dialog from a layout: title and confirm text set into the views the ids name, a single-choice
 * list of items in which a row tap checks that row alone. Confirm hands the checked row and its
 * index to confirmListener; the cancel view calls cancelListener. Either way the dialog closes.
 */
public final class ChoiceDialogBuilder {
    public final Activity activity;
    public final int layoutRes;
    /**
     * These ids are looked up in the inflated layout. The confirm, cancel and list ids are used
     * without a null check, so each must name a view in layoutRes.
     */
    public int titleViewId;
    public int confirmViewId;
    public int cancelViewId;
    public int recyclerViewId;
    /**
     * A resource of 0 skips the setText call, so the title or confirm view keeps the layout's own
     * text.
     */
    public int titleRes;
    public int confirmTextRes;
    /**
     * Shared with ChoiceAdapter, which writes its checked flags. It must be non-null when show()
     * runs.
     */
    public List<BaseChoiceBean> items;
    public OnItemClickListener<BaseChoiceBean> confirmListener;
    public DialogInterface.OnClickListener cancelListener;

    public ChoiceDialogBuilder(Activity activity, int layoutRes) {
        this.activity = activity;
        this.layoutRes = layoutRes;
    }

    public AlertDialog show() {
        View content = LayoutInflater.from(activity).inflate(layoutRes, null);
        AlertDialog dialog = new AlertDialog.Builder(activity).setView(content).create();
        // Outside taps are ignored, but the dialog stays cancelable, so the back key can still
        // close it. That path calls neither listener.
        dialog.setCanceledOnTouchOutside(false);
        if (titleRes != 0) {
            ((TextView) content.findViewById(titleViewId)).setText(titleRes);
        }
        if (confirmTextRes != 0) {
            ((TextView) content.findViewById(confirmViewId)).setText(confirmTextRes);
        }
        RecyclerView list = content.findViewById(recyclerViewId);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new ChoiceAdapter(items));
        // The dialog closes first. Then confirmListener is called once for each checked item, with
        // that item's index. If no row is checked, nothing is called. The listener must be set
        // before the tap.
        content.findViewById(confirmViewId).setOnClickListener(v -> {
            dialog.dismiss();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).checked) {
                    confirmListener.onItemClick(items.get(i), i);
                }
            }
        });
        content.findViewById(cancelViewId).setOnClickListener(v -> {
            dialog.dismiss();
            // cancelListener gets BUTTON_NEGATIVE as its which value, and it must be set before
            // the tap.
            cancelListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        });
        dialog.show();
        return dialog;
    }

    /** The single-choice rows: a radio button showing each item's text and check state. */
    public static final class ChoiceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<BaseChoiceBean> items;

        public ChoiceAdapter(List<BaseChoiceBean> items) {
            this.items = items;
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
                // NO_POSITION means the row no longer stands for an item, so the tap is dropped.
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) {
                    return;
                }
                // Tapping index 2 of three rows leaves the flags false, false, true. The full
                // rebind then unchecks the radio that was on before.
                for (int i = 0; i < items.size(); i++) {
                    items.get(i).checked = i == index;
                }
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
