/*
 * Callback when an item's checked state changes, returning a boolean result.
 */
package com.calnerix.beautymirror.listener;

public interface OnItemCheckChangeListener<T> {
    boolean onItemCheckChanged(T t, boolean isChecked);
}
