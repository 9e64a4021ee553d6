/*
 * Binds an incoming file-comment message row to one NewFileCommentMsgViewModel. The row is a
 * RelativeLayout root that includes a base layout and a meta layout, plus a MessageContainerView
 * bubble that includes a comment-file content layout and a reaction layout. Setting the view model
 * through setVm or setVariable marks a dirty bit and asks for a rebind. executeBindings then hands
 * the same view model to the four included bindings, picks the bubble background from
 * vm.isMerged() and installs the view model's long-click listener on the bubble. mDirtyFlags is
 * the state these paths share, always touched under the object's lock, and the static inflate and
 * bind methods are the entry points.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the two top-level views, the view model and four included bindings. The view model is
 * observed at local field id 0, the single observable slot reserved by the superclass constructor
 * call.
 */
public class MessageViewFileCommentIncomingBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Six binding slots: 0 is the message root, 1 is the bubble, and 2 to 5 hold the included
        // layouts' bindings.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(6);
        // Under the root (slot 0), the base layout goes to slot 2 and the meta layout to slot 5.
        // Names, slots and layout ids must stay in the same order across all three arrays.
        sIncludes.setIncludes(0, 
            new String[] {"message_view_base_incoming", "message_view_meta_incoming"},
            new int[] {2, 5},
            new int[] {com.dradarix.horcrux.R.layout.message_view_base_incoming,
                com.dradarix.horcrux.R.layout.message_view_meta_incoming});
        // Under the bubble (slot 1), the comment-file content goes to slot 3 and the reaction
        // layout to slot 4.
        sIncludes.setIncludes(1, 
            new String[] {"message_view_bubble_content_comment_file", "message_view_bubble_content_reaction"},
            new int[] {3, 4},
            new int[] {com.dradarix.horcrux.R.layout.message_view_bubble_content_comment_file,
                com.dradarix.horcrux.R.layout.message_view_bubble_content_reaction});
        // No views are captured by id alone, so null stands in for the id-to-slot table.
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
    private final com.dradarix.horcrux.databinding.MessageViewBaseIncomingBinding mboundView0;
    @android.support.annotation.Nullable
    private final com.dradarix.horcrux.databinding.MessageViewBubbleContentCommentFileBinding mboundView1;
    @android.support.annotation.Nullable
    private final com.dradarix.horcrux.databinding.MessageViewBubbleContentReactionBinding mboundView11;
    @android.support.annotation.Nullable
    private final com.dradarix.horcrux.databinding.MessageViewMetaIncomingBinding mboundView01;

    /**
     * The slot indices in the casts below must agree with sIncludes; pointing a cast at the wrong
     * slot would fail with ClassCastException.
     */
    public MessageViewFileCommentIncomingBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (com.dradarix.horcrux.databinding.MessageViewBaseIncomingBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (com.dradarix.horcrux.databinding.MessageViewMetaIncomingBinding) bindings[5];
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (com.dradarix.horcrux.databinding.MessageViewBubbleContentCommentFileBinding) bindings[3];
        setContainedBinding(this.mboundView1);
        this.mboundView11 = (com.dradarix.horcrux.databinding.MessageViewBubbleContentReactionBinding) bindings[4];
        setContainedBinding(this.mboundView11);
        this.message = (android.widget.RelativeLayout) bindings[0];
        this.message.setTag(null);
        this.messageBubble = (com.dradarix.horcrux.ui.view.MessageContainerView) bindings[1];
        this.messageBubble.setTag(null);
        // setRootTag links this binding to the root view. invalidateAll then schedules the first
        // full bind, even before any view model is set.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces all flags with just the full-refresh bit 0x2, invalidates every included binding
     * and schedules executeBindings. That single bit is enough to pass the (dirtyFlags & 0x3)
     * checks there.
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
     * Checks this binding's own flags first, under the lock, then each included binding in turn,
     * and stops at the first one with pending work.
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
     * Accepts only BR.vm. Any other id leaves state untouched and returns false, so the caller
     * learns the variable is not part of this layout. A value of another type throws
     * ClassCastException in the cast.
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
     * updateRegistration moves the observer at slot 0 to the new view model, or drops it for null,
     * so later notifications reach onFieldChange. Setting bit 0x1 and requesting a rebind makes
     * executeBindings push the model to the bubble and the includes.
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
     * Local field id 0, the view model, is the only registered observable. Any other id returns
     * false and causes no rebind.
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
        // Only a whole-object notification (BR._all) marks the view model dirty. A change reported
        // for a single named property returns false here and does not refresh the bubble.
        if (fieldId == com.dradarix.horcrux.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes the dirty bits and clears them in one locked step. A setVm that arrives while bindings
     * run then sets fresh bits for a later pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmIsMerged = false;
        com.dradarix.horcrux.message.vm.NewFileCommentMsgViewModel vm = mVm;
        android.graphics.drawable.Drawable vmIsMergedBubbleDrawable = null;
        com.dradarix.horcrux.ui.view.MessageContainerView.LongClickListener vmMessageContainerViewLongClickListener = null;

        // Mask 0x3 covers a new view model (0x1) and a full invalidate (0x2); either one causes
        // the view model to be read again.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model the defaults remain: merged false and no listener.
                if (vm != null) {
                    // read vm.merged
                    vmIsMerged = vm.isMerged();
                    // read vm.messageContainerViewLongClickListener
                    vmMessageContainerViewLongClickListener = vm.getMessageContainerViewLongClickListener();
                }
            // Bits 0x8 and 0x4 are set only in the local copy of the flags. Example: merged true
            // selects ic_bubble_white, while merged false (including a null view model) selects
            // ic_bubble_white_bulge.
            if((dirtyFlags & 0x3L) != 0) {
                if(vmIsMerged) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read vm.merged ? @drawable/ic_bubble_white : @drawable/ic_bubble_white_bulge
                vmIsMergedBubbleDrawable = ((vmIsMerged) ? (getDrawableFromResource(this.messageBubble, com.dradarix.horcrux.R.drawable.ic_bubble_white)) : (getDrawableFromResource(this.messageBubble, com.dradarix.horcrux.R.drawable.ic_bubble_white_bulge)));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All four included bindings receive the same view model, null included.
            this.mboundView0.setVm(vm);
            this.mboundView01.setVm(vm);
            this.mboundView1.setVm(vm);
            this.mboundView11.setVm(vm);
            // Background and listener are replaced on every pass that reaches here, so a null view
            // model removes a listener set earlier.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.messageBubble, vmIsMergedBubbleDrawable);
            this.messageBubble.setLongClickListener(vmMessageContainerViewLongClickListener);
        }
        // Included bindings run unconditionally, in slot order 2, 3, 4, 5, so their own pending
        // changes flush in this pass even when this binding's bits were clear.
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
        flag 2 (0x4L): vm.merged ? @drawable/ic_bubble_white : @drawable/ic_bubble_white_bulge
        flag 3 (0x8L): vm.merged ? @drawable/ic_bubble_white : @drawable/ic_bubble_white_bulge
    flag mapping end*/

    @android.support.annotation.NonNull
    public static MessageViewFileCommentIncomingBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the application-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static MessageViewFileCommentIncomingBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attached or not per attachToRoot, and
        // returns this binding for it.
        return DataBindingUtil.<MessageViewFileCommentIncomingBinding>inflate(inflater, com.dradarix.horcrux.R.layout.message_view_file_comment_incoming, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static MessageViewFileCommentIncomingBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static MessageViewFileCommentIncomingBinding inflate(@android.support.annotation.NonNull LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and unattached, then sends the view through bind and its tag
        // check.
        return bind(inflater.inflate(com.dradarix.horcrux.R.layout.message_view_file_comment_incoming, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static MessageViewFileCommentIncomingBinding bind(@android.support.annotation.NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static MessageViewFileCommentIncomingBinding bind(@android.support.annotation.NonNull View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this exact layout's tag. A view from another layout throws
        // RuntimeException naming the tag found, as does one whose tag was already replaced.
        if (!"layout/message_view_file_comment_incoming_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageViewFileCommentIncomingBinding(bindingComponent, view);
    }
}
