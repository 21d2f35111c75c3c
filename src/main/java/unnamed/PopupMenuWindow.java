/*
 * A list popup that relays menu item selection and menu closing to an optional callback. It builds
 * its menu list as a HoverDropDownList that reports hover events back to this window.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

public final class PopupMenuWindow extends ListPopupBase implements MenuItemCallback {
    public SkinResourceCache callback;
    public static final Method sSetTouchModal;

    static {
        // Looked up by reflection only on SDK 28 and below; it stays null on newer levels or when
        // the method is missing.
        Method declaredMethod = null;
        try {
            if (Build.VERSION.SDK_INT <= 28) {
                declaredMethod = PopupWindow.class.getDeclaredMethod("setTouchModal", Boolean.TYPE);
            }
        }
        catch (NoSuchMethodException ex) {}
        sSetTouchModal = declaredMethod;
    }

    @Override
    public final void onItemSelected(final MenuHolder menuHolder, final MenuItem menuItem) {
        // Read into a local so the null check and the call use the same reference.
        final SkinResourceCache callback = this.callback;
        if (callback != null) {
            callback.onItemSelected(menuHolder, menuItem);
        }
    }

    @Override
    public final void onMenuClosed(final MenuHolder menuHolder, final MenuItemEntry entry) {
        final SkinResourceCache callback = this.callback;
        if (callback != null) {
            callback.onMenuClosed(menuHolder, entry);
        }
    }

    @Override
    public final DropDownListBase createMenuView(final Context context, final boolean b) {
        final HoverDropDownList list = new HoverDropDownList(context, b);
        list.setHoverListener(this);
        return list;
    }

    public PopupMenuWindow(final Context context, final AttributeSet set, final int n, final int n2) {
        super(context, set, n, n2);
    }
}
