/*
 * Binds a NewStickerMsgViewModel to an outgoing sticker message layout: a root RelativeLayout, a
 * MessageContainerView bubble, and four included child bindings (outgoing base and meta under the
 * root, sticker and reaction content inside the bubble). setVm and the vm's change callbacks only
 * set bits in mDirtyFlags and request a rebind. The values are applied later in executeBindings,
 * which reads merged state, container alpha and the long-click listener, sets the green bubble
 * background and alpha, passes the vm to each child and runs their bindings. All reads and writes
 * of mDirtyFlags happen under the instance lock.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.message.vm.NewStickerMsgViewModel;
import com.dradarix.horcrux.ui.view.MessageContainerView;

public class MessageViewStickerOutgoingBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six slots in all: 0 root, 1 bubble, 2 to 5 the included child layouts.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(6);
        // Slot 1, the bubble, nests the sticker content in slot 3 and the reaction in slot 4.
        sIncludes.setIncludes(1,
            new String[] {"message_view_bubble_content_sticker", "message_view_bubble_content_reaction"},
            new int[] {3, 4},
            new int[] {com.dradarix.horcrux.R.layout.message_view_bubble_content_sticker,
                com.dradarix.horcrux.R.layout.message_view_bubble_content_reaction});
        // Slot 0, the root, holds the outgoing base in slot 2 and the outgoing meta in slot 5;
        // each call is keyed by its parent slot, so their order does not change the mapping.
        sIncludes.setIncludes(0,
            new String[] {"message_view_base_outgoing", "message_view_meta_outgoing"},
            new int[] {2, 5},
            new int[] {com.dradarix.horcrux.R.layout.message_view_base_outgoing,
                com.dradarix.horcrux.R.layout.message_view_meta_outgoing});
        // No id lookups beyond the tagged slots and includes are needed.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final RelativeLayout message;
    @NonNull
    public final MessageContainerView messageBubble;
    @Nullable
    private final MessageViewBaseOutgoingBinding boundBase;
    @Nullable
    private final MessageViewBubbleContentStickerBinding boundBubbleSticker;
    @Nullable
    private final MessageViewBubbleContentReactionBinding boundBubbleReaction;
    @Nullable
    private final MessageViewMetaOutgoingBinding boundMeta;
    // variables
    @Nullable
    private NewStickerMsgViewModel mVm;

    public MessageViewStickerOutgoingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: the vm, registered as field 0.
        super(bindingComponent, root, 1);
        // Fills the six slots in a single tree walk; the casts that follow rely on the slot
        // numbers from sIncludes.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.boundBase = (MessageViewBaseOutgoingBinding) bindings[2];
        // Each child is registered as contained so its rebinds are scheduled through this binding.
        setContainedBinding(this.boundBase);
        this.boundMeta = (MessageViewMetaOutgoingBinding) bindings[5];
        setContainedBinding(this.boundMeta);
        this.boundBubbleSticker = (MessageViewBubbleContentStickerBinding) bindings[3];
        setContainedBinding(this.boundBubbleSticker);
        this.boundBubbleReaction = (MessageViewBubbleContentReactionBinding) bindings[4];
        setContainedBinding(this.boundBubbleReaction);
        this.message = (RelativeLayout) bindings[0];
        // The root is slot 0, so clearing its tag here means a later bind() on this view fails the
        // tag check.
        this.message.setTag(null);
        this.messageBubble = (MessageContainerView) bindings[1];
        this.messageBubble.setTag(null);
        setRootTag(root);
        // A full rebind at construction makes the first pass apply everything, with or without a
        // vm.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites pending bits with 0x2, the full-rebind bit, which the 0x3 mask in
                // executeBindings picks up.
                mDirtyFlags = 0x2L;
        }
        // Children are invalidated as well so their views are fully reapplied; each child field
        // must be non-null here.
        boundBase.invalidateAll();
        boundBubbleSticker.invalidateAll();
        boundBubbleReaction.invalidateAll();
        boundMeta.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true as soon as this binding or any child, checked in order, has work
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (boundBase.hasPendingBindings()) {
            return true;
        }
        if (boundBubbleSticker.hasPendingBindings()) {
            return true;
        }
        if (boundBubbleReaction.hasPendingBindings()) {
            return true;
        }
        if (boundMeta.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            // Only id 118 is handled; its value is cast to the view model, and any other id
            // returns false with no change.
            case 118 :
                setVm((NewStickerMsgViewModel) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable NewStickerMsgViewModel Vm) {
        // Moves observation to the new vm under local field 0, which onFieldChange routes back to
        // onChangeVm.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // ORing in 0x1 keeps a pending 0x2 full rebind intact.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        // Defers the work to executeBindings, so several sets before the pass are applied
        // together.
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
                // Local field 0 is the vm; no other local field is observed.
                return onChangeVm((NewStickerMsgViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(NewStickerMsgViewModel Vm, int fieldId) {
        // Only a whole-object notification (BR._all) queues a rebind; a single-property
        // notification returns false and changes nothing.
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
            // Snapshot and clear under the lock, so a change during binding leaves fresh bits for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // value or dirty flag
        boolean vmIsMerged = false;
        // Alpha defaults to 0.0f, so with a null vm the bubble is made fully transparent.
        float vmMessageContainerAlpha = 0.0f;
        com.dradarix.horcrux.ui.view.MessageContainerView.LongClickListener vmMessageContainerViewLongClickListener = null;
        NewStickerMsgViewModel vm = mVm;
        android.graphics.drawable.Drawable messageBubbleDrawable = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null vm, merged stays false, the listener null and alpha 0, so the bubble
                // gets the bulge background, no long-click handler and no visibility.
                if (vm != null) {
                    // read vm.messageContainerAlpha
                    vmMessageContainerAlpha = vm.getMessageContainerAlpha();
                    // read vm.merged
                    vmIsMerged = vm.isMerged();
                    // read vm.messageContainerViewLongClickListener
                    vmMessageContainerViewLongClickListener = vm.getMessageContainerViewLongClickListener();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(vmIsMerged) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read vm.merged ? @drawable/ic_bubble_green : @drawable/ic_bubble_green_bulge
                if (vmIsMerged) {
                    // Merged messages use the plain green bubble and unmerged ones the bulge
                    // variant; for example merged false yields ic_bubble_green_bulge.
                    messageBubbleDrawable = getDrawableFromResource(messageBubble, R.drawable.ic_bubble_green);
                }
                else {
                    messageBubbleDrawable = getDrawableFromResource(messageBubble, R.drawable.ic_bubble_green_bulge);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The same vm instance is passed to all four children, each of which marks itself
            // dirty.
            boundBase.setVm(vm);
            boundMeta.setVm(vm);
            boundBubbleSticker.setVm(vm);
            boundBubbleReaction.setVm(vm);
            // Background and listener are set even when null, clearing what a previous vm had
            // applied.
            ViewBindingAdapter.setBackground(this.messageBubble, messageBubbleDrawable);
            this.messageBubble.setLongClickListener(vmMessageContainerViewLongClickListener);
            // View.setAlpha exists only from API level 11, so on older builds the alpha value is
            // skipped.
            if (getBuildSdkInt() >= 11) {

                    this.messageBubble.setAlpha(vmMessageContainerAlpha);
            }
        }

        // execute ViewDataBindings of children.
        executeBindingsOn(boundBase);
        // Children run after getting the vm above, so they bind it in this same pass.
        executeBindingsOn(boundBubbleSticker);
        executeBindingsOn(boundBubbleReaction);
        executeBindingsOn(boundMeta);
    }

    @NonNull
    public static MessageViewStickerOutgoingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default component when none is supplied.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MessageViewStickerOutgoingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil inflates and builds the binding; attachToRoot controls
        // whether the view is added to root.
        return (MessageViewStickerOutgoingBinding) DataBindingUtil.inflate(inflater,
                R.layout.message_view_sticker_outgoing, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MessageViewStickerOutgoingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MessageViewStickerOutgoingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so root layout params are not resolved against a container,
        // then binds.
        return bind(inflater.inflate(R.layout.message_view_sticker_outgoing, null, false), bindingComponent);
    }

    @NonNull
    public static MessageViewStickerOutgoingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MessageViewStickerOutgoingBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view without this layout's tag, including one this class has already bound,
        // since its tag was cleared then.
        if (!"layout/message_view_sticker_outgoing_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageViewStickerOutgoingBinding(bindingComponent, view);
    }

    // dirty flag: 0x1 vm changed, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
