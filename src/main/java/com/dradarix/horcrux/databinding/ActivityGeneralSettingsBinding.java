/*
 * Binds the general settings screen to a GeneralSettingsViewModel in one direction. Three
 * switches, five navigation items and the toolbar receive checked states, text and listeners from
 * the model. setViewModel and whole-model notifications set 0x1 and invalidateAll sets 0x2.
 * executeBindings treats both bits alike: it reads every getter and writes every view. There are
 * no inverse listeners, so a switch changes the model only through a listener that the model
 * itself supplies.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.dradarix.horcrux.ui.mine.setting.GeneralSettingsViewModel;
import com.dradarix.horcrux.ui.view.BearyProfileNavigationView;

/**
 * Binds the general settings screen to a GeneralSettingsViewModel. Bit 0x1 is the model and 0x2 is
 * a full rebind. No view carries an id without also having a binding, so sViewsWithIds is null.
 */
public class ActivityGeneralSettingsBinding extends ViewDataBinding {

    /**
     * No included layouts.
     */
    private  static final IncludedLayouts sIncludes = null;

    /**
     * Null, since no view is looked up by id alone.
     */
    private  static final SparseIntArray sViewsWithIds = null;

    /**
     * Slot 0; its binding tag is cleared and setRootTag makes it the binding root.
     */
    private final LinearLayout rootLayout;

    /**
     * The switches in slots 2 to 4 are bound to sound, vibration and preview in that order.
     */
    private final Switch firstSwitch;

    private final Switch secondSwitch;

    private final Switch thirdSwitch;

    /**
     * The items in slots 5 to 9 carry, in order, the language, text size, change-password, cache
     * (its size and the clear action) and sign-out listeners.
     */
    private final BearyProfileNavigationView item1;

    private final BearyProfileNavigationView item2;

    private final BearyProfileNavigationView item3;

    private final BearyProfileNavigationView item4;

    private final BearyProfileNavigationView item5;

    /**
     * Public; its navigation click goes to the model's back listener.
     */
    public final Toolbar toolbar;

    @Nullable
    private GeneralSettingsViewModel viewModel;

    /**
     * All ones so that a binding counts as pending before invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityGeneralSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, used by the view model.
        super(bindingComponent, root, 1);
        // Ten slots: the root, the toolbar, three switches and five navigation items.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstSwitch = (Switch) bindings[2];
        this.firstSwitch.setTag(null);
        this.secondSwitch = (Switch) bindings[3];
        this.secondSwitch.setTag(null);
        this.thirdSwitch = (Switch) bindings[4];
        this.thirdSwitch.setTag(null);
        this.item1 = (BearyProfileNavigationView) bindings[5];
        this.item1.setTag(null);
        this.item2 = (BearyProfileNavigationView) bindings[6];
        this.item2.setTag(null);
        this.item3 = (BearyProfileNavigationView) bindings[7];
        this.item3.setTag(null);
        this.item4 = (BearyProfileNavigationView) bindings[8];
        this.item4.setTag(null);
        this.item5 = (BearyProfileNavigationView) bindings[9];
        this.item5.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);

        // Schedules the first full bind; the views show model values only after it runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Both bits share the single mask 0x3, so a full rebind does exactly what a model
            // change does.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the initial all ones, means a bind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // True unless the id is not BR.viewModel.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((GeneralSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable GeneralSettingsViewModel viewModel) {
        // Moves the observation in slot 0 from the previous model to this one, so its
        // notifications reach onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x1 makes the next pass reread every getter.
            mDirtyFlags |= 0x1L;
        }
        // Observers of the binding itself learn that the variable changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public GeneralSettingsViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the view model, is observed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((GeneralSettingsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(GeneralSettingsViewModel ViewModel, int fieldId) {
        // Only a change of all properties (id 0) triggers a rebind. A notification for one field,
        // such as the cache size, returns false and is not applied.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock, so a change that arrives during the pass
        // sets bits for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelPreviewEnabled = false;
        boolean viewModelVibrationEnabled = false;
        View.OnClickListener viewModelLanguageClickListener = null;
        View.OnClickListener viewModelTextSizeClickListener = null;
        View.OnClickListener viewModelChangePasswordClickListener = null;
        String viewModelCacheSize = null;
        View.OnClickListener viewModelClearCacheListener = null;
        View.OnClickListener viewModelSignOutListener = null;
        CompoundButton.OnCheckedChangeListener viewModelSoundListener = null;
        View.OnClickListener viewModelBackClickListener = null;
        CompoundButton.OnCheckedChangeListener viewModelPreviewListener = null;
        CompoundButton.OnCheckedChangeListener viewModelVibrationListener = null;
        boolean viewModelSoundEnabled = false;
        // With a null model, every switch is set unchecked and every listener is cleared.
        GeneralSettingsViewModel viewModel = this.viewModel;

        // Either bit, a model change or a full rebind, rereads all thirteen values.
        if ((dirtyFlags & 0x3L) != 0) {



                // The three switch states are read together, so any model change rewrites all of
                // them.
                if (viewModel != null) {
                    // read viewModel.previewEnabled
                    viewModelPreviewEnabled = viewModel.isPreviewEnabled();
                    // read viewModel.vibrationEnabled
                    viewModelVibrationEnabled = viewModel.isVibrationEnabled();
                    // read viewModel.soundEnabled
                    viewModelSoundEnabled = viewModel.isSoundEnabled();
                    // The listeners are read again on every pass, so if the model returns new
                    // listener objects, the next bind installs them.
                    viewModelLanguageClickListener = viewModel.getLanguageClickListener();
                    viewModelTextSizeClickListener = viewModel.getTextSizeClickListener();
                    viewModelChangePasswordClickListener = viewModel.getChangePasswordClickListener();
                    // The cache size is the only text bound; it is shown as item4's content.
                    viewModelCacheSize = viewModel.getCacheSize();
                    viewModelClearCacheListener = viewModel.getClearCacheListener();
                    viewModelSignOutListener = viewModel.getSignOutListener();
                    viewModelSoundListener = viewModel.getSoundListener();
                    viewModelBackClickListener = viewModel.getBackClickListener();
                    viewModelPreviewListener = viewModel.getPreviewListener();
                    viewModelVibrationListener = viewModel.getVibrationListener();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {


            // setChecked comes before setOnCheckedChangeListener, so on a rebind the old listener,
            // not the new one, receives the check-state change.
            this.firstSwitch.setChecked(viewModelSoundEnabled);
            this.firstSwitch.setOnCheckedChangeListener(viewModelSoundListener);
            this.secondSwitch.setChecked(viewModelVibrationEnabled);
            this.secondSwitch.setOnCheckedChangeListener(viewModelVibrationListener);
            this.thirdSwitch.setChecked(viewModelPreviewEnabled);
            this.thirdSwitch.setOnCheckedChangeListener(viewModelPreviewListener);
            // The items get only click listeners, except item4, which also gets content.
            this.item1.setOnClickItemListener(viewModelLanguageClickListener);
            this.item2.setOnClickItemListener(viewModelTextSizeClickListener);
            this.item3.setOnClickItemListener(viewModelChangePasswordClickListener);
            this.item4.setContent(viewModelCacheSize);
            this.item4.setOnClickItemListener(viewModelClearCacheListener);
            this.item5.setOnClickItemListener(viewModelSignOutListener);
            // With a null model, the toolbar's navigation click is cleared.
            this.toolbar.setNavigationOnClickListener(viewModelBackClickListener);
        }
    }
}
