/*
 * Binds a notification settings screen to a ChannelNotificationViewModel. All ten views are taken
 * by their binding tags. Each executeBindings pass that finds bit 0x1 or 0x2 reads five
 * check-change listeners, a close listener and one visibility, then writes them onto the check
 * boxes, switches, toolbar and three layouts. setViewModel sets 0x1 and invalidateAll sets 0x2,
 * and only a BR._all change from the model marks the binding dirty again.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.dradarix.horcrux.ui.chat.notification.ChannelNotificationViewModel;

public class NotificationSettingsBinding extends ViewDataBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Every view the constructor takes has a binding tag, so no view has to be looked up by
        // id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final AppCompatCheckBox muteCheckBox;
    @NonNull
    public final Switch soundSwitch;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final Toolbar toolbar;
    @NonNull
    private final RelativeLayout vibrateLayout;
    @NonNull
    private final RelativeLayout badgeLayout;
    @NonNull
    private final LinearLayout optionsLayout;
    @NonNull
    public final AppCompatCheckBox vibrateCheckBox;
    @NonNull
    public final Switch previewSwitch;
    @NonNull
    public final AppCompatCheckBox badgeCheckBox;
    // variables
    @Nullable
    private ChannelNotificationViewModel viewModel;
    private long mDirtyFlags = -1L;

    public NotificationSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Ten slots, from the root at 0 to muteCheckBox at 9, all filled from binding tags.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.muteCheckBox = (AppCompatCheckBox) bindings[9];
        this.muteCheckBox.setTag(null);
        this.soundSwitch = (Switch) bindings[2];
        this.soundSwitch.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        this.vibrateLayout = (RelativeLayout) bindings[4];
        this.vibrateLayout.setTag(null);
        this.badgeLayout = (RelativeLayout) bindings[6];
        this.badgeLayout.setTag(null);
        this.optionsLayout = (LinearLayout) bindings[8];
        this.optionsLayout.setTag(null);
        this.vibrateCheckBox = (AppCompatCheckBox) bindings[5];
        this.vibrateCheckBox.setTag(null);
        this.previewSwitch = (Switch) bindings[3];
        this.previewSwitch.setTag(null);
        this.badgeCheckBox = (AppCompatCheckBox) bindings[7];
        this.badgeCheckBox.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with 0x2, which still falls under the 0x3 mask in
            // executeBindings.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.viewModel == variableId) {
                setViewModel((ChannelNotificationViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(@Nullable ChannelNotificationViewModel viewModel) {
        // Moves the observer to the new model at slot 0, the only slot onFieldChange handles.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public ChannelNotificationViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ChannelNotificationViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ChannelNotificationViewModel viewModel, int fieldId) {
        // Only BR._all marks the binding dirty; a single-property notification returns false and
        // requests no rebind.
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
        // Taking and resetting the flags under the lock means a change that arrives during this
        // pass schedules its own pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CompoundButton.OnCheckedChangeListener viewModelRobotListener = null;
        CompoundButton.OnCheckedChangeListener viewModelMobileMuteListener = null;
        CompoundButton.OnCheckedChangeListener viewModelMentionListener = null;
        CompoundButton.OnCheckedChangeListener viewModelGlobalSwitchListener = null;
        View.OnClickListener viewModelCloseListener = null;
        CompoundButton.OnCheckedChangeListener viewModelMessageSwitchListener = null;
        // Starts at 0, which is View.VISIBLE, so with a null model the three detail layouts stay
        // shown while every listener is null.
        int viewModelDetailsVisibility = 0;

        ChannelNotificationViewModel viewModel = this.viewModel;


        // Either the model bit or the invalidateAll bit leads to reading every getter.
        if ((dirtyFlags & 0x3L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.getRobotListener()
                        viewModelRobotListener = viewModel.getRobotListener();
                        // read viewModel.getMobileMuteListener()
                        viewModelMobileMuteListener = viewModel.getMobileMuteListener();
                        // read viewModel.getMentionListener()
                        viewModelMentionListener = viewModel.getMentionListener();
                        // read viewModel.getGlobalSwitchListener()
                        viewModelGlobalSwitchListener = viewModel.getGlobalSwitchListener();
                        // read viewModel.getCloseListener()
                        viewModelCloseListener = viewModel.getCloseListener();
                        // read viewModel.getMessageSwitchListener()
                        viewModelMessageSwitchListener = viewModel.getMessageSwitchListener();
                        // read viewModel.getDetailsVisibility()
                        viewModelDetailsVisibility = viewModel.getDetailsVisibility();
                    }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // Only listeners are bound here. The checked state of these boxes and switches is
            // never set by this pass, so they keep whatever state they already hold.
            this.muteCheckBox.setOnCheckedChangeListener(viewModelMobileMuteListener);
            this.soundSwitch.setOnCheckedChangeListener(viewModelGlobalSwitchListener);
            this.toolbar.setNavigationOnClickListener(viewModelCloseListener);
            // A single detail visibility drives vibrateLayout, badgeLayout and optionsLayout, so
            // the three always show or hide together.
            this.vibrateLayout.setVisibility(viewModelDetailsVisibility);
            this.badgeLayout.setVisibility(viewModelDetailsVisibility);
            this.optionsLayout.setVisibility(viewModelDetailsVisibility);
            this.vibrateCheckBox.setOnCheckedChangeListener(viewModelRobotListener);
            this.previewSwitch.setOnCheckedChangeListener(viewModelMessageSwitchListener);
            this.badgeCheckBox.setOnCheckedChangeListener(viewModelMentionListener);
        }
    }
}
