/*
 * Callback for a click on an item, passing its list position.
 */
package com.calnerix.beautymirror.listener;

/**
 * Description 选项点击
 */
public interface OnItemClickListener<T> {
    void onItemClick(T t, int position);
}
