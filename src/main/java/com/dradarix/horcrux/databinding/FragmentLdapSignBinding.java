/*
 * Connects a sign-in screen's views to a SigninViewModel through the data-binding cycle. The
 * constructor maps seventeen views from the inflated root and calls invalidateAll to schedule the
 * first pass. setViewModel and onFieldChange only set dirty bits under the object lock and request
 * a rebind. The view writes happen later in executeBindings, which snapshots and clears those
 * bits, then copies thirteen values from the model onto eleven views. A null model is allowed and
 * leaves every bound view visible with no listener or text, while the six views found only by id
 * are exposed for callers and never written.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.text.SpannableStringBuilder;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.signin.fragment.SigninViewModel;
import com.dradarix.nagini.views.BottomBar;

/**
 * Binds the sign-in layout to a SigninViewModel. Dirty bit 0x1 marks a view-model change and 0x2
 * marks a full invalidation, and both go through the single 0x3 mask.
 */
public class FragmentLdapSignBinding extends ViewDataBinding {

    /**
     * Null means the layout has no include tags, so mapBindings creates no nested bindings and
     * hasPendingBindings checks only this object's flags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * These six views are found by id and are not written to by executeBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each entry maps a view id to its slot in the array built by mapBindings, so the
        // constructor can cast slot 11 to identifyInput and so on.
        sViewsWithIds.put(R.id.identify, 11);
        sViewsWithIds.put(R.id.phone, 12);
        sViewsWithIds.put(R.id.password_edit_layout, 13);
        sViewsWithIds.put(R.id.password, 14);
        sViewsWithIds.put(R.id.bottom_function_container, 15);
        sViewsWithIds.put(R.id.divider, 16);
    }

    /**
     * Receives the model's submit listener on every pass and is cleared when the model is null.
     */
    @NonNull
    public final BottomBar bottomBar;
    @NonNull
    public final RelativeLayout bottomFunctionContainer;
    @NonNull
    public final TextView title;

    @NonNull
    public final View divider;
    @NonNull
    public final TextView forgotButton;

    @NonNull
    public final TextView nextButton;

    @NonNull
    public final TextView identifyText;

    @NonNull
    public final EditText identifyInput;
    @NonNull
    public final TextInputLayout phoneLayout;
    /**
     * Private because callers reach the root view through the getRoot method of ViewDataBinding.
     */
    @NonNull
    private final RelativeLayout root;

    /**
     * Private, so its visibility and click listener change only through the model on a rebind.
     */
    @NonNull
    private final TextView switchButton;
    @NonNull
    public final LinearLayout loginOptions;

    @NonNull
    public final EditText passwordInput;
    @NonNull
    public final TextInputLayout passwordLayout;

    @NonNull
    public final EditText phoneInput;

    @NonNull
    public final EditText codeInput;

