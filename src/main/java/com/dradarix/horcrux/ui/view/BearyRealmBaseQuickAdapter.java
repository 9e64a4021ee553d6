/*
 * Feeds a managed Realm collection into a BaseQuickAdapter and, when auto-update is on, turns
 * Realm change sets into fine-grained RecyclerView notifications. Constructors reject unmanaged
 * data. The change listener is registered when the adapter attaches to a RecyclerView and removed
 * on detach, and only while the collection is non-null and valid. Every notified position is
 * shifted by the header count so Realm indexes line up with adapter positions.
 */
package com.dradarix.horcrux.ui.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollection;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmResults;

import java.util.List;

public abstract class BearyRealmBaseQuickAdapter<T extends RealmModel, S extends BaseViewHolder>
        extends BaseQuickAdapter {

    /**
     * Null when auto-update is off; it is then never added or removed, because both paths check
     * listenChanges.
     */
    private final OrderedRealmCollectionChangeListener changeListener;
    @Nullable
    private OrderedRealmCollection<T> collection;
    private final boolean listenChanges;

    @Override
    @Nullable
    public List getData() {
        return getRealmCollection();
    }

    @Override
    @Nullable
    public Object getItem(int position) {
        return getRealmItem(position);
    }

    private OrderedRealmCollectionChangeListener createChangeListener() {
        return (data, changeSet) -> applyChangeSet(data, changeSet);
    }

    private void applyChangeSet(Object results, OrderedCollectionChangeSet changeSet) {
        // A null change set stands for the first delivery, which gets one full refresh.
        if (changeSet == null) {
            notifyDataSetChanged();
            return;
        }
        // Handling Deletions
        OrderedCollectionChangeSet.Range[] deletionRanges = changeSet.getDeletionRanges();
        // Deletions run from the last range to the first, so removing a later range does not shift
        // the indexes of earlier ones still to be reported.
        for (int range = deletionRanges.length - 1; range >= 0; range--) {
            OrderedCollectionChangeSet.Range r = deletionRanges[range];
            // With one header view, Realm index 0 is adapter position 1, hence the offset.
            notifyItemRangeRemoved(r.startIndex + getHeaderLayoutCount(), r.length);
        }
        // Handling Insertions
        OrderedCollectionChangeSet.Range[] insertionRanges = changeSet.getInsertionRanges();
        for (OrderedCollectionChangeSet.Range range : insertionRanges) {
            notifyItemRangeInserted(range.startIndex + getHeaderLayoutCount(), range.length);
        }

        // Handling Modifications
        for (OrderedCollectionChangeSet.Range range : changeSet.getChangeRanges()) {
            notifyItemRangeChanged(range.startIndex + getHeaderLayoutCount(), range.length);
        }
    }
    
    public BearyRealmBaseQuickAdapter(@Nullable OrderedRealmCollection<T> data, boolean autoUpdate) {
        super(data);
        // Null data is allowed; a non-null unmanaged list throws IllegalStateException before any
        // field is set.
        if (data != null && !data.isManaged()) {
            throw new IllegalStateException("Only use this adapter with managed RealmCollection, " +
                    "for un-managed lists you can just use the BaseRecyclerViewAdapter");
        }
        this.collection = data;
        this.listenChanges = autoUpdate;
        this.changeListener = listenChanges ? createChangeListener() : null;
    }

    public BearyRealmBaseQuickAdapter(@Nullable OrderedRealmCollection<T> data, boolean autoUpdate, int layoutResId) {
        super(layoutResId, data);
        if (data != null && !data.isManaged()) {
            throw new IllegalStateException("Only use this adapter with managed RealmCollection, " +
                    "for un-managed lists you can just use the BaseRecyclerViewAdapter");
        }
        this.collection = data;
        this.listenChanges = autoUpdate;
        this.changeListener = listenChanges ? createChangeListener() : null;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // An invalid or null collection gets no listener; detach checks the same condition, so an
        // add and its removal stay paired.
        if (listenChanges && isDataValid()) {
            addListener(collection);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (listenChanges && isDataValid()) {
            removeListener(collection);
        }
    }

    @Override
    public long getItemId(int index) {
        return super.getItemId(index);
    }

    @Override
    public int getItemCount() {
        // Reports zero items whenever the collection is null or no longer valid, so the view never
        // reads from it.
        return isDataValid() ? super.getItemCount() : 0;
    }

    @Nullable
    public T getRealmItem(int location) {
        // Returns null on invalid data instead of reading; the cast is unchecked and relies on the
        // superclass holding the same collection.
        return isDataValid() ? ((T) super.getItem(location)) : null;
    }

    @Nullable
    public OrderedRealmCollection<T> getRealmCollection() {
        return (OrderedRealmCollection<T>) super.getData();
    }

    /**
     * Only RealmResults and RealmList carry change listeners here; any other collection type
     * throws IllegalArgumentException.
     */
    private void addListener(@NonNull OrderedRealmCollection<T> data) {
        if (data instanceof RealmResults) {
            RealmResults results = (RealmResults) data;
            //noinspection unchecked
            results.addChangeListener(changeListener);
        } else if (data instanceof RealmList) {
            RealmList list = (RealmList) data;
            //noinspection unchecked
            list.addChangeListener(changeListener);
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + data.getClass());
        }

    }

    private void removeListener(@NonNull OrderedRealmCollection<T> data) {
        if (data instanceof RealmResults) {
            RealmResults results = (RealmResults) data;
            //noinspection unchecked
            results.removeChangeListener(changeListener);
        } else if (data instanceof RealmList) {
            RealmList list = (RealmList) data;
            //noinspection unchecked
            list.removeChangeListener(changeListener);
        } else {
            throw new IllegalArgumentException("RealmCollection not supported: " + data.getClass());
        }
    }

    private boolean isDataValid() {
        // Both conditions are needed: the reference may be null, and a non-null Realm collection
        // may have become invalid.
        return collection != null && collection.isValid();
    }
}
