/*
 * Connects the views of the activity_subdomain layout to a SubdomainViewModel held in mVm. The
 * constructor pulls the views out of the inflated layout by index and calls invalidateAll, which
 * schedules a first full pass of executeBindings. After that, changes the view model reports for
 * its domain, its animationEnd or all of its properties set bits in mDirtyFlags through
 * onChangeVm. executeBindings takes and clears those bits, reads only the getters they need and
 * pushes the values into the views. Data also flows back: text typed into subdomainInput goes to
 * vm.setSubdomain, and taps on mboundView2 reach vm.showEnterpriseSettingIfCould through
 * mCallback1.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dradarix.horcrux.R;

/**
 * The Listener interface lets the click wrapper in mCallback1 call back into
 * _internalCallbackOnClick with its source id.
 */
public class ActivitySubdomainBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout embeds no other bound layouts.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have ids but no expressions: logo and subdomain, stored at indexes 8 and 9 of the
     * bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @NonNull
    public final com.dradarix.nagini.views.BottomBar bottomBar;
    @NonNull
    public final android.widget.TextView forgetBtn;
    @NonNull
    public final android.widget.ImageView logo;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Shows vm.domain and, once bound, forwards clicks to mCallback1.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    public final android.widget.TextView signupBtn;
    @NonNull
    public final android.widget.LinearLayout signupView;
    @NonNull
    public final android.widget.LinearLayout subdomain;
    @NonNull
    public final android.widget.EditText subdomainInput;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    /**
     * Created once in the constructor and attached in the first pass under flag 0x8; it reads mVm
     * only when a click happens.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Null until setVm is called, and setVm accepts null; every read of it is guarded.
     */
    @Nullable
    private com.dradarix.horcrux.ui.vm.SubdomainViewModel mVm;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener subdomainInputAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs on each text change in subdomainInput once the watcher from executeBindings is in
        // place, and copies the current text into vm.subdomain. If no view model is set, the edit
        // stays in the view only.
        @Override
        public void onChange() {
            // Inverse of vm.subdomain
            //         is vm.setSubdomain((java.lang.String) callbackArg_0)
            String vmSubdomain = android.databinding.adapters.TextViewBindingAdapter.getTextString(subdomainInput);
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.dradarix.horcrux.ui.vm.SubdomainViewModel vm = mVm;
            // vm != null
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {
                vm.setSubdomain(((java.lang.String) (vmSubdomain)));
            }
        }
    };
    // State field.
    private long mDirtyFlags = -1;
    static {
        sIncludes = null;
        // Indexes 8 and 9 come after the bound views 0 to 7; these two views keep their tags
        // because the constructor never clears them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.logo, 8);
        sViewsWithIds.put(R.id.subdomain, 9);
    }
    
    public ActivitySubdomainBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots; slot 0 holds the view model.
        super(bindingComponent, root, 1);
        // 10 is the size of the bindings array, so indexes run from 0 to 9.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.bottomBar = ((com.dradarix.nagini.views.BottomBar) bindings[6]);
        // Clearing the tag left by layout processing keeps these views from being mistaken for
        // unbound layout roots.
        this.bottomBar.setTag(null);
        this.forgetBtn = ((android.widget.TextView) bindings[5]);
        this.forgetBtn.setTag(null);
        this.logo = ((android.widget.ImageView) bindings[8]);
        this.mboundView0 = ((android.widget.RelativeLayout) bindings[0]);
        this.mboundView0.setTag(null);
        this.mboundView2 = ((android.widget.TextView) bindings[2]);
        this.mboundView2.setTag(null);
        this.signupBtn = ((android.widget.TextView) bindings[4]);
        this.signupBtn.setTag(null);
        this.signupView = ((android.widget.LinearLayout) bindings[3]);
        this.signupView.setTag(null);
        this.subdomain = ((android.widget.LinearLayout) bindings[9]);
        this.subdomainInput = ((android.widget.EditText) bindings[1]);
        this.subdomainInput.setTag(null);
        this.toolbar = ((android.support.v7.widget.Toolbar) bindings[7]);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.databinding.generated.callback.OnClickListener(this, 1);
        // Must run after the views and mCallback1 are assigned, because the rebind it schedules
        // uses them.
        invalidateAll();
    }
    
    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs bit 0x8, which every mask in executeBindings includes
                // (0xf, 0xd, 0xb, 0x9, 0x8), so the next pass refreshes every view and reattaches
                // the listeners.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including the 0x8 from invalidateAll, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the vm variable exists in this layout, so any other id returns false and nothing
        // changes.
        if (BR.vm == variableId) {
            setVm((com.dradarix.horcrux.ui.vm.SubdomainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable com.dradarix.horcrux.ui.vm.SubdomainViewModel Vm) {
        // Moves observation slot 0 to the new object, so its property notifications now reach
        // onFieldChange and the old object's notifications no longer do.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 is part of masks 0xd, 0xb and 0x9, so a new view model refreshes all values
            // that depend on it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    
    @Nullable
    public com.dradarix.horcrux.ui.vm.SubdomainViewModel getVm() {
        return mVm;
    }
    
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable; other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.dradarix.horcrux.ui.vm.SubdomainViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(com.dradarix.horcrux.ui.vm.SubdomainViewModel Vm, int fieldId) {
        // BR._all marks everything that depends on vm. Domain (0x2) only retriggers the
        // mboundView2 text, and animationEnd (0x4) only the visibility block. Notifications for
        // any other property return false and mark nothing, so they do not refresh the views.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.domain) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.animationEnd) {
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
            // Taking the snapshot and clearing the flags under the lock means a change that
            // arrives during this pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when vm is null: text and listeners become null, the toolbar
        // visibility is 0 (View.VISIBLE), and the bottom bar is disabled.
        java.lang.String vmDomain = null;
        boolean vmAnimationEnd = false;
        com.dradarix.horcrux.ui.vm.SubdomainViewModel vm = mVm;
        int vmAnimationEndViewVISIBLEViewINVISIBLE = 0;
        int vmToolbarVisibility = 0;
        android.view.View.OnClickListener vmForgetOnClickListener = null;
        android.view.View.OnClickListener vmSignupOnClickListener = null;
        android.view.View.OnClickListener vmNavigationOnClickListener = null;
        boolean vmBottomBarEnabled = false;
        java.lang.String vmSubdomain = null;
        android.widget.TextView.OnEditorActionListener vmOnSubdomainInputEditorActionListener = null;
        com.dradarix.nagini.views.BottomBar.OnSubmitListener vmOnSubmitListener = null;

        // 0xf covers the four input bits; without any of them no getter is called.
        if ((dirtyFlags & 0xfL) != 0) {


                // 0xb is vm (0x1), domain (0x2) or the full pass (0x8).
                if ((dirtyFlags & 0xbL) != 0) {
                        if (vm != null) {
                            // read vm.domain
                            vmDomain = vm.getDomain();
                        }
                }
                // 0xd is vm (0x1), animationEnd (0x4) or the full pass (0x8).
                if ((dirtyFlags & 0xdL) != 0) {
                        if (vm != null) {
                            // read vm.animationEnd
                            vmAnimationEnd = vm.isAnimationEnd();
                        }
                    if((dirtyFlags & 0xdL) != 0) {
                        if(vmAnimationEnd) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }
                    // read vm.animationEnd ? View.VISIBLE : View.INVISIBLE
                    vmAnimationEndViewVISIBLEViewINVISIBLE = ((vmAnimationEnd) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
                // 0x9 is vm or the full pass. These properties have no bit of their own, so only a
                // new view model, BR._all or invalidateAll refreshes them.
                if ((dirtyFlags & 0x9L) != 0) {
                        if (vm != null) {
                            // read vm.forgetOnClickListener
                            vmForgetOnClickListener = vm.getForgetOnClickListener();
                            // read vm.signupOnClickListener
                            vmSignupOnClickListener = vm.getSignupOnClickListener();
                            // read vm.toolbarVisibility
                            vmToolbarVisibility = vm.getToolbarVisibility();
                            // read vm.navigationOnClickListener
                            vmNavigationOnClickListener = vm.getNavigationOnClickListener();
                            // read vm.bottomBarEnabled
                            vmBottomBarEnabled = vm.isBottomBarEnabled();
                            // read vm.subdomain
                            vmSubdomain = vm.getSubdomain();
                            // read vm.onSubdomainInputEditorActionListener
                            vmOnSubdomainInputEditorActionListener = vm.getOnSubdomainInputEditorActionListener();
                            // read vm.onSubmitListener
                            vmOnSubmitListener = vm.getOnSubmitListener();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {

            // The bottom bar, the forget button and the sign-up row are shown and hidden together.
            this.bottomBar.setVisibility(vmAnimationEndViewVISIBLEViewINVISIBLE);
            this.forgetBtn.setVisibility(vmAnimationEndViewVISIBLEViewINVISIBLE);
            this.signupView.setVisibility(vmAnimationEndViewVISIBLEViewINVISIBLE);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            this.bottomBar.setEnabled(vmBottomBarEnabled);
            this.bottomBar.setOnSubmitListener(vmOnSubmitListener);
            this.forgetBtn.setOnClickListener(vmForgetOnClickListener);
            this.signupBtn.setOnClickListener(vmSignupOnClickListener);
            // Because the same text also flows back through subdomainInputAttrChanged, this keeps
            // the field and vm.subdomain in step.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subdomainInput, vmSubdomain);
            this.subdomainInput.setOnEditorActionListener(vmOnSubdomainInputEditorActionListener);
            this.toolbar.setVisibility(vmToolbarVisibility);
            this.toolbar.setNavigationOnClickListener(vmNavigationOnClickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Runs for 0x1, 0x2 or 0x8, so a domain change updates only this text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, vmDomain);
        }
        // Bit 0x8 is set only by invalidateAll, so these listeners, which do not depend on vm
        // values, are attached in the first pass and again after any full invalidation.
        if ((dirtyFlags & 0x8L) != 0) {

            this.mboundView2.setOnClickListener(mCallback1);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.subdomainInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, subdomainInputAttrChanged);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // vm
        com.dradarix.horcrux.ui.vm.SubdomainViewModel vm = mVm;
        // vm != null
        boolean vmJavaLangObjectNull = false;

        vmJavaLangObjectNull = (vm) != (null);
        if (vmJavaLangObjectNull) {

            // sourceId is not checked because mCallback1 (id 1) is the only callback. The view
            // model is read at click time, so a view model set later is used, and clicks are
            // ignored while it is null.
            vm.showEnterpriseSettingIfCould(callbackArg_0);
        }
    }
    @NonNull
    public static ActivitySubdomainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySubdomainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflating through DataBindingUtil returns this binding already attached to the inflated
        // view.
        return (ActivitySubdomainBinding)android.databinding.DataBindingUtil.<ActivitySubdomainBinding>inflate(inflater, R.layout.activity_subdomain, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivitySubdomainBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySubdomainBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and then goes through bind, which checks the root tag.
        return bind(inflater.inflate(R.layout.activity_subdomain, null, false), bindingComponent);
    }
    @NonNull
    public static ActivitySubdomainBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivitySubdomainBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of this layout carries this tag. Any other view, or one whose tag has
        // already been cleared, throws instead of being mis-bound.
        if (!"layout/activity_subdomain_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySubdomainBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.domain
        flag 2 (0x4L): vm.animationEnd
        flag 3 (0x8L): null
        flag 4 (0x10L): vm.animationEnd ? View.VISIBLE : View.INVISIBLE
        flag 5 (0x20L): vm.animationEnd ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
