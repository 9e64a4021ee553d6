/*
 * Binds a VerifyCodeViewModel to the verification screen: identity and sent-hint text, a two-way
 * code field, a resend link driven by a countdown, the toolbar back action and the bottom bar's
 * submit listener. setVm registers the model as observed field 0, and its property notifications
 * set bits in mDirtyFlags through onChangeVm. executeBindings snapshots those bits and adds extra
 * local bits that record which branch of the countdown choice is taken. It then updates only the
 * matching views. Text typed into the code field flows back to the model's setCode through
 * codeInputAttrChanged.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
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
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.vm.VerifyCodeViewModel;
import com.dradarix.nagini.views.BottomBar;

public class ActivityVerifyCodeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * appbar_layout has no binding expression and takes the last slot, index 7.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 7);
    }
    // views
    @NonNull
    public final AppBarLayout appbarLayout;
    @NonNull
    public final BottomBar bottomBar;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView sentHintText;
    @NonNull
    private final TextView identityText;
    @NonNull
    private final EditText codeInput;
    @NonNull
    private final TextView resendText;
    @NonNull
    public final Toolbar toolbar;
    // variables
    @Nullable
    private VerifyCodeViewModel mVm;

    public ActivityVerifyCodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // There is one observed field: the view model at local id 0.
        super(bindingComponent, root, 1);
        // There are eight slots: 0 root, 1 toolbar, 2 bottom bar, 3 sent hint, 4 identity, 5 code
        // input, 6 resend text, 7 app bar.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.appbarLayout = (AppBarLayout) bindings[7];
        this.bottomBar = (BottomBar) bindings[2];
        this.bottomBar.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.sentHintText = (TextView) bindings[3];
        this.sentHintText.setTag(null);
        this.identityText = (TextView) bindings[4];
        this.identityText.setTag(null);
        this.codeInput = (EditText) bindings[5];
        this.codeInput.setTag(null);
        this.resendText = (TextView) bindings[6];
        this.resendText.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initializer with just 0x8, which is also the bit that installs the
        // code field's text watcher on the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x8 is in masks 0x9, 0xb and 0xd, and it is the only bit that triggers the
            // text-watcher setup.
            mDirtyFlags = 0x8L;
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
        // Only BR.vm is recognised; any other id returns false.
        if (BR.vm == variableId) {
            setVm((VerifyCodeViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable VerifyCodeViewModel Vm) {
        // Observes the new model under local id 0, so its notifications come back through
        // onFieldChange.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // 0x1 matches masks 0x9, 0xb and 0xd, refreshing every view but not reinstalling the
            // text watcher.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public VerifyCodeViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((VerifyCodeViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(VerifyCodeViewModel Vm, int fieldId) {
        // code and countDown get separate bits, so a countdown tick doesn't rewrite the code field
        // and typing a code doesn't touch the resend link; other fields return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.code) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.countDown) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taken and cleared under the lock, so notifications during this pass are kept for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmIdentity = null;
        boolean vmCountDownEquals0 = false;
        com.dradarix.nagini.views.BottomBar.OnSubmitListener vmOnSubmitListener = null;
        java.lang.String sentHint = null;
        int vmCountDown = 0;
        int resendTextColor = 0;
        java.lang.String vmCode = null;
        android.view.View.OnClickListener vmResendOnClickListener = null;
        android.view.View.OnClickListener vmNavigationOnClickListener = null;
        android.view.View.OnClickListener vmCountDownEquals0ResendOnClickListenerAndVmCountDownEquals0ResendOnClickListenerNull = null;
        java.lang.String resendTextValue = null;
        java.lang.String resendLaterText = null;
        boolean vmEmail = false;
        com.dradarix.horcrux.ui.vm.VerifyCodeViewModel vm = mVm;

        // 0xf covers the four notification bits; 0x9 is model or full refresh, 0xd adds countDown,
        // and 0xb adds code.
        if ((dirtyFlags & 0xfL) != 0) {


                if ((dirtyFlags & 0x9L) != 0) {

                        // With a null model, identity and listeners stay null and vmEmail stays
                        // false, so the phone hint is chosen.
                        if (vm != null) {
                            // read vm.identity
                            vmIdentity = vm.getIdentity();
                            // read vm.onSubmitListener
                            vmOnSubmitListener = vm.getOnSubmitListener();
                            // read vm.navigationOnClickListener
                            vmNavigationOnClickListener = vm.getNavigationOnClickListener();
                            // read vm.isEmail()
                            vmEmail = vm.isEmail();
                        }
                        if((dirtyFlags & 0x9L) != 0) {
                            if(vmEmail) {
                                    dirtyFlags |= 0x80L;
                            }
                            else {
                                    dirtyFlags |= 0x40L;
                            }
                        }


                        // read vm.isEmail() ? @string/code_has_been_sent_to_your_email : @string/code_has_been_sent_to_your_phone
                        sentHint = vmEmail ? sentHintText.getResources().getString(R.string.code_has_been_sent_to_your_email) : sentHintText.getResources().getString(R.string.code_has_been_sent_to_your_phone);
                }
                // Example: a countDown notification sets 0x4, which matches 0xd but not 0x9 or
                // 0xb, so only the resend link is recomputed.
                if ((dirtyFlags & 0xdL) != 0) {

                        if (vm != null) {
                            // read vm.countDown
                            vmCountDown = vm.getCountDown();
                        }
                    // read vm.countDown == 0
                    vmCountDownEquals0 = (vmCountDown) == (0);
                    // These bits go only into the local copy for this pass and decide which values
                    // are read below: 0x20 when the count is zero fetches the resend listener, and
                    // 0x400 when it isn't formats the wait text.
                    if((dirtyFlags & 0xdL) != 0) {
                        if(vmCountDownEquals0) {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x200L;
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                                dirtyFlags |= 0x100L;
                                dirtyFlags |= 0x400L;
                        }
                    }


                    // read vm.countDown == 0 ? @color/green3 : @color/gray7
                    resendTextColor = vmCountDownEquals0 ? getColorFromResource(resendText, R.color.green3) : getColorFromResource(resendText, R.color.gray7);
                }
                // The code field is refreshed on a model change, a code notification or a full
                // refresh.
                if ((dirtyFlags & 0xbL) != 0) {

                        if (vm != null) {
                            // read vm.code
                            vmCode = vm.getCode();
                        }
                }
        }
        // Reached only when the count is zero on this pass; with a null model the count reads as
        // 0, so this runs but the listener stays null.
        if ((dirtyFlags & 0x20L) != 0) {
                if (vm != null) {
                    // read vm.resendOnClickListener
                    vmResendOnClickListener = vm.getResendOnClickListener();
                }
        }
        // Example: with countDown 30, bit 0x400 is set and the wait text is formatted with 30 as
        // its argument; at 0 the bit is absent and this formatting is skipped.
        if ((dirtyFlags & 0x400L) != 0) {
                // read @string/resend_verify_code_later
                resendLaterText = resendText.getResources().getString(R.string.resend_verify_code_later, vmCountDown);
        }
        // Example: countDown 0 gives the model's resend listener, the plain resend text and
        // green3; countDown 30 gives a null listener, the formatted wait text and gray7.
        if ((dirtyFlags & 0xdL) != 0) {
                // read vm.countDown == 0 ? vm.resendOnClickListener : null
                vmCountDownEquals0ResendOnClickListenerAndVmCountDownEquals0ResendOnClickListenerNull = vmCountDownEquals0 ? vmResendOnClickListener : null;
                // read vm.countDown == 0 ? @string/resend_verify_code : @string/resend_verify_code_later
                resendTextValue = vmCountDownEquals0 ? resendText.getResources().getString(R.string.resend_verify_code) : resendLaterText;
        }
        // Identity, hint, submit and back actions depend only on which model is bound, so they
        // refresh on 0x1 or 0x8 alone.
        if ((dirtyFlags & 0x9L) != 0) {
            this.bottomBar.setOnSubmitListener(vmOnSubmitListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sentHintText, sentHint);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.identityText, vmIdentity);
            this.toolbar.setNavigationOnClickListener(vmNavigationOnClickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.codeInput, vmCode);
        }
        // Only a full invalidation installs the watcher, so it is attached on the first pass and
        // not again on each model change; codeInputAttrChanged is passed as the listener for text
        // changes.
        if ((dirtyFlags & 0x8L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.codeInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, codeInputAttrChanged);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // While the countdown runs the listener is null, so a tap on the link runs no action.
            this.resendText.setOnClickListener(vmCountDownEquals0ResendOnClickListenerAndVmCountDownEquals0ResendOnClickListenerNull);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.resendText, resendTextValue);
            this.resendText.setTextColor(resendTextColor);
        }
    }

    @NonNull
    public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Falls back to the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityVerifyCodeBinding) DataBindingUtil.inflate(inflater, R.layout.activity_verify_code, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then checks and binds the new root.
        return bind(inflater.inflate(R.layout.activity_verify_code, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityVerifyCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVerifyCodeBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, including one with no tag, throws
        // before any binding is made.
        if (!"layout/activity_verify_code_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityVerifyCodeBinding(bindingComponent, view);
    }

    /**
     * Pushes user edits in the code field back to the model by reading the field's current text
     * and passing it to setCode. It reads mVm at call time, so it follows whichever model is bound
     * at that moment.
     */
    private  InverseBindingListener codeInputAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.code
            java.lang.String codeInputGetTextString = android.databinding.adapters.TextViewBindingAdapter.getTextString(codeInput);
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.dradarix.horcrux.ui.vm.VerifyCodeViewModel vm = mVm;



            // With no model bound, the edit stays only in the view.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vm.setCode(((java.lang.String) codeInputGetTextString));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.code
        flag 2 (0x4L): vm.countDown
        flag 3 (0x8L): null
        flag 4 (0x10L): vm.countDown == 0 ? vm.resendOnClickListener : null
        flag 5 (0x20L): vm.countDown == 0 ? vm.resendOnClickListener : null
        flag 6 (0x40L): vm.isEmail() ? @string/code_has_been_sent_to_your_email : @string/code_has_been_sent_to_your_phone
        flag 7 (0x80L): vm.isEmail() ? @string/code_has_been_sent_to_your_email : @string/code_has_been_sent_to_your_phone
        flag 10 (0x400L): vm.countDown == 0 ? @string/resend_verify_code : @string/resend_verify_code_later
        flag 11 (0x800L): vm.countDown == 0 ? @string/resend_verify_code : @string/resend_verify_code_later
    flag mapping end*/
}
