package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Checkable;
import android.widget.TextView;

/**
 * The views of a dialog's layout, looked up by id; id 0 finds nothing.
 */
public class BaseViewHolder2 {

    public final View itemView;

    public BaseViewHolder2(View itemView) {
        this.itemView = itemView;
    }

    public View findView(int id) {
        return id == 0 ? null : itemView.findViewById(id);
    }

    /**
     * Text wins over the string resource; with neither, the view is cleared and gone. Views that are
     * no TextView are left alone.
     */
    public void setText(int id, int textRes, CharSequence text) {
        View view = findView(id);
        if (view instanceof TextView) {
            if (!TextUtils.isEmpty(text)) {
                ((TextView) view).setText(text);
            } else if (textRes != 0) {
                ((TextView) view).setText(textRes);
            } else {
                ((TextView) view).setText(null);
                view.setVisibility(View.GONE);
                return;
            }
            view.setVisibility(View.VISIBLE);
        }
    }

    public void setText(int id, CharSequence text) {
        setText(id, 0, text);
    }

    public void setAlpha(int id, float alpha) {
        View view = findView(id);
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    /** Views that are not Checkable read as unchecked and are left alone. */
    public boolean isChecked(int id) {
        View view = findView(id);
        return view instanceof Checkable && ((Checkable) view).isChecked();
    }

    public void setChecked(int id, boolean checked) {
        View view = findView(id);
        if (view instanceof Checkable) {
            ((Checkable) view).setChecked(checked);
        }
    }

    public void setVisible(int id, boolean visible) {
        View view = findView(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setOnClickListener(View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            View view = findView(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
        }
    }
}
