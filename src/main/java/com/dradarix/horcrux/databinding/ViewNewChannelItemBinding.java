/*
 * Fills one row from a CreateChannelMembersViewModel: avatar image, name, full name and the delete
 * button's click listener. setVm registers the model as observable slot 0, stores it, sets the
 * single dirty bit and requests a rebind. A later property change on the model reaches
 * onFieldChange, which sets the same bit. executeBindings then takes and clears the flags under
 * the lock and copies all four values in one pass, since one bit stands for every binding.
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
 * Binding of layout view_new_channel_item, as the binding compiler writes it: its views by id, its variables and their expressions.
 */
public class ViewNewChannelItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.full_name, 3);
        sViewsWithIds.put(R.id.delete, 4);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView avatar;
    @NonNull
    public final android.widget.TextView name;
    @NonNull
    public final android.widget.TextView fullName;
    @NonNull
    public final android.widget.ImageView delete;
    @Nullable
    private com.dradarix.horcrux.ui.adapter.vm.CreateChannelMembersViewModel mVm;
    private long mDirtyFlags = -1L;

    public ViewNewChannelItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 1 observable slot, the view model registered at index 0 by setVm.
        super(bindingComponent, root, 1);
        // 5 slots: the root at 0 and the four id'd views at 1 to 4, as sViewsWithIds places them.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the layout tag on the root before setRootTag attaches this binding to it.
        this.mboundView0.setTag(null);
        this.avatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.name = (android.widget.TextView) bindings[2];
        this.fullName = (android.widget.TextView) bindings[3];
        this.delete = (android.widget.ImageView) bindings[4];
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
        // Only BR.vm is accepted; a non-null value of another type fails the cast with
        // ClassCastException, while null clears the model.
        if (BR.vm == variableId) {
            setVm((com.dradarix.horcrux.ui.adapter.vm.CreateChannelMembersViewModel) variable);
            return true;
        }
        return false;
    }

    public void setVm(@Nullable com.dradarix.horcrux.ui.adapter.vm.CreateChannelMembersViewModel vm) {
        // Moves the change listener off the previous model and onto this one before it is stored;
        // passing null just unregisters.
        updateRegistration(0, vm);
        this.mVm = vm;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.vm);
        // requestRebind only schedules executeBindings, so several setter calls in a row end in a
        // single pass.
        super.requestRebind();
    }

    @Nullable
    public com.dradarix.horcrux.ui.adapter.vm.CreateChannelMembersViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            // Any property change of the model, whatever its fieldId, marks the whole row dirty;
            // returning true tells the base class to schedule a rebind.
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
        com.dradarix.horcrux.ui.adapter.vm.CreateChannelMembersViewModel vm = this.mVm;
        if (dirtyFlags != 0) {
            // With a null model the views keep whatever they showed before; nothing is cleared.
            if (vm != null) {
                this.avatar.setImageURI(vm.getAvatarUri());
                this.name.setText(vm.getMemberName());
                this.fullName.setText(vm.getMemberFullName());
                this.delete.setOnClickListener(vm.getOnDeleteItemClickListener());
            }
        }
    }

    @NonNull
    public static ViewNewChannelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewNewChannelItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewNewChannelItemBinding>inflate(inflater, R.layout.view_new_channel_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewNewChannelItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewNewChannelItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must still carry the plain tag of this layout; other views throw with their tag
        // in the message.
        if (!"layout/view_new_channel_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewNewChannelItemBinding(bindingComponent, view);
    }
}
