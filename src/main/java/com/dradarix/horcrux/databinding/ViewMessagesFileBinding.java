/*
 * Binds a FileMsgViewModel to the views of the view_messages_file layout. The constructor pulls
 * sixteen views out of the inflated tree, and executeBindings copies the view model's text, file
 * icon, avatar, listeners and visibility values onto them. Pending work is tracked as bits in
 * mDirtyFlags: setVm, invalidateAll and property notifications routed through onFieldChange set
 * bits and request a rebind, and executeBindings consumes them in one locked snapshot. Only
 * dateVisibility and messageAuthorNameVisibility have bits of their own, so either can be
 * refreshed without rereading everything else. The static inflate and bind methods create
 * instances from a layout resource or from a view that is already inflated.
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
import com.dradarix.horcrux.ui.adapter.vm.FileMsgViewModel;

public class ViewMessagesFileBinding extends android.databinding.ViewDataBinding  {
    
    /**
     * Neither included layouts nor views found only by id are used, so mapBindings locates every
     * view from its binding tag alone.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final TextView date;
    public final RelativeLayout dateLayout;
    public final ImageView fileIcon;
    public final TextView fileSize;
    public final TextView fileTitle;
    /**
     * Kept private because they are only needed while binding: mboundView0 has its tag cleared,
     * and mboundView6 receives the message container click listener.
     */
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView6;
    public final com.facebook.drawee.view.SimpleDraweeView messageAuthorAvatar;
    public final TextView messageAuthorName;
    public final com.dradarix.horcrux.ui.view.MessageContainerView messageContainer;
    public final TextView messageCreatedTime;
    public final TextView messageEdited;
    public final ProgressBar messagePending;
    public final ImageView messageSendFailed;
    public final ImageView messageStar;
    public final TextView messageText;
    // variables
    private FileMsgViewModel mVm;

    public ViewMessagesFileBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observable slot, which setVm fills with the view model as local field
        // 0.
        super(bindingComponent, root, 1);
        // Fills an array of 16 entries from the tagged views under root; each index cast below
        // must match the position its view has in the layout, or the cast fails.
        final Object[] bindings = mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.date = (TextView) bindings[2];
        // Each located view has its lookup tag cleared, so no binding tags remain on the tree once
        // it is bound.
        this.date.setTag(null);
        this.dateLayout = (RelativeLayout) bindings[1];
        this.dateLayout.setTag(null);
        this.fileIcon = (ImageView) bindings[8];
        this.fileIcon.setTag(null);
        this.fileSize = (TextView) bindings[10];
        this.fileSize.setTag(null);
        this.fileTitle = (TextView) bindings[9];
        this.fileTitle.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView6 = (LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.messageAuthorAvatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[3];
        this.messageAuthorAvatar.setTag(null);
        this.messageAuthorName = (TextView) bindings[4];
        this.messageAuthorName.setTag(null);
        this.messageContainer = (com.dradarix.horcrux.ui.view.MessageContainerView) bindings[5];
        this.messageContainer.setTag(null);
        this.messageCreatedTime = (TextView) bindings[13];
        this.messageCreatedTime.setTag(null);
        this.messageEdited = (TextView) bindings[12];
        this.messageEdited.setTag(null);
        this.messagePending = (ProgressBar) bindings[14];
        this.messagePending.setTag(null);
        this.messageSendFailed = (ImageView) bindings[15];
        this.messageSendFailed.setTag(null);
        this.messageStar = (ImageView) bindings[11];
        this.messageStar.setTag(null);
        this.messageText = (TextView) bindings[7];
        this.messageText.setTag(null);
        // Stores this binding on the root view so the library can find it again from that view.
        setRootTag(root);
        // Sets the invalidate-all bit, so the first executeBindings writes every view even if no
        // view model has been set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: 0x8 falls inside every mask executeBindings
                // tests (0x9, 0xb, 0xd, 0xf), so one pass rewrites all views whatever else was
                // pending.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones starting value of the field.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Variable id 81 is the only one this binding accepts, and it maps to vm; any other id
        // changes nothing and returns false, so the caller can tell the variable does not belong
        // to this layout.
        boolean variableSet = true;
        switch(variableId) {
            case 81 :
                setVm((FileMsgViewModel) variable);
                break;
            default:
                variableSet = false;
        }
            return variableSet;
    }

    public void setVm(FileMsgViewModel Vm) {
        // Observes the new view model in slot 0, so that its property notifications reach
        // onFieldChange.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 is part of all four masks in executeBindings, so a new view model makes the
            // next pass reread every property.
            mDirtyFlags |= 0x1L;
        }
        // Tells observers of this binding that its vm variable, id 81, changed.
        notifyPropertyChanged(81);
        // Schedules a rebind instead of binding synchronously, so several setters called in a row
        // can share one pass.
        super.requestRebind();
    }
    public FileMsgViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0, the view model, is the only registered observable; notifications from any other
        // slot return false.
        switch (localFieldId) {
            case 0 :
                return onChangeVm((FileMsgViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(FileMsgViewModel Vm, int fieldId) {
        switch (fieldId) {
            // Field id 0 means the whole object reported a change, so it is handled like a newly
            // set view model.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // A notification for field 17 sets only the dateVisibility bit, so the next pass
            // refreshes just dateLayout, as traced in executeBindings.
            case 17: {
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // Field 36 likewise sets only the author-name visibility bit.
            case 36: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        // Notifications for any other single property set no bit and return false. For example, a
        // changed messageText is shown only after a whole-object notification, setVm or
        // invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock, so bits set by notifications
            // while this pass runs are kept for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmMessagePendingVisibility = 0;
        int vmFileIcon = 0;
        int vmSendFailedVisibility = 0;
        android.view.View.OnLongClickListener vmAvatarOnLongClickListener = null;
        java.lang.CharSequence vmMessageCreatedTime = null;
        java.lang.CharSequence vmDate = null;
        android.view.View.OnClickListener vmSendFailedOnClickListener = null;
        int vmMessageCreatedTimeVisibility = 0;
        com.facebook.drawee.controller.ControllerListener<com.facebook.imagepipeline.image.ImageInfo> vmAvatarControllerListener = null;
        int vmEditedVisibility = 0;
        java.lang.String vmMessageAuthorName = null;
        int vmMessageTextVisibility = 0;
        java.lang.String vmMessageText = null;
        int vmMessageStarVisibility = 0;
        java.lang.String vmFileTitle = null;
        java.lang.String vmFileSize = null;
        // The field is read once, so the whole pass uses a single view model even if setVm
        // replaces it meanwhile.
        com.dradarix.horcrux.ui.adapter.vm.FileMsgViewModel vm = mVm;
        int vmAvatarHeight = 0;
        android.view.View.OnClickListener vmMessageContainerViewOnClickListener = null;
        com.dradarix.horcrux.ui.view.MessageContainerView.LongClickListener vmMessageContainerViewLongClickListener = null;
        android.view.View.OnClickListener vmMessageAuthorAvatarViewOnClickListener = null;
        int vmMessageAuthorNameVisibility = 0;
        int vmAvatarWidth = 0;
        int vmDateVisibility = 0;
        android.net.Uri vmAvatarUri = null;

        // 0xf matches any of the four bits. When vm is null the defaults above are written, which
        // leaves null texts, visibility 0 (View.VISIBLE) and no listeners.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0x9 is vm or invalidate-all: only a new or wholly changed view model rereads the
            // full set of properties.
            if ((dirtyFlags & 0x9L) != 0) {
                    if (vm != null) {
                        // read vm.pendingVisibility
                        vmMessagePendingVisibility = vm.getPendingVisibility();
                        // read vm.fileIcon
                        vmFileIcon = vm.getFileIcon();
                        // read vm.sendFailedVisibility
                        vmSendFailedVisibility = vm.getSendFailedVisibility();
                        // read vm.avatarOnLongClickListener
                        vmAvatarOnLongClickListener = vm.getAvatarOnLongClickListener();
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
                        // read vm.messageText
                        vmMessageText = vm.getMessageText();
                        // read vm.messageStarVisibility
                        vmMessageStarVisibility = vm.getMessageStarVisibility();
                        // read vm.fileTitle
                        vmFileTitle = vm.getFileTitle();
                        // read vm.fileSize
                        vmFileSize = vm.getFileSize();
                        // read vm.avatarHeight
                        vmAvatarHeight = vm.getAvatarHeight();
                        // read vm.messageContainerViewOnClickListener
                        vmMessageContainerViewOnClickListener = vm.getMessageContainerViewOnClickListener();
                        // read vm.messageContainerViewLongClickListener
                        vmMessageContainerViewLongClickListener = vm.getMessageContainerViewLongClickListener();
                        // read vm.messageAuthorAvatarViewOnClickListener
                        vmMessageAuthorAvatarViewOnClickListener = vm.getMessageAuthorAvatarViewOnClickListener();
                        // read vm.avatarWidth
                        vmAvatarWidth = vm.getAvatarWidth();
                        // read vm.avatarUri
                        vmAvatarUri = vm.getAvatarUri();
                    }
            }
            // 0xd adds the author-name visibility bit 0x4 to 0x9.
            if ((dirtyFlags & 0xdL) != 0) {
                    if (vm != null) {
                        // read vm.messageAuthorNameVisibility
                        vmMessageAuthorNameVisibility = vm.getMessageAuthorNameVisibility();
                    }
            }
            // 0xb adds the date visibility bit 0x2. For example, a lone field-17 notification
            // gives dirtyFlags 0x2: 0x2 & 0x9 and 0x2 & 0xd are 0, but 0x2 & 0xb is 0x2, so only
            // dateVisibility is read and only dateLayout is updated.
            if ((dirtyFlags & 0xbL) != 0) {
                    if (vm != null) {
                        // read vm.dateVisibility
                        vmDateVisibility = vm.getDateVisibility();
                    }
            }
        }
        // Guarded by the same mask as the bulk read above, so each setter here gets a freshly read
        // value. When a view model returns null listeners, the old listeners are replaced with
        // null.
        if ((dirtyFlags & 0x9L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.date, vmDate);
            // The file icon resource id is applied as the view's background, not as its image
            // source.
            this.fileIcon.setBackgroundResource(vmFileIcon);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fileSize, vmFileSize);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fileTitle, vmFileTitle);
            // Plain clicks on the message go to the inner layout at index 6, while long clicks go
            // through messageContainer's own listener type.
            this.mboundView6.setOnClickListener(vmMessageContainerViewOnClickListener);
            this.messageAuthorAvatar.setOnClickListener(vmMessageAuthorAvatarViewOnClickListener);
            this.messageAuthorAvatar.setOnLongClickListener(vmAvatarOnLongClickListener);
            // The avatar URI, width, height and controller listener are passed together in one
            // call to BindingAdapterHelper.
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
            android.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, vmMessageText);
            this.messageText.setVisibility(vmMessageTextVisibility);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Visibility goes to dateLayout, whereas the date text above is set on the date
            // TextView.
            this.dateLayout.setVisibility(vmDateVisibility);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.messageAuthorName.setVisibility(vmMessageAuthorNameVisibility);
        }
    }

    /**
     * Uses the default binding component.
     */
    public static ViewMessagesFileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ViewMessagesFileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The cast holds because this layout resource is bound by this class.
        return (ViewMessagesFileBinding) DataBindingUtil.inflate(inflater, R.layout.view_messages_file, root, attachToRoot, bindingComponent);
    }

    public static ViewMessagesFileBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ViewMessagesFileBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks and wraps the view through
        // bind.
        return bind(inflater.inflate(R.layout.view_messages_file, null, false), bindingComponent);
    }

    public static ViewMessagesFileBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewMessagesFileBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root tag names the layout the view was inflated from; a view from any other layout
        // throws here instead of failing later on a wrong cast.
        if (!"layout/view_messages_file_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewMessagesFileBinding(bindingComponent, view);
    }

    /* dirty flags:
        0x1L: vm
        0x2L: vm.dateVisibility
        0x4L: vm.messageAuthorNameVisibility
        0x8L: invalidate all
    */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
