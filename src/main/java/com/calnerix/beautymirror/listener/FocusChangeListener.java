/*
 * Callback reporting that a view gained or lost focus.
 */
package com.calnerix.beautymirror.listener;

import android.view.View;

public interface FocusChangeListener {

    void onFocusChange(View v, boolean hasFocus);
}
