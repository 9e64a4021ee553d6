// Stand-in for the Realm database engine's Android adapters (realm-android-adapters): the engine is replaced by an in-memory store.
package io.realm;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * A RecyclerView adapter over a managed collection; with auto updates it follows the
 * collection's change sets while attached to a RecyclerView.
 */
public abstract class RealmRecyclerViewAdapter<T extends RealmModel, S extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<S> {
    /**
     * Keeps the collection and, with auto updates, one change listener that is added and removed
     * as the adapter attaches to and detaches from a RecyclerView and turns each change set into
     * notify calls.
     */
    protected Context context;
    protected LayoutInflater inflater;
    private final boolean hasAutoUpdates;
    private final boolean updateOnModification;
    private final OrderedRealmCollectionChangeListener listener;
    private OrderedRealmCollection<T> adapterData;

    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate) {
        this(data, autoUpdate, true);
    }

    /**
     * Unlike the realm-android-adapters class, which throws IllegalStateException for a collection
     * that is not managed, this stub accepts any collection.
     */
    public RealmRecyclerViewAdapter(OrderedRealmCollection<T> data, boolean autoUpdate, boolean updateOnModification) {
        this.adapterData = data;
        this.hasAutoUpdates = autoUpdate;
        this.updateOnModification = updateOnModification;
        this.listener = hasAutoUpdates ? createListener() : null;
    }

    public RealmRecyclerViewAdapter(Context context, OrderedRealmCollection<T> data, boolean autoUpdate) {
        this(data, autoUpdate, true);
        this.context = context;
        this.inflater = context == null ? null : LayoutInflater.from(context);
    }

    private OrderedRealmCollectionChangeListener createListener() {
        return (collection, changeSet) -> {
            if (changeSet == null || changeSet.getState() == OrderedCollectionChangeSet.State.INITIAL) {
                notifyDataSetChanged();
                return;
            }
            OrderedCollectionChangeSet.Range[] deletions = changeSet.getDeletionRanges();
            for (int i = deletions.length - 1; i >= 0; i--) {
                notifyItemRangeRemoved(deletions[i].startIndex + dataOffset(), deletions[i].length);
            }
            for (OrderedCollectionChangeSet.Range range : changeSet.getInsertionRanges()) {
                notifyItemRangeInserted(range.startIndex + dataOffset(), range.length);
            }
            if (!updateOnModification) return;
            for (OrderedCollectionChangeSet.Range range : changeSet.getChangeRanges()) {
                notifyItemRangeChanged(range.startIndex + dataOffset(), range.length);
            }
        };
    }

    /** Declared again without the support library's nullness annotations, as the callers override it. */
    @Override
    public abstract S onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(S holder, int position);

    public int dataOffset() {
        return 0;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (hasAutoUpdates && isDataValid()) addListener(adapterData);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (hasAutoUpdates && isDataValid()) removeListener(adapterData);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public int getItemCount() {
        return isDataValid() ? adapterData.size() : 0;
    }

    public T getItem(int index) {
        if (index < 0) throw new IllegalArgumentException("Only indexes >= 0 are allowed. Input was: " + index);
        return isDataValid() && index < adapterData.size() ? adapterData.get(index) : null;
    }

    public OrderedRealmCollection<T> getData() {
        return adapterData;
    }

    public void updateData(OrderedRealmCollection<T> data) {
        if (hasAutoUpdates) {
            if (isDataValid()) removeListener(adapterData);
            if (data != null) addListener(data);
        }
        this.adapterData = data;
        notifyDataSetChanged();
    }

    @SuppressWarnings("unchecked")
    private void addListener(OrderedRealmCollection<T> data) {
        // A collection that is neither RealmResults nor a managed RealmList gets no listener and
        // no error here, whereas the library's adapter throws IllegalArgumentException for an
        // unsupported collection type.
        if (data instanceof RealmResults) {
            ((RealmResults<T>) data).addChangeListener(listener);
        } else if (data instanceof RealmList && data.isManaged()) {
            ((RealmList<T>) data).addChangeListener(listener);
        }
    }

    @SuppressWarnings("unchecked")
    private void removeListener(OrderedRealmCollection<T> data) {
        if (data instanceof RealmResults) {
            ((RealmResults<T>) data).removeChangeListener(listener);
        } else if (data instanceof RealmList && data.isManaged()) {
            ((RealmList<T>) data).removeChangeListener(listener);
        }
    }

    private boolean isDataValid() {
        return adapterData != null && adapterData.isValid();
    }
}
