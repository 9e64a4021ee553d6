/*
 * Binds an outgoing file-comment row to a FileViewModel, following the same flow as the other
 * outgoing rows. setVm or invalidateAll marks a dirty bit and requests a rebind. executeBindings
 * snapshots the bits, derives the container's bubble drawable, alpha and long-click listener from
 * the model, and passes the model to the base, file and meta child bindings before running them.
 * Whole-object notifications from the observed model come back through onFieldChange and mark the
 * same bit as setVm.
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
 * Outgoing counterpart of IncomingFileCommentMessageBinding: green bubble, outgoing base and meta
 * includes, and alpha driven by the message state.
 */
public class OutgoingFileCommentMessageBinding extends ViewDataBinding  {

    /**
     * Filled in the static block below; tells mapBindings which child bindings to create for slots
     * 2 to 4.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // The include order differs from incoming, but the slots are the same: file comment at 3
        // under the container (view 1), base at 2 and meta at 4 under view 0.
        sIncludes.setIncludes(1, new String[] {"message_view_bubble_content_comment_file"},
            new int[] {3},
            new int[] {com.dradarix.horcrux.R.layout.message_view_bubble_content_comment_file});
        sIncludes.setIncludes(0, new String[] {"message_view_base_outgoing", "message_view_meta_outgoing"},
            new int[] {2, 4},
            new int[] {com.dradarix.horcrux.R.layout.message_view_base_outgoing,
                R.layout.message_view_meta_outgoing});
        // Null because every bound view is located by its tag, none by id.
        sViewsWithIds = null;
    }
    // views
    @Nullable
    private final ChatMsgReactionsBinding mBaseHeader;
    /**
     * Public, so callers reach the root and container views directly; the three child bindings
     * stay private.
     */
    @NonNull
    public final MessageRootLayout mRoot;
    @NonNull
    public final MessageContainerView mContainer;
    @Nullable
    private final MessageMetaOutgoingBinding mMetaFooter;
    @Nullable
    private final MessageBubbleFileBinding mCommentFile;
    // variables
    @Nullable
    private FileViewModel mVm;

    // runtime
    private long mDirtyFlags = -1L;

    public OutgoingFileCommentMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Size 5 matches the highest slot, 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Each cast must match sIncludes: slot 2 is the base include, 3 the file comment include
        // and 4 the meta include.
        this.mBaseHeader = (ChatMsgReactionsBinding) bindings[2];
        setContainedBinding(this.mBaseHeader);
        this.mRoot = (MessageRootLayout) bindings[0];
        // Clearing the tag drops the marker that mapBindings used to locate the view.
        this.mRoot.setTag(null);
        this.mContainer = (MessageContainerView) bindings[1];
        this.mContainer.setTag(null);
        this.mMetaFooter = (MessageMetaOutgoingBinding) bindings[4];
        setContainedBinding(this.mMetaFooter);
        this.mCommentFile = (MessageBubbleFileBinding) bindings[3];
        setContainedBinding(this.mCommentFile);
        setRootTag(root);
        // Called only after all fields are set, because invalidateAll uses the three child
        // bindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending 0x1, which loses nothing because 0x2 alone passes the 0x3
            // test in executeBindings.
            mDirtyFlags = 0x2L;
        }
        // Children are marked dirty alongside this binding's own 0x2 flag.
        mBaseHeader.invalidateAll();
        mCommentFile.invalidateAll();
        mMetaFooter.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Dirty if this binding or any of the three includes has pending work.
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
        // Starts true and is cleared for any id other than BR.viewModel, so the caller learns
        // whether this layout owns the variable.
        boolean variableSet = true;
        // 59 is the binding id of the vm variable
        if (BR.viewModel == variableId) {
            setVm((FileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable FileViewModel Vm) {
        // Slot 0 listens to the vm; replacing it moves the listener to the new object.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 makes the next executeBindings recompute everything from the new model, even
            // when it is null.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding, not of the view model.
        notifyPropertyChanged(BR.viewModel);
        // Only schedules the pass; the views update once executeBindings runs.
        super.requestRebind();
    }

    @Nullable

    public FileViewModel getVm() {

        return mVm;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the single observed object, the view model registered in setVm; any other slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((FileViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(FileViewModel Vm, int fieldId) {
        // Rebinding happens only on whole-object change notifications.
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
        // Snapshot and reset happen under the lock, so no concurrent mark is dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The resource id is chosen first and then resolved to a Drawable against the container.
        // Both stay at their defaults, 0 and null, when neither bit 0x1 nor 0x2 is set.
        int containerBackgroundIcBubbleGreenContainerBackgroundIcBubbleGreenBulge = 0;
        Drawable containerBackgroundDrawableIcBubbleGreenContainerBackgroundDrawableIcBubbleGreenBulge = null;
        float vmAlphaForState = 0.0f;

        boolean vmIsFromSameUser = false;
        MessageContainerView.LongClickListener vmContainerListener = null;
        // Read once into a local, so the whole pass works with one model.
        FileViewModel vm = mVm;

        // Mask 0x3 covers both the model-change bit and the full-invalidation bit; either one
        // recomputes all values.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null vm, alpha stays 0.0f, so the container becomes fully transparent on
                // API levels that apply it.
                if (vm != null) {
                    // read vm.getAlphaForState()
                    vmAlphaForState = vm.getAlphaForState();

                    // read vm.isFromSameUser
                    vmIsFromSameUser = vm.isFromSameUser();
                    // read vm::getContainerListener
                    vmContainerListener = vm.getContainerListener();
                }
            if((dirtyFlags & 0x3L) != 0) {
                // The flag read above also selects the bubble: true gives ic_bubble_green, while
                // false or a null vm gives ic_bubble_green_bulge.
                if(vmIsFromSameUser) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read vm.isFromSameUser ? @drawable/ic_bubble_green : @drawable/ic_bubble_green_bulge
                containerBackgroundIcBubbleGreenContainerBackgroundIcBubbleGreenBulge = ((vmIsFromSameUser) ? R.drawable.ic_bubble_green : R.drawable.ic_bubble_green_bulge);

                // Resolves the chosen id through the container, so the drawable comes from the
                // container's resources.
                containerBackgroundDrawableIcBubbleGreenContainerBackgroundDrawableIcBubbleGreenBulge = getDrawableFromResource(mContainer, containerBackgroundIcBubbleGreenContainerBackgroundIcBubbleGreenBulge);

        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

                // Each child receives the same vm, null included, and applies it when
                // executeBindingsOn runs it below.
                this.mBaseHeader.setViewModel(vm);
                this.mCommentFile.setViewModel(vm);
                this.mMetaFooter.setViewModel(vm);
                android.databinding.adapters.ViewBindingAdapter.setBackground(this.mContainer, containerBackgroundDrawableIcBubbleGreenContainerBackgroundDrawableIcBubbleGreenBulge);
                // With a null vm this clears the listener left by a previous model.
                this.mContainer.setLongClickListener(vmContainerListener);

                // View.setAlpha exists only from API 11, so older devices skip the state alpha.
                if (getBuildSdkInt() >= 11) {
                    // Example: getAlphaForState returning 1.0f leaves the bubble fully opaque.
                    this.mContainer.setAlpha(vmAlphaForState);
                }


        }
        // Children are executed last so that they see the view model set in this pass.
        executeBindingsOn(mBaseHeader);
        executeBindingsOn(mCommentFile);
        executeBindingsOn(mMetaFooter);
    }
}
