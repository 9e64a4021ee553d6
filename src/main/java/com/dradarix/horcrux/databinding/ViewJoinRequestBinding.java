/*
 * Shows a JoinRequest's account and its description, or the literal "No reason" when the
 * description is empty. The join request is a plain variable: setJoinRequest() stores it, sets bit
 * 0x1 and requests a rebind. Nothing observes later changes inside the object, so the texts are
 * refreshed only by another setJoinRequest() or invalidateAll() call. executeBindings() takes and
 * clears the flags, reads the two fields and writes both texts.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradarix.horcrux.data.personal.model.JoinRequest;

/**
 * Binds a two-text join request view and declares no observed fields.
 */
public class ViewJoinRequestBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }

    // variables
    @Nullable
    private JoinRequest joinRequest;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView accountText;
    @NonNull
    private final TextView reasonText;
    // runtime
    private long dirtyFlags = -1;

    public ViewJoinRequestBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed local fields, matching the empty switch in onFieldChange().
        super(bindingComponent, root, 0);
        // Three slots: the root layout, the account text and the reason text.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.accountText = (TextView) bindings[1];
        this.accountText.setTag(null);
        this.reasonText = (TextView) bindings[2];
        this.reasonText.setTag(null);
        setRootTag(root);
        // Sets 0x2, so the first pass of executeBindings() writes both texts even when joinRequest is null.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.joinRequest == variableId) {
            // The cast throws ClassCastException if the value is not a JoinRequest; null passes
            // through and clears the texts on the next pass.
            setJoinRequest((JoinRequest) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setJoinRequest(@Nullable JoinRequest joinRequest) {
        // No updateRegistration(0, ...) call is made here, unlike the observed bindings. The request is only stored
        // and flagged.
        this.joinRequest = joinRequest;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.joinRequest);
        super.requestRebind();
    }

    @Nullable

    public JoinRequest getJoinRequest() {

        return joinRequest;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No fields are observed, so no change notice can mark this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.dradarix.horcrux.data.personal.model.JoinRequest joinRequest = this.joinRequest;
        java.lang.String joinRequestAccount = null;
        java.lang.String joinRequestDescription = null;
        java.lang.String reason = null;
        boolean joinRequestDescriptionIsEmpty = false;
        if ((dirtyFlags & 0x3L) != 0) {
            if (joinRequest != null) {
                joinRequestAccount = joinRequest.getAccount();
                joinRequestDescription = joinRequest.getDescription();
            }
            // A null description counts as not empty; for example, with no join request the
            // description stays null, this gives false, and the reason text is set to null instead
            // of "No reason".
            joinRequestDescriptionIsEmpty = (joinRequestDescription != null) ? (joinRequestDescription.isEmpty()) : false;
            if ((dirtyFlags & 0x3L) != 0) {
                if (joinRequestDescriptionIsEmpty) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: description "" gives "No reason", and description "hi" gives "hi".
            reason = ((joinRequestDescriptionIsEmpty) ? "No reason" : joinRequestDescription);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.accountText, joinRequestAccount);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.reasonText, reason);
        }
    }
}
