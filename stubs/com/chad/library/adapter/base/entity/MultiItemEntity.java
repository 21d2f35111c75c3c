// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library, served on JitPack only): the
// members the app calls.
package com.chad.library.adapter.base.entity;

/**
 * A list item that tells a multi-type adapter which row layout it takes.
 */
public interface MultiItemEntity {
    int getItemType();
}
