/*
 * Connects a settings layout to a DndModeViewModel: two switches with their checked states and
 * change listeners, a panel's visibility, two text views with their texts and click listeners, and
 * the toolbar's navigation listener. There is no per-property tracking. Replacing the view model,
 * or a whole-object notification from it, marks the binding dirty. The next executeBindings then
 * re-reads all ten values and pushes every one of them into the views. dirtyFlags, guarded by the
 * binding's lock, is the only state passed between setViewModel, onChangeViewModel and
 * executeBindings.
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
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dradarix.horcrux.ui.mine.dnd.DndModeViewModel;

public class DndFragmentBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewsWithIds = null;

    @NonNull
    private final LinearLayout root;
    @NonNull
    private final Switch dndSwitch;
    @NonNull
    private final Switch quietSwitch;
    @NonNull
    private final LinearLayout timePanel;
    @NonNull
    private final TextView startTimeText;
    @NonNull
    private final TextView endTimeText;
    @NonNull
    public final Toolbar toolbar;
    // bit 0: view model, bit 1: rebind everything
    private long dirtyFlags = -1;
    @Nullable
    private DndModeViewModel viewModel;

    public DndFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Seven slots: the root at 0, the toolbar at 1, the two switches at 2 and 3, the panel at
        // 4, and the start and end texts at 5 and 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, includes, viewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.dndSwitch = (Switch) bindings[2];
        this.dndSwitch.setTag(null);
        this.quietSwitch = (Switch) bindings[3];
        this.quietSwitch.setTag(null);
        this.timePanel = (LinearLayout) bindings[4];
        this.timePanel.setTag(null);
        this.startTimeText = (TextView) bindings[5];
        this.startTimeText.setTag(null);
        this.endTimeText = (TextView) bindings[6];
        this.endTimeText.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // Sets the rebind-everything bit, so the first pass binds all views before any view model
        // exists.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((DndModeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable DndModeViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public DndModeViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((DndModeViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(DndModeViewModel viewModel, int fieldId) {
        // A notification for a single property returns false and triggers nothing, so the view
        // model must announce a whole-object change for edits such as a new start time to reach
        // the views.
        if (fieldId == BR._all) {
            synchronized (this) {
                    this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            // Snapshot and clear under the lock, so bits set during this pass start another pass.
            this.dirtyFlags = 0;
        }
        int viewModelScheduleVisibility = 0;
        android.view.View.OnClickListener viewModelBackClickListener = null;
        android.widget.CompoundButton.OnCheckedChangeListener viewModelManualEnabledListener = null;
        android.view.View.OnClickListener viewModelStartClickListener = null;
        DndModeViewModel viewModel = this.viewModel;
        boolean viewModelManualEnabled = false;
        java.lang.String viewModelEndTimeText = null;
        android.view.View.OnClickListener viewModelEndClickListener = null;
        boolean viewModelScheduleEnabled = false;
        android.widget.CompoundButton.OnCheckedChangeListener viewModelScheduleEnabledListener = null;
        java.lang.String viewModelStartTimeText = null;

        // Either bit makes every getter run. With a null view model each value keeps its default:
        // false, null or 0.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    viewModelManualEnabled = viewModel.isManualEnabled();
                    viewModelScheduleVisibility = viewModel.getScheduleVisibility();
                    viewModelScheduleEnabledListener = viewModel.getScheduleEnabledListener();
                    viewModelStartTimeText = viewModel.getStartTimeText();
                    viewModelEndTimeText = viewModel.getEndTimeText();
                    viewModelManualEnabledListener = viewModel.getManualEnabledListener();
                    viewModelBackClickListener = viewModel.getBackClickListener();
                    viewModelScheduleEnabled = viewModel.isScheduleEnabled();
                    viewModelEndClickListener = viewModel.getEndClickListener();
                    viewModelStartClickListener = viewModel.getStartClickListener();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Each switch's checked state is set before its listener is attached. On the first
            // pass no listener exists yet, so the initial state reaches no listener. On later
            // passes the listener from the previous pass is still attached when setChecked runs.
            this.dndSwitch.setChecked(viewModelManualEnabled);
            this.dndSwitch.setOnCheckedChangeListener(viewModelManualEnabledListener);
            this.quietSwitch.setChecked(viewModelScheduleEnabled);
            this.quietSwitch.setOnCheckedChangeListener(viewModelScheduleEnabledListener);
            // The view model's value is used directly as a visibility code; with a null view model
            // it stays 0, which is View.VISIBLE.
            this.timePanel.setVisibility(viewModelScheduleVisibility);
            this.startTimeText.setOnClickListener(viewModelStartClickListener);
            // The adapter leaves the text untouched when it already matches, so rebinding the same
            // string does not reset the field.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.startTimeText, viewModelStartTimeText);
            this.endTimeText.setOnClickListener(viewModelEndClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.endTimeText, viewModelEndTimeText);
            this.toolbar.setNavigationOnClickListener(viewModelBackClickListener);
        }
    }
}
