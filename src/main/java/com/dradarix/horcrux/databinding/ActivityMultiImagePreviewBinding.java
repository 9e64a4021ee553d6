/*
 * Binds a ViewPager to a MultiImagePreviewViewModel. setVm or a whole-model notification sets bit
 * 1, invalidateAll sets bit 2, and executeBindings then reads the model's adapter and index and
 * applies them to the pager. The layout holds only a root LinearLayout and the pager, both found
 * by binding tag, with no includes.
 */
package com.dradarix.horcrux.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.imagepreview.MultiImagePreviewViewModel;
import com.dradarix.horcrux.ui.view.InnerScrollableViewPager;

public class ActivityMultiImagePreviewBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Bit 1 means the model changed and bit 2 means full refresh. The field starts with all bits
     * set, but the constructor's invalidateAll narrows it to 2.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final InnerScrollableViewPager viewPager;
    @Nullable
    private MultiImagePreviewViewModel mVm;

    public ActivityMultiImagePreviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot: local field 0 is the model.
        super(bindingComponent, root, 1);
        // Two slots, filled by binding tag: index 0 is the root and index 1 is the pager.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.viewPager = (InnerScrollableViewPager)bindings[1];
        this.viewPager.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 is inside mask 3, which executeBindings tests, so the pager is rebound.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 118 is accepted, and it goes to setVm. Other ids return false; an
        // object of the wrong type throws ClassCastException.
        if (118 == variableId) {
            this.setVm((MultiImagePreviewViewModel)variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable MultiImagePreviewViewModel Vm) {
        // Moves observation to the new model under local field 0, so its notifications reach
        // onFieldChange. A null model drops the old registration.
        this.updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        // Notifies listeners on this binding that variable 118 changed, then schedules the rebind.
        this.notifyPropertyChanged(118);
        super.requestRebind();
    }

    @Nullable
    public MultiImagePreviewViewModel getVm() {
        return this.mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0, the model, is the only registered observable; any other id returns false.
        switch(localFieldId) {
            case 0:
                return this.onChangeVm((MultiImagePreviewViewModel)object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeVm(MultiImagePreviewViewModel Vm, int fieldId) {
        // Only a whole-model notification (field id 0) marks the binding dirty. Any other id is
        // ignored, so a new adapter or index shows only after setVm, a whole-model notification or
        // invalidateAll.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock, so a change that arrives
        // during the pass is kept for the next one.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MultiImagePreviewViewModel Vm = this.mVm;
        PagerAdapter VmAdapter = null;
        int VmIndex = 0;
        // With a null model the pager receives a null adapter and index 0.
        if ((dirtyFlags & 3L) != 0) {
            if (Vm != null) {
                VmIndex = Vm.getIndex();
                VmAdapter = Vm.getAdapter();
            }
        }

        if ((dirtyFlags & 3L) != 0) {
            // The adapter is set before the index, so the index selects a page of the new adapter.
            this.viewPager.setAdapter(VmAdapter);
            this.viewPager.setCurrentItem(VmIndex);
        }

    }

    @NonNull
    public static ActivityMultiImagePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMultiImagePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMultiImagePreviewBinding)DataBindingUtil.inflate(inflater, R.layout.activity_multi_image_preview, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityMultiImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMultiImagePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through the root-tag check in bind.
        return bind(inflater.inflate(R.layout.activity_multi_image_preview, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityMultiImagePreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMultiImagePreviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root that carries this layout's tag is accepted. Any other view, including one
        // with no tag, throws.
        if (!"layout/activity_multi_image_preview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityMultiImagePreviewBinding(bindingComponent, view);
        }
    }
}
