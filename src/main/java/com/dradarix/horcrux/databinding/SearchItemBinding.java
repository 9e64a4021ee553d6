/*
 * Binds a ChannelViewModel to a search-result row and writes only the channel name into nameText.
 * The model is registered in observer slot 0. A new model, or a whole-object change notification
 * from the current one, sets bit 0x1 and schedules a rebind. The avatar view is located by its id
 * and exposed to callers, but nothing here writes to it.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.chat.search.ChannelViewModel;
import com.dradarix.horcrux.ui.view.BearyAvatarImageView;

public class SearchItemBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // The avatar carries no binding tag, so it is found by the item_avatar id and placed in
        // slot 2.
        viewsWithIds.put(R.id.item_avatar, 2);
    }
    // views
    @NonNull
    public final BearyAvatarImageView avatar;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TextView nameText;
    // variables
    @Nullable
    private ChannelViewModel viewModel;
    /**
     * Bit 0x1 means the model changed and 0x2 means a full refresh; both are covered by the 0x3
     * mask used in executeBindings.
     */
    private long dirtyFlags = -1L;

    public SearchItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Slot 0 is the root row, 1 the name text and 2 the id-mapped avatar.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        // Not tag-cleared, since it was found by id rather than by a binding tag.
        this.avatar = (com.dradarix.horcrux.ui.view.BearyAvatarImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Sets only the full-refresh bit, so the first pass writes the name even before any
            // model is set.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.dradarix.horcrux.ui.chat.search.ChannelViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ChannelViewModel ViewModel) {
        // Moves the slot-0 observer to the new model; a null model just leaves nothing observed.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public ChannelViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.dradarix.horcrux.ui.chat.search.ChannelViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ChannelViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Single-property notifications fall through and return false, so only a whole-object
            // change refreshes the name.
            case BR._all: {
                synchronized(this) {
                    dirtyFlags |= 0x1;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelName = null;
        com.dradarix.horcrux.ui.chat.search.ChannelViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x3) != 0) {


                // With a null model the name stays null, which setText shows as empty text.
                if (viewModel != null) {
                    // read viewModel.name
                    viewModelName = viewModel.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3) != 0) {

            // Example: right after construction dirtyFlags is 0x2; 0x2 & 0x3 is nonzero, so the
            // name is written even if no model was set, and it is then null.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelName)
            ;
        }
    }
}
