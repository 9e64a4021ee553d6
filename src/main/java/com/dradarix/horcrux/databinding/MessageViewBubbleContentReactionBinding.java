/*
 * Keeps a reaction row in step with a NewBaseMsgViewModel. setVm stores the model, observes it and
 * marks the binding dirty. executeBindings later copies the model's divider visibility, container
 * background colour, visibility, adapter and layout manager onto the two views. A bitmask guarded
 * by the binding's own lock records what is stale: setVm, whole-object change notices from the
 * model and invalidateAll each set a bit and ask for a rebind, and executeBindings takes and
 * clears the mask before it reads the model. The views are looked up once in the constructor and
 * stay fixed after that.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.message.reaction.ReactionItemAdapter;
import com.dradarix.horcrux.message.vm.NewBaseMsgViewModel;
import com.google.android.flexbox.FlexboxLayoutManager;

public class MessageViewBubbleContentReactionBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;    @Nullable
    private NewBaseMsgViewModel mVm;
    // views
    @NonNull
    private final View mboundView0;
    @NonNull
    private final RecyclerView mboundView1;
    /**
     * Bit 0x1 means the model changed and bit 0x2 means everything is stale; the starting -1 lasts
     * only until the constructor's invalidateAll replaces it with 0x2.
     */
    private long mDirtyFlags = -1;

    public MessageViewBubbleContentReactionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // roots[0] becomes the binding root, and the 1 reserves one observed-field slot, which
        // setVm uses as local field id 0.
        super(bindingComponent, roots[0], 1);
        // Asks for 2 bound views; with no includes and no id table, index 0 is the root View and
        // index 1 is the RecyclerView.
        final Object[] bindings = mapBindings(bindingComponent, roots, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (View) bindings[0];
        // Clearing the tags drops the layout markers that were only needed to find these views.
        this.mboundView0.setTag(null);
        this.mboundView1 = (RecyclerView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(roots);
        // Schedules the first bind, so the views get values even if setVm is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 bit is folded into the full
                // refresh; executeBindings treats both bits the same way.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
                // Any other id returns false, which tells the caller this binding has no such
                // variable; a value of the wrong type fails the cast here.
                case 118 :
                    setVm((NewBaseMsgViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setVm(@Nullable NewBaseMsgViewModel vm) {
        // Moves the change listener from the old model to the new one under local id 0, which
        // onFieldChange routes back to onChangeVm.
        updateRegistration(0, vm);
        this.mVm = vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public NewBaseMsgViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((NewBaseMsgViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(NewBaseMsgViewModel Vm, int fieldId) {
        // Only whole-object notices mark the binding dirty; a notice for one property returns
        // false, so no rebind follows and the views keep their old values.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a setVm that races with this pass sets a
            // fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        int vmReactionDividerVisibility = 0;
        int vmReactionContainerBackgroundColor = 0;
        ReactionItemAdapter vmReactionContentAdapter = null;
        int vmReactionVisibility = 0;
        FlexboxLayoutManager vmReactionLayoutManager = null;
        NewBaseMsgViewModel vm = mVm;

        // The mask 0x3 covers both bits, so a new model and a full invalidate both re-read every
        // property.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the defaults stay in place: 0 is View.VISIBLE for both views,
                // colour 0 becomes a transparent drawable, and the adapter and layout manager are
                // set to null.
                if (vm != null) {
                    // read vm.reactionContentAdapter
                    vmReactionContentAdapter = vm.getReactionContentAdapter();
                    // read vm.reactionDividerVisibility
                    vmReactionDividerVisibility = vm.getReactionDividerVisibility();
                    // read vm.reactionContainerBackgroundColor
                    vmReactionContainerBackgroundColor = vm.getReactionContainerBackgroundColor();
                    // read vm.reactionVisibility
                    vmReactionVisibility = vm.getReactionVisibility();
                    // read vm.reactionLayoutManager
                    vmReactionLayoutManager = vm.getReactionLayoutManager();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The root view takes only the divider visibility, and the RecyclerView takes
            // everything else.
            this.mboundView0.setVisibility(vmReactionDividerVisibility);
            ViewBindingAdapter.setBackground(this.mboundView1, Converters.convertColorToDrawable(vmReactionContainerBackgroundColor));
            this.mboundView1.setVisibility(vmReactionVisibility);
            // The adapter is set before the layout manager, and both come from the same read of
            // the model.
            this.mboundView1.setAdapter(vmReactionContentAdapter);
            this.mboundView1.setLayoutManager(vmReactionLayoutManager);
        }
    }
    @NonNull
    public static MessageViewBubbleContentReactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MessageViewBubbleContentReactionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MessageViewBubbleContentReactionBinding>inflate(inflater, R.layout.message_view_bubble_content_reaction, root, attachToRoot, bindingComponent);
    }
}
