// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), which no registry reached here
// serves: the members the app calls, written from its callers.
package com.chad.library.adapter.base.entity;

/** Stand-in for BaseRecyclerViewAdapterHelper's MultiItemEntity: an item that names its view type. */
public interface MultiItemEntity {
    int getItemType();
}
