/*
 * Binds the member-chooser screen's toolbar, member list, empty hint and bottom bar to a
 * ChooseMemberBaseViewModel, one way only. setVm or a change notification ORs bits into
 * mDirtyFlags and schedules a rebind; executeBindings then reads the model's getters and pushes
 * the values into the views. Only the bottom bar's enabled state has its own bit, so a change to
 * it alone refreshes just setEnabled, while everything else is reapplied when the model is
 * replaced or on a full pass. The static inflate and bind methods create instances after checking
 * the root view's layout tag.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.adapter.ChooseMemberAdapter;
import com.dradarix.horcrux.ui.vm.ChooseMemberBaseViewModel;
import com.dradarix.nagini.views.BottomBar;

public class ActivityChooseChannelMembersBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the app bar is captured by id, at slot 5 after the five tagged views at 0 to 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.appbar_layout, 5);
    }

    public final AppBarLayout appbarLayout;
    public final BottomBar bottomBar;
    public final TextView emptyText;
    private final RelativeLayout mboundView0;
    public final RecyclerView memberList;
    public final Toolbar toolbar;
    @Nullable
    private ChooseMemberBaseViewModel mVm;
    /**
     * Bits: 0x1 model replaced or all properties changed, 0x2 bottomBarEnabled, 0x4 full
     * invalidation. Starts with all bits set until the constructor's invalidateAll assigns 0x4.
     */
    private long mDirtyFlags = -1L;

    public ActivityChooseChannelMembersBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Six slots: tagged views fill 0 to 4 and the app bar, found through sViewsWithIds, fills
        // 5.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.appbarLayout = (AppBarLayout) bindings[5];
        this.bottomBar = (BottomBar) bindings[4];
        this.bottomBar.setTag(null);
        this.emptyText = (TextView) bindings[2];
        this.emptyText.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.memberList = (RecyclerView) bindings[3];
        this.memberList.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // Schedules the first full pass so every view receives its initial value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone satisfies both masks in executeBindings, so everything is reread.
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
            setVm((ChooseMemberBaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable ChooseMemberBaseViewModel vm) {
        // Observes the new model as local field 0 in place of the old one, so its property changes
        // arrive at onFieldChange.
        updateRegistration(0, vm);
        this.mVm = vm;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public ChooseMemberBaseViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((ChooseMemberBaseViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(ChooseMemberBaseViewModel Vm, int fieldId) {
        // BR._all and bottomBarEnabled are the only properties that set bits; a change to the
        // title, adapter or any other property returns false and shows only once the model is set
        // again or all bindings are invalidated.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.bottomBarEnabled) {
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
            // Takes and clears the pending bits in one locked step, so changes arriving mid-pass
            // are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmSubmitText = null;
        int vmBottomBarTextColor = 0;
        android.view.View.OnClickListener vmNavigationOnClickListener = null;
        ChooseMemberAdapter vmAdapter = null;
        boolean vmBottomBarEnabled = false;
        int vmEmptyHintVisibility = 0;
        com.dradarix.nagini.views.BottomBar.OnSubmitListener vmOnSubmitListener = null;
        java.lang.String vmTitle = null;
        int vmSubmitIconId = 0;
        ChooseMemberBaseViewModel vm = mVm;

        if ((dirtyFlags & 0x7L) != 0) {


            // Mask 0x5 excludes the bottomBarEnabled bit: a change of that property alone (flags
            // 0x2) skips these eight getters, and their defaults are never applied, because the
            // same mask guards their use below.
            if ((dirtyFlags & 0x5L) != 0) {

                    if (vm != null) {
                        // read vm.adapter
                        vmAdapter = vm.getAdapter();
                        // read vm.title
                        vmTitle = vm.getTitle();
                        // read vm.bottomBarTextColor
                        vmBottomBarTextColor = vm.getBottomBarTextColor();
                        // read vm.submitText
                        vmSubmitText = vm.getSubmitText();
                        // read vm.onSubmitListener
                        vmOnSubmitListener = vm.getOnSubmitListener();
                        // read vm.navigationOnClickListener
                        vmNavigationOnClickListener = vm.getNavigationOnClickListener();
                        // read vm.submitIconId
                        vmSubmitIconId = vm.getSubmitIconId();
                        // read vm.emptyHintVisibility
                        vmEmptyHintVisibility = vm.getEmptyHintVisibility();
                    }
            }

                    // Read on every pass whatever bit triggered it; with a null model it stays
                    // false and the bottom bar is disabled.
                    if (vm != null) {
                        // read vm.bottomBarEnabled
                        vmBottomBarEnabled = vm.isBottomBarEnabled();
                    }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: flags of 0x2 reach only this call, so toggling bottomBarEnabled leaves the
            // adapter, title and listeners untouched.
            this.bottomBar.setEnabled(vmBottomBarEnabled);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.bottomBar.setIcon(vmSubmitIconId);
            this.bottomBar.setOnSubmitListener(vmOnSubmitListener);
            this.bottomBar.setText(vmSubmitText);
            this.bottomBar.setTextColor(vmBottomBarTextColor);
            this.emptyText.setVisibility(vmEmptyHintVisibility);
            // With a null model the list gets a null adapter, the title and listeners are cleared,
            // and the empty hint visibility becomes 0, which is View.VISIBLE.
            this.memberList.setAdapter(vmAdapter);
            this.toolbar.setTitle(vmTitle);
            this.toolbar.setNavigationOnClickListener(vmNavigationOnClickListener);
        }
    }

    @NonNull
    public static ActivityChooseChannelMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChooseChannelMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityChooseChannelMembersBinding>inflate(inflater, R.layout.activity_choose_channel_members, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityChooseChannelMembersBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChooseChannelMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the root's tag
        // is checked.
        return bind(inflater.inflate(R.layout.activity_choose_channel_members, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityChooseChannelMembersBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChooseChannelMembersBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any root without this layout's tag, including an untagged one, with a
        // RuntimeException that names the tag found.
        if (!"layout/activity_choose_channel_members_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.dradarix.horcrux.databinding.ActivityChooseChannelMembersBinding(bindingComponent, view);
    }
}
