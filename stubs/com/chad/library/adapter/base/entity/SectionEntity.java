// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library), which no registry reached here
// serves: the members the app calls, written from its callers.
package com.chad.library.adapter.base.entity;

/** Stand-in for BaseRecyclerViewAdapterHelper's SectionEntity: a section header or an item. */
public abstract class SectionEntity<T> {
    public boolean isHeader;
    public T t;
    public String header;

    public SectionEntity(boolean isHeader, String header) {
        this.isHeader = isHeader;
        this.header = header;
        this.t = null;
    }

    public SectionEntity(T t) {
        this.isHeader = false;
        this.header = null;
        this.t = t;
    }
}
