/*
 * Binds a FileCommentMsgViewModel to the thirteen views of the view_messages_file_comment layout,
 * following the same dirty-bit scheme as the other message bindings. Unlike a plain file message,
 * both the file name and the message body are UrlTextViews: BindingAdapterHelper builds the file
 * name together with its clickable span, and renders the body from the message text, a fallback
 * string and a vchannel id. The body's text colour also comes from the view model. setVm or a
 * property notification marks bits in mDirtyFlags, and executeBindings reads the view model and
 * writes only the views those bits cover.
 */
package com.dradarix.horcrux.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.adapter.vm.FileCommentMsgViewModel;
import com.dradarix.horcrux.ui.view.UrlTextView;

public class ViewMessagesFileCommentBinding extends android.databinding.ViewDataBinding  {
    
    /**
     * Both lookup helpers are null, so mapBindings finds every view by its binding tag alone.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final TextView date;
    public final RelativeLayout dateLayout;
    public final UrlTextView fileName;
    /**
     * The root is kept privately only to clear its tag; unlike the file layout, no inner container
     * here takes a click listener.
     */
    private final LinearLayout mboundView0;
    public final com.facebook.drawee.view.SimpleDraweeView messageAuthorAvatar;
    public final TextView messageAuthorName;
    public final com.dradarix.horcrux.ui.view.MessageContainerView messageContainer;
    public final TextView messageCreatedTime;
    public final TextView messageEdited;
    public final ProgressBar messagePending;
    public final ImageView messageSendFailed;
    public final ImageView messageStar;
    public final UrlTextView messageText;
    // variables
    private FileCommentMsgViewModel mVm;

