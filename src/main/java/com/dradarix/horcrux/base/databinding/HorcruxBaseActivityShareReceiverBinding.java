/*
 * Caches the views of a share-receiver layout (two text labels, a search field, a list and a
 * bottom bar) and fills the labels and the bar from one share view model. The constructor maps
 * five ids to array slots 1 to 5 and marks the binding dirty. setViewModel, or any change the
 * model reports, sets the one dirty bit and schedules executeBindings. That pass copies and clears
 * the flags under the lock and then reapplies all five model values at once. The search field and
 * the list are only located here, never written, so the owning screen has to configure them
 * through the public fields.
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
 * Binding of layout horcrux_base_activity_share_receiver, as the binding compiler writes it: its views by id, its variables and their expressions.
 */
public class HorcruxBaseActivityShareReceiverBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slots follow this order, 1 to 5, and the constructor's casts read them back in the same
        // order; adding an id here also means raising the count passed to mapBindings, now 6 for
        // five ids plus the root.
        sViewsWithIds.put(R.id.team_name, 1);
        sViewsWithIds.put(R.id.account_name, 2);
        sViewsWithIds.put(R.id.search_input, 3);
        sViewsWithIds.put(R.id.recyclerview, 4);
        sViewsWithIds.put(R.id.bottom_bar, 5);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView teamName;
    @NonNull
    public final android.widget.TextView accountName;
    @NonNull
    public final android.widget.EditText searchInput;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerview;
    @NonNull
    public final com.dradarix.nagini.views.BottomBar bottomBar;
    @Nullable
    private com.dradarix.horcrux.base.share.ShareViewModel mViewModel;
    /**
     * Stays -1 until the constructor's invalidateAll sets it to 1; hasPendingBindings treats any
     * nonzero value as work still to do.
     */
    private long mDirtyFlags = -1L;

    public HorcruxBaseActivityShareReceiverBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed slot, which setViewModel fills with the model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Dropping the root's tag makes any later bind call on the same root throw.
        this.mboundView0.setTag(null);
        this.teamName = (android.widget.TextView) bindings[1];
        this.accountName = (android.widget.TextView) bindings[2];
        this.searchInput = (android.widget.EditText) bindings[3];
        this.recyclerview = (android.support.v7.widget.RecyclerView) bindings[4];
        this.bottomBar = (com.dradarix.nagini.views.BottomBar) bindings[5];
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
        // Only the viewModel id is accepted; any other id returns false so the caller learns the
        // layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((com.dradarix.horcrux.base.share.ShareViewModel) variable);
            return true;
        }
        return false;
    }

    public void setViewModel(@Nullable com.dradarix.horcrux.base.share.ShareViewModel viewModel) {
        // Moves the change listener from any previous model to this one, so only the current
        // model's notifications mark the binding dirty.
        updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        // Tells observers of this binding, not the views, that the variable changed; the views
        // update only when the scheduled executeBindings runs.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public com.dradarix.horcrux.base.share.ShareViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Locked copy-and-clear; a model set during the pass sets the bit again and schedules
        // another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dradarix.horcrux.base.share.ShareViewModel viewModel = this.mViewModel;
        if (dirtyFlags != 0) {
            // A null model leaves the labels, the click listener and the bar state as they were.
            if (viewModel != null) {
                this.teamName.setText(viewModel.getTeamName());
                this.accountName.setText(viewModel.getAccountName());
                // The team label also serves as the tap target for the dropdown listener, which is
                // replaced on every rebind.
                this.teamName.setOnClickListener(viewModel.getDropdownClickListener());
                this.bottomBar.setOnSubmitListener(viewModel.getBottomBarListener());
                // Enabled state is reapplied on every rebind, so the bar follows isEnabled() each
                // time the model reports a change.
                this.bottomBar.setEnabled(viewModel.isEnabled());
            }
        }
    }

    @NonNull
    public static HorcruxBaseActivityShareReceiverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HorcruxBaseActivityShareReceiverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<HorcruxBaseActivityShareReceiverBinding>inflate(inflater, R.layout.horcrux_base_activity_share_receiver, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HorcruxBaseActivityShareReceiverBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HorcruxBaseActivityShareReceiverBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Throws for any root lacking this layout's tag, including a null tag or one already
        // cleared by an earlier binding.
        if (!"layout/horcrux_base_activity_share_receiver_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HorcruxBaseActivityShareReceiverBinding(bindingComponent, view);
    }
}
