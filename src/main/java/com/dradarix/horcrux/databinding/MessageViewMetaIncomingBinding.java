/*
 * Binds a NewBaseMsgViewModel to a meta row built from several root views. It writes the
 * created-time text and sets the visibility of the time, the edited marker and the star. The model
 * is observed in slot 0. setVm, or a whole-object change, marks bit 0x1, invalidateAll marks 0x2,
 * and executeBindings treats both the same way. Unlike the other bindings, a null model writes
 * nothing, so the views keep whatever they last showed. The static inflate builds the row with the
 * default binding component.
 */
package com.dradarix.horcrux.databinding;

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
import android.widget.TextView;

import com.dradarix.horcrux.BR;
import com.dradarix.horcrux.R;
import com.dradarix.horcrux.message.vm.NewBaseMsgViewModel;

/**
 * Binds one view model to the incoming-message meta row: created time, edited marker and star
 * (the outgoing row's pending and send-failed views have no incoming counterpart).
 */
public class MessageViewMetaIncomingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView messageCreatedTime;
    @NonNull
    public final TextView messageEdited;
    @NonNull
    public final ImageView messageStar;
    @Nullable
    private NewBaseMsgViewModel mVm;
    private long mDirtyFlags = -1L;

    public MessageViewMetaIncomingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The first root serves as the binding's root view, but all roots are scanned below for
        // the three bound views.
        super(bindingComponent, roots[0], 1);
        final Object[] bindings = mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds);
        this.messageStar = (ImageView) bindings[0];
        this.messageStar.setTag(null);
        this.messageEdited = (TextView) bindings[1];
        this.messageEdited.setTag(null);
        this.messageCreatedTime = (TextView) bindings[2];
        this.messageCreatedTime.setTag(null);
        // Tags every root with this binding, not only the first.
        setRootTag(roots);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts only BR.vm; the caller gets false for any other id, meaning the variable was not
        // consumed.
        if (BR.vm == variableId) {
            setVm((NewBaseMsgViewModel) variable);
            return true;
        }
        return false;
    }

    public void setVm(@Nullable NewBaseMsgViewModel vm) {
        updateRegistration(0, vm);
        this.mVm = vm;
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
        // Only a whole-object change on slot 0 marks the row dirty; changes to a named property
        // return false and cause no rebind.
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NewBaseMsgViewModel vm = mVm;
        // Both a dirty bit and a non-null model are needed. After setVm(null) the flags are 0x1,
        // but nothing is written.
        if ((dirtyFlags & 0x3L) != 0 && vm != null) {
            TextViewBindingAdapter.setText(this.messageCreatedTime, vm.getMessageCreatedTime());
            this.messageCreatedTime.setVisibility(vm.getMessageCreatedTimeVisibility());
            this.messageEdited.setVisibility(vm.getEditedVisibility());
            this.messageStar.setVisibility(vm.getMessageStarVisibility());
        }
    }

    @NonNull
    public static MessageViewMetaIncomingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil inflates the layout and returns its binding as this class; attachToRoot
        // has the usual LayoutInflater meaning.
        return DataBindingUtil.<MessageViewMetaIncomingBinding>inflate(inflater, R.layout.message_view_meta_incoming, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
