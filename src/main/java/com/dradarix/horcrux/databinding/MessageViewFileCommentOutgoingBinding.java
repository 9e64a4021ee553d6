/*
 * Binds an outgoing file-comment message row to one NewFileCommentMsgViewModel, with the same
 * structure as the incoming row but with outgoing base and meta includes. The view model is set
 * through setVm or setVariable, which marks mDirtyFlags and requests a rebind. executeBindings
 * then reads merged, the long-click listener and a container alpha from the model. It applies them
 * to the bubble and forwards the model to all four included bindings before running their pending
 * work. inflate and bind create instances, and bind only accepts a root tagged for this layout.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Exposes the root and bubble views; keeps the view model and four included bindings private. The
 * view model is the only observed object, at local field id 0.
 */
public class MessageViewFileCommentOutgoingBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 0 and 1 are the root and bubble; slots 2 to 5 are filled by the included layouts.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(6);
        // Includes under the root (slot 0): outgoing base to slot 2, outgoing meta to slot 5.
        // Positions must line up across the name, slot and layout-id arrays.
        sIncludes.setIncludes(0, 
            new String[] {"message_view_base_outgoing", "message_view_meta_outgoing"},
            new int[] {2, 5},
            new int[] {com.dradarix.horcrux.R.layout.message_view_base_outgoing,
                com.dradarix.horcrux.R.layout.message_view_meta_outgoing});
        // Includes under the bubble (slot 1): comment-file content to slot 3, reaction to slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"message_view_bubble_content_comment_file", "message_view_bubble_content_reaction"},
            new int[] {3, 4},
            new int[] {com.dradarix.horcrux.R.layout.message_view_bubble_content_comment_file,
                com.dradarix.horcrux.R.layout.message_view_bubble_content_reaction});
        // Null because no view is captured by id alone.
        sViewsWithIds = null;
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.RelativeLayout message;
    @android.support.annotation.NonNull
    public final com.dradarix.horcrux.ui.view.MessageContainerView messageBubble;
    // variables
    @android.support.annotation.Nullable
    private com.dradarix.horcrux.message.vm.NewFileCommentMsgViewModel mVm;
    @android.support.annotation.Nullable
    private final com.dradarix.horcrux.databinding.MessageViewBaseOutgoingBinding mboundView0;
    @android.support.annotation.Nullable
    private final com.dradarix.horcrux.databinding.MessageViewBubbleContentCommentFileBinding mboundView1;
    @android.support.annotation.Nullable
    private final com.dradarix.horcrux.databinding.MessageViewBubbleContentReactionBinding mboundView11;
    @android.support.annotation.Nullable
    private final com.dradarix.horcrux.databinding.MessageViewMetaOutgoingBinding mboundView01;

    public MessageViewFileCommentOutgoingBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Passing 1 reserves one observable slot, used by updateRegistration(0, ...) in setVm.
        super(bindingComponent, root, 1);
        // Each cast below must use the slot that sIncludes assigned to that layout, or it fails
        // with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (com.dradarix.horcrux.databinding.MessageViewBaseOutgoingBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (com.dradarix.horcrux.databinding.MessageViewMetaOutgoingBinding) bindings[5];
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (com.dradarix.horcrux.databinding.MessageViewBubbleContentCommentFileBinding) bindings[3];
        setContainedBinding(this.mboundView1);
        this.mboundView11 = (com.dradarix.horcrux.databinding.MessageViewBubbleContentReactionBinding) bindings[4];
        setContainedBinding(this.mboundView11);
        this.message = (android.widget.RelativeLayout) bindings[0];
        this.message.setTag(null);
        this.messageBubble = (com.dradarix.horcrux.ui.view.MessageContainerView) bindings[1];
        this.messageBubble.setTag(null);
        // Links the binding to its root, then runs invalidateAll so a first bind happens even with
        // no view model.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only the full-refresh bit 0x2 and marks every include invalid before scheduling a
     * rebind. That bit alone passes both (dirtyFlags & 0x3) checks in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        mboundView0.invalidateAll();
        mboundView1.invalidateAll();
        mboundView11.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    /**
     * True when this binding's own flags are non-zero or when any include still has pending work.
     * Its own flags are checked first, under the lock.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only BR.vm is recognised, and every other id returns false without changing anything. A
     * non-view-model value fails in the cast.
     */
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.dradarix.horcrux.message.vm.NewFileCommentMsgViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Re-points the slot-0 observer at the new model, or drops it for null, so its notifications
     * reach onFieldChange. Then it sets bit 0x1 and schedules executeBindings.
     */
    public void setVm(@android.support.annotation.Nullable com.dradarix.horcrux.message.vm.NewFileCommentMsgViewModel Vm) {
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public com.dradarix.horcrux.message.vm.NewFileCommentMsgViewModel getVm() {
        return mVm;
    }

    /**
     * Only local field id 0 exists; any other id returns false and marks nothing dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.dradarix.horcrux.message.vm.NewFileCommentMsgViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.dradarix.horcrux.message.vm.NewFileCommentMsgViewModel Vm, int fieldId) {
        // Reacts only to BR._all. A single-property notification returns false, so the bubble's
        // alpha, background and listener stay as last bound until a whole-object change or a new
        // setVm.
        if (fieldId == com.dradarix.horcrux.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the dirty bits in one locked step, so changes arriving mid-pass set new
     * bits for the next rebind.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults to 0.0f, so a null view model makes the bubble fully transparent where alpha is
        // applied.
        float vmMessageContainerAlpha = 0.0f;
        com.dradarix.horcrux.ui.view.MessageContainerView.LongClickListener vmMessageContainerViewLongClickListener = null;
        boolean vmIsMerged = false;
        android.graphics.drawable.Drawable vmIsMergedBubbleDrawable = null;
        com.dradarix.horcrux.message.vm.NewFileCommentMsgViewModel vm = mVm;

        // Mask 0x3 means either a new view model (0x1) or a full invalidate (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // All three values are read only when the model is non-null; otherwise the
                // defaults above stand.
                if (vm != null) {
                    // read vm.messageContainerAlpha
                    vmMessageContainerAlpha = vm.getMessageContainerAlpha();
                    // read vm.messageContainerViewLongClickListener
                    vmMessageContainerViewLongClickListener = vm.getMessageContainerViewLongClickListener();
                    // read vm.merged
                    vmIsMerged = vm.isMerged();
                }
            // The 0x8 and 0x4 bits change only the local copy. Example: merged true gives
            // ic_bubble_green, and merged false or a null model gives ic_bubble_green_bulge.
            if((dirtyFlags & 0x3L) != 0) {
                if(vmIsMerged) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read vm.merged ? @drawable/ic_bubble_green : @drawable/ic_bubble_green_bulge
                vmIsMergedBubbleDrawable = ((vmIsMerged) ? (getDrawableFromResource(this.messageBubble, com.dradarix.horcrux.R.drawable.ic_bubble_green)) : (getDrawableFromResource(this.messageBubble, com.dradarix.horcrux.R.drawable.ic_bubble_green_bulge)));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The same view model, possibly null, goes to all four includes.
            this.mboundView0.setVm(vm);
            this.mboundView01.setVm(vm);
            this.mboundView1.setVm(vm);
            this.mboundView11.setVm(vm);
            // Background and listener are overwritten each pass, so a null model clears any
            // earlier listener.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.messageBubble, vmIsMergedBubbleDrawable);
            this.messageBubble.setLongClickListener(vmMessageContainerViewLongClickListener);
            // View.setAlpha exists only from API 11, so older devices keep the bubble's current
            // opacity. Elsewhere a model returning 0.5f, for example, leaves the bubble half
            // transparent.
            if (getBuildSdkInt() >= 11) {

                    this.messageBubble.setAlpha(vmMessageContainerAlpha);
            }
        }
        // Includes run every pass, in slot order 2, 3, 4, 5, so their own pending changes flush
        // even when this binding had no dirty bits.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
        flag 2 (0x4L): vm.merged ? @drawable/ic_bubble_green : @drawable/ic_bubble_green_bulge
        flag 3 (0x8L): vm.merged ? @drawable/ic_bubble_green : @drawable/ic_bubble_green_bulge
    flag mapping end*/

    @android.support.annotation.NonNull
    public static MessageViewFileCommentOutgoingBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the application-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static MessageViewFileCommentOutgoingBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root, honouring attachToRoot, and returns this binding
        // type.
        return DataBindingUtil.<MessageViewFileCommentOutgoingBinding>inflate(inflater, com.dradarix.horcrux.R.layout.message_view_file_comment_outgoing, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static MessageViewFileCommentOutgoingBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static MessageViewFileCommentOutgoingBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates detached with no parent, then hands the view to bind for its tag check.
        return bind(inflater.inflate(com.dradarix.horcrux.R.layout.message_view_file_comment_outgoing, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static MessageViewFileCommentOutgoingBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static MessageViewFileCommentOutgoingBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root not tagged for this exact layout, such as one from the incoming layout, throws
        // RuntimeException showing the tag it carried.
        if (!"layout/message_view_file_comment_outgoing_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageViewFileCommentOutgoingBinding(bindingComponent, view);
    }
}
