/*
 * Binds a file message bubble to a NewFileMsgViewModel: an icon, title, size, optional message
 * text, and a click listener on the whole bubble. setVm registers the view model in observer slot
 * 0, sets dirty bit 0x1 and requests a rebind. A whole-object change notification reaches the same
 * bit through onChangeVm, and invalidateAll sets bit 0x2. Whenever either bit is set,
 * executeBindings rereads every value from the view model in one pass and pushes them all into the
 * views. Instances come from the inflate methods, which use message_view_bubble_content_file.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.message.vm.NewFileMsgViewModel;

public class MessageViewBubbleContentFileBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final ImageView fileIcon;
    public final TextView fileSize;
    public final TextView fileTitle;
    public final TextView messageText;
    /**
     * Views without an id are private and named by their index in the bindings array: index 0 is
     * the root that takes the click listener, and index 4 is the container whose visibility
     * follows the message.
     */
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.LinearLayout mboundView4;
    // variables
    private NewFileMsgViewModel mVm;
    /**
     * Bit 0x1 marks a vm change and 0x2 a full invalidate; -1 sets all bits until the
     * constructor's invalidateAll sets 0x2.
     */
    private long mDirtyFlags = -1L;

    public MessageViewBubbleContentFileBinding(android.databinding.DataBindingComponent bindingComponent, View[] roots) {
        super(bindingComponent, roots[0], 1);
        // The 6 bound views fill indices 0 to 5: root 0, icon 1, title 2, size 3, message
        // container 4 and message text 5, as the casts below fix.
        final Object[] bindings = mapBindings(bindingComponent, roots, 6, sIncludes, sViewsWithIds);
        this.fileIcon = (ImageView) bindings[1];
        this.fileIcon.setTag(null);
        this.fileSize = (TextView) bindings[3];
        this.fileSize.setTag(null);
        this.fileTitle = (TextView) bindings[2];
        this.fileTitle.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.messageText = (TextView) bindings[5];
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
                setVm((NewFileMsgViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setVm(NewFileMsgViewModel Vm) {
        // Observer slot 0 now follows this view model, so its change notifications reach
        // onFieldChange; passing another object or null drops the previous one from that slot.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        // Bit 0x1 forces executeBindings to reread every value from the view model.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding that vm changed, then schedules executeBindings.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    public NewFileMsgViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((NewFileMsgViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(NewFileMsgViewModel Vm, int fieldId) {
        // Only BR._all marks the vm dirty; single-property notifications return false and trigger
        // no rebind.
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
            // Swapping the mask to zero under the lock lets changes made during this pass set bits
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stay when vm is null: null texts and click listener, icon resource 0, and
        // visibility 0, which is View.VISIBLE, so an absent view model leaves empty but visible
        // message views.
        java.lang.String vmFileSize = null;
        int vmMessageVisibility = 0;
        java.lang.String vmFileTitle = null;
        int vmFileIcon = 0;
        int vmMessageTextVisibility = 0;
        java.lang.String vmMessageText = null;
        android.view.View.OnClickListener vmMessageContainerViewOnClickListener = null;
        com.dradarix.horcrux.message.vm.NewFileMsgViewModel vm = mVm;

        // Mask 0x3 covers both the vm bit and the invalidate bit; after construction the mask is
        // 0x2, and 0x2 & 0x3 is nonzero, so the first pass reads everything.
        if ((dirtyFlags & 0x3L) != 0) {
            if (vm != null) {
                // read vm.fileSize
                vmFileSize = vm.getFileSize();
                // read vm.messageVisibility
                vmMessageVisibility = vm.getMessageVisibility();
                // read vm.fileTitle
                vmFileTitle = vm.getFileTitle();
                // read vm.fileIcon
                vmFileIcon = vm.getFileIcon();
                // read vm.messageTextVisibility
                vmMessageTextVisibility = vm.getMessageTextVisibility();
                // read vm.messageText
                vmMessageText = vm.getMessageText();
                // read vm.messageContainerViewOnClickListener
                vmMessageContainerViewOnClickListener = vm.getMessageContainerViewOnClickListener();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The icon goes in as a background resource id; an id of 0 removes the background.
            this.fileIcon.setBackgroundResource(vmFileIcon);
            TextViewBindingAdapter.setText(this.fileSize, vmFileSize);
            TextViewBindingAdapter.setText(this.fileTitle, vmFileTitle);
            // A null listener clears the click handler on the root layout.
            this.mboundView0.setOnClickListener(vmMessageContainerViewOnClickListener);
            // The container and the text inside it get separate visibilities, from
            // messageVisibility and messageTextVisibility, so either one can hide the message.
            this.mboundView4.setVisibility(vmMessageVisibility);
            TextViewBindingAdapter.setText(this.messageText, vmMessageText);
            this.messageText.setVisibility(vmMessageTextVisibility);
        }
    }
    public static MessageViewBubbleContentFileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static MessageViewBubbleContentFileBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (MessageViewBubbleContentFileBinding) DataBindingUtil.inflate(inflater,
                R.layout.message_view_bubble_content_file, root, attachToRoot, bindingComponent);
    }
}
