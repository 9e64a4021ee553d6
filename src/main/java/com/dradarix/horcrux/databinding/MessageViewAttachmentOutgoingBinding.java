/*
 * Binds an outgoing attachment message row to a NewAttachmentMsgViewModel. A RelativeLayout root
 * holds the outgoing base and meta includes, and a MessageContainerView bubble holds the
 * attachment content and reaction includes. Changes to the view model set bits in mDirtyFlags
 * under the object lock and request a rebind. executeBindings consumes those bits to set the
 * bubble's background, long-click listener and alpha from the view model, pass the same view model
 * to the four includes, and then run their pending bindings. The static inflate and bind helpers
 * are the entry points and reject a root view whose layout tag does not match.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradarix.horcrux.R;

public class MessageViewAttachmentOutgoingBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots in total: the root at 0, the bubble at 1, and the four included bindings at 2
        // to 5.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(6);
        // Includes nested in the bubble (slot 1): attachment content goes to slot 3 and reactions
        // to slot 4.
        sIncludes.setIncludes(1,
            new String[] {"message_view_bubble_content_attachment", "message_view_bubble_content_reaction"},
            new int[] {3, 4},
            new int[] {com.dradarix.horcrux.R.layout.message_view_bubble_content_attachment,
                com.dradarix.horcrux.R.layout.message_view_bubble_content_reaction});
        // Includes nested in the root (slot 0): the outgoing base goes to slot 2 and the outgoing
        // meta to slot 5.
        sIncludes.setIncludes(0,
            new String[] {"message_view_base_outgoing", "message_view_meta_outgoing"},
            new int[] {2, 5},
            new int[] {com.dradarix.horcrux.R.layout.message_view_base_outgoing,
                com.dradarix.horcrux.R.layout.message_view_meta_outgoing});
        // No views are mapped by id alone; mapBindings fills the slots only from tags and
        // includes.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout message;
    /**
     * Names come from the parent slot, not the array index: mboundView0 and mboundView01 are
     * inside the root, mboundView1 and mboundView11 inside the bubble.
     */
    @Nullable
    private final com.dradarix.horcrux.databinding.MessageViewBaseOutgoingBinding mboundView0;
    @Nullable
    private final com.dradarix.horcrux.databinding.MessageViewBubbleContentAttachmentBinding mboundView1;
    @Nullable
    private final com.dradarix.horcrux.databinding.MessageViewBubbleContentReactionBinding mboundView11;
    @Nullable
    private final com.dradarix.horcrux.databinding.MessageViewMetaOutgoingBinding mboundView01;
    @NonNull
    public final com.dradarix.horcrux.ui.view.MessageContainerView messageBubble;
    // variables
    @Nullable
    private com.dradarix.horcrux.message.vm.NewAttachmentMsgViewModel mVm;
    /**
     * Every bit is set at first, then the constructor's invalidateAll narrows it to 0x2; the flag
     * mapping at the bottom names each bit.
     */
    private long mDirtyFlags = -1;
    public MessageViewAttachmentOutgoingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed-object slot is reserved here; setVm registers the view model in it as local
        // field id 0.
        super(bindingComponent, root, 1
            );
        Object[] bindings = android.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (com.dradarix.horcrux.databinding.MessageViewBaseOutgoingBinding) bindings[2];
        // Registering each include as a contained binding links its lifecycle to this one.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (com.dradarix.horcrux.databinding.MessageViewMetaOutgoingBinding) bindings[5];
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (com.dradarix.horcrux.databinding.MessageViewBubbleContentAttachmentBinding) bindings[3];
        setContainedBinding(this.mboundView1);
        this.mboundView11 = (com.dradarix.horcrux.databinding.MessageViewBubbleContentReactionBinding) bindings[4];
        setContainedBinding(this.mboundView11);
        this.message = (android.widget.RelativeLayout) bindings[0];
        // The tags used for mapping are cleared once the views are captured in fields.
        this.message.setTag(null);
        this.messageBubble = (com.dradarix.horcrux.ui.view.MessageContainerView) bindings[1];
        this.messageBubble.setTag(null);
        setRootTag(root);
        // Requests the initial bind, so the bubble and the includes get values even before setVm.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Writing 0x2 rather than OR-ing it discards the view-model bit, which does no
                // harm because 0x2 alone satisfies the 0x3 check that covers everything.
                mDirtyFlags = 0x2L;
        }
        // Each include is invalidated too, so the whole tree rebinds.
        mboundView0.invalidateAll();
        mboundView1.invalidateAll();
        mboundView11.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's own bits under the lock first, then each child in turn; any
        // pending work returns true.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.vm returns false and changes nothing; a non-matching type throws
        // ClassCastException at the cast.
        if (BR.vm == variableId) {
            setVm((com.dradarix.horcrux.message.vm.NewAttachmentMsgViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dradarix.horcrux.message.vm.NewAttachmentMsgViewModel Vm) {
        // Moves the change listener from the old view model to the new one under local id 0.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Sets bit 0x1, then requests a rebind so the work runs on the next frame rather than
            // right away.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.dradarix.horcrux.message.vm.NewAttachmentMsgViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.dradarix.horcrux.message.vm.NewAttachmentMsgViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.dradarix.horcrux.message.vm.NewAttachmentMsgViewModel Vm, int fieldId) {
        // Only a BR._all notification dirties the view model; individual property ids return
        // false, so those changes do not refresh this row.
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
            // Taking and zeroing the flags atomically means updates made during this pass are kept
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Starts at 0f, so with a null view model the bubble alpha is set to 0, which makes it
        // fully transparent on devices where setAlpha runs.
        float vmMessageContainerAlpha = 0f;
        boolean vmIsMerged = false;
        android.graphics.drawable.Drawable vmIsMergedMessageBubbleAndroidDrawableIcBubbleGreenMessageBubbleAndroidDrawableIcBubbleGreenBulge = null;
        com.dradarix.horcrux.ui.view.MessageContainerView.LongClickListener vmMessageContainerViewLongClickListener = null;
        com.dradarix.horcrux.message.vm.NewAttachmentMsgViewModel vm = mVm;

        // Runs when the view model was replaced (0x1) or everything was invalidated (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // All three values are read only when a view model is present; otherwise the
                // defaults above stay.
                if (vm != null) {
                    // read vm.getMessageContainerAlpha()
                    vmMessageContainerAlpha = vm.getMessageContainerAlpha();
                    // read vm.isMerged
                    vmIsMerged = vm.isMerged();
                    // read vm.getMessageContainerViewLongClickListener()
                    vmMessageContainerViewLongClickListener = vm.getMessageContainerViewLongClickListener();
                }
            // 0x8 marks the merged branch and 0x4 the unmerged one. For example, isMerged true
            // selects ic_bubble_green, while false, or no view model at all, selects
            // ic_bubble_green_bulge.
            if((dirtyFlags & 0x3L) != 0) {
                if(vmIsMerged) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read vm.isMerged() ? @drawable/ic_bubble_green : @drawable/ic_bubble_green_bulge
                vmIsMergedMessageBubbleAndroidDrawableIcBubbleGreenMessageBubbleAndroidDrawableIcBubbleGreenBulge = vmIsMerged ? getDrawableFromResource(messageBubble, R.drawable.ic_bubble_green) : getDrawableFromResource(messageBubble, R.drawable.ic_bubble_green_bulge);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The four includes all get the same view model, so they stay consistent with the
            // bubble.
            this.mboundView0.setVm(vm);
            this.mboundView01.setVm(vm);
            this.mboundView1.setVm(vm);
            this.mboundView11.setVm(vm);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.messageBubble, vmIsMergedMessageBubbleAndroidDrawableIcBubbleGreenMessageBubbleAndroidDrawableIcBubbleGreenBulge);
            this.messageBubble.setLongClickListener(vmMessageContainerViewLongClickListener);
            // View.setAlpha exists only from API level 11, so older builds skip it and leave the
            // bubble's alpha unchanged.
            if (getBuildSdkInt() >= 11) {
                this.messageBubble.setAlpha(vmMessageContainerAlpha);
            }
        }
        // Child bindings execute after setVm, in the same order they were invalidated, so they use
        // the freshly passed view model.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView01);
    }

    @NonNull
    public static MessageViewAttachmentOutgoingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MessageViewAttachmentOutgoingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates this outgoing layout, optionally attaching it to root.
        return DataBindingUtil.<MessageViewAttachmentOutgoingBinding>inflate(inflater, R.layout.message_view_attachment_outgoing, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MessageViewAttachmentOutgoingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MessageViewAttachmentOutgoingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached, with no parent and no attachment, then goes through bind so the tag
        // check still applies.
        return bind(inflater.inflate(R.layout.message_view_attachment_outgoing, null, false), bindingComponent);
    }
    @NonNull
    public static MessageViewAttachmentOutgoingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MessageViewAttachmentOutgoingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the variant-0 tag of this layout is accepted; a missing or different tag throws
        // RuntimeException with the actual tag in the message.
        if (!"layout/message_view_attachment_outgoing_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageViewAttachmentOutgoingBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
        flag 2 (0x4L): vm.isMerged() ? @drawable/ic_bubble_green : @drawable/ic_bubble_green_bulge
        flag 3 (0x8L): vm.isMerged() ? @drawable/ic_bubble_green : @drawable/ic_bubble_green_bulge
    flag mapping end*/
}
