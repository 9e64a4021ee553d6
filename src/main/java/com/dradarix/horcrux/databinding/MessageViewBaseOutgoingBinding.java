/*
 * Binds the outgoing-message header model to the date text and the divider; the sender1 view is
 * mapped as well. setVm and invalidateAll record dirty bits under the lock and request a rebind.
 * executeBindings then reads the date, its visibility and the merged state from the model, and
 * writes them into the views. Only a whole-object change reported by the model leads to a rebind.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradarix.horcrux.message.vm.NewBaseMsgViewModel;

public class MessageViewBaseOutgoingBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    public final TextView date;
    @NonNull
    public final View messageNotMergedDivider;
    @NonNull
    public final TextView sender1;

    /**
     * Bit 0x1 marks a new or wholly changed model and bit 0x2 marks invalidateAll. The initial -1L
     * sets every bit.
     */
    private long mDirtyFlags = -1L;

    @Nullable
    private NewBaseMsgViewModel mVm;

    public MessageViewBaseOutgoingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        super(bindingComponent, roots[0], 1);
        // Three tagged views: index 0 is the divider, 1 the date and 2 the sender text.
        final Object[] bindings = mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds);
        this.date = (TextView) bindings[1];
        this.date.setTag(null);
        this.messageNotMergedDivider = (View) bindings[0];
        this.messageNotMergedDivider.setTag(null);
        this.sender1 = (TextView) bindings[2];
        this.sender1.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, which still falls inside the 0x3 mask
                // checked by executeBindings.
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
            // Any id other than BR.vm is ignored and reported as false. A value of the wrong type
            // makes the cast throw.
            if (BR.vm == variableId) {
                setVm((NewBaseMsgViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setVm(@Nullable NewBaseMsgViewModel Vm) {
        // Moves the slot-0 listener to the new model before storing it, so later whole changes of
        // this model reach onFieldChange.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public NewBaseMsgViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((NewBaseMsgViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(NewBaseMsgViewModel VmModel, int fieldId) {
        // Only BR._all counts. A single-property change returns false and leaves the flags
        // untouched.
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
            // Taking and zeroing the flags together keeps changes made during binding for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence vmDate = null;
        com.dradarix.horcrux.message.vm.NewBaseMsgViewModel vm = mVm;

        int vmIsMergedViewGONEViewVISIBLE = 0;
        int vmDateVisibility = 0;
        boolean vmIsMerged = false;

        // The model is read once for either cause, a new model (0x1) or invalidateAll (0x2).
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves null date text, visibility 0 (View.VISIBLE) and merged
                // false.
                if (vm != null) {
                    // read vm.date
                    vmDate = vm.getDate();
                    // read vm.dateVisibility
                    vmDateVisibility = vm.getDateVisibility();
                    // read vm.merged
                    vmIsMerged = vm.isMerged();
                }


                if ((dirtyFlags & 0x3L) != 0) {
                    if(vmIsMerged) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
            // Merged messages get a GONE divider; otherwise it is VISIBLE, so a null model shows
            // it.
            if(vmIsMerged) {
                    vmIsMergedViewGONEViewVISIBLE = View.GONE;
            }
            else {
                    vmIsMergedViewGONEViewVISIBLE = View.VISIBLE;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The date text and its visibility are both taken from the model.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.date, vmDate);
            this.date.setVisibility(vmDateVisibility);
            this.messageNotMergedDivider.setVisibility(vmIsMergedViewGONEViewVISIBLE);
        }
    }

    @NonNull
    public static MessageViewBaseOutgoingBinding  inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MessageViewBaseOutgoingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (MessageViewBaseOutgoingBinding)DataBindingUtil.<MessageViewBaseOutgoingBinding>inflate(inflater, com.dradarix.horcrux.R.layout.message_view_base_outgoing, root, attachToRoot, bindingComponent);
    }

}
