/*
 * Keeps the edit-profile screen and an EditUserProfileViewModel in step, in both directions. The
 * constructor finds each view in the inflated tree, stores it in a field and schedules a first
 * pass. setVm registers the model so its property changes reach onChangeVm, which turns them into
 * bits in mDirtyFlags. executeBindings takes and clears those bits under a lock, reads only the
 * model properties whose bits are set and pushes them to the views. Four InverseBindingListeners
 * copy typed text back into the model's setters, and the static inflate and bind methods are how
 * callers get an instance.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.view.AutoTextInputLayout;
import com.dradarix.horcrux.ui.vm.EditUserProfileViewModel;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Owns one view tree and at most one model at a time; mDirtyFlags, guarded by synchronized(this),
 * is the state shared between the change callbacks and executeBindings.
 */
public class ActivityEditUserProfileBinding extends ViewDataBinding {
    /**
     * Null because this layout has no included sub-layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of views that are found by id rather than by a binding tag to their slot in the
     * array built by mapBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 13 and 14 are the ones the constructor reads into appbarLayout and avatarWrapper.
        sViewsWithIds.put(R.id.appbar_layout, 13);
        sViewsWithIds.put(R.id.avatar_wrapper, 14);
    }
    // views
    @NonNull
    public final android.support.design.widget.AppBarLayout appbarLayout;
    @NonNull
    public final RelativeLayout avatarWrapper;
    @NonNull
    public final com.dradarix.nagini.views.BottomBar bottomBar;
    @NonNull
    public final ImageView editAvatar;
    @NonNull
    public final SimpleDraweeView itemAvatar;
    @NonNull
    public final AutoTextInputLayout itemInfo;
    @NonNull
    public final AutoTextInputLayout itemName;
    /**
     * The root view of the layout, taken from slot 0 of the mapped array.
     */
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Private because these inputs are reached only through the listeners and executeBindings
     * below.
     */
    @NonNull
    private final android.widget.EditText positionInput;
    @NonNull
    private final android.widget.EditText skypeInput;
    @NonNull
    private final android.widget.EditText userNameInput;
    @NonNull
    private final android.widget.EditText fullNameInput;
    @NonNull
    public final AutoTextInputLayout positionContent;
    @NonNull
    public final AutoTextInputLayout skypeContent;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    @Nullable
    private EditUserProfileViewModel viewModel;
    // listeners
    private InverseBindingListener positionChanged = new InverseBindingListener() {
        // Runs after the position text changes and writes it back to the model; a change with no
        // model set is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.position
            String viewModelPosition = TextViewBindingAdapter.getTextString(positionInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            EditUserProfileViewModel viewModel = ActivityEditUserProfileBinding.this.viewModel;



            // The model can be null before setVm is called or after setVm(null), so the write-back
            // is skipped then.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // Setting the model from the view closes the loop with the setText call in
                // executeBindings, which writes the same property back to this input.
                viewModel.setPosition(((java.lang.String) (viewModelPosition)));
            }
        }
    };
    /**
     * Same pattern as positionChanged, for skypeInput and the model's skype property.
     */
    private InverseBindingListener skypeChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.skype
            String viewModelSkype = TextViewBindingAdapter.getTextString(skypeInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            EditUserProfileViewModel viewModel = ActivityEditUserProfileBinding.this.viewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setSkype(((java.lang.String) (viewModelSkype)));
            }
        }
    };
    /**
     * Same pattern, for userNameInput and the model's userName property.
     */
    private InverseBindingListener userNameChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.userName
            String viewModelUserName = TextViewBindingAdapter.getTextString(userNameInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            EditUserProfileViewModel viewModel = ActivityEditUserProfileBinding.this.viewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setUserName(((java.lang.String) (viewModelUserName)));
            }
        }
    };
    /**
     * Same pattern, for fullNameInput and the model's fullName property.
     */
    private InverseBindingListener fullNameChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.fullName
            String viewModelFullName = TextViewBindingAdapter.getTextString(fullNameInput);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            EditUserProfileViewModel viewModel = ActivityEditUserProfileBinding.this.viewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setFullName(((java.lang.String) (viewModelFullName)));
            }
        }
    };
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Passing 1 reserves one observed slot, slot 0, which setVm fills with the model and
     * onFieldChange reads back.
     */
    public ActivityEditUserProfileBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Walks the root once and returns 15 views; the slot of each view decides the field it
        // lands in below.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.appbarLayout = (android.support.design.widget.AppBarLayout) bindings[13];
        this.avatarWrapper = (RelativeLayout) bindings[14];
        this.bottomBar = (com.dradarix.nagini.views.BottomBar) bindings[2];
        // Clearing the tag frees it on each view after mapBindings has used it to find that view.
        this.bottomBar.setTag(null);
        this.editAvatar = (ImageView) bindings[4];
        this.editAvatar.setTag(null);
        this.itemAvatar = (SimpleDraweeView) bindings[3];
        this.itemAvatar.setTag(null);
        this.itemInfo = (AutoTextInputLayout) bindings[7];
        this.itemInfo.setTag(null);
        this.itemName = (AutoTextInputLayout) bindings[5];
        this.itemName.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.positionInput = (android.widget.EditText) bindings[10];
        this.positionInput.setTag(null);
        this.skypeInput = (android.widget.EditText) bindings[12];
        this.skypeInput.setTag(null);
        this.userNameInput = (android.widget.EditText) bindings[6];
        this.userNameInput.setTag(null);
        this.fullNameInput = (android.widget.EditText) bindings[8];
        this.fullNameInput.setTag(null);
        this.positionContent = (AutoTextInputLayout) bindings[9];
        this.positionContent.setTag(null);
        this.skypeContent = (AutoTextInputLayout) bindings[11];
        this.skypeContent.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        // Ties this binding to the root view so it can be found from that view later.
        setRootTag(root);
        // Queues the first pass, so views are filled in before any model is set.
        invalidateAll();
    }

    /**
     * Marks the whole binding stale and schedules executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing any pending bits with flag 5 alone. Every
                // mask in executeBindings includes 0x20, so a full pass follows: for example 0x20
                // & 0x23 = 0x20 is nonzero, so the name error is read again, and the 0x20-only
                // block reattaches the inverse listeners.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, whether from a model change, setVm or invalidateAll, means a pass is
            // still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any variable id other than BR.vm, which tells the caller this layout
        // has no such variable.
        boolean variableSet = true;
        // 118: vm
        if (BR.vm == variableId) {
            // The cast throws if a non-null value of another type is passed for vm.
            setVm((EditUserProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable EditUserProfileViewModel vm) {
        // Moves the observation in slot 0 from the previous model to this one, so later property
        // changes on it call onFieldChange.
        updateRegistration(0, vm);
        this.viewModel = vm;
        synchronized(this) {
            // Bit 0x1 is part of every mask except the 0x20-only listener block, so a new model
            // refreshes all texts, listeners and errors without installing the inverse listeners
            // again.
            mDirtyFlags |= 0x1L;
        }
        // Reports the vm change to whatever observes this binding itself.
        notifyPropertyChanged(BR.vm);
        // Schedules the pass rather than running it here, so several changes in a row can share
        // one executeBindings.
        super.requestRebind();
    }
    @Nullable
    public EditUserProfileViewModel getVm() {
        return viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the model registered in setVm; any other id is not observed here and
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((EditUserProfileViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a model property change into a dirty bit and returns true so that a rebind is
     * requested. BR._all sets 0x1, which re-reads everything. Each of the four error properties
     * sets its own bit, so for example a nameInputError change sets only 0x2 and the next pass
     * touches only itemName. Any other field id returns false, so a property reported by itself,
     * such as fullName, does not refresh the views.
     */
    private boolean onChangeVm(EditUserProfileViewModel Vm, int fieldId) {
        // all properties
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // vm.nameInputError
        else if (fieldId == BR.nameInputError) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // vm.fullNameInputError
        else if (fieldId == BR.fullNameInputError) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // vm.positionInputError
        else if (fieldId == BR.positionInputError) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // vm.skypeInputError
        else if (fieldId == BR.skypeInputError) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and clears the bits in one locked step; a change arriving during the pass sets
        // fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each value starts as null, so when vm is null the setters below receive null.
        java.lang.String vmSkype = null;
        java.lang.String vmNameInputError = null;
        java.lang.String vmPosition = null;
        java.lang.String vmAvatarUrlForDisplay = null;
        android.view.View.OnClickListener vmAvatarOnClickListener = null;
        java.lang.String vmFullName = null;
        java.lang.String vmPositionInputError = null;
        com.dradarix.nagini.views.BottomBar.OnSubmitListener vmOnSubmitListener = null;
        android.text.TextWatcher vmNameTextWatcher = null;
        android.view.View.OnClickListener vmNavigationOnClickListener = null;
        java.lang.String vmSkypeInputError = null;
        java.lang.String vmUserName = null;
        android.text.TextWatcher vmFullNameTextWatcher = null;
        android.text.TextWatcher vmPositionTextWatcher = null;
        android.text.TextWatcher vmSkypeTextWatcher = null;
        java.lang.String vmFullNameInputError = null;
        // variable name: vm
        EditUserProfileViewModel vm = viewModel;

        // 0x3f covers all six flags; with no bit set, no model property is read.
        if ((dirtyFlags & 0x3fL) != 0) {

            // Mask 0x23 is vm, the name error or the full pass. After setVm only 0x1 is set, 0x1 &
            // 0x23 = 0x1, so this error is read too.
            if ((dirtyFlags & 0x23L) != 0) {

                    if (vm != null) {
                        // read vm.nameInputError
                        vmNameInputError = vm.getNameInputError();
                    }
            }
            // Mask 0x29 adds flag 3, the position error, to vm and the full pass.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (vm != null) {
                        // read vm.positionInputError
                        vmPositionInputError = vm.getPositionInputError();
                    }
            }
            // Mask 0x25 adds flag 2, the full-name error.
            if ((dirtyFlags & 0x25L) != 0) {

                    if (vm != null) {
                        // read vm.fullNameInputError
                        vmFullNameInputError = vm.getFullNameInputError();
                    }
            }
            // Texts, listeners, watchers and the avatar URL are reported by no single-property
            // flag, so they are read only when a new model is set or on a full pass.
            if ((dirtyFlags & 0x21L) != 0) {

                    if (vm != null) {
                        // read vm.skype
                        vmSkype = vm.getSkype();
                        // read vm.position
                        vmPosition = vm.getPosition();
                        // read vm.avatarUrlForDisplay
                        vmAvatarUrlForDisplay = vm.getAvatarUrlForDisplay();
                        // read vm.avatarOnClickListener
                        vmAvatarOnClickListener = vm.getAvatarOnClickListener();
                        // read vm.fullName
                        vmFullName = vm.getFullName();
                        // read vm.onSubmitListener
                        vmOnSubmitListener = vm.getOnSubmitListener();
                        // read vm.nameTextWatcher
                        vmNameTextWatcher = vm.getNameTextWatcher();
                        // read vm.navigationOnClickListener
                        vmNavigationOnClickListener = vm.getNavigationOnClickListener();
                        // read vm.userName
                        vmUserName = vm.getUserName();
                        // read vm.fullNameTextWatcher
                        vmFullNameTextWatcher = vm.getFullNameTextWatcher();
                        // read vm.positionTextWatcher
                        vmPositionTextWatcher = vm.getPositionTextWatcher();
                        // read vm.skypeTextWatcher
                        vmSkypeTextWatcher = vm.getSkypeTextWatcher();
                    }
            }
            // Mask 0x31 adds flag 4, the skype error.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (vm != null) {
                        // read vm.skypeInputError
                        vmSkypeInputError = vm.getSkypeInputError();
                    }
            }
        }
        // Pushes the values read under the same 0x21 mask, so each setter sees either a fresh
        // value or null for a missing model.
        if ((dirtyFlags & 0x21L) != 0) {

            this.bottomBar.setOnSubmitListener(vmOnSubmitListener);
            this.editAvatar.setOnClickListener(vmAvatarOnClickListener);
            // The avatar URL goes through a helper in the utility package rather than a plain view
            // setter.
            com.dradarix.horcrux.utility.BindingAdapterHelper.setSrc(this.itemAvatar, vmAvatarUrlForDisplay);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.positionInput, vmPosition);
            // Watchers supplied by the model are added next to the inverse listeners set in the
            // 0x20 block; this line does not remove either kind.
            this.positionInput.addTextChangedListener(vmPositionTextWatcher);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.skypeInput, vmSkype);
            this.skypeInput.addTextChangedListener(vmSkypeTextWatcher);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userNameInput, vmUserName);
            this.userNameInput.addTextChangedListener(vmNameTextWatcher);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fullNameInput, vmFullName);
            this.fullNameInput.addTextChangedListener(vmFullNameTextWatcher);
            this.toolbar.setNavigationOnClickListener(vmNavigationOnClickListener);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // The full-name error is shown on itemInfo.
            this.itemInfo.setError(vmFullNameInputError);
        }
        // The user-name error is shown on itemName.
        if ((dirtyFlags & 0x23L) != 0) {

            this.itemName.setError(vmNameInputError);
        }
        // Guarded by flag 5 alone, so only the constructor's first pass or a later invalidateAll
        // installs the four inverse listeners.
        if ((dirtyFlags & 0x20L) != 0) {

            // Only the after-text-changed hook is given; the three null callbacks leave the before
            // and during hooks empty.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.positionInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, positionChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.skypeInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, skypeChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.userNameInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, userNameChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.fullNameInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, fullNameChanged);
        }
        // The position error goes to positionContent, the layout holding the position field.
        if ((dirtyFlags & 0x29L) != 0) {

            this.positionContent.setError(vmPositionInputError);
        }
        // The skype error goes to skypeContent.
        if ((dirtyFlags & 0x31L) != 0) {

            this.skypeContent.setError(vmSkypeInputError);
        }
    }

    @NonNull
    public static ActivityEditUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component set for the app.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEditUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the layout with an optional parent and has DataBindingUtil build the binding;
        // the cast holds because this class is the binding for that layout.
        return (ActivityEditUserProfileBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.activity_edit_user_profile, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityEditUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless inflate with the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEditUserProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and never attaches, then runs the tag check in bind.
        return bind(inflater.inflate(R.layout.activity_edit_user_profile, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityEditUserProfileBinding bind(@NonNull android.view.View view) {
        // Binds an existing view with the default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityEditUserProfileBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag, so a view from any other layout, or a view
        // with no tag, fails fast here instead of failing on a bad cast in the constructor.
        if (!"layout/activity_edit_user_profile_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Each call creates a new binding for the view; no existing one is looked up first.
        return new ActivityEditUserProfileBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.nameInputError
        flag 2 (0x4L): vm.fullNameInputError
        flag 3 (0x8L): vm.positionInputError
        flag 4 (0x10L): vm.skypeInputError
        flag 5 (0x20L): null
    flag mapping end*/
}
