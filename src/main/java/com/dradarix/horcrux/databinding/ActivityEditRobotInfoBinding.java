/*
 * Binds the edit-robot-info screen's view tree to an EditRobotInfoViewModel, in both directions.
 * The constructor finds the views, and setVm registers the view model so its property-change
 * events arrive at onFieldChange. onChangeVm turns each changed property into a bit in
 * mDirtyFlags, and executeBindings later reads only the view model getters whose bits are set and
 * pushes those values into the views. The reverse path runs through three InverseBindingListener
 * fields, which copy edited text from the three EditTexts back into the view model's setters.
 * Every read and write of mDirtyFlags is synchronized on this, because changes and rebinds can
 * come from different calls.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public class ActivityEditRobotInfoBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included sub-layouts are mapped, so mapBindings gets null for includes.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives slots in the 16-entry bindings array to views that have ids but no binding
     * expressions: appbar_layout takes slot 14 and avatar_wrapper takes slot 15.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(com.dradarix.horcrux.R.id.appbar_layout, 14);
        sViewsWithIds.put(com.dradarix.horcrux.R.id.avatar_wrapper, 15);
    }
    // views
    @NonNull
    public final android.support.design.widget.AppBarLayout appbarLayout;
    @NonNull
    public final android.widget.RelativeLayout avatarWrapper;
    @NonNull
    public final com.dradarix.nagini.views.BottomBar bottomBar;
    @NonNull
    public final android.support.v7.widget.AppCompatSpinner channelSpinner;
    @NonNull
    public final android.widget.ImageView editAvatar;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView itemAvatar;
    @NonNull
    public final com.dradarix.horcrux.ui.view.AutoTextInputLayout itemName;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.EditText triggerWordEditText;
    @NonNull
    private final android.widget.EditText outgoingUrlEditText;
    @NonNull
    private final android.widget.EditText robotNameEditText;
    @NonNull
    private final android.widget.LinearLayout nonOutgoingLayout;
    @NonNull
    private final android.widget.LinearLayout outgoingLayout;
    @NonNull
    public final com.dradarix.horcrux.ui.view.AutoTextInputLayout outgoingUrl;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final com.dradarix.horcrux.ui.view.AutoTextInputLayout triggerWord;
    // variables
    @Nullable
    private com.dradarix.horcrux.ui.vm.EditRobotInfoViewModel mVm;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener triggerWordEditTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Runs when the trigger-word EditText's text changes. It reads the current text as a
        // String and pushes it into vm.setTriggerWord, so user edits flow back into the view
        // model.
        @Override
        public void onChange() {
            // Inverse of vm.triggerWord
            //         is vm.setTriggerWord((java.lang.String) value)
            String triggerWordEditTextandroidTextAttrChanged = android.databinding.adapters.TextViewBindingAdapter.getTextString(triggerWordEditText);
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.dradarix.horcrux.ui.vm.EditRobotInfoViewModel vm = mVm;


            // mVm is copied to a local first, so a concurrent setVm cannot swap it between the
            // null check and the call. While no view model is bound, edits are simply not
            // propagated.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vm.setTriggerWord(((java.lang.String) (triggerWordEditTextandroidTextAttrChanged)));
            }
        }
    };
    /**
     * Same pattern as the trigger-word listener, but for the outgoing URL field: it takes the
     * EditText's text and passes it to vm.setOutgoingUrl when a view model is set.
     */
    private android.databinding.InverseBindingListener outgoingUrlEditTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.outgoingUrl
            //         is vm.setOutgoingUrl((java.lang.String) value)
            String outgoingUrlEditTextandroidTextAttrChanged = android.databinding.adapters.TextViewBindingAdapter.getTextString(outgoingUrlEditText);
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.dradarix.horcrux.ui.vm.EditRobotInfoViewModel vm = mVm;


            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vm.setOutgoingUrl(((java.lang.String) (outgoingUrlEditTextandroidTextAttrChanged)));
            }
        }
    };
    /**
     * Same pattern for the robot name field: it takes the EditText's text and passes it to
     * vm.setRobotName when a view model is set.
     */
    private android.databinding.InverseBindingListener robotNameEditTextAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.robotName
            //         is vm.setRobotName((java.lang.String) value)
            String robotNameEditTextandroidTextAttrChanged = android.databinding.adapters.TextViewBindingAdapter.getTextString(robotNameEditText);
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.dradarix.horcrux.ui.vm.EditRobotInfoViewModel vm = mVm;


            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vm.setRobotName(((java.lang.String) (robotNameEditTextandroidTextAttrChanged)));
            }
        }
    };
    // End Binding Event Handlers
    private long mDirtyFlags = -1L;

    /**
     * Builds the binding over an already inflated root view. mDirtyFlags starts at -1L, but
     * invalidateAll at the end replaces it with 0x200 before any binding pass runs.
     */
    public ActivityEditRobotInfoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument, 1, is the number of observed objects. Only the view model is
        // observed, and setVm registers it under local field id 0.
        super(bindingComponent, root, 1);
        // mapBindings collects 16 views into an array indexed by binding slot. Tagged views are
        // found by their layout tags, and the two untagged ones come from sViewsWithIds.
        final Object[] bindings = ActivityEditRobotInfoBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.appbarLayout = (android.support.design.widget.AppBarLayout) bindings[14];
        this.avatarWrapper = (android.widget.RelativeLayout) bindings[15];
        this.bottomBar = (com.dradarix.nagini.views.BottomBar) bindings[2];
        // Clears the view's layout tag after it has been mapped, so the tags do not stay on the
        // view.
        this.bottomBar.setTag(null);
        this.channelSpinner = (android.support.v7.widget.AppCompatSpinner) bindings[8];
        this.channelSpinner.setTag(null);
        this.editAvatar = (android.widget.ImageView) bindings[4];
        this.editAvatar.setTag(null);
        this.itemAvatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[3];
        this.itemAvatar.setTag(null);
        this.itemName = (com.dradarix.horcrux.ui.view.AutoTextInputLayout) bindings[5];
        this.itemName.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.triggerWordEditText = (android.widget.EditText) bindings[11];
        this.triggerWordEditText.setTag(null);
        this.outgoingUrlEditText = (android.widget.EditText) bindings[13];
        this.outgoingUrlEditText.setTag(null);
        this.robotNameEditText = (android.widget.EditText) bindings[6];
        this.robotNameEditText.setTag(null);
        this.nonOutgoingLayout = (android.widget.LinearLayout) bindings[7];
        this.nonOutgoingLayout.setTag(null);
        this.outgoingLayout = (android.widget.LinearLayout) bindings[9];
        this.outgoingLayout.setTag(null);
        this.outgoingUrl = (com.dradarix.horcrux.ui.view.AutoTextInputLayout) bindings[12];
        this.outgoingUrl.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        this.triggerWord = (com.dradarix.horcrux.ui.view.AutoTextInputLayout) bindings[10];
        this.triggerWord.setTag(null);
        // Marks the root view as belonging to this binding, which is what lets the library find
        // the binding again from the view.
        setRootTag(root);
        // Schedules the first full bind. Without it, views would show nothing until the view model
        // reported a change.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x200 is part of every mask tested in executeBindings,
                // so this one bit is enough to make the next pass refresh all views and attach the
                // inverse text watchers.
                mDirtyFlags = 0x200L;
        }
        // Asks the base class to schedule executeBindings rather than running it now.
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is set, meaning at least one view still shows stale data.
     */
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
            // 118 is the binding id of the vm variable
            if (BR.vm == variableId) {
                setVm((com.dradarix.horcrux.ui.vm.EditRobotInfoViewModel) variable);
            }
            else {
                // Returning false tells the caller that this layout declares no variable with that
                // id.
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Replaces the bound view model and forces a rebind of everything that depends on it. Passing
     * null clears the binding; on the next pass every view then gets null text, null listeners,
     * and the non-outgoing layout.
     */
    public void setVm(@Nullable com.dradarix.horcrux.ui.vm.EditRobotInfoViewModel vm) {
        // Moves the change listener from the old view model to the new one under local id 0, which
        // is the id onFieldChange switches on.
        updateRegistration(0, vm);
        this.mVm = vm;
        synchronized(this) {
            // Bit 0x1 is in every mask except the one for the inverse watchers, so all values are
            // re-read from the new view model.
            mDirtyFlags |= 0x1L;
        }
        // Lets anything observing this binding learn that its vm variable changed. requestRebind
        // then schedules the pass.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public com.dradarix.horcrux.ui.vm.EditRobotInfoViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local id 0 is the view model registered in setVm. Returning true tells the base
            // class that a rebind is needed; false means the change does not affect this layout.
            case 0 :
                return onChangeVm((com.dradarix.horcrux.ui.vm.EditRobotInfoViewModel) object, fieldId);
        }
        return false;
    }
    // Maps the binding ids of changed view model properties to dirty flags
    private boolean onChangeVm(com.dradarix.horcrux.ui.vm.EditRobotInfoViewModel Vm, int fieldId) {
        // Bit layout: 0x1 whole view model, 0x2 avatarUrl, 0x4 robotNameError, 0x8 robotName, 0x10
        // channelSpinnerSelection, 0x20 triggerWordError, 0x40 triggerWord, 0x80 outgoingUrlError,
        // 0x100 outgoingUrl, 0x200 invalidateAll. A change to any field id not listed here returns
        // false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.avatarUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.robotNameError) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.robotName) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.channelSpinnerSelection) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.triggerWordError) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.triggerWord) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.outgoingUrlError) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == BR.outgoingUrl) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies the pending view-model state to the views. Each block tests a mask made of one
     * property bit plus 0x1 and 0x200, so a single property change re-reads only that property.
     * Either a new view model or invalidateAll refreshes everything.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and clears them in one locked step. A change that arrives during
        // this pass sets fresh bits and triggers another pass, so it is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field values
        com.dradarix.horcrux.ui.util.TextWatcherHelper vmRobotNameTextChangedListener = null;
        android.view.View.OnClickListener vmAvatarOnClickListener = null;
        int androidViewVISIBLEAndroidViewGONE = 0;
        boolean vmIsOutgoing = false;
        com.dradarix.horcrux.ui.util.TextWatcherHelper vmTriggerWordTextChangedListener = null;
        java.lang.String vmRobotName = null;
        com.dradarix.nagini.views.BottomBar.OnSubmitListener vmOnSubmitListener = null;
        android.widget.AdapterView.OnItemSelectedListener vmChannelSpinnerOnItemSelectedListener = null;
        android.view.View.OnClickListener vmNavigationOnClickListener = null;
        com.dradarix.horcrux.ui.adapter.VChannelAvatarSpinnerAdapter vmChannelSpinnerAdapter = null;
        java.lang.String vmTriggerWord = null;
        com.dradarix.horcrux.ui.util.TextWatcherHelper vmOutgoingUrlTextChangedListener = null;
        android.net.Uri vmAvatarUrl = null;
        int vmAvatarHeight = 0;
        int vmAvatarWidth = 0;
        int androidViewGONEAndroidViewVISIBLE = 0;
        java.lang.String vmOutgoingUrl = null;
        int vmChannelSpinnerSelection = 0;
        java.lang.String vmTriggerWordError = null;
        java.lang.String vmRobotNameError = null;
        java.lang.String vmOutgoingUrlError = null;
        // Reads mVm once, so the whole pass uses a single view model even if setVm runs meanwhile.
        // If it is null, all locals keep their defaults: null, 0 and false.
        com.dradarix.horcrux.ui.vm.EditRobotInfoViewModel vm = mVm;

        // The listeners, the adapter and the isOutgoing flag are only re-read when the view model
        // is replaced or everything is invalidated. No individual property bit triggers this
        // block.
        if ((dirtyFlags & 0x201L) != 0) {



                // Once isOutgoing is read, the two visibility values are derived from it in
                // opposite ways. For example, isOutgoing true gives VISIBLE for the outgoing
                // layout and GONE for the non-outgoing layout; false swaps them.
                if (vm != null) {
                    // read vm.robotNameTextChangedListener
                    vmRobotNameTextChangedListener = vm.getRobotNameTextChangedListener();
                    // read vm.avatarOnClickListener
                    vmAvatarOnClickListener = vm.getAvatarOnClickListener();
                    // read vm.isOutgoing
                    vmIsOutgoing = vm.isOutgoing();
                    // read vm.triggerWordTextChangedListener
                    vmTriggerWordTextChangedListener = vm.getTriggerWordTextChangedListener();
                    // read vm.onSubmitListener
                    vmOnSubmitListener = vm.getOnSubmitListener();
                    // read vm.channelSpinnerOnItemSelectedListener
                    vmChannelSpinnerOnItemSelectedListener = vm.getChannelSpinnerOnItemSelectedListener();
                    // read vm.navigationOnClickListener
                    vmNavigationOnClickListener = vm.getNavigationOnClickListener();
                    // read vm.channelSpinnerAdapter
                    vmChannelSpinnerAdapter = vm.getChannelSpinnerAdapter();
                    // read vm.outgoingUrlTextChangedListener
                    vmOutgoingUrlTextChangedListener = vm.getOutgoingUrlTextChangedListener();
                }
            if((dirtyFlags & 0x201L) != 0) {
                if(vmIsOutgoing) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
            }



                        // read vm.isOutgoing ? View.VISIBLE : View.GONE
                        androidViewVISIBLEAndroidViewGONE = ((vmIsOutgoing) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                        // read vm.isOutgoing ? View.GONE : View.VISIBLE
                        androidViewGONEAndroidViewVISIBLE = ((vmIsOutgoing) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // The avatar URL, width and height are read together, so a change to avatarUrl (0x2) also
        // re-reads the current size for the image request.
        if ((dirtyFlags & 0x203L) != 0) {



                if (vm != null) {
                    // read vm.avatarUrl
                    vmAvatarUrl = vm.getAvatarUrl();
                    // read vm.avatarHeight
                    vmAvatarHeight = vm.getAvatarHeight();
                    // read vm.avatarWidth
                    vmAvatarWidth = vm.getAvatarWidth();
                }
        }
        // Picks up outgoingUrlError when bit 0x80 is set or on a full refresh.
        if ((dirtyFlags & 0x281L) != 0) {


                if (vm != null) {
                    // read vm.outgoingUrlError
                    vmOutgoingUrlError = vm.getOutgoingUrlError();
                }
        }
        // Picks up channelSpinnerSelection when bit 0x10 is set or on a full refresh.
        if ((dirtyFlags & 0x211L) != 0) {



                if (vm != null) {
                    // read vm.channelSpinnerSelection
                    vmChannelSpinnerSelection = vm.getChannelSpinnerSelection();
                }
        }
        // Picks up triggerWordError when bit 0x20 is set or on a full refresh.
        if ((dirtyFlags & 0x221L) != 0) {



                if (vm != null) {
                    // read vm.triggerWordError
                    vmTriggerWordError = vm.getTriggerWordError();
                }
        }
        // Example: robotName changes, so onChangeVm sets 0x8. Then 0x8 & 0x209 is nonzero and
        // getRobotName is read here, while 0x8 & 0x201 is zero and the listener block above is
        // skipped.
        if ((dirtyFlags & 0x209L) != 0) {


                if (vm != null) {
                    // read vm.robotName
                    vmRobotName = vm.getRobotName();
                }
        }
        // Picks up triggerWord when bit 0x40 is set or on a full refresh.
        if ((dirtyFlags & 0x241L) != 0) {


                if (vm != null) {
                    // read vm.triggerWord
                    vmTriggerWord = vm.getTriggerWord();
                }
        }
        // Picks up outgoingUrl when bit 0x100 is set or on a full refresh.
        if ((dirtyFlags & 0x301L) != 0) {

                if (vm != null) {
                    // read vm.outgoingUrl
                    vmOutgoingUrl = vm.getOutgoingUrl();
                }
        }
        // Picks up robotNameError when bit 0x4 is set or on a full refresh.
        if ((dirtyFlags & 0x205L) != 0) {


                if (vm != null) {
                    // read vm.robotNameError
                    vmRobotNameError = vm.getRobotNameError();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x201L) != 0) {

            // Installs the view model's handlers on the bottom bar, spinner, avatar button and
            // toolbar. Each is a set-style call, so it replaces whatever handler was there before.
            this.bottomBar.setOnSubmitListener(vmOnSubmitListener);
            this.channelSpinner.setAdapter(vmChannelSpinnerAdapter);
            this.channelSpinner.setOnItemSelectedListener(vmChannelSpinnerOnItemSelectedListener);
            this.editAvatar.setOnClickListener(vmAvatarOnClickListener);
            // addTextChangedListener adds to a TextView's watcher list rather than replacing an
            // entry. The view model's watchers are added next to the inverse-binding watchers
            // attached further down.
            this.triggerWordEditText.addTextChangedListener(vmTriggerWordTextChangedListener);
            this.outgoingUrlEditText.addTextChangedListener(vmOutgoingUrlTextChangedListener);
            this.robotNameEditText.addTextChangedListener(vmRobotNameTextChangedListener);
            // Shows exactly one of the two sections, using the visibility values derived from
            // isOutgoing above.
            this.nonOutgoingLayout.setVisibility(androidViewGONEAndroidViewVISIBLE);
            this.outgoingLayout.setVisibility(androidViewVISIBLEAndroidViewGONE);
            this.toolbar.setNavigationOnClickListener(vmNavigationOnClickListener);
        }
        if ((dirtyFlags & 0x211L) != 0) {

            // The spinner selection is applied after the adapter because it runs later in the same
            // pass. On a full refresh the adapter is therefore already in place when the position
            // is set.
            com.dradarix.horcrux.utility.BindingAdapterHelper.setSelection(this.channelSpinner, vmChannelSpinnerSelection);
        }
        if ((dirtyFlags & 0x203L) != 0) {

            // Loads the avatar from vmAvatarUrl at the view model's width and height, with no
            // controller listener attached.
            com.dradarix.horcrux.utility.BindingAdapterHelper.setMsgImageViewController(this.itemAvatar, vmAvatarUrl, vmAvatarWidth, vmAvatarHeight, (com.facebook.drawee.controller.ControllerListener) null);
        }
        if ((dirtyFlags & 0x205L) != 0) {

            // The error is shown on the surrounding AutoTextInputLayout rather than on the
            // EditText. A null error from the view model is passed through as it is.
            this.itemName.setError(vmRobotNameError);
        }
        if ((dirtyFlags & 0x241L) != 0) {

            // Pushes the view model's trigger word into the EditText. The inverse listener may
            // then report the same text back to setTriggerWord.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.triggerWordEditText, vmTriggerWord);
        }
        // Only 0x200 is tested here, so the inverse-binding watchers are attached by the
        // constructor's invalidateAll and by later invalidateAll calls. Setting a new view model
        // alone does not attach them again.
        if ((dirtyFlags & 0x200L) != 0) {

            // Only the text-changed callback is given; the three per-stage callbacks are null.
            // Each EditText gets the listener that writes back into the matching view model
            // setter.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.triggerWordEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, triggerWordEditTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.outgoingUrlEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, outgoingUrlEditTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.robotNameEditText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, robotNameEditTextAttrChanged);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // Writes outgoingUrl into its EditText when bit 0x100 is set or on a full refresh.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.outgoingUrlEditText, vmOutgoingUrl);
        }
        if ((dirtyFlags & 0x209L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.robotNameEditText, vmRobotName);
        }
        if ((dirtyFlags & 0x281L) != 0) {

            // The outgoing URL and trigger word errors go to their AutoTextInputLayout wrappers,
            // in the same way as the robot name error.
            this.outgoingUrl.setError(vmOutgoingUrlError);
        }
        if ((dirtyFlags & 0x221L) != 0) {

            this.triggerWord.setError(vmTriggerWordError);
        }
    }
    /**
     * Inflates using the default binding component.
     */
    @NonNull
    public static ActivityEditRobotInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEditRobotInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflation goes through DataBindingUtil, which creates this binding for the inflated
        // layout and can attach the result to root.
        return android.databinding.DataBindingUtil.<ActivityEditRobotInfoBinding>inflate(inflater, com.dradarix.horcrux.R.layout.activity_edit_robot_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityEditRobotInfoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEditRobotInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then validates and binds the detached view
        // through bind.
        return bind(inflater.inflate(com.dradarix.horcrux.R.layout.activity_edit_robot_info, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityEditRobotInfoBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEditRobotInfoBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The view must carry the layout's root tag. Any other tag, or a missing one (equals
        // returns false for null), throws a RuntimeException that includes the tag found.
        if (!"layout/activity_edit_robot_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityEditRobotInfoBinding(bindingComponent, view);
    }
}
