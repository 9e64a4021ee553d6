/*
 * Connects the email-or-account sign form to a SignFormViewModel by passing three of the model's
 * listeners to the bottom bar, the sign-in text view and the register text view. setSignIn
 * registers the model as observable slot 0, stores it, sets bit 0 and requests a rebind. A change
 * notification from the model for all its properties also sets bit 0, through onFieldChange.
 * executeBindings takes and clears the flags under the lock, reads the three listeners once and
 * sets all three whenever bit 0 or bit 1 is pending.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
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
import com.dradarix.horcrux.ui.signin.fragment.SignFormViewModel;
import com.dradarix.nagini.views.BottomBar;

/**
 * Binds the sign-in form. Only the register button, the sign-in button and the bottom bar get
 * listeners from the model.
 */
public class FragmentEmailOrAccountSignBinding extends ViewDataBinding {

    private final static ViewDataBinding.IncludedLayouts sIncludes;
    private final static SparseIntArray sViewsWithIds;
    // bit 0: view model changed, bit 1: invalidate all
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // The two input layouts, the two edit fields and the divider are looked up by id at
        // indices 4 to 8, and none of them is bound.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.identify_edit_layout, 4);
        sViewsWithIds.put(R.id.identify, 5);
        sViewsWithIds.put(R.id.password_edit_layout, 6);
        sViewsWithIds.put(R.id.password, 7);
        sViewsWithIds.put(R.id.divider, 8);
    }

    public final BottomBar bottomBar;
    public final EditText identifyEdit;
    public final TextInputLayout identifyEditLayout;
    public final TextInputLayout passwordEditLayout;
    private final RelativeLayout root;
    public final TextView signInButton;
    public final TextView registerButton;
    public final View divider;
    public final EditText passwordEdit;

    @Nullable
    private SignFormViewModel signIn;

    public FragmentEmailOrAccountSignBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots. The model takes slot 0 through
        // updateRegistration.
        super(bindingComponent, root, 1);
        // The count of 9 must exceed index 8, the divider's entry above.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        // Casts follow the slot layout: root 0, register 1, sign-in 2, bottom bar 3, and the
        // id-mapped views at 4 to 8.
        this.bottomBar = (BottomBar) bindings[3];
        // Only the three bound views and the root have their tags cleared.
        this.bottomBar.setTag(null);
        this.divider = (View) bindings[8];
        this.signInButton = (TextView) bindings[2];
        this.signInButton.setTag(null);
        this.registerButton = (TextView) bindings[1];
        this.registerButton.setTag(null);
        this.identifyEdit = (EditText) bindings[5];
        this.identifyEditLayout = (TextInputLayout) bindings[4];
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.passwordEdit = (EditText) bindings[7];
        this.passwordEditLayout = (TextInputLayout) bindings[6];
        setRootTag(root);
        // Starts from the invalidate-all bit alone, so all three listeners are set on the first
        // pass.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing replaces a pending bit 0, but both bits fall in mask 3,
            // so the next pass still rereads the model.
            mDirtyFlags = 2L;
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only this id is accepted. Any other id returns false.
        if (BR.viewModel == variableId) {
            setSignIn((SignFormViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSignIn(@Nullable SignFormViewModel signIn) {
        // updateRegistration(0, ...) receives the new model before it is stored.
        updateRegistration(0, signIn);
        this.signIn = signIn;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public SignFormViewModel getSignIn() {

        return signIn;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object observable, int observableFieldId) {
        // Slot 0 is the only registered observable. Any other slot returns false, so nothing is
        // marked dirty.
        switch (localFieldId) {
            case 0:
                return onChangeSignIn((SignFormViewModel) observable, observableFieldId);
        }
        return false;
    }
    private boolean onChangeSignIn(SignFormViewModel signIn, int fieldId) {
        // Only field id 0 raises the dirty bit.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            // Returning true tells the base class to schedule a rebind, which rereads all three
            // listeners from the model.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Bits set after this point survive for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener signInForgotPasswordListener = null;
        SignFormViewModel signIn = this.signIn;
        BottomBar.OnSubmitListener signInBottomBarListener = null;
        View.OnClickListener registerClickListener = null;

        // Mask 3 covers both bits. For example, flags 1 after setSignIn(m) give m's three
        // listeners, and flags 2 with no model give three nulls.
        if ((dirtyFlags & 3) != 0) {

            // A null model removes all three listeners, including the bottom bar's submit
            // listener.
            if (signIn != null) {
                signInForgotPasswordListener = signIn.getForgotPasswordListener();
                signInBottomBarListener = signIn.getBottomBarListener();
                registerClickListener = signIn.getRegisterListener();
            }
        }
        if ((dirtyFlags & 3) != 0) {
            this.bottomBar.setOnSubmitListener(signInBottomBarListener);
            // The sign-in text view receives the model's forgot-password listener.
            this.signInButton.setOnClickListener(signInForgotPasswordListener);
            this.registerButton.setOnClickListener(registerClickListener);
        }
    }
}
