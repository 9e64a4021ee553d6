/*
 * Connects the sticker message row layout to a StickerMsgViewModel. The constructor pulls thirteen
 * tagged views out of the inflated tree and then marks everything dirty. After that, setting the
 * view model or getting a change notification from it only sets bits in mDirtyFlags and asks for a
 * rebind. executeBindings later reads those bits once, asks the view model only for the values
 * whose bits are set, and pushes those values into the views. The static inflate and bind helpers
 * are the ways to get an instance, and they all end in the constructor.
 */
package com.dradarix.horcrux.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class ViewMessagesStickerBinding extends ViewDataBinding {
    /**
     * Passed to mapBindings as null, so no included layouts are resolved for this row.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Also null, so mapBindings gets no separate id table and fills the array only from the
     * layout's binding tags.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    public final android.widget.TextView date;
    public final android.widget.RelativeLayout dateLayout;
    public final android.widget.RelativeLayout imageOuter;
    public final com.facebook.drawee.view.SimpleDraweeView imageView;
    public final com.facebook.drawee.view.SimpleDraweeView messageAuthorAvatar;
    public final android.widget.TextView messageAuthorName;
    public final com.dradarix.horcrux.ui.view.MessageContainerView messageContainer;
    public final android.widget.TextView messageCreatedTime;
    public final android.widget.TextView messageEdited;
    public final android.widget.ProgressBar messagePending;
    public final android.widget.ImageView messageSendFailed;
    public final android.widget.ImageView messageStar;
    /**
     * Root LinearLayout at binding index 0. It is kept only so its tag can be cleared.
     */
    private final android.widget.LinearLayout mboundView0;
    private com.dradarix.horcrux.ui.adapter.vm.StickerMsgViewModel mVm;
    /**
     * Dirty bits: 0x1 is the view model itself or all of its properties, 0x2 is dateVisibility,
     * 0x4 is messageAuthorNameVisibility, and 0x8 means rebind everything. It starts at -1 with
     * every bit set, but the constructor's invalidateAll call replaces that with 0x8.
     */
    private long mDirtyFlags = -1L;

    public ViewMessagesStickerBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The final argument is one observable slot; setVm uses slot 0 for the view model.
        super(bindingComponent, root, 1);
        // Fills an array of 13 entries whose indices match the layout's tags. The casts below
        // depend on that index order, so reordering views in the layout means changing these
        // indices too.
        final Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.date = (android.widget.TextView) bindings[2];
        // Clears the tag that was used to find the view, so the tag is free for other uses.
        this.date.setTag(null);
        this.dateLayout = (android.widget.RelativeLayout) bindings[1];
        this.dateLayout.setTag(null);
        this.imageOuter = (android.widget.RelativeLayout) bindings[6];
        this.imageOuter.setTag(null);
        this.imageView = (com.facebook.drawee.view.SimpleDraweeView) bindings[7];
        this.imageView.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageAuthorAvatar = (com.facebook.drawee.view.SimpleDraweeView) bindings[3];
        this.messageAuthorAvatar.setTag(null);
        this.messageAuthorName = (android.widget.TextView) bindings[4];
        this.messageAuthorName.setTag(null);
        this.messageContainer = (com.dradarix.horcrux.ui.view.MessageContainerView) bindings[5];
        this.messageContainer.setTag(null);
        this.messageCreatedTime = (android.widget.TextView) bindings[10];
        this.messageCreatedTime.setTag(null);
        this.messageEdited = (android.widget.TextView) bindings[9];
        this.messageEdited.setTag(null);
        this.messagePending = (android.widget.ProgressBar) bindings[11];
        this.messagePending.setTag(null);
        this.messageSendFailed = (android.widget.ImageView) bindings[12];
        this.messageSendFailed.setTag(null);
        this.messageStar = (android.widget.ImageView) bindings[8];
        this.messageStar.setTag(null);
        // Records this binding on the root view, so a binding can later be found from that view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x8 rather than OR-ing it in, because 0x8 is included in every mask that
                // executeBindings tests, so all views get rebound anyway.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any dirty bit is still set, that is, between a change and the
            // next executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // vm
            case 81 :
                setVm((com.dradarix.horcrux.ui.adapter.vm.StickerMsgViewModel) variable);
                break;
            default:
                // Any other variable id is rejected by returning false instead of throwing.
                variableSet = false;
        }
        return variableSet;
    }

    public void setVm(com.dradarix.horcrux.ui.adapter.vm.StickerMsgViewModel Vm) {
        // Registers the new view model in observable slot 0, so its property changes arrive at
        // onFieldChange with localFieldId 0. Passing null removes the registration.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // OR-ing keeps bits that are already pending, so a rebind that was waiting for a
            // single property still covers that property.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }

    public com.dradarix.horcrux.ui.adapter.vm.StickerMsgViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((com.dradarix.horcrux.ui.adapter.vm.StickerMsgViewModel) object, fieldId);
        }
        // Any other slot is reported as unchanged, so no rebind follows.
        return false;
    }
    private boolean onChangeVm(com.dradarix.horcrux.ui.adapter.vm.StickerMsgViewModel Vm, int fieldId) {
        // A true result tells the base class to schedule a rebind. Any property id not listed here
        // returns false and is ignored, because its value is only read under the 0x1 or 0x8 bits.
        switch (fieldId) {
            // all properties
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // dateVisibility
            case 17: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // messageAuthorNameVisibility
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
            // Copies the flags and resets them inside one lock. A change that arrives while the
            // views are being updated then sets fresh bits and gets its own pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay in place when vm is null: text becomes null, listeners become null,
        // and every visibility becomes 0, which is View.VISIBLE.
        int vmPendingVisibility = 0;
        com.dradarix.horcrux.ui.adapter.vm.StickerMsgViewModel vm = mVm;
        int vmSendFailedVisibility = 0;
        int vmAvatarHeight = 0;
        java.lang.CharSequence vmMessageCreatedTime = null;
        java.lang.CharSequence vmDate = null;
        android.view.View.OnClickListener vmSendFailedOnClickListener = null;
        android.net.Uri vmImageViewUri = null;
        android.view.View.OnLongClickListener vmAvatarOnLongClickListener = null;
        int vmMessageCreatedTimeVisibility = 0;
        com.facebook.drawee.controller.ControllerListener<com.facebook.imagepipeline.image.ImageInfo> vmAvatarControllerListener = null;
        java.lang.String vmMessageAuthorName = null;
        int vmAvatarWidth = 0;
        com.facebook.drawee.controller.ControllerListener<com.facebook.imagepipeline.image.ImageInfo> vmImageOuterControllerListener = null;
        int vmEditedVisibility = 0;
        android.net.Uri vmAvatarUri = null;
        int vmMessageStarVisibility = 0;
        int vmDateVisibility = 0;
        com.dradarix.horcrux.ui.view.MessageContainerView.LongClickListener vmMessageContainerViewLongClickListener = null;
        android.view.View.OnClickListener vmMessageAuthorAvatarViewOnClickListener = null;
        int vmMessageAuthorNameVisibility = 0;
        int vmImageViewWidth = 0;
        int vmImageViewHeight = 0;

        // Example: if only dateVisibility changed, the flags are 0x2. The 0xf test passes, the 0x9
        // and 0xd tests fail, and the 0xb test passes, so only getDateVisibility is read and only
        // dateLayout is updated.
        if ((dirtyFlags & 0xfL) != 0) {
                // The 0x9 mask covers the view model bit plus the invalidate bit, so every
                // property without its own bit is read together here.
                if ((dirtyFlags & 0x9L) != 0) {

                        if (vm != null) {
                            // read vm.pendingVisibility
                            vmPendingVisibility = vm.getPendingVisibility();
                            // read vm.imageViewUri
                            vmImageViewUri = vm.getImageViewUri();
                            // read vm.sendFailedVisibility
                            vmSendFailedVisibility = vm.getSendFailedVisibility();
                            // read vm.avatarOnLongClickListener
                            vmAvatarOnLongClickListener = vm.getAvatarOnLongClickListener();
                            // read vm.imageViewHeight
                            vmImageViewHeight = vm.getImageViewHeight();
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
                            // read vm.messageStarVisibility
                            vmMessageStarVisibility = vm.getMessageStarVisibility();
                            // read vm.avatarHeight
                            vmAvatarHeight = vm.getAvatarHeight();
                            // read vm.imageViewWidth
                            vmImageViewWidth = vm.getImageViewWidth();
                            // read vm.messageContainerViewLongClickListener
                            vmMessageContainerViewLongClickListener = vm.getMessageContainerViewLongClickListener();
                            // read vm.messageAuthorAvatarViewOnClickListener
                            vmMessageAuthorAvatarViewOnClickListener = vm.getMessageAuthorAvatarViewOnClickListener();
                            // read vm.avatarWidth
                            vmAvatarWidth = vm.getAvatarWidth();
                            // read vm.imageOuterControllerListener
                            vmImageOuterControllerListener = vm.getImageOuterControllerListener();
                            // read vm.avatarUri
                            vmAvatarUri = vm.getAvatarUri();
                        }
                }
            // The 0xd mask means this value is read again on its own bit 0x4, and also on the 0x1
            // and 0x8 bits.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (vm != null) {
                        // read vm.messageAuthorNameVisibility
                        vmMessageAuthorNameVisibility = vm.getMessageAuthorNameVisibility();
                    }
            }
            // The 0xb mask means this value is read again on its own bit 0x2, and also on the 0x1
            // and 0x8 bits.
            if ((dirtyFlags & 0xbL) != 0) {

                    if (vm != null) {
                        // read vm.dateVisibility
                        vmDateVisibility = vm.getDateVisibility();
                    }
            }
        }
        if ((dirtyFlags & 0x9L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.date, vmDate);
            // The outer layout is sized with the same width and height that are passed to the
            // image controller on the next line, so the frame and the loaded picture match.
            com.dradarix.horcrux.utility.BindingAdapterHelper.setImageViewLayoutParams(this.imageOuter, vmImageViewWidth, vmImageViewHeight);
            com.dradarix.horcrux.utility.BindingAdapterHelper.setMsgImageViewController(this.imageView, vmImageViewUri, vmImageViewWidth, vmImageViewHeight, vmImageOuterControllerListener);
            this.messageAuthorAvatar.setOnClickListener(vmMessageAuthorAvatarViewOnClickListener);
            this.messageAuthorAvatar.setOnLongClickListener(vmAvatarOnLongClickListener);
            // The avatar goes through the same helper as the sticker image, but with its own URI,
            // size and controller listener.
            com.dradarix.horcrux.utility.BindingAdapterHelper.setMsgImageViewController(this.messageAuthorAvatar, vmAvatarUri, vmAvatarWidth, vmAvatarHeight, vmAvatarControllerListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.messageAuthorName, vmMessageAuthorName);
            this.messageContainer.setLongClickListener(vmMessageContainerViewLongClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.messageCreatedTime, vmMessageCreatedTime);
            this.messageCreatedTime.setVisibility(vmMessageCreatedTimeVisibility);
            this.messageEdited.setVisibility(vmEditedVisibility);
            this.messagePending.setVisibility(vmPendingVisibility);
            this.messageSendFailed.setOnClickListener(vmSendFailedOnClickListener);
            this.messageSendFailed.setVisibility(vmSendFailedVisibility);
            this.messageStar.setVisibility(vmMessageStarVisibility);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // dateVisibility is applied to the enclosing dateLayout, not to the date text view, so
            // the whole date header shows or hides.
            this.dateLayout.setVisibility(vmDateVisibility);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // messageAuthorNameVisibility only changes the name view's visibility. Its text is set
            // in the 0x9 block above.
            this.messageAuthorName.setVisibility(vmMessageAuthorNameVisibility);
        }
    }

    public static ViewMessagesStickerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component and goes through DataBindingUtil, which builds the
        // binding from the inflated view.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ViewMessagesStickerBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (ViewMessagesStickerBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, com.dradarix.horcrux.R.layout.view_messages_sticker, root, attachToRoot, bindingComponent);
    }

    public static ViewMessagesStickerBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ViewMessagesStickerBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the view to bind, which
        // checks its tag.
        return bind(inflater.inflate(com.dradarix.horcrux.R.layout.view_messages_sticker, null, false), bindingComponent);
    }

    public static ViewMessagesStickerBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ViewMessagesStickerBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root view tagged for this layout is accepted. Any other view, including one with
        // no tag, causes a RuntimeException.
        if (!"layout/view_messages_sticker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewMessagesStickerBinding(bindingComponent, view);
    }
}
