/*
 * Connects the convert-to-channel screen to a ConvertToChannelViewModel, with two-way binding for
 * the name field, the topic field and the secret switch. setVm registers the model as observable
 * slot 0, and onChangeVm turns each property notification into a bit of mDirtyFlags.
 * executeBindings takes a locked snapshot of those bits, reads only the model values whose bits
 * are set and pushes them into the views. Edits in nameEdit, topicEdit and switcher travel back
 * through the three InverseBindingListener fields, which are attached on a full invalidate, and
 * the secret flag chooses both the channel icon and the label text.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.vm.ConvertToChannelViewModel;

public class ActivityConvertToChannelBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included sub-layouts.
        sIncludes = null;
        // appbar_layout and channel_topic are found by resource id and go to slots 11 and 12; the
        // constructor does not clear their tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 11);
        sViewsWithIds.put(R.id.channel_topic, 12);
    }
    // views
    @NonNull
    public final android.support.design.widget.AppBarLayout appbarLayout;
    @NonNull
    public final com.dradarix.nagini.views.BottomBar bottomBar;
    @NonNull
    public final android.widget.ImageView channelIcon;
    @NonNull
    public final android.widget.TextView channelLabel;
    @NonNull
    public final android.support.v7.widget.RecyclerView channelMembers;
    @NonNull
    public final com.dradarix.horcrux.ui.view.AutoTextInputLayout channelName;
    @NonNull
    public final com.dradarix.horcrux.ui.view.AutoTextInputLayout channelTopic;
    @NonNull
    private final android.widget.RelativeLayout rootView;
    @NonNull
    private final android.widget.EditText nameEdit;
    @NonNull
    private final android.widget.EditText topicEdit;
    @NonNull
    private final android.widget.TextView inviteButton;
    @NonNull
    public final android.support.v7.widget.SwitchCompat switcher;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    @Nullable
    private ConvertToChannelViewModel mVm;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener nameEditAttrChanged = new android.databinding.InverseBindingListener() {
        // Fires on nameEdit text changes once attached under bit 0x20; the text is written to the
        // model with setName, and nothing happens while no model is set.
        @Override
        public void onChange() {
            // Inverse of vm.getName()
            //         is vm.setName((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(nameEdit);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.dradarix.horcrux.ui.vm.ConvertToChannelViewModel vm = mVm;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                vm.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Counterpart for topicEdit, writing the field's text into the model with setTopic.
     */
    private android.databinding.InverseBindingListener topicEditAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.getTopiexecuteBindings()
            //         is vm.setTopic((String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(topicEdit);
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.dradarix.horcrux.ui.vm.ConvertToChannelViewModel vm = mVm;



            // One read of mVm serves both the null check and the setTopic call, so a concurrent
            // setVm cannot split them.
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                vm.setTopic(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Reads the switch state and writes it into the model with setSecret; if the model then
     * notifies BR.secret, bit 0x10 makes the next pass refresh the icon, the label and the switch
     * itself.
     */
    private android.databinding.InverseBindingListener switcherCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.isSecret()
            //         is vm.setSecret((boolean) callbackArg_0)
            boolean callbackArg_0 = switcher.isChecked();
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            com.dradarix.horcrux.ui.vm.ConvertToChannelViewModel vm = mVm;



            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {




                vm.setSecret(((boolean) (callbackArg_0)));
            }
        }
    };
    // End Inverse Binding Event Handlers
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Reserves one observable slot (the model) and maps 13 views; slots 0 to 10 come from binding
     * tags and have their tags cleared, while 11 and 12 come from sViewsWithIds.
     */
    public ActivityConvertToChannelBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.appbarLayout = (android.support.design.widget.AppBarLayout) bindings[11];
        this.bottomBar = (com.dradarix.nagini.views.BottomBar) bindings[2];
        this.bottomBar.setTag(null);
        this.channelIcon = (android.widget.ImageView) bindings[6];
        this.channelIcon.setTag(null);
        this.channelLabel = (android.widget.TextView) bindings[8];
        this.channelLabel.setTag(null);
        this.channelMembers = (android.support.v7.widget.RecyclerView) bindings[10];
        this.channelMembers.setTag(null);
        this.channelName = (com.dradarix.horcrux.ui.view.AutoTextInputLayout) bindings[3];
        this.channelName.setTag(null);
        this.channelTopic = (com.dradarix.horcrux.ui.view.AutoTextInputLayout) bindings[12];
        this.rootView = (android.widget.RelativeLayout) bindings[0];
        this.rootView.setTag(null);
        this.nameEdit = (android.widget.EditText) bindings[4];
        this.nameEdit.setTag(null);
        this.topicEdit = (android.widget.EditText) bindings[5];
        this.topicEdit.setTag(null);
        this.inviteButton = (android.widget.TextView) bindings[9];
        this.inviteButton.setTag(null);
        this.switcher = (android.support.v7.widget.SwitchCompat) bindings[7];
        this.switcher.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills every view and attaches the inverse
        // listeners.
        invalidateAll();
    }

    /**
     * Bit 0x20 appears in every mask executeBindings tests (0x3f, 0x23, 0x21, 0x31, 0x29, 0x25,
     * 0x20), so assigning it alone makes the next pass reread every model value and reattach the
     * inverse listeners; for example, 0x20 & 0x23 = 0x20.
     */
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        // Defers the work to executeBindings, so repeated invalidations collapse into one pass.
        requestRebind();
    }

    /**
     * True until the first pass after construction or after any change, since executeBindings
     * zeroes the flags.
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
     * Only BR.vm is used by this layout; other ids return false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            setVm((ConvertToChannelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the new model in slot 0 for property callbacks and drops the old one; setting 0x1
     * makes the next pass reread every value, and a null model leaves defaults in the views.
     */
    public void setVm(@Nullable ConvertToChannelViewModel Vm) {
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public ConvertToChannelViewModel getVm() {
        return mVm;
    }

    /**
     * Slot 0 is the model; returning true asks the base class for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((ConvertToChannelViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps notifications to bits: BR._all to 0x1, nameInputError to 0x2, name to 0x4, topic to 0x8
     * and secret to 0x10; any other id returns false and triggers no rebind.
     */
    private boolean onChangeVm(ConvertToChannelViewModel Vm, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.nameInputError) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.name) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.topic) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.secret) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The snapshot is taken and cleared under the lock, so bits set during this pass wait for
        // the next one instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // vm.getNameInputError()
        java.lang.String vmNameInputError = null;
        // vm.getAdapter()
        android.support.v7.widget.RecyclerView.Adapter vmAdapter = null;
        // vm.getOnSubmitListener()
        com.dradarix.nagini.views.BottomBar.OnSubmitListener vmOnSubmitListener = null;
        // vm.getNameTextWatcher()
        android.text.TextWatcher vmNameTextWatcher = null;
        // vm.getNavigationOnClickListener()
        android.view.View.OnClickListener vmNavigationOnClickListener = null;
        // vm.getTopiexecuteBindings()
        java.lang.String vmTopic = null;
        // vm
        com.dradarix.horcrux.ui.vm.ConvertToChannelViewModel vm = mVm;
        // vm.isSecret()
        boolean vmSecret = false;
        // vm.getName()
        java.lang.String vmName = null;
        // vm.isSecret() ? R.drawable.ic_secretchat : R.drawable.ic_chat
        android.graphics.drawable.Drawable BindingAdapterHelperSetSrcChannelIconGetDrawableFromResourceBindingAdapterHelperDrawableResIdImageView0Int0Int8Channel_ic_secretchatChannel_ic_chat = null;
        // vm.getInviteOnClickListener()
        android.view.View.OnClickListener vmInviteOnClickListener = null;
        // vm.isSecret() ? R.string.private_channels : R.string.public_channels
        java.lang.String channelLabelResourcesGetStringChannelLabelResourcesStringPrivate_channelsChannelLabelResourcesStringPublic_channels = null;

        if ((dirtyFlags & 0x3fL) != 0) {

                // 0x23 = model (0x1) | nameInputError (0x2) | invalidate (0x20), so the error text
                // is reread only for those three causes.
                if ((dirtyFlags & 0x23L) != 0) {

                        if (vm != null) {
                            // read vm.getNameInputError()
                            vmNameInputError = vm.getNameInputError();
                        }
                }
                // 0x21 covers only a model change or a full invalidate, so the adapter and
                // listeners are not reread when a single property such as name or secret is
                // notified.
                if ((dirtyFlags & 0x21L) != 0) {

                        if (vm != null) {
                            // read vm.getAdapter()
                            vmAdapter = vm.getAdapter();
                            // read vm.getOnSubmitListener()
                            vmOnSubmitListener = vm.getOnSubmitListener();
                            // read vm.getNameTextWatcher()
                            vmNameTextWatcher = vm.getNameTextWatcher();
                            // read vm.getNavigationOnClickListener()
                            vmNavigationOnClickListener = vm.getNavigationOnClickListener();
                            // read vm.getInviteOnClickListener()
                            vmInviteOnClickListener = vm.getInviteOnClickListener();
                        }
                }
                // 0x31 = model | secret | invalidate; a BR.secret notification gives 0x10, and
                // 0x10 & 0x31 = 0x10 rereads isSecret, while 0x10 & 0x21 = 0 leaves the listeners
                // alone.
                if ((dirtyFlags & 0x31L) != 0) {

                        if (vm != null) {
                            // read vm.isSecret()
                            vmSecret = vm.isSecret();
                        }


                        // Records in the local snapshot which branch was taken, 0x80 and 0x200 for
                        // secret and 0x40 and 0x100 otherwise, as in the flag mapping.
                        if ((dirtyFlags & 0x31L) != 0) {
                            if(vmSecret) {
                                    dirtyFlags |= 0x80L;
                                    dirtyFlags |= 0x200L;
                            }
                            else {
                                    dirtyFlags |= 0x40L;
                                    dirtyFlags |= 0x100L;
                            }
                        }


                        // With vmSecret false, including when no model is set, the icon becomes
                        // ic_chat and the label public_channels; true gives ic_secretchat and
                        // private_channels.
                        if (vmSecret) {
                            // read vm.isSecret() ? R.drawable.ic_secretchat : R.drawable.ic_chat
                            BindingAdapterHelperSetSrcChannelIconGetDrawableFromResourceBindingAdapterHelperDrawableResIdImageView0Int0Int8Channel_ic_secretchatChannel_ic_chat = getDrawableFromResource(channelIcon, com.dradarix.horcrux.R.drawable.ic_secretchat);
                        }
                        else {
                            // read vm.isSecret() ? R.drawable.ic_secretchat : R.drawable.ic_chat
                            BindingAdapterHelperSetSrcChannelIconGetDrawableFromResourceBindingAdapterHelperDrawableResIdImageView0Int0Int8Channel_ic_secretchatChannel_ic_chat = getDrawableFromResource(channelIcon, com.dradarix.horcrux.R.drawable.ic_chat);
                        }
                        // The label string is resolved through channelLabel's own Resources.
                        if (vmSecret) {
                            // read vm.isSecret() ? R.string.private_channels : R.string.public_channels
                            channelLabelResourcesGetStringChannelLabelResourcesStringPrivate_channelsChannelLabelResourcesStringPublic_channels = channelLabel.getResources().getString(com.dradarix.horcrux.R.string.private_channels);
                        }
                        else {
                            // read vm.isSecret() ? R.string.private_channels : R.string.public_channels
                            channelLabelResourcesGetStringChannelLabelResourcesStringPrivate_channelsChannelLabelResourcesStringPublic_channels = channelLabel.getResources().getString(com.dradarix.horcrux.R.string.public_channels);
                        }
                }
                // 0x29 = model | topic | invalidate, so a BR.topic notification rereads only the
                // topic.
                if ((dirtyFlags & 0x29L) != 0) {

                        if (vm != null) {
                            // read vm.getTopic()
                            vmTopic = vm.getTopic();
                        }
                }
                // 0x25 = model | name | invalidate, so a BR.name notification rereads only the
                // name.
                if ((dirtyFlags & 0x25L) != 0) {

                        if (vm != null) {
                            // read vm.getName()
                            vmName = vm.getName();
                        }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x21L) != 0) {

            // These are set only on a model change or a full invalidate, matching the 0x21 read
            // above.
            this.bottomBar.setOnSubmitListener(vmOnSubmitListener);
            this.channelMembers.setAdapter(vmAdapter);
            this.nameEdit.addTextChangedListener(vmNameTextWatcher);
            this.inviteButton.setOnClickListener(vmInviteOnClickListener);
            this.toolbar.setNavigationOnClickListener(vmNavigationOnClickListener);
        }
        // Icon, label and switch are all updated from the same isSecret read, so they cannot
        // disagree within one pass.
        if ((dirtyFlags & 0x31L) != 0) {

            com.dradarix.horcrux.utility.BindingAdapterHelper.setSrc(this.channelIcon, BindingAdapterHelperSetSrcChannelIconGetDrawableFromResourceBindingAdapterHelperDrawableResIdImageView0Int0Int8Channel_ic_secretchatChannel_ic_chat);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.channelLabel, channelLabelResourcesGetStringChannelLabelResourcesStringPrivate_channelsChannelLabelResourcesStringPublic_channels);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switcher, vmSecret);
        }
        if ((dirtyFlags & 0x23L) != 0) {

            // The name error shown on channelName follows getNameInputError and is refreshed on
            // bit 0x2 as well as on a model change.
            this.channelName.setError(vmNameInputError);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // TextViewBindingAdapter.setText skips the write when nameEdit already holds the same
            // text, so echoing back what the user typed does not reset the field.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameEdit, vmName);
        }
        // Attached only on a full invalidate; the three listeners then feed nameEdit, topicEdit
        // and switcher changes back to the model.
        if ((dirtyFlags & 0x20L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameEditAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.topicEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, topicEditAttrChanged);
            // No user OnCheckedChangeListener is passed; only the inverse listener reacts to
            // switch changes.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switcher, (android.widget.CompoundButton.OnCheckedChangeListener)null, switcherCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // Applies the topic read under mask 0x29.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.topicEdit, vmTopic);
        }
    }
    @NonNull
    public static ActivityConvertToChannelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityConvertToChannelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_convert_to_channel under the given parent and returns
        // its binding.
        return (ActivityConvertToChannelBinding)android.databinding.DataBindingUtil.<ActivityConvertToChannelBinding>inflate(inflater, com.dradarix.horcrux.R.layout.activity_convert_to_channel, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityConvertToChannelBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityConvertToChannelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent, then goes through bind, which checks the root tag.
        return bind(inflater.inflate(com.dradarix.horcrux.R.layout.activity_convert_to_channel, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityConvertToChannelBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityConvertToChannelBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Only the root of activity_convert_to_channel carries this tag; any other view throws
        // rather than being bound with mismatched slots.
        if (!"layout/activity_convert_to_channel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityConvertToChannelBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.getNameInputError()
        flag 2 (0x4L): vm.getName()
        flag 3 (0x8L): vm.getTopic()
        flag 4 (0x10L): vm.isSecret()
        flag 5 (0x20L): invalidateAll
        flag 6 (0x40L), flag 8 (0x100L): vm.isSecret() false
        flag 7 (0x80L), flag 9 (0x200L): vm.isSecret() true
    flag mapping end*/
}
