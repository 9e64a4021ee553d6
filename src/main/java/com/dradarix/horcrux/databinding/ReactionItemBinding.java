/*
 * Binds one reaction chip to a ReactionItemViewModel: its emoji text, count text, count colour,
 * shared text size, edge background, and click and long-click listeners. The view model is
 * registered as observable slot 0, so a BR._all notification from it sets dirty bit 1 just as
 * setReactionItem does, while invalidateAll sets bit 2. executeBindings clears the flags under the
 * lock and, if either bit was set, reads all getters once and applies them to the root and both
 * text views.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.dradarix.horcrux.ui.chat.message.reaction.ReactionItemViewModel;
import com.dradarix.horcrux.utility.ViewBindings;

public class ReactionItemBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    @NonNull
    public final TextView mTextPrimary;
    @NonNull
    public final TextView mTextSecondary;
    @Nullable
    private ReactionItemViewModel mReactionItem;
    @NonNull
    private final ConstraintLayout mRoot;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    public ReactionItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot is reserved, used as local field id 0 for the reaction item.
        super(bindingComponent, root, 1);
        // There are three tagged views: the root at 0, the primary text at 1 and the secondary
        // text at 2.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mRoot = (ConstraintLayout)bindings[0];
        this.mRoot.setTag((Object)null);
        this.mTextPrimary = (TextView)bindings[1];
        this.mTextPrimary.setTag((Object)null);
        this.mTextSecondary = (TextView)bindings[2];
        this.mTextSecondary.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 2 overwrites any pending bit 1, but mask 3 in executeBindings still covers
            // it, so everything is rebound.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        if (BR.reactionItem == variableId) {
            this.setReactionItem((ReactionItemViewModel)variable);
        } else {
            handled = false;
        }

        return handled;
    }
    public void setReactionItem(@Nullable ReactionItemViewModel reactionItem) {
        // The change listener is moved from any previous item to this one before the item is
        // stored, so an old item's notifications no longer reach this binding.
        this.updateRegistration(0, reactionItem);
        this.mReactionItem = reactionItem;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.reactionItem);
        super.requestRebind();
    }
    @Nullable
    public ReactionItemViewModel getReactionItem() {
        return mReactionItem;
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeReactionItem((ReactionItemViewModel)object, fieldId);
            default:
                return false;
        }
    }
    private boolean onChangeReactionItem(ReactionItemViewModel reactionItem, int fieldId) {
        // Only an all-properties notification leads to a rebind. Any other field id returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        } else {
            return false;
        }
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Clearing the flags inside the lock lets a setter call made during the view writes
            // schedule a fresh pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        View.OnClickListener clickListener = null;
        String uidCount = null;
        Drawable edgeBackground = null;
        View.OnLongClickListener longClickListener = null;
        String reactionText = null;
        float textSize = 0.0F;
        int textColor = 0;
        ReactionItemViewModel reactionItem = this.mReactionItem;
        // Example: a BR._all notification sets bit 1, and 1 & 3 = 1, so every view below is
        // rewritten from the current item.
        long changed = dirtyFlags & 3L;
        // A null item leaves the defaults: no background, no listeners, null texts, size 0 and
        // colour 0. These are still applied below, because changed is non-zero.
        if (changed != 0L && reactionItem != null) {
            clickListener = reactionItem.getClickListener();
            uidCount = reactionItem.getUidCount();
            edgeBackground = reactionItem.getEdgeDrawable();
            longClickListener = reactionItem.getLongClickListener();
            reactionText = reactionItem.getReactionText();
            textSize = reactionItem.getTextSize();
            textColor = reactionItem.getCountTextColor();
        }

        if (changed != 0L) {
            // The root receives the background and both listeners, so the whole chip handles taps
            // and long presses.
            ViewBindingAdapter.setBackground(this.mRoot, edgeBackground);
            this.mRoot.setOnClickListener(clickListener);
            this.mRoot.setOnLongClickListener(longClickListener);
            // The reaction text goes through ViewBindings.setEmojiText, while the count text below
            // uses plain setText.
            ViewBindings.setEmojiText(this.mTextPrimary, reactionText);
            // Both texts take their size from textSize, so the primary and secondary lines
            // always scale together.
            ViewBindings.setTextSizeSp(this.mTextPrimary, textSize);
            TextViewBindingAdapter.setText(this.mTextSecondary, uidCount);
            // The count colour is applied only to the secondary text; the primary text keeps its
            // layout colour.
            this.mTextSecondary.setTextColor(textColor);
            ViewBindings.setTextSizeSp(this.mTextSecondary, textSize);
        }
    }
}
