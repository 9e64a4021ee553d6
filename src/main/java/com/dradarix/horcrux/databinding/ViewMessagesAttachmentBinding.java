/*
 * Binds an AttachmentMsgViewModel to the thirteen views of the view_messages_attachment layout: a
 * date header, the author's avatar and name, the message text, state icons and a RecyclerView for
 * attachments. setVm and change notices from the observed view model set bits in mDirtyFlags and
 * ask for a rebind. executeBindings later takes and clears those bits under the object lock, calls
 * only the getters the bits require, and writes the values into the views. The static inflate and
 * bind methods create instances, and bind rejects any root whose tag names a different layout.
 */
package com.dradarix.horcrux.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.adapter.vm.AttachmentMsgViewModel;
import com.dradarix.horcrux.ui.view.MessageContainerView;
import com.dradarix.horcrux.ui.view.UrlTextView;
import com.dradarix.horcrux.utility.BindingAdapterHelper;
import com.facebook.drawee.view.SimpleDraweeView;

public class ViewMessagesAttachmentBinding extends ViewDataBinding {

    /**
     * Both lookup tables are null: the layout includes no other binding layouts, and each of the
     * 13 views is found through its binding tag rather than by a plain id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    public final TextView date;

    public final RelativeLayout dateLayout;

    /**
     * The root and the RecyclerView stay private because only the binding writes to them; the
     * other views are public fields that callers can reach.
     */
    private final LinearLayout mboundView0;

    private final RecyclerView mboundView7;

    public final SimpleDraweeView messageAuthorAvatar;

    public final TextView messageAuthorName;

    public final MessageContainerView messageContainer;

    public final TextView messageCreatedTime;

    public final TextView messageEdited;

    public final ProgressBar messagePending;

    public final ImageView messageSendFailed;

    public final ImageView messageStar;

    public final UrlTextView messageText;

    /**
     * May be null. In that case executeBindings keeps every local at its default, so texts and
     * listeners become null and every visibility becomes 0, which is View.VISIBLE.
     */
    @Nullable
    private AttachmentMsgViewModel mVm;

    /**
     * Bit 0x1 means the view model was replaced or reported that all its properties changed, 0x2
     * means a change notice with id 17, 0x4 means one with id 36, and 0x8 means a full
     * invalidation. The starting value -1 is overwritten by the constructor's invalidateAll before
     * any binding pass runs.
     */
    private long mDirtyFlags = -1;

