/*
 * Connects a sticker list layout to a CustomStickerListViewModel, tracking three groups of
 * bindings separately. One group holds the adapter and the toolbar and button listeners. The other
 * two are the visibility values pushed to stickerPanel and emptyPanel. Replacing the view model,
 * or a whole-object notification, sets bit 0 and refreshes all three groups. Notifications for
 * selectBarVisibility or actionBarVisibility set bit 1 or bit 2 and refresh only their own panel.
 * executeBindings tests each group against its own mask of dirtyFlags, which is shared with the
 * notification methods under the binding's lock.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.chat.sticker.CustomStickerAdapter;
import com.dradarix.horcrux.ui.chat.sticker.CustomStickerListViewModel;

public class StickerFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        // The app bar has an id but no binding expression, so it gets the fixed slot 10, after the
        // ten tagged views at 0 through 9.
        viewsWithIds.put(R.id.appbar_layout, 10);
    }

    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    private final LinearLayout root;
    @NonNull
    private final Toolbar toolbar;
    @NonNull
    private final RecyclerView recyclerView;
    @NonNull
    private final RelativeLayout stickerPanel;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final TextView subtitleText;
    @NonNull
    private final RelativeLayout emptyPanel;
    @NonNull
    private final TextView addButton;
    @NonNull
    private final TextView sendButton;
    @NonNull
    private final TextView closeButton;
    // bit 0: view model, bit 1: field 18, bit 2: field 40, bit 3: rebind everything
    private long dirtyFlags = -1;
    @Nullable
    private CustomStickerListViewModel viewModel;

    public StickerFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Eleven slots cover indices 0 through 10.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, includes, viewsWithIds);
        this.appBarLayout = (AppBarLayout) bindings[10];
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        this.recyclerView = (RecyclerView) bindings[2];
        this.recyclerView.setTag(null);
        this.stickerPanel = (RelativeLayout) bindings[3];
        this.stickerPanel.setTag(null);
        this.titleText = (TextView) bindings[4];
        this.titleText.setTag(null);
        this.subtitleText = (TextView) bindings[5];
        this.subtitleText.setTag(null);
        this.emptyPanel = (RelativeLayout) bindings[6];
        this.emptyPanel.setTag(null);
        this.addButton = (TextView) bindings[7];
        this.addButton.setTag(null);
        this.sendButton = (TextView) bindings[8];
        this.sendButton.setTag(null);
        this.closeButton = (TextView) bindings[9];
        this.closeButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 3 alone is enough for a full pass, because every group mask below (0x9, 0xb and
            // 0xd) includes it.
            this.dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((CustomStickerListViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable CustomStickerListViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public CustomStickerListViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((CustomStickerListViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(CustomStickerListViewModel viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.selectBarVisibility) {
            synchronized (this) {
                    this.dirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.actionBarVisibility) {
            synchronized (this) {
                    this.dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        CustomStickerListViewModel viewModel = this.viewModel;
        int viewModelSelectBarVisibility = 0;
        int viewModelActionBarVisibility = 0;
        android.view.View.OnClickListener viewModelBackClickListener = null;
        CustomStickerAdapter viewModelAdapter = null;
        android.view.View.OnClickListener viewModelStartSelectListener = null;
        android.view.View.OnClickListener viewModelSelectAllClickListener = null;
        android.view.View.OnClickListener viewModelAddClick = null;
        android.view.View.OnClickListener viewModelDeleteClickListener = null;
        android.view.View.OnClickListener viewModelCancelSelectListener = null;

        if ((dirtyFlags & 0xfL) != 0) {
            // Mask 0x9 is bit 0 or bit 3: the listeners and adapter are re-read only when the view
            // model is replaced, notifies as a whole, or a full rebind is asked for.
            if ((dirtyFlags & 0x9L) != 0 && viewModel != null) {
                viewModelCancelSelectListener = viewModel.getCancelSelectListener();
                viewModelSelectAllClickListener = viewModel.getSelectAllClickListener();
                viewModelDeleteClickListener = viewModel.getDeleteClickListener();
                viewModelAddClick = viewModel.getAddClickListener();
                viewModelAdapter = viewModel.getStickerAdapter();
                viewModelBackClickListener = viewModel.getBackClickListener();
                viewModelStartSelectListener = viewModel.getStartSelectListener();
            }
            if ((dirtyFlags & 0xbL) != 0 && viewModel != null) {
                viewModelSelectBarVisibility = viewModel.getSelectBarVisibility();
            }
            // Example: after a lone actionBarVisibility notification the flags are 0x4. 0x4 & 0x9
            // and 0x4 & 0xb are both 0, so those groups are skipped. 0x4 & 0xd is 4, so only
            // emptyPanel is updated.
            if ((dirtyFlags & 0xdL) != 0 && viewModel != null) {
                viewModelActionBarVisibility = viewModel.getActionBarVisibility();
            }
        }
        // A null view model leaves every listener and the adapter null here, which detaches them
        // from the views.
        if ((dirtyFlags & 0x9L) != 0) {
            this.toolbar.setNavigationOnClickListener(viewModelBackClickListener);
            this.recyclerView.setAdapter(viewModelAdapter);
            this.titleText.setOnClickListener(viewModelStartSelectListener);
            this.subtitleText.setOnClickListener(viewModelSelectAllClickListener);
            this.addButton.setOnClickListener(viewModelAddClick);
            // sendButton receives the view model's delete listener.
            this.sendButton.setOnClickListener(viewModelDeleteClickListener);
            this.closeButton.setOnClickListener(viewModelCancelSelectListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // stickerPanel follows selectBarVisibility. With a null view model the value stays 0,
            // which is View.VISIBLE.
            this.stickerPanel.setVisibility(viewModelSelectBarVisibility);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // emptyPanel follows actionBarVisibility under mask 0xd.
            this.emptyPanel.setVisibility(viewModelActionBarVisibility);
        }
    }
}
