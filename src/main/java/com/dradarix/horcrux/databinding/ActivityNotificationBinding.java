/*
 * Connects the views of the activity_notification layout to a NotificationViewModel through
 * Android data binding. The constructor maps the inflated tree into view fields and schedules a
 * first full bind. setVm and property-change callbacks from the view model set bits in
 * mDirtyFlags, and executeBindings takes and clears those bits, reads only the view-model
 * properties tied to them, and pushes the values into the views. Five inverse listeners carry
 * checkbox and switch changes back into the view model's setters. The static inflate and bind
 * methods build instances, and bind first checks the root view's tag.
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
import com.dradarix.horcrux.ui.vm.NotificationViewModel;
import com.dradarix.horcrux.utility.BindingAdapterHelper;
import com.dradarix.nagini.views.BottomBar;

public class ActivityNotificationBinding extends android.databinding.ViewDataBinding  {

    /**
     * Stays null, so this layout has no included sub-layouts to map.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots 11 to 16 of the array that mapBindings fills in the constructor;
        // these views have ids but no binding expressions, so the constructor reads them without
        // clearing any tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 11);
        sViewsWithIds.put(R.id.ll_at_me, 12);
        sViewsWithIds.put(R.id.ll_robot, 13);
        sViewsWithIds.put(R.id.ll_desktop, 14);
        sViewsWithIds.put(R.id.v2, 15);
        sViewsWithIds.put(R.id.tv_email_setting_title, 16);
    }
    // views
    @NonNull
    public final android.support.design.widget.AppBarLayout appbarLayout;
    @NonNull
    public final BottomBar bbSubmit;
    @NonNull
    public final android.support.v7.widget.AppCompatCheckBox cbAtMe;
    @NonNull
    public final android.support.v7.widget.AppCompatCheckBox cbDesktop;
    @NonNull
    public final android.support.v7.widget.AppCompatCheckBox cbRobot;
    @NonNull
    public final android.widget.LinearLayout llAtMe;
    @NonNull
    public final android.widget.LinearLayout llDesktop;
    @NonNull
    public final android.widget.LinearLayout llEmailSetting;
    @NonNull
    public final android.widget.LinearLayout llRobot;
    /**
     * Slot 0 of the bindings array, the layout's root; it is private because only this class
     * touches it.
     */
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    public final android.widget.LinearLayout rlNotificationSettings;
    @NonNull
    public final android.support.v7.widget.AppCompatSpinner spnNotificationEmail;
    @NonNull
    public final android.support.v7.widget.SwitchCompat swtNotification;
    @NonNull
    public final android.support.v7.widget.SwitchCompat swtVibrate;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final android.widget.TextView tvEmailSettingTitle;
    @NonNull
    public final android.view.View v2;
    // variables
    @Nullable
    private NotificationViewModel mVm;
    // listeners
    private android.databinding.InverseBindingListener cbAtMeandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when cbAtMe's checked state changes, once executeBindings has attached this
        // listener under flag 0x80; it copies the box's state into setAtMeNotification.
        @Override
        public void onChange() {
            // Inverse of viewModel.isAtMeNotification()
            //         is viewModel.setAtMeNotification((boolean) value)
            boolean viewModelIsAtMeNotification = cbAtMe.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            NotificationViewModel viewModel = mVm;

            // With no view model set, the user's change stays only in the view and is dropped.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setAtMeNotification(((boolean) (viewModelIsAtMeNotification)));
            }
        }
    };
    /**
     * cbDesktop writes to mobileNotificationMute, the same property that executeBindings reads
     * back into cbDesktop under mask 0x91.
     */
    private android.databinding.InverseBindingListener cbDesktopandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isMobileNotificationMute()
            //         is viewModel.setMobileNotificationMute((boolean) value)
            boolean viewModelIsMobileNotificationMute = cbDesktop.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            NotificationViewModel viewModel = mVm;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // The setter is the only link back; if it fires a change for
                // BR.mobileNotificationMute, onChangeVm sets 0x10 and the box is re-set to the
                // same value.
                viewModel.setMobileNotificationMute(((boolean) (viewModelIsMobileNotificationMute)));
            }
        }
    };
    /**
     * Copies cbRobot's checked state into setRobotNotification, and does nothing when mVm is null.
     */
    private android.databinding.InverseBindingListener cbRobotandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isRobotNotification()
            //         is viewModel.setRobotNotification((boolean) value)
            boolean viewModelIsRobotNotification = cbRobot.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            NotificationViewModel viewModel = mVm;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setRobotNotification(((boolean) (viewModelIsRobotNotification)));
            }
        }
    };
    /**
     * Copies the master switch into setNotification; a change notified for BR.notification then
     * toggles rlNotificationSettings through mask 0x83.
     */
    private android.databinding.InverseBindingListener swtNotificationandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isNotification()
            //         is viewModel.setNotification((boolean) value)
            boolean viewModelIsNotification = swtNotification.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            NotificationViewModel viewModel = mVm;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setNotification(((boolean) (viewModelIsNotification)));
            }
        }
    };
    /**
     * Copies swtVibrate's checked state into setVibration, and does nothing when mVm is null.
     */
    private android.databinding.InverseBindingListener swtVibrateandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isVibration()
            //         is viewModel.setVibration((boolean) value)
            boolean viewModelIsVibration = swtVibrate.isChecked();
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            NotificationViewModel viewModel = mVm;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setVibration(((boolean) (viewModelIsVibration)));
            }
        }
    };

    public ActivityNotificationBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields; the only one is the view model, registered
        // as local field 0 in setVm and dispatched in onFieldChange.
        super(bindingComponent, root, 1);
        // 17 slots, indices 0 to 16: slots 0 to 10 are the tagged views that have binding
        // expressions, and slots 11 to 16 come from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.appbarLayout = (android.support.design.widget.AppBarLayout) bindings[11];
        this.bbSubmit = (BottomBar) bindings[10];
        // Clears the tag that marked this view for binding, so it no longer carries that marker.
        this.bbSubmit.setTag(null);
        this.cbAtMe = (android.support.v7.widget.AppCompatCheckBox) bindings[4];
        this.cbAtMe.setTag(null);
        this.cbDesktop = (android.support.v7.widget.AppCompatCheckBox) bindings[6];
        this.cbDesktop.setTag(null);
        this.cbRobot = (android.support.v7.widget.AppCompatCheckBox) bindings[5];
        this.cbRobot.setTag(null);
        this.llAtMe = (android.widget.LinearLayout) bindings[12];
        this.llDesktop = (android.widget.LinearLayout) bindings[14];
        this.llEmailSetting = (android.widget.LinearLayout) bindings[8];
        this.llEmailSetting.setTag(null);
        this.llRobot = (android.widget.LinearLayout) bindings[13];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rlNotificationSettings = (android.widget.LinearLayout) bindings[3];
        this.rlNotificationSettings.setTag(null);
        this.spnNotificationEmail = (android.support.v7.widget.AppCompatSpinner) bindings[9];
        this.spnNotificationEmail.setTag(null);
        this.swtNotification = (android.support.v7.widget.SwitchCompat) bindings[2];
        this.swtNotification.setTag(null);
        this.swtVibrate = (android.support.v7.widget.SwitchCompat) bindings[7];
        this.swtVibrate.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        this.tvEmailSettingTitle = (android.widget.TextView) bindings[16];
        this.v2 = (android.view.View) bindings[15];
        // Stores this binding on the root view, so later bind lookups on the same view can find
        // it.
        setRootTag(root);
        // Marks the first bind as pending; the views keep their layout values until
        // executeBindings runs.
        invalidateAll();
    }

    /**
     * Sets only flag 7 (0x80), yet every mask tested in executeBindings contains 0x80 (0xff, 0xa1,
     * 0xc1, 0x83, 0x81, 0x91, 0x89, 0x85). A full invalidate therefore re-reads every property,
     * and it is also the only path that attaches the inverse listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: any bits already pending are replaced, which loses nothing
                // because 0x80 alone triggers every block.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set, whether from invalidateAll, setVm or a property
     * callback; sIncludes is null, so there are no child bindings to ask.
     */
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
     * Accepts only BR.vm; any other id returns false and changes nothing, and a
     * non-NotificationViewModel value passed for BR.vm throws ClassCastException on the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((NotificationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Accepts null, in which case executeBindings leaves every box unchecked, hides
     * rlNotificationSettings and sets all listeners and the adapter to null.
     */
    public void setVm(@Nullable NotificationViewModel vm) {
        // Moves the property-change observer to the new view model under local field 0, so its
        // notifications arrive in onFieldChange.
        updateRegistration(0, vm);
        this.mVm = vm;
        synchronized(this) {
            // Flag 0 (0x1) is in every read mask except the bare 0xff check, so swapping the view
            // model re-reads all properties and listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        // Only schedules executeBindings; the views change on the next bind pass, not during this
        // call.
        super.requestRebind();
    }
    @Nullable
    public NotificationViewModel getVm() {
        return mVm;
    }

    /**
     * Local field 0 is the view model; any other id returns false and marks nothing dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((NotificationViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each observable property id to its own bit: BR._all sets 0x1 and so refreshes
     * everything, BR.vibration sets 0x20, and so on. Property ids not listed here, such as the
     * listeners, adapter or spinner selection, return false and set no bit.
     */
    private boolean onChangeVm(NotificationViewModel Vm, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.notification) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.atMeNotification) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.robotNotification) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.mobileNotificationMute) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.vibration) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.showNotificationEmail) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Locals start at false, 0 or null and keep those values when mVm is null, and those are what
     * get pushed into the views.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so changes arriving while this pass runs
        // set fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelShowNotificationEmail = false;
        int androidDatabindingViewDataBindingSafeUnboxViewmNotificationViewVISIBLEViewVISIBLEGONE = 0;
        boolean viewModelVibration = false;
        int viewModelSelectionSpinnerItem = 0;
        android.view.View.OnClickListener viewModelNavigationOnClickListener = null;
        com.dradarix.nagini.views.BottomBar.OnSubmitListener viewModelOnSubmitListener = null;
        android.widget.ArrayAdapter viewModelNotificationEmailAdapter = null;
        boolean viewModelIsNotification = false;
        android.view.View.OnClickListener viewModelVibrateOnClickListener = null;
        boolean viewModelRobotNotification = false;
        boolean viewModelAtMeNotification = false;
        android.widget.CompoundButton.OnCheckedChangeListener viewModelNotificationCheckedChangeListener = null;
        boolean viewModelMobileNotificationMute = false;
        android.widget.AdapterView.OnItemSelectedListener viewModelNotificationEmailOnItemSelectedListener = null;
        android.view.View.OnClickListener viewModelEmailSettingsOnClickListener = null;
        // variable: vm
        NotificationViewModel viewModel = mVm;

        // 0xff covers flags 0 to 7; if none is set, nothing is read from the view model.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xa1 is 0x80, 0x20 and 0x1, so vibration is re-read on a full invalidate, on a
            // vibration change or when the view model is replaced.
            if ((dirtyFlags & 0xa1L) != 0) {

                    if (viewModel != null) {
                        // read vm.vibration
                        viewModelVibration = viewModel.isVibration();
                    }
            }
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (viewModel != null) {
                        // read vm.showNotificationEmail
                        viewModelShowNotificationEmail = viewModel.isShowNotificationEmail();
                    }
            }
            // For example, if setNotification notifies BR.notification, onChangeVm sets 0x2, mask
            // 0x83 matches, and isNotification true gives View.VISIBLE while false gives
            // View.GONE.
            if ((dirtyFlags & 0x83L) != 0) {

                    if (viewModel != null) {
                        // read vm.notification
                        viewModelIsNotification = viewModel.isNotification();
                    }
                if((dirtyFlags & 0x83L) != 0) {
                    if(viewModelIsNotification) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read vm.notification ? View.VISIBLE : View.GONE
                    androidDatabindingViewDataBindingSafeUnboxViewmNotificationViewVISIBLEViewVISIBLEGONE = ((viewModelIsNotification) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0x81 has no per-property bit, so the listeners, adapter and spinner selection
            // are read only on a full invalidate or a new view model, never on a single property
            // notification.
            if ((dirtyFlags & 0x81L) != 0) {

                    if (viewModel != null) {
                        // read vm.notificationEmailOnItemSelectedListener
                        viewModelNotificationEmailOnItemSelectedListener = viewModel.getNotificationEmailOnItemSelectedListener();
                        // read vm.onSubmitListener
                        viewModelOnSubmitListener = viewModel.getOnSubmitListener();
                        // read vm.vibrateOnClickListener
                        viewModelVibrateOnClickListener = viewModel.getVibrateOnClickListener();
                        // read vm.navigationOnClickListener
                        viewModelNavigationOnClickListener = viewModel.getNavigationOnClickListener();
                        // read vm.notificationCheckedChangeListener
                        viewModelNotificationCheckedChangeListener = viewModel.getNotificationCheckedChangeListener();
                        // read vm.emailSettingsOnClickListener
                        viewModelEmailSettingsOnClickListener = viewModel.getEmailSettingsOnClickListener();
                        // read vm.notificationEmailAdapter
                        viewModelNotificationEmailAdapter = viewModel.getNotificationEmailAdapter();
                        // read vm.selectionSpinnerItem
                        viewModelSelectionSpinnerItem = viewModel.getSelectionSpinnerItem();
                    }
            }
            // 0x91 adds flag 4 for mobileNotificationMute, which feeds cbDesktop.
            if ((dirtyFlags & 0x91L) != 0) {

                    if (viewModel != null) {
                        // read vm.mobileNotificationMute
                        viewModelMobileNotificationMute = viewModel.isMobileNotificationMute();
                    }
            }
            // 0x89 adds flag 3 for robotNotification, which feeds cbRobot.
            if ((dirtyFlags & 0x89L) != 0) {

                    if (viewModel != null) {
                        // read vm.robotNotification
                        viewModelRobotNotification = viewModel.isRobotNotification();
                    }
            }
            // 0x85 adds flag 2 for atMeNotification, which feeds cbAtMe.
            if ((dirtyFlags & 0x85L) != 0) {

                    if (viewModel != null) {
                        // read vm.atMeNotification
                        viewModelAtMeNotification = viewModel.isAtMeNotification();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x81L) != 0) {

            // This block pushes everything read under mask 0x81 in one go, so the listeners and
            // the adapter always come from the same view model.
            BindingAdapterHelper.setOnSubmitListener(this.bbSubmit, viewModelOnSubmitListener);
            this.llEmailSetting.setOnClickListener(viewModelEmailSettingsOnClickListener);
            // The adapter is set before the selection, so the index from getSelectionSpinnerItem
            // refers to the new adapter's items.
            this.spnNotificationEmail.setAdapter(viewModelNotificationEmailAdapter);
            this.spnNotificationEmail.setOnItemSelectedListener(viewModelNotificationEmailOnItemSelectedListener);
            BindingAdapterHelper.setSelection(this.spnNotificationEmail, viewModelSelectionSpinnerItem);
            this.swtNotification.setOnCheckedChangeListener(viewModelNotificationCheckedChangeListener);
            this.swtVibrate.setOnClickListener(viewModelVibrateOnClickListener);
            this.toolbar.setNavigationOnClickListener(viewModelNavigationOnClickListener);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            // CompoundButtonBindingAdapter.setChecked skips the call when the box already has that
            // state, so writing back a value the inverse listener just stored does not loop.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbAtMe, viewModelAtMeNotification);
        }
        // Only flag 0x80 attaches the inverse listeners, so they are installed on the first bind
        // and again after each invalidateAll, not on setVm.
        if ((dirtyFlags & 0x80L) != 0) {

            // Passing null as the plain listener means only the inverse listener reacts to
            // cbAtMe's changes.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbAtMe, (android.widget.CompoundButton.OnCheckedChangeListener)null, cbAtMeandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbDesktop, (android.widget.CompoundButton.OnCheckedChangeListener)null, cbDesktopandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.cbRobot, (android.widget.CompoundButton.OnCheckedChangeListener)null, cbRobotandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.swtNotification, (android.widget.CompoundButton.OnCheckedChangeListener)null, swtNotificationandroidCheckedAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.swtVibrate, (android.widget.CompoundButton.OnCheckedChangeListener)null, swtVibrateandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x91L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbDesktop, viewModelMobileNotificationMute);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.cbRobot, viewModelRobotNotification);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            // The visibility and the switch come from the same isNotification read, so the
            // settings group shows exactly while the master switch is on.
            this.rlNotificationSettings.setVisibility(androidDatabindingViewDataBindingSafeUnboxViewmNotificationViewVISIBLEViewVISIBLEGONE);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.swtNotification, viewModelIsNotification);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Hands the spinner and the showNotificationEmail flag to BindingAdapterHelper
            // whenever flag 6, a new view model or a full invalidate is pending.
            BindingAdapterHelper.setViewPerformClick(this.spnNotificationEmail, viewModelShowNotificationEmail);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // The switch state is pushed on its own, separate from the click listener that
            // swtVibrate got under mask 0x81.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.swtVibrate, viewModelVibration);
        }
    }

    @NonNull
    public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns a binding for it; root and attachToRoot
        // decide the parent as in LayoutInflater.
        return (ActivityNotificationBinding) DataBindingUtil.inflate(inflater, R.layout.activity_notification, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the root tag
        // check still applies.
        return bind(inflater.inflate(R.layout.activity_notification, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityNotificationBinding bind(@NonNull View view) {
        // Uses the default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityNotificationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of activity_notification carries this tag, so a view from any other layout
        // fails here with a RuntimeException that shows the tag it actually has, before any view
        // is cast.
        if (!"layout/activity_notification_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityNotificationBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.notification
        flag 2 (0x4L): vm.atMeNotification
        flag 3 (0x8L): vm.robotNotification
        flag 4 (0x10L): vm.mobileNotificationMute
        flag 5 (0x20L): vm.vibration
        flag 6 (0x40L): vm.showNotificationEmail
        flag 7 (0x80L): null
        flag 8 (0x100L): vm.notification ? View.VISIBLE : View.GONE
        flag 9 (0x200L): vm.notification ? View.VISIBLE : View.GONE
    flag mapping end*/
}
