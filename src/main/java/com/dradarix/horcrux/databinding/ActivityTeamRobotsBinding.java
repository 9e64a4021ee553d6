/*
 * Connects the activity_team_robots layout (toolbar, pull-to-refresh container and robot list) to
 * a TeamRobotsViewModel in one direction only. State lives in mDirtyFlags: 0x1 for a new view
 * model or a BR._all notice, 0x2 for a refreshing change and 0x4 for a full invalidation. setVm
 * and onChangeVm set those bits and schedule a rebind. executeBindings then snapshots and clears
 * the bits, reads the needed getters and applies the adapter, listeners and refresh state.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dradarix.horcrux.R;

/**
 * Has no click callbacks, so unlike the subdomain binding it implements no listener interface.
 */
public class ActivityTeamRobotsBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.support.v7.widget.RecyclerView robot;
    @NonNull
    public final android.support.v4.widget.SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @Nullable
    private com.dradarix.horcrux.ui.vm.TeamRobotsViewModel mVm;
    // State field.
    private long mDirtyFlags = -1;
    static {
        sIncludes = null;
        // Null because every mapped view is a bound view with its tag cleared.
        sViewsWithIds = null;
    }
    
    public ActivityTeamRobotsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, slot 0, which holds the view model.
        super(bindingComponent, root, 1);
        // Four views, indexes 0 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = ((android.widget.LinearLayout) bindings[0]);
        this.mboundView0.setTag(null);
        this.robot = ((android.support.v7.widget.RecyclerView) bindings[3]);
        this.robot.setTag(null);
        this.swipeRefresh = ((android.support.v4.widget.SwipeRefreshLayout) bindings[2]);
        this.swipeRefresh.setTag(null);
        this.toolbar = ((android.support.v7.widget.Toolbar) bindings[1]);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x4 is inside masks 0x7 and 0x5, so a full invalidation refreshes
                // everything.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only vm is known; any other id returns false.
        if (BR.vm == variableId) {
            setVm((com.dradarix.horcrux.ui.vm.TeamRobotsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dradarix.horcrux.ui.vm.TeamRobotsViewModel Vm) {
        // Re-points observation slot 0, so the new model's notifications reach onFieldChange with
        // localFieldId 0.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding itself learn that its vm variable changed.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    
    @Nullable
    public com.dradarix.horcrux.ui.vm.TeamRobotsViewModel getVm() {
        return mVm;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.dradarix.horcrux.ui.vm.TeamRobotsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.dradarix.horcrux.ui.vm.TeamRobotsViewModel Vm, int fieldId) {
        // BR._all sets 0x1 and refreshes everything; refreshing sets 0x2 and affects only the
        // spinner. Other properties return false and mark nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.refreshing) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
            // Clearing inside the lock makes changes that arrive mid-pass set new bits for the
            // next rebind.
            mDirtyFlags = 0;
        }
        boolean vmRefreshing = false;
        com.dradarix.horcrux.ui.adapter.RobotAdapter vmRobotAdapter = null;
        android.view.View.OnClickListener vmNavigationOnClickListener = null;
        android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener vmSwipeRefreshListener = null;
        com.dradarix.horcrux.ui.vm.TeamRobotsViewModel vm = mVm;

        if ((dirtyFlags & 0x7L) != 0) {

                // isRefreshing is read for any set bit, because every bit (0x1, 0x2, 0x4) feeds
                // the setRefreshing call below.
                if (vm != null) {
                    // read vm.refreshing
                    vmRefreshing = vm.isRefreshing();
                }
                // 0x5 is vm or the full pass. The adapter and listeners have no bit of their own,
                // so a change to them alone does not rebind them.
                if ((dirtyFlags & 0x5L) != 0) {
                        if (vm != null) {
                            // read vm.robotAdapter
                            vmRobotAdapter = vm.getRobotAdapter();
                            // read vm.navigationOnClickListener
                            vmNavigationOnClickListener = vm.getNavigationOnClickListener();
                            // read vm.swipeRefreshListener
                            vmSwipeRefreshListener = vm.getSwipeRefreshListener();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5L) != 0) {

            // With a null view model, the list gets a null adapter and the listeners are set to
            // null.
            this.robot.setAdapter(vmRobotAdapter);
            // The refresh listener is applied through BindingAdapterHelper rather than directly on
            // the view.
            com.dradarix.horcrux.utility.BindingAdapterHelper.setOnRefreshListener(this.swipeRefresh, vmSwipeRefreshListener);
            this.toolbar.setNavigationOnClickListener(vmNavigationOnClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs on every pass. For example, a null view model leaves vmRefreshing false, so the
            // spinner is turned off.
            this.swipeRefresh.setRefreshing(vmRefreshing);
        }
    }
    @NonNull
    public static ActivityTeamRobotsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTeamRobotsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Returns the binding that DataBindingUtil attaches to the inflated root.
        return (ActivityTeamRobotsBinding)android.databinding.DataBindingUtil.<ActivityTeamRobotsBinding>inflate(inflater, R.layout.activity_team_robots, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityTeamRobotsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTeamRobotsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then bind checks the root tag.
        return bind(inflater.inflate(R.layout.activity_team_robots, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityTeamRobotsBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityTeamRobotsBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only this layout's root carries the tag. Any other view throws rather than being bound
        // to the wrong layout.
        if (!"layout/activity_team_robots_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTeamRobotsBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.refreshing
        flag 2 (0x4L): null
    flag mapping end*/
}
