/*
 * Binds a channel-settings screen to a ChannelSettingsBase view model in both directions. Setting
 * the view model registers it for change notifications and marks the binding dirty, and a
 * whole-object notification from the model marks it dirty again. The scheduled executeBindings
 * pass then reads the model's getters and sets texts, icons, visibility, enabled state and
 * listeners on the views. Edits in the two text fields and toggles of the private switch flow back
 * through the three InverseBindingListener fields into the model's setters. A bit mask in
 * dirtyFlags, guarded by synchronizing on the binding, records what must be refreshed between a
 * change and the next pass.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.chat.ichannel.ChannelSettingsBase;
import com.dradarix.horcrux.ui.view.AutoTextInputLayout;
import com.dradarix.horcrux.utility.ViewBindings;
import com.dradarix.nagini.views.BottomBar;

public class ChannelInfoBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Maps the app bar's view id to slot 12 of the array mapBindings fills, so the constructor
        // can read it from bindings[12].
        sViewsWithIds.put(R.id.appbar_layout, 12);
    }

    public final AppBarLayout appBarLayout;
    public final BottomBar bottomBar;
    public final ImageView channelAvatar;
    public final TextView channelTypeLabel;
    public final AutoTextInputLayout nameInputLayout;
    public final AutoTextInputLayout descriptionInputLayout;
    private final RelativeLayout privateContainer;
    private final TextView privateHint;
    private final EditText nameEdit;
    private final EditText descriptionEdit;
    public final Switch privateSwitch;
    public final RelativeLayout membersContainer;
    public final Toolbar toolbar;
    @Nullable
    private ChannelSettingsBase channelViewModel;
    /**
     * Copies the name field's current text into the model after each edit. While no model is set
     * it does nothing, so text typed before setChannelViewModel is not stored.
     */
    private InverseBindingListener nameListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String nameEditNameValue = TextViewBindingAdapter.getTextString(ChannelInfoBinding.this.nameEdit);
            ChannelSettingsBase channelViewModel = ChannelInfoBinding.this.channelViewModel;
            boolean channelViewModelJavaLangObjectNull = (channelViewModel) != (null);
            if (channelViewModelJavaLangObjectNull) {

                channelViewModel.setName(nameEditNameValue);
            }
        }
    };
    /**
     * Works like nameListener for the description field, but writes to setTopic.
     */
    private InverseBindingListener descriptionListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            String descriptionEditDescriptionValue = TextViewBindingAdapter.getTextString(ChannelInfoBinding.this.descriptionEdit);
            ChannelSettingsBase channelViewModel = ChannelInfoBinding.this.channelViewModel;
            boolean channelViewModelJavaLangObjectNull = (channelViewModel) != (null);
            if (channelViewModelJavaLangObjectNull) {

                channelViewModel.setTopic(descriptionEditDescriptionValue);
            }
        }
    };
    /**
     * Runs when the private switch changes and passes its checked state to setPrivateChannel; it
     * is registered next to the model's own checked-change listener.
     */
    private InverseBindingListener privateListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean privateSwitchChecked = privateSwitch.isChecked();
            ChannelSettingsBase channelViewModel = ChannelInfoBinding.this.channelViewModel;
            boolean channelViewModelJavaLangObjectNull = (channelViewModel) != (null);
            if (channelViewModelJavaLangObjectNull) {

                channelViewModel.setPrivateChannel(privateSwitchChecked);
            }
        }
    };
    /**
     * Bit 0x1 means the view model was replaced or announced a full change, and bit 0x2 means a
     * full refresh was requested; executeBindings takes both and clears them. The field starts
     * with every bit set, and invalidateAll in the constructor replaces that with 0x2.
     */
    private long dirtyFlags = -1;

    public ChannelInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Collects the 13 views of the inflated layout into an array indexed by binding slot. Each
        // slot is cast to a fixed widget type below, so the layout must keep those types at those
        // slots.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.appBarLayout = (AppBarLayout) bindings[12];
        this.bottomBar = (BottomBar) bindings[11];
        this.bottomBar.setTag(null);
        this.channelAvatar = (ImageView) bindings[7];
        this.channelAvatar.setTag(null);
        this.channelTypeLabel = (TextView) bindings[9];
        this.channelTypeLabel.setTag(null);
        this.nameInputLayout = (AutoTextInputLayout) bindings[2];
        this.nameInputLayout.setTag(null);
        this.descriptionInputLayout = (AutoTextInputLayout) bindings[4];
        this.descriptionInputLayout.setTag(null);
        this.privateContainer = (RelativeLayout) bindings[0];
        this.privateContainer.setTag(null);
        this.privateHint = (TextView) bindings[10];
        this.privateHint.setTag(null);
        this.nameEdit = (EditText) bindings[3];
        this.nameEdit.setTag(null);
        this.descriptionEdit = (EditText) bindings[5];
        this.descriptionEdit.setTag(null);
        this.privateSwitch = (Switch) bindings[8];
        this.privateSwitch.setTag(null);
        this.membersContainer = (RelativeLayout) bindings[6];
        this.membersContainer.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        // Tags the root view so this binding can be looked up from it later.
        this.setRootTag(root);
        // Schedules the first full bind; until it runs, the views show only what the layout
        // inflated.
        this.invalidateAll();
    }

    /**
     * Assigns 0x2 rather than OR-ing it in; that bit passes every 0x3 test in executeBindings and
     * also triggers the one-time text watcher setup.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including one left by a replaced model.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; for any other id it returns false so the caller
        // knows this layout does not use it.
        if (BR.viewModel == variableId) {
            this.setChannelViewModel((ChannelSettingsBase) variable);
        } else {
            return false;
        }
        return variableSet;
    }

    public void setChannelViewModel(@Nullable ChannelSettingsBase ChannelViewModel) {
        // Slot 0 ties the model's property callbacks to onFieldChange. With null the views get
        // defaults on the next pass: empty texts, the public icon and label, the hint hidden, the
        // switch off and the name field enabled.
        this.updateRegistration(0, ChannelViewModel);
        this.channelViewModel = ChannelViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        // Tells observers of this binding about the new model; requestRebind then schedules
        // executeBindings.
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public ChannelSettingsBase getChannelViewModel() {

        return channelViewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the view model registered in setChannelViewModel, the only observed
            // field.
            case 0:
                return onChangeChannelViewModel((ChannelSettingsBase) object, fieldId);
        }
        return false;
    }

    private boolean onChangeChannelViewModel(ChannelSettingsBase ChannelViewModel, int fieldId) {
        switch (fieldId) {
            // Only a whole-object notification (BR._all) marks the binding dirty. A notification
            // for a single property returns false and leaves the views unchanged until the model
            // is set again or invalidateAll runs.
            case BR._all: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
                }
                return true;
            }

        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and clears them under the lock, so a change that arrives during
        // this pass sets fresh bits and is handled in the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ChannelSettingsBase channelViewModel = this.channelViewModel;

        int privateHintChannelViewModelPrivateChannelEn = 0;
        Drawable channelViewModelPrivateChannelChannelAvatarAndroidDrawableIcChannelAvatarPrivate = null;
        boolean channelViewModelPrivateChannelChannelAvatarSettingsEnabled = false;
        String channelTypeLabelResourcesChannelViewModelPrivateChannelPr = null;
        String channelViewModelErrorMessage = null;
        String channelViewModelName = null;
        int descriptionInputLayoutOptionalVisibility = 0;
        String channelViewModelPrivateChannelBindingDescErrorDescriptionInputLayout = null;
        CompoundButton.OnCheckedChangeListener channelViewModelConvertCheckedChangeListener = null;
        BottomBar.OnSubmitListener channelViewModelOnSubmitListener = null;
        View.OnClickListener channelViewModelBackClickListener = null;
        int membersContainerMembersVisibility = 0;
        String channelViewModelTopic = null;
        boolean channelViewModelSessionChannel = false;
        boolean channelViewModelPrivateChannel = false;

        // Either 0x1 (model changed) or 0x2 (full refresh) forces every model-driven value to be
        // reread; with a null model the defaults declared above are applied.
        if ((dirtyFlags & 0x3L) != 0) {
            if (channelViewModel != null) {
                channelViewModelPrivateChannelChannelAvatarSettingsEnabled = channelViewModel.isGeneral();
                channelViewModelErrorMessage = channelViewModel.getErrorMessage();
                channelViewModelPrivateChannel = channelViewModel.isPrivateChannel();
                channelViewModelTopic = channelViewModel.getTopic();
                channelViewModelOnSubmitListener = channelViewModel.getOnSubmitListener();
                channelViewModelBackClickListener = channelViewModel.getBackClickListener();
                channelViewModelName = channelViewModel.getName();
                channelViewModelConvertCheckedChangeListener = channelViewModel.getConvertCheckedChangeListener();
                channelViewModelSessionChannel = channelViewModel.isSessionChannel();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                // These extra bits record which branch of the private and session choices was
                // taken; of them, only 0x4 (not a session channel) is tested later.
                if (channelViewModelPrivateChannel) {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (channelViewModelSessionChannel) {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x4L;
                    dirtyFlags |= 0x40L;
                }
            }
            // Inverts isGeneral: the name field is editable only for channels that are not
            // general.
            channelViewModelPrivateChannelChannelAvatarSettingsEnabled = (channelViewModelPrivateChannelChannelAvatarSettingsEnabled) ? (false) : (true);
            if (channelViewModelPrivateChannel) {
                channelTypeLabelResourcesChannelViewModelPrivateChannelPr = channelTypeLabel.getResources().getString(R.string.private_channels);
            } else {
                channelTypeLabelResourcesChannelViewModelPrivateChannelPr = channelTypeLabel.getResources().getString(R.string.public_channels);
            }
            if (channelViewModelPrivateChannel) {
                channelViewModelPrivateChannelChannelAvatarAndroidDrawableIcChannelAvatarPrivate = getDrawableFromResource(this.channelAvatar, R.drawable.ic_channel_avatar_private);
            } else {
                channelViewModelPrivateChannelChannelAvatarAndroidDrawableIcChannelAvatarPrivate = getDrawableFromResource(this.channelAvatar, R.drawable.ic_channel_avatar_public);
            }
            // 0 and 8 are View.VISIBLE and View.GONE: the hint shows only for private channels,
            // and the description field is hidden for session channels.
            privateHintChannelViewModelPrivateChannelEn = (channelViewModelPrivateChannel) ? (0) : (8);
            descriptionInputLayoutOptionalVisibility = (channelViewModelSessionChannel) ? (8) : (0);
        }
        // Only for a channel that is not a session channel is the members row's visibility read
        // from the model's getVisibility.
        if ((dirtyFlags & 0x4L) != 0) {

            if (channelViewModel != null) {
                membersContainerMembersVisibility = channelViewModel.getVisibility();
            }
        }
        // For a session channel the members row is forced to GONE. For example, a session channel
        // hides both the description and the members row, while a private, non-session channel
        // shows the hint and takes the members visibility from getVisibility.
        if ((dirtyFlags & 0x3L) != 0) {
            if (channelViewModelSessionChannel) {
                membersContainerMembersVisibility = 8;
            }
        } else {
            membersContainerMembersVisibility = 0;
        }
        // Applies every computed value in one place, so the views change only in a pass where bit
        // 0x1 or 0x2 was set.
        if ((dirtyFlags & 0x3L) != 0) {
            this.bottomBar.setOnSubmitListener(channelViewModelOnSubmitListener);
            ViewBindings.setImageDrawable(this.channelAvatar, channelViewModelPrivateChannelChannelAvatarAndroidDrawableIcChannelAvatarPrivate);
            TextViewBindingAdapter.setText(this.channelTypeLabel, channelTypeLabelResourcesChannelViewModelPrivateChannelPr);
            this.nameInputLayout.setError(channelViewModelErrorMessage);
            this.descriptionInputLayout.setVisibility(descriptionInputLayoutOptionalVisibility);
            this.descriptionInputLayout.setError(channelViewModelPrivateChannelBindingDescErrorDescriptionInputLayout);
            this.privateHint.setVisibility(privateHintChannelViewModelPrivateChannelEn);
            this.nameEdit.setEnabled(channelViewModelPrivateChannelChannelAvatarSettingsEnabled);
            TextViewBindingAdapter.setText(this.nameEdit, channelViewModelName);
            TextViewBindingAdapter.setText(this.descriptionEdit, channelViewModelTopic);
            CompoundButtonBindingAdapter.setChecked(this.privateSwitch, channelViewModelPrivateChannel);
            // Combines the model's checked-change listener with privateListener, so a toggle
            // reaches the model's own listener and also updates it through setPrivateChannel.
            CompoundButtonBindingAdapter.setListeners(this.privateSwitch, channelViewModelConvertCheckedChangeListener, privateListener);
            this.membersContainer.setVisibility(membersContainerMembersVisibility);
            this.toolbar.setNavigationOnClickListener(channelViewModelBackClickListener);
        }
        // Runs on the first bind and after invalidateAll only, so each text field gets its single
        // watcher once. The switch's listeners are set in the block above, which also runs then.
        if ((dirtyFlags & 0x2L) != 0) {
            // The watcher calls nameListener after each text change, which forwards the text to
            // setName.
            TextViewBindingAdapter.setTextWatcher(this.nameEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, nameListener);
            TextViewBindingAdapter.setTextWatcher(this.descriptionEdit, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, descriptionListener);
        }
    }

}
