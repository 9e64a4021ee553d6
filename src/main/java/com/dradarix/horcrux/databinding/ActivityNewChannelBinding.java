/*
 * Connects the new-channel screen's views to a NewChannelViewModel in both directions. The
 * constructor maps the inflated hierarchy into 17 slots and keeps the views it needs. setVm
 * registers the view model so that its property-change events reach onFieldChange. Each change
 * sets a bit in mDirtyFlags under the object's lock and leads to a rebind. executeBindings then
 * takes and clears those bits, reads only the properties whose bits are set, and pushes them into
 * the views. Three inverse listeners copy edits from the name field, the topic field and the
 * switch back into the view model's setters. The static inflate and bind methods are the ways to
 * obtain an instance.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.InverseBindingListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.view.AutoTextInputLayout;
import com.dradarix.horcrux.ui.view.SoftInputRelativeLayout;
import com.dradarix.horcrux.ui.vm.NewChannelViewModel;
import com.dradarix.horcrux.utility.BindingAdapterHelper;

/**
 * Holds at most one view model at a time, in mVm. The view setters are not called when a property
 * changes; they run later in executeBindings, after requestRebind.
 */
public class ActivityNewChannelBinding extends android.databinding.ViewDataBinding {

    /**
     * Null because the layout has no included layouts to resolve; it is passed straight to
     * mapBindings.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps four view ids to the slots 13 to 16 of the bindings array. The constructor leaves these
     * four views' tags as they are, while it clears the tag of every bound view.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static{
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 13);
        sViewsWithIds.put(R.id.channel_topic, 14);
        sViewsWithIds.put(R.id.reminder_icon, 15);
        sViewsWithIds.put(R.id.reminder_text, 16);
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
    public final AutoTextInputLayout channelName;
    @NonNull
    public final AutoTextInputLayout channelTopic;
    /**
     * Slot 0, the root of the hierarchy; it receives the view model's soft-input listener.
     */
    @NonNull
    private final SoftInputRelativeLayout rootLayout;
    /**
     * Slot 12; shows the view model's selectedMembersCount string.
     */
    @NonNull
    private final TextView mboundView12;
    /**
     * Slot 4, the name field. It is bound two-way: vm.name is written into it, and edits flow back
     * through mboundView4androidTextAttrChanged.
     */
    @NonNull
    private final EditText mboundView4;
    /**
     * Slot 5, the topic field, bound two-way with vm.topic in the same way as mboundView4.
     */
    @NonNull
    private final EditText mboundView5;
    /**
     * Slot 9; its visibility follows vm.reminderLayoutVisibility, together with reminder.
     */
    @NonNull
    private final LinearLayout reminderGroup;
    /**
     * Slot 11; it gets the view model's reminder click listener and the same visibility as
     * reminderGroup.
     */
    @NonNull
    public final RelativeLayout reminder;
    @NonNull
    public final ImageView reminderIcon;
    @NonNull
    public final TextView reminderText;
    /**
     * Slot 7; its checked state is bound two-way with vm.secret.
     */
    @NonNull
    public final SwitchCompat switcher;
    @NonNull
    public final Toolbar toolbar;
    // variables
    @Nullable
    private NewChannelViewModel mVm;
    /**
     * The name watcher last added to mboundView4, kept so that executeBindings can remove it
     * before it adds the next one. It stays null until a view model with a watcher is bound.
     */
    @Nullable
    private android.text.TextWatcher mboundView4NameWatcher;
    // listeners
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        // Runs when the name field's text changes, and hands the current text to setName. mVm is
        // read once into a local, so the null check and the call see the same object even if setVm
        // runs meanwhile. With no view model, the edit is simply not copied anywhere.
        @Override
        public void onChange() {
            // Inverse of vm.name
            //         is vm.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // vm
            NewChannelViewModel vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vm.setName(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern as the name listener, for the topic field and setTopic.
     */
    private InverseBindingListener mboundView5androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.topic
            //         is vm.setTopic((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            // localize variables for thread safety
            // vm
            NewChannelViewModel vm = mVm;
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vm.setTopic(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Copies the switch's checked state into setSecret, using the same single read of mVm and the
     * same null check as the text listeners.
     */
    private InverseBindingListener switcherAndroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of vm.secret
            //         is vm.setSecret((boolean) callbackArg_0)
            boolean callbackArg_0 = switcher.isChecked();
            // localize variables for thread safety
            // vm != null
            boolean vmJavaLangObjectNull = false;
            // vm
            NewChannelViewModel vm = mVm;


            vmJavaLangObjectNull = (vm) != (null);
            if (vmJavaLangObjectNull) {


                vm.setSecret(((boolean) (callbackArg_0)));
            }
        }
    };
    // Dirty Flag
    private long mDirtyFlags = -1L;

    /**
     * The 1 passed to super is the number of observed local fields; slot 0 of these is the view
     * model, registered in setVm. The constructor ends by calling invalidateAll, so the first
     * executeBindings applies every binding, the inverse listeners included.
     */
    public ActivityNewChannelBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // 17 is the number of binding slots, 0 to 16, that the constructor reads from the array
        // below.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.appbarLayout = ((android.support.design.widget.AppBarLayout) bindings[13]);
        this.bottomBar = ((com.dradarix.nagini.views.BottomBar) bindings[2]);
        this.bottomBar.setTag(null);
        this.channelIcon = ((android.widget.ImageView) bindings[6]);
        this.channelIcon.setTag(null);
        this.channelLabel = ((android.widget.TextView) bindings[8]);
        this.channelLabel.setTag(null);
        this.channelMembers = ((android.support.v7.widget.RecyclerView) bindings[10]);
        this.channelMembers.setTag(null);
        this.channelName = ((com.dradarix.horcrux.ui.view.AutoTextInputLayout) bindings[3]);
        this.channelName.setTag(null);
        // Slots 13 to 16 come from sViewsWithIds. They take no binding values, so their tags are
        // not cleared.
        this.channelTopic = ((com.dradarix.horcrux.ui.view.AutoTextInputLayout) bindings[14]);
        this.rootLayout = ((com.dradarix.horcrux.ui.view.SoftInputRelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.mboundView12 = ((android.widget.TextView) bindings[12]);
        this.mboundView12.setTag(null);
        this.mboundView4 = ((android.widget.EditText) bindings[4]);
        this.mboundView4.setTag(null);
        this.mboundView5 = ((android.widget.EditText) bindings[5]);
        this.mboundView5.setTag(null);
        this.reminderGroup = ((android.widget.LinearLayout) bindings[9]);
        this.reminderGroup.setTag(null);
        this.reminder = ((android.widget.RelativeLayout) bindings[11]);
        this.reminder.setTag(null);
        this.reminderIcon = ((android.widget.ImageView) bindings[15]);
        this.reminderText = ((android.widget.TextView) bindings[16]);
        this.switcher = ((android.support.v7.widget.SwitchCompat) bindings[7]);
        this.switcher.setTag(null);
        this.toolbar = ((android.support.v7.widget.Toolbar) bindings[1]);
        this.toolbar.setTag(null);
        // Marks the root view as belonging to this binding, which is what lets bind recognise it.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets mDirtyFlags to exactly 0x80, replacing any pending bits rather than adding to them.
     * Every group test in executeBindings includes 0x80, so this single bit reruns every read and
     * every setter. 0x80 alone is also the only bit that installs the three inverse-binding
     * listeners.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * True while any bit is still set. mDirtyFlags starts at -1, so this already reports pending
     * work before the constructor's invalidateAll runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the id BR.vm is accepted. Any other id leaves the binding unchanged and returns false.
     * A vm variable that is not a NewChannelViewModel fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // vm
        if (BR.vm == variableId) {
            setVm((com.dradarix.horcrux.ui.vm.NewChannelViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * updateRegistration(0, Vm) points observer slot 0 at the new view model, so its later changes
     * arrive in onFieldChange with localFieldId 0. Null is allowed: executeBindings then skips
     * every read, and the views get null text and listeners, false for secret and 0 for
     * visibility. Bit 0x1 is part of every group mask, so every view that depends on the view
     * model is refreshed.
     */
    public void setVm(@Nullable NewChannelViewModel Vm) {
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Nullable
    public NewChannelViewModel getVm() {
        return mVm;
    }

    /**
     * Only slot 0 is ever registered, so any other localFieldId is reported as not handled.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVm((com.dradarix.horcrux.ui.vm.NewChannelViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Turns a property id into its dirty bit, and returns true only for ids this binding uses.
     * Example: BR.topic sets 0x8. In executeBindings, 0x8 & 0x89 is non-zero, so the topic is read
     * and written to mboundView5, while masks such as 0x91 give 0 and those views are left alone.
     * An unknown id sets no bit and returns false.
     */
    private boolean onChangeVm(NewChannelViewModel Vm, int fieldId) {
        // BR._all sets the whole-vm bit 0x1. That refreshes every value but not the listeners,
        // which need 0x80.
        if (fieldId == BR._all) {
            // vm
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.nameInputError) {
            // vm.nameInputError
            {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        } else if (fieldId == BR.name) {
            // vm.name
            {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        } else if (fieldId == BR.topic) {
            // vm.topic
            {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        } else if (fieldId == BR.secret) {
            // vm.secret
            {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
        } else if (fieldId == BR.reminderLayoutVisibility) {
            // vm.reminderLayoutVisibility
            {
                synchronized (this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
        } else if (fieldId == BR.selectedMembersCount) {
            // vm.selectedMembersCount
            {
                synchronized (this) {
                    mDirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The bits are copied and cleared in one locked step. A change that arrives during this pass
     * therefore sets a fresh bit for the next pass and is not lost. Each group mask combines 0x80,
     * 0x1 and one property bit. Example: if only 0x10 is pending (secret changed), only the 0x91
     * groups match, and only the icon, label and switch are updated.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so the whole pass works on the same view model even if setVm runs meanwhile.
        NewChannelViewModel vm = mVm;
        // Each local keeps its default when vm is null or its group is skipped; skipped groups'
        // values are never applied in that case.
        java.lang.String vmName = null;
        java.lang.String vmGetNameInputError = null;
        android.support.v7.widget.RecyclerView.Adapter vmGetAdapter = null;
        android.text.TextWatcher vmGetNameTextWatcher = null;
        android.graphics.drawable.Drawable vmSecretChannelIconAndroidStringDrawableIcchat = null;
        android.view.View.OnClickListener vmGetNavigationOnClickListener = null;
        int vmReminderLayoutVisibility = 0;
        java.lang.String vmTopic = null;
        com.dradarix.horcrux.ui.view.SoftInputRelativeLayout.SoftInputChangedListener vmGetSoftInputChangedListener = null;
        android.view.View.OnClickListener vmGetReminderViewOnClickListener = null;
        java.lang.String vmSecretChannelLabelAndroidStringPrivate_channelsChannelLabelAndroidStringPublic_channels = null;
        boolean vmSecret = false;
        com.dradarix.nagini.views.BottomBar.OnSubmitListener vmGetOnSubmitListener = null;
        java.lang.String vmSelectedMembersCount = null;

        // 0xff covers bits 0 to 7, every bit that setVm, onChangeVm or invalidateAll can set, so
        // any of them triggers this read phase.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0x83 means invalidate, a new view model, or a nameInputError change.
            if ((dirtyFlags & 0x83L) != 0) {

                    if (vm != null) {
                        // read vm.nameInputError
                        vmGetNameInputError = vm.getNameInputError();
                    }
            }
            // These values have no property bit of their own. They are re-read only when the whole
            // view model changes or everything is invalidated.
            if ((dirtyFlags & 0x81L) != 0) {

                    if (vm != null) {
                        // read vm.adapter
                        vmGetAdapter = vm.getAdapter();
                        // read vm.softInputChangedListener
                        vmGetSoftInputChangedListener = vm.getSoftInputChangedListener();
                        // read vm.onSubmitListener
                        vmGetOnSubmitListener = vm.getOnSubmitListener();
                        // read vm.nameTextWatcher
                        vmGetNameTextWatcher = vm.getNameTextWatcher();
                        // read vm.navigationOnClickListener
                        vmGetNavigationOnClickListener = vm.getNavigationOnClickListener();
                        // read vm.reminderViewOnClickListener
                        vmGetReminderViewOnClickListener = vm.getReminderViewOnClickListener();
                    }
            }
            // secret decides the icon, the label and the switch. With a null vm, vmSecret stays
            // false, so ic_chat and public_channels are shown and the switch is unchecked.
            if ((dirtyFlags & 0x91L) != 0) {

                    if (vm != null) {
                        // read vm.secret
                        vmSecret = vm.isSecret();
                    }
                if((dirtyFlags & 0x91L) != 0) {
                    if(vmSecret) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }
                // read vm.secret ? @drawable/ic_secretchat : @drawable/ic_chat
                vmSecretChannelIconAndroidStringDrawableIcchat = vmSecret ? getDrawableFromResource(channelIcon, R.drawable.ic_secretchat) : getDrawableFromResource(channelIcon, R.drawable.ic_chat);
                // read vm.secret ? @string/private_channels : @string/public_channels
                vmSecretChannelLabelAndroidStringPrivate_channelsChannelLabelAndroidStringPublic_channels = vmSecret ? channelLabel.getResources().getString(R.string.private_channels) : channelLabel.getResources().getString(R.string.public_channels);
            }
            // 0x89 means invalidate, a new view model, or a topic change.
            if ((dirtyFlags & 0x89L) != 0) {

                    if (vm != null) {
                        // read vm.topic
                        vmTopic = vm.getTopic();
                    }
            }
            // 0xa1 covers reminderLayoutVisibility. With a null vm the value stays 0.
            if ((dirtyFlags & 0xa1L) != 0) {

                    if (vm != null) {
                        // read vm.reminderLayoutVisibility
                        vmReminderLayoutVisibility = vm.getReminderLayoutVisibility();
                    }
            }
            // 0x85 covers name.
            if ((dirtyFlags & 0x85L) != 0) {

                    if (vm != null) {
                        // read vm.name
                        vmName = vm.getName();
                    }
            }
            // 0xc1 covers selectedMembersCount.
            if ((dirtyFlags & 0xc1L) != 0) {

                    if (vm != null) {
                        // read vm.getSelectedMembersCount()
                        vmSelectedMembersCount = vm.getSelectedMembersCount();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x81L) != 0) {

            // Listeners and the adapter are replaced together. With a null vm, each one is set to
            // null.
            this.bottomBar.setOnSubmitListener(vmGetOnSubmitListener);
            this.channelMembers.setAdapter(vmGetAdapter);
            this.rootLayout.setSoftInputChangedListener(vmGetSoftInputChangedListener);
            // addTextChangedListener adds without removing the previous watcher, so the previous
            // name watcher is removed first, and a null from a null vm is not added.
            if (this.mboundView4NameWatcher != null) {
                this.mboundView4.removeTextChangedListener(this.mboundView4NameWatcher);
            }
            this.mboundView4NameWatcher = vmGetNameTextWatcher;
            if (vmGetNameTextWatcher != null) {
                this.mboundView4.addTextChangedListener(vmGetNameTextWatcher);
            }
            this.reminder.setOnClickListener(vmGetReminderViewOnClickListener);
            this.toolbar.setNavigationOnClickListener(vmGetNavigationOnClickListener);
        }
        // Applies the three values derived from secret in the read phase above.
        if ((dirtyFlags & 0x91L) != 0) {

            BindingAdapterHelper.setSrc(this.channelIcon, vmSecretChannelIconAndroidStringDrawableIcchat);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.channelLabel, vmSecretChannelLabelAndroidStringPrivate_channelsChannelLabelAndroidStringPublic_channels);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switcher, vmSecret);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            // A null error is passed through as well.
            this.channelName.setError(vmGetNameInputError);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Shows the selected-members count in mboundView12.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, vmSelectedMembersCount);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            // Writes vm.name into the field. An edit made by the user reaches the view model
            // through the name listener, and not through this line.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, vmName);
        }
        // 0x80 is set only by invalidateAll, so the listeners are installed once per invalidation
        // and not again by setVm. Each listener reads mVm at the moment of the edit, so it writes
        // into whichever view model is bound at that time.
        if ((dirtyFlags & 0x80L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            // The null first argument means no extra checked-change listener is added next to the
            // inverse one.
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.switcher, (CompoundButton.OnCheckedChangeListener)null, switcherAndroidCheckedAttrChanged);
        }
        // 0x89 covers topic, the same mask used when reading it.
        if ((dirtyFlags & 0x89L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, vmTopic);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            // Both views always take the same visibility value.
            this.reminderGroup.setVisibility(vmReminderLayoutVisibility);
            this.reminder.setVisibility(vmReminderLayoutVisibility);
        }
    }

    /**
     * Uses the default binding component.
     */
    @NonNull
    public static ActivityNewChannelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityNewChannelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates the activity_new_channel layout under root, attached or not as attachToRoot
        // says, and returns its binding.
        return (ActivityNewChannelBinding)android.databinding.DataBindingUtil.<com.dradarix.horcrux.databinding.ActivityNewChannelBinding>inflate(inflater, com.dradarix.horcrux.R.layout.activity_new_channel, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent, using the default component.
     */
    @NonNull
    public static ActivityNewChannelBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The layout is inflated with no parent and passed to bind, so it goes through the same tag
     * check as any other view.
     */
    @NonNull
    public static ActivityNewChannelBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(com.dradarix.horcrux.R.layout.activity_new_channel, null, false), bindingComponent);
    }
    /**
     * Uses the default component.
     */
    @NonNull
    public static ActivityNewChannelBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must be the root of this layout, carrying the tag "layout/activity_new_channel_0".
     */
    @NonNull
    public static ActivityNewChannelBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, including none, stops here with a RuntimeException whose message shows
        // the tag that was found.
        if (!"layout/activity_new_channel_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new com.dradarix.horcrux.databinding.ActivityNewChannelBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.nameInputError
        flag 2 (0x4L): vm.name
        flag 3 (0x8L): vm.topic
        flag 4 (0x10L): vm.secret
        flag 5 (0x20L): vm.reminderLayoutVisibility
        flag 6 (0x40L): vm.selectedMembersCount
        flag 7 (0x80L): null
        flag 8 (0x100L): vm.secret ? @drawable/ic_secretchat : @drawable/ic_chat
        flag 9 (0x200L): vm.secret ? @drawable/ic_secretchat : @drawable/ic_chat
        flag 10 (0x400L): vm.secret ? @string/private_channels : @string/public_channels
        flag 11 (0x800L): vm.secret ? @string/private_channels : @string/public_channels
    flag mapping end*/
}
