/*
 * Extends PopupWindow so that update() does nothing while the content view's FrameLayout parent is
 * detached from the window; with no content view or any other parent type, the normal update runs.
 */
package com.calnerix.beautymirror.popup;

import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public class PopupWindowImpl extends PopupWindow {

    public PopupWindowImpl(View contentView) {
        super(contentView);
    }

    @Override
    public void update() {
        View contentView = getContentView();
        if (contentView != null) {
            ViewParent parent = contentView.getParent();
            if (parent instanceof FrameLayout && !((FrameLayout)parent).isAttachedToWindow()) {
                // Skip the update while the content's parent is detached from the window
                return;
            }
        }
        super.update();
    }

}
