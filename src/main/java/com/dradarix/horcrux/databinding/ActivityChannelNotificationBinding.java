/*
 * Binds the channel-notification screen's views to a ChannelNotificationBaseViewModel in both
 * directions. Setting the view model, or a change to one of its observed properties, ORs a bit
 * into mDirtyFlags and schedules a rebind. executeBindings then takes those bits, reads only the
 * affected getters and pushes the values into the switches, checkboxes, listeners and layout
 * visibilities. In the other direction, the four inverse listeners copy a toggled checked state
 * back through the view model's setters. The static inflate and bind factories create the
 * instance, and the constructor's invalidateAll forces the first full pass, which is also what
 * installs those inverse listeners.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.vm.ChannelNotificationBaseViewModel;
import com.dradarix.nagini.views.BottomBar;

public class ActivityChannelNotificationBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have no binding tag but still get a field, keyed by view id to their slot in the
     * bindings array; slots 9 to 12 come after the nine tagged views at 0 to 8.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.appbar_layout, 9);
        sViewsWithIds.put(R.id.layout_global_settings, 10);
        sViewsWithIds.put(R.id.layout_at_me, 11);
        sViewsWithIds.put(R.id.layout_robot, 12);
    }

    public final AppBarLayout appbarLayout;
    public final BottomBar bottomBar;
    public final AppCompatCheckBox checkboxAtMe;
    public final AppCompatCheckBox checkboxRobot;
    public final LinearLayout layoutAtMe;
    public final LinearLayout layoutGlobalSettings;
    public final LinearLayout layoutNotification;
    public final RelativeLayout layoutNotificationSetting;
    public final LinearLayout layoutRobot;
    /**
     * mboundView0 and mboundView2 are private: the root layout and the switch bound to
     * globalSettings, which the binding drives but does not expose.
     */
    private final RelativeLayout mboundView0;
    private final SwitchCompat mboundView2;
    public final SwitchCompat switchNotification;
    public final Toolbar toolbar;
    /**
     * May be null, in which case every read in executeBindings keeps its default of false or null
     * and the inverse listeners drop the user's change.
     */
    @Nullable
    private ChannelNotificationBaseViewModel mVm;
    // Inverse binding handlers: push the checked state of each view back into the view model
    private android.databinding.InverseBindingListener checkboxAtMeandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs after the user toggles the checkbox; the state is read from the view itself and
            // written through setAtMe only when a view model is bound.
            boolean checkboxAtMeChecked = checkboxAtMe.isChecked();
            // vm != null
            boolean vmJavaLangObjectNull = false;
            ChannelNotificationBaseViewModel vm = mVm;


            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vm.setAtMe(((checkboxAtMeChecked) ? (true) : (false)));
            }
        }
    };
    private android.databinding.InverseBindingListener checkboxRobotandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checkboxRobotChecked = checkboxRobot.isChecked();
            // vm != null
            boolean vmJavaLangObjectNull = false;
            ChannelNotificationBaseViewModel vm = mVm;


            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vm.setRobot(((checkboxRobotChecked) ? (true) : (false)));
            }
        }
    };
    private android.databinding.InverseBindingListener mboundView2androidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // If the model then reports BR.globalSettings, onChangeVm sets bit 0x2 and the next
            // pass recomputes both panel visibilities from the new value.
            boolean mboundView2Checked = mboundView2.isChecked();
            // vm != null
            boolean vmJavaLangObjectNull = false;
            ChannelNotificationBaseViewModel vm = mVm;


            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vm.setGlobalSettings(((mboundView2Checked) ? (true) : (false)));
            }
        }
    };
    private android.databinding.InverseBindingListener switchNotificationandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            boolean switchNotificationChecked = switchNotification.isChecked();
            // vm != null
            boolean vmJavaLangObjectNull = false;
            ChannelNotificationBaseViewModel vm = mVm;


            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vm.setNotification(((switchNotificationChecked) ? (true) : (false)));
            }
        }
    };
    /**
     * One bit per source of change: 0x1 model replaced or all its properties changed, 0x2
     * globalSettings, 0x4 notification, 0x8 atMe, 0x10 robot, 0x20 full invalidation. Starts with
     * all bits set until the constructor's invalidateAll replaces it with 0x20.
     */
    private long mDirtyFlags = -1L;

    public ActivityChannelNotificationBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields; the view model is registered as local
        // field 0.
        super(bindingComponent, root, 1);
        // Walks the inflated hierarchy into 13 slots: tagged views by their tag index, the four
        // untagged ones through sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.appbarLayout = (AppBarLayout) bindings[9];
        this.bottomBar = (BottomBar) bindings[8];
        // Each tagged view has its binding tag cleared once captured; the id-mapped views in slots
        // 9 to 12 carry no such tag and are left alone.
        this.bottomBar.setTag(null);
        this.checkboxAtMe = (AppCompatCheckBox) bindings[6];
        this.checkboxAtMe.setTag(null);
        this.checkboxRobot = (AppCompatCheckBox) bindings[7];
        this.checkboxRobot.setTag(null);
        this.layoutAtMe = (LinearLayout) bindings[11];
        this.layoutGlobalSettings = (LinearLayout) bindings[10];
        this.layoutNotification = (LinearLayout) bindings[3];
        this.layoutNotification.setTag(null);
        this.layoutNotificationSetting = (RelativeLayout) bindings[5];
        this.layoutNotificationSetting.setTag(null);
        this.layoutRobot = (LinearLayout) bindings[12];
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (SwitchCompat) bindings[2];
        this.mboundView2.setTag(null);
        this.switchNotification = (SwitchCompat) bindings[4];
        this.switchNotification.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        // Attaches this binding to the root view so that a later lookup from that view finds it.
        setRootTag(root);
        // Queues the first full pass; bit 0x20 is the only one that installs the inverse
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x20 alone satisfies every property mask in
            // executeBindings, so the next pass rereads and reapplies everything.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, meaning a rebind has been scheduled but executeBindings
            // has not yet consumed it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.vm is accepted; any other id returns false and the value is ignored.
        if (BR.vm == variableId) {
            setVm((ChannelNotificationBaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable ChannelNotificationBaseViewModel vm) {
        // Moves the property-change registration at local slot 0 from the old model to this one,
        // so later changes reach onFieldChange as localFieldId 0.
        updateRegistration(0, vm);
        this.mVm = vm;
        synchronized (this) {
            // Bit 0x1 is included in every property mask, so a new model refreshes all bound
            // values.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public ChannelNotificationBaseViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the view model, is observed; any other slot is reported as not
        // handled.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((ChannelNotificationBaseViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(ChannelNotificationBaseViewModel Vm, int fieldId) {
        // Maps each observed property id to its dirty bit. A true return means the change affects
        // this layout and needs a rebind, while unlisted properties return false and leave the
        // flags untouched.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.globalSettings) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.notification) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.atMe) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.robot) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and clears them in one locked step, so changes that arrive during
        // this pass set fresh bits for the next one rather than being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmGlobalSettingsNotificationSettingVisibleViewVISIBLEViewGONE = 0;
        int vmGlobalSettingsViewGONEViewVISIBLE = 0;
        boolean vmGlobalSettings = false;
        boolean notVmGlobalSettings = false;
        android.view.View.OnClickListener vmToolbarNavigationOnClickListener = null;
        boolean vmNotification = false;
        boolean vmRobot = false;
        boolean vmAtMe = false;
        com.dradarix.nagini.views.BottomBar.OnSubmitListener vmOnSubmitListener = null;
        ChannelNotificationBaseViewModel vm = mVm;

        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x27 covers everything the two panel visibilities depend on: a new model,
            // globalSettings, notification or a full pass.
            if ((dirtyFlags & 0x27L) != 0) {

                    if (vm != null) {
                        // read vm.globalSettings
                        vmGlobalSettings = vm.isGlobalSettings();
                    }
                if((dirtyFlags & 0x23L) != 0) {
                    if(vmGlobalSettings) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read !vm.globalSettings
                    notVmGlobalSettings = !vmGlobalSettings;


                // When global settings are off, bit 0x80 is added so that notification is read
                // below even if only globalSettings changed; with global settings on the read is
                // not needed, because the settings panel is hidden whatever notification holds.
                if((dirtyFlags & 0x27L) != 0) {
                    if(notVmGlobalSettings) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                // Example: globalSettings true gives GONE and hides layoutNotification; false
                // gives VISIBLE.
                if((dirtyFlags & 0x23L) != 0) {

                        // read vm.globalSettings ? View.GONE : View.VISIBLE
                        vmGlobalSettingsViewGONEViewVISIBLE = ((vmGlobalSettings) ? (View.GONE) : (View.VISIBLE));
                }
            }
            if ((dirtyFlags & 0x25L) != 0) {

                    if (vm != null) {
                        // read vm.notification
                        vmNotification = vm.isNotification();
                    }
            }
            if ((dirtyFlags & 0x21L) != 0) {

                    if (vm != null) {
                        // read vm.toolbarNavigationOnClickListener
                        vmToolbarNavigationOnClickListener = vm.getToolbarNavigationOnClickListener();
                        // read vm.onSubmitListener
                        vmOnSubmitListener = vm.getOnSubmitListener();
                    }
            }
            if ((dirtyFlags & 0x31L) != 0) {

                    if (vm != null) {
                        // read vm.robot
                        vmRobot = vm.isRobot();
                    }
            }
            if ((dirtyFlags & 0x29L) != 0) {

                    if (vm != null) {
                        // read vm.atMe
                        vmAtMe = vm.isAtMe();
                    }
            }
        }
        // Example: dirty flags of 0x2 (globalSettings turned off) skip the 0x25 read above and
        // leave vmNotification false; bit 0x80, set because notVmGlobalSettings is true, makes
        // this line read the real value so the settings panel can reappear.
        if ((dirtyFlags & 0x80L) != 0) {

                if (vm != null) {
                    // read vm.notification
                    vmNotification = vm.isNotification();
                }
        }
        if ((dirtyFlags & 0x27L) != 0) {

                // read !vm.globalSettings ? vm.notification : false
                boolean notVmGlobalSettingsVmNotification = ((notVmGlobalSettings) ? (vmNotification) : (false));
            if((dirtyFlags & 0x27L) != 0) {
                if(notVmGlobalSettingsVmNotification) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                // Example: globalSettings false and notification true gives VISIBLE for
                // layoutNotificationSetting; globalSettings true gives GONE whatever notification
                // holds.
                vmGlobalSettingsNotificationSettingVisibleViewVISIBLEViewGONE = ((notVmGlobalSettingsVmNotification) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x21L) != 0) {

            // Reapplied only when the model is replaced or on a full pass (0x21), since no
            // observed property covers these listeners; with a null model both are set to null.
            this.bottomBar.setOnSubmitListener(vmOnSubmitListener);
            this.toolbar.setNavigationOnClickListener(vmToolbarNavigationOnClickListener);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkboxAtMe, vmAtMe);
        }
            // Wired only on a full pass (0x20), which the constructor triggers; each view gets a
            // null plain OnCheckedChangeListener alongside its inverse listener.
            if ((dirtyFlags & 0x20L) != 0) {

                android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkboxAtMe, (android.widget.CompoundButton.OnCheckedChangeListener)null, this.checkboxAtMeandroidCheckedAttrChanged);
                android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkboxRobot, (android.widget.CompoundButton.OnCheckedChangeListener)null, this.checkboxRobotandroidCheckedAttrChanged);
                android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.mboundView2, (android.widget.CompoundButton.OnCheckedChangeListener)null, this.mboundView2androidCheckedAttrChanged);
                android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switchNotification, (android.widget.CompoundButton.OnCheckedChangeListener)null, this.switchNotificationandroidCheckedAttrChanged);
            }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkboxRobot, vmRobot);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            this.layoutNotification.setVisibility(vmGlobalSettingsViewGONEViewVISIBLE);
            // Keeps the global switch in step with the model; its own inverse listener writes user
            // toggles back through setGlobalSettings.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView2, vmGlobalSettings);
        }
        if ((dirtyFlags & 0x27L) != 0) {

            this.layoutNotificationSetting.setVisibility(vmGlobalSettingsNotificationSettingVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // With a null model vmNotification stays false and the switch is shown unchecked.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchNotification, vmNotification);
        }
    }

    @NonNull
    public static ActivityChannelNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent; DataBindingUtil inflates the layout and
        // creates the binding.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChannelNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityChannelNotificationBinding>inflate(inflater, R.layout.activity_channel_notification, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityChannelNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChannelNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the root's tag
        // is checked.
        return bind(inflater.inflate(R.layout.activity_channel_notification, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityChannelNotificationBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChannelNotificationBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, including one with no tag, is
        // rejected with a RuntimeException that names the tag it found.
        if (!"layout/activity_channel_notification_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.dradarix.horcrux.databinding.ActivityChannelNotificationBinding(bindingComponent, view);
    }
}
