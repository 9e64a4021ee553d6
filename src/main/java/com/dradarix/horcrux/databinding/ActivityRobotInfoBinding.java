/*
 * Binds a RobotInfoViewModel to the robot info screen: the toolbar, avatar image, name text,
 * status image and a RecyclerView list. The constructor finds the views once through mapBindings,
 * and setVm observes the view model at slot 0, so its property changes arrive in onFieldChange.
 * Setters and change callbacks only OR bits into mDirtyFlags under the instance lock and request a
 * rebind. executeBindings later takes and clears those bits and pushes only the values whose bit
 * groups are dirty. The static inflate and bind methods create instances from the
 * activity_robot_info layout.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.vm.RobotInfoViewModel;

public class ActivityRobotInfoBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids but no binding expression get slots 6 to 8, after slots 0 to 5, which the
        // constructor uses for bound views. These slot numbers must match the indexes read in the
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 6);
        sViewsWithIds.put(R.id.robot_info_head, 7);
        sViewsWithIds.put(R.id.avatar_wrapper, 8);
    }
    // views
    @NonNull
    public final android.support.design.widget.AppBarLayout appbarLayout;
    @NonNull
    public final android.widget.RelativeLayout avatarWrapper;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView robotAvatar;
    @NonNull
    public final android.support.v7.widget.RecyclerView robotInfo;
    @NonNull
    public final android.widget.RelativeLayout robotInfoHead;
    @NonNull
    public final android.widget.TextView robotName;
    @NonNull
    public final android.widget.ImageView robotStatus;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    @Nullable
    private RobotInfoViewModel mVm;

    public ActivityRobotInfoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots; slot 0 holds the view model registered in
        // setVm.
        super(bindingComponent, root, 1);
        // Returns an array of 9 views indexed by slot, filled from the layout's binding tags and
        // the id table above.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.appbarLayout = (android.support.design.widget.AppBarLayout) bindings[6];
        this.avatarWrapper = (android.widget.RelativeLayout) bindings[8];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each bound view's binding tag is cleared once mapBindings has found the view by it.
        this.mboundView0.setTag(null);
        this.robotAvatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.robotAvatar.setTag(null);
        this.robotInfo = (android.support.v7.widget.RecyclerView) bindings[5];
        this.robotInfo.setTag(null);
        this.robotInfoHead = (android.widget.RelativeLayout) bindings[7];
        this.robotName = (android.widget.TextView) bindings[4];
        this.robotName.setTag(null);
        this.robotStatus = (android.widget.ImageView) bindings[3];
        this.robotStatus.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pushes every value even before a
        // view model is set; in that case the values are null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is part of each mask tested in executeBindings (0x9, 0xb, 0xd), so this
                // single bit forces every view to be rebound.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.vm == variableId) {
                setVm((RobotInfoViewModel) variable);
            }
            else {
                // Only BR.vm is known here; returning false tells the caller this layout has no
                // such variable.
                variableSet = false;
            }
        return variableSet;
    }

    public void setVm(@Nullable RobotInfoViewModel Vm) {
        // Moves the slot 0 observer from the old view model to the new one, so the new model's
        // property changes reach onFieldChange.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 is in all three masks, so every value derived from the view model is
            // re-read.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public RobotInfoViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((RobotInfoViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(RobotInfoViewModel Vm, int fieldId) {
        // BR._all means any property may have changed, so bit 0x1 reloads all view-model-derived
        // values.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.switchItemTitle) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.robotStatus) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // Other property ids are ignored and leave the views unchanged.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits under the lock, so changes that arrive during this pass
        // set fresh bits and cause another pass rather than being dropped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.net.Uri robotAvatarUri = null;
        com.dradarix.horcrux.ui.vm.RobotInfoViewModel vm = mVm;
        java.lang.String robotName = null;
        android.view.View.OnClickListener navigationOnClickListener = null;
        android.graphics.drawable.Drawable robotStatus = null;
        java.lang.String robotUid = null;
        android.support.v7.widget.RecyclerView.Adapter robotInfoAdapter = null;
        java.lang.String switchItemTitle = null;
        android.support.v7.widget.Toolbar.OnMenuItemClickListener toolbarOnMenuItemClickListener = null;

        if ((dirtyFlags & 0xfL) != 0) {


            // Example: after setVm the bits are 0x1, and 0x1 & 0x9, 0x1 & 0xb and 0x1 & 0xd are
            // all non-zero, so every value is read. After only a robotStatus change the bits are
            // 0x4, and only 0x4 & 0xd is non-zero.
            if ((dirtyFlags & 0x9L) != 0) {

                // With a null view model these locals stay null, and the null values are still
                // written to the views below.
                if (vm != null) {
                    // read vm.robotAvatarUri
                    robotAvatarUri = vm.getRobotAvatarUri();
                    // read vm.getRobotName()
                    robotName = vm.getRobotName();
                    // read vm.getNavigationOnClickListener()
                    navigationOnClickListener = vm.getNavigationOnClickListener();
                    // read vm.getRobotInfoAdapter()
                    robotInfoAdapter = vm.getRobotInfoAdapter();
                    // read vm.getToolbarOnMenuItemClickListener()
                    toolbarOnMenuItemClickListener = vm.getToolbarOnMenuItemClickListener();
                    // read vm.robotUid
                    robotUid = vm.getRobotUid();
                }
            }
            if ((dirtyFlags & 0xbL) != 0) {


                    if (vm != null) {
                        // read vm.getSwitchItemTitle()
                        switchItemTitle = vm.getSwitchItemTitle();
                    }
            }
            if ((dirtyFlags & 0xdL) != 0) {


                    if (vm != null) {
                        // read vm.robotStatus
                        robotStatus = vm.getRobotStatus();
                    }
            }
        }
        // Runs even when vm was null, so setting a null view model clears the avatar, adapter,
        // name text and toolbar listeners.
        if ((dirtyFlags & 0x9L) != 0) {

            this.robotAvatar.setImageURI(robotAvatarUri);
            this.robotInfo.setAdapter(robotInfoAdapter);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.robotName, robotName);
            this.toolbar.setNavigationOnClickListener(navigationOnClickListener);
            this.toolbar.setOnMenuItemClickListener(toolbarOnMenuItemClickListener);
            // Runs after the toolbar listeners are set. When 0xb is also dirty in the same pass,
            // this call comes before setSwitchItemTitle below.
            com.dradarix.horcrux.ui.vm.RobotInfoViewModel.onCreateRobotInfoToolbar(this.toolbar, robotUid);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Driven by mask 0xd, so a robotStatus-only change updates just this background.
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.robotStatus, robotStatus);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            com.dradarix.horcrux.ui.vm.RobotInfoViewModel.setSwitchItemTitle(this.toolbar, switchItemTitle);
        }
    }

    @NonNull
    public static ActivityRobotInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRobotInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which resolves the binding class for
        // R.layout.activity_robot_info and constructs it.
        return (ActivityRobotInfoBinding) DataBindingUtil.inflate(inflater, R.layout.activity_robot_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRobotInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRobotInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then routes through bind, which checks the root tag before
        // constructing.
        return bind(inflater.inflate(R.layout.activity_robot_info, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityRobotInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRobotInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout's root must carry this tag. Any other view, including the root of a different
        // layout, fails here with a RuntimeException.
        if (!"layout/activity_robot_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRobotInfoBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm property 95
        flag 2 (0x4L): vm property 80
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
