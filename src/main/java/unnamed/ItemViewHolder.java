package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;

/**
 * Row holder that finds child views by id once and keeps them.
 */
public class ItemViewHolder extends RecyclerView.ViewHolder {
    public final HashMap<Integer, View> views = new HashMap<>();

    public ItemViewHolder(View itemView) {
        super(itemView);
    }

    public <T extends View> T findView(int id) {
        if (!views.containsKey(id)) {
            views.put(id, itemView.findViewById(id));
        }
        return (T) views.get(id);
    }

    /**
     * A non-empty text wins over textRes; with neither the text is cleared and the view hidden.
     */
    public void setText(int id, int textRes, CharSequence text) {
        View view = findView(id);
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (text != null && text.length() > 0) {
                textView.setText(text);
            } else if (textRes != 0) {
                textView.setText(textRes);
            } else {
                textView.setText(null);
            }
            textView.setVisibility(text != null && text.length() > 0 || textRes != 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void setVisible(int id, boolean visible) {
        View view = findView(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setImage(int id, int imageRes) {
        View view = findView(id);
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(imageRes);
        }
    }

    public void setMinWidth(int id, int width) {
        View view = findView(id);
        if (view != null) {
            view.setMinimumWidth(width);
        }
    }
}
