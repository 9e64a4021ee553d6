/*
 * Binds a NewStickerMsgViewModel to an incoming sticker message layout: a root RelativeLayout, a
 * MessageContainerView bubble, and four included child bindings (base and meta under the root,
 * sticker and reaction content inside the bubble). Setting the vm marks this binding dirty and
 * requests a rebind. executeBindings later reads the merged state and the long-click listener,
 * picks the bubble background, hands the same vm to every child and then runs the children's
 * pending bindings. mDirtyFlags is the state shared by the setters, the change callbacks and
 * executeBindings, and each access to it takes the instance lock.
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

public class MessageViewStickerIncomingBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six binding slots: 0 is the root, 1 the bubble, 2 to 5 the included layouts; the arrays
        // below map each include name to its slot and layout resource.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(6);
        // Slot 0, the root, holds the base include in slot 2 and the meta include in slot 5.
        sIncludes.setIncludes(0,
            new String[] {"message_view_base_incoming", "message_view_meta_incoming"},
            new int[] {2, 5},
            new int[] {com.dradarix.horcrux.R.layout.message_view_base_incoming,
                com.dradarix.horcrux.R.layout.message_view_meta_incoming});
        // Slot 1, the bubble, holds the sticker content in slot 3 and the reaction in slot 4, so
        // both sit inside the bubble view.
        sIncludes.setIncludes(1,
            new String[] {"message_view_bubble_content_sticker", "message_view_bubble_content_reaction"},
            new int[] {3, 4},
            new int[] {com.dradarix.horcrux.R.layout.message_view_bubble_content_sticker,
                com.dradarix.horcrux.R.layout.message_view_bubble_content_reaction});
        // No extra id lookups are used; every view kept here is either a tagged slot or an
        // include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final RelativeLayout message;
    @NonNull
    public final MessageContainerView messageBubble;
    @Nullable
    private final MessageViewBaseIncomingBinding boundBase;
    @Nullable
    private final MessageViewBubbleContentStickerBinding boundBubbleSticker;
    @Nullable
    private final MessageViewBubbleContentReactionBinding boundBubbleReaction;
    @Nullable
    private final MessageViewMetaIncomingBinding boundMeta;
    // variables
    @Nullable
    private NewStickerMsgViewModel mVm;

    public MessageViewStickerIncomingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields; only the vm, as local field 0, is ever
        // registered.
        super(bindingComponent, root, 1);
        // mapBindings walks the inflated tree once and fills the six slots; the casts below depend
        // on the slot numbers set in sIncludes.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.boundBase = (MessageViewBaseIncomingBinding) bindings[2];
        // Registering each child as contained ties its rebind scheduling to this binding.
        setContainedBinding(this.boundBase);
        this.boundMeta = (MessageViewMetaIncomingBinding) bindings[5];
        setContainedBinding(this.boundMeta);
        this.boundBubbleSticker = (MessageViewBubbleContentStickerBinding) bindings[3];
        setContainedBinding(this.boundBubbleSticker);
        this.boundBubbleReaction = (MessageViewBubbleContentReactionBinding) bindings[4];
        setContainedBinding(this.boundBubbleReaction);
        this.message = (RelativeLayout) bindings[0];
        // Clears the tag on the root (slot 0) now that it is captured, which is why bind() rejects
        // this view a second time.
        this.message.setTag(null);
        this.messageBubble = (MessageContainerView) bindings[1];
        this.messageBubble.setTag(null);
        setRootTag(root);
        // Starts with a full rebind so the first executeBindings applies every value, even before
        // any vm is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with the full-rebind bit 0x2; executeBindings treats
                // it like a vm change through its 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        // Children are invalidated too, so the next pass reapplies their views as well; each child
        // field must be non-null here.
        boundBase.invalidateAll();
        boundBubbleSticker.invalidateAll();
        boundBubbleReaction.invalidateAll();
        boundMeta.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own flags are checked first under the lock, then the children in order, returning at the
        // first one with work pending.
        synchronized(this) {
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
        // Only id 118 is accepted and cast to the view model, so an object of another type throws
        // ClassCastException; any other id returns false and changes nothing.
        switch(variableId) {
            case 118 :
                setVm((NewStickerMsgViewModel) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable NewStickerMsgViewModel Vm) {
        // Moves the observer to the new vm under local field id 0, the id onFieldChange uses to
        // route its callbacks.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 records the vm change; it is ORed in so a pending full rebind is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        // Schedules executeBindings rather than applying values now, so several sets before the
        // pass are applied together.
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
                // Local field 0 is the vm registered in setVm; any other id is not observed and
                // returns false.
                return onChangeVm((NewStickerMsgViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(NewStickerMsgViewModel Vm, int fieldId) {
        // Only a whole-object change (BR._all) marks the vm dirty; a notification for a single
        // property returns false and queues nothing.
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
            // Flags are copied and cleared under the lock, so a change arriving while binding runs
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // value or dirty flag
        boolean vmIsMerged = false;
        com.dradarix.horcrux.ui.view.MessageContainerView.LongClickListener vmMessageContainerViewLongClickListener = null;
        NewStickerMsgViewModel vm = mVm;
        android.graphics.drawable.Drawable messageBubbleDrawable = null;

        // Either bit, 0x1 vm changed or 0x2 full rebind, causes the vm to be read.
        if ((dirtyFlags & 0x3L) != 0) {


                // With a null vm the defaults stand: merged stays false and the listener null, so
                // the bubble gets the bulge background and no long-click handler.
                if (vm != null) {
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


                // read vm.merged ? @drawable/ic_bubble_white : @drawable/ic_bubble_white_bulge
                if (vmIsMerged) {
                    // A merged message gets the plain bubble and an unmerged one the bulge
                    // variant; for example merged true yields ic_bubble_white.
                    messageBubbleDrawable = getDrawableFromResource(messageBubble, R.drawable.ic_bubble_white);
                }
                else {
                    messageBubbleDrawable = getDrawableFromResource(messageBubble, R.drawable.ic_bubble_white_bulge);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The same vm instance goes to all four children, each of which then marks itself
            // dirty.
            boundBase.setVm(vm);
            boundMeta.setVm(vm);
            boundBubbleSticker.setVm(vm);
            boundBubbleReaction.setVm(vm);
            // Background and listener are applied even when null, which clears whatever a previous
            // vm had set.
            ViewBindingAdapter.setBackground(this.messageBubble, messageBubbleDrawable);
            this.messageBubble.setLongClickListener(vmMessageContainerViewLongClickListener);
        }

        // execute ViewDataBindings of children.
        executeBindingsOn(boundBase);
        // Children run after receiving the vm above, so their views reflect it within this same
        // pass.
        executeBindingsOn(boundBubbleSticker);
        executeBindingsOn(boundBubbleReaction);
        executeBindingsOn(boundMeta);
    }

    @NonNull
    public static MessageViewStickerIncomingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Falls back to the default component when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MessageViewStickerIncomingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil inflates and builds the binding; attachToRoot decides
        // whether the view is added to root.
        return (MessageViewStickerIncomingBinding) DataBindingUtil.inflate(inflater,
                R.layout.message_view_sticker_incoming, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static MessageViewStickerIncomingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MessageViewStickerIncomingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's layout params are not resolved against a
        // container, then binds the result.
        return bind(inflater.inflate(R.layout.message_view_sticker_incoming, null, false), bindingComponent);
    }

    @NonNull
    public static MessageViewStickerIncomingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MessageViewStickerIncomingBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The view must still carry this layout's tag; a view from another layout, or one already
        // bound and so with a cleared tag, fails here.
        if (!"layout/message_view_sticker_incoming_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageViewStickerIncomingBinding(bindingComponent, view);
    }

    // dirty flag: 0x1 vm changed, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
