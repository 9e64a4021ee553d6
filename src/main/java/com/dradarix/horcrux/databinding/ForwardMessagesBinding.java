/*
 * Holds the views of the forward-messages screen and copies values from a ForwardViewModel onto
 * them. The constructor finds the views in the inflated tree by slot index, then marks everything
 * dirty. setViewModel, invalidateAll and change notifications from the observed model set bits in
 * mDirtyFlags under the instance lock, and requestRebind schedules executeBindings. That method
 * takes and clears the bits and pushes the model's title, target channel, listeners, adapter and
 * hint visibility onto the views. Bit 0x1 means the model changed and bit 0x2 means a full
 * refresh; either one triggers the same single update.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.IVChannel;
import com.dradarix.horcrux.ui.chat.message.forward.ForwardMessagesAdapter;
import com.dradarix.horcrux.ui.chat.message.forward.ForwardViewModel;
import com.dradarix.horcrux.ui.view.BearyAvatarImageView;
import com.dradarix.horcrux.utility.ViewBindings;

public class ForwardMessagesBinding extends ViewDataBinding {

    private  static final IncludedLayouts sIncludes = null;

    /**
     * Puts the reason_et id into slot 6 of the bindings array; unlike the other views, the
     * constructor does not clear this one's tag.
     */
    private  static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.reason_et, 6);
    }

    public final TextView confirmButton;

    private final LinearLayout rootLayout;

    private final BearyAvatarImageView avatar;

    private final RecyclerView messagesList;

    private final TextView hintView;

    public final EditText reasonEditText;

    public final Toolbar toolbar;

    @Nullable
    private ForwardViewModel viewModel;

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any binding pass reads it.
     */
    private long mDirtyFlags = -1L;

    public ForwardMessagesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed fields; the view model is field 0, matching
        // updateRegistration(0, …) and case 0 in onFieldChange.
        super(bindingComponent, root, 1);
        // Seven slots: root layout 0, toolbar 1, confirm button 2, avatar 3, list 4, hint 5,
        // reason field 6.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.confirmButton = (TextView) bindings[2];
        this.confirmButton.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatar = (BearyAvatarImageView) bindings[3];
        this.avatar.setTag(null);
        this.messagesList = (RecyclerView) bindings[4];
        this.messagesList.setTag(null);
        this.hintView = (TextView) bindings[5];
        this.hintView.setTag(null);
        this.reasonEditText = (EditText) bindings[6];
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);

        // Schedules the first pass so the views get their values, or the null-model defaults, even
        // if setViewModel is never called.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so any pending 0x1 bit is dropped; executeBindings treats
            // 0x1 and 0x2 alike, so the result is the same.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ForwardViewModel) variable);
        }
        else {
            // An unknown id leaves the binding untouched and reports false so the caller knows the
            // value was not applied.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ForwardViewModel viewModel) {
        // Moves the change listener from the old model to the new one under field 0, so later
        // notifications from it reach onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Only schedules a pass; the views change later in executeBindings, not during this call.
        super.requestRebind();
    }

    @Nullable

    public ForwardViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ForwardViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ForwardViewModel ViewModel, int fieldId) {
        // Only a whole-object change is acted on; a single-property notification returns false and
        // leaves the views as they are.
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
            // Snapshot and reset under the lock, so a change arriving while views are updated sets
            // fresh bits and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        IVChannel viewModelTargetChannel = null;
        String viewModelTargetChannelName = null;
        String viewModelTitle = null;
        ForwardMessagesAdapter viewModelAdapter = null;
        View.OnClickListener viewModelCancelClickListener = null;
        int viewModelPrivateHintVisibility = 0;
        View.OnClickListener viewModelPickClickListener = null;
        ForwardViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no model every local keeps its default: null listeners, text, adapter and
                // channel, and visibility 0 (View.VISIBLE), so the hint shows.
                if (viewModel != null) {
                    viewModelTargetChannel = viewModel.getTargetChannel();
                    viewModelTargetChannelName = viewModel.getTargetChannelName();
                    viewModelTitle = viewModel.getTitle();
                    viewModelCancelClickListener = viewModel.getCancelClickListener();
                    viewModelPickClickListener = viewModel.getPickClickListener();
                    viewModelAdapter = viewModel.getAdapter();
                    viewModelPrivateHintVisibility = viewModel.getPrivateHintVisibility();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {


            // Example: setViewModel followed by invalidateAll leaves 0x2, and 0x2 & 0x3 is
            // nonzero, so every setter here runs once.
            this.confirmButton.setOnClickListener(viewModelPickClickListener);
            TextViewBindingAdapter.setText(this.confirmButton, viewModelTargetChannelName);
            ViewBindings.setChannelAvatar(this.avatar, viewModelTargetChannel);
            this.messagesList.setAdapter(viewModelAdapter);
            this.hintView.setVisibility(viewModelPrivateHintVisibility);
            this.toolbar.setNavigationOnClickListener(viewModelCancelClickListener);
            this.toolbar.setTitle(viewModelTitle);
        }
    }
}
