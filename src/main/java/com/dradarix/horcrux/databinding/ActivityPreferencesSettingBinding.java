/*
 * Connects the preferences screen's toolbar, two navigation items and two switches to one
 * observable PreferencesViewModel. setViewModel places the model in observed slot 0 and sets bit
 * 0x1, and a later BR._all notification from that model sets the same bit. Because there is no
 * per-property bit, a model that reports only a specific property id does not reach the screen.
 * Each pass with any bit set reads every value from the model and writes all the views in a single
 * block.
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

import com.dradarix.horcrux.ui.mine.preferences.PreferencesViewModel;
import com.dradarix.horcrux.ui.view.BearyProfileNavigationView;

/**
 * Binds the preferences screen to one PreferencesViewModel. Like the profile binding, any change
 * rewrites every view.
 */
public class ActivityPreferencesSettingBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * A null map means no view is looked up by id, so all six bound views are found through their
     * tags in slots 0 to 5.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final Toolbar toolbar;
    @NonNull
    private final BearyProfileNavigationView itemOne;
    @NonNull
    private final BearyProfileNavigationView itemTwo;
    @NonNull
    private final Switch switchOne;
    @NonNull
    private final Switch switchTwo;
    @Nullable
    private PreferencesViewModel viewModel;
    /**
     * Bit 0x1 marks a model change and bit 0x2 a full refresh. Starting at -1 makes the first pass
     * rewrite everything.
     */
    private long dirtyFlags = -1;

    public ActivityPreferencesSettingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed slots, used by the view model alone.
        super(bindingComponent, root, 1);
        // Six slots, one for each bound view, in the order the fields below are filled.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.rootLayout = ((LinearLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.toolbar = ((Toolbar) bindings[1]);
        this.toolbar.setTag(null);
        this.itemOne = ((BearyProfileNavigationView) bindings[2]);
        this.itemOne.setTag(null);
        this.itemTwo = ((BearyProfileNavigationView) bindings[3]);
        this.itemTwo.setTag(null);
        this.switchOne = ((Switch) bindings[4]);
        this.switchOne.setTag(null);
        this.switchTwo = ((Switch) bindings[5]);
        this.switchTwo.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // 0x2 lies inside the 0x3 mask, so a forced pass rewrites every view even when the
                // model itself is unchanged.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id leaves the model unchanged and returns false.
        if (BR.viewModel == variableId) {
            setViewModel((PreferencesViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable PreferencesViewModel ViewModel) {
        // Replaces the object observed in slot 0, so notifications from a previous model no longer
        // mark this binding dirty.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its viewModel variable changed, then schedules the
        // pass.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public PreferencesViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0 is registered. Other slots return false and do not dirty the
                // binding.
                return onChangeViewModel((PreferencesViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 dirties the binding. Other property ids on the model are ignored.
     */
    private boolean onChangeViewModel(PreferencesViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing happen together under the lock, so changes arriving mid-pass set
        // bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean viewModelShowOtherMemberTyping = false;
        View.OnClickListener viewModelMobileVisibilityClickListener = null;
        String viewModelMobileVisibility = null;
        View.OnClickListener viewModelEmailVisibilityClickListener = null;
        CompoundButton.OnCheckedChangeListener viewModelTypingVisibilityListener = null;
        View.OnClickListener viewModelCloseClickListener = null;
        String viewModelEmailVisibility = null;
        boolean viewModelShowCurrentTyping = false;
        CompoundButton.OnCheckedChangeListener viewModelSelfTypingVisibilityListener = null;
        PreferencesViewModel viewModel = this.viewModel;
        long flagSet = dirtyFlags;
        // Example: after setViewModel, flagSet is 0x1, and 0x1 & 0x3 = 0x1, so the values are
        // read. A pass whose flags are 0 reads and writes nothing.
        if ((flagSet & 0x3L) != 0) {
            // A null model leaves both switches unchecked and all listeners and contents null.
            if (viewModel != null) {
                viewModelShowOtherMemberTyping = viewModel.isShowOtherMemberTyping();
                viewModelMobileVisibilityClickListener = viewModel.getMobileVisibilityClickListener();
                viewModelMobileVisibility = viewModel.getMobileVisibility();
                viewModelEmailVisibilityClickListener = viewModel.getEmailVisibilityClickListener();
                viewModelTypingVisibilityListener = viewModel.getTypingVisibilityListener();
                viewModelCloseClickListener = viewModel.getCloseClickListener();
                viewModelEmailVisibility = viewModel.getEmailVisibility();
                viewModelShowCurrentTyping = viewModel.isShowCurrentTyping();
                viewModelSelfTypingVisibilityListener = viewModel.getSelfTypingVisibilityListener();
            }
        }
        if ((flagSet & 0x3L) != 0) {
            // setChecked runs while the listener from the previous pass is still attached, so that
            // listener may receive this programmatic change. Reordering these two lines changes
            // which listener sees it.
            this.switchOne.setChecked(viewModelShowOtherMemberTyping);
            this.switchOne.setOnCheckedChangeListener(viewModelTypingVisibilityListener);
            this.switchTwo.setChecked(viewModelShowCurrentTyping);
            this.switchTwo.setOnCheckedChangeListener(viewModelSelfTypingVisibilityListener);
            // Each navigation item shows a visibility string from the model as its content. That
            // string is null when there is no model.
            this.itemOne.setContent(viewModelEmailVisibility);
            this.itemOne.setOnClickItemListener(viewModelEmailVisibilityClickListener);
            this.itemTwo.setContent(viewModelMobileVisibility);
            this.itemTwo.setOnClickItemListener(viewModelMobileVisibilityClickListener);
            // The toolbar's navigation button gets the model's close listener, or null when no
            // model is set.
            this.toolbar.setNavigationOnClickListener(viewModelCloseClickListener);
        }
    }
}
