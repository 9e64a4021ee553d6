/*
 * Connects the invite screen's views to an InviteViewModel. The view model supplies the pager
 * adapter, the ViewPager that the tabs follow, and the toolbar's navigation click listener. setVm
 * and whole-object change notices set dirty bits, and requestRebind schedules a pass.
 * executeBindings then reads and clears those bits under a lock and pushes the view model's values
 * into the views. The static inflate and bind methods create an instance only for a root view that
 * carries this layout's tag.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.vm.InviteViewModel;

public class ActivityInviteBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 marks a new view model and bit 2 marks a full invalidation. The value -1 keeps every
     * bit set until the constructor's invalidateAll narrows it to 2, so hasPendingBindings is true
     * from the start.
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final AppBarLayout appbarLayout;
    private InviteViewModel mVm;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final TabLayout tabs;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ViewPager viewPager;

    static {
        sIncludes = null;
        // The app bar takes index 4 and is found by its id. executeBindings never updates it,
        // while the other four views are found through their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 4);
    }

    public ActivityInviteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Collects five views into an array in the order the casts below expect: 0 root, 1
        // toolbar, 2 tabs, 3 pager, 4 app bar.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.appbarLayout = (AppBarLayout) bindings[4];
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Each captured view has its binding tag cleared, so only the root keeps the tag that bind
        // checks.
        this.mboundView0.setTag(null);
        this.tabs = (TabLayout) bindings[2];
        this.tabs.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        this.viewPager = (ViewPager) bindings[3];
        this.viewPager.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the views receive the view model's values, or nulls, even
        // if setVm is never called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns the flags rather than ORing them. The value 2 alone passes the mask-3 test
            // in executeBindings, so every view setter runs on the next pass.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.vm is accepted and any other id returns false. A value that is not an
        // InviteViewModel throws ClassCastException at the cast.
        if (BR.vm == variableId) {
            setVm((InviteViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable InviteViewModel Vm) {
        // Registers the view model as observed local field 0, which is why onFieldChange sends id
        // 0 to onChangeVm.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Nullable
    public InviteViewModel getVm() {
        return this.mVm;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVm((InviteViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeVm(InviteViewModel Vm, int fieldId) {
        // Only a whole-object change (BR._all) marks the binding dirty. Notices for a single
        // property return false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and zeroed under the lock. A setter that runs during this pass sets
        // fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        InviteViewModel Vm = this.mVm;
        FragmentPagerAdapter vmAdapter = null;
        ViewPager vmViewPager = null;
        View.OnClickListener vmNavigationOnClickListener = null;
        // With a null view model the locals stay null, so the views below are cleared: no adapter,
        // no navigation listener, and the tabs linked to no pager.
        if ((dirtyFlags & 3) != 0 && Vm != null) {
            vmAdapter = Vm.getAdapter();
            vmViewPager = Vm.getViewPager();
            vmNavigationOnClickListener = Vm.getNavigationOnClickListener();
        }
        if ((dirtyFlags & 3) != 0) {
            // The tab strip is linked to whatever ViewPager the view model returns, not
            // necessarily this binding's viewPager field.
            this.tabs.setupWithViewPager(vmViewPager);
            this.toolbar.setNavigationOnClickListener(vmNavigationOnClickListener);
            this.viewPager.setAdapter(vmAdapter);
        }
    }

    @NonNull
    public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityInviteBinding) DataBindingUtil.inflate(inflater, R.layout.activity_invite, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then checks the tag through bind. The four-argument form
        // leaves inflating and binding to DataBindingUtil.
        return bind(inflater.inflate(R.layout.activity_invite, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityInviteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityInviteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must carry exactly this layout's tag. Any other tag, including null, throws
        // RuntimeException.
        if ("layout/activity_invite_0".equals(view.getTag())) {
            return new ActivityInviteBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