    public ViewMessagesAttachmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument reserves one observable slot, local field id 0, which setVm fills with
        // the view model.
        super(bindingComponent, root, 1);
        // Indices follow the layout's binding tags, from 0 for the root up to 12, so each cast
        // below depends on the layout keeping that order and those view types.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.date = (TextView) bindings[2];
        // Clears the lookup tag once the view's slot is resolved; every view below gets the same
        // treatment.
        this.date.setTag(null);
        this.dateLayout = (RelativeLayout) bindings[1];
        this.dateLayout.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView7 = (RecyclerView) bindings[7];
        this.mboundView7.setTag(null);
        this.messageAuthorAvatar = (SimpleDraweeView) bindings[3];
        this.messageAuthorAvatar.setTag(null);
        this.messageAuthorName = (TextView) bindings[4];
        this.messageAuthorName.setTag(null);
        this.messageContainer = (MessageContainerView) bindings[5];
        this.messageContainer.setTag(null);
        this.messageCreatedTime = (TextView) bindings[10];
        this.messageCreatedTime.setTag(null);
        this.messageEdited = (TextView) bindings[9];
        this.messageEdited.setTag(null);
        this.messagePending = (ProgressBar) bindings[11];
        this.messagePending.setTag(null);
        this.messageSendFailed = (ImageView) bindings[12];
        this.messageSendFailed.setTag(null);
        this.messageStar = (ImageView) bindings[8];
        this.messageStar.setTag(null);
        this.messageText = (UrlTextView) bindings[6];
        this.messageText.setTag(null);
        // Links this binding to the root view so the library can find it again from that view.
        setRootTag(root);
        // Marks everything dirty, so the first pass writes every view even before a view model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops any leftover bits. 0x8 alone passes every
                // mask in executeBindings (0x9, 0xb, 0xd), so the next pass reads every getter and
                // writes every view.
                mDirtyFlags = 0x8L;
        }
        // requestRebind schedules executeBindings instead of running it here, so several changes
        // in a row fold into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Only the dirty bits matter here, because this layout has no nested bindings whose
            // state would also need checking.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            case 81 :
                setVm((AttachmentMsgViewModel) variable);
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setVm(@Nullable AttachmentMsgViewModel Vm) {
        // Moves the change observer to the new view model, so its notices arrive in onFieldChange
        // under local field id 0.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 by itself makes executeBindings call every getter, including both separately
            // tracked visibilities.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its vm property changed, using the same id 81 that
        // setVariable accepts.
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Nullable
    public AttachmentMsgViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((AttachmentMsgViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Converts a property id from the view model's change notice into a dirty bit. Returning true
     * tells the base class to request a rebind; for any other id it returns false and the views
     * stay as they are.
     */
    private boolean onChangeVm(AttachmentMsgViewModel Vm, int fieldId) {
        switch (fieldId) {
            // Id 0 is the data binding id for a change to all properties, so it sets the same bit
            // as replacing the view model.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Example: a notice with id 17 sets 0x2. Of the masks in executeBindings, only 0xb
            // contains 0x2, so the pass reads only getDateVisibility and changes only dateLayout.
            case 17: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // In the same way, 0x4 appears only in mask 0xd, so this notice refreshes only the
            // visibility of messageAuthorName.
            case 36: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and clears the bits in one locked step. A change reported while the views are
            // being written then sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int pendingVisibility = 0;
        java.lang.CharSequence messageCreatedTime = null;
        int messageCreatedTimeVisibility = 0;
        int sendFailedVisibility = 0;
         android.net.Uri avatarUri = null;
        int avatarHeight = 0;
        android.view.View.OnClickListener messageAuthorAvatarViewOnClickListener = null;
        com.dradarix.horcrux.ui.adapter.vm.adapter.AttachmentAdapter messageContentAdapter = null;
        java.lang.String msgText = null;
        int avatarWidth = 0;
        java.lang.String vchannelId = null;
        int dateVisibility = 0;
        java.lang.String messageAuthorName = null;
        int messageAuthorNameVisibility = 0;
        android.view.View.OnLongClickListener avatarOnLongClickListener = null;
        int editedVisibility = 0;
        java.lang.CharSequence date = null;
        // Reads mVm once, so the whole pass uses one view model even if setVm runs meanwhile.
        com.dradarix.horcrux.ui.adapter.vm.AttachmentMsgViewModel vm = mVm;
        com.dradarix.horcrux.ui.view.MessageContainerView.LongClickListener messageContainerViewLongClickListener = null;
        java.lang.String msgFallback = null;
        int messageTextVisibility = 0;
        int messageStarVisibility = 0;
        com.facebook.drawee.controller.ControllerListener<com.facebook.imagepipeline.image.ImageInfo> avatarControllerListener = null;
        android.view.View.OnClickListener sendFailedOnClickListener = null;

        // 0xf covers all four bits and contains every inner mask, so this only skips the reads
        // when nothing is dirty.
        if ((dirtyFlags & 0xfL) != 0) {

            // 0x9 is set when the view model was replaced or everything was invalidated; in both
            // cases every value except the two separately tracked visibilities may be stale.
            if ((dirtyFlags & 0x9L) != 0) {

                // With a null view model the reads are skipped, and the defaults declared above
                // are written to the views.
                if (vm != null) {
                    // read vm.pendingVisibility
                    pendingVisibility = vm.getPendingVisibility();
                    // read vm.messageCreatedTime
                    messageCreatedTime = vm.getMessageCreatedTime();
                    // read vm.messageCreatedTimeVisibility
                    messageCreatedTimeVisibility = vm.getMessageCreatedTimeVisibility();
                    // read vm.sendFailedVisibility
                    sendFailedVisibility = vm.getSendFailedVisibility();
                    // read vm.avatarUri
                    avatarUri = vm.getAvatarUri();
                    // read vm.avatarHeight
                    avatarHeight = vm.getAvatarHeight();
                    // read vm.messageAuthorAvatarViewOnClickListener
                    messageAuthorAvatarViewOnClickListener = vm.getMessageAuthorAvatarViewOnClickListener();
                    // read vm.messageContentAdapter
                    messageContentAdapter = vm.getMessageContentAdapter();
                    // read vm.msgText
                    msgText = vm.getMsgText();
                    // read vm.avatarWidth
                    avatarWidth = vm.getAvatarWidth();
                    // read vm.vchannelId
                    vchannelId = vm.getVchannelId();
                    // read vm.date
                    date = vm.getDate();
                    // read vm.messageAuthorName
                    messageAuthorName = vm.getMessageAuthorName();
                    // read vm.avatarOnLongClickListener
                    avatarOnLongClickListener = vm.getAvatarOnLongClickListener();
                    // read vm.editedVisibility
                    editedVisibility = vm.getEditedVisibility();
                    // read vm.messageContainerViewLongClickListener
                    messageContainerViewLongClickListener = vm.getMessageContainerViewLongClickListener();
                    // read vm.msgFallback
                    msgFallback = vm.getMsgFallback();
                    // read vm.messageTextVisibility
                    messageTextVisibility = vm.getMessageTextVisibility();
                    // read vm.messageStarVisibility
                    messageStarVisibility = vm.getMessageStarVisibility();
                    // read vm.avatarControllerListener
                    avatarControllerListener = vm.getAvatarControllerListener();
                    // read vm.sendFailedOnClickListener
                    sendFailedOnClickListener = vm.getSendFailedOnClickListener();
                }
            }
            // 0xd adds bit 0x4 to 0x9, so the author name's visibility is refreshed by its own
            // change notice as well as by a full refresh.
            if ((dirtyFlags & 0xdL) != 0) {

                if (vm != null) {
                    // read vm.messageAuthorNameVisibility
                    messageAuthorNameVisibility = vm.getMessageAuthorNameVisibility();
                }
            }
            // 0xb adds bit 0x2 to 0x9 in the same way, for the date header's visibility.
            if ((dirtyFlags & 0xbL) != 0) {

                if (vm != null) {
                    // read vm.dateVisibility
                    dateVisibility = vm.getDateVisibility();
                }
            }
        }
        // The writes use the same masks as the reads, so a view is only written in a pass where
        // its value was actually read.
        if ((dirtyFlags & 0x9L) != 0) {

            TextViewBindingAdapter.setText(this.date, date);
            // The attachment adapter reaches the RecyclerView through the project's helper rather
            // than through a direct setter.
            BindingAdapterHelper.setAdapter(this.mboundView7, messageContentAdapter);
            this.messageAuthorAvatar.setOnClickListener(messageAuthorAvatarViewOnClickListener);
            this.messageAuthorAvatar.setOnLongClickListener(avatarOnLongClickListener);
            // The helper receives the avatar URI, width, height and image listener together in one
            // call.
            BindingAdapterHelper.setMsgImageViewController(this.messageAuthorAvatar, avatarUri, avatarWidth, avatarHeight, avatarControllerListener);
            TextViewBindingAdapter.setText(this.messageAuthorName, messageAuthorName);
            this.messageContainer.setLongClickListener(messageContainerViewLongClickListener);
            TextViewBindingAdapter.setText(this.messageCreatedTime, messageCreatedTime);
            this.messageCreatedTime.setVisibility(messageCreatedTimeVisibility);
            this.messageEdited.setVisibility(editedVisibility);
            this.messagePending.setVisibility(pendingVisibility);
            this.messageSendFailed.setOnClickListener(sendFailedOnClickListener);
            this.messageSendFailed.setVisibility(sendFailedVisibility);
            this.messageStar.setVisibility(messageStarVisibility);
            this.messageText.setVisibility(messageTextVisibility);
            // The message text is not set directly: the helper receives the text, a fallback text
            // and the channel id for messageText.
            BindingAdapterHelper.parseMessageTextView(this.messageText, msgText, msgFallback, vchannelId);
        }
        // dateLayout's visibility is written on its own, so a notice with id 17 can change it
        // without rewriting the other views.
        if ((dirtyFlags & 0xbL) != 0) {

            this.dateLayout.setVisibility(dateVisibility);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.messageAuthorName.setVisibility(messageAuthorNameVisibility);
        }
    }
    @NonNull
    public static ViewMessagesAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewMessagesAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        return (ViewMessagesAttachmentBinding)DataBindingUtil.<ViewMessagesAttachmentBinding>inflate(inflater, R.layout.view_messages_attachment, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewMessagesAttachmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewMessagesAttachmentBinding inflate(@NonNull LayoutInflater inflater, @NonNull DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_messages_attachment, null, false), bindingComponent);
    }
    @NonNull
    public static ViewMessagesAttachmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewMessagesAttachmentBinding bind(@NonNull View view, @NonNull DataBindingComponent bindingComponent) {
        // The expected root tag is the layout name with the suffix _0. A view from any other
        // layout fails here with a RuntimeException that shows the tag it actually has.
        if (!"layout/view_messages_attachment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewMessagesAttachmentBinding(bindingComponent, view);
    }
}
