/*
 * Binds a ChannelViewModel to a search result row, but writes only the channel name into one text
 * view. setChannelViewModel registers the view model in observer slot 0. A whole-object change
 * notification from it then returns through onFieldChange and sets the same dirty bit a new view
 * model sets. executeBindings reads the name once per pass. The head, avatar and info views are
 * exposed as fields and receive no bound values here.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.chat.search.ChannelViewModel;

public class SearchChannelItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final LinearLayout channelItem;
    @NonNull
    public final TextView headText;
    @NonNull
    public final ImageView itemAvatar;
    @NonNull
    public final TextView itemInfoText;
    @NonNull
    public final TextView nameText;
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private ChannelViewModel channelViewModel;
    /**
     * Bit 1 means the view model was replaced or reported an all-properties change, and bit 2
     * means a full refresh. The mask 3 covers both.
     */
    private long dirtyFlags;

    public SearchChannelItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        // The 1 reserves one observed-object slot, which the setter fills through
        // updateRegistration(0, ...).
        super(bindingComponent, view, 1);
        this.dirtyFlags = -1L;
        // Six slots: 0 and 1 are found by layout tag, and 2 to 5 come from the id table at the end
        // of the class.
        Object[] bindings = this.mapBindings(bindingComponent, view, 6, sIncludes, sViewsWithIds);
        this.channelItem = (LinearLayout) bindings[2];
        this.headText = (TextView) bindings[3];
        this.itemAvatar = (ImageView) bindings[4];
        this.itemInfoText = (TextView) bindings[5];
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object localFieldObject, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeChannelViewModel((ChannelViewModel) localFieldObject, fieldId);
            default:
                return false;
        }
    }

    /**
     * Only BR._all marks the row dirty. A notification for a single property, even the name,
     * returns false and causes no rebind.
     */
    private boolean onChangeChannelViewModel(ChannelViewModel localFieldChannelViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        long flags;
        // Snapshot and clear under the lock, so a change made during this pass sets new bits for
        // the next pass.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String channelViewModelName = null;
        ChannelViewModel channelViewModel = this.channelViewModel;
        // A null view model leaves the name null, which clears the text view.
        if ((flags & 3L) != 0L && channelViewModel != null) {
            channelViewModelName = channelViewModel.getName();
        }

        if ((flags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.nameText, channelViewModelName);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int varialbeId, @Nullable Object object) {
        boolean object1 = false;
        // Any other variable id returns false, telling the caller the value was not applied.
        if (BR.viewModel == varialbeId) {
            this.setChannelViewModel((ChannelViewModel) object);
            object1 = true;
        }

        return object1;
    }

    public void setChannelViewModel(@Nullable ChannelViewModel channelViewModel) {
        // Moves observation in slot 0 from the old view model to the new one before the field is
        // reassigned.
        this.updateRegistration(0, channelViewModel);
        this.channelViewModel = channelViewModel;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public ChannelViewModel getChannelViewModel() {
        return channelViewModel;
    }

    static {
        // These slot numbers must match the casts in the constructor.
        sViewsWithIds.put(R.id.channel_item, 2);
        sViewsWithIds.put(R.id.head, 3);
        sViewsWithIds.put(R.id.item_avatar, 4);
        sViewsWithIds.put(R.id.item_info, 5);
    }
}
