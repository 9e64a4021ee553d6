/*
 * Binds a profile screen's avatar, two name labels and seven navigation rows to one MineViewModel.
 * The view model is both the only variable and the only observed field: setting it, or its
 * whole-object change notification, raises bit 0x1, and invalidateAll raises 0x2. executeBindings
 * rereads every getter and rewrites every bound view whenever either bit is set, so no update is
 * partial and any change refreshes the whole screen.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.IVChannel;
import com.dradarix.horcrux.ui.mine.MineViewModel;
import com.dradarix.horcrux.ui.view.BearyAvatarImageView;
import com.dradarix.horcrux.ui.view.BearyProfileNavigationView;
import com.dradarix.horcrux.utility.ViewBindings;

public class MineBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The toolbar has no bound values, so it is found by id into slot 11 and keeps its tag.
        sViewsWithIds.put(R.id.toolbar, 11);
    }

    @NonNull
    private final LinearLayout root;

    @NonNull
    private final BearyAvatarImageView avatar;
    @NonNull
    private final BearyProfileNavigationView navPhone;

    @NonNull
    private final TextView nickname;

    @NonNull
    private final TextView username;
    @NonNull
    private final BearyProfileNavigationView navAccount;

    @NonNull
    private final BearyProfileNavigationView navSettings;

    @NonNull
    private final BearyProfileNavigationView navNotifications;

    @NonNull
    private final BearyProfileNavigationView navAbout;

    @NonNull
    private final BearyProfileNavigationView navPrivacy;

    @NonNull
    private final BearyProfileNavigationView navLogout;

    @NonNull
    public final Toolbar toolbar;

    @Nullable
    private MineViewModel viewModel;

    /**
     * Bit 0x1 means the view model changed, 0x2 means invalidate all; the initial -1 covers both
     * until the constructor's invalidateAll narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public MineBinding(@NonNull android.databinding.DataBindingComponent bindingComponent,
                       @NonNull View root) {
        super(bindingComponent, root, 1);
        // Slots: 0 root, 1 avatar, 2 and 3 name labels, 4 to 10 navigation rows, 11 toolbar; each
        // tagged view has its tag cleared after lookup.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.avatar = (BearyAvatarImageView) bindings[1];
        this.avatar.setTag(null);
        this.navPhone = (BearyProfileNavigationView) bindings[10];
        this.navPhone.setTag(null);
        this.nickname = (TextView) bindings[2];
        this.nickname.setTag(null);
        this.username = (TextView) bindings[3];
        this.username.setTag(null);
        this.navAccount = (BearyProfileNavigationView) bindings[4];
        this.navAccount.setTag(null);
        this.navSettings = (BearyProfileNavigationView) bindings[5];
        this.navSettings.setTag(null);
        this.navNotifications = (BearyProfileNavigationView) bindings[6];
        this.navNotifications.setTag(null);
        this.navAbout = (BearyProfileNavigationView) bindings[7];
        this.navAbout.setTag(null);
        this.navPrivacy = (BearyProfileNavigationView) bindings[8];
        this.navPrivacy.setTag(null);
        this.navLogout = (BearyProfileNavigationView) bindings[9];
        this.navLogout.setTag(null);
        this.toolbar = (Toolbar) bindings[11];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 lies inside the only mask, 0x3, so the next pass rebinds every view.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false without touching state.
        if (BR.viewModel == variableId) {
            setViewModel((MineViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable MineViewModel viewModel) {
        // Registering first moves the change listener from the previous view model to the new one;
        // passing null removes it.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its viewModel property changed, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public MineViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Field 0 is the view model registered in setViewModel.
                return onChangeViewModel((MineViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(MineViewModel viewModel, int fieldId) {
        switch (fieldId) {
            // Only whole-object notifications set the bit; a change reported for a single property
            // id falls through and returns false, so it does not refresh the views.
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are read and cleared together under the lock so that a change arriving mid-pass
        // schedules a fresh rebind.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String notificationStatus = null;
        String mentionName = null;
        // Read once into a local, so every getter below uses the same instance even if
        // setViewModel runs meanwhile.
        MineViewModel viewModel = this.viewModel;
        String viewModelPriorName = null;
        IVChannel channel = null;
        String teamName = null;
        View.OnClickListener viewModelAboutClickListener = null;
        View.OnClickListener viewModelGeneralSettingsClickListener = null;
        View.OnClickListener viewModelDndClickListener = null;
        View.OnClickListener viewModelStarsClickListener = null;
        View.OnClickListener notificationClick = null;
        View.OnClickListener viewModelTeamClickListener = null;
        View.OnClickListener viewModelPreferencesClickListener = null;
        String dndStatus = null;

        // With a null view model every local stays null, and the block below still runs, clearing
        // texts, contents and listeners and passing a null channel to the avatar.
        if ((dirtyFlags & 0x3L) != 0) {

            if (viewModel != null) {
                // read viewModel.notificationStatus
                notificationStatus = viewModel.getNotificationStatus();
                // read viewModel.mentionName
                mentionName = viewModel.getMentionName();
                // read viewModel.priorName
                viewModelPriorName = viewModel.getPriorName();
                // read viewModel.channel
                channel = viewModel.getChannel();
                // read viewModel.teamName
                teamName = viewModel.getTeamName();
                // read viewModel.aboutClickListener
                viewModelAboutClickListener = viewModel.getAboutClickListener();
                // read viewModel.generalSettingsClickListener
                viewModelGeneralSettingsClickListener = viewModel.getGeneralSettingsClickListener();
                // read viewModel.dndClickListener
                viewModelDndClickListener = viewModel.getDndClickListener();
                // read viewModel.starsClickListener
                viewModelStarsClickListener = viewModel.getStarsClickListener();
                // read viewModel.notificationClickListener
                notificationClick = viewModel.getNotificationClickListener();
                // read viewModel.teamClickListener
                viewModelTeamClickListener = viewModel.getTeamClickListener();
                // read viewModel.preferencesClickListener
                viewModelPreferencesClickListener = viewModel.getPreferencesClickListener();
                // read viewModel.dndStatus
                dndStatus = viewModel.getDndStatus();
            }
        }
        // Both bits share mask 0x3, so for example setViewModel alone (0x1) still rewrites all ten
        // bound views, not just the changed ones.
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindings.setChannelAvatar(this.avatar, channel, true);
            this.navPhone.setOnClickItemListener(viewModelAboutClickListener);
            // Shows the value read from getPriorName, held in viewModelPriorName.
            TextViewBindingAdapter.setText(this.nickname, viewModelPriorName);
            TextViewBindingAdapter.setText(this.username, mentionName);
            this.navAccount.setOnClickItemListener(viewModelStarsClickListener);
            // The settings, notifications and about rows take a content string as well as a
            // listener; the phone, account, privacy and logout rows take only a listener.
            this.navSettings.setContent(notificationStatus);
            this.navSettings.setOnClickItemListener(notificationClick);
            this.navNotifications.setContent(dndStatus);
            this.navNotifications.setOnClickItemListener(viewModelDndClickListener);
            this.navAbout.setContent(teamName);
            this.navAbout.setOnClickItemListener(viewModelTeamClickListener);
            this.navPrivacy.setOnClickItemListener(viewModelPreferencesClickListener);
            // The listener held in viewModelGeneralSettingsClickListener is the one read from
            // getGeneralSettingsClickListener.
            this.navLogout.setOnClickItemListener(viewModelGeneralSettingsClickListener);
        }
    }
}
