/*
 * Callback for a long press on an item, passing its position.
 */
package com.calnerix.beautymirror.listener;

public interface OnItemLongClickListener <T>{
    void onItemLongClick(T t , int position);
}
