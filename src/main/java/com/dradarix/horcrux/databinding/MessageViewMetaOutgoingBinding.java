/*
 * Keeps the metadata row of an outgoing message in step with a NewBaseMsgViewModel: a created-time
 * text, the edited, pending, send-failed and star indicators, and the send-failed icon's click
 * handler. setVm and invalidateAll only set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes and clears those bits under the object lock, reads every value from
 * the view model and writes them all onto the views.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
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
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.message.vm.NewBaseMsgViewModel;

public class MessageViewMetaOutgoingBinding extends ViewDataBinding {
    /**
     * Both tables are null because the layout includes no other layouts and has no views reached
     * only by id, so every bound view is found through its binding tag.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final RelativeLayout mboundView1;
    @NonNull
    public final TextView messageCreatedTime;
    @NonNull
    public final TextView messageEdited;
    @NonNull
    public final ProgressBar messagePending;
    @NonNull
    public final ImageView messageSendFailed;
    @NonNull
    public final ImageView messageStar;
    // variables
    @Nullable
    private NewBaseMsgViewModel mVm;

    /**
     * Uses roots[0] as the binding root. The 1 passed to super reserves one observed-object slot,
     * which is slot 0, where setVm registers the view model.
     */
    public MessageViewMetaOutgoingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        super(bindingComponent, roots[0], 1);
        // mapBindings fills six slots by binding tag: 0 is the star, 1 the RelativeLayout, 2
        // edited, 3 created time, 4 pending and 5 send failed. The casts below depend on this
        // order.
        final Object[] bindings = mapBindings(bindingComponent, roots, 6, sIncludes, sViewsWithIds);
        this.mboundView1 = (RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.messageCreatedTime = (TextView) bindings[3];
        this.messageCreatedTime.setTag(null);
        this.messageEdited = (TextView) bindings[2];
        this.messageEdited.setTag(null);
        this.messagePending = (ProgressBar) bindings[4];
        this.messagePending.setTag(null);
        this.messageSendFailed = (ImageView) bindings[5];
        this.messageSendFailed.setTag(null);
        this.messageStar = (ImageView) bindings[0];
        this.messageStar.setTag(null);
        setRootTag(roots);
        // Marks everything dirty, so the first rebind writes every view even if setVm is never
        // called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Assigns rather than ORs, so the all-ones start value is replaced by bit 0x2
                // alone. executeBindings tests the mask 0x3, so this bit forces the same full pass
                // as a view-model change.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only the vm variable, and any other id returns false. A value of another type
        // fails the cast with ClassCastException.
        if (BR.vm == variableId) {
            setVm((NewBaseMsgViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable NewBaseMsgViewModel Vm) {
        // Moves the slot-0 change listener from the old view model to the new one, so its
        // notifications reach onFieldChange with localFieldId 0. Passing null leaves the slot
        // empty.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized (this) {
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
        // Only a whole-object notification (BR._all) marks the view model dirty. A change reported
        // for one named property returns false and sets no bit, so it does not rebind this row.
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
            // Copies and clears the bits in one locked step, so a setVm that lands while the views
            // are being written sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewBaseMsgViewModel vm = mVm;
        // These defaults remain when vm is null. Because 0 equals View.VISIBLE, a binding with no
        // view model shows every indicator and the time view with no text, and the send-failed
        // icon gets a null listener.
        int vmSendFailedVisibility = 0;
        int vmMessageStarVisibility = 0;
        int vmPendingVisibility = 0;
        int vmEditedVisibility = 0;
        CharSequence vmMessageCreatedTime = null;
        View.OnClickListener vmSendFailedOnClickListener = null;
        int vmMessageCreatedTimeVisibility = 0;

        // Bit 0x1 (view model set or changed) and bit 0x2 (invalidate all) lead to the same work.
        // There is no per-property bit, so each pass rereads all seven values.
        if ((dirtyFlags & 0x3L) != 0) {

            if (vm != null) {
                // read vm.sendFailedVisibility
                vmSendFailedVisibility = vm.getSendFailedVisibility();
                // read vm.messageStarVisibility
                vmMessageStarVisibility = vm.getMessageStarVisibility();
                // read vm.pendingVisibility
                vmPendingVisibility = vm.getPendingVisibility();
                // read vm.editedVisibility
                vmEditedVisibility = vm.getEditedVisibility();
                // read vm.messageCreatedTime
                vmMessageCreatedTime = vm.getMessageCreatedTime();
                // read vm.sendFailedOnClickListener
                vmSendFailedOnClickListener = vm.getSendFailedOnClickListener();
                // read vm.messageCreatedTimeVisibility
                vmMessageCreatedTimeVisibility = vm.getMessageCreatedTimeVisibility();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                TextViewBindingAdapter.setText(this.messageCreatedTime, vmMessageCreatedTime);
                this.messageCreatedTime.setVisibility(vmMessageCreatedTimeVisibility);
                this.messageEdited.setVisibility(vmEditedVisibility);
                this.messagePending.setVisibility(vmPendingVisibility);
                this.messageSendFailed.setOnClickListener(vmSendFailedOnClickListener);
                this.messageSendFailed.setVisibility(vmSendFailedVisibility);
                this.messageStar.setVisibility(vmMessageStarVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static MessageViewMetaOutgoingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MessageViewMetaOutgoingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (MessageViewMetaOutgoingBinding)DataBindingUtil.<MessageViewMetaOutgoingBinding>inflate(inflater, R.layout.message_view_meta_outgoing, root, attachToRoot, bindingComponent);
    }
}
