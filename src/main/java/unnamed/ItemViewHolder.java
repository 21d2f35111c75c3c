package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of BaseItemAdapter lists: finds the row's views by id; a view the row's layout does
 * not have is skipped.
 */
public final class ItemViewHolder extends RecyclerView.ViewHolder {

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public final View findView(int id) {
        return itemView.findViewById(id);
    }

    /** A string resource wins over the text; neither given empties the view. */
    public final void setText(int id, int textRes, CharSequence text) {
        View view = findView(id);
        if (view instanceof TextView) {
            if (textRes != 0) {
                ((TextView) view).setText(textRes);
            } else {
                ((TextView) view).setText(text);
            }
        }
    }

    public final void setVisible(int id, boolean visible) {
        View view = findView(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public final void setImage(int id, int imageRes) {
        View view = findView(id);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(imageRes);
        }
    }
}
