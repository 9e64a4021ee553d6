/*
 * Binds a deleted-file message bubble, whose layout holds a single UrlTextView exposed as
 * messageText, to a NewFileDeletedMsgViewModel supplied under the vm variable. The inflate methods
 * build it from message_view_bubble_content_deleted_file through DataBindingUtil, and the
 * constructor maps the one view and marks the binding dirty. The data binding base class later
 * calls executeBindings, which takes and clears the dirty mask under the object lock. The view
 * model passed to setVm or setVariable is kept for getVm.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.message.vm.NewFileDeletedMsgViewModel;
import com.dradarix.horcrux.ui.view.UrlTextView;

public class MessageViewBubbleContentDeletedFileBinding extends ViewDataBinding {

    /**
     * Both tables are passed to mapBindings as null, so it maps no included layouts and no extra
     * id-only views.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final UrlTextView messageText;
    // variables
    private NewFileDeletedMsgViewModel mVm;
    /**
     * Bit 0x1 means the vm changed and bit 0x2 means everything was invalidated; -1 starts with
     * every bit set, and the constructor's invalidateAll then replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    /**
     * roots[0] is the layout root, and the 1 passed to super reserves one observer slot, index 0,
     * which onFieldChange treats as the vm.
     */
    public MessageViewBubbleContentDeletedFileBinding(android.databinding.DataBindingComponent bindingComponent, View[] roots) {
        super(bindingComponent, roots[0], 1);
        // The count 1 means the bindings array holds only the root, so index 0 is the UrlTextView.
        final Object[] bindings = mapBindings(bindingComponent, roots, 1, sIncludes, sViewsWithIds);
        this.messageText = (UrlTextView) bindings[0];
        this.messageText.setTag(null);
        setRootTag(roots);
        // Leaves a binding pending from creation, so hasPendingBindings is true until the first
        // executeBindings.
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
            // Any set bit counts as pending; the mask only returns to zero when executeBindings
            // clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The framework calls this with ids from BR; any id other than vm returns false, so the caller
     * learns this layout has no such variable.
     */
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            if (BR.vm == variableId) {
                setVm((NewFileDeletedMsgViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setVm(NewFileDeletedMsgViewModel Vm) {
        this.mVm = Vm;
    }
    public NewFileDeletedMsgViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the only slot, matching the count of 1 passed to super; any other id falls
            // through to false.
            case 0 :
                return onChangeVm((NewFileDeletedMsgViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(NewFileDeletedMsgViewModel Vm, int fieldId) {
        // Only a whole-object notification (BR._all) sets the vm bit; a change to a single
        // property returns false and marks nothing.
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
            // Reading and clearing the mask inside the lock means a change arriving during the
            // bind sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Uses the default binding component and delegates to the four-argument overload.
     */
    public static MessageViewBubbleContentDeletedFileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MessageViewBubbleContentDeletedFileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates this binding through the constructor;
        // the cast relies on this layout resource mapping to this class.
        return (MessageViewBubbleContentDeletedFileBinding) DataBindingUtil.inflate(inflater,
                R.layout.message_view_bubble_content_deleted_file, root, attachToRoot, bindingComponent);
    }
}
