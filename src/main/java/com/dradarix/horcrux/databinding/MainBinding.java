/*
 * Holds the root layout, the ViewPager and the bottom navigation bar of the main screen, found by
 * slot when the binding is created. It declares no variables and observes nothing, so a binding
 * pass only clears the dirty flags and never touches a view; callers work with the pager and
 * navigation bar directly through the public fields.
 */
package com.dradarix.horcrux.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.view.BottomNavigationViewEx;

public class MainBinding extends ViewDataBinding {

    private  static final IncludedLayouts sIncludes = null;

    private  static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The pager and bottom bar are found by id into slots 1 and 2; slot 0 is the root layout,
        // which has no id entry here.
        sViewsWithIds.put(R.id.view_pager, 1);
        sViewsWithIds.put(R.id.bottom_bar, 2);
    }

    public final BottomNavigationViewEx bottomNavigation;

    private final LinearLayout rootLayout;

    public final ViewPager viewPager;

    private long mDirtyFlags = -1L;

    public MainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, which is why onFieldChange has no cases and always returns false.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.bottomNavigation = (BottomNavigationViewEx) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.viewPager = (ViewPager) bindings[1];
        setRootTag(root);

        invalidateAll();
    }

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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is all a pass does; it makes hasPendingBindings return false
            // until invalidateAll sets the bit again.
            mDirtyFlags = 0;
        }
    }
}
