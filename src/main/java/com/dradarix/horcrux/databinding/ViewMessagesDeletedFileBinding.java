/*
 * Binds a DeletedFileMsgViewModel to the view_messages_deleted_file layout: a date header, the
 * author's avatar and name, the message container and its state icons. setVm and change notices
 * from the observed view model set bits in mDirtyFlags and request a rebind. executeBindings takes
 * and clears those bits under the lock, reads only the getters they select, and writes the results
 * into the views. messageText is found by its id and exposed as a field, but no binding pass
 * writes to it. inflate and bind create instances, and bind rejects a root tagged for another
 * layout.
 */
package com.dradarix.horcrux.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import com.dradarix.horcrux.ui.adapter.vm.DeletedFileMsgViewModel;
import com.dradarix.horcrux.ui.view.MessageContainerView;
import com.dradarix.horcrux.ui.view.UrlTextView;
import com.dradarix.horcrux.utility.BindingAdapterHelper;
import com.facebook.drawee.view.SimpleDraweeView;

public class ViewMessagesDeletedFileBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps the message_text id to slot 11, so mapBindings finds that one view by its id, while the
     * other slots come from binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.message_text, 11);
    }
    // views
    public final TextView date;

    public final RelativeLayout dateLayout;

    /**
     * The root LinearLayout is kept private; the other views are public fields for callers.
     */
    private final LinearLayout mboundView0;

    public final SimpleDraweeView messageAuthorAvatar;

    public final TextView messageAuthorName;

    public final MessageContainerView messageContainer;

    public final TextView messageCreatedTime;

    public final TextView messageEdited;

    public final ProgressBar messagePending;

    public final ImageView messageSendFailed;

    public final ImageView messageStar;

    /**
     * Filled from slot 11 through the id table; executeBindings never writes to it.
     */
    public final UrlTextView messageText;

    /**
     * When this is null, the binding pass skips every getter, so texts and listeners are set to
     * null and every visibility to 0, which is View.VISIBLE.
     */
    @Nullable
    private DeletedFileMsgViewModel mVm;

    /**
     * Bits: 0x1 means the view model was replaced or all its properties changed, 0x2 a notice with
     * id 17, 0x4 a notice with id 36, and 0x8 a full invalidation. The initial -1 is replaced by
     * invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1;

    public ViewMessagesDeletedFileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves a single observable slot, local field id 0, for the view model.
        super(bindingComponent, root, 1);
        // Twelve slots, indices 0 to 11, whose order comes from the layout; each cast below fails
        // if a view's type or position changes.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.date = (TextView) bindings[2];
        // Removes the lookup tag now that the view is resolved; the views below do the same.
        this.date.setTag(null);
        this.dateLayout = (RelativeLayout) bindings[1];
        this.dateLayout.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageAuthorAvatar = (SimpleDraweeView) bindings[3];
        this.messageAuthorAvatar.setTag(null);
        this.messageAuthorName = (TextView) bindings[4];
        this.messageAuthorName.setTag(null);
        this.messageContainer = (MessageContainerView) bindings[5];
        this.messageContainer.setTag(null);
        this.messageCreatedTime = (TextView) bindings[8];
        this.messageCreatedTime.setTag(null);
        this.messageEdited = (TextView) bindings[7];
        this.messageEdited.setTag(null);
        this.messagePending = (ProgressBar) bindings[9];
        this.messagePending.setTag(null);
        this.messageSendFailed = (ImageView) bindings[10];
        this.messageSendFailed.setTag(null);
        this.messageStar = (ImageView) bindings[6];
        this.messageStar.setTag(null);
        // No setTag(null) follows here, since this view was found by id rather than by a binding
        // tag, and its tag is left unchanged.
        this.messageText = (UrlTextView) bindings[11];
        // Stores the binding on the root view so the library can look it up from that view.
        setRootTag(root);
        // Forces a complete first pass, even while no view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment discards earlier bits; 0x8 passes the 0x9, 0xb and 0xd masks
                // alike, so every getter is read and every bound view is written.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is due; there are no child bindings to ask.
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
                setVm((DeletedFileMsgViewModel) variable);
                return true;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setVm(@Nullable DeletedFileMsgViewModel Vm) {
        // Re-points observer slot 0 at the new view model, so its change notices come back through
        // onFieldChange.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Only bit 0x1 is needed: it falls inside all three read masks, so the next pass
            // refreshes everything.
            mDirtyFlags |= 0x1L;
        }
        // Reports the vm property change to this binding's own observers under id 81.
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    @Nullable
    public DeletedFileMsgViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((DeletedFileMsgViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Each recognised property id sets one dirty bit and returns true, which makes the base class
     * request a rebind; unknown ids return false and are ignored.
     */
    private boolean onChangeVm(DeletedFileMsgViewModel Vm, int fieldId) {
        switch (fieldId) {
            // Id 0 signals that every property changed, so it is treated like a new view model.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // Worked case: id 17 sets 0x2, and only mask 0xb includes 0x2, so the next pass reads
            // getDateVisibility alone and updates only dateLayout.
            case 17: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // Id 36 sets 0x4, which only mask 0xd includes, so only the author name's visibility
            // is re-read and reapplied.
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
            // The bits are read and zeroed together under the lock, so a notice that arrives
            // mid-pass sets new bits and leads to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field variables
        int pendingVisibility = 0;
        java.lang.CharSequence messageCreatedTime = null;
        int messageCreatedTimeVisibility = 0;
        int sendFailedVisibility = 0;
         android.net.Uri avatarUri = null;
        int avatarHeight = 0;
        android.view.View.OnClickListener messageAuthorAvatarViewOnClickListener = null;
        int avatarWidth = 0;
        int dateVisibility = 0;
        java.lang.String messageAuthorName = null;
        int messageAuthorNameVisibility = 0;
        android.view.View.OnLongClickListener avatarOnLongClickListener = null;
        int editedVisibility = 0;
        java.lang.CharSequence date = null;
        // Uses one local copy of mVm for the whole pass, so a concurrent setVm cannot mix two view
        // models in one update.
        com.dradarix.horcrux.ui.adapter.vm.DeletedFileMsgViewModel vm = mVm;
        com.dradarix.horcrux.ui.view.MessageContainerView.LongClickListener messageContainerViewLongClickListener = null;
        int messageStarVisibility = 0;
        com.facebook.drawee.controller.ControllerListener<com.facebook.imagepipeline.image.ImageInfo> avatarControllerListener = null;
        android.view.View.OnClickListener sendFailedOnClickListener = null;

        // The outer check fails only when no bit at all is set, because each inner mask lies
        // inside 0xf.
        if ((dirtyFlags & 0xfL) != 0) {

            // A new view model or a full invalidation (0x9) makes every value stale except the two
            // visibilities that are tracked separately.
            if ((dirtyFlags & 0x9L) != 0) {

                // When vm is null, these reads are skipped and the defaults above reach the views.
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
                    // read vm.avatarWidth
                    avatarWidth = vm.getAvatarWidth();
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
                    // read vm.messageStarVisibility
                    messageStarVisibility = vm.getMessageStarVisibility();
                    // read vm.avatarControllerListener
                    avatarControllerListener = vm.getAvatarControllerListener();
                    // read vm.sendFailedOnClickListener
                    sendFailedOnClickListener = vm.getSendFailedOnClickListener();
                }
            }
            // Mask 0xd is 0x9 plus the id 36 bit, so either a full refresh or that one notice
            // re-reads the author name's visibility.
            if ((dirtyFlags & 0xdL) != 0) {

                if (vm != null) {
                    // read vm.messageAuthorNameVisibility
                    messageAuthorNameVisibility = vm.getMessageAuthorNameVisibility();
                }
            }
            // Mask 0xb is 0x9 plus the id 17 bit, which covers the date header's visibility.
            if ((dirtyFlags & 0xbL) != 0) {

                if (vm != null) {
                    // read vm.dateVisibility
                    dateVisibility = vm.getDateVisibility();
                }
            }
        }
        // Writes are gated by the same masks as the reads, so no view receives a value that was
        // not read in this pass.
        if ((dirtyFlags & 0x9L) != 0) {

            TextViewBindingAdapter.setText(this.date, date);
            this.messageAuthorAvatar.setOnClickListener(messageAuthorAvatarViewOnClickListener);
            this.messageAuthorAvatar.setOnLongClickListener(avatarOnLongClickListener);
            // The avatar's URI, size and image listener go to the helper together.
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
        }
        // Kept apart from the block above, so a notice with id 17 only touches dateLayout.
        if ((dirtyFlags & 0xbL) != 0) {

            this.dateLayout.setVisibility(dateVisibility);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.messageAuthorName.setVisibility(messageAuthorNameVisibility);
        }
    }
    @NonNull
    public static ViewMessagesDeletedFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewMessagesDeletedFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        return (ViewMessagesDeletedFileBinding)DataBindingUtil.<ViewMessagesDeletedFileBinding>inflate(inflater, R.layout.view_messages_deleted_file, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewMessagesDeletedFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewMessagesDeletedFileBinding inflate(@NonNull LayoutInflater inflater, @NonNull DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.view_messages_deleted_file, null, false), bindingComponent);
    }
    @NonNull
    public static ViewMessagesDeletedFileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewMessagesDeletedFileBinding bind(@NonNull View view, @NonNull DataBindingComponent bindingComponent) {
        // The root must carry the layout's name with the suffix _0; otherwise bind throws a
        // RuntimeException that reports the tag it found.
        if (!"layout/view_messages_deleted_file_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewMessagesDeletedFileBinding(bindingComponent, view);
    }
}
