/*
 * Connects the image-message row layout to an ImageMsgViewModel. Inflating or binding locates the
 * fourteen views, setVm stores the model and listens for its changes, and executeBindings copies
 * the model's values onto the views. Each change is recorded as a bit in mDirtyFlags under a lock
 * on this, and executeBindings takes and clears those bits when the framework runs it. The bits
 * are 0x1 for a new model or whole-model change, 0x2 and 0x4 for notified fields 17 and 36, and
 * 0x8 for invalidateAll. Bits 0x2 and 0x4 each re-read a single visibility, so a narrow
 * notification does not re-read the whole model.
 */
package com.dradarix.horcrux.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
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
import com.dradarix.horcrux.ui.adapter.vm.ImageMsgViewModel;
import com.dradarix.horcrux.ui.view.MessageContainerView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds one inflated row. The view fields are public and final for direct access, while the model
 * and dirty bits change only through setVm, invalidateAll and the change callbacks.
 */
public class ViewMessagesImageBinding extends ViewDataBinding {
  /**
   * Passed as null to mapBindings, which then collects only the views the layout tags for binding.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  // views
  public final TextView date;
  public final RelativeLayout dateLayout;
  public final RelativeLayout imageOuter;
  public final TextView imageTitle;
  public final SimpleDraweeView imageView;
  /**
   * Root view at index 0; it is kept only so its tag can be cleared.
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
  // variables
  private ImageMsgViewModel mVm;
  /**
   * Starts with every bit set, but the constructor's invalidateAll overwrites it with 0x8 before
   * the first binding. Every read and write of it holds the lock on this.
   */
  private long mDirtyFlags = -1L;

