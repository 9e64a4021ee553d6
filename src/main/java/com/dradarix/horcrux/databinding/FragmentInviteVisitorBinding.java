/*
 * Connects the invite-visitor layout's five views to an InviteVisitorViewModel. setVm stores and
 * observes the model. executeBindings later copies the model's validator, send listener, list
 * adapter, spinner adapter and spinner selection listener onto the views. Nothing is applied at
 * once: setters and change callbacks set bits in mDirtyFlags and request a rebind, and
 * executeBindings consumes those bits. The static inflate and bind methods build an instance from
 * the layout resource or from an already inflated view.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SpinnerAdapter;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.fragment.vm.InviteVisitorViewModel;
import com.dradarix.horcrux.ui.view.TagEditText;

public class FragmentInviteVisitorBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TagEditText accountInput;
    @NonNull
    public final ImageButton btnSend;
    @NonNull
    public final RecyclerView invitationsView;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final AppCompatSpinner spinner;
    @Nullable
    private InviteVisitorViewModel mVm;
    /**
     * Bit 0x1 marks a new or changed vm and bit 0x2 marks invalidateAll. Starting at -1 sets every
     * bit, so the binding reports pending work even before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentInviteVisitorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed local fields; the vm registered under id 0 in setVm is
        // that one field.
        super(bindingComponent, root, 1);
        // Collects the five views the layout marked for binding into an array indexed by binding
        // index, with the root LinearLayout at 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.accountInput = (TagEditText) bindings[2];
        this.accountInput.setTag(null);
        this.btnSend = (ImageButton) bindings[3];
        this.btnSend.setTag(null);
        this.invitationsView = (RecyclerView) bindings[4];
        this.invitationsView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.spinner = (AppCompatSpinner) bindings[1];
        this.spinner.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Schedules the first full bind, so the views receive the vm's values, or nulls, even if
        // setVm is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because 0x2 alone already makes executeBindings
                // rebind everything, which covers any pending 0x1 bit.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // vm is the only variable in this layout; any other id returns false so the caller knows
        // nothing was set.
        if (BR.vm == variableId) {
            setVm((InviteVisitorViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable InviteVisitorViewModel Vm) {
        // Moves observation to the new model under local field id 0, so its change notifications
        // arrive in onFieldChange.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public InviteVisitorViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((InviteVisitorViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(InviteVisitorViewModel Vm, int fieldId) {
        // Only a whole-object change (BR._all) marks the binding dirty. A notification naming a
        // single property returns false and leaves the views as they are.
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
            // Copying and clearing under the lock means a setVm that arrives mid-bind sets a fresh
            // bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TagEditText.TagValidator vmEmailOrPhoneValidator = null;
        InviteVisitorViewModel vm = mVm;
        android.view.View.OnClickListener vmSendOnClickListener = null;
        RecyclerView.Adapter vmInvitationAdapter = null;
        SpinnerAdapter vmSpinnerAdapter = null;
        AdapterView.OnItemSelectedListener vmSpinnerOnItemSelectedListener = null;

        // Both bits lead to the same full rebind. After the constructor the flags are 0x2, a setVm
        // makes them 0x3, and 0x3 & 0x3 is non-zero either way.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null vm every local stays null, so the block below clears the validator,
                // both listeners and both adapters on the views.
                if (vm != null) {
                    // read vm.emailOrPhoneValidator
                    vmEmailOrPhoneValidator = vm.getEmailOrPhoneValidator();
                    // read vm.sendOnClickListener
                    vmSendOnClickListener = vm.getSendOnClickListener();
                    // read vm.invitationAdapter
                    vmInvitationAdapter = vm.getInvitationAdapter();
                    // read vm.spinnerAdapter
                    vmSpinnerAdapter = vm.getSpinnerAdapter();
                    // read vm.spinnerOnItemSelectedListener
                    vmSpinnerOnItemSelectedListener = vm.getSpinnerOnItemSelectedListener();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.accountInput.setTagValidator(vmEmailOrPhoneValidator);
            this.btnSend.setOnClickListener(vmSendOnClickListener);
            this.invitationsView.setAdapter(vmInvitationAdapter);
            this.spinner.setAdapter(vmSpinnerAdapter);
            this.spinner.setOnItemSelectedListener(vmSpinnerOnItemSelectedListener);
        }
    }

    @NonNull
    public static FragmentInviteVisitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentInviteVisitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentInviteVisitorBinding)DataBindingUtil.<FragmentInviteVisitorBinding>inflate(inflater, R.layout.fragment_invite_visitor, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentInviteVisitorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentInviteVisitorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no parent layout params apply, then runs the same tag
        // check as bind.
        return bind(inflater.inflate(R.layout.fragment_invite_visitor, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentInviteVisitorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentInviteVisitorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this layout's root carries this tag; any other view is rejected, and the message
        // quotes the tag it actually has.
        if (!"layout/fragment_invite_visitor_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentInviteVisitorBinding(bindingComponent, view);
    }

}
