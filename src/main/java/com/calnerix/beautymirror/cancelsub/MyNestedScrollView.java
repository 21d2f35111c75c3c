/*
 * A NestedScrollView that saves its latest vertical scroll offset in the public field scrollY on
 * every scroll change, so callers can read it back through getMyTop.
 */
package com.calnerix.beautymirror.cancelsub;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends NestedScrollView {

  public MyNestedScrollView(@NonNull Context context) {
    super(context);
  }

  public MyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public MyNestedScrollView(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public int scrollY = 0;

  public void setMyOnScrollChangeListener(MyOnScrollChangeListener listener) {
  }

  public int getMyTop() {
    return scrollY;
  }


  @Override
  public void onScrollChanged(int l, int t, int oldl, int oldt) {
    super.onScrollChanged(l, t, oldl, oldt);

    // t is the new vertical scroll position in pixels, stored after the superclass has handled the
    // change; it starts at 0 before any scroll happens.
    scrollY = t;
  }

}
