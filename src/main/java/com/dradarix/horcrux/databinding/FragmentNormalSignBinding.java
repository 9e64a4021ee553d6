/*
 * Connects a sign-in form layout to a SigninFormViewModel. The constructor maps ten views, clears
 * tags on the six bound ones and calls invalidateAll. setViewModel and whole-object change
 * callbacks from the model only set dirty bits under the lock and request a rebind.
 * executeBindings later snapshots and clears the bits and, if either is set, reads six values from
 * the model and assigns them to five views. The four views found only by id, such as the password
 * field and its layout, are exposed as fields and never written here.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.signin.fragment.SigninFormViewModel;
import com.dradarix.nagini.views.BottomBar;

/**
 * Binds the sign-in form layout to a SigninFormViewModel; every listener and the country code text
 * come from the view model on each rebind.
 */
public class FragmentNormalSignBinding extends ViewDataBinding  {

    /**
     * Null means the layout has no include tags, so no nested bindings exist and
     * hasPendingBindings checks only this object's flags.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        // Views with an id but no binding expression get slots 6 to 9, after the bound views at 0
        // to 5, so mapBindings fills one array of 10.
        viewsWithIds.put(R.id.phone, 6);
        viewsWithIds.put(R.id.password_edit_layout, 7);
        viewsWithIds.put(R.id.password, 8);
        viewsWithIds.put(R.id.divider, 9);
    }
    // views
    @NonNull
    public final BottomBar submitBar;
    @NonNull
    public final View divider;
    /**
     * Receives the model's apply click listener on each pass.
     */
    @NonNull
    public final TextView signUpButton;
    /**
     * Receives the model's forgot-password click listener on each pass.
     */
    @NonNull
    public final TextView registerButton;
    // variables
    @Nullable
    private SigninFormViewModel viewModel;
    // views
    @NonNull
    public final EditText passwordEdit;
    @NonNull
    public final TextInputLayout passwordEditLayout;
    /**
     * Private because callers reach the root view through getRoot of ViewDataBinding.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final EditText phoneEdit;
    /**
     * Private and bound only to the model's login-mode click listener.
     */
    @NonNull
    private final TextView loginButton;
    /**
     * Takes both the model's country code as text and its country-code click listener.
     */
    @NonNull
    public final EditText accountEdit;
    /**
     * Bit 0x1 means the view model changed and 0x2 means everything is invalid; starting at -1
     * marks all bits dirty before the first pass.
     */
    private long dirtyFlags = -1L;

    public FragmentNormalSignBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed objects, matching the single registration slot 0 used
        // for the view model.
        super(bindingComponent, root, 1);
        // A cast below that does not match the view type at its slot throws ClassCastException
        // while the binding is built.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, includes, viewsWithIds);
        this.submitBar = (com.dradarix.nagini.views.BottomBar) bindings[5];
        // Clearing the tag drops the binding marker mapBindings used to locate the view; views
        // with no binding expression keep theirs.
        this.submitBar.setTag(null);
        this.divider = (View) bindings[9];
        this.signUpButton = (TextView) bindings[4];
        this.signUpButton.setTag(null);
        this.registerButton = (TextView) bindings[3];
        this.registerButton.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loginButton = (TextView) bindings[2];
        this.loginButton.setTag(null);
        this.passwordEdit = (EditText) bindings[8];
        this.passwordEditLayout = (TextInputLayout) bindings[7];
        this.phoneEdit = (EditText) bindings[6];
        this.accountEdit = (EditText) bindings[1];
        this.accountEdit.setTag(null);
        // Stores this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // Schedules the first pass, so the views get the null-model defaults before any model is
        // set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Setting only the 0x2 bit passes the 0x3 mask in executeBindings, so every view is
            // rebound.
            dirtyFlags = 2;
        }
        // Only requests the pass; executeBindings runs later, when the framework handles the
        // request.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The initial -1 also counts as pending, and there are no included bindings to ask.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 59 is the id this binding uses for the view model variable; any other id is rejected
        // with false so the caller can tell the variable does not belong here.
        if (BR.viewModel == variableId) {
            // An object of another type throws ClassCastException here rather than returning
            // false.
            setViewModel((com.dradarix.horcrux.ui.signin.fragment.SigninFormViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SigninFormViewModel ViewModel) {
        // Registers the new view model in slot 0 so its property changes reach onFieldChange; a
        // null view model ends observation.
        updateRegistration(0, ViewModel);
        // Stored after observation has moved, so a change raised by the old model no longer
        // reaches this binding.
        this.viewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending 0x2 from invalidateAll, and either bit triggers the same full
            // pass.
            dirtyFlags |= 0x1;
        }
        // Tells observers of this binding that its viewModel variable changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public SigninFormViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, so any other local id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.dradarix.horcrux.ui.signin.fragment.SigninFormViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Field id 0 means all properties changed, so the whole view model is marked dirty; other
     * field ids are ignored and return false.
     */
    private boolean onChangeViewModel(SigninFormViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    dirtyFlags |= 0x1;
                }
                // Returning true makes the base class request a rebind for this change.
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock so changes that arrive while views update
        // start a new pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.view.View.OnClickListener viewModelApplyClickListener = null;
        java.lang.String viewModelCountryCode = null;
        // Copied once, so all six reads in this pass use the same model even if setViewModel runs
        // meanwhile.
        com.dradarix.horcrux.ui.signin.fragment.SigninFormViewModel viewModel = this.viewModel;
        com.dradarix.nagini.views.BottomBar.OnSubmitListener viewModelSubmitListener = null;
        android.view.View.OnClickListener viewModelForgotPasswordClickListener = null;
        android.view.View.OnClickListener viewModelCountryCodeClickListener = null;
        android.view.View.OnClickListener viewModelLoginModeClickListener = null;

        // Both bits share one mask, so a model swap and a full invalidate do identical work: six
        // reads and six assignments.
        if ((dirtyFlags & 0x3) != 0) {



                // With a null view model every value stays null, which clears the listeners and
                // the text on the views.
                if (viewModel != null) {
                    // read viewModel.applyClickListener
                    viewModelApplyClickListener = viewModel.getApplyClickListener();
                    // read viewModel.countryCode
                    viewModelCountryCode = viewModel.getCountryCode();
                    // read viewModel.submitListener
                    viewModelSubmitListener = viewModel.getSubmitListener();
                    // read viewModel.forgotPasswordClickListener
                    viewModelForgotPasswordClickListener = viewModel.getForgotPasswordClickListener();
                    // read viewModel.countryCodeClickListener
                    viewModelCountryCodeClickListener = viewModel.getCountryCodeClickListener();
                    // read viewModel.loginModeClickListener
                    viewModelLoginModeClickListener = viewModel.getLoginModeClickListener();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3) != 0) {

            // Example: after setViewModel(null), this pass sets every listener to null and clears
            // the text of accountEdit, so taps call no listener.
            this.submitBar.setOnSubmitListener(viewModelSubmitListener);
            this.signUpButton.setOnClickListener(viewModelApplyClickListener);
            this.registerButton.setOnClickListener(viewModelForgotPasswordClickListener);
            this.loginButton.setOnClickListener(viewModelLoginModeClickListener);
            // The country code goes on accountEdit both as its text and as its click target.
            this.accountEdit.setOnClickListener(viewModelCountryCodeClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.accountEdit, viewModelCountryCode);
        }
    }
}
