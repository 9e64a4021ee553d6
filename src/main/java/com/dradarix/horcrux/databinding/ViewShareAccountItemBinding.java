/*
 * Fills a share-target row with an avatar, a team name and an account name taken from a
 * ShareTeamViewModel. setViewModel() registers the model on observed field 0, sets bit 0x1 and
 * requests a rebind, and a whole-object change notice from the model does the same through
 * onFieldChange(). executeBindings() takes and clears the flags under the lock. When bit 0x1 or
 * 0x2 is set, it reads three getters and writes all three views, using nulls when no model is set.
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
 * Binds one share-target row; the avatar and both texts are public so callers can reach them
 * directly.
 */
public class ViewShareAccountItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // No id-only views, so all four slots come from binding tags.
        sViewsWithIds = null;
    }

    @NonNull
    public final ImageView avatarImage;
    // variables
    @Nullable
    private com.dradarix.horcrux.ui.share.ShareTeamViewModel viewModel;
    // views
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView teamNameText;
    @NonNull
    public final TextView accountNameText;
    // runtime
    private long dirtyFlags = -1;

    public ViewShareAccountItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field, field 0, for the view model.
        super(bindingComponent, root, 1);
        // Slots: 0 is the root layout, 1 the avatar, 2 the team name and 3 the account name.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.avatarImage = (ImageView) bindings[1];
        this.avatarImage.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.teamNameText = (TextView) bindings[2];
        this.teamNameText.setTag(null);
        this.accountNameText = (TextView) bindings[3];
        this.accountNameText.setTag(null);
        setRootTag(root);
        // The 0x2 bit makes the first pass of executeBindings() write all three views.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // An assignment, not an OR; a pending 0x1 adds nothing, since both bits lead to the
            // same full pass.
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
        // Only BR.viewModel is handled; other ids return false.
        if (BR.viewModel == variableId) {
            setViewModel((com.dradarix.horcrux.ui.share.ShareTeamViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.dradarix.horcrux.ui.share.ShareTeamViewModel viewModel) {
        // Unregisters the old model and registers this one on field 0, so only the current model's
        // notices reach onFieldChange().
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public com.dradarix.horcrux.ui.share.ShareTeamViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.dradarix.horcrux.ui.share.ShareTeamViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(com.dradarix.horcrux.ui.share.ShareTeamViewModel ViewModel, int fieldId) {
        // Per-property notices are ignored; only BR._all triggers a rebind.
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
        // Reading and clearing under the lock keeps any flag set during the writes for the next
        // pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.dradarix.horcrux.ui.share.ShareTeamViewModel viewModel = this.viewModel;
        Uri viewModelAvatarUri = null;
        java.lang.String viewModelAccountName = null;
        java.lang.String viewModelTeamName = null;
        // Example: flags 0x1 after setViewModel() give 0x1 & 0x3 = 1, so the three getters run.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelAvatarUri = viewModel.getAvatarUri();
                viewModelAccountName = viewModel.getAccountName();
                viewModelTeamName = viewModel.getTeamName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // A null model passes a null Uri to setImageUri() and null text to both text views.
            ViewBindings.setImageUri(this.avatarImage, viewModelAvatarUri);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.teamNameText, viewModelTeamName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.accountNameText, viewModelAccountName);
        }
    }
}