  /**
   * The 1 passed to super reserves one observable slot, which setVm fills with the model through
   * updateRegistration(0, ...).
   */
  public ViewMessagesImageBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 1);
    // mapBindings returns the 14 tagged views in the layout's numbering. Each cast below depends
    // on that order; for example, index 8 must be the SimpleDraweeView holding the message image.
    final Object[] bindings =
        ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
    this.date = (TextView) bindings[2];
    // Each located view's tag is cleared once its reference is held.
    this.date.setTag(null);
    this.dateLayout = (RelativeLayout) bindings[1];
    this.dateLayout.setTag(null);
    this.imageOuter = (RelativeLayout) bindings[7];
    this.imageOuter.setTag(null);
    this.imageTitle = (TextView) bindings[6];
    this.imageTitle.setTag(null);
    this.imageView = (SimpleDraweeView) bindings[8];
    this.imageView.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.messageAuthorAvatar = (SimpleDraweeView) bindings[3];
    this.messageAuthorAvatar.setTag(null);
    this.messageAuthorName = (TextView) bindings[4];
    this.messageAuthorName.setTag(null);
    this.messageContainer = (MessageContainerView) bindings[5];
    this.messageContainer.setTag(null);
    this.messageCreatedTime = (TextView) bindings[11];
    this.messageCreatedTime.setTag(null);
    this.messageEdited = (TextView) bindings[10];
    this.messageEdited.setTag(null);
    this.messagePending = (ProgressBar) bindings[12];
    this.messagePending.setTag(null);
    this.messageSendFailed = (ImageView) bindings[13];
    this.messageSendFailed.setTag(null);
    this.messageStar = (ImageView) bindings[9];
    this.messageStar.setTag(null);
    // Stores this binding on the root view so it can be looked up from the view.
    setRootTag(root);
    // Makes the first executeBindings write every view even before a model is set. With no model,
    // the views get null text and visibility 0, which is View.VISIBLE.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigns rather than ORs, because 0x8 alone matches every mask in executeBindings (0xf,
      // 0x9, 0xb, 0xd), so other pending bits would add nothing.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // True from any recorded change until executeBindings takes and clears the flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Only variable id 81 is accepted and passed to setVm; any other id returns false, so the
    // caller learns the variable does not belong to this layout. A value of the wrong type for 81
    // fails the cast with ClassCastException.
    switch (variableId) {
      case 81:
        setVm((ImageMsgViewModel) variable);
        return true;
      default:
        variableSet = false;
        break;}
    return variableSet;
  }

  public void setVm(ImageMsgViewModel Vm) {
    // Points observable slot 0 at Vm, so its later property notifications arrive in onFieldChange
    // with localFieldId 0.
    updateRegistration(0, Vm);
    this.mVm = Vm;
    synchronized (this) {
      // A new model sets 0x1, which matches the 0x9, 0xb and 0xd masks, so every value is re-read
      // from it.
      mDirtyFlags |= 0x1L;
    }
    // Announces the change of variable 81 to observers of this binding. requestRebind then
    // schedules executeBindings instead of running it at once.
    notifyPropertyChanged(81);
    super.requestRebind();
  }
  public ImageMsgViewModel getVm() {
    return mVm;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0, the model, is the only slot, so any other slot reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeVm((ImageMsgViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVm(ImageMsgViewModel Vm, int fieldId) {
    // Turns the model's notified field id into a dirty bit and returns true to ask for a rebind.
    // An unlisted field id returns false and binds nothing.
    switch (fieldId) {
      // Field 0 sets the same 0x1 bit that setVm uses, so every model value is re-read.
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
      // Field 17 sets 0x2, which only the 0xb mask tests, so only dateLayout's visibility is
      // re-read and applied.
      case 17: {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
      // Field 36 sets 0x4, which only the 0xd mask tests, so only messageAuthorName's visibility
      // is updated.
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
    // Taking and clearing the flags in one locked step means a change arriving while views are
    // written sets fresh bits and causes another pass, rather than being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // These defaults are what the views receive when vm is null: null text, URIs and listeners,
    // zero sizes and visibility 0.
    java.lang.String vmImageTitle = null;
    int vmPendingVisibility = 0;
    android.view.View.OnClickListener vmImageViewOnClickListener = null;
    android.net.Uri vmImageViewUri = null;
    int vmSendFailedVisibility = 0;
    android.view.View.OnLongClickListener vmAvatarOnLongClickListener = null;
    int vmImageViewHeight = 0;
    java.lang.CharSequence vmMessageCreatedTime = null;
    java.lang.CharSequence vmDate = null;
    android.view.View.OnClickListener vmSendFailedOnClickListener = null;
    int vmMessageCreatedTimeVisibility = 0;
    com.facebook.drawee.controller.ControllerListener<com.facebook.imagepipeline.image.ImageInfo> vmAvatarControllerListener = null;
    int vmEditedVisibility = 0;
    java.lang.String vmMessageAuthorName = null;
    int vmMessageAuthorNameVisibility = 0;
    int vmImageTitleVisibility = 0;
    int vmMessageStarVisibility = 0;
    com.facebook.drawee.controller.ControllerListener<com.facebook.imagepipeline.image.ImageInfo> vmImageViewControllerListener = null;
    int vmAvatarHeight = 0;
    int vmImageViewWidth = 0;
    int vmDateVisibility = 0;
    com.dradarix.horcrux.ui.view.MessageContainerView.LongClickListener vmMessageContainerViewLongClickListener = null;
    android.view.View.OnClickListener vmMessageAuthorAvatarViewOnClickListener = null;
    com.dradarix.horcrux.ui.adapter.vm.ImageMsgViewModel vm = mVm;
    int vmAvatarWidth = 0;
    android.net.Uri vmAvatarUri = null;

    // 0xf covers every bit. For example, dirtyFlags 0x2 passes here, skips the 0x9 and 0xd blocks,
    // and reaches only the 0xb read.
    if ((dirtyFlags & 0xfL) != 0) {


        // 0x9 is a new or wholly changed model (0x1) or invalidateAll (0x8). Either one re-reads
        // every value except the two separately tracked visibilities.
        if ((dirtyFlags & 0x9L) != 0) {

                if (vm != null) {
                  // read vm.imageTitle
                  vmImageTitle = vm.getImageTitle();
                  // read vm.pendingVisibility
                  vmPendingVisibility = vm.getPendingVisibility();
                  // read vm.imageViewOnClickListener
                  vmImageViewOnClickListener = vm.getImageViewOnClickListener();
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
                  // read vm.imageTitleVisibility
                  vmImageTitleVisibility = vm.getImageTitleVisibility();
                  // read vm.messageStarVisibility
                  vmMessageStarVisibility = vm.getMessageStarVisibility();
                  // read vm.imageViewControllerListener
                  vmImageViewControllerListener = vm.getImageViewControllerListener();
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
                  // read vm.avatarUri
                  vmAvatarUri = vm.getAvatarUri();
                }
        }
        // 0xd adds bit 0x4, so author-name visibility is also re-read when field 36 alone is
        // notified.
        if ((dirtyFlags & 0xdL) != 0) {

                if (vm != null) {
                  // read vm.messageAuthorNameVisibility
                  vmMessageAuthorNameVisibility = vm.getMessageAuthorNameVisibility();
                }
        }
        // 0xb adds bit 0x2, so date visibility is also re-read when field 17 alone is notified.
        if ((dirtyFlags & 0xbL) != 0) {

                if (vm != null) {
                  // read vm.dateVisibility
                  vmDateVisibility = vm.getDateVisibility();
                }
        }
    }
    // The writes use the same masks as the reads, so each view is written only with a value read
    // in this pass.
    if ((dirtyFlags & 0x9L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.date, vmDate);
        // The outer container gets the same width and height that the image controller receives
        // below.
        com.dradarix.horcrux.utility.BindingAdapterHelper.setImageViewLayoutParams(this.imageOuter, vmImageViewWidth, vmImageViewHeight);
        android.databinding.adapters.TextViewBindingAdapter.setText(this.imageTitle, vmImageTitle);
        this.imageTitle.setVisibility(vmImageTitleVisibility);
        this.imageView.setOnClickListener(vmImageViewOnClickListener);
        // The same helper serves both the message image and the avatar, each with its own URI,
        // size and controller listener.
        com.dradarix.horcrux.utility.BindingAdapterHelper.setMsgImageViewController(this.imageView, vmImageViewUri, vmImageViewWidth, vmImageViewHeight, vmImageViewControllerListener);
        this.messageAuthorAvatar.setOnClickListener(vmMessageAuthorAvatarViewOnClickListener);
        this.messageAuthorAvatar.setOnLongClickListener(vmAvatarOnLongClickListener);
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

        // Written for 0x2 as well as 0x1 and 0x8, matching the read above.
        this.dateLayout.setVisibility(vmDateVisibility);
    }
    if ((dirtyFlags & 0xdL) != 0) {

        // Written for 0x4 as well as 0x1 and 0x8, matching the read above.
        this.messageAuthorName.setVisibility(vmMessageAuthorNameVisibility);
    }
  }
  /**
   * Uses the default binding component.
   */
  public static ViewMessagesImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static ViewMessagesImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // The cast assumes that DataBindingUtil maps view_messages_image to this class.
    return (ViewMessagesImageBinding)DataBindingUtil.inflate(inflater, R.layout.view_messages_image, root, attachToRoot, bindingComponent);
  }
  public static ViewMessagesImageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static ViewMessagesImageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Inflates with no parent and unattached, then goes through bind, which checks the root tag.
    return bind(inflater.inflate(R.layout.view_messages_image, null, false), bindingComponent);
  }
  public static ViewMessagesImageBinding bind(android.view.View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ViewMessagesImageBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
    // A view whose tag is not this layout's marker is rejected with a RuntimeException that
    // reports the tag it actually has.
    if (!"layout/view_messages_image_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ViewMessagesImageBinding(bindingComponent, view);
  }
}
