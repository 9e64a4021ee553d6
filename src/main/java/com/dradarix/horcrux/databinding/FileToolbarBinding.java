/*
 * Binds a toolbar row, made of an owner spinner and an image button, to a NewFilesViewModel. The
 * constructor maps four views, and setViewModel stores the model and observes it in slot 0. On
 * each rebind triggered by bit 1 or bit 2 of mDirtyFlags, executeBindings reads the spinner
 * adapter, the item-selected listener and the button's click listener from the model and sets
 * them. The flag word is read and cleared under the object's lock.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.teamfile.NewFilesViewModel;

public class FileToolbarBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Only the toolbar is found by id. It keeps its tag and is never written by
        // executeBindings; the other three views come from layout tags.
        sViewsWithIds.put(R.id.toolbar, 3);
    }

    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final AppCompatSpinner spinner;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ImageButton backButton;
    /**
     * Every bit is set at first until the constructor's invalidateAll writes 2. Bit 1 means the
     * view model changed and bit 2 means a full invalidation.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private NewFilesViewModel viewModel;

    public FileToolbarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);

        this.mDirtyFlags = -1;
        // Four slots, 0 to 3, matching the indices in the casts below.
        Object[] objects = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);

        this.rootLayout = (LinearLayout) objects[0];
        this.rootLayout.setTag(null);
        this.spinner = (AppCompatSpinner) objects[1];
        this.spinner.setTag(null);
        this.toolbar = (Toolbar) objects[3];
        this.backButton = (ImageButton) objects[2];
        this.backButton.setTag(null);
        setRootTag(root);

        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning 2 replaces pending bits; bit 2 alone passes the mask-3 test, so all three
            // bindings are rewritten.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 59 is accepted; other ids return false, and a value of the wrong
            // type fails the cast.
            case 59:
                setViewModel((NewFilesViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable NewFilesViewModel viewModel) {
        // Slot 0 now observes the new model, or nothing for null, so the model's notifications
        // come back through onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // ORs in bit 1 so a pending bit 2 survives; flags 2 become 3.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public NewFilesViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((NewFilesViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(NewFilesViewModel NewFilesViewModel, int fieldId) {
        switch (fieldId) {
            // Only whole-object notifications mark the model dirty; other property ids return
            // false and cause no rebind.
            case BR._all:
                synchronized (this) {
                    mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        SpinnerAdapter ownerSpinnerAdapter = null;
        AdapterView.OnItemSelectedListener ownerItemSelectedListener = null;
        View.OnClickListener categoryClickListener = null;

        synchronized (this) {
            // The snapshot and reset under the lock let a change made during the view update set a
            // new bit instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewFilesViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 3L) != 0) {
            if (viewModel != null) {
                categoryClickListener = viewModel.getOnClickCategory();
                ownerItemSelectedListener = viewModel.getOnSelectedOwner();
                // createOwnerSpinnerAdapter is called on every rebind that passes the mask, and
                // its result is set on the spinner below.
                ownerSpinnerAdapter = viewModel.createOwnerSpinnerAdapter();
            }
        }

        // With a null model all three locals stay null, so the spinner's adapter, its selection
        // listener and the button's click listener are cleared.
        if ((dirtyFlags & 3L) != 0) {
            this.spinner.setAdapter(ownerSpinnerAdapter);
            this.spinner.setOnItemSelectedListener(ownerItemSelectedListener);
            this.backButton.setOnClickListener(categoryClickListener);
        }

    }

}
