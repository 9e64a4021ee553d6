/*
 * Connects a FilesViewModel to the activity_files layout, feeding an owner spinner and the
 * toolbar. Pending work is kept as bits in mDirtyFlags: 0x1 when the view model is replaced or
 * notifies _all, 0x2 when it notifies ownerType, and 0x4 for a full refresh from invalidateAll.
 * executeBindings takes and clears these bits, reads only the getters the set bits call for, and
 * writes the values to the spinner and toolbar. Construction through bind or inflate maps the
 * views and schedules the first full pass.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SpinnerAdapter;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.teamfile.FilesViewModel;

public class ActivityFilesBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // views
    @android.support.annotation.NonNull
    public final android.support.design.widget.AppBarLayout appBar;
    @android.support.annotation.NonNull
    public final AppCompatSpinner ownerSpinner;
    @android.support.annotation.NonNull
    private final RelativeLayout rootLayout;
    @android.support.annotation.NonNull
    public final Toolbar toolbar;
    // variables
    @Nullable
    private FilesViewModel mVm;

    // State fields.
    private long mDirtyFlags = -1;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // app_bar is found by its id rather than by a binding tag. The three tagged views take
        // slots 0 to 2, so it gets slot 3.
        sViewsWithIds.put(R.id.app_bar, 3);
    }

    public ActivityFilesBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 1);
        // Four slots: three tagged views plus app_bar from sViewsWithIds. appBar has no binding
        // tag, so unlike the others its tag is not cleared.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ownerSpinner = (AppCompatSpinner) bindings[2];
        this.ownerSpinner.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone still runs every block, because both masks in executeBindings (0x5 and
            // 0x7) include it.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((FilesViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable FilesViewModel Vm) {
        // Registers this binding on Vm in observable slot 0, so its notifications come back
        // through onFieldChange.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public FilesViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((FilesViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(FilesViewModel Vm, int fieldId) {
        // Only _all and ownerType are mapped. Notifications for the adapter, listener or
        // navigation properties return false and are picked up only when _all is notified or a new
        // view model is set.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.ownerType) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset under the lock, so bits set during the pass wait for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FilesViewModel vm = mVm;
        android.widget.AdapterView.OnItemSelectedListener vmOwnerSpinnerOnItemSelectedListener = null;
        android.view.View.OnClickListener vmNavigationOnClickListener = null;
        SpinnerAdapter vmOwnerSpinnerAdapter = null;
        int vmOwnerType = 0;

        // ownerType is read for any dirty bit, but the adapter and listeners only under 0x5, so an
        // ownerType notification changes just the selection. With no view model, all stay null and
        // ownerType falls back to 0.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x5L) != 0) {
                if (vm != null) {
                    // read vm.ownerSpinnerOnItemSelectedListener
                    vmOwnerSpinnerOnItemSelectedListener = vm.getOwnerSpinnerOnItemSelectedListener();
                    // read vm.navigationOnClickListener
                    vmNavigationOnClickListener = vm.getNavigationOnClickListener();
                    // read vm.ownerSpinnerAdapter
                    vmOwnerSpinnerAdapter = vm.getOwnerSpinnerAdapter();
                }
            }

            if (vm != null) {
                // read vm.ownerType
                vmOwnerType = vm.getOwnerType();
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // This block runs before the selection block, so when both match, the spinner already
            // holds the new adapter when the selection is applied.
            this.ownerSpinner.setAdapter(vmOwnerSpinnerAdapter);
            this.ownerSpinner.setOnItemSelectedListener(vmOwnerSpinnerOnItemSelectedListener);
            this.toolbar.setNavigationOnClickListener(vmNavigationOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: setVm sets 0x1, and both 0x1 & 0x5 and 0x1 & 0x7 are non-zero, so the
            // adapter, listeners and selection are all rewritten; a lone ownerType change (0x2)
            // passes only the 0x7 test.
            com.dradarix.horcrux.utility.BindingAdapterHelper.setSelection(this.ownerSpinner, vmOwnerType);
        }
    }
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.ownerType
        flag 2 (0x4L): null
    flag mapping end*/
    @android.support.annotation.NonNull
    public static ActivityFilesBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityFilesBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityFilesBinding>inflate(inflater, com.dradarix.horcrux.R.layout.activity_files, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActivityFilesBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityFilesBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the root tag before building the binding.
        return bind(inflater.inflate(com.dradarix.horcrux.R.layout.activity_files, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ActivityFilesBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ActivityFilesBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view without this exact tag, including an untagged one, makes this throw.
        if (!"layout/activity_files_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFilesBinding(bindingComponent, view);
    }
}
