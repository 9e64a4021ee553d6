/*
 * Keeps the request-subdomain screen in step with a RequestSubdomainViewModel and writes the email
 * or phone text typed by the user back into it. Changes are marked as bits in mDirtyFlags by
 * setVm, invalidateAll and onChangeVm; executeBindings takes and clears those bits under the lock
 * and updates only the views they cover. Text flows the other way through
 * emailInputandroidTextAttrChanged, which is attached to the EditText once, on the initial
 * binding. The static inflate and bind methods create an instance from the
 * activity_request_subdomain layout.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.view.AutoTextInputLayout;
import com.dradarix.horcrux.ui.vm.RequestSubdomainViewModel;
import com.dradarix.nagini.views.BottomBar;

public class ActivityRequestSubdomainBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // appbar_layout is reached by id and takes the last of the six binding slots.
        sViewsWithIds.put(R.id.appbar_layout, 5);
    }
    // views
    @NonNull
    public final AppBarLayout appbarLayout;
    @NonNull
    public final BottomBar bottomBar;
    @NonNull
    public final EditText emailInput;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final AutoTextInputLayout mboundView3;
    @NonNull
    public final Toolbar toolbar;
    // variables
    @Nullable
    private RequestSubdomainViewModel mVm;
    /**
     * Runs when the EditText's text changes and copies the current text into the model's
     * emailOrPhone. mVm is read at call time, so after setVm the text goes to the new model, and
     * with no model set the typed text is not stored.
     */
    private android.databinding.InverseBindingListener emailInputandroidTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of Vm.emailOrPhone
            //         is Vm.setEmailOrPhone((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(emailInput);
            // localize variables for thread safety
            // Vm.emailOrPhone
            boolean VmJavaLangObjectNull = false;
            // Vm
            RequestSubdomainViewModel vm = mVm;
            // Vm != null
            VmJavaLangObjectNull = (vm) != (null);
            if (VmJavaLangObjectNull) {




                vm.setEmailOrPhone(((java.lang.String) callbackArg_0));
            }
        }
    };

    /**
     * Maps the layout into six slots; the casts rely on mapBindings numbering the views as these
     * indices expect, and one observed-object slot is reserved for the model.
     */
    public ActivityRequestSubdomainBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.appbarLayout = (android.support.design.widget.AppBarLayout) bindings[5];
        this.bottomBar = (com.dradarix.nagini.views.BottomBar) bindings[2];
        this.bottomBar.setTag(null);
        this.emailInput = (android.widget.EditText) bindings[4];
        this.emailInput.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.dradarix.horcrux.ui.view.AutoTextInputLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Leaves only the initial-binding bit, which both refreshes every view and
                // triggers the one-time text watcher setup in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the vm id is handled; any other id returns false and leaves the binding unchanged.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch (variableId) {
            case 118 : // vm
                setVm((RequestSubdomainViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setVm(@Nullable RequestSubdomainViewModel Vm) {
        // Registers the new model at local slot 0 so its property notifications come back through
        // onFieldChange; the vm bit then makes every block in executeBindings run.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public RequestSubdomainViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((RequestSubdomainViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * A notification for all properties marks the whole model dirty, while emailOrPhoneInputError
     * marks just the error. A notification for emailOrPhone alone returns false and does not
     * refresh the text field; only a model change or an all-properties notification does.
     */
    private boolean onChangeVm(RequestSubdomainViewModel Vm, int fieldId) {
        // all properties
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // vm.emailOrPhoneInputError
        else if (fieldId == BR.emailOrPhoneInputError) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Swapping and clearing under one lock keeps a change that lands mid-pass for the next
            // pass.
            mDirtyFlags = 0;
        }
        com.dradarix.nagini.views.BottomBar.OnSubmitListener vmOnSubmitListener = null;
        java.lang.String vmEmailOrPhone = null;
        java.lang.String vmEmailOrPhoneInputError = null;
        android.view.View.OnClickListener vmNavigationOnClickListener = null;
        com.dradarix.horcrux.ui.vm.RequestSubdomainViewModel vm = mVm;

        // The error is read whenever any bit is set, since 0x7 covers all three.
        if ((dirtyFlags & 0x7L) != 0) {


                if (vm != null) {
                    // read Vm.emailOrPhoneInputError
                    vmEmailOrPhoneInputError = vm.getEmailOrPhoneInputError();
                }
            // Example: a notification for emailOrPhoneInputError sets only 0x2, so this block is
            // skipped and the text and both listeners keep their values; only the error on the
            // input layout is refreshed.
            if ((dirtyFlags & 0x5L) != 0) {

                    if (vm != null) {
                        // read Vm.emailOrPhone
                        vmEmailOrPhone = vm.getEmailOrPhone();
                        // read Vm.onSubmitListener
                        vmOnSubmitListener = vm.getOnSubmitListener();
                        // read Vm.navigationOnClickListener
                        vmNavigationOnClickListener = vm.getNavigationOnClickListener();
                    }
            }
        }
        // With a null model these calls pass nulls, clearing both listeners and the field's text.
        if ((dirtyFlags & 0x5L) != 0) {

            this.bottomBar.setOnSubmitListener(vmOnSubmitListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.emailInput, vmEmailOrPhone);
            this.toolbar.setNavigationOnClickListener(vmNavigationOnClickListener);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Runs only on the initial binding, so the inverse listener is installed once rather
            // than added again on every model change.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.emailInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The error is null when the model is null or reports none.
            this.mboundView3.setError(vmEmailOrPhoneInputError);
        }
    }

    @NonNull
    public static ActivityRequestSubdomainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityRequestSubdomainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityRequestSubdomainBinding) DataBindingUtil.inflate(inflater, R.layout.activity_request_subdomain, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityRequestSubdomainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates without a parent, then goes through bind so the tag is checked.
     */
    @NonNull
    public static ActivityRequestSubdomainBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.activity_request_subdomain, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityRequestSubdomainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects a view whose root tag is not this layout's marker by throwing a RuntimeException
     * that names the tag found, before any cast.
     */
    @NonNull
    public static ActivityRequestSubdomainBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/activity_request_subdomain_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRequestSubdomainBinding(bindingComponent, view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.emailOrPhoneInputError
        flag 2 (0x4L): initial binding
    flag mapping end*/
}
