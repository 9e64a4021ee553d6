/*
 * Binds one MeetingViewModel to an incoming meeting message row made of a root layout, a message
 * container and three included child bindings (base, bubble content, meta). setViewModel and
 * change notifications from the view model only set dirty bits and request a rebind. The actual
 * work happens in executeBindings: it chooses the container background from isFromSameUser,
 * installs the long-click listener and gives the same view model to all children. It then executes
 * each child's pending bindings.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.chat.message.other.MessageRootLayout;
import com.dradarix.horcrux.ui.chat.message.vm.MeetingViewModel;
import com.dradarix.horcrux.ui.view.MessageContainerView;

public class IncomingMeetingMessageBinding extends ViewDataBinding {
    /**
     * Five slots: 0 root layout, 1 message container, 2 base, 3 bubble content, 4 meta. The
     * meeting bubble content is included inside view 1, and base and meta directly under the root;
     * the constructor's casts must match these indices.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(1, new String[]{"message_view_bubble_content_meeting"}, new int[]{3}, new int[]{R.layout.message_view_bubble_content_meeting});
        sIncludes.setIncludes(0, new String[]{"message_view_base_incoming", "message_view_meta_incoming"}, new int[]{2, 4}, new int[]{R.layout.message_view_base_incoming, R.layout.message_view_meta_incoming});
        sViewsWithIds = null;
    }

    @Nullable
    private final ChatMsgReactionBinding baseBinding;
    @Nullable
    private final MessageCardBinding bubbleContentBinding;
    @Nullable
    private final MessageMetaIncomingBinding metaBinding;
    /**
     * Bit 1 stands for a set or changed view model, bit 2 for invalidateAll. The -1 start is
     * replaced with 2 by the invalidateAll call at the end of the constructor.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private MeetingViewModel mViewModel;
    @NonNull
    public final MessageContainerView messageContainer;
    @NonNull
    public final MessageRootLayout rootLayout;

    public IncomingMeetingMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field is declared: the view model, local id 0.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.baseBinding = (ChatMsgReactionBinding) bindings[2];
        setContainedBinding(this.baseBinding);
        this.metaBinding = (MessageMetaIncomingBinding) bindings[4];
        setContainedBinding(this.metaBinding);
        this.bubbleContentBinding = (MessageCardBinding) bindings[3];
        setContainedBinding(this.bubbleContentBinding);
        this.rootLayout = (MessageRootLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageContainer = (MessageContainerView) bindings[1];
        this.messageContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns 2 instead of OR-ing, discarding a pending bit 1. That is covered, because 2 & 3 is
     * non-zero and the next pass re-applies the view model regardless.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.baseBinding.invalidateAll();
        this.bubbleContentBinding.invalidateAll();
        this.metaBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.baseBinding.hasPendingBindings()) {
            return true;
        }
        if (this.bubbleContentBinding.hasPendingBindings()) {
            return true;
        }
        return this.metaBinding.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((MeetingViewModel) variable);
        return true;
    }

    public void setViewModel(@Nullable MeetingViewModel ViewModel) {
        // Swaps the observed object from the previous view model to this one, or stops observing
        // for null, then stores it and raises bit 1.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public MeetingViewModel getViewModel() {

        return mViewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((MeetingViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(MeetingViewModel ViewModel, int fieldId) {
        // Only field id 0 sets bit 1; other property notifications return false and request
        // nothing.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        Drawable androidDataBindingAdapterFrom = null;
        // Taking and zeroing the flags in one locked step keeps any bit raised after the reset for
        // the following pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        MeetingViewModel viewModel = this.mViewModel;
        boolean viewModelFromSameUser = false;
        MessageContainerView.LongClickListener viewModelContainerListener = null;
        if ((dirtyFlags & 3) != 0) {
            if (viewModel != null) {
                viewModelFromSameUser = viewModel.isFromSameUser();
                viewModelContainerListener = viewModel.getContainerListener();
            }
            if ((dirtyFlags & 3) != 0) {
                if (viewModelFromSameUser) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // true from isFromSameUser selects ic_bubble_white. false, including the
            // null-view-model default, selects ic_bubble_white_bulge, and the listener stays null
            // in that case.
            if (viewModelFromSameUser) {
                androidDataBindingAdapterFrom = getDrawableFromResource(this.messageContainer, R.drawable.ic_bubble_white);
            } else {
                androidDataBindingAdapterFrom = getDrawableFromResource(this.messageContainer, R.drawable.ic_bubble_white_bulge);
            }
        }
        if ((dirtyFlags & 3) != 0) {
            this.baseBinding.setViewModel(viewModel);
            this.metaBinding.setViewModel(viewModel);
            this.bubbleContentBinding.setViewModel(viewModel);
            ViewBindingAdapter.setBackground(this.messageContainer, androidDataBindingAdapterFrom);
            this.messageContainer.setLongClickListener(viewModelContainerListener);
        }
        // Children execute on every pass and only after receiving the view model, so their own
        // pending changes are applied even if this binding had none.
        executeBindingsOn(this.baseBinding);
        executeBindingsOn(this.bubbleContentBinding);
        executeBindingsOn(this.metaBinding);
    }
}
