/*
 * Gives typed access to an app bar layout whose views carry no bound data, so binding work only
 * tracks one dirty bit. The constructor resolves the views through mapBindings with the id table,
 * keeps them in final fields and calls invalidateAll, which sets that bit and schedules a rebind.
 * executeBindings clears the bit, and after that hasPendingBindings returns false until the next
 * invalidateAll.
 */
package com.dradarix.horcrux.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.dradarix.horcrux.R;

public class AppBarBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 1);
        sViewsWithIds.put(R.id.toolbar, 2);
    }

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    private final LinearLayout container;
    @NonNull
    public final Toolbar toolbar;
    private long mDirtyFlags = -1L;

    public AppBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots: index 0 is the root container and indices 1 and 2 are filled from the id
        // table, so the count must exceed the highest mapped index.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[1];
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.toolbar = (Toolbar) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any variable id without storing the value.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, since the super call passes zero, so this always returns
        // false.
        return false;
    }
}
