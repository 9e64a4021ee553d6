/*
 * Attaches a NavigationRecyclerAdapter to the RecyclerView in a navigation layout.
 * setNavigationAdapter, called directly or through setVariable, stores the adapter, sets dirty bit
 * 1 and requests a rebind. executeBindings sets the stored adapter on the list when bit 1 or the
 * invalidation bit 2 is set. The adapter is not registered as an observable, so onFieldChange
 * never asks for work.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.dradarix.horcrux.ui.contacts.organization.NavigationRecyclerAdapter;

public class NavigationBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final RecyclerView mRecycler;
    @NonNull
    private final LinearLayout mRoot;
    @Nullable
    private NavigationRecyclerAdapter mAdapter;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    public NavigationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots are reserved, because nothing here is watched for property
        // changes.
        super(bindingComponent, root, 0);
        // There are two tagged views: index 0 is the root layout and index 1 is the list.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mRoot = (LinearLayout)bindings[0];
        this.mRoot.setTag((Object)null);
        this.mRecycler = (RecyclerView)bindings[1];
        this.mRecycler.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 replaces any pending bits and still lies inside the mask 3 used by
            // executeBindings.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        if (BR.navigationAdapter == variableId) {
            this.setNavigationAdapter((NavigationRecyclerAdapter)variable);
        } else {
            handled = false;
        }

        return handled;
    }
    public void setNavigationAdapter(@Nullable NavigationRecyclerAdapter adapter) {
        // No updateRegistration call is made here, so only calling this setter again changes the
        // list's adapter.
        this.mAdapter = adapter;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.navigationAdapter);
        super.requestRebind();
    }
    @Nullable
    public NavigationRecyclerAdapter getNavigationAdapter() {
        return mAdapter;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing under the lock keeps a concurrent setter's bit for the next pass.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        NavigationRecyclerAdapter adapter = this.mAdapter;
        // Example: after setNavigationAdapter(null) the flags are 1, and 1 & 3 = 1, so null is
        // passed through and removes the list's adapter.
        if ((dirtyFlags & 3L) != 0L) {
            this.mRecycler.setAdapter(adapter);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
