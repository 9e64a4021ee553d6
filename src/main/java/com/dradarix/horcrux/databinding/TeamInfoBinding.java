/*
 * Binds one team entry card to a TeamItemViewModel, spreading texts, visibilities, a background, a
 * text colour, an expand icon and three click listeners across the tagged views. Three more views
 * (avatar, divider and team info container) are found by id instead of by binding tag; they are
 * exposed as fields but never written in executeBindings. The view model is observed in slot 0:
 * setTeamViewModel or a BR._all notification sets dirty bit 1, invalidateAll sets bit 2, and
 * executeBindings applies every value together when either bit is set. Several getters each drive
 * more than one view.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.mine.team.TeamItemViewModel;
import com.dradarix.horcrux.utility.ViewBindings;

public class TeamInfoBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * This view receives the expand icon resource and the toggle click listener.
     */
    @NonNull
    public final ImageView mLogo;
    @NonNull
    public final ImageView mAvatar;
    @NonNull
    public final CardView mCard;
    @NonNull
    public final View mDivider;
    @NonNull
    private final LinearLayout mRoot;
    @NonNull
    private final TextView mTitleView;
    @NonNull
    private final TextView mActionView;
    @NonNull
    private final ImageView mArrow;
    @NonNull
    private final View mSeparator;
    @NonNull
    private final TextView mSubtitleView;
    @NonNull
    public final TextView mCountView;
    @NonNull
    public final LinearLayout mInfoRow;
    @NonNull
    public final TextView mNameView;
    @NonNull
    public final TextView mEmailView;
    @NonNull
    public final LinearLayout mAddRow;
    @NonNull
    public final LinearLayout mTeamInfoContainer;
    @NonNull
    public final TextView mStatusView;
    @NonNull
    public final TextView mLabelView;
    @NonNull
    public final TextView mMemberView;
    @NonNull
    public final TextView mRoleView;
    @Nullable
    private TeamItemViewModel mTeamViewModel;
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // These ids carry no binding tag, so the map gives each one a fixed slot after the tagged
        // views 0 to 16. That is why mapBindings is asked for 20 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 17);
        sViewsWithIds.put(R.id.divider, 18);
        sViewsWithIds.put(R.id.team_info_container, 19);
    }

    public TeamInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot is reserved, used as local field id 0 for the team view model.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.mLogo = (ImageView) bindings[7];
        this.mLogo.setTag((Object) null);
        // This view is found through sViewsWithIds and has no binding tag to clear, unlike the
        // tagged views around it.
        this.mAvatar = (ImageView) bindings[17];
        this.mCard = (CardView) bindings[1];
        this.mCard.setTag((Object) null);
        this.mDivider = (View) bindings[18];
        this.mRoot = (LinearLayout) bindings[0];
        this.mRoot.setTag((Object) null);
        this.mTitleView = (TextView) bindings[10];
        this.mTitleView.setTag((Object) null);
        this.mActionView = (TextView) bindings[13];
        this.mActionView.setTag((Object) null);
        this.mArrow = (ImageView) bindings[14];
        this.mArrow.setTag((Object) null);
        this.mSeparator = (View) bindings[16];
        this.mSeparator.setTag((Object) null);
        this.mSubtitleView = (TextView) bindings[9];
        this.mSubtitleView.setTag((Object) null);
        this.mCountView = (TextView) bindings[15];
        this.mCountView.setTag((Object) null);
        this.mInfoRow = (LinearLayout) bindings[12];
        this.mInfoRow.setTag((Object) null);
        this.mNameView = (TextView) bindings[6];
        this.mNameView.setTag((Object) null);
        this.mEmailView = (TextView) bindings[11];
        this.mEmailView.setTag((Object) null);
        this.mAddRow = (LinearLayout) bindings[8];
        this.mAddRow.setTag((Object) null);
        this.mTeamInfoContainer = (LinearLayout) bindings[19];
        this.mStatusView = (TextView) bindings[5];
        this.mStatusView.setTag((Object) null);
        this.mLabelView = (TextView) bindings[2];
        this.mLabelView.setTag((Object) null);
        this.mMemberView = (TextView) bindings[4];
        this.mMemberView.setTag((Object) null);
        this.mRoleView = (TextView) bindings[3];
        this.mRoleView.setTag((Object) null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 replaces any pending bits and still lies inside mask 3, so every view is
            // rewritten on the next pass.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        if (BR.viewModel == variableId) {
            this.setTeamViewModel((TeamItemViewModel)variable);
        } else {
            handled = false;
        }

        return handled;
    }
    public void setTeamViewModel(@Nullable TeamItemViewModel teamViewModel) {
        // The listener is moved from any previous view model to the new one, or removed on null,
        // before the field changes.
        this.updateRegistration(0, teamViewModel);
        this.mTeamViewModel = teamViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public TeamItemViewModel getTeamViewModel() {
        return mTeamViewModel;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeTeamViewModel((TeamItemViewModel)object, fieldId);
            default:
                return false;
        }
    }
    private boolean onChangeTeamViewModel(TeamItemViewModel teamViewModel, int fieldId) {
        // Only an all-properties notification marks the card dirty. A notification for a single
        // field returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Taking and clearing the flags under one lock keeps bits set by a concurrent setter
            // for the following pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        TeamItemViewModel teamViewModel = this.mTeamViewModel;
        View.OnClickListener toggleClickListener = null;
        String membersCount = null;
        int switchVisibility = 0;
        int descriptionVisibility = 0;
        String ownerName = null;
        String createInfo = null;
        String planName = null;
        int textColor = 0;
        Drawable background = null;
        int currentTeamVisibility = 0;
        int collapsedVisibility = 0;
        int expandIcon = 0;
        View.OnClickListener signOutClickListener = null;
        String description = null;
        String domainText = null;
        View.OnClickListener switchClickListener = null;
        String name = null;
        String labelText = null;
        // Example: after setTeamViewModel the flags are 1, and 1 & 3 = 1, so all eighteen getters
        // are read and every bound view is written.
        long changed = dirtyFlags & 3L;
        // With a null view model the defaults below are still applied: every visibility is 0
        // (View.VISIBLE), expandIcon is 0, the colour is 0, and the texts, background and
        // listeners are null.
        if (changed != 0L && teamViewModel != null) {
            toggleClickListener = teamViewModel.getToggleClickListener();
            membersCount = teamViewModel.getMembersCount();
            switchVisibility = teamViewModel.getSwitchVisibility();
            descriptionVisibility = teamViewModel.getDescriptionVisibility();
            ownerName = teamViewModel.getOwnerName();
            createInfo = teamViewModel.getCreateInfo();
            planName = teamViewModel.getPlanName();
            textColor = teamViewModel.getTextColor();
            background = teamViewModel.getBackground();
            currentTeamVisibility = teamViewModel.getCurrentTeamVisibility();
            collapsedVisibility = teamViewModel.getCollapsedVisibility();
            expandIcon = teamViewModel.getExpandIcon();
            signOutClickListener = teamViewModel.getSignOutClickListener();
            description = teamViewModel.getDescription();
            domainText = teamViewModel.getDomainText();
            switchClickListener = teamViewModel.getSwitchClickListener();
            name = teamViewModel.getName();
            // The label text takes its value from getChannelsCount.
            labelText = teamViewModel.getChannelsCount();
        }

        if (changed != 0L) {
            this.mLogo.setOnClickListener(toggleClickListener);
            ViewBindings.setImageResource(this.mLogo, expandIcon);
            // Three listeners go to three views: the switch listener on the card, the toggle
            // listener on the logo and the sign-out listener on the action view.
            this.mCard.setOnClickListener(switchClickListener);
            TextViewBindingAdapter.setText(this.mTitleView, domainText);
            this.mActionView.setOnClickListener(signOutClickListener);
            this.mArrow.setVisibility(currentTeamVisibility);
            // switchVisibility also drives the count view below, so the separator and the count
            // show or hide together.
            this.mSeparator.setVisibility(switchVisibility);
            TextViewBindingAdapter.setText(this.mSubtitleView, description);
            this.mSubtitleView.setVisibility(descriptionVisibility);
            this.mCountView.setVisibility(switchVisibility);
            // collapsedVisibility also drives the add row below, so both rows appear and disappear
            // together.
            this.mInfoRow.setVisibility(collapsedVisibility);
            TextViewBindingAdapter.setText(this.mNameView, name);
            TextViewBindingAdapter.setText(this.mEmailView, createInfo);
            this.mAddRow.setVisibility(collapsedVisibility);
            TextViewBindingAdapter.setText(this.mStatusView, membersCount);
            TextViewBindingAdapter.setText(this.mLabelView, labelText);
            // The member view receives a background, the plan name and the text colour, so all
            // three come from the same view model state.
            ViewBindingAdapter.setBackground(this.mMemberView, background);
            TextViewBindingAdapter.setText(this.mMemberView, planName);
            this.mMemberView.setTextColor(textColor);
            // The role view shows the owner name.
            TextViewBindingAdapter.setText(this.mRoleView, ownerName);
        }
    }
}
