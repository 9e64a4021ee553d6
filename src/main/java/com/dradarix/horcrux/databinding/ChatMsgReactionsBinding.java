/*
 * Binds a NewBaseMsgViewModel onto a short reaction row of four views: forwarded text, divider,
 * select check box and reaction grid. The constructor finds the views and marks everything stale;
 * setViewModel or a whole-object change notice sets a dirty bit and asks for a rebind.
 * executeBindings then reads the needed getters once and writes them into the views in one pass,
 * with mDirtyFlags as the shared, synchronized state.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dradarix.horcrux.ui.chat.message.reaction.ReactionItemAdapter;
import com.dradarix.horcrux.ui.chat.message.vm.NewBaseMsgViewModel;
import com.dradarix.horcrux.utility.ViewBindings;

public class ChatMsgReactionsBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final View divider;
    @NonNull
    public final CheckBox selectCheckBox;
    @NonNull
    public final RecyclerView reactionList;
    @Nullable
    private NewBaseMsgViewModel mViewModel;
    /**
     * Bit value 1 marks a new or changed view model, bit value 2 a full rebind; the initial -1 is
     * replaced by 2 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ChatMsgReactionsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The 1 reserves one observed object, the view model, registered as local field id 0.
        super(bindingComponent, roots[0], 1);
        // The four views sit at fixed slots: 0 divider, 1 content text, 2 check box, 3 reaction
        // list.
        final Object[] bindings = mapBindings(bindingComponent, roots, 4, sIncludes, sViewsWithIds);
        this.contentText = (TextView) bindings[1];
        this.contentText.setTag(null);
        this.divider = (View) bindings[0];
        this.divider.setTag(null);
        this.selectCheckBox = (CheckBox) bindings[2];
        this.selectCheckBox.setTag(null);
        this.reactionList = (RecyclerView) bindings[3];
        this.reactionList.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment replaces any pending bits with bit 2, which is enough to pass the
            // 0x3 test in executeBindings.
            this.mDirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            // BR.viewModel is the viewModel variable id; any other id returns false.
            case BR.viewModel:
                this.setViewModel((NewBaseMsgViewModel) variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable NewBaseMsgViewModel ViewModel) {
        // Moves the observer on local field 0 to the new view model, or drops it for null, so its
        // later notices reach onFieldChange.
        this.updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending full-rebind bit.
            this.mDirtyFlags |= 1;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public NewBaseMsgViewModel getViewModel() {

        return mViewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeViewModel((NewBaseMsgViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(NewBaseMsgViewModel NewBaseMsgViewModel, int fieldId) {
        // Only a BR._all notice schedules a rebind; a single-property notice returns false and
        // leaves the views unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // variable declarations
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock so a change during this pass triggers
        // another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewBaseMsgViewModel viewModel = mViewModel;
        ReactionItemAdapter viewModelReactionAdapter = null;
        int viewModelForwardTitleVisibility = 0;
        boolean viewModelFromSameUser = false;
        CharSequence viewModelForwardTitle = null;
        float viewModelFontScale = 0f;
        int viewModelReactionVisibility = 0;
        GridLayoutManager viewModelReactionLayoutManager = null;
        // With a null view model the text and adapter stay null, font scale 0f, and the divider
        // VISIBLE because isFromSameUser counts as false.
        int dividerVisibility = 0;

        // Mask 0x3 means either a new view model or invalidateAll brings a full read.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel.getReactionAdapter()
                viewModelReactionAdapter = viewModel.getReactionAdapter();
                // read viewModel.getForwardTitleVisibility()
                viewModelForwardTitleVisibility = viewModel.getForwardTitleVisibility();
                // read viewModel.isFromSameUser()
                viewModelFromSameUser = viewModel.isFromSameUser();
                // read viewModel.getForwardTitle()
                viewModelForwardTitle = viewModel.getForwardTitle();
                // read viewModel.getFontScale()
                viewModelFontScale = viewModel.getFontScale();
                // read viewModel.getReactionVisibility()
                viewModelReactionVisibility = viewModel.getReactionVisibility();
                // read viewModel.getReactionLayoutManager()
                viewModelReactionLayoutManager = viewModel.getReactionLayoutManager();
            }


            // The divider is GONE when isFromSameUser is true and VISIBLE otherwise.
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelFromSameUser) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // read viewModel.isFromSameUser() ? View.GONE : View.VISIBLE
            dividerVisibility = viewModelFromSameUser ? View.GONE : View.VISIBLE;
        }
        // All four bound properties are written together whenever either bit is set; the check box
        // is left as the layout made it.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.contentText, viewModelForwardTitle);
            this.contentText.setVisibility(viewModelForwardTitleVisibility);
            ViewBindings.setTextSizeSp(this.contentText, viewModelFontScale);
            this.divider.setVisibility(dividerVisibility);
            this.reactionList.setVisibility(viewModelReactionVisibility);
            this.reactionList.setAdapter(viewModelReactionAdapter);
            this.reactionList.setLayoutManager(viewModelReactionLayoutManager);
        }
    }
}
