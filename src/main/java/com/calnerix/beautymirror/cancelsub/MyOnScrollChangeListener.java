/*
 * Callback that receives a single vertical scroll value, scrollY.
 */
package com.calnerix.beautymirror.cancelsub;

public interface MyOnScrollChangeListener {
    void onScrollChanged(int scrollY);
}
