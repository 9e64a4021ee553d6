/*
 * Binds an incoming file message row to a FileViewModel and passes that model to three included
 * bindings: a reaction header, a file bubble and a meta footer. The includes are registered in the
 * constructor, and invalidateAll, hasPendingBindings and executeBindings each reach them as well.
 * Each dirty pass reads isFromSameUser to choose the container's bubble drawable, first as a
 * resource id and then as a drawable, and wires the container's long-click listener. The children
 * then execute with the new model.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.chat.message.other.MessageRootLayout;
import com.dradarix.horcrux.ui.chat.message.vm.FileViewModel;
import com.dradarix.horcrux.ui.view.MessageContainerView;

/**
 * Binds an incoming file message: reaction header, file comment content and meta footer inside a
 * white bubble container.
 */
public class IncomingFileCommentMessageBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because no view is found by id alone; only tagged views and the includes fill the
     * slots.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Five slots: 0 is the root, 1 the container, and 2 to 4 the included bindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The base and meta includes attach to view 0 at slots 2 and 4. The file comment include
        // at line 529 attaches to view 1, the container, at slot 3.
        sIncludes.setIncludes(0, new String[] {"message_view_base_incoming", "message_view_meta_incoming"},
            new int[] {2, 4},
            new int[] {com.dradarix.horcrux.R.layout.message_view_base_incoming,
                R.layout.message_view_meta_incoming});
        sIncludes.setIncludes(1, new String[] {"message_view_bubble_content_comment_file"},
            new int[] {3},
            new int[] {com.dradarix.horcrux.R.layout.message_view_bubble_content_comment_file});
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final ChatMsgReactionBinding mBaseHeader;
    @Nullable
    private final MessageBubbleFileBinding mCommentFile;
    @Nullable
    private final MessageMetaIncomingBinding mMetaFooter;
    @NonNull
    public final MessageRootLayout mRoot;
    @NonNull
    public final MessageContainerView mContainer;
    // variables
    @Nullable
    private FileViewModel mVm;

    // runtime
    private long mDirtyFlags = -1L;

    public IncomingFileCommentMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The third argument reserves one observable slot, which setVm fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // Size 5 covers slots 0 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Each include slot holds a binding object, not a view, so the cast is to the include's
        // binding class.
        this.mBaseHeader = (ChatMsgReactionBinding) bindings[2];
        // Each include is registered as a child so that dirty checks and execution propagate into
        // it.
        setContainedBinding(this.mBaseHeader);
        this.mMetaFooter = (MessageMetaIncomingBinding) bindings[4];
        setContainedBinding(this.mMetaFooter);
        this.mCommentFile = (MessageBubbleFileBinding) bindings[3];
        setContainedBinding(this.mCommentFile);
        // Clearing the tags of the bound views removes the markers mapBindings used to find them.
        this.mRoot = (MessageRootLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mContainer = (MessageContainerView) bindings[1];
        this.mContainer.setTag(null);
        setRootTag(root);
        // Called last, after every field is assigned, because it invalidates each included
        // binding.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 0x2, which still passes the 0x3 mask in
            // executeBindings.
            mDirtyFlags = 0x2L;
        }
        // All three children are invalidated so that a full invalidate refreshes the whole
        // message.
        mBaseHeader.invalidateAll();
        mCommentFile.invalidateAll();
        mMetaFooter.invalidateAll();
        // Only requests the pass; this binding and its children execute later, when the framework
        // handles it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This returns early on the first child that has pending work.
        if (mBaseHeader.hasPendingBindings()) {
            return true;
        }
        if (mCommentFile.hasPendingBindings()) {
            return true;
        }
        if (mMetaFooter.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Starts true and is reset to false for any id other than BR.viewModel.
        boolean variableSet = true;
        // 59 is the binding id of the vm variable
        if (BR.viewModel == variableId) {
            // A value of another type throws ClassCastException here rather than making the method
            // return false.
            setVm((FileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * setVariable routes BR.viewModel here, so this setter and setVariable have the same effect.
     */
    public void setVm(@Nullable FileViewModel Vm) {
        // Observing the vm in slot 0 lets whole-object changes schedule a rebind.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // OR keeps a pending 0x2, and either bit causes the same full pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies BR.viewModel, the same id that setVariable accepts.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public FileViewModel getVm() {

        return mVm;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, so any other local id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((FileViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(FileViewModel Vm, int fieldId) {
        // Only field 0 counts; finer property changes do not rebind this layout.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true makes the base class request a rebind for this change.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are read and cleared atomically so that updates raced during binding are kept.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Holds the chosen drawable resource id; it stays 0 unless a dirty pass picks one.
        int containerBackgroundIcBubbleWhiteContainerBackgroundIcBubbleWhiteBulge = 0;
        Drawable containerBackgroundDrawableIcBubbleWhiteContainerBackgroundDrawableIcBubbleWhiteBulge = null;
        boolean vmIsFromSameUser = false;
        MessageContainerView.LongClickListener vmContainerListener = null;
        // Copied once, so all reads and the three child setViewModel calls in this pass use the
        // same model.
        FileViewModel vm = mVm;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null vm, isFromSameUser is false, so the bulge background is chosen.
                if (vm != null) {
                    // read vm.isFromSameUser
                    vmIsFromSameUser = vm.isFromSameUser();
                    // read vm::getContainerListener
                    vmContainerListener = vm.getContainerListener();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(vmIsFromSameUser) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read vm.isFromSameUser ? @drawable/ic_bubble_white : @drawable/ic_bubble_white_bulge
                containerBackgroundIcBubbleWhiteContainerBackgroundIcBubbleWhiteBulge = ((vmIsFromSameUser) ? R.drawable.ic_bubble_white : R.drawable.ic_bubble_white_bulge);

                // The resource id is resolved against the container's context.
                containerBackgroundDrawableIcBubbleWhiteContainerBackgroundDrawableIcBubbleWhiteBulge = getDrawableFromResource(mContainer, containerBackgroundIcBubbleWhiteContainerBackgroundIcBubbleWhiteBulge);
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

                // All three children receive the same FileViewModel, which may be null.
                this.mBaseHeader.setViewModel(vm);
                this.mCommentFile.setViewModel(vm);
                this.mMetaFooter.setViewModel(vm);
                // Example: a vm whose isFromSameUser is true gives the container ic_bubble_white,
                // and the next pass with a vm returning false switches it to
                // ic_bubble_white_bulge.
                android.databinding.adapters.ViewBindingAdapter.setBackground(this.mContainer, containerBackgroundDrawableIcBubbleWhiteContainerBackgroundDrawableIcBubbleWhiteBulge);
                // A null vm sets a null long-click listener on the container.
                this.mContainer.setLongClickListener(vmContainerListener);
        }
        // Children execute after they are given their view model.
        executeBindingsOn(mBaseHeader);
        // These run outside the dirty check, so pending changes in the children are applied even
        // when this binding had no bits set.
        executeBindingsOn(mCommentFile);
        executeBindingsOn(mMetaFooter);
    }
}
