/*
 * Connects the views of the activity_new_session_channel layout to a CreateSessionChannelViewModel
 * through Android data binding. The constructor looks up the views by index and schedules a first
 * full bind. setVm and the view model's property notices set bits in mDirtyFlags. executeBindings
 * then takes those bits, reads only the getters they call for, and pushes the values to the bottom
 * bar, toolbar, member list, reminder row and count text. The static inflate and bind methods
 * create instances, and bind first checks the root view's tag.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.vm.CreateSessionChannelViewModel;
import com.dradarix.nagini.views.BottomBar;

public class ActivityNewSessionChannelBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that have no binding expression to slots 6 to 11 of the bindings
     * array; slots 0 to 5 are found by their binding tags instead.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 6);
        sViewsWithIds.put(R.id.title_icon, 7);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.text, 9);
        sViewsWithIds.put(R.id.reminder_icon, 10);
        sViewsWithIds.put(R.id.reminder_text, 11);
    }
    // views
    @NonNull
    public final AppBarLayout appbarLayout;
    @NonNull
    public final BottomBar bottomBar;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final Toolbar mboundView1;
    @NonNull
    private final RecyclerView mboundView3;
    @NonNull
    private final TextView mboundView5;
    @NonNull
    public final RelativeLayout reminder;
    @NonNull
    public final ImageView reminderIcon;
    @NonNull
    public final TextView reminderText;
    @NonNull
    public final TextView text;
    @NonNull
    public final TextView title;
    @NonNull
    public final ImageView titleIcon;
    // variables
    @Nullable
    private CreateSessionChannelViewModel mVm;

    public ActivityNewSessionChannelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields; that single slot 0 is the one used by
        // updateRegistration(0, Vm) and by onFieldChange.
        super(bindingComponent, root, 1);
        // 12 is the size of the returned array, so slots 0 to 11 cover every view used below.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.appbarLayout = (AppBarLayout) bindings[6];
        this.bottomBar = (BottomBar) bindings[2];
        // Only views found by their binding tag have the tag cleared once mapped; the id-only
        // views in slots 6 to 11 are left untouched.
        this.bottomBar.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (Toolbar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (RecyclerView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.reminder = (RelativeLayout) bindings[4];
        this.reminder.setTag(null);
        this.reminderIcon = (ImageView) bindings[10];
        this.reminderText = (TextView) bindings[11];
        this.text = (TextView) bindings[9];
        this.title = (TextView) bindings[8];
        this.titleIcon = (ImageView) bindings[7];
        this.setRootTag(root);
        // Sets flag 0x8, which every mask in executeBindings includes, so the first pass writes
        // all views even when no view model has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough here, because 0x8 alone already passes
                // every mask.
                mDirtyFlags = 0x8L;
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

    /**
     * Returns false for any id other than BR.vm so the caller can tell the variable was not taken;
     * a value of the wrong type fails on the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // variable id of vm
            if (BR.vm == variableId) {
                setVm((CreateSessionChannelViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setVm(@Nullable CreateSessionChannelViewModel Vm) {
        // Moves the change listener from the previous view model to the new one; with null there
        // is nothing left to observe.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Flag 0x1 is in masks 0x9, 0xb and 0xd, so a new view model rereads every getter.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public CreateSessionChannelViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the view model, the only observed field; any other id causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((CreateSessionChannelViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(CreateSessionChannelViewModel Vm, int fieldId) {
        // whole vm changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // vm.bottomBarEnabled
        else if (fieldId == BR.bottomBarEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // vm.selectedMembersCount
        else if (fieldId == BR.selectedMembersCount) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Notices for properties this layout does not use return false and mark nothing dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a notice that arrives while
            // binding sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmBottomBarEnabled = false;
        String vmSelectedMembersCount = null;
        BottomBar.OnSubmitListener vmOnSubmitListener = null;
        RecyclerView.Adapter vmMembersAdapter = null;
        CreateSessionChannelViewModel vm = mVm;
        View.OnClickListener vmNavigationOnClickListener = null;
        View.OnClickListener vmReminderViewOnClickListener = null;

        // 0xf is the union of all four flags, so with no bits set the method skips every read.
        if ((dirtyFlags & 0xfL) != 0) {

            // Mask 0x9 is the view model or the initial pass; the listeners and the adapter are
            // read again only then, never on a single-property notice.
            if ((dirtyFlags & 0x9L) != 0) {
                // With a null view model the defaults above stay in place, so the views are
                // cleared: the listeners and adapter become null and the bar is disabled.
                if (vm != null) {
                    // read vm.onSubmitListener
                    vmOnSubmitListener = vm.getOnSubmitListener();
                    // read vm.membersAdapter
                    vmMembersAdapter = vm.getMembersAdapter();
                    // read vm.navigationOnClickListener
                    vmNavigationOnClickListener = vm.getNavigationOnClickListener();
                    // read vm.reminderViewOnClickListener
                    vmReminderViewOnClickListener = vm.getReminderViewOnClickListener();
                }
            }
            // Mask 0xb adds bottomBarEnabled. For example, a bottomBarEnabled notice sets 0x2; 0x2
            // & 0xb is 2, but 0x2 & 0x9 and 0x2 & 0xd are both 0, so only setEnabled runs below.
            if ((dirtyFlags & 0xbL) != 0) {
                if (vm != null) {
                    // read vm.bottomBarEnabled
                    vmBottomBarEnabled = vm.getBottomBarEnabled();
                }
            }
            // Mask 0xd adds selectedMembersCount (0x4), so a count notice reaches only the text
            // view.
            if ((dirtyFlags & 0xdL) != 0) {
                if (vm != null) {
                    // read vm.selectedMembersCount
                    vmSelectedMembersCount = vm.getSelectedMembersCount();
                }
            }
        }
        // The writes use the same masks as the reads, so a view is only touched when its value was
        // just read.
        if ((dirtyFlags & 0xbL) != 0) {

                this.bottomBar.setEnabled(vmBottomBarEnabled);
        }
        if ((dirtyFlags & 0x9L) != 0) {

                this.bottomBar.setOnSubmitListener(vmOnSubmitListener);
                this.mboundView1.setNavigationOnClickListener(vmNavigationOnClickListener);
                this.mboundView3.setAdapter(vmMembersAdapter);
                this.reminder.setOnClickListener(vmReminderViewOnClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

                TextViewBindingAdapter.setText(this.mboundView5, vmSelectedMembersCount);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.bottomBarEnabled
        flag 2 (0x4L): vm.selectedMembersCount
        flag 3 (0x8L): null
    flag mapping end*/

    @NonNull
    public static ActivityNewSessionChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityNewSessionChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityNewSessionChannelBinding)DataBindingUtil.<ActivityNewSessionChannelBinding>inflate(inflater, R.layout.activity_new_session_channel, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityNewSessionChannelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityNewSessionChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attach, then goes through bind so the root tag check
        // still runs.
        return bind(inflater.inflate(R.layout.activity_new_session_channel, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityNewSessionChannelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityNewSessionChannelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's tag is accepted; otherwise the exception reports
        // the tag that was found.
        if (!"layout/activity_new_session_channel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNewSessionChannelBinding(bindingComponent, view);
    }
}
