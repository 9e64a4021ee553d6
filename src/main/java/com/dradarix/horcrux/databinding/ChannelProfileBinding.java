/*
 * Binds a channel profile screen to a ChannelProfileViewModel. The constructor pulls 37 views out
 * of the inflated layout, and executeBindings copies the model's texts, visibilities, click
 * listeners, channel objects and two RecyclerView adapters onto them. setViewModel and
 * invalidateAll only set bits in mDirtyFlags and request a rebind. The later executeBindings pass
 * takes and clears those bits under the object's lock, reads each getter once into a local, and
 * only then writes any view. The model is observed at local field slot 0, so a BR._all change it
 * reports marks the binding dirty and leads to another full pass.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.IVChannel;
import com.dradarix.horcrux.ui.chat.profile.ChannelProfileMembersAdapter;
import com.dradarix.horcrux.ui.chat.profile.ChannelProfileViewModel;
import com.dradarix.horcrux.ui.view.BearyAvatarImageView;
import com.dradarix.horcrux.ui.view.BearyProfileNavigationView;
import com.dradarix.horcrux.ui.view.UrlTextView;
import com.dradarix.horcrux.utility.ViewBindings;

public class ChannelProfileBinding extends ViewDataBinding  {

    /**
     * There are no included sub-layouts, so mapBindings gets null here and fills no include slots.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to binding-array slots for views that carry an id but no binding tag, so
     * mapBindings can find them by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 35 and 36 are the last indexes of the 37-slot array passed to mapBindings, so these
        // id-only views sit after all 35 tagged views (slots 0 to 34).
        sViewsWithIds.put(R.id.pin_switch, 35);
        sViewsWithIds.put(R.id.avatar, 36);
    }
    // views
    @NonNull
    public final ImageView backgroundImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final BearyAvatarImageView channelAvatar;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView topicText;
    @NonNull
    private final TextView infoText;
    @NonNull
    private final BearyProfileNavigationView descriptionNav;
    @NonNull
    private final RelativeLayout headerLayout;
    @NonNull
    private final TextView subjectText;
    @NonNull
    private final TextView creatorText;
    @NonNull
    private final UrlTextView urlText;
    @NonNull
    private final View dividerView;
    @NonNull
    private final TextView topicLabel;
    @NonNull
    private final BearyProfileNavigationView muteNav;
    @NonNull
    private final BearyProfileNavigationView pinNav;
    @NonNull
    private final BearyProfileNavigationView inviteNav;
    @NonNull
    private final BearyProfileNavigationView notifyNav;
    @NonNull
    private final BearyProfileNavigationView filesNav;
    @NonNull
    private final BearyProfileNavigationView addMemberNav;
    @NonNull
    private final BearyProfileNavigationView removeMemberNav;
    @NonNull
    private final BearyProfileNavigationView searchNav;
    @NonNull
    private final RelativeLayout channelLayout;
    @NonNull
    private final Button leaveButton;
    @NonNull
    private final Button joinButton;
    @NonNull
    private final LinearLayout actionLayout;
    @NonNull
    private final Button archiveButton;
    @NonNull
    private final Button deleteButton;
    @NonNull
    private final TextView channelNameText;
    @NonNull
    private final TextView emptyText;
    @NonNull
    private final LinearLayout membersContainer;
    @NonNull
    public final BearyAvatarImageView userAvatar;
    @NonNull
    public final BearyAvatarImageView avatar;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final RecyclerView members;
    @NonNull
    public final Switch pinSwitch;
    @NonNull
    public final RecyclerView robots;
    @NonNull
    public final Toolbar toolbar;
    // variables
    @Nullable
    private ChannelProfileViewModel viewModel;
    /**
     * Bit 0x1 means the view model was replaced or reported a BR._all change, and bit 0x2 means
     * invalidateAll was called. The starting value of -1 sets every bit until the constructor's
     * invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    /**
     * The root must come from the layout this class belongs to, because each cast below expects a
     * fixed view type in each slot. A different view tree would throw ClassCastException here.
     */
    public ChannelProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields, matching the single registration slot 0
        // that setViewModel uses.
        super(bindingComponent, root, 1);
        // Returns an array of 37 entries: tagged views land at their tag's index, and id-only
        // views land at the slots listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds);
        this.backgroundImage = (ImageView) bindings[14];
        // This view was found through its binding tag, and the tag is cleared once the view is
        // held in a field. Every tagged view below gets the same step.
        this.backgroundImage.setTag(null);
        this.titleText = (TextView) bindings[15];
        this.titleText.setTag(null);
        this.channelAvatar = (BearyAvatarImageView) bindings[9];
        this.channelAvatar.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.topicText = (TextView) bindings[10];
        this.topicText.setTag(null);
        this.infoText = (TextView) bindings[11];
        this.infoText.setTag(null);
        this.descriptionNav = (BearyProfileNavigationView) bindings[12];
        this.descriptionNav.setTag(null);
        this.headerLayout = (RelativeLayout) bindings[13];
        this.headerLayout.setTag(null);
        this.subjectText = (TextView) bindings[16];
        this.subjectText.setTag(null);
        this.creatorText = (TextView) bindings[17];
        this.creatorText.setTag(null);
        this.urlText = (UrlTextView) bindings[18];
        this.urlText.setTag(null);
        this.dividerView = (View) bindings[19];
        this.dividerView.setTag(null);
        this.topicLabel = (TextView) bindings[2];
        this.topicLabel.setTag(null);
        this.muteNav = (BearyProfileNavigationView) bindings[20];
        this.muteNav.setTag(null);
        this.pinNav = (BearyProfileNavigationView) bindings[22];
        this.pinNav.setTag(null);
        this.inviteNav = (BearyProfileNavigationView) bindings[24];
        this.inviteNav.setTag(null);
        this.notifyNav = (BearyProfileNavigationView) bindings[25];
        this.notifyNav.setTag(null);
        this.filesNav = (BearyProfileNavigationView) bindings[26];
        this.filesNav.setTag(null);
        this.addMemberNav = (BearyProfileNavigationView) bindings[27];
        this.addMemberNav.setTag(null);
        this.removeMemberNav = (BearyProfileNavigationView) bindings[28];
        this.removeMemberNav.setTag(null);
        this.searchNav = (BearyProfileNavigationView) bindings[29];
        this.searchNav.setTag(null);
        this.channelLayout = (RelativeLayout) bindings[3];
        this.channelLayout.setTag(null);
        this.leaveButton = (Button) bindings[30];
        this.leaveButton.setTag(null);
        this.joinButton = (Button) bindings[31];
        this.joinButton.setTag(null);
        this.actionLayout = (LinearLayout) bindings[32];
        this.actionLayout.setTag(null);
        this.archiveButton = (Button) bindings[33];
        this.archiveButton.setTag(null);
        this.deleteButton = (Button) bindings[34];
        this.deleteButton.setTag(null);
        this.channelNameText = (TextView) bindings[5];
        this.channelNameText.setTag(null);
        this.emptyText = (TextView) bindings[7];
        this.emptyText.setTag(null);
        this.membersContainer = (LinearLayout) bindings[8];
        this.membersContainer.setTag(null);
        this.userAvatar = (BearyAvatarImageView) bindings[4];
        // avatar sits at slot 36, an id-only view found through sViewsWithIds, so it has no
        // binding tag to clear, unlike userAvatar next to it.
        this.avatar = (BearyAvatarImageView) bindings[36];
        this.userAvatar.setTag(null);
        this.statusText = (TextView) bindings[6];
        this.statusText.setTag(null);
        this.members = (RecyclerView) bindings[21];
        this.members.setTag(null);
        // pinSwitch is also id-only (slot 35), so no setTag(null) follows it.
        this.pinSwitch = (Switch) bindings[35];
        this.robots = (RecyclerView) bindings[23];
        this.robots.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        // Stores this binding on the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // Schedules the first full bind; the views show their layout defaults until that pass
        // runs.
        invalidateAll();
    }

    /**
     * Forces a full rebind no matter which bits were pending before.
     */
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so any pending 0x1 is dropped. Both bits fall under
            // the 0x3 mask in executeBindings, so the result is the same full pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true while any dirty bit is waiting for executeBindings, which resets the field to
     * 0.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a variable by its BR id. BR.viewModel is the only id handled; any other id
     * returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.viewModel == variableId) {
                // The cast throws ClassCastException if an object of another type is passed under
                // BR.viewModel.
                setViewModel((ChannelProfileViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Replaces the observed model. Null is accepted and makes the next pass bind the initial
     * values of the locals in executeBindings.
     */
    public void setViewModel(@Nullable ChannelProfileViewModel viewModel) {
        // Moves the change listener from the old model to the new one at slot 0, which routes the
        // model's change events into onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // ORing keeps a pending 0x2 from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its viewModel property changed, before the rebind
        // is requested.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public ChannelProfileViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Routes a change from an observed object by its registration slot. Only slot 0, the view
     * model, is ever registered, so any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ChannelProfileViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only a change reported for BR._all marks the binding dirty and returns true. A change for a
     * single property id returns false, leaves the flags alone and requests no rebind.
     */
    private boolean onChangeViewModel(ChannelProfileViewModel viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Every view write happens here, and only after all model getters have been read into locals.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setViewModel or invalidateAll that arrives
        // during this pass sets its bits again and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The field is read once so the whole pass uses one model even if setViewModel swaps it
        // meanwhile.
        ChannelProfileViewModel viewModel = this.viewModel;
        View.OnClickListener viewModelOnArchiveClickListener = null;
        // Booleans start false, so with a null model joinButton, leaveButton and actionLayout all
        // become View.GONE.
        boolean viewModelCanLeaveChannel = false;
        String viewModelCreator = null;
        View.OnClickListener viewModelNewSessionChannelClickListener = null;
        // Int locals start at 0, which equals View.VISIBLE, so any visibility not read from the
        // model leaves its view shown. For example, with a null model infoText, muteNav and pinNav
        // stay visible while their texts are null.
        int viewModelInviteVisibility = 0;
        int viewModelMemberLayoutVisibility = 0;
        int viewModelMemberSectionVisibility = 0;
        boolean viewModelActionLayoutVisible = false;
        int viewModelSearchVisibility = 0;
        View.OnClickListener viewModelOnInviteClickListener = null;
        View.OnClickListener viewModelOnFilesClickListener = null;
        String viewModelTextSuffix = null;
        String viewModelUrl = null;
        String viewModelSubject = null;
        int viewModelAnnouncementVisibility = 0;
        View.OnClickListener viewModelInviteClickListener = null;
        View.OnClickListener viewModelNotificationSettingsClickListener = null;
        View.OnClickListener viewModelPinMessagesClickListener = null;
        int viewModelRemoveMemberVisibility = 0;
        View.OnClickListener viewModelCloseClickListener = null;
        boolean viewModelCanJoinChannel = false;
        String viewModelMemberCountText = null;
        IVChannel viewModelChannel1 = null;
        int viewModelChannelVisibility = 0;
        String viewModelNotificationLabel = null;
        View.OnClickListener viewModelOnDeleteClickListener = null;
        int viewModelEmptyVisibility = 0;
        View.OnClickListener viewModelJoinClickListener = null;
        View.OnClickListener viewModelMessagesClickListener = null;
        ChannelProfileMembersAdapter viewModelMembersAdapter = null;
        Uri viewModelTitleImageUri = null;
        String viewModelInfo = null;
        int viewModelInfoVisibility = 0;
        String viewModelAnnouncementContent = null;
        int viewModelPinVisibility = 0;
        View.OnClickListener viewModelOnSearchClickListener = null;
        int viewModelMuteVisibility = 0;
        int viewModelMembersVisibility = 0;
        String viewModelMemberPriorName = null;
        String viewModelPinContent = null;
        ChannelProfileMembersAdapter viewModelCreateHubotsAdapter = null;
        String viewModelTopic = null;
        IVChannel viewModelChannel = null;
        View.OnClickListener viewModelMemberProfileClickListener = null;
        View.OnClickListener viewModelAnnouncementClickListener = null;
        String viewModelTitle = null;
        int viewModelMembersEditVisibility = 0;
        String viewModelMemberSecondaryName = null;
        int viewModelRobotSectionVisibility = 0;
        int viewModelJoinButtonVisibility = 0;
        int viewModelLeaveButtonVisibility = 0;
        int viewModelActionLayoutVisibility = 0;


        // 0x3 covers both the model bit and the invalidateAll bit, so either one leads to the same
        // full read.
        if ((dirtyFlags & 0x3L) != 0) {



                    // With a null model no getter runs, and every local keeps its initial null, 0
                    // or false.
                    if (viewModel != null) {
                        // viewModel.getOnArchiveClickListener() has no counterpart in this view model; the local keeps its default
                        // read viewModel.getCanLeaveChannel()
                        viewModelCanLeaveChannel = viewModel.getCanLeaveChannel();
                        // viewModel.getCreator() has no counterpart in this view model; the local keeps its default
                        // read viewModel.getNewSessionChannelClickListener()
                        viewModelNewSessionChannelClickListener = viewModel.getNewSessionChannelClickListener();
                        // viewModel.getInviteVisibility() has no counterpart in this view model; the local keeps its default
                        // read viewModel.getMemberLayoutVisibility()
                        viewModelMemberLayoutVisibility = viewModel.getMemberLayoutVisibility();
                        // read viewModel.getMemberSectionVisibility()
                        viewModelMemberSectionVisibility = viewModel.getMemberSectionVisibility();
                        // viewModel.isActionLayoutVisible() has no counterpart in this view model; the local keeps its default
                        // viewModel.getSearchVisibility() has no counterpart in this view model; the local keeps its default
                        // read viewModel.getInviteClickListener()
                        viewModelOnInviteClickListener = viewModel.getInviteClickListener();
                        // viewModel.getOnFilesClickListener() has no counterpart in this view model; the local keeps its default
                        // viewModel.getTextSuffix() has no counterpart in this view model; the local keeps its default
                        // viewModel.getUrl() has no counterpart in this view model; the local keeps its default
                        // viewModel.getSubject() has no counterpart in this view model; the local keeps its default
                        // read viewModel.getAnnouncementVisibility()
                        viewModelAnnouncementVisibility = viewModel.getAnnouncementVisibility();
                        // read viewModel.getInviteClickListener()
                        viewModelInviteClickListener = viewModel.getInviteClickListener();
                        // read viewModel.getNotificationSettingsClickListener()
                        viewModelNotificationSettingsClickListener = viewModel.getNotificationSettingsClickListener();
                        // read viewModel.getPinMessagesClickListener()
                        viewModelPinMessagesClickListener = viewModel.getPinMessagesClickListener();
                        // viewModel.getRemoveMemberVisibility() has no counterpart in this view model; the local keeps its default
                        // read viewModel.getCloseClickListener()
                        viewModelCloseClickListener = viewModel.getCloseClickListener();
                        // read viewModel.getCanJoinChannel()
                        viewModelCanJoinChannel = viewModel.getCanJoinChannel();
                        // read viewModel.getMemberCountText()
                        viewModelMemberCountText = viewModel.getMemberCountText();
                        // read viewModel.getChannel()
                        viewModelChannel1 = viewModel.getChannel();
                        // read viewModel.getChannelVisibility()
                        viewModelChannelVisibility = viewModel.getChannelVisibility();
                        // read viewModel.getNotificationLabel()
                        viewModelNotificationLabel = viewModel.getNotificationLabel();
                        // viewModel.getOnDeleteClickListener() has no counterpart in this view model; the local keeps its default
                        // viewModel.getEmptyVisibility() has no counterpart in this view model; the local keeps its default
                        // read viewModel.getJoinClickListener()
                        viewModelJoinClickListener = viewModel.getJoinClickListener();
                        // read viewModel.createMembersAdapter()
                        viewModelMembersAdapter = viewModel.createMembersAdapter();
                        // viewModel.getTitleImageUri() has no counterpart in this view model; the local keeps its default
                        // viewModel.getInfo() has no counterpart in this view model; the local keeps its default
                        // viewModel.getInfoVisibility() has no counterpart in this view model; the local keeps its default
                        // read viewModel.getAnnouncementContent()
                        viewModelAnnouncementContent = viewModel.getAnnouncementContent();
                        // viewModel.getPinVisibility() has no counterpart in this view model; the local keeps its default
                        // read viewModel.getSearchClickListener()
                        viewModelOnSearchClickListener = viewModel.getSearchClickListener();
                        // viewModel.getMuteVisibility() has no counterpart in this view model; the local keeps its default
                        // read viewModel.getMembersVisibility()
                        viewModelMembersVisibility = viewModel.getMembersVisibility();
                        // read viewModel.getMemberPriorName()
                        viewModelMemberPriorName = viewModel.getMemberPriorName();
                        // viewModel.getPinContent() has no counterpart in this view model; the local keeps its default
                        // read viewModel.createHubotsAdapter()
                        viewModelCreateHubotsAdapter = viewModel.createHubotsAdapter();
                        // read viewModel.getTopic()
                        viewModelTopic = viewModel.getTopic();
                        // read viewModel.getChannel()
                        viewModelChannel = viewModel.getChannel();
                        // read viewModel.getMemberProfileClickListener()
                        viewModelMemberProfileClickListener = viewModel.getMemberProfileClickListener();
                        // read viewModel.getAnnouncementClickListener()
                        viewModelAnnouncementClickListener = viewModel.getAnnouncementClickListener();
                        // read viewModel.getMessagesClickListener()
                        viewModelMessagesClickListener = viewModel.getMessagesClickListener();
                        // read viewModel.getTitle()
                        viewModelTitle = viewModel.getTitle();
                        // read viewModel.getMembersEditVisibility()
                        viewModelMembersEditVisibility = viewModel.getMembersEditVisibility();
                        // read viewModel.getMemberSecondaryName()
                        viewModelMemberSecondaryName = viewModel.getMemberSecondaryName();
                        // read viewModel.getRobotSectionVisibility()
                        viewModelRobotSectionVisibility = viewModel.getRobotSectionVisibility();
                    }
                // record which branch each visibility condition took
                if((dirtyFlags & 0x3L) != 0) {
                    // The branch bits 0x4 to 0x80 go into the local copy only, after mDirtyFlags
                    // was already cleared, so they do not carry past this pass.
                    if(viewModelCanLeaveChannel) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    // viewModelActionLayoutVisible is never assigned above and keeps false, so the
                    // else side runs and 0x40 is set.
                    if(viewModelActionLayoutVisible) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(viewModelCanJoinChannel) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

                    // read viewModel.getCanJoinChannel() ? View.VISIBLE : View.GONE
                    viewModelJoinButtonVisibility = viewModelCanJoinChannel ? View.VISIBLE : View.GONE;
                    // read viewModel.getCanLeaveChannel() ? View.VISIBLE : View.GONE
                    viewModelLeaveButtonVisibility = viewModelCanLeaveChannel ? View.VISIBLE : View.GONE;
                    // read viewModel.isActionLayoutVisible() ? View.VISIBLE : View.GONE
                    viewModelActionLayoutVisibility = viewModelActionLayoutVisible ? View.VISIBLE : View.GONE;
        }

        // Either bit rewrites every bound view, including nulls and zeros from a null model. A
        // switch to another model, or to null, therefore overwrites what the previous model left.
        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindings.setImageUri(this.backgroundImage, viewModelTitleImageUri);
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
            // The third argument is false here and true for userAvatar further down. Both calls
            // receive the result of getChannel(), read into two separate locals.
            ViewBindings.setChannelAvatar(this.channelAvatar, viewModelChannel, false);
            TextViewBindingAdapter.setText(this.topicText, viewModelTopic);
            this.infoText.setVisibility(viewModelInfoVisibility);
            // infoText and urlText receive the same suffix. Neither the info, URL nor suffix local
            // is read from the model, so all three stay null.
            ViewBindings.setFormattedText(this.infoText, viewModelInfo, viewModelTextSuffix);
            this.descriptionNav.setVisibility(viewModelAnnouncementVisibility);
            this.descriptionNav.setContent(viewModelAnnouncementContent);
            this.descriptionNav.setOnClickItemListener(viewModelAnnouncementClickListener);
            this.headerLayout.setVisibility(viewModelChannelVisibility);
            TextViewBindingAdapter.setText(this.subjectText, viewModelSubject);
            TextViewBindingAdapter.setText(this.creatorText, viewModelCreator);
            ViewBindings.setFormattedText(this.urlText, viewModelUrl, viewModelTextSuffix);
            // dividerView takes the announcement visibility, so it shows and hides together with
            // descriptionNav.
            this.dividerView.setVisibility(viewModelAnnouncementVisibility);
            // topicLabel shows the same topic string as topicText in the header.
            TextViewBindingAdapter.setText(this.topicLabel, viewModelTopic);
            this.muteNav.setVisibility(viewModelMuteVisibility);
            this.muteNav.setContent(viewModelNotificationLabel);
            this.muteNav.setOnClickItemListener(viewModelNotificationSettingsClickListener);
            this.pinNav.setVisibility(viewModelPinVisibility);
            this.pinNav.setContent(viewModelPinContent);
            this.pinNav.setOnClickItemListener(viewModelPinMessagesClickListener);
            this.inviteNav.setVisibility(viewModelInviteVisibility);
            this.inviteNav.setOnClickItemListener(viewModelOnInviteClickListener);
            // notifyNav gets only a click listener; its visibility and content are not bound.
            this.notifyNav.setOnClickItemListener(viewModelNewSessionChannelClickListener);
            this.filesNav.setOnClickItemListener(viewModelOnFilesClickListener);
            this.addMemberNav.setVisibility(viewModelMembersEditVisibility);
            this.addMemberNav.setContent(viewModelMemberCountText);
            // addMemberNav receives the listener from getInviteClickListener(), the same one
            // inviteNav gets, read into a second local.
            this.addMemberNav.setOnClickItemListener(viewModelInviteClickListener);
            // removeMemberNav has only its visibility bound, and that local keeps 0, so the view
            // stays shown.
            this.removeMemberNav.setVisibility(viewModelRemoveMemberVisibility);
            this.searchNav.setVisibility(viewModelSearchVisibility);
            this.searchNav.setOnClickItemListener(viewModelOnSearchClickListener);
            this.channelLayout.setOnClickListener(viewModelMemberProfileClickListener);
            // channelLayout opens the member profile through its click listener, and its
            // visibility comes from getMemberLayoutVisibility().
            this.channelLayout.setVisibility(viewModelMemberLayoutVisibility);
            // A member enters the chat; anyone else may join. Which button shows is the model's.
            this.leaveButton.setOnClickListener(viewModelMessagesClickListener);
            // Each button follows its own flag. For example, getCanJoinChannel() true with
            // getCanLeaveChannel() false gives joinButton VISIBLE and leaveButton GONE; if both
            // are true, both show.
            this.leaveButton.setVisibility(viewModelLeaveButtonVisibility);
            this.joinButton.setOnClickListener(viewModelJoinClickListener);
            this.joinButton.setVisibility(viewModelJoinButtonVisibility);
            // Because viewModelActionLayoutVisible stays false, actionLayout receives View.GONE on
            // every pass.
            this.actionLayout.setVisibility(viewModelActionLayoutVisibility);
            // The archive and delete listener locals have no model source, so both buttons receive
            // null listeners on each pass.
            this.archiveButton.setOnClickListener(viewModelOnArchiveClickListener);
            this.deleteButton.setOnClickListener(viewModelOnDeleteClickListener);
            // channelNameText shows the member's prior name, and statusText further down shows the
            // secondary name.
            TextViewBindingAdapter.setText(this.channelNameText, viewModelMemberPriorName);
            this.emptyText.setVisibility(viewModelEmptyVisibility);
            this.membersContainer.setVisibility(viewModelMemberSectionVisibility);
            ViewBindings.setChannelAvatar(this.userAvatar, viewModelChannel1, true);
            TextViewBindingAdapter.setText(this.statusText, viewModelMemberSecondaryName);
            this.members.setVisibility(viewModelMembersVisibility);
            // setAdapter runs on every pass with whatever createMembersAdapter() returned in that
            // pass, replacing the previous adapter.
            this.members.setAdapter(viewModelMembersAdapter);
            this.robots.setVisibility(viewModelRobotSectionVisibility);
            // robots likewise takes the result of createHubotsAdapter() on each pass.
            this.robots.setAdapter(viewModelCreateHubotsAdapter);
            // The toolbar's navigation icon fires the model's close listener; a null model sets a
            // null listener.
            this.toolbar.setNavigationOnClickListener(viewModelCloseClickListener);
        }
    }
}
