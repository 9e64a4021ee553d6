/*
 * Binds a message view model to the avatar column of a message: the container's visibility, the
 * channel owner's avatar and the owner's name. setViewModel stores the model and registers for
 * whole-object change notifications. Either path sets a dirty bit and requests a rebind, and
 * executeBindings reads the three getters once and applies them to the views.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradarix.horcrux.data.personal.model.IVChannel;
import com.dradarix.horcrux.ui.chat.message.vm.NewBaseMsgViewModel;
import com.dradarix.horcrux.ui.view.BearyAvatarImageView;

public class MessageAvatarBinding extends ViewDataBinding {

    /**
     * No included layouts and no id-only views, so all three slots come from binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final BearyAvatarImageView avatar;
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final TextView nameText;
    // variables
    @Nullable
    private NewBaseMsgViewModel viewModel;
    // 0x1: viewModel changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    /**
     * Slot 0 is the container. Each view's binding tag is cleared after lookup, and invalidateAll
     * schedules the first full bind.
     */
    public MessageAvatarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.avatar = (BearyAvatarImageView) bindings[1];
        this.avatar.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the full-rebind bit 0x2, replacing any other bits, and schedules a pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * True until a binding pass has cleared the bits, including the all-ones starting value.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any id but BR.viewModel; a value of the wrong type fails in the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((NewBaseMsgViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Moves the slot 0 listener to the new model before storing it, then sets 0x1 and requests a
     * rebind. A null model only unregisters.
     */
    public void setViewModel(@Nullable NewBaseMsgViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public NewBaseMsgViewModel getViewModel() {

        return viewModel;

    }

    /**
     * Local id 0 is the only slot registered, so other ids never cause a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((NewBaseMsgViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Returns true, and so triggers a rebind, only for a whole-object notification;
     * single-property changes leave the views unchanged.
     */
    private boolean onChangeViewModel(NewBaseMsgViewModel viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the bits atomically so a change during the pass is not dropped.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelAvatarVisibility = 0;
        IVChannel viewModelOwner = null;
        NewBaseMsgViewModel viewModel = this.viewModel;
        String viewModelOwnerName = null;

        // Either 0x1 or 0x2 causes all three getters to be read again.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves visibility at 0, which is View.VISIBLE, so the container
                // stays shown with a null owner and no name text.
                if (viewModel != null) {
                    // read viewModel.avatarVisibility
                    viewModelAvatarVisibility = viewModel.getAvatarVisibility();
                    // read viewModel.getOwner()
                    viewModelOwner = viewModel.getOwner();
                    // read viewModel.getOwnerName()
                    viewModelOwnerName = viewModel.getOwnerName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                this.container.setVisibility(viewModelAvatarVisibility);
                com.dradarix.horcrux.utility.ViewBindings.setChannelAvatar(this.avatar, viewModelOwner, false);
                android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelOwnerName);
        }
    }
}
