/*
 * Binds one ReactionItemViewModel to a reaction chip: an emoji label, a count label, a click
 * listener and a background that depends on whether the current user is among the reactors. The
 * view model is registered as observable local field 0, so a whole-object change notification from
 * it marks bit 0x1 through onFieldChange and triggers a rebind, just as setReaction does.
 * executeBindings reads every value from the model in one pass and pushes them all whenever bit
 * 0x1 or the full-refresh bit 0x2 is set. The static inflate and bind methods build it from the
 * item_message_reaction layout.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.message.reaction.ReactionItemViewModel;
import com.dradarix.horcrux.utility.BindingAdapterHelper;

public class ItemMessageReactionBinding extends ViewDataBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = null;

  private final LinearLayout reactionContainer;
  private final TextView emojiView;
  private final TextView countView;
  /**
   * Bit 0x1 means the reaction changed, 0x2 a full refresh; -1 marks everything pending until
   * invalidateAll runs in the constructor.
   */
  private long mDirtyFlags = -1L;

  public ItemMessageReactionBinding(@NonNull final DataBindingComponent bindingComponent,
                                    @NonNull final View root) {

    // The 1 reserves one observable slot, used by updateRegistration(0, ...) in setReaction.
    super(bindingComponent, root, 1);

    // No views are looked up by id here; the three tagged views fill slots 0 to 2.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

    this.reactionContainer = ((LinearLayout) bindings[0]);
    this.reactionContainer.setTag(null);

    this.emojiView = ((TextView) bindings[1]);
    this.emojiView.setTag(null);

    this.countView = ((TextView) bindings[2]);
    this.countView.setTag(null);

    setRootTag(root);

    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(final int variableId, @Nullable final Object variable) {
    boolean variableSet = true;
    if (BR.reaction == variableId) {
      setReaction((ReactionItemViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  private ReactionItemViewModel mReaction;

  public void setReaction(@Nullable final ReactionItemViewModel reaction) {
    // Registering before storing moves the change listener from the previous model to the new one.
    updateRegistration(0, reaction);
    this.mReaction = reaction;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.reaction);
    super.requestRebind();
  }

  @Nullable
  public ReactionItemViewModel getReaction() {
    return mReaction;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0:
        return onChangeReaction((ReactionItemViewModel) object, fieldId);
    }
    return false;
  }

  private boolean onChangeReaction(ReactionItemViewModel Reaction, int fieldId) {
    // Only a whole-object notification (BR._all) marks the reaction dirty; a notification for a
    // single property returns false and causes no rebind.
    if (fieldId == BR._all) {
      synchronized (this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized (this) {
      // Snapshot and reset happen under the lock, so a change arriving mid-bind leaves its bit for
      // the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }

    View.OnClickListener reactionClickReactionListener = null;
    String reactionReactionCount = null;
    String reactionReactionEmojiContent = null;
    Drawable reactionContainerAndroidDrawableBgReactionContainSelfAndroidDrawableBgReactionNormal = null;
    ReactionItemViewModel Reaction = mReaction;
    boolean reactionIsIncludeSelf = false;


    // For example, a model change gives flags 0x1 and invalidateAll gives 0x2; either has a
    // nonzero AND with 0x3, so each path rebuilds all three views.
    if ((dirtyFlags & 0x3L) != 0) {


      // With a null reaction the defaults stand: no click listener, null texts and the normal
      // background, since the self flag stays false.
      if (Reaction != null) {
        reactionClickReactionListener = Reaction.getClickReactionListener();
        reactionReactionCount = Reaction.getReactionCount();
        reactionReactionEmojiContent = Reaction.getReactionEmojiContent();
        reactionIsIncludeSelf = Reaction.isIncludeSelf();
      }
      if ((dirtyFlags & 0x3L) != 0) {
        if (reactionIsIncludeSelf) {
          dirtyFlags |= 0x8L;
        } else {
          dirtyFlags |= 0x4L;
        }
      }


      // highlighted background when the current user is among the reactors
      reactionContainerAndroidDrawableBgReactionContainSelfAndroidDrawableBgReactionNormal = reactionIsIncludeSelf ? ViewDataBinding
          .getDrawableFromResource(reactionContainer, R.drawable.bg_reaction_contain_self) : ViewDataBinding
          .getDrawableFromResource(reactionContainer, R.drawable.bg_reaction_normal);
    }
    // Background, listener, emoji and count are written together, because every input comes from
    // the one reaction model under the same 0x3 mask.
    if ((dirtyFlags & 0x3L) != 0) {

      ViewBindingAdapter
          .setBackground(this.reactionContainer, reactionContainerAndroidDrawableBgReactionContainSelfAndroidDrawableBgReactionNormal);
      this.reactionContainer.setOnClickListener(reactionClickReactionListener);
      BindingAdapterHelper.parseEmojiTextView(this.emojiView, reactionReactionEmojiContent);
      TextViewBindingAdapter.setText(this.countView, reactionReactionCount);
    }
  }

  @NonNull
  public static ItemMessageReactionBinding inflate(@NonNull final LayoutInflater inflater,
                                                   @Nullable final ViewGroup root,

                                                   final boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMessageReactionBinding inflate(@NonNull final LayoutInflater inflater,
                                                   @Nullable final ViewGroup root,
                                                   final boolean attachToRoot,
                                                   @Nullable final DataBindingComponent bindingComponent) {
    // Inflates with the given parent for layout parameters and lets DataBindingUtil create the
    // binding for item_message_reaction.
    return DataBindingUtil.<ItemMessageReactionBinding>inflate(inflater, R.layout.item_message_reaction, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ItemMessageReactionBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMessageReactionBinding inflate(@NonNull final LayoutInflater inflater,
                                                   @Nullable final DataBindingComponent bindingComponent) {
    // Inflates without a parent and routes the view through bind, so it passes the same tag check.
    return bind(inflater.inflate(R.layout.item_message_reaction, null, false), bindingComponent);
  }

  @NonNull
  public static ItemMessageReactionBinding bind(@NonNull final View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemMessageReactionBinding bind(@NonNull final View view,
                                                @Nullable final DataBindingComponent bindingComponent) {
    // The root tag written into the layout identifies it as item_message_reaction; any other view
    // is rejected before its children are cast.
    if (!"layout/item_message_reaction_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ItemMessageReactionBinding(bindingComponent, view);
  }
}
