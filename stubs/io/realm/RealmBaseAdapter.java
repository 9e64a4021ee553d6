// Stand-in for the Realm database engine's Android adapters (realm-android-adapters): the engine is replaced by an in-memory store.
package io.realm;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

/** A ListView adapter over a managed collection, redrawn when the collection changes. */
public abstract class RealmBaseAdapter<T extends RealmModel> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected OrderedRealmCollection<T> adapterData;
    private final RealmChangeListener<OrderedRealmCollection<T>> listener;

    /**
     * An unmanaged collection is accepted here and simply gets no listener, unlike the
     * realm-android-adapters class, which throws IllegalStateException when given a collection
     * that is not managed.
     */
    public RealmBaseAdapter(OrderedRealmCollection<T> data) {
        this.adapterData = data;
        this.listener = results -> notifyDataSetChanged();
        if (data != null) addListener(data);
    }

    public RealmBaseAdapter(Context context, OrderedRealmCollection<T> data, boolean automaticUpdate) {
        this.context = context;
        this.inflater = context == null ? null : LayoutInflater.from(context);
        this.adapterData = data;
        this.listener = automaticUpdate ? results -> notifyDataSetChanged() : null;
        if (data != null && listener != null) addListener(data);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void addListener(OrderedRealmCollection<T> data) {
        if (data instanceof RealmResults) {
            ((RealmResults) data).addChangeListener((RealmChangeListener) listener);
        } else if (data instanceof RealmList && data.isManaged()) {
            ((RealmList) data).addChangeListener((RealmChangeListener) listener);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void removeListener(OrderedRealmCollection<T> data) {
        if (data instanceof RealmResults) {
            ((RealmResults) data).removeChangeListener((RealmChangeListener) listener);
        } else if (data instanceof RealmList && data.isManaged()) {
            ((RealmList) data).removeChangeListener((RealmChangeListener) listener);
        }
    }

    private boolean isDataValid() {
        return adapterData != null && adapterData.isValid();
    }

    @Override
    public int getCount() {
        return isDataValid() ? adapterData.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return isDataValid() ? adapterData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void updateData(OrderedRealmCollection<T> data) {
        if (listener != null) {
            if (isDataValid()) removeListener(adapterData);
            if (data != null) addListener(data);
        }
        this.adapterData = data;
        notifyDataSetChanged();
    }
}
