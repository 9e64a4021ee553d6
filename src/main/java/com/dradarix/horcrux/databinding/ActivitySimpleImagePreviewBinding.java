/*
 * Binds the simple image preview layout to an ImagePreviewViewModel whose only outputs are a click
 * listener and a long-click listener for the image. setVm stores the model and sets dirty bit 0x1,
 * while invalidateAll sets 0x2. executeBindings takes and clears those bits under
 * synchronized(this), then reapplies both listeners if either bit was set. The model is watched in
 * observable slot 0, and only a whole-object change (BR._all) marks it dirty again.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.imagepreview.ImagePreviewViewModel;
import com.dradarix.horcrux.ui.chat.imagepreview.BearyBigImageView;

public class ActivitySimpleImagePreviewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is found by id; both views come from binding tags, so mapBindings only needs the
     * slot count.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final BearyBigImageView image;
    @NonNull
    private final RelativeLayout mboundView0;
    // variables
    @Nullable
    private ImagePreviewViewModel mVm;
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ActivitySimpleImagePreviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Two slots: 0 holds the root RelativeLayout and 1 holds the image.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.image = (BearyBigImageView) bindings[1];
        this.image.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves 0x2 pending so the first pass runs even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 is enough for a full pass, since both branches of executeBindings
                // test the 0x3 mask.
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
        // Only the vm id is accepted; the return value tells the caller whether the variable was
        // taken.
        if (BR.vm == variableId) {
            setVm((ImagePreviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable ImagePreviewViewModel Vm) {
        // Re-registers slot 0 on the new model so its change notifications reach onFieldChange;
        // null only drops the old registration.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public ImagePreviewViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((ImagePreviewViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(ImagePreviewViewModel Vm, int fieldId) {
        // A change to a single named property is ignored here; only BR._all schedules new
        // listeners.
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
        // Copies and clears the flags in one locked step, so bits set afterwards trigger a fresh
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ImagePreviewViewModel vm = mVm;
        android.view.View.OnClickListener vmOnClickListener = null;
        android.view.View.OnLongClickListener vmOnLongClickListener = null;
        // With no model the listeners stay null and are written to the image as null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (vm != null) {
                    // read vm.getOnClickListener()
                    vmOnClickListener = vm.getOnClickListener();
                    // read vm.getOnLongClickListener()
                    vmOnLongClickListener = vm.getOnLongClickListener();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.image.setOnClickListener(vmOnClickListener);
            this.image.setOnLongClickListener(vmOnLongClickListener);
        }
    }
    @NonNull
    public static ActivitySimpleImagePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySimpleImagePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivitySimpleImagePreviewBinding)DataBindingUtil.<ActivitySimpleImagePreviewBinding>inflate(inflater, com.dradarix.horcrux.R.layout.activity_simple_image_preview, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySimpleImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySimpleImagePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.dradarix.horcrux.R.layout.activity_simple_image_preview, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySimpleImagePreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySimpleImagePreviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of the layout must carry the tag "layout/activity_simple_image_preview_0", or a
        // RuntimeException naming the found tag is thrown.
        if (!"layout/activity_simple_image_preview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySimpleImagePreviewBinding(bindingComponent, view);
    }
}
