/*
 * Binds a NewFileDeletedMsgViewModel to the incoming deleted-file message layout: a root
 * RelativeLayout that holds a MessageContainerView bubble, with two layouts included under the
 * root and two more inside the bubble. A caller gets an instance through inflate or bind, then
 * passes the view model through setVm or setVariable. Each change sets bits in mDirtyFlags and
 * requests a rebind. executeBindings then reads those flags, picks the bubble's white background
 * and long-click listener from the view model, passes the same view model to the four included
 * bindings and runs their bindings as well.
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

public class MessageViewFileDeletedIncomingBinding extends android.databinding.ViewDataBinding  {

    /**
     * Six bound views in all; these slot numbers match the indexes the constructor reads from the
     * bindings array.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(6);
        // Included inside the bubble (slot 1): the deleted-file content goes to slot 3 and the
        // reaction row to slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"message_view_bubble_content_deleted_file", "message_view_bubble_content_reaction"},
            new int[] {3, 4},
            new int[] {R.layout.message_view_bubble_content_deleted_file,
                R.layout.message_view_bubble_content_reaction});
        // Included directly under the root (slot 0): the base layout goes to slot 2 and the meta
        // layout to slot 5.
        sIncludes.setIncludes(0, 
            new String[] {"message_view_base_incoming", "message_view_meta_incoming"},
            new int[] {2, 5},
            new int[] {R.layout.message_view_base_incoming,
                R.layout.message_view_meta_incoming});
        sViewsWithIds = null;
    }
    @NonNull
    public final android.widget.RelativeLayout message;
    @NonNull
    public final com.dradarix.horcrux.ui.view.MessageContainerView messageBubble;
    @Nullable
    private final com.dradarix.horcrux.databinding.MessageViewBaseIncomingBinding mboundView0;
    @Nullable
    private final com.dradarix.horcrux.databinding.MessageViewMetaIncomingBinding mboundView01;
    @Nullable
    private final com.dradarix.horcrux.databinding.MessageViewBubbleContentDeletedFileBinding mboundView1;
    @Nullable
    private final com.dradarix.horcrux.databinding.MessageViewBubbleContentReactionBinding mboundView11;
    /**
     * Read by executeBindings and may be null, in which case the bubble gets its unmerged
     * background and no long-click listener.
     */
    @Nullable
    private com.dradarix.horcrux.message.vm.NewFileDeletedMsgViewModel mVm;

    public MessageViewFileDeletedIncomingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observed-field slot, which setVm fills with the view model at local
        // field id 0.
        super(bindingComponent, root, 1);
        // Fills a six-element array by slot number; each cast below depends on the slot layout set
        // in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (com.dradarix.horcrux.databinding.MessageViewBaseIncomingBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (com.dradarix.horcrux.databinding.MessageViewMetaIncomingBinding) bindings[5];
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (com.dradarix.horcrux.databinding.MessageViewBubbleContentDeletedFileBinding) bindings[3];
        setContainedBinding(this.mboundView1);
        this.mboundView11 = (com.dradarix.horcrux.databinding.MessageViewBubbleContentReactionBinding) bindings[4];
        setContainedBinding(this.mboundView11);
        this.message = (android.widget.RelativeLayout) bindings[0];
        // The tags were needed only to find views during mapping, so they are cleared before the
        // root receives this binding's own tag.
        this.message.setTag(null);
        this.messageBubble = (com.dradarix.horcrux.ui.view.MessageContainerView) bindings[1];
        this.messageBubble.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting value of mDirtyFlags with the full-refresh bit, so the
        // first pass binds everything.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means a full refresh; a pending view-model bit 0x1 is overwritten, which
                // is harmless because executeBindings treats both bits alike through the 0x3 mask.
                mDirtyFlags = 0x2L;
        }
        // The included bindings are invalidated too, so their values refresh even when this
        // binding's view model has not changed.
        mboundView0.invalidateAll();
        mboundView1.invalidateAll();
        mboundView11.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding or any of the four included bindings is dirty, checking its own
     * flags under the lock first.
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
     * Only the vm id is accepted, and any other id returns false with no state changed; a value of
     * the wrong type fails the cast with ClassCastException.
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
        // Moves the slot-0 observer from the old view model to the new one, so notifications from
        // the new view model reach onFieldChange.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 marks the view model as changed; the rebind later runs executeBindings,
            // which clears the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.dradarix.horcrux.message.vm.NewFileDeletedMsgViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0, the view model registered in setVm, is the only observed field; any other
        // id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.dradarix.horcrux.message.vm.NewFileDeletedMsgViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.dradarix.horcrux.message.vm.NewFileDeletedMsgViewModel Vm, int fieldId) {
        // Only a whole-object notification marks the view model dirty; a change to a single
        // property returns false and causes no rebind here.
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
        // The flags are copied and zeroed under the lock, so a change made during this pass sets
        // new bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmIsMerged = false;
        com.dradarix.horcrux.message.vm.NewFileDeletedMsgViewModel vm = mVm;
        android.graphics.drawable.Drawable vmIsMergedMessageBubbleAndroidDrawableIcBubbleWhiteMessageBubbleAndroidDrawableIcBubbleWhiteBulge = null;
        com.dradarix.horcrux.ui.view.MessageContainerView.LongClickListener vmMessageContainerViewLongClickListener = null;

        // Either the view-model bit or the full-refresh bit causes the view model to be read and
        // the bubble to be updated.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model the defaults stand, so vmIsMerged is false and the
                // listener is null. For example, setVm(null) gives the bulge background and clears
                // the bubble's long-click listener.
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
                vmIsMergedMessageBubbleAndroidDrawableIcBubbleWhiteMessageBubbleAndroidDrawableIcBubbleWhiteBulge = vmIsMerged ? getDrawableFromResource(messageBubble, R.drawable.ic_bubble_white) : getDrawableFromResource(messageBubble, R.drawable.ic_bubble_white_bulge);
        }
        // Each included binding receives the same view model, including null.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView0.setVm(vm);
            this.mboundView01.setVm(vm);
            this.mboundView1.setVm(vm);
            this.mboundView11.setVm(vm);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.messageBubble, vmIsMergedMessageBubbleAndroidDrawableIcBubbleWhiteMessageBubbleAndroidDrawableIcBubbleWhiteBulge);
            this.messageBubble.setLongClickListener(vmMessageContainerViewLongClickListener);
        }
        // Runs the included bindings' pending work within this pass, in the same order
        // invalidateAll uses, after they have received the view model above.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView01);
    }

    /**
     * Uses the application's default binding component.
     */
    @NonNull
    public static MessageViewFileDeletedIncomingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout and builds this binding, attaching the root to the
     * parent only when attachToRoot is true.
     */
    @NonNull
    public static MessageViewFileDeletedIncomingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (MessageViewFileDeletedIncomingBinding) DataBindingUtil.inflate(inflater, R.layout.message_view_file_deleted_incoming, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MessageViewFileDeletedIncomingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates the layout with no parent and passes it to bind, which checks the root tag before
     * building the binding.
     */
    @NonNull
    public static MessageViewFileDeletedIncomingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.message_view_file_deleted_incoming, null, false), bindingComponent);
    }
    @NonNull
    public static MessageViewFileDeletedIncomingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MessageViewFileDeletedIncomingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag; a view with any other tag, or with none,
        // throws a RuntimeException that shows the tag it found.
        if (!"layout/message_view_file_deleted_incoming_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageViewFileDeletedIncomingBinding(bindingComponent, view);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x2 before any
     * binding runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
