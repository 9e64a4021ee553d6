/*
 * Binds a NewFileDeletedMsgViewModel to the outgoing deleted-file message layout: a RelativeLayout
 * root holding a MessageContainerView bubble, with two included layouts under the root and two
 * inside the bubble. Instances come from inflate or bind, and setVm or setVariable then stores the
 * view model, sets a dirty bit and requests a rebind. executeBindings reads the merged flag, the
 * container alpha and the long-click listener from the view model. It applies the green
 * background, the listener and the alpha to the bubble, then passes the same view model to each
 * included binding and runs those bindings.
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

public class MessageViewFileDeletedOutgoingBinding extends android.databinding.ViewDataBinding  {

    /**
     * The six slots are 0 for the root, 1 for the bubble and 2 to 5 for the included layouts,
     * matching the casts in the constructor.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(6);
        // Inside the bubble, the deleted-file content goes to slot 3 and the reactions to slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"message_view_bubble_content_deleted_file", "message_view_bubble_content_reaction"},
            new int[] {3, 4},
            new int[] {R.layout.message_view_bubble_content_deleted_file,
                R.layout.message_view_bubble_content_reaction});
        // Under the root, the outgoing base layout goes to slot 2 and the outgoing meta layout to
        // slot 5.
        sIncludes.setIncludes(0, 
            new String[] {"message_view_base_outgoing", "message_view_meta_outgoing"},
            new int[] {2, 5},
            new int[] {R.layout.message_view_base_outgoing,
                R.layout.message_view_meta_outgoing});
        // No views beyond the six tagged slots are looked up by id.
        sViewsWithIds = null;
    }
    @NonNull
    public final android.widget.RelativeLayout message;
    @NonNull
    public final com.dradarix.horcrux.ui.view.MessageContainerView messageBubble;
    @Nullable
    private final com.dradarix.horcrux.databinding.MessageViewBaseOutgoingBinding mboundView0;
    @Nullable
    private final com.dradarix.horcrux.databinding.MessageViewMetaOutgoingBinding mboundView01;
    @Nullable
    private final com.dradarix.horcrux.databinding.MessageViewBubbleContentDeletedFileBinding mboundView1;
    @Nullable
    private final com.dradarix.horcrux.databinding.MessageViewBubbleContentReactionBinding mboundView11;
    /**
     * Supplies the bubble's alpha, background choice and listener; when it is null, all three stay
     * at the defaults in executeBindings.
     */
    @Nullable
    private com.dradarix.horcrux.message.vm.NewFileDeletedMsgViewModel mVm;

    public MessageViewFileDeletedOutgoingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observed field, which setVm uses for the view model.
        super(bindingComponent, root, 1);
        // Array positions follow the slot numbers set in the static block, so each cast below
        // depends on that layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (com.dradarix.horcrux.databinding.MessageViewBaseOutgoingBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (com.dradarix.horcrux.databinding.MessageViewMetaOutgoingBinding) bindings[5];
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (com.dradarix.horcrux.databinding.MessageViewBubbleContentDeletedFileBinding) bindings[3];
        setContainedBinding(this.mboundView1);
        this.mboundView11 = (com.dradarix.horcrux.databinding.MessageViewBubbleContentReactionBinding) bindings[4];
        setContainedBinding(this.mboundView11);
        this.message = (android.widget.RelativeLayout) bindings[0];
        // Clearing the mapping tags leaves the root free to receive this binding's own tag.
        this.message.setTag(null);
        this.messageBubble = (com.dradarix.horcrux.ui.view.MessageContainerView) bindings[1];
        this.messageBubble.setTag(null);
        setRootTag(root);
        // Schedules the first full bind.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the value, so any pending view-model bit is replaced by
                // the full-refresh bit 0x2, which the 0x3 mask in executeBindings still catches.
                mDirtyFlags = 0x2L;
        }
        mboundView0.invalidateAll();
        mboundView1.invalidateAll();
        mboundView11.invalidateAll();
        mboundView01.invalidateAll();
        // The included bindings are marked dirty before the rebind request, so the next pass
        // refreshes all five bindings.
        requestRebind();
    }

    /**
     * Stops at the first dirty binding, checking its own flags first and then the base,
     * deleted-file content, reaction and meta bindings.
     */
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
     * Returns true only for BR.vm; any other id is ignored and returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((com.dradarix.horcrux.message.vm.NewFileDeletedMsgViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dradarix.horcrux.message.vm.NewFileDeletedMsgViewModel Vm) {
        // Switches observer slot 0 to the new view model and stops observing the previous one.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells this binding's own listeners that its vm property changed, then requests a rebind.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.dradarix.horcrux.message.vm.NewFileDeletedMsgViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.dradarix.horcrux.message.vm.NewFileDeletedMsgViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.dradarix.horcrux.message.vm.NewFileDeletedMsgViewModel Vm, int fieldId) {
        // Changes to individual properties of the view model are ignored here; only BR._all sets
        // the dirty bit and returns true.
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
        // Takes a snapshot of the flags and clears them under the lock; a change that arrives
        // during this pass sets new bits and leads to another rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This default applies when the view model is null: an alpha of 0f, which makes the bubble
        // fully transparent on SDK 11 or later.
        float vmMessageContainerAlpha = 0f;
        boolean vmIsMerged = false;
        com.dradarix.horcrux.message.vm.NewFileDeletedMsgViewModel vm = mVm;
        android.graphics.drawable.Drawable vmIsMergedMessageBubbleAndroidDrawableIcBubbleGreenMessageBubbleAndroidDrawableIcBubbleGreenBulge = null;
        com.dradarix.horcrux.ui.view.MessageContainerView.LongClickListener vmMessageContainerViewLongClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null view model keeps the defaults: merged stays false, which selects the
                // bulge background, and there is no long-click listener.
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
                vmIsMergedMessageBubbleAndroidDrawableIcBubbleGreenMessageBubbleAndroidDrawableIcBubbleGreenBulge = vmIsMerged ? getDrawableFromResource(messageBubble, R.drawable.ic_bubble_green) : getDrawableFromResource(messageBubble, R.drawable.ic_bubble_green_bulge);
        }
        // Applies the values read above; all four included bindings receive the same view model
        // reference.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView0.setVm(vm);
            this.mboundView01.setVm(vm);
            this.mboundView1.setVm(vm);
            this.mboundView11.setVm(vm);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.messageBubble, vmIsMergedMessageBubbleAndroidDrawableIcBubbleGreenMessageBubbleAndroidDrawableIcBubbleGreenBulge);
            this.messageBubble.setLongClickListener(vmMessageContainerViewLongClickListener);
            // View.setAlpha exists only from API level 11, so on older builds the bubble keeps its
            // current alpha.
            if(getBuildSdkInt() >= 11) {
                this.messageBubble.setAlpha(vmMessageContainerAlpha);
            }
        }
        // Runs the included bindings' pending work as part of this pass, in the same order
        // invalidateAll uses.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView01);
    }

    @NonNull
    public static MessageViewFileDeletedOutgoingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout and builds this binding, attaching it to root only when
     * attachToRoot is true.
     */
    @NonNull
    public static MessageViewFileDeletedOutgoingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (MessageViewFileDeletedOutgoingBinding) DataBindingUtil.inflate(inflater, R.layout.message_view_file_deleted_outgoing, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MessageViewFileDeletedOutgoingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the layout with no parent and validates it through bind.
     */
    @NonNull
    public static MessageViewFileDeletedOutgoingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.message_view_file_deleted_outgoing, null, false), bindingComponent);
    }
    @NonNull
    public static MessageViewFileDeletedOutgoingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MessageViewFileDeletedOutgoingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view not inflated from this layout lacks this tag, so bind throws a RuntimeException
        // that shows the tag it found.
        if (!"layout/message_view_file_deleted_outgoing_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageViewFileDeletedOutgoingBinding(bindingComponent, view);
    }
    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
