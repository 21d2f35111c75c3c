/*
 * Callback reporting which item was chosen, and at what position.
 */
package com.calnerix.beautymirror.listener;

public interface OnItemChoiceListener<T> {
    void onChoice(T t, int position);
}