    @NonNull
    public final TextView helpText;
    /**
     * Read once into a local at the start of executeBindings, so a model swapped during a pass
     * takes effect on the next pass, which setViewModel requests.
     */
    @Nullable
    private SigninViewModel viewModel;
    /**
     * Starting at -1 keeps hasPendingBindings true until the constructor's invalidateAll replaces
     * it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentLdapSignBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
                          @NonNull View root) {
        // The third argument reserves one observable slot, which setViewModel fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1);
        // There are 17 slots. Indices 0 to 10 are tagged bound views and 11 to 16 come from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        // Each cast must match the view type at that slot in the layout; a mismatch throws
        // ClassCastException while the binding is being built.
        this.bottomBar = (BottomBar) bindings[10];
        // Every view that executeBindings writes to gets its lookup tag cleared. Views reached
        // through sViewsWithIds keep theirs.
        this.bottomBar.setTag(null);
        this.bottomFunctionContainer = (RelativeLayout) bindings[15];
        this.title = (TextView) bindings[6];
        this.title.setTag(null);
        this.divider = (View) bindings[16];
        this.forgotButton = (TextView) bindings[9];
        this.forgotButton.setTag(null);
        this.nextButton = (TextView) bindings[8];
        this.nextButton.setTag(null);
        this.identifyText = (TextView) bindings[7];
        this.identifyText.setTag(null);
        this.identifyInput = (EditText) bindings[11];
        this.phoneLayout = (TextInputLayout) bindings[2];
        this.phoneLayout.setTag(null);
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.switchButton = (TextView) bindings[5];
        this.switchButton.setTag(null);
        this.loginOptions = (LinearLayout) bindings[3];
        this.loginOptions.setTag(null);
        this.passwordInput = (EditText) bindings[14];
        this.passwordLayout = (TextInputLayout) bindings[13];
        this.phoneInput = (EditText) bindings[12];
        this.codeInput = (EditText) bindings[4];
        this.codeInput.setTag(null);
        this.helpText = (TextView) bindings[1];
        this.helpText.setTag(null);
        // Stores this binding on the root view, so the binding can be found again from that view.
        setRootTag(root);
        // Schedules the first pass, so the views get the null-model defaults even if no model is
        // ever set.
        invalidateAll();
    }

    /**
     * Replaces any pending bits with 0x2, which still forces every setter below to run.
     */
    public void invalidateAll() {
        // Every read and write of mDirtyFlags holds this lock, so a bit set by setViewModel cannot
        // be lost while executeBindings clears the flags.
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Only asks for a pass; executeBindings runs later, when the framework handles the
        // request, not inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts, including the initial -1, and there are no included
            // bindings to ask as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 59 is the only variable this layout accepts, so any other id returns false.
        if (BR.viewModel == variableId) {
            // An object of another type throws ClassCastException here instead of making the
            // method return false.
            setViewModel((SigninViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SigninViewModel viewModel) {
        // Re-registers slot 0 on the new model, so property change callbacks follow whichever
        // model is current. A null model removes the listener.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // OR keeps a pending 0x2 from invalidateAll; since both bits pass the same mask, the
            // next pass does the same full work either way.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its viewModel variable changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public SigninViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, so callbacks for any other local id return false and
        // schedule nothing.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((SigninViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Only field id 0 sets bit 0x1. Other field ids return false and leave the views as they are.
     */
    private boolean onChangeViewModel(SigninViewModel viewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                // Returning true makes the base class request a rebind for this change.
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so a change raised while the views are being set is
        // kept for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copied once, so all thirteen reads in this pass use the same model.
        SigninViewModel viewModel = this.viewModel;
        // When the view model is null, the visibilities stay 0, which is View.VISIBLE, and every
        // listener and text stays null.
        int identifyInputVisibility = 0;
        View.OnClickListener signUpClickListener = null;
        View.OnClickListener forgotPasswordClickListener = null;
        SpannableStringBuilder guestHintText = null;
        View.OnClickListener backClickListener = null;
        String identifyHint = null;
        int phoneInputVisibility = 0;
        BottomBar.OnSubmitListener submitListener = null;
        View.OnClickListener countryCodeClickListener = null;
        String topHintText = null;
        int countryCodeSymbolVisibility = 0;
        String bottomHintText = null;
        String countryCode = null;

        // All thirteen values are read together because there is a single dirty bit for the model.
        // Any change to it refreshes every field.
        if ((dirtyFlags & 0x3L) != 0) {

            if (viewModel != null) {
                // read viewModel.identifyVisibility
                identifyInputVisibility = viewModel.getIdentifyVisibility();
                // read viewModel.signUpClickListener
                signUpClickListener = viewModel.getSignUpClickListener();
                // read viewModel.forgotPasswordClickListener
                forgotPasswordClickListener = viewModel.getForgotPasswordClickListener();
                // read viewModel.guestHint
                guestHintText = viewModel.getGuestHint();
                // read viewModel.backClickListener
                backClickListener = viewModel.getBackClickListener();
                // read viewModel.identifyHint
                identifyHint = viewModel.getIdentifyHint();
                // read viewModel.phoneVisibility
                phoneInputVisibility = viewModel.getPhoneVisibility();
                // read viewModel.submitListener
                submitListener = viewModel.getSubmitListener();
                // read viewModel.countryCodeClickListener
                countryCodeClickListener = viewModel.getCountryCodeClickListener();
                // read viewModel.topHint
                topHintText = viewModel.getTopHint();
                // read viewModel.getCountryCodeVisibility()
                countryCodeSymbolVisibility = viewModel.getCountryCodeVisibility();
                // read viewModel.bottomHint
                bottomHintText = viewModel.getBottomHint();
                // read viewModel.countryCode
                countryCode = viewModel.getCountryCode();
            }
        }
        // Each setter below is given the local read above, so a null model clears the listeners
        // and texts and shows every view.
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: a model whose phoneVisibility is View.GONE, 8, hides loginOptions on its
            // pass, and a later null model sets it back to 0 and shows it again.
            this.bottomBar.setOnSubmitListener(submitListener);
            TextViewBindingAdapter.setText(this.title, bottomHintText);
            this.forgotButton.setOnClickListener(signUpClickListener);
            this.nextButton.setOnClickListener(forgotPasswordClickListener);
            // guestHintText is a SpannableStringBuilder, so any spans it carries reach
            // identifyText unchanged.
            TextViewBindingAdapter.setText(this.identifyText, guestHintText);
            // This sets the floating hint on the TextInputLayout, not on its inner EditText.
            this.phoneLayout.setHint(identifyHint);
            this.phoneLayout.setVisibility(identifyInputVisibility);
            // The visibility and click listener of switchButton come from two different model
            // getters but are applied in the same pass.
            this.switchButton.setVisibility(countryCodeSymbolVisibility);
            this.switchButton.setOnClickListener(backClickListener);
            this.loginOptions.setVisibility(phoneInputVisibility);
            this.codeInput.setOnClickListener(countryCodeClickListener);
            // The same codeInput view takes both a click listener and its text from the model.
            TextViewBindingAdapter.setText(this.codeInput, countryCode);
            TextViewBindingAdapter.setText(this.helpText, topHintText);
        }
    }
}
