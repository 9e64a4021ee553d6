/*
 * Binds a preferences screen's toolbar title and four radio buttons to a VisibilityViewModel, each
 * button taking a checked flag and a change listener from the model. The model is registered as an
 * observable in slot 0. A whole-object notification or setPreferences marks bit 1 dirty, while
 * invalidateAll sets bit 2. executeBindings swaps out the pending bits under the lock and, when
 * either bit is set, reads all nine values and applies them.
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
import android.widget.RadioButton;

import com.dradarix.horcrux.ui.mine.preferences.VisibilityViewModel;

public class PreferencesBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray views = null;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final Toolbar toolbar;
    @NonNull
    private final RadioButton optionOneRadio;
    @NonNull
    private final RadioButton optionTwoRadio;
    @NonNull
    private final RadioButton optionThreeRadio;
    @NonNull
    private final RadioButton optionFourRadio;
    @Nullable
    private VisibilityViewModel preferences;
    /**
     * Initialised to -1 so every bit is set and hasPendingBindings reports true before the first
     * pass.
     */
    private long dirtyFlags = -1;

    public PreferencesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Six tagged views fill slots 0 to 5: the root, the toolbar, then radio buttons one
        // through four.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, views);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        this.optionOneRadio = (RadioButton) bindings[2];
        this.optionOneRadio.setTag(null);
        this.optionTwoRadio = (RadioButton) bindings[3];
        this.optionTwoRadio.setTag(null);
        this.optionThreeRadio = (RadioButton) bindings[4];
        this.optionThreeRadio.setTag(null);
        this.optionFourRadio = (RadioButton) bindings[5];
        this.optionFourRadio.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is supported, and it is stored as preferences; other ids
        // return false.
        if (BR.viewModel == variableId) {
            setPreferences((VisibilityViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setPreferences(@Nullable VisibilityViewModel preferences) {
        updateRegistration(0, preferences);
        this.preferences = preferences;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public VisibilityViewModel getPreferences() {
        return preferences;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangePreferences((VisibilityViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Only BR._all marks the binding dirty. A notification naming a single property, such as one
     * checked flag, returns false and does not rebind the buttons.
     */
    private boolean onChangePreferences(VisibilityViewModel preferences, int fieldId) {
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
        // Reading and zeroing the field together under the lock means a change arriving mid-pass
        // sets fresh bits for the next rebind instead of being cleared by this one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean viewModelVisibleChecked = false;
        android.widget.CompoundButton.OnCheckedChangeListener viewModelVisibleListener = null;
        boolean viewModelUserOnlyChecked = false;
        android.widget.CompoundButton.OnCheckedChangeListener viewModelUserOnlyListener = null;
        boolean viewModelInvisibleChecked = false;
        java.lang.String viewModelTitle = null;
        android.widget.CompoundButton.OnCheckedChangeListener viewModelInvisibleListener = null;
        android.widget.CompoundButton.OnCheckedChangeListener viewModelAdminOnlyListener = null;
        boolean viewModelAdminOnlyChecked = false;

        VisibilityViewModel preferences = this.preferences;

        if ((dirtyFlags & 3) != 0) {

            // A null model leaves all four buttons unchecked, the title null and every listener
            // null, which detaches the previous model's listeners.
            if (preferences != null) {
                // read preferences.isVisibleChecked()
                viewModelVisibleChecked = preferences.isVisibleChecked();
                // read preferences.getVisibleListener()
                viewModelVisibleListener = preferences.getVisibleListener();
                // read preferences.isUserOnlyChecked()
                viewModelUserOnlyChecked = preferences.isUserOnlyChecked();
                // read preferences.getUserOnlyListener()
                viewModelUserOnlyListener = preferences.getUserOnlyListener();
                // read preferences.isInvisibleChecked()
                viewModelInvisibleChecked = preferences.isInvisibleChecked();
                // read preferences.getTitle()
                viewModelTitle = preferences.getTitle();
                // read preferences.getInvisibleListener()
                viewModelInvisibleListener = preferences.getInvisibleListener();
                // read preferences.getAdminOnlyListener()
                viewModelAdminOnlyListener = preferences.getAdminOnlyListener();
                // read preferences.isAdminOnlyChecked()
                viewModelAdminOnlyChecked = preferences.isAdminOnlyChecked();
            }
        }
        if ((dirtyFlags & 3) != 0) {

            this.toolbar.setTitle(viewModelTitle);
            // Buttons one to four map to visible, user-only, admin-only and invisible. Each
            // button's state is set before its listener is replaced, so a change of checked state
            // made here reaches only the listener attached in the previous pass, or none on the
            // first pass.
            this.optionOneRadio.setChecked(viewModelVisibleChecked);
            this.optionOneRadio.setOnCheckedChangeListener(viewModelVisibleListener);
            this.optionTwoRadio.setChecked(viewModelUserOnlyChecked);
            this.optionTwoRadio.setOnCheckedChangeListener(viewModelUserOnlyListener);
            this.optionThreeRadio.setChecked(viewModelAdminOnlyChecked);
            this.optionThreeRadio.setOnCheckedChangeListener(viewModelAdminOnlyListener);
            this.optionFourRadio.setChecked(viewModelInvisibleChecked);
            this.optionFourRadio.setOnCheckedChangeListener(viewModelInvisibleListener);
        }
    }
}
