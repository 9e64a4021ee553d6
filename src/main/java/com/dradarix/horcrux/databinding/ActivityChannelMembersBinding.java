/*
 * Binds the channel members screen's filter field, member list and toolbar to a
 * ChannelMembersViewModel. The factories and constructor map the four views, setVm registers the
 * view model in observer slot 0, and executeBindings copies the filter watcher, list adapter and
 * navigation listener onto the views. Only two dirty bits exist: 0x1 for a new view model or an
 * all-properties notice and 0x2 for a full refresh, and both lead to the same update of every
 * view. mDirtyFlags is read and written under the lock on this.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.vm.ChannelMembersViewModel;

public class ActivityChannelMembersBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is looked up by id; every bound view is found through its tag.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final android.widget.EditText filterText;
    @NonNull
    private final android.widget.LinearLayout boundView;
    @NonNull
    public final android.support.v7.widget.RecyclerView memberList;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    @Nullable
    private ChannelMembersViewModel mVm;
    /**
     * Watcher added to filterText on the previous pass, kept so it can be removed before a new one
     * is added.
     */
    @Nullable
    private android.text.TextWatcher mOldVmFilterTextChangedListener;
    /**
     * Starts with every bit set, so hasPendingBindings is true from construction.
     */
    private long mDirtyFlags = -1L;


    @NonNull
    public static ActivityChannelMembersBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChannelMembersBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityChannelMembersBinding>inflate(inflater, R.layout.activity_channel_members, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityChannelMembersBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChannelMembersBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_channel_members, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityChannelMembersBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChannelMembersBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, or one with no tag, fails here
        // with a RuntimeException.
        if (!"layout/activity_channel_members_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChannelMembersBinding(bindingComponent, view);
    }
    public ActivityChannelMembersBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Four slots: 0 is the root LinearLayout, 1 the toolbar, 2 the filter field and 3 the
        // member list.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.filterText = (android.widget.EditText) bindings[2];
        this.filterText.setTag(null);
        this.boundView = (android.widget.LinearLayout) bindings[0];
        this.boundView.setTag(null);
        this.memberList = (android.support.v7.widget.RecyclerView) bindings[3];
        this.memberList.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; it falls within the 0x3 mask in executeBindings, so
                // all three view model values are reapplied.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the vm variable is known; any other id returns false.
        if (BR.vm == variableId) {
            setVm((ChannelMembersViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable ChannelMembersViewModel Vm) {
        // Moves the slot 0 registration to the new view model before the dirty bit is set and a
        // rebind requested.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public ChannelMembersViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((ChannelMembersViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only the all-properties notice marks the binding dirty; a notice for a single property
     * returns false, so the watcher, adapter and listener change on screen only after setVm or a
     * notice with BR._all.
     */
    private boolean onChangeVm(ChannelMembersViewModel Vm, int fieldId) {
        // any property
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
        // Takes and clears the pending bits in one locked step, so a change during the pass
        // schedules a new one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.text.TextWatcher vmFilterTextChangedListener = null;
        com.dradarix.horcrux.ui.adapter.MemberAdapter vmMemberAdapter = null;
        android.view.View.OnClickListener vmNavigationOnClickListener = null;
        com.dradarix.horcrux.ui.vm.ChannelMembersViewModel vm = mVm;

        // With a null vm all three values stay null, so the next block detaches the list adapter
        // and navigation listener and adds no watcher.
        if ((dirtyFlags & 0x3L) != 0) {
            if (vm != null) {
                // read vm.FilterTextChangedListener
                vmFilterTextChangedListener = vm.getFilterTextChangedListener();
                // read vm.memberAdapter
                vmMemberAdapter = vm.getMemberAdapter();
                // read vm.navigationOnClickListener
                vmNavigationOnClickListener = vm.getNavigationOnClickListener();
            }
        }
        // addTextChangedListener adds a listener rather than replacing one, so the watcher from
        // the previous pass is removed first, and a null from a null vm is not added.
        if ((dirtyFlags & 0x3L) != 0) {

            if (mOldVmFilterTextChangedListener != null) {
                this.filterText.removeTextChangedListener(mOldVmFilterTextChangedListener);
            }
            if (vmFilterTextChangedListener != null) {
                this.filterText.addTextChangedListener(vmFilterTextChangedListener);
            }
            // Remembered even when null, so the next pass removes exactly the watcher added here,
            // or none.
            mOldVmFilterTextChangedListener = vmFilterTextChangedListener;
            this.memberList.setAdapter(vmMemberAdapter);
            this.toolbar.setNavigationOnClickListener(vmNavigationOnClickListener);
        }
    }

}
