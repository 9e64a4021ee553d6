/*
 * Binds one FileDownloadViewModel to an incoming file message row made of a root layout, a message
 * container and three included child bindings (base, bubble content, meta). Setting the view
 * model, or a change notification from it, sets a dirty bit and asks for a rebind. executeBindings
 * later takes those bits, picks the container background from isFromSameUser and sets the
 * long-click listener. It then hands the same view model to every child and runs each child's
 * pending bindings.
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
import com.dradarix.horcrux.ui.chat.message.vm.FileDownloadViewModel;
import com.dradarix.horcrux.ui.view.MessageContainerView;

public class IncomingFileMessageBinding extends ViewDataBinding {
    /**
     * Five view slots are used: 0 root layout, 1 message container, 2 base include, 3 bubble
     * content include, 4 meta include. The bubble content layout sits inside view 1, and base and
     * meta sit directly under the root; the constructor's casts depend on this numbering.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(1, new String[]{"message_view_bubble_content_file"}, new int[]{3}, new int[]{R.layout.message_view_bubble_content_file});
        sIncludes.setIncludes(0, new String[]{"message_view_base_incoming", "message_view_meta_incoming"}, new int[]{2, 4}, new int[]{R.layout.message_view_base_incoming, R.layout.message_view_meta_incoming});
        sViewsWithIds = null;
    }

    @Nullable
    private final ChatMsgReactionBinding baseBinding;
    @Nullable
    private final MessageBubbleBinding bubbleContentBinding;
    @Nullable
    private final MessageMetaIncomingBinding metaBinding;
    /**
     * Bit 1 means the view model was set or reported a change; bit 2 means invalidateAll ran. The
     * starting value -1 is overwritten with 2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private FileDownloadViewModel mViewModel;
    @NonNull
    public final MessageContainerView messageContainer;
    @NonNull
    public final MessageRootLayout rootLayout;

    public IncomingFileMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Declares one observed local field, the view model, which is local id 0 in
        // updateRegistration and onFieldChange.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.baseBinding = (ChatMsgReactionBinding) bindings[2];
        setContainedBinding(this.baseBinding);
        this.metaBinding = (MessageMetaIncomingBinding) bindings[4];
        setContainedBinding(this.metaBinding);
        this.bubbleContentBinding = (MessageBubbleBinding) bindings[3];
        setContainedBinding(this.bubbleContentBinding);
        this.rootLayout = (MessageRootLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageContainer = (MessageContainerView) bindings[1];
        this.messageContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites the flags with exactly 2, which drops a pending bit 1. Nothing is lost, because 2
     * & 3 is non-zero and the next pass re-reads the view model anyway.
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
        setViewModel((FileDownloadViewModel) variable);
        return true;
    }

    public void setViewModel(@Nullable FileDownloadViewModel ViewModel) {
        // Moves the change listener from the previous view model to the new one, or drops it for
        // null, before the field is replaced and bit 1 is set.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public FileDownloadViewModel getViewModel() {

        return mViewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((FileDownloadViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(FileDownloadViewModel ViewModel, int fieldId) {
        // Only field id 0 marks this binding dirty; any other property notification returns false
        // and triggers no rebind here.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Example: after invalidateAll the flags are 2, and 2 & 3 = 2, so the view model is re-read
     * and applied. After setViewModel they are 1, and 1 & 3 = 1, with the same result. At 0 only
     * the children run.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        Drawable androidDataBindingAdapterFrom = null;
        // Reading and clearing the flags in one locked step means a change flagged after the clear
        // is kept for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        FileDownloadViewModel viewModel = this.mViewModel;
        boolean viewModelFromSameUser = false;
        MessageContainerView.LongClickListener viewModelContainerListener = null;
        if ((dirtyFlags & 3) != 0) {
            // A null view model keeps the defaults: not from the same user, which selects
            // ic_bubble_white_bulge, and a null listener that replaces any earlier one.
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
        // Children execute on every pass, after this binding pushed the view model, so changes
        // they flagged themselves are applied even when nothing here was dirty.
        executeBindingsOn(this.baseBinding);
        executeBindingsOn(this.bubbleContentBinding);
        executeBindingsOn(this.metaBinding);
    }
}
