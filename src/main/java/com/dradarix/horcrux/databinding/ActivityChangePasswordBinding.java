/*
 * Binds the change-password screen to a ChangePasswordViewModel in both directions. setViewModel
 * registers the model in observable slot 0 and sets bit 0x1, and a whole-object notification from
 * the model sets the same bit. executeBindings copies and clears the flags under the lock. On
 * either bit it pushes the three error texts, the three passwords and the two listeners into the
 * views, and on 0x2 alone it installs the text watchers. Each watcher calls an
 * InverseBindingListener that writes the edited text back into the model, so the three inputs
 * carry data both ways.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.signin.ChangePasswordViewModel;
import com.dradarix.horcrux.ui.view.AutoTextInputLayout;
import com.dradarix.nagini.views.BottomBar;

/**
 * Two-way binding between ChangePasswordViewModel and three text inputs, their error texts, the
 * submit listener and the toolbar navigation.
 */
public class ActivityChangePasswordBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists only views that have an id but no binding expression.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The app bar has an id but no expression, so it is mapped into slot 9 of the ten slots.
        sViewsWithIds.put(R.id.appbar_layout, 9);
    }

    // views
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final AutoTextInputLayout firstLayout;
    @NonNull
    public final AutoTextInputLayout secondLayout;
    @NonNull
    public final AutoTextInputLayout thirdLayout;
    @NonNull
    public final BottomBar bottomBar;
    /**
     * Slot 0; its binding tag is cleared in the constructor, and setRootTag then marks it as this
     * binding's root.
     */
    @NonNull
    private final RelativeLayout root;
    /**
     * The inputs stay private; the view model reaches their text only through the bindings and
     * listeners below.
     */
    @NonNull
    private final EditText firstInput;
    @NonNull
    private final EditText secondInput;
    @NonNull
    private final EditText thirdInput;
    @NonNull
    public final Toolbar toolbar;
    // variables
    @Nullable
    private ChangePasswordViewModel viewModel;
    // Inverse Binding Event Handlers

    private InverseBindingListener firstTextListener = new InverseBindingListener() {
        // Reads the current text, then writes it into whichever view model is set at call time;
        // while none is set, the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of vm.firstText
            String firstTextVmFirstText = TextViewBindingAdapter.getTextString(firstInput);
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.dradarix.horcrux.ui.signin.ChangePasswordViewModel vm = viewModel;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                // The first input feeds the old password.
                vm.setOldPassword(((String) (firstTextVmFirstText)));
            }
        }
    };
    /**
     * Same as the first listener, for the second input and onSecondTextChanged.
     */
    private InverseBindingListener secondTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.secondText
            String secondTextVmSecondText = TextViewBindingAdapter.getTextString(secondInput);
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.dradarix.horcrux.ui.signin.ChangePasswordViewModel vm = viewModel;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                // The second input feeds setNewPassword.
                vm.setNewPassword(((String) (secondTextVmSecondText)));
            }
        }
    };
    /**
     * Same as the first listener, for the third input and onThirdTextChanged.
     */
    private InverseBindingListener thirdTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.thirdText
            String thirdTextVmThirdText = TextViewBindingAdapter.getTextString(thirdInput);
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.dradarix.horcrux.ui.signin.ChangePasswordViewModel vm = viewModel;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                // The third input feeds setConfirmPassword.
                vm.setConfirmPassword(((String) (thirdTextVmThirdText)));
            }
        }
    };

    /**
     * All ones until the constructor's invalidateAll narrows it to 0x2, so hasPendingBindings is
     * true from construction.
     */
    private long dirtyFlags = -1;

    public ActivityChangePasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot holds the view model itself.
        super(bindingComponent, root, 1);
        // Ten slots: 0 root, 1 toolbar, 2 bottom bar, 3 secondLayout, 4 firstInput, 5 thirdLayout,
        // 6 secondInput, 7 firstLayout, 8 thirdInput, 9 the app bar from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // The app bar is found by its id only, so there is no binding tag to clear.
        this.appBar = (AppBarLayout) bindings[9];
        this.firstLayout = (AutoTextInputLayout) bindings[7];
        // Binding tags are cleared once the view is mapped, so they do not stay on the views.
        this.firstLayout.setTag(null);
        this.secondLayout = (AutoTextInputLayout) bindings[3];
        this.secondLayout.setTag(null);
        this.thirdLayout = (AutoTextInputLayout) bindings[5];
        this.thirdLayout.setTag(null);
        this.bottomBar = (BottomBar) bindings[2];
        this.bottomBar.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.firstInput = (EditText) bindings[4];
        this.firstInput.setTag(null);
        this.secondInput = (EditText) bindings[6];
        this.secondInput.setTag(null);
        this.thirdInput = (EditText) bindings[8];
        this.thirdInput.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; the views show no model values until it runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // 0x2 is the full-rebind bit; 0x1 means the view model was replaced or notified a
            // change.
            dirtyFlags = 0x2L;
        }
        // requestRebind schedules executeBindings for later rather than running it here.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all ones, means a bind is still owed.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset under the lock, so a change that arrives during the pass
        // sets bits for a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The field is read once, so the whole pass uses one view model even if setViewModel runs
        // meanwhile.
        com.dradarix.horcrux.ui.signin.ChangePasswordViewModel vm = viewModel;
        java.lang.String vmNewPasswordError = null;
        java.lang.String vmConfirmPasswordError = null;
        android.view.View.OnClickListener vmBackClickListener = null;
        java.lang.String vmOldPasswordError = null;
        com.dradarix.nagini.views.BottomBar.OnSubmitListener vmSubmitListener = null;
        java.lang.String vmOldPassword = null;
        java.lang.String vmConfirmPassword = null;
        java.lang.String vmNewPassword = null;

        // With a null view model, every value stays null, so errors, text and listeners are
        // cleared.
        if ((dirtyFlags & 0x3L) != 0) {


            if (vm != null) {
                // read vm.getNewPasswordError()
                vmNewPasswordError = vm.getNewPasswordError();
                // read vm.getConfirmPasswordError()
                vmConfirmPasswordError = vm.getConfirmPasswordError();
                // read vm.getBackClickListener()
                vmBackClickListener = vm.getBackClickListener();
                // read vm.getOldPasswordError()
                vmOldPasswordError = vm.getOldPasswordError();
                // read vm.submitListener
                vmSubmitListener = vm.getSubmitListener();
                // read vm.getOldPassword()
                vmOldPassword = vm.getOldPassword();
                // read vm.getConfirmPassword()
                vmConfirmPassword = vm.getConfirmPassword();
                // read vm.getNewPassword()
                vmNewPassword = vm.getNewPassword();
            }
        }
        // Setting text here fires the text watchers, which call back into the view model;
        // TextViewBindingAdapter.setText skips unchanged text, which limits the loop.
        if ((dirtyFlags & 0x3L) != 0) {

            // A null error clears the message; firstLayout gets the old-password error,
            // secondLayout the new-password error and thirdLayout the confirmation error.
            this.firstLayout.setError(vmOldPasswordError);
            this.secondLayout.setError(vmNewPasswordError);
            this.thirdLayout.setError(vmConfirmPasswordError);
            this.bottomBar.setOnSubmitListener(vmSubmitListener);
            TextViewBindingAdapter.setText(this.firstInput, vmOldPassword);
            TextViewBindingAdapter.setText(this.secondInput, vmNewPassword);
            TextViewBindingAdapter.setText(this.thirdInput, vmConfirmPassword);
            this.toolbar.setNavigationOnClickListener(vmBackClickListener);
        }
        // Watchers are attached only on a full rebind, since the listener objects never change.
        if ((dirtyFlags & 0x2L) != 0) {

            // The watchers pass only the InverseBindingListener; no before, on or after text
            // callbacks are given.
            TextViewBindingAdapter.setTextWatcher(this.firstInput, null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, firstTextListener);
            TextViewBindingAdapter.setTextWatcher(this.secondInput, null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, secondTextListener);
            TextViewBindingAdapter.setTextWatcher(this.thirdInput, null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, thirdTextListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
        // BR.viewModel is the only variable accepted; any other id returns false and changes
        // nothing.
        if (BR.viewModel == variableId) {
            setViewModel((ChangePasswordViewModel) variable);
            variableSet= true;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ChangePasswordViewModel vm) {
        // Registering first moves the observation from the old view model to the new one before it
        // is stored.
        updateRegistration(0, vm);
        this.viewModel = vm;
        synchronized(this) {
            // Bit 0x1 makes the next pass refresh every value without reinstalling the watchers.
            dirtyFlags |= 0x1L;
        }
        // Observers of this binding are told that the viewModel variable itself changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public ChangePasswordViewModel getViewModel() {

        return viewModel;

    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object: the view model registered in setViewModel.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ChangePasswordViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 (a notifyChange of the whole object) triggers a rebind; property-specific
     * notifications are ignored.
     */
    private boolean onChangeViewModel(ChangePasswordViewModel Vm, int fieldId) {
        switch (fieldId) {
            case BR._all:
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                // Returning true asks the framework to schedule a rebind for the bit set above.
                return true;
        }
        return false;
    }
}
