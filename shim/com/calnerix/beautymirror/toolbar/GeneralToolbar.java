// TEMPORARY integration shim, not part of the app: the members the mirror area calls of a class
// another area owns, so that its files compile first. Deleted when the real class comes in.
package com.calnerix.beautymirror.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.ToolbarClickListener;

public class GeneralToolbar extends FrameLayout {
    public GeneralToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setClickListener(ToolbarClickListener listener, int... ids) {
    }
}
