/*
 * Receives item clicks and close events for a menu, each passed with its MenuHolder.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuActionListener {
    boolean onMenuItemClick(MenuHolder menuHolder, MenuItem item);

    void onMenuClosed(MenuHolder menuHolder);
}
