package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Shows a holder's popup below its anchor, ending x pixels after the anchor's start and moved y
 * pixels down. Posted to the anchor's queue so it runs after the current layout pass; the checks
 * are repeated because the activity may finish, or the anchor detach, before it runs.
 */
public final class PopupPositioner implements Runnable {
    public final PopupHolder holder;
    public final Activity activity;
    public final View anchor;
    public final int x;
    public final int y;

    public PopupPositioner(PopupHolder holder, Activity activity, View anchor, int x, int y) {
        this.holder = holder;
        this.activity = activity;
        this.anchor = anchor;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed() || !anchor.isAttachedToWindow()) {
            return;
        }
        // An already visible popup is not moved.
        if (holder.window != null && !holder.window.isShowing()) {
            // measure(0, 0) means UNSPECIFIED in both directions, which gives the layout's natural
            // width; the popup then ends where it would otherwise start.
            View content = (View) holder.contentView;
            content.measure(0, 0);
            holder.window.showAsDropDown(anchor, x - content.getMeasuredWidth(), y);
        }
    }
}
