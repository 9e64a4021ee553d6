/*
 * Binds an attachment message model to a bubble holding a message text view and a RecyclerView of
 * attachment items. setVm registers the model in slot 0, sets dirty bit 0x1 and requests a rebind;
 * invalidateAll does the same with bit 0x2. executeBindings reads the text visibility, the item
 * adapter and the message from the model. It then applies the single visibility to the root, the
 * list and the text, hands the adapter to the list and passes the message to a helper that fills
 * the text view.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradarix.horcrux.message.vm.NewAttachmentMsgViewModel;
import com.dradarix.horcrux.ui.view.UrlTextView;

public class MessageViewBubbleContentAttachmentBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    /**
     * The root LinearLayout, at index 0 of the mapped views. It is private because only
     * executeBindings writes to it.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.support.v7.widget.RecyclerView mboundView2;
    @NonNull
    public final UrlTextView messageText;

    private long mDirtyFlags = -1L;

    @Nullable
    private NewAttachmentMsgViewModel mVm;

    public MessageViewBubbleContentAttachmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        super(bindingComponent, roots[0], 1);
        // Three tagged views: 0 the root layout, 1 the message text and 2 the RecyclerView.
        final Object[] bindings = mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.support.v7.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        this.messageText = (UrlTextView) bindings[1];
        this.messageText.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces pending bits with 0x2, so the next executeBindings rebinds everything.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            if (BR.vm == variableId) {
                setVm((NewAttachmentMsgViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setVm(@Nullable NewAttachmentMsgViewModel Vm) {
        // Registering before storing moves the change listener from any earlier model to this one.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public NewAttachmentMsgViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((NewAttachmentMsgViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(NewAttachmentMsgViewModel VmModel, int fieldId) {
        // Only a whole-object change marks the flags and asks for a rebind; other property ids
        // return false.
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
            // Snapshot and reset in one locked step, so a change that arrives during binding is
            // kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmMessageTextVisibility = 0;
        com.dradarix.horcrux.ui.adapter.AttachmentItemAdapter vmMessageContentAdapter = null;
        com.dradarix.horcrux.message.vm.NewAttachmentMsgViewModel vm = mVm;
        com.dradarix.horcrux.data.personal.model.Msg vmMsg = null;

        // Runs for a new model (0x1) or after invalidateAll (0x2), since 0x3 covers both bits.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the visibility stays 0 (View.VISIBLE), and the adapter and
                // message stay null.
                if (vm != null) {
                    // read vm.messageTextVisibility
                    vmMessageTextVisibility = vm.getMessageTextVisibility();
                    // read vm.messageContentAdapter
                    vmMessageContentAdapter = vm.getMessageContentAdapter();
                    // read vm.msg
                    vmMsg = vm.getMsg();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // One value, messageTextVisibility, drives the root, the list and the text alike, so
            // the whole bubble shows or hides together.
            this.mboundView0.setVisibility(vmMessageTextVisibility);
            this.mboundView2.setVisibility(vmMessageTextVisibility);
            // The adapter comes from the model, so the list shows whatever items that adapter
            // holds.
            this.mboundView2.setAdapter(vmMessageContentAdapter);
            this.messageText.setVisibility(vmMessageTextVisibility);
            // The message object itself, not a string, goes to the helper, which decides what text
            // the UrlTextView displays.
            com.dradarix.horcrux.utility.BindingAdapterHelper.parseMessageTextView(this.messageText, vmMsg);
        }
    }

    @NonNull
    public static MessageViewBubbleContentAttachmentBinding  inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MessageViewBubbleContentAttachmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (MessageViewBubbleContentAttachmentBinding)DataBindingUtil.<MessageViewBubbleContentAttachmentBinding>inflate(inflater, com.dradarix.horcrux.R.layout.message_view_bubble_content_attachment, root, attachToRoot, bindingComponent);
    }

}
