/*
 * Holds direct references to the picker screen's toolbar, two lists and submit button, and copies
 * the view model's title and submit click listener onto them. The constructor finds the views once
 * in the inflated tree. The view model arrives through setVm or setVariable, which also registers
 * it for change observation. A new view model and any property change it reports both set the
 * single dirty bit and request a rebind. executeBindings later consumes that bit and applies both
 * values in one pass, while the two lists are only exposed and never bound here.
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
 * Binding of layout horcrux_base_activity_vchannel_picker, as the binding compiler writes it: its views by id, its variables and their expressions.
 */
public class ActivityVChannelPickerBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each number is the slot of the bindings array that the constructor reads that view from,
        // and slot 0 is left for the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.selected_list, 2);
        sViewsWithIds.put(R.id.picker_list, 3);
        sViewsWithIds.put(R.id.submit, 4);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final android.support.v7.widget.RecyclerView selectedList;
    @NonNull
    public final android.support.v7.widget.RecyclerView pickerList;
    @NonNull
    public final android.widget.Button submit;
    @Nullable
    private com.dradarix.horcrux.base.vchannelpicker.VChannelPickerViewModel mVm;
    /**
     * It starts with every bit set, so the binding reports pending work before invalidateAll first
     * runs, and only bit 1 is used after that.
     */
    private long mDirtyFlags = -1L;

    public ActivityVChannelPickerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed-field slots, and setVm puts the view model in slot 0.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.selectedList = (android.support.v7.widget.RecyclerView) bindings[2];
        this.pickerList = (android.support.v7.widget.RecyclerView) bindings[3];
        this.submit = (android.widget.Button) bindings[4];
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
        // Any other id returns false to tell the caller this layout has no such variable, and a
        // value of the wrong type fails the cast with ClassCastException.
        if (BR.vm == variableId) {
            setVm((com.dradarix.horcrux.base.vchannelpicker.VChannelPickerViewModel) variable);
            return true;
        }
        return false;
    }

    public void setVm(@Nullable com.dradarix.horcrux.base.vchannelpicker.VChannelPickerViewModel vm) {
        // Registering before the field is assigned moves observation off the previous view model,
        // and passing null just drops it.
        updateRegistration(0, vm);
        this.mVm = vm;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Nullable
    public com.dradarix.horcrux.base.vchannelpicker.VChannelPickerViewModel getVm() {
        return mVm;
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
        // Reading and clearing the flags together under the lock means a change that arrives
        // during the pass sets the bit again and causes another pass, so it is not lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dradarix.horcrux.base.vchannelpicker.VChannelPickerViewModel vm = this.mVm;
        if (dirtyFlags != 0) {
            // With no view model nothing is set, so the toolbar keeps its last title and the
            // button its last listener.
            if (vm != null) {
                this.toolbar.setTitle(vm.getTitle());
                this.submit.setOnClickListener(vm.getSubmitClickListener());
            }
        }
    }

    @NonNull
    public static ActivityVChannelPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVChannelPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityVChannelPickerBinding>inflate(inflater, R.layout.horcrux_base_activity_vchannel_picker, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityVChannelPickerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVChannelPickerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view inflated from another layout, or one with no tag, fails here, since equals
        // returns false for null.
        if (!"layout/horcrux_base_activity_vchannel_picker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVChannelPickerBinding(bindingComponent, view);
    }
}
