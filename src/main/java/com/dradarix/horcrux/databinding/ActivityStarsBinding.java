/*
 * Binds the stars screen layout to a StarsViewModel and uses only one value from it: the toolbar's
 * navigation click listener. The constructor finds three views, two through binding tags and the
 * app bar by id. setVm stores the model and sets dirty bit 0x1, and invalidateAll sets 0x2.
 * executeBindings clears the bits under synchronized(this) and writes the listener whenever either
 * bit was set. The model is observed in slot 0, and only a whole-object change (BR._all) dirties
 * it.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.vm.StarsViewModel;

public class ActivityStarsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The app bar has no binding tag, so mapBindings finds it by this id and places it in slot
        // 2.
        sViewsWithIds.put(R.id.app_bar, 2);
    }
    // views
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final Toolbar toolbar;
    // variables
    @Nullable
    private StarsViewModel mVm;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityStarsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Three slots: the root is 0, the toolbar is 1 (from its tag) and the app bar is 2 (from
        // its id).
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // The app bar's tag is left as is because it was found by id rather than by a binding tag.
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[2];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // Leaves 0x2 pending so the first pass writes the listener even with no model set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((StarsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable StarsViewModel Vm) {
        // Moves the slot 0 change listener to the new model, so its whole-object changes arrive
        // through onFieldChange.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public StarsViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((StarsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(StarsViewModel Vm, int fieldId) {
        // Named-property changes return false and schedule nothing; only BR._all sets the model
        // bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a change during this pass sets new bits
        // for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StarsViewModel vm = mVm;
        android.view.View.OnClickListener vmNavigationOnClickListener = null;
        // Bit 0x1 (model set or changed) or 0x2 (full rebind) causes the listener to be read
        // again; with a null model it stays null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (vm != null) {
                    // read vm.getNavigationOnClickListener()
                    vmNavigationOnClickListener = vm.getNavigationOnClickListener();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.toolbar.setNavigationOnClickListener(vmNavigationOnClickListener);
        }
    }
    @NonNull
    public static ActivityStarsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityStarsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityStarsBinding)DataBindingUtil.<ActivityStarsBinding>inflate(inflater, com.dradarix.horcrux.R.layout.activity_stars, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityStarsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityStarsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.dradarix.horcrux.R.layout.activity_stars, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityStarsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityStarsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/activity_stars_0" is accepted; any other view throws a
        // RuntimeException that names the tag found.
        if (!"layout/activity_stars_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityStarsBinding(bindingComponent, view);
    }
}
