/*
 * Binds a file-comment message model to a UrlTextView for the message text and another UrlTextView
 * for the file name. setVm registers the model in slot 0 and sets bit 0x1, invalidateAll sets bit
 * 0x2, and each then requests a rebind. executeBindings reads the text visibility, the file name,
 * its clickable span, the text colour and the message from the model. It sends the file name and
 * span to one helper, colours and shows the message text, and passes the message to a second
 * helper. Only a whole-object change from the model triggers this again.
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

import com.dradarix.horcrux.message.vm.NewFileCommentMsgViewModel;
import com.dradarix.horcrux.ui.view.UrlTextView;

public class MessageViewBubbleContentCommentFileBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final UrlTextView mboundView2;
    @NonNull
    public final UrlTextView messageText;

    private long mDirtyFlags = -1L;

    @Nullable
    private NewFileCommentMsgViewModel mVm;

    public MessageViewBubbleContentCommentFileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        super(bindingComponent, roots[0], 1);
        // Three tagged views: 0 the message text, 1 a LinearLayout and 2 the file-name text.
        final Object[] bindings = mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (UrlTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.messageText = (UrlTextView) bindings[0];
        this.messageText.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites pending bits with 0x2; the 0x3 mask in executeBindings still covers
                // it.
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
                setVm((NewFileCommentMsgViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setVm(@Nullable NewFileCommentMsgViewModel Vm) {
        // Moves the slot-0 listener to the new model before storing it, so its whole changes call
        // onFieldChange.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public NewFileCommentMsgViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((NewFileCommentMsgViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(NewFileCommentMsgViewModel VmModel, int fieldId) {
        // Only BR._all sets the dirty bit and returns true; a single-property change returns false
        // without a rebind.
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
            // Reading and clearing the flags together keeps any change made during binding for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmMessageTextVisibility = 0;
        java.lang.String vmFileName = null;
        int vmMessageTextColor = 0;
        android.text.style.ClickableSpan vmFileNameClickableSpan = null;
        com.dradarix.horcrux.message.vm.NewFileCommentMsgViewModel vm = mVm;
        com.dradarix.horcrux.data.personal.model.Msg vmMsg = null;

        // 0x3 matches either a new model (0x1) or invalidateAll (0x2); for example, flags 0x2
        // alone still reload every value.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves colour 0, visibility 0 (View.VISIBLE), a null file name, a
                // null span and a null message.
                if (vm != null) {
                    // read vm.messageTextVisibility
                    vmMessageTextVisibility = vm.getMessageTextVisibility();
                    // read vm.fileName
                    vmFileName = vm.getFileName();
                    // read vm.messageTextColor
                    vmMessageTextColor = vm.getMessageTextColor();
                    // read vm.fileNameClickableSpan
                    vmFileNameClickableSpan = vm.getFileNameClickableSpan();
                    // read vm.msg
                    vmMsg = vm.getMsg();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The file name and its ClickableSpan go to the helper together, so the helper decides
            // how the span is applied in mboundView2.
            com.dradarix.horcrux.utility.BindingAdapterHelper.parseMessageFileName(this.mboundView2, vmFileName, vmFileNameClickableSpan);
            // The colour is passed as an int; with a null model it is 0.
            this.messageText.setTextColor(vmMessageTextColor);
            this.messageText.setVisibility(vmMessageTextVisibility);
            // The helper fills the text from the message after colour and visibility are set.
            com.dradarix.horcrux.utility.BindingAdapterHelper.parseMessageTextView(this.messageText, vmMsg);
        }
    }

    @NonNull
    public static MessageViewBubbleContentCommentFileBinding  inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MessageViewBubbleContentCommentFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (MessageViewBubbleContentCommentFileBinding)DataBindingUtil.<MessageViewBubbleContentCommentFileBinding>inflate(inflater, com.dradarix.horcrux.R.layout.message_view_bubble_content_comment_file, root, attachToRoot, bindingComponent);
    }

}
