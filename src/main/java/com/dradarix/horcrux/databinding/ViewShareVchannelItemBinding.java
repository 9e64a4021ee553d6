/*
 * Fills a channel row in a share list from a ShareChannelViewModel: a channel avatar drawn from
 * the model's IVChannel, a display name, and a secondary line whose visibility the model controls.
 * setViewModel() registers the model on observed field 0, sets bit 0x1 and requests a rebind, and
 * a whole-object notice from the model sets the same bit. executeBindings() takes and clears the
 * flags under the lock and rewrites all four values whenever bit 0x1 or 0x2 is set.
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

import com.dradarix.horcrux.ui.view.BearyAvatarImageView;
import com.dradarix.horcrux.utility.ViewBindings;

/**
 * Binds one channel row in the share list; the avatar and both texts are public.
 */
public class ViewShareVchannelItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No id-only views, so the four slots come from binding tags.
        sViewsWithIds = null;
    }

    @NonNull
    public final BearyAvatarImageView channelAvatar;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final TextView displayText;
    // variables
    @Nullable
    private com.dradarix.horcrux.ui.share.ShareChannelViewModel viewModel;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    // runtime
    private long dirtyFlags = -1;

    public ViewShareVchannelItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, used for the view model.
        super(bindingComponent, root, 1);
        // Slots: 0 is the root, 1 the avatar, 2 the display text and 3 the secondary text; the
        // fields below are assigned out of slot order.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.channelAvatar = (BearyAvatarImageView) bindings[1];
        this.channelAvatar.setTag(null);
        this.secondaryText = (TextView) bindings[3];
        this.secondaryText.setTag(null);
        this.displayText = (TextView) bindings[2];
        this.displayText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets 0x2 so the first pass of executeBindings() fills every view.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment, because both bits lead to the same full pass.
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
            setViewModel((com.dradarix.horcrux.ui.share.ShareChannelViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.dradarix.horcrux.ui.share.ShareChannelViewModel viewModel) {
        // Moves listening from the old model to this one; a null model just unregisters.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // ORed so that a pending 0x2 is kept.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public com.dradarix.horcrux.ui.share.ShareChannelViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.dradarix.horcrux.ui.share.ShareChannelViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(com.dradarix.horcrux.ui.share.ShareChannelViewModel ViewModel, int fieldId) {
        // Only BR._all marks the row dirty; other notices return false and cause no rebind.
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
        // Reads and clears the flags in one locked step, so a change flagged during the writes
        // waits for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.dradarix.horcrux.ui.share.ShareChannelViewModel viewModel = this.viewModel;
        java.lang.String viewModelDisplayName = null;
        // With no model, the texts and channel stay null and this stays 0, which is View.VISIBLE,
        // so the secondary line stays shown but empty.
        int viewModelSecondaryTextVisibility = 0;
        com.dradarix.horcrux.data.personal.model.IVChannel viewModelIvChannel = null;
        java.lang.String viewModelSecondaryName = null;
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelDisplayName = viewModel.getDisplayName();
                // getVisibility() sets only the visibility of secondaryText.
                viewModelSecondaryTextVisibility = viewModel.getVisibility();
                viewModelIvChannel = viewModel.getChannel();
                viewModelSecondaryName = viewModel.getSecondaryName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The whole IVChannel goes to ViewBindings.setChannelAvatar(), which gets null when
            // there is no model.
            ViewBindings.setChannelAvatar(this.channelAvatar, viewModelIvChannel);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.displayText, viewModelDisplayName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryText, viewModelSecondaryName);
            this.secondaryText.setVisibility(viewModelSecondaryTextVisibility);
        }
    }
}
