/*
 * Binds a layout whose root is a LinearLayout that holds a Toolbar, and exposes that toolbar to
 * callers. No variables are bound, so the binding tracks a single dirty bit. That bit is set by
 * the constructor's invalidateAll and is only cleared by executeBindings, which has no expressions
 * to evaluate.
 */
package com.dradarix.horcrux.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.dradarix.horcrux.R;

public class AppToolbarBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts NO_INCLUDES = null;

    /**
     * Views found by resource id rather than by a binding tag; the toolbar lands at index 1 of the
     * mapped array.
     */
    @Nullable
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();static {
        VIEW_ID_MAP.put(R.id.toolbar, 1);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final Toolbar toolbar;


    /**
     * Starts with every bit set so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the value to bit 1.
     */
    private long dirtyFlags = -1L;

    public AppToolbarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);

        // The array has 2 slots: index 0 for the root LinearLayout and index 1 for the id-mapped
        // toolbar.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, NO_INCLUDES, VIEW_ID_MAP);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[1];

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default :
                return false;

        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            // Zeroing under the lock is all this pass does, so hasPendingBindings turns false
            // afterwards.
            this.dirtyFlags = 0;
        }
    }
}
