/*
 * Binds the sign-in layout's views to a SigninViewModel. The constructor finds the nine views
 * once. setVm or setVariable stores the model and marks it dirty. A later executeBindings pass
 * copies the model's text, error messages, toolbar titles and listeners into those views. Typed
 * text flows back the other way through the two InverseBindingListener fields, which read an
 * EditText and pass the string to setIdentity or setPassword. All of this is coordinated by
 * mDirtyFlags, guarded by synchronized(this): bit 0x1 means the model changed, and 0x2 means a
 * full rebind that also installs the inverse listeners.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.view.AutoTextInputLayout;
import com.dradarix.horcrux.ui.vm.SigninViewModel;
import com.dradarix.nagini.views.BottomBar;

public class ActivitySigninBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps the app bar's view id to slot 8 of the bindings array, so mapBindings can find that
        // view by id, since it is not reached through a binding tag.
        sViewsWithIds.put(R.id.appbar_layout, 8);
    }
    // views
    @NonNull
    public final AppBarLayout appbarLayout;
    @NonNull
    public final BottomBar bottomBar;
    @NonNull
    public final TextView forgetPasswordBtn;
    /**
     * Root RelativeLayout of the layout, held in slot 0 and kept private because nothing is bound
     * to it directly.
     */
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final EditText signinIdentityEt;
    @NonNull
    public final TextInputLayout signinInputIdentity;
    @NonNull
    public final AutoTextInputLayout signinInputPassword;
    @NonNull
    public final EditText signinPassEt;
    @NonNull
    public final Toolbar toolbar;
    // variables
    @Nullable
    private SigninViewModel mVm;
    /**
     * Runs whenever signinIdentityEt's text changes, once the 0x2 pass of executeBindings has
     * attached it through setTextWatcher, and writes the field's current text into the model.
     */
    private InverseBindingListener signinIdentityEtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.getIdentity()
            //         is vm.setIdentity((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(signinIdentityEt);
            // localize variables for thread safety
            // vm
            SigninViewModel vm = mVm;

            boolean vmJavaLangObjectNull = false;
            // vm != null
            vmJavaLangObjectNull = (vm) != (null);
            // With no model set, the typed text is dropped and nothing else happens.
            if (vmJavaLangObjectNull) {
                vm.setIdentity(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same as the identity listener, but for signinPassEt, writing through setPassword.
     */
    private InverseBindingListener signinPassEtandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.getPassword()
            //         is vm.setPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(signinPassEt);
            // localize variables for thread safety
            // vm
            SigninViewModel vm = mVm;

            boolean vmJavaLangObjectNull = false;
            // vm != null
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vm.setPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ActivitySigninBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observable slot, id 0, which updateRegistration and onFieldChange use
        // for the model.
        super(bindingComponent, root, 1);
        // Builds an array of the 9 views indexed by binding slot: slots 0 to 7 come from tags in
        // the layout, and slot 8 comes from sViewsWithIds.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.appbarLayout = (android.support.design.widget.AppBarLayout) bindings[8];
        this.bottomBar = (com.dradarix.nagini.views.BottomBar) bindings[7];
        // Clears the lookup tag that mapBindings read, now that the view is kept in a field;
        // appbarLayout skips this step because it was found by id.
        this.bottomBar.setTag(null);
        this.forgetPasswordBtn = (android.widget.TextView) bindings[6];
        this.forgetPasswordBtn.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.signinIdentityEt = (android.widget.EditText) bindings[3];
        this.signinIdentityEt.setTag(null);
        this.signinInputIdentity = (android.support.design.widget.TextInputLayout) bindings[2];
        this.signinInputIdentity.setTag(null);
        this.signinInputPassword = (com.dradarix.horcrux.ui.view.AutoTextInputLayout) bindings[4];
        this.signinInputPassword.setTag(null);
        this.signinPassEt = (android.widget.EditText) bindings[5];
        this.signinPassEt.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        // Stores this binding on the root view so later lookups of that view return this instance.
        setRootTag(root);
        // Leaves 0x2 pending so the first executeBindings pass pushes every value and installs the
        // inverse text listeners even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x2 alone already makes every 0x3-masked branch
                // of executeBindings run, plus the 0x2-only listener setup.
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
        // Only the vm variable is known here; any other id returns false so the caller can tell
        // the value was ignored.
        if (BR.vm == variableId) {
            setVm((SigninViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable SigninViewModel Vm) {
        // Moves the change listener in slot 0 from the old model to the new one, so the new
        // model's notifications reach onFieldChange; passing null only unregisters.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Marks only the model bit; the view updates wait for the rebind requested below.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public SigninViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so any other id returns false and schedules
        // nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((SigninViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(SigninViewModel Vm, int fieldId) {
        // Only a whole-object change (BR._all) dirties the model; a change to a single named
        // property returns false and leads to no rebind from here.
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
        // Takes and clears the flags together under the lock, so a change arriving while the views
        // are being written sets fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mVm once so the whole pass works from one model even if setVm runs meanwhile.
        SigninViewModel vm = mVm;
        // These defaults apply when vm is null: null strings and listeners are written into the
        // views, and the booleans stay false.
        java.lang.String vmSubtitle = null;
        java.lang.String vmIdentity = null;
        java.lang.String vmTitle = null;
        boolean vmCanSubmit = false;
        java.lang.String vmIdentityInputError = null;
        BottomBar.OnSubmitListener vmOnSubmitListener = null;
        TextWatcher vmIdentityTextWatcher = null;
        boolean vmIdentityEmpty = false;
        TextView.OnEditorActionListener vmPasswordOnEditorActionListener = null;
        View.OnClickListener vmNavigationOnClickListener = null;
        View.OnClickListener vmForgetPasswordOnClickListener = null;
        boolean vmPasswordEmpty = false;
        java.lang.String vmPasswordInputError = null;
        java.lang.String vmPassword = null;
        TextWatcher vmPasswordTextWatcher = null;
        TextView.OnEditorActionListener vmIdentityOnEditorActionListener = null;
        boolean vmIdentityOrPasswordEmpty = false;
        // A set 0x1 (model changed) or 0x2 (full rebind) bit means every model value is read
        // again.
        if ((dirtyFlags & 0x3L) != 0) {
            if (vm != null) {
                // read vm.getSubtitle()
                vmSubtitle = vm.getSubtitle();
                // read vm.getIdentity()
                vmIdentity = vm.getIdentity();
                // read vm.getTitle()
                vmTitle = vm.getTitle();
                // read vm.getIdentityInputError()
                vmIdentityInputError = vm.getIdentityInputError();
                // read vm.getOnSubmitListener()
                vmOnSubmitListener = vm.getOnSubmitListener();
                // read vm.getIdentityTextWatcher()
                vmIdentityTextWatcher = vm.getIdentityTextWatcher();
                // read vm.getPasswordOnEditorActionListener()
                vmPasswordOnEditorActionListener = vm.getPasswordOnEditorActionListener();
                // read vm.getNavigationOnClickListener()
                vmNavigationOnClickListener = vm.getNavigationOnClickListener();
                // read vm.getForgetPasswordOnClickListener()
                vmForgetPasswordOnClickListener = vm.getForgetPasswordOnClickListener();
                // read vm.getPasswordInputError()
                vmPasswordInputError = vm.getPasswordInputError();
                // read vm.getPassword()
                vmPassword = vm.getPassword();
                // read vm.getPasswordTextWatcher()
                vmPasswordTextWatcher = vm.getPasswordTextWatcher();
                // read vm.getIdentityOnEditorActionListener()
                vmIdentityOnEditorActionListener = vm.getIdentityOnEditorActionListener();
            }
            // read vm.getIdentity().isEmpty()
            vmIdentityEmpty = ((vmIdentity) != null) ? (vmIdentity.isEmpty()) : (false);
            // Bits 0x4 and 0x8 live only in this local copy; 0x4 is set only when the identity is
            // not empty, and it is what lets the password's emptiness be computed below.
            if ((dirtyFlags & 0x3L) != 0) {
                // the password is only checked when the identity is filled in
                if (vmIdentityEmpty) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
        }
        // Example: identity "ann" with password "" sets 0x4, so vmPasswordEmpty becomes true,
        // vmCanSubmit ends false, and the bottom bar is disabled.
        if ((dirtyFlags & 0x4L) != 0) {
            // read vm.getPassword().isEmpty()
            vmPasswordEmpty = ((vmPassword) != null) ? (vmPassword.isEmpty()) : (false);
        }

        // A null identity or password counts as not empty here, so with no model both values are
        // null and vmCanSubmit comes out true.
        if ((dirtyFlags & 0x3L) != 0) {
            // read vm.getIdentity().isEmpty() ? true : vm.getPassword().isEmpty()
            vmIdentityOrPasswordEmpty = ((vmIdentityEmpty) ? (true) : (vmPasswordEmpty));
            // read vm.getIdentity().isEmpty() ? true : vm.getPassword().isEmpty() ? false : true
            vmCanSubmit = ((vmIdentityOrPasswordEmpty) ? (false) : (true));
        }

        // The view writes happen only after every value has been computed, all under the same 0x3
        // condition.
        if ((dirtyFlags & 0x3L) != 0) {
            // Submit is enabled only when both the identity and the password contain text.
            this.bottomBar.setEnabled(vmCanSubmit);
            this.bottomBar.setOnSubmitListener(vmOnSubmitListener);
            this.forgetPasswordBtn.setOnClickListener(vmForgetPasswordOnClickListener);
            // TextViewBindingAdapter.setText skips the write when the field already shows the same
            // text, so text fed back by the inverse listener does not loop or reset the cursor.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.signinIdentityEt, vmIdentity);
            this.signinIdentityEt.addTextChangedListener(vmIdentityTextWatcher);
            this.signinIdentityEt.setOnEditorActionListener(vmIdentityOnEditorActionListener);
            // A null error string clears any error currently shown on the input layout.
            this.signinInputIdentity.setError(vmIdentityInputError);
            this.signinInputPassword.setError(vmPasswordInputError);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.signinPassEt, vmPassword);
            this.signinPassEt.addTextChangedListener(vmPasswordTextWatcher);
            this.signinPassEt.setOnEditorActionListener(vmPasswordOnEditorActionListener);
            this.toolbar.setSubtitle(vmSubtitle);
            this.toolbar.setTitle(vmTitle);
            this.toolbar.setNavigationOnClickListener(vmNavigationOnClickListener);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Runs only on a full rebind (0x2). It attaches the inverse listeners that copy typed
            // text into the model; the three nulls mean no before, on or after text callbacks.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.signinIdentityEt, (null), (null), (null), signinIdentityEtandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.signinPassEt, (null), (null), (null), signinPassEtandroidTextAttrChanged);
        }
    }
    @NonNull
    public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_signin and returns the binding created for it,
        // optionally attaching the view to root.
        return (ActivitySigninBinding)DataBindingUtil.<ActivitySigninBinding>inflate(inflater, com.dradarix.horcrux.R.layout.activity_signin, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySigninBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind, which checks the root tag.
        return bind(inflater.inflate(com.dradarix.horcrux.R.layout.activity_signin, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySigninBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySigninBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout's root must carry the tag "layout/activity_signin_0"; any other view is
        // rejected with a RuntimeException naming the tag that was found.
        if (!"layout/activity_signin_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySigninBinding(bindingComponent, view);
    }
}
