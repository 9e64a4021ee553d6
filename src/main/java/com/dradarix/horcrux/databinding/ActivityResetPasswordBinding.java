/*
 * Connects the reset password form (toolbar, bottom bar and three text fields with their input
 * layouts) to a ResetPasswordViewModel held in mVm. setVm places the model in observed slot 0.
 * Every change it reports, whatever the field id, sets the single dirty bit, and the next pass
 * rereads all values from the model and rewrites listeners, texts and errors together. A pass with
 * no model clears the flags but writes nothing, so the views keep their last values.
 */
package com.dradarix.horcrux.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradarix.horcrux.BR;
import com.dradarix.horcrux.R;

/**
 * Binding of layout activity_reset_password as the older ui/ResetPasswordActivity and ui/vm/ResetPasswordViewModel use it (the same layout file also serves the class DataBinderMapperImpl builds for it).
 */
public class ActivityResetPasswordBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The toolbar and bottom bar are found by id at slots 1 and 2, so the constructor does not
        // clear their tags.
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.bottom_bar, 2);
    }

    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final com.dradarix.nagini.views.BottomBar bottomBar;
    @NonNull
    private final com.dradarix.horcrux.ui.view.AutoTextInputLayout mboundView3;
    @NonNull
    private final android.widget.EditText mboundView4;
    @NonNull
    private final com.dradarix.horcrux.ui.view.AutoTextInputLayout mboundView5;
    @NonNull
    private final android.widget.EditText mboundView6;
    @NonNull
    private final com.dradarix.horcrux.ui.view.AutoTextInputLayout mboundView7;
    @NonNull
    private final android.widget.EditText mboundView8;
    @Nullable
    private com.dradarix.horcrux.ui.vm.ResetPasswordViewModel mVm;
    /**
     * -1 keeps hasPendingBindings true until the first pass clears it.
     */
    private long mDirtyFlags = -1L;

    public ActivityResetPasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Nine slots, with slot 0 not kept in a field here. Slots 3 to 8 alternate between an
        // input layout and an EditText.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.bottomBar = (com.dradarix.nagini.views.BottomBar) bindings[2];
        this.mboundView3 = (com.dradarix.horcrux.ui.view.AutoTextInputLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.dradarix.horcrux.ui.view.AutoTextInputLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.EditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.dradarix.horcrux.ui.view.AutoTextInputLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.EditText) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids other than vm return false and leave mVm unchanged.
        if (BR.vm == variableId) {
            setVm((com.dradarix.horcrux.ui.vm.ResetPasswordViewModel) variable);
            return true;
        }
        return false;
    }

    public void setVm(@Nullable com.dradarix.horcrux.ui.vm.ResetPasswordViewModel vm) {
        // Observes the new model in slot 0 and stops observing the previous one.
        updateRegistration(0, vm);
        this.mVm = vm;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Nullable
    public com.dradarix.horcrux.ui.vm.ResetPasswordViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every notification marks the binding dirty and returns true, whatever the slot or field
        // id. Any reported change therefore leads to a full rewrite.
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dradarix.horcrux.ui.vm.ResetPasswordViewModel vm = this.mVm;
        // Both conditions must hold. Flags alone with a null model clear the pending mark without
        // touching the views.
        if (dirtyFlags != 0 && vm != null) {
            this.toolbar.setNavigationOnClickListener(vm.getNavigationOnClickListener());
            this.bottomBar.setOnSubmitListener(vm.getOnSubmitListener());
            this.mboundView4.setText(vm.getIdentity());
            // Error messages go on the input layouts at slots 5 and 7, and the field texts go on
            // the EditTexts at slots 4, 6 and 8.
            this.mboundView5.setError(vm.getPasswordInputError());
            this.mboundView6.setText(vm.getPassword());
            this.mboundView7.setError(vm.getConfirmPasswordInputError());
            this.mboundView8.setText(vm.getConfirmPassword());
        }
    }

    @NonNull
    public static ActivityResetPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Always inflates with DataBindingUtil's default component.
        return DataBindingUtil.<ActivityResetPasswordBinding>inflate(inflater, R.layout.activity_reset_password, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityResetPasswordBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's marker is rejected with a RuntimeException quoting
        // that tag.
        if (!"layout/activity_reset_password_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityResetPasswordBinding(bindingComponent, view);
    }
}
