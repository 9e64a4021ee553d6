/*
 * Binds one member row from a NewSessionChannelMembersViewModel into four views that it keeps
 * private: an avatar image, two text lines and a delete click listener. Callers reach the row only
 * through the model. setVm registers the model as observable slot 0, and any change on it sets the
 * single dirty bit, just as setVm itself does. executeBindings then clears the flags and copies
 * all four values in one pass. inflate uses only the default component, and bind requires a view
 * tagged with this layout.
 */
package com.dradarix.horcrux.databinding;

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
 * Binding of layout view_new_session_channel_item as the older ui/adapter/NewSessionChannelMembersAdapter uses it (the same layout file also serves the class DataBinderMapperImpl builds for it).
 */
public class ViewNewSessionChannelItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No view here has an id to expose, so the map is null; mapBindings fills slots 1 to 4
        // from the views' binding tags instead.
        sViewsWithIds = null;
    }

    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @Nullable
    private com.dradarix.horcrux.ui.adapter.vm.NewSessionChannelMembersViewModel mVm;
    private long mDirtyFlags = -1L;

    public ViewNewSessionChannelItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // 5 slots: 0 is the root, which this class does not keep, and 1 to 4 are the bound views.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        // Each bound view's placeholder tag is cleared once the view has been captured.
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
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
        if (BR.vm == variableId) {
            setVm((com.dradarix.horcrux.ui.adapter.vm.NewSessionChannelMembersViewModel) variable);
            return true;
        }
        return false;
    }

    public void setVm(@Nullable com.dradarix.horcrux.ui.adapter.vm.NewSessionChannelMembersViewModel vm) {
        // Unregisters from the previous model and listens to this one, so onFieldChange only hears
        // the current model.
        updateRegistration(0, vm);
        this.mVm = vm;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Nullable
    public com.dradarix.horcrux.ui.adapter.vm.NewSessionChannelMembersViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Every change on the model, whatever the field, marks all four bindings dirty.
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dradarix.horcrux.ui.adapter.vm.NewSessionChannelMembersViewModel vm = this.mVm;
        // Both a pending change and a non-null model are needed; with a null model the row keeps
        // its old content.
        if (dirtyFlags != 0 && vm != null) {
            this.mboundView1.setImageURI(vm.getAvatarUri());
            this.mboundView2.setText(vm.getMemberName());
            this.mboundView3.setText(vm.getMemberFullName());
            this.mboundView4.setOnClickListener(vm.getOnDeleteItemClickListener());
        }
    }

    @NonNull
    public static ViewNewSessionChannelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; there is no overload taking another.
        return DataBindingUtil.<ViewNewSessionChannelItemBinding>inflate(inflater, R.layout.view_new_session_channel_item, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewNewSessionChannelItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/view_new_session_channel_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewNewSessionChannelItemBinding(bindingComponent, view);
    }
}
