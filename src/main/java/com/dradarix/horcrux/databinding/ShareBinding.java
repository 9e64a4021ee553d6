/*
 * Binds a ShareDialogViewModel to a share dialog with a toolbar, two auto-complete inputs with
 * avatars, and a submit bar. Five observable view model properties each get their own bit in
 * dirtyFlags, so a notification for one of them rewrites only the views that depend on it.
 * setViewModel sets bit 0x1, invalidateAll sets 0x40, and onChangeViewModel sets 0x1 or one of 0x2
 * to 0x20. executeBindings snapshots the flags, calls only the getters whose mask matches, then
 * applies each group of values. Adapters, listeners and avatars are read and applied only under
 * mask 0x41, that is, after a new view model, a whole-object change or a full invalidation.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.global.model.Team;
import com.dradarix.horcrux.data.personal.model.IVChannel;
import com.dradarix.horcrux.ui.share.AccountAdapter;
import com.dradarix.horcrux.ui.share.ShareDialogViewModel;
import com.dradarix.horcrux.ui.share.ShareSearchAdapter;
import com.dradarix.horcrux.ui.view.BearyAutoCompleteTextView;
import com.dradarix.horcrux.ui.view.BearyAvatarImageView;
import com.dradarix.horcrux.utility.ViewBindings;
import com.dradarix.nagini.views.BottomBar;

public class ShareBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The RecyclerView is found by id at index 7 and has no bound value; the other views are
        // found by binding tags.
        sViewsWithIds.put(R.id.recyclerview, 7);
    }

    @NonNull
    public final BottomBar submitBar;
    @NonNull
    public final BearyAutoCompleteTextView searchInput;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView iconImage;
    @NonNull
    private final BearyAvatarImageView avatarImage;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final BearyAutoCompleteTextView channelInput;
    @NonNull
    public final Toolbar toolbar;
    @Nullable
    private ShareDialogViewModel viewModel;
    /**
     * Bits: 0x1 view model set or whole-object change, 0x2 teamName, 0x4 accountPickerShown, 0x8
     * channelName, 0x10 vChannelPickerShown, 0x20 ready, 0x40 invalidateAll; -1 lasts only until
     * the constructor's invalidateAll.
     */
    private long dirtyFlags = -1;

    public ShareBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observable slot, index 0, for the view model.
        super(bindingComponent, root, 1);
        // Eight entries: binding tags give indices 0 to 6 and the RecyclerView's id gives 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.submitBar = (BottomBar) bindings[6];
        this.submitBar.setTag(null);
        this.searchInput = (BearyAutoCompleteTextView) bindings[5];
        this.searchInput.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconImage = (ImageView) bindings[2];
        this.iconImage.setTag(null);
        this.avatarImage = (BearyAvatarImageView) bindings[4];
        this.avatarImage.setTag(null);
        // Found by id, so unlike the tagged views its tag is not cleared.
        this.recyclerView = (RecyclerView) bindings[7];
        this.channelInput = (BearyAutoCompleteTextView) bindings[3];
        this.channelInput.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is part of every mask executeBindings tests, so after invalidation every
                // group of views is rewritten.
                dirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 59: the viewModel variable
        if (BR.viewModel == variableId) {
            // A value of another type throws ClassCastException; an unknown id returns false and
            // changes nothing.
            setViewModel((ShareDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ShareDialogViewModel ViewModel) {
        // Moves the slot-0 observer from the old view model to the new one, so its property
        // notifications reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x1 is also part of every mask, so a new view model rewrites all views just as
            // invalidateAll does.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public ShareDialogViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the view model, is the only registration.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ShareDialogViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ShareDialogViewModel ViewModel, int fieldId) {
        // 0: whole object changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        // teamName
        else if (fieldId == BR.teamName) {
            synchronized(this) {
                    // Caught by mask 0x43, which rereads getTeamName and updates only
                    // channelInput's text.
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        // accountPickerShown
        else if (fieldId == BR.accountPickerShown) {
            synchronized(this) {
                    // Caught by mask 0x45, which rereads isAccountPickerShown and updates
                    // channelInput's focus.
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        // channelName
        else if (fieldId == BR.channelName) {
            synchronized(this) {
                    // Caught by mask 0x49, which rereads getChannelName and updates searchInput's
                    // text.
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        // vChannelPickerShown
        else if (fieldId == BR.vChannelPickerShown) {
            synchronized(this) {
                    // Caught by mask 0x51, which rereads isVChannelPickerShown and updates
                    // searchInput's focus.
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        // ready
        else if (fieldId == BR.ready) {
            synchronized(this) {
                    // Caught by mask 0x61, which rereads isReady and enables or disables the
                    // submit bar.
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        // Other property ids return false and cause no rebind; listeners, adapters, the selected
        // team and the selected vChannel refresh only through bit 0x1 or 0x40.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String viewModelChannelName = null;
        ShareSearchAdapter viewModelVChannelAdapter = null;
        View.OnClickListener viewModelAccountDropDownListener = null;
        AdapterView.OnItemClickListener viewModelAccountItemClickListener = null;
        boolean viewModelReady = false;
        boolean viewModelVChannelPickerShown = false;
        AdapterView.OnItemClickListener viewModelVChannelItemClickListener = null;
        Team viewModelSelectedTeam = null;
        boolean viewModelAccountPickerShown = false;
        View.OnClickListener viewModelChannelDropDownListener = null;
        IVChannel viewModelSelectedVChannel = null;
        String viewModelTeamName = null;
        AccountAdapter viewModelAccountAdapter = null;
        BottomBar.OnSubmitListener viewModelSendListener = null;
        View.OnClickListener viewModelCancelListener = null;

        synchronized(this) {
            // Copying and zeroing the flags under the lock means a notification arriving during
            // this pass sets fresh bits and triggers another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ShareDialogViewModel viewModel = this.viewModel;
        // 0x7f covers all seven bits; with a null view model nothing is read, yet the apply blocks
        // below still run with defaults: null texts, listeners and adapters, and false for ready
        // and both picker flags, which disables the submit bar.
        if ((dirtyFlags & 0x7fL) != 0 && viewModel != null) {

            // 0x49 is 0x40 | 0x08 | 0x01: a full invalidation, a new view model or a channelName
            // notification.
            if ((dirtyFlags & 0x49L) != 0) {
                // read ViewModel.channelName
                viewModelChannelName = viewModel.getChannelName();
            }
            if ((dirtyFlags & 0x41L) != 0) {
                // read ViewModel.vChannelAdapter
                viewModelVChannelAdapter = viewModel.getVchannelAdapter();
                // read ViewModel.accountDropDownListener
                viewModelAccountDropDownListener = viewModel.getAccountDropDownListener();
                // read ViewModel.accountItemClickListener
                viewModelAccountItemClickListener = viewModel.getAccountItemClickListener();
            }
            if ((dirtyFlags & 0x61L) != 0) {
                // read ViewModel.ready
                viewModelReady = viewModel.isReady();
            }
            if ((dirtyFlags & 0x51L) != 0) {
                // read ViewModel.vChannelPickerShown
                viewModelVChannelPickerShown = viewModel.isVChannelPickerShown();
            }
            if ((dirtyFlags & 0x41L) != 0) {
                // read ViewModel.vChannelItemClickListener
                viewModelVChannelItemClickListener = viewModel.getVChannelItemClickListener();
                // read ViewModel.selectedTeam
                viewModelSelectedTeam = viewModel.getSelectedTeam();
            }
            if ((dirtyFlags & 0x45L) != 0) {
                // read ViewModel.accountPickerShown
                viewModelAccountPickerShown = viewModel.isAccountPickerShown();
            }
            if ((dirtyFlags & 0x41L) != 0) {
                // read ViewModel.channelDropDownListener
                viewModelChannelDropDownListener = viewModel.getChannelDropDownListener();
                // read ViewModel.selectedVChannel
                viewModelSelectedVChannel = viewModel.getSelectedVChannel();
            }
            // Example: a lone teamName notification leaves dirtyFlags at 0x2; 0x2 & 0x7f is
            // non-zero so this block runs, and only 0x43 matches, so getTeamName is the single
            // getter called.
            if ((dirtyFlags & 0x43L) != 0) {
                // read ViewModel.teamName
                viewModelTeamName = viewModel.getTeamName();
            }
            if ((dirtyFlags & 0x41L) != 0) {
                // read ViewModel.accountAdapter
                viewModelAccountAdapter = viewModel.getAccountAdapter();
                // read ViewModel.sendListener
                viewModelSendListener = viewModel.getSendListener();
                // read ViewModel.cancelListener
                viewModelCancelListener = viewModel.getCancelListener();
            }
        }
        if ((dirtyFlags & 0x61L) != 0) {

            this.submitBar.setEnabled(viewModelReady);
        }
        // With flags of just 0x2, 0x2 & 0x41 is zero, so none of these listeners or adapters are
        // reapplied and only the channelInput text block below fires.
        if ((dirtyFlags & 0x41L) != 0) {

            this.submitBar.setOnSubmitListener(viewModelSendListener);
            // searchInput gets the vChannel adapter, item listener, channelName and
            // vChannelPickerShown; channelInput gets the account adapter, item listener, teamName
            // and accountPickerShown.
            this.searchInput.setOnClickListener(viewModelChannelDropDownListener);
            ViewBindings.setAdapter(this.searchInput, viewModelVChannelAdapter);
            this.searchInput.setOnItemClickListener(viewModelVChannelItemClickListener);
            // The selected team's avatar goes to iconImage and the selected vChannel's avatar to
            // avatarImage.
            ViewBindings.setTeamAvatar(this.iconImage, viewModelSelectedTeam);
            ViewBindings.setChannelAvatar(this.avatarImage, viewModelSelectedVChannel);
            this.channelInput.setOnClickListener(viewModelAccountDropDownListener);
            ViewBindings.setAdapter(this.channelInput, viewModelAccountAdapter);
            this.channelInput.setOnItemClickListener(viewModelAccountItemClickListener);
            this.toolbar.setNavigationOnClickListener(viewModelCancelListener);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            // The text is set apart from the adapter, so a channelName notification changes the
            // text without resetting searchInput's adapter or listeners.
            TextViewBindingAdapter.setText(this.searchInput, viewModelChannelName);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            ViewBindings.setFocused(this.searchInput, viewModelVChannelPickerShown);
        }
        if ((dirtyFlags & 0x43L) != 0) {

            TextViewBindingAdapter.setText(this.channelInput, viewModelTeamName);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            // Each picker flag drives the focus of its own input: vChannelPickerShown for
            // searchInput above, accountPickerShown for channelInput here.
            ViewBindings.setFocused(this.channelInput, viewModelAccountPickerShown);
        }
    }
}
