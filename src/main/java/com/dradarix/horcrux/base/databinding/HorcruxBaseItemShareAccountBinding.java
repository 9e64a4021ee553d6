/*
 * Caches an avatar image view and two text labels of an item layout and fills them from one team
 * view model. Three ids map to slots 1 to 3 behind the root. setViewModel, or any change notified
 * by the model, sets the one dirty bit and requests a rebind. executeBindings takes and clears the
 * flags under the lock, then sets the avatar address and both texts together. Calling setViewModel
 * with a new model both shows that model and moves the change listener to it. inflate makes a new
 * view tree, and bind wraps an existing root that is still tagged.
 */
package com.dradarix.horcrux.base.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradarix.horcrux.BR;
import com.dradarix.horcrux.R;

/**
 * Binding of layout horcrux_base_item_share_account, as the binding compiler writes it: its views by id, its variables and their expressions.
 */
public class HorcruxBaseItemShareAccountBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot order here fixes the casts in the constructor; four array entries cover three ids
        // plus the root.
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.team_name, 2);
        sViewsWithIds.put(R.id.account_name, 3);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    @NonNull
    public final android.widget.TextView teamName;
    @NonNull
    public final android.widget.TextView accountName;
    @Nullable
    private com.dradarix.horcrux.base.share.TeamViewModel mViewModel;
    /**
     * -1 at first and 1 after the constructor's invalidateAll; executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public HorcruxBaseItemShareAccountBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed slot, filled by setViewModel.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.teamName = (android.widget.TextView) bindings[2];
        this.accountName = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((com.dradarix.horcrux.base.share.TeamViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable com.dradarix.horcrux.base.share.TeamViewModel viewModel) {
        // Unregisters from any previous model before listening to this one, so an old model's
        // later changes cannot overwrite these views.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public com.dradarix.horcrux.base.share.TeamViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A single bit covers every property, so any notification rebinds all three views.
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy, then zero, under the lock; a setViewModel racing with the pass leaves its bit
            // set for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dradarix.horcrux.base.share.TeamViewModel viewModel = this.mViewModel;
        if (dirtyFlags != 0) {
            // A null model leaves the previous image and texts in place, so the views keep showing
            // their old contents.
            if (viewModel != null) {
                // The drawee view starts loading the image from this address itself, and the
                // address is handed over again on every rebind.
                this.avatar.setImageURI(viewModel.getAvatarUrl());
                this.teamName.setText(viewModel.getTeamName());
                this.accountName.setText(viewModel.getAccountName());
            }
        }
    }

    @NonNull
    public static HorcruxBaseItemShareAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HorcruxBaseItemShareAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<HorcruxBaseItemShareAccountBinding>inflate(inflater, R.layout.horcrux_base_item_share_account, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HorcruxBaseItemShareAccountBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HorcruxBaseItemShareAccountBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag, or one belonging to another layout, fails here and throws.
        if (!"layout/horcrux_base_item_share_account_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HorcruxBaseItemShareAccountBinding(bindingComponent, view);
    }
}
