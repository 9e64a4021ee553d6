/*
 * Binds the channel info screen's views to a ChannelInfoBaseViewModel. The inflate and bind
 * factories build the binding from the activity_channel_info layout, the constructor maps the
 * views into final fields, and setVm registers the view model so its property change notices reach
 * onChangeVm. Each notice or setVm call sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits under the lock and refreshes only the views
 * tied to the set bits. mDirtyFlags is shared between the change callbacks and the binding pass,
 * so reads and writes of it after construction are synchronized on this.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.vm.ChannelInfoBaseViewModel;

public class ActivityChannelInfoBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the app bar is found by its resource id rather than by a binding tag; it goes to
        // slot 14 of the array mapBindings fills, which is why it is the one view whose tag the
        // constructor does not clear.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 14);
    }
    // views
    @NonNull
    public final android.support.design.widget.AppBarLayout appBar;
    @NonNull
    public final android.widget.LinearLayout archiveChannel;
    @NonNull
    public final android.widget.LinearLayout channelMembers;
    @NonNull
    public final android.widget.TextView channelTopic;
    @NonNull
    public final android.widget.LinearLayout convertToChannel;
    @NonNull
    public final android.widget.LinearLayout exitChannel;
    @NonNull
    public final android.widget.ImageView headerBackground;
    @NonNull
    public final android.widget.LinearLayout inviteJoin;
    @NonNull
    private final android.support.design.widget.CoordinatorLayout boundView;
    @NonNull
    public final android.widget.LinearLayout notification;
    @NonNull
    public final android.widget.TextView notificationSummary;
    @NonNull
    public final android.widget.LinearLayout starChannel;
    @NonNull
    public final android.widget.TextView starChannelStatus;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final android.support.design.widget.CollapsingToolbarLayout toolbarLayout;
    // variables
    @Nullable
    private ChannelInfoBaseViewModel mVm;
    /**
     * Menu resource applied on the last full pass; executeBindings hands it to setMenuId as the
     * old value before storing the new one, and it starts at 0, so the first pass passes 0.
     */
    private int mOldMenuId;
    /**
     * Bit set of pending work: 0x1 means the view model was replaced or reported all properties
     * changed, 0x2 through 0x80 mean name, toolbarColor, headerDrawableId, topic,
     * notificationSummary, statusDrawable and statusText changed, and 0x100 means a full refresh.
     * Starting at -1 sets every bit, so the binding reports pending work even before the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;


    @NonNull
    public static ActivityChannelInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChannelInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates activity_channel_info into root and builds this binding for the
        // inflated view.
        return android.databinding.DataBindingUtil.<ActivityChannelInfoBinding>inflate(inflater, R.layout.activity_channel_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityChannelInfoBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChannelInfoBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then goes through bind, which checks the
        // root's tag.
        return bind(inflater.inflate(R.layout.activity_channel_info, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityChannelInfoBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityChannelInfoBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag of this layout; a view from another layout, or one with no
        // tag, fails here with a RuntimeException instead of a bad cast later.
        if (!"layout/activity_channel_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityChannelInfoBinding(bindingComponent, view);
    }
    public ActivityChannelInfoBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots; setVm uses slot 0 for the view model.
        super(bindingComponent, root, 1);
        // Fills 15 slots, 0 to 14, one per bound view, with index 0 holding the CoordinatorLayout
        // root.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[14];
        this.archiveChannel = (android.widget.LinearLayout) bindings[13];
        // Each mapped view's tag is cleared once the view is stored in its field; appBar is
        // skipped because it was found by id.
        this.archiveChannel.setTag(null);
        this.channelMembers = (android.widget.LinearLayout) bindings[8];
        this.channelMembers.setTag(null);
        this.channelTopic = (android.widget.TextView) bindings[3];
        this.channelTopic.setTag(null);
        this.convertToChannel = (android.widget.LinearLayout) bindings[11];
        this.convertToChannel.setTag(null);
        this.exitChannel = (android.widget.LinearLayout) bindings[12];
        this.exitChannel.setTag(null);
        this.headerBackground = (android.widget.ImageView) bindings[2];
        this.headerBackground.setTag(null);
        this.inviteJoin = (android.widget.LinearLayout) bindings[7];
        this.inviteJoin.setTag(null);
        this.boundView = (android.support.design.widget.CoordinatorLayout) bindings[0];
        this.boundView.setTag(null);
        this.notification = (android.widget.LinearLayout) bindings[5];
        this.notification.setTag(null);
        this.notificationSummary = (android.widget.TextView) bindings[6];
        this.notificationSummary.setTag(null);
        this.starChannel = (android.widget.LinearLayout) bindings[9];
        this.starChannel.setTag(null);
        this.starChannelStatus = (android.widget.TextView) bindings[10];
        this.starChannelStatus.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[4];
        this.toolbar.setTag(null);
        this.toolbarLayout = (android.support.design.widget.CollapsingToolbarLayout) bindings[1];
        this.toolbarLayout.setTag(null);
        setRootTag(root);
        // Marks a full refresh, so the first pass applies every binding, including the menu and
        // title colors that only bit 0x100 triggers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x100 is in every mask that executeBindings tests, so
                // this one bit makes the next pass redo all views.
                mDirtyFlags = 0x100L;
        }
        // Schedules executeBindings rather than running it here.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the vm variable is known; any other id returns false and leaves the binding
        // unchanged.
        if (BR.vm == variableId) {
            setVm((ChannelInfoBaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable ChannelInfoBaseViewModel Vm) {
        // Moves the observer registration in slot 0 to the new view model, so notices from the
        // previous one no longer reach onChangeVm.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 is part of every property mask, so replacing the view model rereads all its
            // values and listeners.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that the vm variable changed before a rebind is
        // scheduled.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public ChannelInfoBaseViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable, so any other id is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((ChannelInfoBaseViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a property id to its dirty bit and returns true when it is one this binding shows; an
     * unknown id returns false and leaves mDirtyFlags alone. Example: a topic notice sets 0x10,
     * and only the topic text is rebound on the next pass.
     */
    private boolean onChangeVm(ChannelInfoBaseViewModel Vm, int fieldId) {
        // any property
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // name
        else if (fieldId == BR.name) {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
        }
        // toolbarColor
        else if (fieldId == BR.toolbarColor) {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
        }
        // headerDrawableId
        else if (fieldId == BR.headerDrawableId) {
                synchronized(this) {
                        mDirtyFlags |= 0x8L;
                }
                return true;
        }
        // topic
        else if (fieldId == BR.topic) {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
        }
        // notificationSummary
        else if (fieldId == BR.notificationSummary) {
                synchronized(this) {
                        mDirtyFlags |= 0x20L;
                }
                return true;
        }
        // statusDrawable
        else if (fieldId == BR.statusDrawable) {
                synchronized(this) {
                        mDirtyFlags |= 0x40L;
                }
                return true;
        }
        // statusText
        else if (fieldId == BR.statusText) {
                synchronized(this) {
                        mDirtyFlags |= 0x80L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the pending bits and clears them in one locked step, so a notice that arrives
        // while views are being updated sets fresh bits and schedules another pass instead of
        // being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults used when vm is null: listeners and strings stay null and ints stay 0, so the
        // views are cleared rather than left with old values.
        java.lang.String vmTopic = null;
        android.graphics.drawable.Drawable vmStatusDrawable = null;
        android.view.View.OnClickListener vmNavigationOnClickListener = null;
        java.lang.String vmStatusText = null;
        android.view.View.OnClickListener vmMembersOnClickListener = null;
        android.view.View.OnClickListener vmInviteOnClickListener = null;
        int vmToolbarColor = 0;
        java.lang.String stringFormatVm1VmName0 = null;
        android.view.View.OnClickListener vmExitOnClickListener = null;
        int vmHeaderDrawableId = 0;
        android.view.View.OnClickListener vmConvertToChannelViewOnClickListener = null;
        int vmInviteJoinVisibility = 0;
        int vmConvertToChannelVisibility = 0;
        android.view.View.OnClickListener vmArchiveOnClickListener = null;
        java.lang.String notificationSummary = null;
        com.dradarix.horcrux.ui.vm.ChannelInfoBaseViewModel vm = mVm;
        android.support.v7.widget.Toolbar.OnMenuItemClickListener vmOnMenuItemClickListener = null;
        android.view.View.OnClickListener vmNotificationOnClickListener = null;
        android.view.View.OnClickListener vmStarOnClickListener = null;
        java.lang.String vmName = null;

        // 0x1ff covers all nine bits, and each inner mask is the property's own bit plus 0x1 and
        // 0x100. Example: a name notice alone gives 0x2, which matches 0x103 but not 0x111, so
        // only the name is reread.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Listeners and visibilities have no bit of their own, so they are reread only when
            // the view model is replaced, reports all properties, or a full refresh runs.
            if ((dirtyFlags & 0x101L) != 0) {

                    if (vm != null) {
                        // read vm.convertToChannelViewOnClickListener
                        vmConvertToChannelViewOnClickListener = vm.getConvertToChannelViewOnClickListener();
                        // read vm.archiveOnClickListener
                        vmArchiveOnClickListener = vm.getArchiveOnClickListener();
                        // read vm.onMenuItemClickListener
                        vmOnMenuItemClickListener = vm.getOnMenuItemClickListener();
                        // read vm.inviteJoinVisibility
                        vmInviteJoinVisibility = vm.getInviteJoinVisibility();
                        // read vm.starOnClickListener
                        vmStarOnClickListener = vm.getStarOnClickListener();
                        // read vm.MembersOnClickListener
                        vmMembersOnClickListener = vm.getMembersOnClickListener();
                        // read vm.ExitOnClickListener
                        vmExitOnClickListener = vm.getExitOnClickListener();
                        // read vm.NotificationOnClickListener
                        vmNotificationOnClickListener = vm.getNotificationOnClickListener();
                        // read vm.navigationOnClickListener
                        vmNavigationOnClickListener = vm.getNavigationOnClickListener();
                        // read vm.convertToChannelVisibility
                        vmConvertToChannelVisibility = vm.getConvertToChannelVisibility();
                        // read vm.inviteOnClickListener
                        vmInviteOnClickListener = vm.getInviteOnClickListener();
                    }
            }
            if ((dirtyFlags & 0x141L) != 0) {

                    if (vm != null) {
                        // read vm.statusDrawable
                        vmStatusDrawable = vm.getStatusDrawable();
                    }
            }
            if ((dirtyFlags & 0x111L) != 0) {

                    if (vm != null) {
                        // read vm.topic
                        vmTopic = vm.getTopic();
                    }
            }
            if ((dirtyFlags & 0x181L) != 0) {

                    if (vm != null) {
                        // read vm.statusText
                        vmStatusText = vm.getStatusText();
                    }
            }
            if ((dirtyFlags & 0x109L) != 0) {

                    if (vm != null) {
                        // read vm.headerDrawableId
                        vmHeaderDrawableId = vm.getHeaderDrawableId();
                    }
            }
            // With a null vm or a null name, Java string concatenation yields "#null", which then
            // becomes the collapsing toolbar's title.
            if ((dirtyFlags & 0x103L) != 0) {

                    if (vm != null) {
                        // read vm.name
                        vmName = vm.getName();
                    }
                    // read ("#") + (vm.name)
                    stringFormatVm1VmName0 = "#"  + vmName;
            }
            if ((dirtyFlags & 0x105L) != 0) {

                    if (vm != null) {
                        // read vm.toolbarColor
                        vmToolbarColor = vm.getToolbarColor();
                    }
            }
            if ((dirtyFlags & 0x121L) != 0) {

                    if (vm != null) {
                        // read vm.notificationSummary
                        notificationSummary = vm.getNotificationSummary();
                    }
            }
        }
        // For a null vm the visibilities stay 0, which is View.VISIBLE, so both optional rows show
        // when no view model is set.
        if ((dirtyFlags & 0x101L) != 0) {

            this.archiveChannel.setOnClickListener(vmArchiveOnClickListener);
            this.channelMembers.setOnClickListener(vmMembersOnClickListener);
            this.convertToChannel.setOnClickListener(vmConvertToChannelViewOnClickListener);
            this.convertToChannel.setVisibility(vmConvertToChannelVisibility);
            this.exitChannel.setOnClickListener(vmExitOnClickListener);
            this.inviteJoin.setOnClickListener(vmInviteOnClickListener);
            this.inviteJoin.setVisibility(vmInviteJoinVisibility);
            this.notification.setOnClickListener(vmNotificationOnClickListener);
            this.starChannel.setOnClickListener(vmStarOnClickListener);
            this.toolbar.setNavigationOnClickListener(vmNavigationOnClickListener);
            this.toolbar.setOnMenuItemClickListener(vmOnMenuItemClickListener);
        }
        if ((dirtyFlags & 0x111L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.channelTopic, vmTopic);
        }
        // The toolbar color paints the header's background and the collapsing layout's scrim; the
        // header's image itself comes from headerDrawableId in the next block.
        if ((dirtyFlags & 0x105L) != 0) {

            android.databinding.adapters.ViewBindingAdapter.setBackground(this.headerBackground, android.databinding.adapters.Converters.convertColorToDrawable(vmToolbarColor));
                this.toolbarLayout.setContentScrimColor(vmToolbarColor);
        }
        if ((dirtyFlags & 0x109L) != 0) {

                com.dradarix.horcrux.utility.BindingAdapterHelper.setSrc(this.headerBackground, vmHeaderDrawableId);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.notificationSummary, notificationSummary);
        }
        if ((dirtyFlags & 0x141L) != 0) {

                // Shares starChannelStatus with the statusText block below; each has its own bit,
                // so an icon change leaves the text as it is and the reverse.
                android.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.starChannelStatus, vmStatusDrawable);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.starChannelStatus, vmStatusText);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // setMenuId is given the menu applied on the previous full pass and the new one;
            // mOldMenuId is only updated in the last block, so this call still sees the old value.
            com.dradarix.horcrux.utility.BindingAdapterHelper.setMenuId(this.toolbar, mOldMenuId, R.menu.menu_channel_info);
            // The title colors come from fixed resources, not the view model, so only full refresh
            // passes set them.
            this.toolbarLayout.setCollapsedTitleTextColor(getColorFromResource(this.toolbarLayout, R.color.white));
            this.toolbarLayout.setExpandedTitleColor(getColorFromResource(this.toolbarLayout, R.color.white));
        }
        if ((dirtyFlags & 0x103L) != 0) {

                this.toolbarLayout.setTitle(stringFormatVm1VmName0);
        }
        if ((dirtyFlags & 0x100L) != 0) {

                // Recorded after setMenuId so the next full pass reports this menu as the old one.
                mOldMenuId = R.menu.menu_channel_info;
        }
    }

}
