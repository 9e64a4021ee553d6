/*
 * Connects a channel picker layout to an IVChannelPickerViewModel. The model supplies the toolbar
 * title and navigation click, the text and click of an invite-count label, and the visibility of
 * two selection containers. setViewModel, or a property change from the observed model, sets bits
 * in dirtyFlags and asks for a rebind. executeBindings later snapshots and clears those bits under
 * the lock and pushes only the affected values to the views. Bit 1 means the whole model changed,
 * bit 2 means only selectedCount changed, and bit 4 comes from invalidateAll.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.chat.ivchannelpicker.IVChannelPickerViewModel;

public class ChannelPickerBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts NO_INCLUDES = null;

    @Nullable
    private static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();static {
        // The two RecyclerViews carry no bound expressions, so they are located by id and their
        // tags are left alone.
        VIEW_ID_MAP.put(R.id.recycler, 5);
        VIEW_ID_MAP.put(R.id.selected_recycler, 6);
    }

    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final View mboundView2;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final RecyclerView selectedRecycler;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView inviteCount;

    @Nullable
    private IVChannelPickerViewModel viewModel;

    /**
     * -1 keeps every bit pending until the constructor's invalidateAll replaces it with 4.
     */
    private long dirtyFlags = -1L;

    public ChannelPickerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, index 0, which setViewModel fills through
        // updateRegistration.
        super(bindingComponent, root, 1);

        // Seven slots: the root and tagged views at indices 0 to 4, and the id-mapped recyclers at
        // 5 and 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, NO_INCLUDES, VIEW_ID_MAP);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the binding tag that mapBindings used to find this view, leaving the tag free for
        // other use.
        this.mboundView0.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.recycler = (RecyclerView) bindings[5];
        this.selectedRecycler = (RecyclerView) bindings[6];
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        this.inviteCount = (TextView) bindings[4];
        this.inviteCount.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from any flagged change until executeBindings clears the bits.
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        // 59 is the id of the view model variable
        if (BR.viewModel == variableId) {
            setViewModel((IVChannelPickerViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable IVChannelPickerViewModel viewModel) {
        // Moves the property-change listener from any previous model to this one, so later
        // notifications reach onFieldChange with local id 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 1 forces every model-derived value, including listeners and title, to be
            // recomputed on the next pass.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public IVChannelPickerViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((IVChannelPickerViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(IVChannelPickerViewModel viewModel, int fieldId) {
        // A change to all properties is handled like a new model; returning true lets the base
        // class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                dirtyFlags |= 1L;
            }
            return true;
        }
        else if (fieldId == BR.selectedCount) {
            synchronized(this) {
                dirtyFlags |= 2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means any change flagged while the views are
            // being written starts a fresh pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        IVChannelPickerViewModel viewModel = this.viewModel;
        long dirtyViewModel = dirtyFlags & 7L;
        View.OnClickListener viewModelCreateSelectAllListener = null;
        int selectionVisibility = 0;
        String title;
        View.OnClickListener viewModelCreateClearClickListener;
        String inviteCountText;
        boolean multiSelect;
        int selectedCount;

        if (dirtyViewModel != 0L) {
            // Mask 5 is bit 1 or bit 4, so listeners and title are fetched only when the model
            // itself changed or everything was invalidated; with a null model they stay null.
            if ((dirtyFlags & 5L) != 0L && viewModel != null) {
                viewModelCreateSelectAllListener = viewModel.createSelectAllListener();
                viewModelCreateClearClickListener = viewModel.createClearClickListener();
                title = viewModel.getTitle();
            } else {
                viewModelCreateClearClickListener = null;
                title = null;
            }
            if (viewModel != null) {
                selectedCount = viewModel.getSelectedCount();
                multiSelect = viewModel.isMultiSelect();
            } else {
                multiSelect = false;
                selectedCount = 0;
            }
            // Bits 0x20 and 0x40 exist only in this local copy and record which side of the
            // multi-select test was taken.
            if (dirtyViewModel != 0L) {
                if (multiSelect) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // Formats the invite_count resource with the count. For example, with 3 items selected
            // the format argument is 3, and with a null model it is 0.
            inviteCountText = String.format(inviteCount.getResources().getString(R.string.invite_count), Integer.valueOf(selectedCount));
        } else {
            viewModelCreateSelectAllListener = null;
            title = null;
            viewModelCreateClearClickListener = null;
            inviteCountText = null;
            multiSelect = false;
            selectedCount = 0;
        }

        // the selection views are only shown in multi-select mode with at least one selected item
        boolean showSelection;
        // Example: multiSelect true with selectedCount 2 gives showSelection true; selectedCount
        // 0, or single-select mode, gives false.
        if ((dirtyFlags & 0x40L) != 0L && selectedCount > 0) {
            showSelection = true;
        } else {
            showSelection = false;
        }
        long dirtySelection = dirtyFlags & 7L;
        if (dirtySelection != 0L) {
            if (!multiSelect) {
                showSelection = false;
            }
            if (dirtySelection != 0L) {
                dirtyFlags = showSelection ? dirtyFlags | 0x10L : dirtyFlags | 8L;
            }
            if (!showSelection) {
                // selectionVisibility otherwise stays 0, which is View.VISIBLE.
                selectionVisibility = View.GONE;
            }
        }

        // Mask 7 means that any pending bit refreshes both selection containers and the invite
        // label text.
        if ((dirtyFlags & 7L) != 0L) {
            this.mboundView2.setVisibility(selectionVisibility);
            this.mboundView3.setVisibility(selectionVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.inviteCount, inviteCountText);
        }
        // Only bits 1 or 4 re-apply the title and listeners, so a pass caused by selectedCount
        // alone keeps the ones already set.
        if ((dirtyFlags & 5L) != 0L) {
            this.toolbar.setTitle(title);
            this.toolbar.setNavigationOnClickListener(viewModelCreateClearClickListener);
            this.inviteCount.setOnClickListener(viewModelCreateSelectAllListener);
        }
    }
}
