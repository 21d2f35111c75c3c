package unnamed;

import android.widget.PopupWindow;

/**
 * One popup window and its content view, built on first use and then reused.
 */
public final class PopupHolder {
    public final int kind;
    public final boolean flag;
    public PopupWindow window;
    public Object contentView;

    public PopupHolder(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
