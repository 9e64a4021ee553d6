/*
 * Binds one channel list row to a SearchChannelViewModel, showing its avatar resource in
 * itemAvatar and its name in itemName. setVm and invalidateAll mark bits in mDirtyFlags and
 * request a rebind. executeBindings then clears the bits and, if bit 0x1 (view model) or 0x2 (full
 * rebind) was set, reads both values and applies them.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.adapter.vm.SearchChannelViewModel;

public class ChannelItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Three views found by id take slots 3 to 5; they are exposed as fields but get no bound
        // data.
        sViewsWithIds.put(R.id.channel_item, 3);
        sViewsWithIds.put(R.id.head, 4);
        sViewsWithIds.put(R.id.item_info, 5);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout channelItem;
    @NonNull
    public final android.widget.TextView head;
    @NonNull
    public final android.widget.ImageView itemAvatar;
    @NonNull
    public final android.widget.TextView itemInfo;
    @NonNull
    public final android.widget.TextView itemName;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private SearchChannelViewModel mVm;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ChannelItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // 6 slots, indexes 0 to 5; the tagged views 0 to 2 have their tags cleared below.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.channelItem = (android.widget.LinearLayout) bindings[3];
        this.head = (android.widget.TextView) bindings[4];
        this.itemAvatar = (android.widget.ImageView) bindings[1];
        this.itemAvatar.setTag(null);
        this.itemInfo = (android.widget.TextView) bindings[5];
        this.itemName = (android.widget.TextView) bindings[2];
        this.itemName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with only the full-rebind bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 118: id of the "vm" variable
        if (BR.vm == variableId) {
            setVm((SearchChannelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable SearchChannelViewModel Vm) {
        // Registers under local field id 0, matching case 0 in onFieldChange.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public SearchChannelViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((SearchChannelViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(SearchChannelViewModel Vm, int fieldId) {
        // Only a whole-object notification refreshes the row. A notification for a single property
        // returns false and leaves the row as it was.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults passed on when vm is null: resource id 0 and a null name.
        int vmAvatarRes = 0;
        java.lang.String vmItemName = null;
        SearchChannelViewModel vm = mVm;

        // 0x3 covers both bits, and either one causes both values to be read, since the row has no
        // per-property bits.
        if ((dirtyFlags & 0x3L) != 0) {

                if (vm != null) {
                    // read vm.avatarRes
                    vmAvatarRes = vm.getAvatarRes();
                    // read vm.itemName
                    vmItemName = vm.getItemName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Receives the resource id read above, or 0 when no view model is set.
            com.dradarix.horcrux.utility.BindingAdapterHelper.setSrc(this.itemAvatar, vmAvatarRes);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemName, vmItemName);
        }
    }
    @NonNull
    public static ChannelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChannelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ChannelItemBinding)DataBindingUtil.inflate(inflater, R.layout.channel_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ChannelItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChannelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.channel_item, null, false), bindingComponent);
    }
    @NonNull
    public static ChannelItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ChannelItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag throws RuntimeException rather than being mapped into
        // the wrong slots.
        if (!"layout/channel_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChannelItemBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
}
