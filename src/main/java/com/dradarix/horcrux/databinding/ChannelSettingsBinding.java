/*
 * Binds a channel settings screen to a CreateChannelViewModel in both directions. Property
 * notifications from the view model reach onPresenterChanged, which sets one bit in mDirtyFlags
 * per property; executeBindings later takes and clears those bits, reads only the values whose
 * masks were hit, and pushes them into the views. Edits to the name and topic fields and toggles
 * of the private switch flow back through the three InverseBindingListener fields into the view
 * model's setters. A presenter must be supplied through setPresenter or setVariable before any
 * real data shows; with none, the views get null text, false, zero and the public-channel
 * resources.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.chat.ichannel.CreateChannelMembersAdapter;
import com.dradarix.horcrux.ui.chat.ichannel.CreateChannelViewModel;
import com.dradarix.horcrux.utility.ViewBindings;

public class ChannelSettingsBinding extends ViewDataBinding  {

    /**
     * No included layouts, so mapBindings resolves only views declared in this layout itself.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to binding slots for the three views that carry no binding tag (slots 13, 14
     * and 15). They are found by id, which is why the constructor never clears their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 13);
        sViewsWithIds.put(R.id.channel_topic, 14);
        sViewsWithIds.put(R.id.reminder_text, 15);
    }
    // views
    @NonNull
    public final android.widget.ImageView avatarImage;
    /**
     * Shows the private or public channel label, chosen in the 0x91 block.
     */
    @NonNull
    public final android.widget.TextView typeText;
    /**
     * Receives the view model's submit listener on each new presenter or full refresh.
     */
    @NonNull
    public final com.dradarix.nagini.views.BottomBar bottomBar;
    @NonNull
    public final com.dradarix.horcrux.ui.view.AutoTextInputLayout nameLayout;
    @NonNull
    public final com.dradarix.horcrux.ui.view.AutoTextInputLayout topicLayout;
    /**
     * Root of the layout, kept only so its binding tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Displays the selected member count as text, set from the 0xc1 block.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * Receives the view model's members adapter.
     */
    @NonNull
    private final android.support.v7.widget.RecyclerView mboundView11;
    /**
     * Name field: written from presenter.name and read back by nameWatcher.
     */
    @NonNull
    private final android.widget.EditText mboundView3;
    /**
     * Topic field, paired with topicWatcher in the same way.
     */
    @NonNull
    private final android.widget.EditText mboundView4;
    /**
     * Made visible only while the selected count is above zero, otherwise GONE.
     */
    @NonNull
    private final android.widget.RelativeLayout mboundView5;
    /**
     * A click on it runs the view model's pick-members listener; its visibility is set in the 0xa1
     * block.
     */
    @NonNull
    public final android.widget.RelativeLayout reminderLayout;
    @NonNull
    public final android.widget.TextView reminderText;
    /**
     * Its checked state mirrors presenter.isPrivate and is written back by privateListener.
     */
    @NonNull
    public final android.support.v7.widget.SwitchCompat privateSwitch;
    @NonNull
    public final android.support.design.widget.AppBarLayout appBar;
    /**
     * Its navigation button is wired to the view model's back-click listener.
     */
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    @Nullable
    private CreateChannelViewModel presenter;
    /**
     * The view model's name TextWatcher that is currently attached to mboundView3. It is kept so
     * the next rebind can detach exactly this instance; it holds null while no watcher has been
     * attached.
     */
    @Nullable
    private android.text.TextWatcher mboundView3NameWatcher;
    // Inverse Binding Event Handlers

    private android.databinding.InverseBindingListener nameWatcher = new android.databinding.InverseBindingListener() {
        // Runs after the user changes the name field and copies its text into presenter.setName.
        // The presenter is read at event time, so the listener follows whatever setPresenter
        // installed last, and an edit made while no presenter is set is dropped.
        @Override
        public void onChange() {
            // Inverse of presenter.name
            String presenterName = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // presenter != null
            boolean presenterJavaLangObjectNull = false;
            // presenter
            CreateChannelViewModel presenter = ChannelSettingsBinding.this.presenter;



            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {



                presenter.setName(((java.lang.String) presenterName));
            }
        }
    };
    /**
     * Same pattern as nameWatcher, for the topic field and setTopic.
     */
    private android.databinding.InverseBindingListener topicWatcher = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of presenter.topic
            String presenterTopic = android.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // presenter != null
            boolean presenterJavaLangObjectNull = false;
            // presenter
            CreateChannelViewModel presenter = ChannelSettingsBinding.this.presenter;



            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {



                presenter.setTopic(((java.lang.String) presenterTopic));
            }
        }
    };
    /**
     * Fired through the switch's checked-change adapter; writes isChecked into setPrivate, but
     * only when a presenter is set.
     */
    private android.databinding.InverseBindingListener privateListener = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of presenter.isPrivate
            boolean presenterIsPrivate = privateSwitch.isChecked();
            // presenter != null
            boolean presenterJavaLangObjectNull = false;
            // presenter
            CreateChannelViewModel presenter = ChannelSettingsBinding.this.presenter;



            presenterJavaLangObjectNull = (presenter) != (null);
            if (presenterJavaLangObjectNull) {



                presenter.setPrivate(((boolean) presenterIsPrivate));
            }
        }
    };

    /**
     * The 1 passed to the base class is the number of observed objects, matching the single
     * registration slot 0 that setPresenter uses. mapBindings fills 16 slots from the layout's
     * binding tags plus the sViewsWithIds entries, and each cast below relies on its slot holding
     * that exact view type.
     */
    public ChannelSettingsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[13];
        this.avatarImage = (android.widget.ImageView) bindings[6];
        // Binding tags are cleared once each tagged view has been captured.
        this.avatarImage.setTag(null);
        this.bottomBar = (com.dradarix.nagini.views.BottomBar) bindings[12];
        this.bottomBar.setTag(null);
        this.nameLayout = (com.dradarix.horcrux.ui.view.AutoTextInputLayout) bindings[2];
        this.nameLayout.setTag(null);
        this.topicLayout = (com.dradarix.horcrux.ui.view.AutoTextInputLayout) bindings[14];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.support.v7.widget.RecyclerView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.privateSwitch = (android.support.v7.widget.SwitchCompat) bindings[7];
        this.privateSwitch.setTag(null);
        this.reminderLayout = (android.widget.RelativeLayout) bindings[9];
        this.reminderLayout.setTag(null);
        this.reminderText = (android.widget.TextView) bindings[15];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        this.typeText = (android.widget.TextView) bindings[8];
        this.typeText.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x80 and schedules the first
        // bind.
        invalidateAll();
    }

    /**
     * Sets only bit 0x80, yet still refreshes everything, because every mask tested in
     * executeBindings contains 0x80. It is also the only bit that opens the block attaching the
     * inverse listeners.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        // A nonzero value means executeBindings still has work left. The lock matches the one
        // taken by every writer of mDirtyFlags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted. Any other id returns false and changes nothing, and a
        // value that is not a CreateChannelViewModel fails the cast with a ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setPresenter((CreateChannelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable CreateChannelViewModel presenter) {
        // Registers the view model for change callbacks in local slot 0, replacing whatever was
        // registered there before; onFieldChange routes slot 0 events to onPresenterChanged.
        updateRegistration(0, presenter);
        this.presenter = presenter;
        synchronized(this) {
            // Bit 0x1 appears in every value mask, so a new presenter rereads all values and
            // listener targets. It does not reach the 0x80-only block, and doesn't need to, since
            // the inverse listeners read the presenter field at event time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public CreateChannelViewModel getPresenter() {

        return presenter;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning true tells the base class to schedule a rebind; false ignores the event.
        switch (localFieldId) {
            case 0 :
                return onPresenterChanged((CreateChannelViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps each property id to one dirty bit. Example: a BR.topic event sets 0x8, so of the masks
     * in executeBindings only 0x89 matches; getTopic is reread and put into the topic field, and
     * nothing else changes. BR._all sets 0x1, the same bit as a new presenter, so everything is
     * reread. Unknown ids return false.
     */
    private boolean onPresenterChanged(CreateChannelViewModel presenter, int fieldId) {
        if (fieldId == com.dradarix.horcrux.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.errorMessage) {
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
        else if (fieldId == 153 /* BR.private */) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.reminderVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.selectedCount) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock. A notification that
        // arrives while views are being updated sets fresh bits and leads to another pass instead
        // of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These locals keep their defaults (null, false or 0) when the presenter is null or their
        // mask was not hit. Each value is used only by setters guarded by the same mask that read
        // it.
        CreateChannelMembersAdapter presenterAdapter = null;
        com.dradarix.nagini.views.BottomBar.OnSubmitListener presenterSubmitListener = null;
        android.text.TextWatcher presenterNameTextWatcher = null;
        boolean presenterIsPrivate = false;
        int presenterShowReminder = 0;
        android.graphics.drawable.Drawable avatarImageAndroidDrawableDrawablePresenterIsPrivatePresenterCIcPrivateAvatarGetIcPrivateAvatarIcPublicAvatar = null;
        java.lang.String typeTextAndroidStringPresenterIsPrivatePresenterTypeTextPrivateChannelsPresenterTypeTextPublicChannels = null;
        com.dradarix.horcrux.ui.chat.ichannel.CreateChannelViewModel presenter = this.presenter;
        java.lang.String presenterCountText = null;
        android.view.View.OnClickListener presenterPickMembersListener = null;
        java.lang.String presenterError = null;
        android.view.View.OnClickListener presenterOnBackClick = null;
        java.lang.String presenterTopic = null;
        boolean presenterSelectedCountInt0 = false;
        java.lang.String presenterName = null;
        int presenterSelectedCountInt0ViewVISIBLEViewGONE = 0;
        int presenterSelectedCount = 0;

        // 0xff spans every bit that setPresenter, invalidateAll and onPresenterChanged can set, so
        // with no bits set nothing is read.
        if ((dirtyFlags & 0xffL) != 0) {


            if (((dirtyFlags & 0x83L) != 0)) {

                    if (presenter != null) {
                        // read presenter.getErrorMessage()
                        presenterError = presenter.getErrorMessage();
                    }
            }
            // The adapter, the listeners and the name watcher have no property bit of their own.
            // They are reread only for a new presenter or a full refresh.
            if (((dirtyFlags & 0x81L) != 0)) {

                    if (presenter != null) {
                        // read presenter.getAdapter()
                        presenterAdapter = presenter.getAdapter();
                        // read presenter.getSubmitListener()
                        presenterSubmitListener = presenter.getSubmitListener();
                        // read presenter.getNameWatcher()
                        presenterNameTextWatcher = presenter.getNameWatcher();
                        // read presenter.getSelectedCount()
                        presenterSelectedCountInt0 = presenter.getSelectedCount() > 0;
                        // read presenter.getBackClickListener()
                        presenterOnBackClick = presenter.getBackClickListener();
                        // read presenter.getPickMembersListener()
                        presenterPickMembersListener = presenter.getPickMembersListener();
                    }
                if((dirtyFlags & 0x81L) != 0) {
                    if(presenterSelectedCountInt0) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read presenter.selectedCount > 0 ? View.VISIBLE : View.GONE
                    presenterSelectedCountInt0ViewVISIBLEViewGONE = ((presenterSelectedCountInt0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Example: with isPrivate true, the avatar gets ic_channel_avatar_private and typeText
            // gets the private_channels string; false or a null presenter gives the public pair.
            if (((dirtyFlags & 0x91L) != 0)) {

                    if (presenter != null) {
                        // read presenter.isPrivate
                        presenterIsPrivate = presenter.isPrivate();
                    }
                if((dirtyFlags & 0x91L) != 0) {
                    if(presenterIsPrivate) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read presenter.isPrivate ? @drawable/ic_channel_avatar_private : @drawable/ic_channel_avatar_public
                    avatarImageAndroidDrawableDrawablePresenterIsPrivatePresenterCIcPrivateAvatarGetIcPrivateAvatarIcPublicAvatar = ((presenterIsPrivate) ? (getDrawableFromResource(avatarImage, R.drawable.ic_channel_avatar_private)) : (getDrawableFromResource(avatarImage, R.drawable.ic_channel_avatar_public)));
                    // read presenter.isPrivate ? @string/private_channels : @string/public_channels
                    typeTextAndroidStringPresenterIsPrivatePresenterTypeTextPrivateChannelsPresenterTypeTextPublicChannels = ((presenterIsPrivate) ? (typeText.getResources().getString(R.string.private_channels)) : (typeText.getResources().getString(R.string.public_channels)));
            }
            if (((dirtyFlags & 0x89L) != 0)) {

                    if (presenter != null) {
                        // read presenter.topic
                        presenterTopic = presenter.getTopic();
                    }
            }
            if (((dirtyFlags & 0xa1L) != 0)) {

                    if (presenter != null) {
                        // presenter.reminderVisibility has no counterpart in this view model; the local keeps its default
                    }
            }
            if (((dirtyFlags & 0x85L) != 0)) {

                    if (presenter != null) {
                        // read presenter.name
                        presenterName = presenter.getName();
                    }
            }
            // Example: a selected count of 3 gives the text "3" and VISIBLE; a count of 0 or a
            // null presenter gives "0" and GONE. This result overwrites the visibility computed in
            // the 0x81 block, because that block runs only when 0x1 or 0x80 is set, and both bits
            // are in this mask too.
            if (((dirtyFlags & 0xc1L) != 0)) {

                    if (presenter != null) {
                        // read presenter.selectedCount
                        presenterSelectedCount = presenter.getSelectedCount();
                    }


                    // read String.valueOf(presenter.selectedCount)
                    presenterCountText = java.lang.String.valueOf(presenterSelectedCount);
                    // read presenter.selectedCount > 0 ? View.VISIBLE : View.GONE
                    presenterSelectedCountInt0ViewVISIBLEViewGONE = ((presenterSelectedCount > 0) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Hands the view model's listeners and adapter to the views, or null values when there is
        // no presenter.
        if ((dirtyFlags & 0x81L) != 0) {

            this.bottomBar.setOnSubmitListener(presenterSubmitListener);
            this.mboundView11.setAdapter(presenterAdapter);
            // addTextChangedListener adds to, and does not replace, earlier watchers. The
            // previous name watcher is removed first.
            if (this.mboundView3NameWatcher != null) {
                this.mboundView3.removeTextChangedListener(this.mboundView3NameWatcher);
            }
            // Remembered so the next presenter change can remove this exact watcher.
            this.mboundView3NameWatcher = presenterNameTextWatcher;
            this.mboundView3.addTextChangedListener(presenterNameTextWatcher);
            this.reminderLayout.setOnClickListener(presenterPickMembersListener);
            this.toolbar.setNavigationOnClickListener(presenterOnBackClick);
        }
        // The avatar, the type label and the switch all depend on isPrivate and are updated
        // together.
        if ((dirtyFlags & 0x91L) != 0) {

            ViewBindings.setImageDrawable(this.avatarImage, avatarImageAndroidDrawableDrawablePresenterIsPrivatePresenterCIcPrivateAvatarGetIcPrivateAvatarIcPublicAvatar);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.typeText, typeTextAndroidStringPresenterIsPrivatePresenterTypeTextPrivateChannelsPresenterTypeTextPublicChannels);
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.privateSwitch, presenterIsPrivate);
        }
        if ((dirtyFlags & 0x83L) != 0) {

            this.nameLayout.setError(presenterError);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, presenterCountText);
            this.mboundView5.setVisibility(presenterSelectedCountInt0ViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x85L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, presenterName);
        }
        // Reached only on the constructor's first pass and after invalidateAll. It attaches the
        // inverse listeners so that edits and toggles reach the presenter.
        if ((dirtyFlags & 0x80L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameWatcher);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, topicWatcher);
            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.privateSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)null, privateListener);
        }
        if ((dirtyFlags & 0x89L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, presenterTopic);
        }
        if ((dirtyFlags & 0xa1L) != 0) {

            this.reminderLayout.setVisibility(presenterShowReminder);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): presenter
        flag 1 (0x2L): presenter.error
        flag 2 (0x4L): presenter.name
        flag 3 (0x8L): presenter.topic
        flag 4 (0x10L): presenter.isPrivate
        flag 5 (0x20L): presenter.reminderVisibility
        flag 6 (0x40L): presenter.selectedCount
        flag 7 (0x80L): null
        flag 8 (0x100L): !(presenter.selectedCount > 0)
        flag 9 (0x200L): presenter.selectedCount > 0
        flag 10 (0x400L): !presenter.isPrivate
        flag 11 (0x800L): presenter.isPrivate
        flag 12 (0x1000L): !presenter.isPrivate
        flag 13 (0x2000L): presenter.isPrivate
    flag mapping end*/
}
