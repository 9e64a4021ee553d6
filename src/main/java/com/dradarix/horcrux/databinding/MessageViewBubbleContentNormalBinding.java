/*
 * Binds a plain text message bubble, a single UrlTextView, to a NewNormalMsgViewModel. setVm
 * registers the view model in observer slot 0, sets dirty bit 0x1 and requests a rebind.
 * Whole-object change notifications and invalidateAll lead to the same rebind. executeBindings
 * reads the text color, the visibility and the Msg object, and sets color and visibility directly.
 * It then hands the view and the Msg to BindingAdapterHelper.parseMessageTextView to fill in the
 * text. Instances come from the inflate methods, which use message_view_bubble_content_normal.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.message.vm.NewNormalMsgViewModel;
import com.dradarix.horcrux.ui.view.UrlTextView;

public class MessageViewBubbleContentNormalBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final UrlTextView messageText;
    // variables
    private NewNormalMsgViewModel mVm;
    /**
     * Bit 0x1 marks a vm change and 0x2 a full invalidate; -1 sets all bits until the
     * constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public MessageViewBubbleContentNormalBinding(android.databinding.DataBindingComponent bindingComponent, View[] roots) {
        super(bindingComponent, roots[0], 1);
        // A count of 1 means the root UrlTextView is the only bound view, at index 0.
        final Object[] bindings = mapBindings(bindingComponent, roots, 1, sIncludes, sViewsWithIds);
        this.messageText = (UrlTextView) bindings[0];
        this.messageText.setTag(null);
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
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            if (BR.vm == variableId) {
                setVm((NewNormalMsgViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setVm(NewNormalMsgViewModel Vm) {
        // Observer slot 0 follows this view model so its notifications reach onFieldChange;
        // setting another object or null replaces the earlier registration.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding that vm changed, then schedules executeBindings.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    public NewNormalMsgViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((NewNormalMsgViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(NewNormalMsgViewModel Vm, int fieldId) {
        // Only BR._all sets the vm bit; single-property notifications return false and schedule
        // nothing.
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
            dirtyFlags = mDirtyFlags;
            // Clearing inside the lock keeps bits set by changes during this pass for the next
            // one.
            mDirtyFlags = 0;
        }
        // These defaults stay when vm is null: color 0, which as an ARGB int is fully transparent,
        // visibility 0 (View.VISIBLE), and a null Msg handed to the helper.
        int vmMessageTextVisibility = 0;
        int vmMessageTextColor = 0;
        com.dradarix.horcrux.data.personal.model.Msg vmMsg = null;
        com.dradarix.horcrux.message.vm.NewNormalMsgViewModel vm = mVm;

        // After setVm the mask is 0x1, and after invalidateAll it is 0x2; both intersect 0x3, so
        // either case rereads all three values.
        if ((dirtyFlags & 0x3L) != 0) {
            if (vm != null) {
                // read vm.messageTextVisibility
                vmMessageTextVisibility = vm.getMessageTextVisibility();
                // read vm.messageTextColor
                vmMessageTextColor = vm.getMessageTextColor();
                // read vm.msg
                vmMsg = vm.getMsg();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.messageText.setTextColor(vmMessageTextColor);
            this.messageText.setVisibility(vmMessageTextVisibility);
            // The text comes from the helper working on the whole Msg, not from a plain setText,
            // so the helper decides what the view shows.
            com.dradarix.horcrux.utility.BindingAdapterHelper.parseMessageTextView(this.messageText, vmMsg);

        }
    }
    public static MessageViewBubbleContentNormalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates the layout and builds this binding through the constructor; the
     * cast relies on the resource mapping to this class.
     */
    public static MessageViewBubbleContentNormalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (MessageViewBubbleContentNormalBinding) DataBindingUtil.inflate(inflater,
                R.layout.message_view_bubble_content_normal, root, attachToRoot, bindingComponent);
    }
}
