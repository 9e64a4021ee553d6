/*
 * Realm-backed RecyclerView adapter that reports every data swap to one optional listener after
 * the superclass has applied it.
 */
package com.dradarix.horcrux.ui.util;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import io.realm.OrderedRealmCollection;
import io.realm.RealmModel;
import io.realm.RealmRecyclerViewAdapter;

public class BearyRealmRecyclerViewAdapter<T extends RealmModel, VH extends RecyclerView.ViewHolder>
        extends RealmRecyclerViewAdapter<T, VH> {

    private OnUpdateDataListener updateListener;

    @Override
    public void updateData(@Nullable OrderedRealmCollection<T> data) {
        // The superclass runs first, so the listener sees the adapter already holding the new
        // data; a null collection is passed on unchanged.
        super.updateData(data);
        if (updateListener != null) {
            updateListener.onUpdate(data);
        }
    }
    public void setOnUpdateDataListener(OnUpdateDataListener listener) {
        updateListener = listener;
    }

    /**
     * Starts with no data and automatic updates off, so content arrives only through updateData.
     */
    protected BearyRealmRecyclerViewAdapter() {
        super(null, false);
    }

    protected BearyRealmRecyclerViewAdapter(@Nullable OrderedRealmCollection<T> data, boolean autoUpdate) {
        super(data, autoUpdate);
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {

    }

    /**
     * Receives the raw collection given to updateData, which may be null.
     */
    public interface OnUpdateDataListener {
        void onUpdate(OrderedRealmCollection data);
    }
}
