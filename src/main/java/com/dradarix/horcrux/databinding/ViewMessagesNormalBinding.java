/*
 * Connects the plain-text message row layout to a NormalMsgViewModel. Inflating or binding finds
 * the twelve views, setVm stores the model and listens for its changes, and executeBindings pushes
 * the model's values onto the views. mDirtyFlags records changes under a lock on this: 0x1 for a
 * new or wholly changed model, 0x2 and 0x4 for notified fields 17 and 36, and 0x8 for a full
 * invalidation. executeBindings takes and clears those bits. The message body goes through a
 * helper that receives the text, a fallback string and the vchannel id together.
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
import com.dradarix.horcrux.ui.adapter.vm.NormalMsgViewModel;
import com.dradarix.horcrux.ui.view.MessageContainerView;
import com.dradarix.horcrux.ui.view.UrlTextView;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds one inflated row. Only the model and the dirty bits change after construction, and only
 * through setVm, invalidateAll and the change callbacks.
 */
public class ViewMessagesNormalBinding extends ViewDataBinding {
  /**
   * Passed as null to mapBindings, so only the views the layout tags for binding are collected.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = null;
  // views
  public final TextView date;
  public final RelativeLayout dateLayout;
  /**
   * Root LinearLayout at index 0; it is kept only so its tag can be cleared.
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
  public final UrlTextView messageText;
  // variables
  private NormalMsgViewModel mVm;
  /**
   * The initial value is replaced by 0x8 when the constructor calls invalidateAll. Every access
   * takes the lock on this.
   */
  private long mDirtyFlags = -1L;

