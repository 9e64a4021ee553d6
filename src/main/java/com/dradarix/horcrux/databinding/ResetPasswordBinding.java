/*
 * Ties the reset-password screen to one ResetPasswordViewModel. The screen has an identifier field
 * with an email-or-phone hint, a password field and a confirmation field, and each has an error
 * slot. Model changes arrive through setViewModel or through the slot-0 observer path,
 * onFieldChange to onChangeViewModel; both only set dirtyFlags bits and request a rebind.
 * executeBindings snapshots the bits, reads from the model only the values that each bit group
 * covers, then writes the views. Edits in passwordEdit and confirmEdit return to the model through
 * the two inverse listeners; this binding attaches none to identifierEdit.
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
import com.dradarix.horcrux.ui.signin.ResetPasswordViewModel;
import com.dradarix.horcrux.ui.view.AutoTextInputLayout;
import com.dradarix.nagini.views.BottomBar;

/**
 * Binds the reset-password layout to a ResetPasswordViewModel. dirtyFlags bits: 0x1 is the view
 * model (or all of it), 0x2 is errorMessage, 0x4 is confirmPasswordError, and 0x8 is a full rebind
 * that also installs the text watchers.
 */
public class ResetPasswordBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps ids of views that have no binding tag to their slot in the mapBindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The app bar has an id but no binding expression, so it sits at the last slot (9) of the
        // 10-view array and its tag is never cleared.
        sViewsWithIds.put(R.id.appbar_layout, 9);
    }

    /**
     * No binding expression writes to this view; it is only exposed to callers.
     */
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final BottomBar bottomBar;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final AutoTextInputLayout identifierLayout;
    @NonNull
    private final EditText identifierEdit;
    @NonNull
    private final AutoTextInputLayout passwordLayout;
    @NonNull
    private final EditText passwordEdit;
    @NonNull
    private final AutoTextInputLayout confirmLayout;
    @NonNull
    private final EditText confirmEdit;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Null until setViewModel runs; every reader checks for null before use.
     */
    @Nullable
    private ResetPasswordViewModel viewModel;
    // Two-way binding: writes the password text back into the view model
    private InverseBindingListener passwordTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String localPassword = TextViewBindingAdapter.getTextString(passwordEdit);
            // localize variables for thread safety
            ResetPasswordViewModel resetPasswordViewModel = viewModel;
            if (resetPasswordViewModel != null) {
                // With no model, the typed password is dropped; the next pass with 0x1 or 0x8
                // overwrites the field from the model.
                resetPasswordViewModel.setPassword(localPassword);
            }
        }
    };
    // Two-way binding: writes the confirmation text back into the view model
    private InverseBindingListener confirmTextListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String localConfirmEditString = TextViewBindingAdapter.getTextString(confirmEdit);
            // localize variables for thread safety
            ResetPasswordViewModel resetPasswordViewModel = viewModel;
            if (resetPasswordViewModel != null) {
                // Same rule as the password listener: a null model drops the edit.
                resetPasswordViewModel.setConfirmPassword(localConfirmEditString);
            }
        }
    };
    /**
     * -1 marks every bit pending, but the constructor's invalidateAll replaces it with 0x8 before
     * any bind.
     */
    private long dirtyFlags = -1;

    public ResetPasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observable slots; only slot 0, the view model, is used.
        super(bindingComponent, root, 1);
        // 10 is the length of the view array: slots 0 to 8 are tagged views, and slot 9 comes from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.appBarLayout = (AppBarLayout) bindings[9];
        this.bottomBar = (BottomBar) bindings[2];
        // mapBindings located these views by their binding tags; clearing each tag afterwards
        // frees it.
        this.bottomBar.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.identifierLayout = (AutoTextInputLayout) bindings[3];
        this.identifierLayout.setTag(null);
        this.identifierEdit = (EditText) bindings[4];
        this.identifierEdit.setTag(null);
        this.passwordLayout = (AutoTextInputLayout) bindings[5];
        this.passwordLayout.setTag(null);
        this.passwordEdit = (EditText) bindings[6];
        this.passwordEdit.setTag(null);
        this.confirmLayout = (AutoTextInputLayout) bindings[7];
        this.confirmLayout.setTag(null);
        this.confirmEdit = (EditText) bindings[8];
        this.confirmEdit.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        // Marks root with this binding so it can be found again from the view.
        setRootTag(root);
        // Sets 0x8, which every mask below includes, so the first bind writes all views and
        // attaches both watchers.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // This is assignment, not OR. Only 0x8 is needed because each group mask (0x9,
                // 0xb, 0xd) contains it.
                dirtyFlags = 0x8L;
        }
        // Schedules executeBindings rather than running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is pending, including the initial -1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 59: the viewModel variable
        if (BR.viewModel == variableId) {
            // The cast throws ClassCastException for an object of another type; null passes
            // through as a cleared model.
            setViewModel((ResetPasswordViewModel) variable);
        }
        else {
            // False tells the caller this layout does not use that variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ResetPasswordViewModel ViewModel) {
        // Registers observation of the new model in slot 0 (unregistering the old one) before the
        // field changes. onFieldChange then reports that model's property changes under
        // localFieldId 0.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x1 falls inside 0x9, 0xb and 0xd, so a swap refreshes every group but does not
            // re-attach the watchers, which need 0x8.
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that its viewModel variable changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public ResetPasswordViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered, so any other local id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ResetPasswordViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a property id from the view model to a dirty bit. It returns false for properties this
     * layout does not display, so they cause no rebind.
     */
    private boolean onChangeViewModel(ResetPasswordViewModel ViewModel, int fieldId) {
        // 0: whole object changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    // A BR._all change costs as much as a model swap.
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        // errorMessage
        else if (fieldId == BR.errorMessage) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        // confirmPasswordError
        else if (fieldId == BR.confirmPasswordError) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String viewModelErrorMessage = null;
        BottomBar.OnSubmitListener viewModelNextListener = null;
        String viewModelConfirmPassword = null;
        boolean viewModelIsEmail = false;
        String viewModelConfirmPasswordError = null;
        View.OnClickListener viewModelBackListener = null;
        String viewModelIdentity = null;
        String stringIsEmailResourcesGetStringEma = null;
        String viewModelPassword = null;

        // Snapshots and clears the flags under the lock. A change that arrives during the bind
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Reads the field once so the whole pass uses one model.
        ResetPasswordViewModel viewModel = this.viewModel;
        // Stays 0 until a branch below picks R.string.email or R.string.phone; only the 0x9 group
        // reads it.
        int viewModelIsEmailViewUPhoneViewUEmail = 0x0;
        // 0xf is every bit any group below reads. With no bits set, nothing is read from the
        // model.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0x9 is a model swap or a full rebind. Only then are the plain getters re-read, since
            // they are not observable per property.
            if ((dirtyFlags & 0x9L) != 0) {
            // read ViewModel
            if(viewModel != null) {
                // read ViewModel.identity
                viewModelIdentity = viewModel.getIdentity();
                // read ViewModel.nextListener
                viewModelNextListener = viewModel.getNextListener();
                // read ViewModel.backListener
                viewModelBackListener = viewModel.getBackListener();
                // read ViewModel.confirmPassword
                viewModelConfirmPassword = viewModel.getConfirmPassword();
                // read ViewModel.password
                viewModelPassword = viewModel.getPassword();
                // read ViewModel.email
                viewModelIsEmail = viewModel.isEmail();
            }
        if((dirtyFlags & 0x9L) != 0) {
            // A null model leaves viewModelIsEmail false, so the hint falls back to
            // R.string.phone. For example, the first pass before setViewModel shows the phone hint
            // with empty fields.
            if(viewModelIsEmail) {
                    // Bits 0x20 and 0x10 mark the chosen branch only in this local copy; no later
                    // mask includes them.
                    dirtyFlags |= 0x20L;
                    // read ViewModel.email ? @string/email : @string/phone
                    viewModelIsEmailViewUPhoneViewUEmail = R.string.email;
            }
            else {
                    dirtyFlags |= 0x10L;
                    viewModelIsEmailViewUPhoneViewUEmail = R.string.phone;
            }
        }

                // The hint is resolved from the chosen string resource each time 0x9 is set, so a
                // switch between email and phone takes effect on the next model change.
                stringIsEmailResourcesGetStringEma = identifierLayout.getResources().getString(viewModelIsEmailViewUPhoneViewUEmail);
            }

            // 0xd is model, confirmPasswordError or full rebind. A null model yields a null error,
            // which clears the field's error.
            if ((dirtyFlags & 0xdL) != 0) {

                    // read ViewModel != null ? ViewModel.confirmPasswordError : null
                    viewModelConfirmPasswordError = (viewModel != null) ? viewModel.getConfirmPasswordError() : null;
            }

            // 0xb is model, errorMessage or full rebind. The result goes onto passwordLayout, not
            // identifierLayout.
            if ((dirtyFlags & 0xbL) != 0) {

                    // read ViewModel != null ? ViewModel.errorMessage : null
                    viewModelErrorMessage = (viewModel != null) ? viewModel.getErrorMessage() : null;
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // A null model writes null listeners and empty text here, which detaches the old
            // model's handlers.
            this.bottomBar.setOnSubmitListener(viewModelNextListener);
            this.identifierLayout.setHint(stringIsEmailResourcesGetStringEma);
            // Writing text back into the EditTexts can fire the watchers installed below, pushing
            // the same value back into the model.
            TextViewBindingAdapter.setText(this.identifierEdit, viewModelIdentity);
            TextViewBindingAdapter.setText(this.passwordEdit, viewModelPassword);
            TextViewBindingAdapter.setText(this.confirmEdit, viewModelConfirmPassword);
            this.toolbar.setNavigationOnClickListener(viewModelBackListener);
        }
        // Example: after an errorMessage change alone, dirtyFlags is 0x2. 0xf and 0xb match while
        // 0x9 and 0xd do not, so only passwordLayout's error is rewritten.
        if ((dirtyFlags & 0xbL) != 0) {

            this.passwordLayout.setError(viewModelErrorMessage);
        }
        // The watchers are attached only on a full rebind. Swapping the view model keeps the same
        // listener objects, which read the current field.
        if ((dirtyFlags & 0x8L) != 0) {

            // This runs after the setText calls, so on the first pass the fields are filled before
            // the watchers exist and those writes are not echoed into the model.
            TextViewBindingAdapter.setTextWatcher(this.passwordEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, passwordTextListener);
            TextViewBindingAdapter.setTextWatcher(this.confirmEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, confirmTextListener);
        }
        // Example: a confirmPasswordError change alone gives 0x4, and of the write masks only 0xd
        // matches, so only confirmLayout changes.
        if ((dirtyFlags & 0xdL) != 0) {

            // A null error clears any error shown on confirmLayout.
            this.confirmLayout.setError(viewModelConfirmPasswordError);
        }
    }
}
