/*
 * Keeps the channel editor screen's views in step with an EditChannelBaseViewModel in both
 * directions. View-model values are pushed into the views, and edits to the name, the topic and
 * the secret switch are written back through the view model's setters. setVm watches the view
 * model in slot 0, and its change callbacks set bits in mDirtyFlags. executeBindings later takes
 * and clears those bits under the lock and updates only the views those bits cover. The three
 * write-back listeners are attached only on a pass where bit 0x10 is set, which invalidateAll
 * sets.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.view.AutoTextInputLayout;
import com.dradarix.horcrux.ui.vm.EditChannelBaseViewModel;
import com.dradarix.nagini.views.BottomBar;

public class ActivityChannelEditorBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The app bar is located by its id and put in slot 11. The other slots come from binding
        // tags, which the constructor clears again after mapping.
        sViewsWithIds.put(R.id.appbar_layout, 11);
    }
    // views
    @NonNull
    public final android.support.design.widget.AppBarLayout appbarLayout;
    @NonNull
    public final BottomBar bottomBar;
    @NonNull
    public final ImageView channelIcon;
    @NonNull
    public final TextView channelLabel;
    @NonNull
    public final AutoTextInputLayout channelName;
    @NonNull
    public final AutoTextInputLayout channelTopic;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final EditText nameEdit;
    @NonNull
    private final EditText topicEdit;
    @NonNull
    public final android.support.v7.widget.SwitchCompat switcher;
    @NonNull
    public final RelativeLayout switcherLayout;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    @Nullable
    private EditChannelBaseViewModel mVm;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener nameAttrChanged = new android.databinding.InverseBindingListener() {
        // Copies the current text of nameEdit into vm.setName. It reads mVm at event time, so it
        // follows later setVm calls; with no view model set, the edit is dropped.
        @Override
        public void onChange() {
            // Inverse of vm.name
            //         is vm.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(nameEdit);
            EditChannelBaseViewModel vm = mVm;
            // vm.setName((java.lang.String) callbackArg_0)
            boolean vmJavaLangObjectNull = false;
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vm.setName(callbackArg_0);
            }
        }
    };
    /**
     * Same as the name listener, but it copies topicEdit's text into vm.setTopic.
     */
    private android.databinding.InverseBindingListener topicAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.topic
            //         is vm.setTopic((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(topicEdit);
            EditChannelBaseViewModel vm = mVm;
            // vm.setTopic((java.lang.String) callbackArg_0)
            boolean vmJavaLangObjectNull = false;
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vm.setTopic(callbackArg_0);
            }
        }
    };
    /**
     * Copies the switch's checked state into vm.setSecret whenever the user toggles it, provided a
     * view model is set.
     */
    private android.databinding.InverseBindingListener switcherCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.secret
            //         is vm.setSecret((boolean) callbackArg_0)
            boolean callbackArg_0 = switcher.isChecked();
            EditChannelBaseViewModel vm = mVm;
            // vm.setSecret((boolean) callbackArg_0)
            boolean vmJavaLangObjectNull = false;
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vm.setSecret(callbackArg_0);
            }
        }
    };
    // End of Inverse Binding Event Handlers
    // dirty flag
    private long mDirtyFlags = -1L;
    public ActivityChannelEditorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed objects, matching the single slot 0 used by setVm and
        // onFieldChange.
        super(bindingComponent, root, 1);
        // Fills 12 slots from the view tree; every index cast below must match the layout's
        // numbering.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.appbarLayout = (android.support.design.widget.AppBarLayout) bindings[11];
        this.bottomBar = (BottomBar) bindings[10];
        this.bottomBar.setTag(null);
        this.channelIcon = (ImageView) bindings[7];
        this.channelIcon.setTag(null);
        this.channelLabel = (TextView) bindings[9];
        this.channelLabel.setTag(null);
        this.channelName = (AutoTextInputLayout) bindings[2];
        this.channelName.setTag(null);
        this.channelTopic = (AutoTextInputLayout) bindings[4];
        this.channelTopic.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameEdit = (EditText) bindings[3];
        this.nameEdit.setTag(null);
        this.topicEdit = (EditText) bindings[5];
        this.topicEdit.setTag(null);
        this.switcher = (android.support.v7.widget.SwitchCompat) bindings[8];
        this.switcher.setTag(null);
        this.switcherLayout = (RelativeLayout) bindings[6];
        this.switcherLayout.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        // Ties this binding to the root view so DataBindingUtil can look it up from that view.
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because bit 0x10 alone triggers every branch of
                // executeBindings. Each guard mask (0x1f, 0x11, 0x13, 0x15, 0x19) contains 0x10.
                mDirtyFlags = 0x10L;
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
        // Any other variable id returns false, telling the caller the variable is not part of this
        // layout. A non-matching object type fails the cast.
        if (BR.vm == variableId) {
            setVm((EditChannelBaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable EditChannelBaseViewModel Vm) {
        // Stops observing the previous view model in slot 0 and starts observing the new one; a
        // null argument only unregisters. Bit 0x1 then makes the next pass reread everything taken
        // from the view model.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public EditChannelBaseViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object, so any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((EditChannelBaseViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(EditChannelBaseViewModel Vm, int fieldId) {
        // Only these four ids mark work. A change announced for name, topic, general or
        // onlyShowName returns false and sets no bit; those values are reread only under bit 0x1.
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
        else if (fieldId == BR.topicInputError) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.secret) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them in one locked step. Changes that arrive
        // during the pass then set fresh bits for a later pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String channelLabelAndroidStringPrivateChannelsAndroidStringPublicChannels = null;
        java.lang.String vmTopicInputError = null;
        java.lang.String vmNameInputError = null;
        boolean vmGeneral = false;
        android.graphics.drawable.Drawable channelIconAndroidDrawableIcSecretchatChannelIconAndroidDrawableIcChat = null;
        boolean vmSecret = false;
        java.lang.String vmTopic = null;
        boolean onlyShowName = false;
        boolean vmGeneralBooleanFalseBooleanTrue = false;
        int channelTopicAndroidVISIBLEViewGONE = 0;
        java.lang.String vmName = null;
        int vmSwitcherVisibility = 0;
        com.dradarix.nagini.views.BottomBar.OnSubmitListener vmOnSubmitListener = null;
        android.view.View.OnClickListener vmNavigationOnClickListener = null;
        int switcherVisibility = 0;
        EditChannelBaseViewModel vm = mVm;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Runs when the view model was replaced or on a full pass. With a null view model, the
            // locals keep their defaults: null text, general false so the name field stays
            // enabled, and onlyShowName false so the topic field is visible.
            if ((dirtyFlags & 0x11L) != 0) {
                    // read vm.general
                if (vm != null) {
                    vmGeneral = vm.isGeneral();
                    // read vm.topic
                    vmTopic = vm.getTopic();
                    // read vm.onSubmitListener
                    vmOnSubmitListener = vm.getOnSubmitListener();
                    // read vm.navigationOnClickListener
                    vmNavigationOnClickListener = vm.getNavigationOnClickListener();
                    // read vm.name
                    vmName = vm.getName();
                    // read vm.onlyShowName
                    onlyShowName = vm.onlyShowName();
                }
                // Records which onlyShowName branch was taken. Bit 0x80 (onlyShowName false) is
                // what allows getSwitcherVisibility to be read further down.
                if((dirtyFlags & 0x11L) != 0) {
                    if(onlyShowName) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read vm.general ? false : true
                vmGeneralBooleanFalseBooleanTrue = !vmGeneral;
                    // read vm.onlyShowName ? View.GONE : View.VISIBLE
                channelTopicAndroidVISIBLEViewGONE = ((onlyShowName) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            // Mask 0x13 also covers bit 0x2. For example, a nameInputError change gives 0x2 & 0x13
            // != 0, so only the error is reread, while 0x2 & 0x11 == 0 leaves the name and topic
            // text untouched.
            if ((dirtyFlags & 0x13L) != 0) {

                    // read vm.nameInputError
                if (vm != null) {
                    vmNameInputError = vm.getNameInputError();
                }
            }
            if ((dirtyFlags & 0x15L) != 0) {

                    // read vm.topicInputError
                if (vm != null) {
                    vmTopicInputError = vm.getTopicInputError();
                }
            }
            // Mask 0x19 adds bit 0x8, so a secret change reloads the icon, the label and the
            // switch state without touching the text fields.
            if ((dirtyFlags & 0x19L) != 0) {


                    // read vm.secret
                if (vm != null) {
                    vmSecret = vm.isSecret();
                }
                if((dirtyFlags & 0x19L) != 0) {
                    if(vmSecret) {
                            dirtyFlags |= 0x40L;
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read vm.secret ? @drawable/ic_secretchat : @drawable/ic_chat
                channelIconAndroidDrawableIcSecretchatChannelIconAndroidDrawableIcChat = ((vmSecret) ? (getDrawableFromResource(channelIcon, R.drawable.ic_secretchat)) : (getDrawableFromResource(channelIcon, R.drawable.ic_chat)));
                    // read vm.secret ? @string/private_channels : @string/public_channels
                channelLabelAndroidStringPrivateChannelsAndroidStringPublicChannels = ((vmSecret) ? (channelLabel.getResources().getString(R.string.private_channels)) : (channelLabel.getResources().getString(R.string.public_channels)));
            }
            // Bit 0x80 can only be present here if the 0x11 branch just ran with onlyShowName
            // false. When onlyShowName is true, the view model's switcher visibility is never
            // read.
            if ((dirtyFlags & 0x80L) != 0) {



                    // read vm.switcherVisibility
                if (vm != null) {
                    vmSwitcherVisibility = vm.getSwitcherVisibility();
                }
            }
        }
        if ((dirtyFlags & 0x11L) != 0) {
                // read vm.onlyShowName ? View.GONE : vm.switcherVisibility
            switcherVisibility = ((onlyShowName) ? (android.view.View.GONE) : (vmSwitcherVisibility));
        }

        if ((dirtyFlags & 0x11L) != 0) {

            this.bottomBar.setOnSubmitListener(vmOnSubmitListener);
            this.channelTopic.setVisibility(channelTopicAndroidVISIBLEViewGONE);
            // The name field is disabled for a general channel.
            this.nameEdit.setEnabled(vmGeneralBooleanFalseBooleanTrue);
            // The text adapter leaves the field alone when the new text equals the current one.
            // This prevents a loop with nameAttrChanged writing the same text back, and keeps the
            // cursor in place.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameEdit, vmName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.topicEdit, vmTopic);
            this.switcherLayout.setVisibility(switcherVisibility);
            this.toolbar.setNavigationOnClickListener(vmNavigationOnClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            com.dradarix.horcrux.utility.BindingAdapterHelper.setSrc(this.channelIcon, channelIconAndroidDrawableIcSecretchatChannelIconAndroidDrawableIcChat);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.channelLabel, channelLabelAndroidStringPrivateChannelsAndroidStringPublicChannels);
            // The checked adapter also skips unchanged states, so setting the switch from the view
            // model does not echo back needlessly.
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switcher, vmSecret);
        }
        if ((dirtyFlags & 0x13L) != 0) {


            this.channelName.setError(vmNameInputError);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            this.channelTopic.setError(vmTopicInputError);
        }
        // The write-back listeners are attached only on a full pass, not on every setVm. They need
        // no reattaching because each one reads mVm when it fires.
        if ((dirtyFlags & 0x10L) != 0) {


            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.nameEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.topicEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, topicAttrChanged);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switcher, (android.widget.CompoundButton.OnCheckedChangeListener)null, switcherCheckedAttrChanged);
        }
    }

    @NonNull
    public static ActivityChannelEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChannelEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout, optionally attaching it to root, and returns this
        // binding type for it.
        return (ActivityChannelEditorBinding)DataBindingUtil.inflate(inflater, R.layout.activity_channel_editor, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityChannelEditorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChannelEditorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated with no parent, then checked and bound by bind.
        return bind(inflater.inflate(R.layout.activity_channel_editor, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityChannelEditorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChannelEditorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The view must be the root of variant 0 of this layout. Any other tag, including none,
        // throws and reports the tag that was found.
        if (!"layout/activity_channel_editor_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChannelEditorBinding(bindingComponent, view);
    }
}
