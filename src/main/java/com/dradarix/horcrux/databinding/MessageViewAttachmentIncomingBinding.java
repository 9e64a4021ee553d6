/*
 * Binds an outgoing attachment message row to a NewAttachmentMsgViewModel. The root RelativeLayout
 * holds base and meta includes, and a MessageContainerView bubble holds the attachment content and
 * reaction includes. setVm and invalidateAll set bits in mDirtyFlags under the object lock and
 * request a rebind. executeBindings then takes and clears those bits, picks the bubble background
 * and long-click listener from the view model, passes that view model to all four included
 * bindings, and runs their pending bindings. Instances are built only through the static inflate
 * and bind helpers, which first check the root view's layout tag.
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

public class MessageViewAttachmentIncomingBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six binding slots: 0 is the root, 1 the bubble, and 2 to 5 hold the included bindings
        // registered below.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(6);
        // The bubble in slot 1 contains the attachment and reaction includes, which are mapped to
        // slots 3 and 4.
        sIncludes.setIncludes(1,
            new String[] {"message_view_bubble_content_attachment", "message_view_bubble_content_reaction"},
            new int[] {3, 4},
            new int[] {com.dradarix.horcrux.R.layout.message_view_bubble_content_attachment,
                com.dradarix.horcrux.R.layout.message_view_bubble_content_reaction});
        // The root in slot 0 contains the base and meta includes, which are mapped to slots 2 and
        // 5.
        sIncludes.setIncludes(0,
            new String[] {"message_view_base_incoming", "message_view_meta_incoming"},
            new int[] {2, 5},
            new int[] {com.dradarix.horcrux.R.layout.message_view_base_incoming,
                com.dradarix.horcrux.R.layout.message_view_meta_incoming});
        // Null means no extra views are looked up by id, so only the tagged views and the includes
        // above are mapped.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout message;
    /**
     * Field names follow the parent slot rather than the array index: mboundView0 and mboundView01
     * sit in the root, mboundView1 and mboundView11 in the bubble.
     */
    @Nullable
    private final com.dradarix.horcrux.databinding.MessageViewBaseIncomingBinding mboundView0;
    @Nullable
    private final com.dradarix.horcrux.databinding.MessageViewBubbleContentAttachmentBinding mboundView1;
    @Nullable
    private final com.dradarix.horcrux.databinding.MessageViewBubbleContentReactionBinding mboundView11;
    @Nullable
    private final com.dradarix.horcrux.databinding.MessageViewMetaIncomingBinding mboundView01;
    @NonNull
    public final com.dradarix.horcrux.ui.view.MessageContainerView messageBubble;
    // variables
    @Nullable
    private com.dradarix.horcrux.message.vm.NewAttachmentMsgViewModel mVm;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x2 before
     * any binding runs; bit meanings are in the flag mapping at the end of the class.
     */
    private long mDirtyFlags = -1;
    public MessageViewAttachmentIncomingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-object slot in the base class, used as local field id 0 for
        // the view model in setVm and onFieldChange.
        super(bindingComponent, root, 1
            );
        Object[] bindings = android.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (com.dradarix.horcrux.databinding.MessageViewBaseIncomingBinding) bindings[2];
        // Each included binding is registered as a child, so the base class treats it as part of
        // this binding.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (com.dradarix.horcrux.databinding.MessageViewMetaIncomingBinding) bindings[5];
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (com.dradarix.horcrux.databinding.MessageViewBubbleContentAttachmentBinding) bindings[3];
        setContainedBinding(this.mboundView1);
        this.mboundView11 = (com.dradarix.horcrux.databinding.MessageViewBubbleContentReactionBinding) bindings[4];
        setContainedBinding(this.mboundView11);
        this.message = (android.widget.RelativeLayout) bindings[0];
        // Clearing the tags removes the markers that mapBindings matched on, so the views end up
        // with no tag.
        this.message.setTag(null);
        this.messageBubble = (com.dradarix.horcrux.ui.view.MessageContainerView) bindings[1];
        this.messageBubble.setTag(null);
        setRootTag(root);
        // Schedules the first bind so the bubble and all four includes receive their initial
        // values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 makes the 0x3 mask in executeBindings match even when no view model was
                // ever set.
                mDirtyFlags = 0x2L;
        }
        // The children are invalidated as well, so a full rebind reaches every included layout.
        mboundView0.invalidateAll();
        mboundView1.invalidateAll();
        mboundView11.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The lock guards only the read of this binding's own flags; the children are asked
        // afterwards, one by one.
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
        // Only the vm variable is accepted, and any other id returns false without changing
        // anything; a value of the wrong type fails the cast with ClassCastException.
        if (BR.vm == variableId) {
            setVm((com.dradarix.horcrux.message.vm.NewAttachmentMsgViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dradarix.horcrux.message.vm.NewAttachmentMsgViewModel Vm) {
        // Registers this binding as a listener on the new view model under local id 0, replacing
        // any earlier registration, so onFieldChange is called for it.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 marks the view model as changed, so the next executeBindings rereads every
            // value derived from it.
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
        // Only a whole-object change (BR._all) marks the view model dirty; notifications for a
        // single property return false and do not rebind here.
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
            // The flags are copied and reset under the lock, so a change that arrives while the
            // views are updating sets fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        boolean vmIsMerged = false;
        android.graphics.drawable.Drawable vmIsMergedMessageBubbleAndroidDrawableIcBubbleWhiteMessageBubbleAndroidDrawableIcBubbleWhiteBulge = null;
        com.dradarix.horcrux.ui.view.MessageContainerView.LongClickListener vmMessageContainerViewLongClickListener = null;
        com.dradarix.horcrux.message.vm.NewAttachmentMsgViewModel vm = mVm;

        // 0x3 matches either a new view model (0x1) or a full invalidation (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model the defaults stay in place: isMerged false and no
                // long-click listener.
                if (vm != null) {
                    // read vm.isMerged
                    vmIsMerged = vm.isMerged();
                    // read vm.getMessageContainerViewLongClickListener()
                    vmMessageContainerViewLongClickListener = vm.getMessageContainerViewLongClickListener();
                }
            // Bit 0x8 records the merged branch and 0x4 the unmerged one. For example, isMerged
            // true gives ic_bubble_white, while false, including the null-vm case, gives
            // ic_bubble_white_bulge.
            if((dirtyFlags & 0x3L) != 0) {
                if(vmIsMerged) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read vm.isMerged() ? @drawable/ic_bubble_white : @drawable/ic_bubble_white_bulge
                vmIsMergedMessageBubbleAndroidDrawableIcBubbleWhiteMessageBubbleAndroidDrawableIcBubbleWhiteBulge = vmIsMerged ? getDrawableFromResource(messageBubble, R.drawable.ic_bubble_white) : getDrawableFromResource(messageBubble, R.drawable.ic_bubble_white_bulge);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Every included layout receives the same view model, even when it is null.
            this.mboundView0.setVm(vm);
            this.mboundView01.setVm(vm);
            this.mboundView1.setVm(vm);
            this.mboundView11.setVm(vm);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.messageBubble, vmIsMergedMessageBubbleAndroidDrawableIcBubbleWhiteMessageBubbleAndroidDrawableIcBubbleWhiteBulge);
            // With a null view model, null is passed here and the bubble gets no long-click
            // listener.
            this.messageBubble.setLongClickListener(vmMessageContainerViewLongClickListener);
        }
        // The children run their own pending bindings after setVm, so each sees the view model
        // passed above in this same pass.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView01);
    }

    @NonNull
    public static MessageViewAttachmentIncomingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MessageViewAttachmentIncomingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates this layout and returns the binding object attached to it.
        return DataBindingUtil.<MessageViewAttachmentIncomingBinding>inflate(inflater, R.layout.message_view_attachment_incoming, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MessageViewAttachmentIncomingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MessageViewAttachmentIncomingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the inflated view is not attached anywhere, and then binds
        // that detached view.
        return bind(inflater.inflate(R.layout.message_view_attachment_incoming, null, false), bindingComponent);
    }
    @NonNull
    public static MessageViewAttachmentIncomingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MessageViewAttachmentIncomingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag for variant 0 of this layout; any other tag, null included,
        // throws RuntimeException instead of binding mismatched views.
        if (!"layout/message_view_attachment_incoming_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageViewAttachmentIncomingBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
        flag 2 (0x4L): vm.isMerged() ? @drawable/ic_bubble_white : @drawable/ic_bubble_white_bulge
        flag 3 (0x8L): vm.isMerged() ? @drawable/ic_bubble_white : @drawable/ic_bubble_white_bulge
    flag mapping end*/
}