    public ViewMessagesFileCommentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // One observable slot is reserved, and setVm fills it with the view model.
        super(bindingComponent, root, 1);
        // Collects 13 tagged views; each index below must agree with the view's position in the
        // layout for its cast to succeed.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.date = (TextView) bindings[2];
        // Lookup tags are cleared once each view has been found.
        this.date.setTag(null);
        this.dateLayout = (RelativeLayout) bindings[1];
        this.dateLayout.setTag(null);
        this.fileName = (UrlTextView) bindings[7];
        this.fileName.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageAuthorAvatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[3];
        this.messageAuthorAvatar.setTag(null);
        this.messageAuthorName = (TextView) bindings[4];
        this.messageAuthorName.setTag(null);
        this.messageContainer = (com.dradarix.horcrux.ui.view.MessageContainerView) bindings[5];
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
        // Links the root view to this binding object.
        setRootTag(root);
        // Starts from the invalidate-all state, so the first pass writes all thirteen views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x8 instead of OR-ing works because 0x8 belongs to all four masks
                // checked in executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag, including the initial all-ones value, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only id 81, the vm variable, is accepted; for other ids it returns false without
        // touching the binding.
        boolean variableSet = true;
        switch(variableId) {
            case 81 :
                setVm((FileCommentMsgViewModel) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setVm(FileCommentMsgViewModel Vm) {
        // Moves observation to the given view model so its notifications arrive at onFieldChange
        // as local field 0.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Marks the whole view model dirty, since every read in executeBindings depends on
            // 0x1.
            mDirtyFlags |= 0x1L;
        }
        // Reports the vm variable, id 81, as changed to observers of this binding.
        notifyPropertyChanged(81);
        // The actual view updates wait for the scheduled rebind.
        super.requestRebind();
    }
    public FileCommentMsgViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is in use; notifications from any other slot are not handled.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((FileCommentMsgViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(FileCommentMsgViewModel Vm, int fieldId) {
        switch (fieldId) {
            // A whole-object notification, field 0, triggers the same full reread as a new view
            // model.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Field 17 maps to the 0x2 bit and so refreshes only the date layout's visibility.
            case 17: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // Field 36 maps to the 0x4 bit and so refreshes only the author name's visibility.
            case 36: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        // Any other property notification is dropped, so changes to, for example, msgText or
        // fileName appear only after a full rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags inside one lock means a notification arriving mid-pass
            // is neither lost nor applied twice.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmMessagePendingVisibility = 0;
        int vmMessageTextColor = 0;
        int vmSendFailedVisibility = 0;
        android.view.View.OnLongClickListener vmAvatarOnLongClickListener = null;
        android.text.style.ClickableSpan vmFileNameClickableSpan = null;
        java.lang.CharSequence vmMessageCreatedTime = null;
        java.lang.CharSequence vmDate = null;
        android.view.View.OnClickListener vmSendFailedOnClickListener = null;
        int vmMessageCreatedTimeVisibility = 0;
        com.facebook.drawee.controller.ControllerListener<com.facebook.imagepipeline.image.ImageInfo> vmAvatarControllerListener = null;
        int vmEditedVisibility = 0;
        java.lang.String vmMessageAuthorName = null;
        int vmMessageTextVisibility = 0;
        int vmMessageStarVisibility = 0;
        java.lang.String vmVchannelId = null;
        // One read of mVm keeps the whole pass on a single view model.
        com.dradarix.horcrux.ui.adapter.vm.FileCommentMsgViewModel vm = mVm;
        int vmAvatarHeight = 0;
        com.dradarix.horcrux.ui.view.MessageContainerView.LongClickListener vmMessageContainerViewLongClickListener = null;
        android.view.View.OnClickListener vmMessageAuthorAvatarViewOnClickListener = null;
        java.lang.String vmFileName = null;
        int vmMessageAuthorNameVisibility = 0;
        int vmAvatarWidth = 0;
        java.lang.String vmMsgFallback = null;
        int vmDateVisibility = 0;
        android.net.Uri vmAvatarUri = null;
        java.lang.String vmMsgText = null;

        // Skips all reads when no bit is set; with a null vm every local keeps its default of 0 or
        // null.
        if ((dirtyFlags & 0xfL) != 0) {
            // Bits 0x1 or 0x8 (mask 0x9) trigger the full read of every property except the two
            // visibilities that have their own bits.
            if ((dirtyFlags & 0x9L) != 0) {
                    if (vm != null) {
                        // read vm.pendingVisibility
                        vmMessagePendingVisibility = vm.getPendingVisibility();
                        // read vm.messageTextColor
                        vmMessageTextColor = vm.getMessageTextColor();
                        // read vm.sendFailedVisibility
                        vmSendFailedVisibility = vm.getSendFailedVisibility();
                        // read vm.avatarOnLongClickListener
                        vmAvatarOnLongClickListener = vm.getAvatarOnLongClickListener();
                        // read vm.fileNameClickableSpan
                        vmFileNameClickableSpan = vm.getFileNameClickableSpan();
                        // read vm.messageCreatedTime
                        vmMessageCreatedTime = vm.getMessageCreatedTime();
                        // read vm.date
                        vmDate = vm.getDate();
                        // read vm.sendFailedOnClickListener
                        vmSendFailedOnClickListener = vm.getSendFailedOnClickListener();
                        // read vm.messageCreatedTimeVisibility
                        vmMessageCreatedTimeVisibility = vm.getMessageCreatedTimeVisibility();
                        // read vm.avatarControllerListener
                        vmAvatarControllerListener = vm.getAvatarControllerListener();
                        // read vm.editedVisibility
                        vmEditedVisibility = vm.getEditedVisibility();
                        // read vm.messageAuthorName
                        vmMessageAuthorName = vm.getMessageAuthorName();
                        // read vm.messageTextVisibility
                        vmMessageTextVisibility = vm.getMessageTextVisibility();
                        // read vm.messageStarVisibility
                        vmMessageStarVisibility = vm.getMessageStarVisibility();
                        // read vm.vchannelId
                        vmVchannelId = vm.getVchannelId();
                        // read vm.avatarHeight
                        vmAvatarHeight = vm.getAvatarHeight();
                        // read vm.messageContainerViewLongClickListener
                        vmMessageContainerViewLongClickListener = vm.getMessageContainerViewLongClickListener();
                        // read vm.messageAuthorAvatarViewOnClickListener
                        vmMessageAuthorAvatarViewOnClickListener = vm.getMessageAuthorAvatarViewOnClickListener();
                        // read vm.fileName
                        vmFileName = vm.getFileName();
                        // read vm.avatarWidth
                        vmAvatarWidth = vm.getAvatarWidth();
                        // read vm.msgFallback
                        vmMsgFallback = vm.getMsgFallback();
                        // read vm.avatarUri
                        vmAvatarUri = vm.getAvatarUri();
                        // read vm.msgText
                        vmMsgText = vm.getMsgText();
                    }
            }
            // Mask 0xd: author-name visibility is reread for a new vm, invalidate-all or a
            // field-36 change.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (vm != null) {
                        // read vm.messageAuthorNameVisibility
                        vmMessageAuthorNameVisibility = vm.getMessageAuthorNameVisibility();
                    }
            }
            // Mask 0xb: for example, dirtyFlags 0x2 from field 17 passes only this test, so the
            // pass reads dateVisibility and writes only dateLayout.
            if ((dirtyFlags & 0xbL) != 0) {
                    if (vm != null) {
                        // read vm.dateVisibility
                        vmDateVisibility = vm.getDateVisibility();
                    }
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.date, vmDate);
            // The file name is not set as plain text; the helper receives the name and the
            // clickable span together.
            com.dradarix.horcrux.utility.BindingAdapterHelper.parseMessageFileName(this.fileName, vmFileName, vmFileNameClickableSpan);
            this.messageAuthorAvatar.setOnClickListener(vmMessageAuthorAvatarViewOnClickListener);
            this.messageAuthorAvatar.setOnLongClickListener(vmAvatarOnLongClickListener);
            // The avatar is loaded through BindingAdapterHelper with its URI, width, height and
            // controller listener.
            com.dradarix.horcrux.utility.BindingAdapterHelper.setMsgImageViewController(this.messageAuthorAvatar, vmAvatarUri, vmAvatarWidth, vmAvatarHeight, vmAvatarControllerListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.messageAuthorName, vmMessageAuthorName);
            this.messageContainer.setLongClickListener(vmMessageContainerViewLongClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.messageCreatedTime, vmMessageCreatedTime);
            this.messageCreatedTime.setVisibility(vmMessageCreatedTimeVisibility);
            this.messageEdited.setVisibility(vmEditedVisibility);
            this.messagePending.setVisibility(vmMessagePendingVisibility);
            this.messageSendFailed.setOnClickListener(vmSendFailedOnClickListener);
            this.messageSendFailed.setVisibility(vmSendFailedVisibility);
            this.messageStar.setVisibility(vmMessageStarVisibility);
            // The colour is set before parseMessageTextView writes the body, on the same
            // messageText view.
            this.messageText.setTextColor(vmMessageTextColor);
            this.messageText.setVisibility(vmMessageTextVisibility);
            // The body comes from msgText with msgFallback and vchannelId passed alongside,
            // instead of a plain setText.
            com.dradarix.horcrux.utility.BindingAdapterHelper.parseMessageTextView(this.messageText, vmMsgText, vmMsgFallback, vmVchannelId);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Applied to the date layout, not to the date TextView.
            this.dateLayout.setVisibility(vmDateVisibility);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // Only the author name's visibility has its own bit; its text follows the full-read
            // bit above.
            this.messageAuthorName.setVisibility(vmMessageAuthorNameVisibility);
        }
    }

    public static ViewMessagesFileCommentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Delegates with the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewMessagesFileCommentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil creates the binding for this layout, so the cast to this class holds.
        return (ViewMessagesFileCommentBinding) DataBindingUtil.inflate(inflater, R.layout.view_messages_file_comment, root, attachToRoot, bindingComponent);
    }

    public static ViewMessagesFileCommentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewMessagesFileCommentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached with a null parent, so the root gets no layout params from a parent,
        // then binds through bind.
        return bind(inflater.inflate(R.layout.view_messages_file_comment, null, false), bindingComponent);
    }

    public static ViewMessagesFileCommentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewMessagesFileCommentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws on a view whose tag does not name this layout, rather than binding views of the
        // wrong type.
        if (!"layout/view_messages_file_comment_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewMessagesFileCommentBinding(bindingComponent, view);
    }

    /* dirty flags:
        0x1L: vm
        0x2L: vm.dateVisibility
        0x4L: vm.messageAuthorNameVisibility
        0x8L: invalidate all
    */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
