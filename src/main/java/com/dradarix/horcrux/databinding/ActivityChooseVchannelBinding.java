/*
 * Connects the choose-channel screen layout to a ChooseVChannelViewModel. The constructor collects
 * seven views from the inflated layout. setVm stores the model and registers it for change
 * callbacks, and executeBindings pushes the model's values into the views. mDirtyFlags, guarded by
 * synchronized(this), records what needs refreshing: onChangeVm and setVm set bits, and
 * executeBindings clears them and works from a snapshot. Text typed into filterText flows back to
 * the model through filterTextAttrChanged and vm.setKeyword, and the static inflate and bind
 * methods create instances.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.choosemember.ChooseVChannelViewModel;

public class ActivityChooseVchannelBinding extends android.databinding.ViewDataBinding  {

    /**
     * No included sub-layouts, so mapBindings is given null here.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by resource id rather than by binding tag; appbar_layout lands in slot 6 of
        // the array the constructor reads, and unlike the tagged views it is not given a null tag
        // afterwards.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 6);
    }
    // views
    @NonNull
    public final android.support.design.widget.AppBarLayout appbarLayout;
    @NonNull
    public final com.dradarix.nagini.views.BottomBar bottomBar;
    @NonNull
    public final android.support.v7.widget.RecyclerView contectList;
    @NonNull
    public final android.widget.TextView emptyText;
    @NonNull
    public final com.dradarix.horcrux.ui.view.ClearEditText filterText;
    @NonNull
    private final android.widget.RelativeLayout rootView;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    @Nullable
    private ChooseVChannelViewModel mVm;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener filterTextAttrChanged = new android.databinding.InverseBindingListener() {
        // Fires on every text change in filterText once executeBindings has attached this listener
        // under bit 0x4; the current text is written into the model with setKeyword, and nothing
        // happens while no model is set.
        @Override
        public void onChange() {
            // Inverse of vm.getKeyword()
            //         is vm.setKeyword((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(filterText);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.dradarix.horcrux.ui.choosemember.ChooseVChannelViewModel vm = mVm;



            // mVm is read once into a local, so the null check and the setKeyword call act on the
            // same object even if setVm runs in between.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                vm.setKeyword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // End Inverse Binding Event Handlers
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The 1 passed to super reserves one observable slot, which setVm uses as slot 0 for the
     * model; mapBindings fills a 7-element array indexed by each view's binding tag or by
     * sViewsWithIds.
     */
    public ActivityChooseVchannelBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.appbarLayout = (android.support.design.widget.AppBarLayout) bindings[6];
        this.bottomBar = (com.dradarix.nagini.views.BottomBar) bindings[5];
        this.bottomBar.setTag(null);
        this.contectList = (android.support.v7.widget.RecyclerView) bindings[4];
        this.contectList.setTag(null);
        this.emptyText = (android.widget.TextView) bindings[3];
        this.emptyText.setTag(null);
        this.filterText = (com.dradarix.horcrux.ui.view.ClearEditText) bindings[2];
        this.filterText.setTag(null);
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills every view and attaches the
        // inverse text listener.
        invalidateAll();
    }

    /**
     * Assigns 0x4 instead of OR-ing it; 0x4 is inside both the 0x7 and 0x5 masks, so one full pass
     * rereads every model value and also runs the one-time 0x4 branch.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Schedules executeBindings instead of running it now, so several invalidations in a row
        // collapse into one pass.
        requestRebind();
    }

    /**
     * True from construction (all bits set) and after any change until executeBindings zeroes the
     * flags.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.vm is accepted; any other id returns false so the caller knows this layout has no
     * such variable, and a non-null object of the wrong type fails at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((ChooseVChannelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration moves the change listener from the old model to the new one in slot 0,
     * the slot onFieldChange dispatches on; passing null unregisters, and the next pass pushes
     * defaults (null, 0, false) into the views.
     */
    public void setVm(@Nullable ChooseVChannelViewModel Vm) {
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public ChooseVChannelViewModel getVm() {
        return mVm;
    }

    /**
     * Returning true tells the base class a rebind is needed; slot 0, the model, is the only slot
     * handled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((ChooseVChannelViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * A notifyChange (BR._all) sets 0x1 and rereads every value, while a bottomBarEnabled change
     * sets only 0x2; any other property id returns false and leaves the views as they are.
     */
    private boolean onChangeVm(ChooseVChannelViewModel Vm, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.bottomBarEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The snapshot is taken and cleared under the lock, so bits set while this pass runs are
        // kept for the next pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // vm.getEmptyHintVisibility()
        int vmEmptyHintVisibility = 0;
        // vm.getAdapter()
        com.dradarix.horcrux.ui.choosemember.ChooseVChannelAdapter vmAdapter = null;
        // vm.getKeyword()
        java.lang.String vmKeyword = null;
        // vm.getDefaultText()
        java.lang.String vmDefaultText = null;
        // vm.getBottomBarTextColor()
        int vmBottomBarTextColor = 0;
        // vm.isBottomBarEnabled()
        boolean vmBottomBarEnabled = false;
        // vm != null
        boolean vmJavaLangObjectNull = false;
        // vm.getTextWatcher()
        android.text.TextWatcher vmTextWatcher = null;
        // vm.getSubmitText()
        java.lang.String vmSubmitText = null;
        // vm.getOnSubmitListener()
        com.dradarix.nagini.views.BottomBar.OnSubmitListener vmOnSubmitListener = null;
        // vm.getNavigationOnClickListener()
        android.view.View.OnClickListener vmNavigationOnClickListener = null;
        // vm.getSubmitIconId()
        int vmSubmitIconId = 0;
        // vm
        com.dradarix.horcrux.ui.choosemember.ChooseVChannelViewModel vm = mVm;


        if ((dirtyFlags & 0x7L) != 0) {



                // 0x5 means the model was replaced or fully invalidated; for flags 0x2 alone, 0x2
                // & 0x5 = 0 skips these reads, while 0x2 & 0x7 = 0x2 still rereads
                // isBottomBarEnabled below.
                if ((dirtyFlags & 0x5L) != 0) {

                        // With no model the locals keep their defaults, which then clear the
                        // views: null text, no adapter, visibility 0.
                        if (vm != null) {
                            // read vm.getKeyword()
                            vmKeyword = vm.getKeyword();
                            // read vm.getAdapter()
                            vmAdapter = vm.getAdapter();
                            // read vm.getBottomBarTextColor()
                            vmBottomBarTextColor = vm.getBottomBarTextColor();
                            // read vm.getTextWatcher()
                            vmTextWatcher = vm.getTextWatcher();
                            // read vm.getSubmitText()
                            vmSubmitText = vm.getSubmitText();
                            // read vm.getOnSubmitListener()
                            vmOnSubmitListener = vm.getOnSubmitListener();
                            // read vm.getNavigationOnClickListener()
                            vmNavigationOnClickListener = vm.getNavigationOnClickListener();
                            // read vm.getSubmitIconId()
                            vmSubmitIconId = vm.getSubmitIconId();
                            // read vm.getDefaultText()
                            vmDefaultText = vm.getDefaultText();
                            // read vm.getEmptyHintVisibility()
                            vmEmptyHintVisibility = vm.getEmptyHintVisibility();
                        }
                }
                // read vm != null
                vmJavaLangObjectNull = (vm) != (null);


                if ((dirtyFlags & 0x7L) != 0) {

                        if (vmJavaLangObjectNull) {
                            // read vm.isBottomBarEnabled()
                            vmBottomBarEnabled = vm.isBottomBarEnabled();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any of the three bits, so the enabled state follows bottomBarEnabled
            // notifications without rereading the rest.
            this.bottomBar.setEnabled(vmBottomBarEnabled);
        }
        // Everything else read from the model is applied only on a model change or a full
        // invalidate, never on a bottomBarEnabled notification alone.
        if ((dirtyFlags & 0x5L) != 0) {

            this.bottomBar.setIcon(vmSubmitIconId);
            this.bottomBar.setOnSubmitListener(vmOnSubmitListener);
            this.bottomBar.setText(vmSubmitText);
            this.bottomBar.setTextColor(vmBottomBarTextColor);
            this.contectList.setAdapter(vmAdapter);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.emptyText, vmDefaultText);
            this.emptyText.setVisibility(vmEmptyHintVisibility);
            // TextViewBindingAdapter.setText leaves the field alone when its text already matches,
            // so writing back the keyword the user just typed does not reset the field.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.filterText, vmKeyword);
            this.filterText.addTextChangedListener(vmTextWatcher);
            this.toolbar.setNavigationOnClickListener(vmNavigationOnClickListener);
        }
        // Bit 0x4 is set only by invalidateAll, so the inverse listener is attached on the first
        // pass and on later full invalidates.
        if ((dirtyFlags & 0x4L) != 0) {

            // Only the inverse-binding callback is given; the before, on and after text callbacks
            // are null.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.filterText, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, filterTextAttrChanged);
        }
    }
    @NonNull
    public static ActivityChooseVchannelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChooseVchannelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_choose_vchannel under the given parent and returns the
        // binding for that layout.
        return (ActivityChooseVchannelBinding)android.databinding.DataBindingUtil.<ActivityChooseVchannelBinding>inflate(inflater, com.dradarix.horcrux.R.layout.activity_choose_vchannel, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityChooseVchannelBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChooseVchannelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind, which checks the root tag.
        return bind(inflater.inflate(com.dradarix.horcrux.R.layout.activity_choose_vchannel, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityChooseVchannelBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChooseVchannelBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root of activity_choose_vchannel carries this tag; any other view throws instead of
        // being bound to the wrong layout.
        if (!"layout/activity_choose_vchannel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChooseVchannelBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.isBottomBarEnabled()
        flag 2 (0x4L): invalidateAll
    flag mapping end*/
}
