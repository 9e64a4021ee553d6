/*
 * Binds an image gallery view model to an image message: a clickable image sized by the model,
 * plus a forward header included from another layout. The header is a nested BaseMessageBinding
 * that receives the same model. Invalidation, pending checks and the binding pass each reach into
 * it, so parent and header stay in step. Dirty bits in a synchronized long record whether the
 * model changed or a full rebind is due, and executeBindings clears them before writing the views.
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

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.BearyFile;
import com.dradarix.horcrux.ui.chat.imagepreview.BearyImageView;
import com.dradarix.horcrux.ui.chat.message.vm.ImageGalleryViewModel;

public class FileMessageBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The root (index 0) includes the forward header layout, whose binding is stored in slot 2
        // of the mapBindings array. The size 3 matches the three slots read in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[]{"message_view_bubble_content_forward_header"},
            new int[]{2}, new int[]{R.layout.message_view_bubble_content_forward_header});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final BearyImageView imageView;
    @Nullable
    private final BaseMessageBinding forwardHeader;
    @NonNull
    private final LinearLayout container;
    // variables
    @Nullable
    private ImageGalleryViewModel viewModel;
    // 0x1: viewModel changed, 0x2: full rebind
    private long mDirtyFlags = -1L;

    /**
     * 1 is the count of watched observables, used only for the view model in slot 0.
     */
    public FileMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.imageView = (BearyImageView) bindings[1];
        this.imageView.setTag(null);
        // This slot holds the included layout's own binding, not a view. setContainedBinding links
        // it to this binding as its parent.
        this.forwardHeader = (BaseMessageBinding) bindings[2];
        setContainedBinding(this.forwardHeader);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Invalidates the header as well, so a full rebind here also refills the header views.
     */
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        forwardHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The header's own dirty bits count too, because its views are brought up to date from
        // this binding's pass.
        if (forwardHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only BR.viewModel and returns false for any other id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ImageGalleryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Swaps the change listener to the new model before storing it, then sets bit 0x1 and requests
     * a rebind. A null model unregisters and binds defaults on the next pass.
     */
    public void setViewModel(@Nullable ImageGalleryViewModel viewModel) {
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public ImageGalleryViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ImageGalleryViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all marks the binding dirty and returns true; notifications for a single property
     * are ignored.
     */
    private boolean onChangeViewModel(ImageGalleryViewModel viewModel, int fieldId) {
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
        // Takes and clears the dirty bits under the lock, so changes during the pass set new bits
        // for a later pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelHeight = 0;
        android.view.View.OnClickListener viewModelImageClickListener = null;
        int viewModelWidth = 0;
        ImageGalleryViewModel viewModel = this.viewModel;
        BearyFile viewModelFile = null;

        // Either bit in 0x3 causes all four getters to be read. With a null model the image gets a
        // null click listener, a null file and sizes of 0.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getHeight()
                    viewModelHeight = viewModel.getHeight();
                    // read viewModel.getImageClickListener()
                    viewModelImageClickListener = viewModel.getImageClickListener();
                    // read viewModel.getWidth()
                    viewModelWidth = viewModel.getWidth();
                    // read viewModel.getFile()
                    viewModelFile = viewModel.getFile();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                this.imageView.setOnClickListener(viewModelImageClickListener);
                com.dradarix.horcrux.utility.ViewBindings.bindFile(this.imageView, viewModelFile);
                com.dradarix.horcrux.utility.ViewBindings.setLayoutSize(this.imageView, viewModelHeight, viewModelWidth);
                // The same model object is handed to the header, which reads its sender, time and
                // forward fields from it. This call marks the header dirty each time this block
                // runs.
                this.forwardHeader.setViewModel(viewModel);
        }
        // Runs the header's pending bindings now, inside this pass, rather than waiting for a
        // separately scheduled rebind of the header.
        executeBindingsOn(forwardHeader);
    }
}
