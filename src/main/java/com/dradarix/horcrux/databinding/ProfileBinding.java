/*
 * Binds a RobotProfileViewModel to a profile screen: an avatar, several text rows, an action
 * button, a clickable address row and a toolbar. Data flows one way, from view model to views.
 * setViewModel, or a whole-object change notification from the registered view model, sets a bit
 * in dirtyFlags and requests a rebind. executeBindings then reads twelve getters and writes them
 * into the views. dirtyFlags is shared by these paths under the object's lock, with bit 0x1 for a
 * view model change and bit 0x2 for invalidateAll, and since no other bits exist, every bound view
 * is rewritten on each pass.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.Sender;
import com.dradarix.horcrux.ui.chat.profile.RobotProfileViewModel;
import com.dradarix.horcrux.ui.view.BearyAvatarImageView;
import com.dradarix.horcrux.utility.ViewBindings;

public class ProfileBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The scroll view carries no bound value, so it is found by id and stored at index 12;
        // every other view is found by its binding tag.
        sViewsWithIds.put(R.id.scrollview, 12);
    }

    @NonNull
    public final BearyAvatarImageView avatarImage;
    @NonNull
    private final LinearLayout headerLayout;
    @NonNull
    private final Toolbar toolbar;
    @NonNull
    private final TextView nameText;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    private final Button actionButton;
    @NonNull
    private final TextView emailText;
    @NonNull
    private final TextView phoneText;
    @NonNull
    private final TextView addressText;
    @NonNull
    private final RelativeLayout addressRow;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final LinearLayout infoLayout;
    @NonNull
    public final TextView statusText;
    @Nullable
    private RobotProfileViewModel viewModel;
    /**
     * Holds -1 only until the constructor's invalidateAll sets 0x2; bit 0x1 marks a view model
     * change and bit 0x2 a full invalidation.
     */
    private long dirtyFlags = -1;

    public ProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observable slot, index 0, for the view model registration.
        super(bindingComponent, root, 1);
        // Thirteen entries: binding tags map to indices 0 to 11 and the scroll view's id to 12.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.avatarImage = (BearyAvatarImageView) bindings[2];
        // Each mapped view has the binding tag that located it cleared.
        this.avatarImage.setTag(null);
        this.headerLayout = (LinearLayout) bindings[0];
        this.headerLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        this.nameText = (TextView) bindings[10];
        this.nameText.setTag(null);
        this.actionButton = (Button) bindings[11];
        this.actionButton.setTag(null);
        this.emailText = (TextView) bindings[4];
        this.emailText.setTag(null);
        this.phoneText = (TextView) bindings[5];
        this.phoneText.setTag(null);
        this.addressText = (TextView) bindings[6];
        this.addressText.setTag(null);
        this.addressRow = (RelativeLayout) bindings[7];
        this.addressRow.setTag(null);
        this.titleText = (TextView) bindings[8];
        this.titleText.setTag(null);
        this.infoLayout = (LinearLayout) bindings[9];
        this.infoLayout.setTag(null);
        this.statusText = (TextView) bindings[3];
        this.statusText.setTag(null);
        // The scroll view is found by id rather than by tag, so its tag is left as is.
        this.scrollView = (NestedScrollView) bindings[12];
        setRootTag(root);
        // Marks everything dirty so the first pass fills all views, with default values if no view
        // model has been set yet.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assignment discards pending bits; 0x2 alone still satisfies the 0x3 mask in
                // executeBindings.
                dirtyFlags = 0x2L;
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
            // A value of another type throws ClassCastException; any other variable id leaves
            // state untouched and returns false.
            setViewModel((RobotProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable RobotProfileViewModel ViewModel) {
        // Re-registers slot 0 on the new view model, dropping the observer on the previous one,
        // before the field is replaced.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Only schedules executeBindings, so flag bits set by several changes before the pass are
        // handled together in one rebind.
        super.requestRebind();
    }

    @Nullable

    public RobotProfileViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the view model, is the only registered observable.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((RobotProfileViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(RobotProfileViewModel ViewModel, int fieldId) {
        // 0: whole object changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        // Single-property notifications return false, so a change to one view model property
        // updates the screen only after a whole-object notification, a new setViewModel or
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        View.OnClickListener viewModelOnClickVchannel = null;
        String viewModelChannelName = null;
        String viewModelDisplayName = null;
        String viewModelOwnerName = null;
        int viewModelDescriptionVisibility = 0;
        String viewModelType = null;
        Sender viewModelSender = null;
        View.OnClickListener viewModelNavigationOnClickListener = null;
        String viewModelDescription = null;
        View.OnClickListener viewModelOnClickRobotChannel = null;
        String viewModelSecondaryName = null;
        int viewModelMemberVisibility = 0;

        synchronized(this) {
            // Taking and zeroing the flags under the lock means a change arriving during this pass
            // schedules another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RobotProfileViewModel viewModel = this.viewModel;
        // With a null view model the getters are skipped and the defaults are applied: null for
        // texts, sender and listeners, and 0, which is View.VISIBLE, for both visibility values.
        if ((dirtyFlags & 0x3L) != 0 && viewModel != null) {

                // read ViewModel.channelName
                viewModelChannelName = viewModel.getChannelName();
                // read ViewModel.sender
                viewModelSender = viewModel.getSender();
                // read ViewModel.navigationOnClickListener
                viewModelNavigationOnClickListener = viewModel.getNavigationOnClickListener();
                // read ViewModel.displayName
                viewModelDisplayName = viewModel.getDisplayName();
                // read ViewModel.ownerName
                viewModelOwnerName = viewModel.getOwnerName();
                // read ViewModel.descriptionVisibility
                viewModelDescriptionVisibility = viewModel.getDescriptionVisibility();
                // read ViewModel.type
                viewModelType = viewModel.getType();
                // read ViewModel.description
                viewModelDescription = viewModel.getDescription();
                // read ViewModel.secondaryName
                viewModelSecondaryName = viewModel.getSecondaryName();
                // read ViewModel.onClickVchannel
                viewModelOnClickVchannel = viewModel.getOnClickVchannel();
                // read ViewModel.onClickRobotChannel
                viewModelOnClickRobotChannel = viewModel.getOnClickRobotChannel();
                // read ViewModel.memberVisibility
                viewModelMemberVisibility = viewModel.getMemberVisibility();
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All twelve values are applied in every pass, including the null defaults when no
            // view model is set.
            ViewBindings.setSenderAvatar(this.avatarImage, viewModelSender);
            this.toolbar.setNavigationOnClickListener(viewModelNavigationOnClickListener);
            TextViewBindingAdapter.setText(this.nameText, viewModelDescription);
            this.actionButton.setOnClickListener(viewModelOnClickVchannel);
            // Both visibility values go straight to setVisibility, so the view model has to return
            // View constants such as View.VISIBLE or View.GONE.
            this.actionButton.setVisibility(viewModelMemberVisibility);
            TextViewBindingAdapter.setText(this.emailText, viewModelSecondaryName);
            TextViewBindingAdapter.setText(this.phoneText, viewModelType);
            TextViewBindingAdapter.setText(this.addressText, viewModelOwnerName);
            // The whole address row, not a single text inside it, receives the robot-channel click
            // listener and so is the touch target.
            this.addressRow.setOnClickListener(viewModelOnClickRobotChannel);
            TextViewBindingAdapter.setText(this.titleText, viewModelChannelName);
            // infoLayout is shown or hidden as a whole according to getDescriptionVisibility.
            this.infoLayout.setVisibility(viewModelDescriptionVisibility);
            TextViewBindingAdapter.setText(this.statusText, viewModelDisplayName);
        }
    }
}
