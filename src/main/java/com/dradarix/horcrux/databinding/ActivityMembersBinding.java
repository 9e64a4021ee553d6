/*
 * Binds the members screen layout to a MembersViewModel. The constructor maps five views from the
 * inflated layout, and setVm registers the view model for change notifications and marks it dirty.
 * Dirty bits build up in mDirtyFlags under a lock. executeBindings takes and clears them, then
 * copies the view model's listeners, adapter and visibility onto the floating button, filter
 * field, list and toolbar. The static inflate and bind methods create the binding, and bind
 * accepts only a root view carrying this layout's tag.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.adapter.MemberAdapter;
import com.dradarix.horcrux.ui.view.ClearEditText;
import com.dradarix.horcrux.ui.vm.MembersViewModel;
import com.github.clans.fab.FloatingActionButton;

public class ActivityMembersBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final FloatingActionButton fabAddMember;
    @NonNull
    public final ClearEditText filterText;
    @NonNull
    private final CoordinatorLayout coordinatorLayout;
    @NonNull
    public final RecyclerView memberList;
    @NonNull
    public final Toolbar toolbar;
    @Nullable
    private MembersViewModel mVm;
    /**
     * Remembers the watcher added on the last rebind so it can be removed before the next one,
     * since the text field keeps a list of watchers rather than a single one.
     */
    @Nullable
    private TextWatcher mOldVmFilterTextChangedListener;
    /**
     * Bit 0x1 marks a changed view model and 0x2 a full invalidation; starting at -1 sets every
     * bit until the constructor's invalidateAll overwrites it with 0x2.
     */
    private long mDirtyFlags = -1L;
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, registered by setVm, is the only observed object; any other slot reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((MembersViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Returns true only for an all-properties notification, after setting the vm bit; the return
     * value tells the base class whether a rebind is needed, so single-property notifications
     * leave the views as they are.
     */
    private boolean onChangeVm(MembersViewModel Vm, int fieldId) {
        // field id 0 means all properties of the view model changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public ActivityMembersBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots, matching the single slot 0 used by setVm.
        super(bindingComponent, root, 1);
        // Collects five views by layout position: index 0 is the root coordinator layout, 1 the
        // toolbar, 2 the filter field, 3 the list and 4 the button.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.fabAddMember = (FloatingActionButton) bindings[4];
        this.fabAddMember.setTag(null);
        this.filterText = (ClearEditText) bindings[2];
        this.filterText.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[0];
        this.coordinatorLayout.setTag(null);
        this.memberList = (RecyclerView) bindings[3];
        this.memberList.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        // Each mapped view's tag has been cleared to null; only the root gets a tag here.
        setRootTag(root);
        // Schedules the first binding pass so the views receive the view model's values, or the
        // null defaults, before being shown.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, replacing any pending bits with the full-invalidate bit,
            // which executeBindings treats like a vm change through its 0x3 mask.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 118 is the id of the "vm" variable
        if (BR.vm == variableId) {
            setVm((MembersViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable MembersViewModel Vm) {
        // Moves observation from the previous view model to this one before storing it, so
        // notifications from the old one no longer reach onChangeVm.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding's own vm property, then asks for a rebind that
        // applies the new view model.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public MembersViewModel getVm() {
        return mVm;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing in one locked step means a change made while the views update
            // sets fresh bits that are kept for another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TextWatcher vmFilterTextChangedListener = null;
        MembersViewModel vm = mVm;
        MemberAdapter vmMemberAdapter = null;
        int vmAddMemberVisibility = 0;
        View.OnClickListener vmNavigationOnClickListener = null;
        View.OnClickListener vmAddMemberOnClickListener = null;

        // Example: after setVm only bit 0x1 is set, after invalidateAll only 0x2; either makes
        // flags & 0x3 non-zero, so every view is refreshed in both cases.
        if ((dirtyFlags & 0x3L) != 0) {
                // With a null vm, every view gets null listeners (the text field no watcher), a
                // null adapter and visibility 0, which equals View.VISIBLE.
                if (vm != null) {
                    // read vm.filterTextChangedListener
                    vmFilterTextChangedListener = vm.getFilterTextChangedListener();
                    // read vm.memberAdapter
                    vmMemberAdapter = vm.getMemberAdapter();
                    // read vm.addMemberVisibility
                    vmAddMemberVisibility = vm.getAddMemberVisibility();
                    // read vm.navigationOnClickListener
                    vmNavigationOnClickListener = vm.getNavigationOnClickListener();
                    // read vm.addMemberOnClickListener
                    vmAddMemberOnClickListener = vm.getAddMemberOnClickListener();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.fabAddMember.setOnClickListener(vmAddMemberOnClickListener);
            this.fabAddMember.setVisibility(vmAddMemberVisibility);
            // Adds rather than replaces, so the watcher from the previous rebind is removed first,
            // and a null from a null vm is not added.
            if (this.mOldVmFilterTextChangedListener != null) {
                this.filterText.removeTextChangedListener(this.mOldVmFilterTextChangedListener);
            }
            if (vmFilterTextChangedListener != null) {
                this.filterText.addTextChangedListener(vmFilterTextChangedListener);
            }
            this.mOldVmFilterTextChangedListener = vmFilterTextChangedListener;
            // A null adapter from a null vm detaches whatever adapter the list had.
            this.memberList.setAdapter(vmMemberAdapter);
            this.toolbar.setNavigationOnClickListener(vmNavigationOnClickListener);
        }
    }
    @NonNull
    public static ActivityMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates into the given parent, attaching only when attachToRoot is true.
        return (ActivityMembersBinding)DataBindingUtil.inflate(inflater, R.layout.activity_members, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMembersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind, which checks the root tag.
        return bind(inflater.inflate(R.layout.activity_members, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMembersBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMembersBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
    // Rejects any view whose tag is not this layout's identifier, such as a view from another
    // layout, with a RuntimeException naming the tag found.
    if (!"layout/activity_members_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityMembersBinding(bindingComponent, view);
  }
}
