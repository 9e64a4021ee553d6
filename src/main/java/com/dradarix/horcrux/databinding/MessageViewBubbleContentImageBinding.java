/*
 * Binds an image message bubble, made of a Fresco SimpleDraweeView and a caption row, to a
 * NewImageMsgViewModel. setVm registers the view model in observer slot 0, sets dirty bit 0x1 and
 * requests a rebind. A whole-object change notification and invalidateAll, which sets bit 0x2,
 * lead to the same rebind. executeBindings then reads the image controller, click listener, size,
 * caption and caption visibility, and applies them together. BindingAdapterHelper.setLayoutSize
 * handles the image dimensions. The inflate methods create it from
 * message_view_bubble_content_image.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.message.vm.NewImageMsgViewModel;
import com.facebook.drawee.view.SimpleDraweeView;

public class MessageViewBubbleContentImageBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    public final SimpleDraweeView imageView;
    /**
     * The unnamed LinearLayout at index 1 holds the caption; its visibility follows the caption's
     * visibility.
     */
    private final android.widget.LinearLayout mboundView1;
    public final TextView messageText;
    // variables
    private NewImageMsgViewModel mVm;
    /**
     * Bit 0x1 marks a vm change and 0x2 a full invalidate; -1 sets every bit until invalidateAll
     * in the constructor replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;

    public MessageViewBubbleContentImageBinding(android.databinding.DataBindingComponent bindingComponent, View[] roots) {
        super(bindingComponent, roots[0], 1);
        // The 3 bound views are the image at 0, the caption row at 1 and the caption text at 2, as
        // the casts below fix.
        final Object[] bindings = mapBindings(bindingComponent, roots, 3, sIncludes, sViewsWithIds);
        this.imageView = (SimpleDraweeView) bindings[0];
        this.imageView.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.messageText = (TextView) bindings[2];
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
                setVm((NewImageMsgViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setVm(NewImageMsgViewModel Vm) {
        // Observer slot 0 now tracks this view model, so its notifications reach onFieldChange; a
        // new object or null replaces the previous registration.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding that vm changed, then schedules executeBindings.
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    public NewImageMsgViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((NewImageMsgViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(NewImageMsgViewModel Vm, int fieldId) {
        // Only a whole-object change (BR._all) marks the vm dirty; single-property notifications
        // are ignored.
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
            // Clearing under the lock keeps changes that arrive during this pass for the next one.
            mDirtyFlags = 0;
        }
        // These defaults stay when vm is null: width and height 0 go to setLayoutSize, the
        // controller and listener are null, and visibility 0 is View.VISIBLE.
        int vmImageViewWidth = 0;
        android.view.View.OnClickListener vmImageViewOnClickListener = null;
        int vmImageTitleVisibility = 0;
        java.lang.String vmImageTitle = null;
        int vmImageViewHeight = 0;
        com.facebook.drawee.interfaces.DraweeController vmImageViewController = null;
        com.dradarix.horcrux.message.vm.NewImageMsgViewModel vm = mVm;

        // Either the vm bit (0x1) or the invalidate bit (0x2) makes this mask nonzero, so any
        // pending change rereads all six values.
        if ((dirtyFlags & 0x3L) != 0) {
            if (vm != null) {
                // read vm.imageViewWidth
                vmImageViewWidth = vm.getImageViewWidth();
                // read vm.imageViewOnClickListener
                vmImageViewOnClickListener = vm.getImageViewOnClickListener();
                // read vm.imageTitleVisibility
                vmImageTitleVisibility = vm.getImageTitleVisibility();
                // read vm.imageTitle
                vmImageTitle = vm.getImageTitle();
                // read vm.imageViewHeight
                vmImageViewHeight = vm.getImageViewHeight();
                // read vm.imageViewController
                vmImageViewController = vm.getImageViewController();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.imageView.setOnClickListener(vmImageViewOnClickListener);
            // The Drawee controller from the view model decides what image the view loads; this
            // binding sets no image source of its own.
            this.imageView.setController(vmImageViewController);
            // Width and height are passed together to the app helper rather than set one by one.
            com.dradarix.horcrux.utility.BindingAdapterHelper.setLayoutSize(this.imageView, vmImageViewWidth, vmImageViewHeight);
            // The single imageTitleVisibility value drives both the caption row and the caption
            // text, so they are shown or hidden together.
            this.mboundView1.setVisibility(vmImageTitleVisibility);
            TextViewBindingAdapter.setText(this.messageText, vmImageTitle);
            this.messageText.setVisibility(vmImageTitleVisibility);
        }
    }
    public static MessageViewBubbleContentImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates the layout and builds this binding through the constructor above.
     */
    public static MessageViewBubbleContentImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (MessageViewBubbleContentImageBinding) DataBindingUtil.inflate(inflater,
                R.layout.message_view_bubble_content_image, root, attachToRoot, bindingComponent);
    }
}
