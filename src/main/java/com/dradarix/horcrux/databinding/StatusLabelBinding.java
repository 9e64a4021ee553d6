/*
 * Binds a TextViewModel to a status label: a TextView shows the view model's text at its font
 * scale. The TextView sits inside a container LinearLayout that is shown only while the view model
 * reports it is selected. There are no included layouts, so all pending state lives in
 * mDirtyFlags. setVm and invalidateAll set bits there and request a rebind, and executeBindings
 * snapshots, clears and applies them.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradarix.horcrux.ui.chat.message.vm.TextViewModel;

public class StatusLabelBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // This layout has no included layouts and no views looked up by id alone.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout mRoot;
    @NonNull
    private final TextView mLabel;
    @NonNull
    public final LinearLayout mContainer;
    // variables
    @Nullable
    private TextViewModel mVm;

    // runtime
    private long mDirtyFlags = -1L;

    public StatusLabelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Three mapped slots: root at 0, container at 1 and label at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag(null);
        this.mLabel = (TextView) bindings[2];
        this.mLabel.setTag(null);
        this.mContainer = (LinearLayout) bindings[1];
        this.mContainer.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation bit so the first pass writes the label and container before
        // any view model arrives.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // No contained bindings exist, so only this binding's own flags matter.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 59 is the binding id of the vm variable
        if (BR.viewModel == variableId) {
            setVm((TextViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable TextViewModel Vm) {
        // Moves observation from the previous view model to the new one in slot 0; its events
        // reach onChangeVm through onFieldChange.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public TextViewModel getVm() {

        return mVm;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((TextViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(TextViewModel Vm, int fieldId) {
        // Only a whole-object change marks the view model dirty; a single-property notification
        // returns false and does not refresh the label.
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
        synchronized(this) {
            // Taking and clearing the flags together under the lock keeps a concurrent setVm from
            // being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String vmText = null;
        int vmIsSelectedVISIBLEGONE = 0;
        float vmFontScale = 0;
        TextViewModel vm = mVm;
        boolean vmIsSelected = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null view model leaves text null, font scale 0 and isSelected false.
                if (vm != null) {
                    // read vm.getText()
                    vmText = vm.getText();
                    // read vm.fontScale
                    vmFontScale = vm.getFontScale();
                    // read vm.isSelected()
                    vmIsSelected = vm.isSelected();
                }
            // Records which branch of isSelected was taken: 0x8 for true, 0x4 for false.
            if((dirtyFlags & 0x3L) != 0) {
                // For example, isSelected true gives View.VISIBLE; false, including with a null
                // view model, gives View.GONE, which also removes the container from layout.
                if(vmIsSelected) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read vm.isSelected() ? View.VISIBLE : View.GONE
                vmIsSelectedVISIBLEGONE = (vmIsSelected) ? View.VISIBLE : View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

                android.databinding.adapters.TextViewBindingAdapter.setText(this.mLabel, vmText);
                com.dradarix.horcrux.utility.ViewBindings.setTextSizeSp(this.mLabel, vmFontScale);
                // Visibility is applied to the container rather than the label, so the whole row
                // appears or disappears together.
                this.mContainer.setVisibility(vmIsSelectedVISIBLEGONE);
        }
    }
}
