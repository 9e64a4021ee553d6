/*
 * Fills a member row (an avatar, two lines of text and a delete button) from a
 * ChannelMemberViewModel. The constructor maps five tagged views, clears their tags and schedules
 * a full pass. setViewModel() and whole-object change notices from the registered model set a flag
 * bit and request a rebind. executeBindings() takes and clears the flags under the lock, reads
 * four values from the model and writes all of them, using nulls when there is no model.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.utility.ViewBindings;

/**
 * Binds a ChannelMemberViewModel onto a member row. Bit 0x1 means the view model changed, 0x2
 * means a full rewrite, and executeBindings() acts on either.
 */
public class NewSessionChannelItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No id-only views, so every slot in bindings comes from a binding tag.
        sViewsWithIds = null;
    }

    @NonNull
    private final ImageView avatarImage;
    @NonNull
    private final TextView nameText;
    @NonNull
    private final TextView secondaryText;
    @NonNull
    private final ImageView deleteButton;
    // variables
    @Nullable
    private com.dradarix.horcrux.ui.chat.ichannel.ChannelMemberViewModel viewModel;
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    // runtime
    private long dirtyFlags = -1;

    public NewSessionChannelItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, field 0, which setViewModel() uses for the view model.
        super(bindingComponent, root, 1);
        // Five slots: 0 is the row root, then the avatar, name, secondary text and delete button
        // in slots 1 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarImage = (ImageView) bindings[1];
        this.avatarImage.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.secondaryText = (TextView) bindings[3];
        this.secondaryText.setTag(null);
        this.deleteButton = (ImageView) bindings[4];
        this.deleteButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment; a pending 0x1 is covered because executeBindings() treats 0x1
            // and 0x2 alike.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.dradarix.horcrux.ui.chat.ichannel.ChannelMemberViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.dradarix.horcrux.ui.chat.ichannel.ChannelMemberViewModel viewModel) {
        // Moves change listening from the old model to the new one; a null model just unregisters
        // field 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // ORed so that a pending full rewrite is kept.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public com.dradarix.horcrux.ui.chat.ichannel.ChannelMemberViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.dradarix.horcrux.ui.chat.ichannel.ChannelMemberViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(com.dradarix.horcrux.ui.chat.ichannel.ChannelMemberViewModel ViewModel, int fieldId) {
        // Only BR._all marks the row dirty; per-property notices return false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags in one locked step keeps any change flagged during the
        // writes for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // A local copy, so all four getters see the same model.
        com.dradarix.horcrux.ui.chat.ichannel.ChannelMemberViewModel viewModel = this.viewModel;
        Uri viewModelAccountAvatarUrl = null;
        java.lang.String viewModelSecondaryName = null;
        java.lang.String viewModelName = null;
        android.view.View.OnClickListener viewModelDeleteClick = null;
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelAccountAvatarUrl = viewModel.getAvatarUri();
                viewModelSecondaryName = viewModel.getSecondaryName();
                // nameText is filled from getPriorName().
                viewModelName = viewModel.getPriorName();
                viewModelDeleteClick = viewModel.getDeleteClickListener();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // With no model, setImageUri() gets a null Uri, both texts get null, and the delete
            // button's click listener is removed.
            ViewBindings.setImageUri(this.avatarImage, viewModelAccountAvatarUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryText, viewModelSecondaryName);
            this.deleteButton.setOnClickListener(viewModelDeleteClick);
        }
    }
}
