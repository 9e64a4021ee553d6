/*
 * Binds one image attachment view model to a single SimpleDraweeView that is the layout's root.
 * Setting vm registers this binding as a listener on it and marks bit 0x1 dirty, while
 * invalidateAll marks bit 0x2. Either bit makes executeBindings reread the width, height, image
 * URI and click listener from the view model and push them onto the view. The mDirtyFlags word is
 * shared under the instance lock by the setters, the change callbacks and the binding pass. The
 * static inflate and bind factories are how an instance is created from the layout.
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

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.adapter.vm.AttachmentItemImageViewModel;
import com.facebook.drawee.view.SimpleDraweeView;

public class ViewAttachmentImageBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final SimpleDraweeView mboundView0;
    // variables
    @Nullable
    private AttachmentItemImageViewModel mVm;

    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1;

    public ViewAttachmentImageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Only one view is mapped, the root at index 0, because no included layouts or id-only
        // views are declared.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (SimpleDraweeView) bindings[0];
        // Clears the tag the layout used to mark this view for binding.
        this.mboundView0.setTag(null);
        // Stores this binding on the root so later lookups of the view's binding return this
        // instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 stands for a full refresh and falls inside the 0x3 mask that executeBindings
            // tests, so every value is reread.
            mDirtyFlags = 0x2L;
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

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the vm id is accepted; any other id returns false, so a caller can tell that the
        // variable belongs elsewhere.
        if (BR.vm == variableId) {
            setVm((AttachmentItemImageViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable AttachmentItemImageViewModel Vm) {
        // Moves the change listener at slot 0 to the new view model, so its later notifications
        // arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Nullable
    public AttachmentItemImageViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((AttachmentItemImageViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(AttachmentItemImageViewModel Vm, int fieldId) {
        // Only a whole-object change (BR._all) marks vm dirty; notifications for single properties
        // return false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flags under the lock, so a change that arrives during this
            // pass sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int imageViewWidth = 0;
        com.dradarix.horcrux.ui.adapter.vm.AttachmentItemImageViewModel vm = mVm;
        int imageViewHeight = 0;
        android.net.Uri vmBearyImageUri = null;
        android.view.View.OnClickListener bearyFileViewOnClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null view model the defaults stay as they are (size 0 by 0, no URI, no
                // click listener), and they are still applied below.
                if (vm != null) {
                    // read vm.imageViewWidth
                    imageViewWidth = vm.getImageViewWidth();
                    // read vm.bearyImageUri
                    vmBearyImageUri = vm.getBearyImageUri();
                    // read vm.imageViewHeight
                    imageViewHeight = vm.getImageViewHeight();
                    // read vm.bearyFileViewOnClickListener
                    bearyFileViewOnClickListener = vm.getBearyFileViewOnClickListener();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView0.setOnClickListener(bearyFileViewOnClickListener);
            com.dradarix.horcrux.utility.BindingAdapterHelper.setMsgImageViewController(this.mboundView0, vmBearyImageUri, imageViewWidth, imageViewHeight, (com.facebook.drawee.controller.ControllerListener) null);
            com.dradarix.horcrux.utility.BindingAdapterHelper.setLayoutSize(this.mboundView0, imageViewWidth, imageViewHeight);
        }
    }
    @NonNull
    public static ViewAttachmentImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewAttachmentImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewAttachmentImageBinding>inflate(inflater, R.layout.view_attachment_image, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewAttachmentImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewAttachmentImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_attachment_image, null, false), bindingComponent);
    }
    @NonNull
    public static ViewAttachmentImageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewAttachmentImageBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag matches this layout's root tag is accepted; any other view throws.
        if (!"layout/view_attachment_image_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewAttachmentImageBinding(bindingComponent, view);
    }
}
