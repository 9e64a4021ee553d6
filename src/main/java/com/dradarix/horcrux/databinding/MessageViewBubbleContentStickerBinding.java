/*
 * Shows a sticker image for a NewStickerMsgViewModel. setVm stores and observes the model and
 * marks the binding dirty. executeBindings later reads the sticker URI, width, height and image
 * controller listener and hands them to BindingAdapterHelper for the one SimpleDraweeView. Pending
 * work is kept in a lock-guarded bitmask: setVm, whole-object change notices and invalidateAll set
 * bits in it, and executeBindings takes and clears it before reading the model.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.message.vm.NewStickerMsgViewModel;
import com.dradarix.horcrux.utility.BindingAdapterHelper;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

public class MessageViewBubbleContentStickerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;    @Nullable
    private NewStickerMsgViewModel mVm;
    // views
    @NonNull
    public final SimpleDraweeView imageView;
    /**
     * Bit 0x1 marks a model change and bit 0x2 marks a full refresh; the constructor's
     * invalidateAll replaces the starting -1 with 0x2.
     */
    private long mDirtyFlags = -1;

    public MessageViewBubbleContentStickerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        super(bindingComponent, roots[0], 1);
        // Only one bound view is requested, so index 0 is the root, which is exposed publicly as
        // imageView.
        final Object[] bindings = mapBindings(bindingComponent, roots, 1, sIncludes, sViewsWithIds);
        this.imageView = (SimpleDraweeView) bindings[0];
        this.imageView.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 folds any pending model bit into the full refresh.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
                // Id 118 is the generated id for the "vm" variable, and it must match
                // notifyPropertyChanged(BR.vm) in setVm.
                case 118 :
                    setVm((NewStickerMsgViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setVm(@Nullable NewStickerMsgViewModel vm) {
        // Slot 0 now listens to the new model instead of the old one, and its notices arrive in
        // onFieldChange as local id 0.
        updateRegistration(0, vm);
        this.mVm = vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public NewStickerMsgViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // A wrong object type here fails the cast; any other slot id is ignored and
                // returns false.
                return onChangeVm((NewStickerMsgViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(NewStickerMsgViewModel Vm, int fieldId) {
        // A single-property notice returns false, so the image is not rebound until a whole-object
        // notice, a new setVm or invalidateAll.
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
        synchronized(this) {
            // Taking and clearing the flags under the lock keeps a concurrent setVm's bit for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        int vmStickerHeight = 0;
        int vmStickerWidth = 0;
        ControllerListener<ImageInfo> vmImageOuterControllerListener = null;
        NewStickerMsgViewModel vm = mVm;
        Uri vmStickerUri = null;

        // Either bit (0x1 or 0x2) re-reads all four values together.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, a null URI, a width and height of 0 and a null listener are
                // still passed to both helper calls.
                if (vm != null) {
                    // read vm.stickerHeight
                    vmStickerHeight = vm.getStickerHeight();
                    // read vm.stickerWidth
                    vmStickerWidth = vm.getStickerWidth();
                    // read vm.stickerUri
                    vmStickerUri = vm.getStickerUri();
                    // read vm.imageOuterControllerListener
                    vmImageOuterControllerListener = vm.getImageOuterControllerListener();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The controller gets the same width and height that setLayoutSize applies next, since
            // both calls share one read of the model.
            BindingAdapterHelper.setMsgImageViewController(this.imageView, vmStickerUri, vmStickerWidth, vmStickerHeight, vmImageOuterControllerListener);
            BindingAdapterHelper.setLayoutSize(this.imageView, vmStickerWidth, vmStickerHeight);
        }
    }
    @NonNull
    public static MessageViewBubbleContentStickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MessageViewBubbleContentStickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MessageViewBubbleContentStickerBinding>inflate(inflater, R.layout.message_view_bubble_content_sticker, root, attachToRoot, bindingComponent);
    }
}