  /**
   * One observable slot is reserved, and setVm fills it with the model.
   */
  public ViewMessagesNormalBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 1);
    // The 12 views come back in the layout's numbering. The casts below rely on it; for example,
    // index 6 must be the UrlTextView for the message body.
    final Object[] bindings =
        ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
    this.date = (TextView) bindings[2];
    // The tag each view carried for mapping is cleared once the reference is kept.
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
    this.messageCreatedTime = (TextView) bindings[9];
    this.messageCreatedTime.setTag(null);
    this.messageEdited = (TextView) bindings[8];
    this.messageEdited.setTag(null);
    this.messagePending = (ProgressBar) bindings[10];
    this.messagePending.setTag(null);
    this.messageSendFailed = (ImageView) bindings[11];
    this.messageSendFailed.setTag(null);
    this.messageStar = (ImageView) bindings[7];
    this.messageStar.setTag(null);
    this.messageText = (UrlTextView) bindings[6];
    this.messageText.setTag(null);
    // Lets the binding be found from its root view.
    setRootTag(root);
    // Forces a complete first pass. With no model yet, the views get null text, text color 0 and
    // visibility 0.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Plain assignment suffices because 0x8 matches all four masks in executeBindings.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Stays true until executeBindings has taken the pending bits.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Variable id 81 is the only one this layout knows. Other ids return false, and a value of the
    // wrong type throws ClassCastException in the cast.
    switch (variableId) {
      case 81:
        setVm((NormalMsgViewModel) variable);
        return true;
      default:
        variableSet = false;
        break;}
    return variableSet;
  }

  public void setVm(NormalMsgViewModel Vm) {
    // Slot 0 now follows Vm, so its notifications reach onFieldChange with localFieldId 0.
    updateRegistration(0, Vm);
    this.mVm = Vm;
    synchronized (this) {
      // 0x1 satisfies the 0x9, 0xb and 0xd masks, so everything is re-read from the new model.
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of variable 81, then schedules a later executeBindings.
    notifyPropertyChanged(81);
    super.requestRebind();
  }
  public NormalMsgViewModel getVm() {
    return mVm;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // With a single slot, any slot other than 0 is ignored.
    switch (localFieldId) {
      case 0 :
        return onChangeVm((NormalMsgViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVm(NormalMsgViewModel Vm, int fieldId) {
    // Returns true only for field ids 0, 17 and 36, each mapped to its own dirty bit. Any other id
    // is ignored.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
      // 0x2 matches only the 0xb mask, so dateLayout's visibility is the only thing rebound.
      case 17: {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
      // 0x4 matches only the 0xd mask, so only messageAuthorName's visibility is rebound.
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
    // The copy and reset happen in one lock, so a change made while views are being written starts
    // a fresh pass instead of being dropped.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // When vm is null, these defaults are applied as they stand: null strings and listeners, zero
    // sizes, text color 0 and visibility 0.
    int vmPendingVisibility = 0;
    int vmMessageTextColor = 0;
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
    int vmMessageStarVisibility = 0;
    java.lang.String vmVchannelId = null;
    int vmAvatarHeight = 0;
    int vmDateVisibility = 0;
    com.dradarix.horcrux.ui.view.MessageContainerView.LongClickListener vmMessageContainerViewLongClickListener = null;
    android.view.View.OnClickListener vmMessageAuthorAvatarViewOnClickListener = null;
    com.dradarix.horcrux.ui.adapter.vm.NormalMsgViewModel vm = mVm;
    int vmMessageAuthorNameVisibility = 0;
    int vmAvatarWidth = 0;
    java.lang.String vmMsgFallback = null;
    android.net.Uri vmAvatarUri = null;
    java.lang.String vmMsgText = null;

    // Worked case: dirtyFlags 0x4 passes 0xf, fails 0x9 and 0xb, and passes 0xd, so only
    // getMessageAuthorNameVisibility is called.
    if ((dirtyFlags & 0xfL) != 0) {


        // Bit 0x1 or 0x8 re-reads every value except the date and author-name visibilities, which
        // have their own bits.
        if ((dirtyFlags & 0x9L) != 0) {

                if (vm != null) {
                  // read vm.pendingVisibility
                  vmPendingVisibility = vm.getPendingVisibility();
                  // read vm.messageTextColor
                  vmMessageTextColor = vm.getMessageTextColor();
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
        // Also taken on 0x4 alone (field 36).
        if ((dirtyFlags & 0xdL) != 0) {

                if (vm != null) {
                  // read vm.messageAuthorNameVisibility
                  vmMessageAuthorNameVisibility = vm.getMessageAuthorNameVisibility();
                }
        }
        // Also taken on 0x2 alone (field 17).
        if ((dirtyFlags & 0xbL) != 0) {

                if (vm != null) {
                  // read vm.dateVisibility
                  vmDateVisibility = vm.getDateVisibility();
                }
        }
    }
    // The write masks match the read masks, so no view receives a default that was skipped on
    // read.
    if ((dirtyFlags & 0x9L) != 0) {

        android.databinding.adapters.TextViewBindingAdapter.setText(this.date, vmDate);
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
        // Color and visibility are set before the helper fills the text.
        this.messageText.setTextColor(vmMessageTextColor);
        this.messageText.setVisibility(vmMessageTextVisibility);
        // Body text, fallback and vchannel id are handed over together, and the helper decides
        // what the view shows.
        com.dradarix.horcrux.utility.BindingAdapterHelper.parseMessageTextView(this.messageText, vmMsgText, vmMsgFallback, vmVchannelId);
    }
    if ((dirtyFlags & 0xbL) != 0) {

        // Covers 0x2 as well as 0x1 and 0x8.
        this.dateLayout.setVisibility(vmDateVisibility);
    }
    if ((dirtyFlags & 0xdL) != 0) {

        // Covers 0x4 as well as 0x1 and 0x8.
        this.messageAuthorName.setVisibility(vmMessageAuthorNameVisibility);
    }
  }
  public static ViewMessagesNormalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  public static ViewMessagesNormalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    // Relies on DataBindingUtil returning this class for view_messages_normal.
    return (ViewMessagesNormalBinding)DataBindingUtil.inflate(inflater, R.layout.view_messages_normal, root, attachToRoot, bindingComponent);
  }
  public static ViewMessagesNormalBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  public static ViewMessagesNormalBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    // Inflated without a parent, so the result is checked through bind.
    return bind(inflater.inflate(R.layout.view_messages_normal, null, false), bindingComponent);
  }
  public static ViewMessagesNormalBinding bind(android.view.View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ViewMessagesNormalBinding bind(android.view.View view, DataBindingComponent bindingComponent) {
    // A root without this layout's marker tag is refused with a RuntimeException naming the tag
    // found.
    if (!"layout/view_messages_normal_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ViewMessagesNormalBinding(bindingComponent, view);
  }
}
