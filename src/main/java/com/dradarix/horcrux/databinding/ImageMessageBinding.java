/*
 * Binds a single image view, the layout's root, to a view model that supplies an image, a click
 * listener, a width and a height. The view model is observed in slot 0, and only its whole-object
 * notification marks the binding dirty. When bit 0x1 (model set or notified) or 0x2 (full
 * invalidation) is set, executeBindings reads all four values and applies them together: first the
 * listener, then the image, then the layout size.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dradarix.horcrux.data.personal.model.BearyImage;
import com.dradarix.horcrux.ui.chat.imagepreview.BearyImageView;
import com.dradarix.horcrux.ui.chat.message.vm.ImageMessageViewModel;
import com.dradarix.horcrux.utility.ViewBindings;

public class ImageMessageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // views
    private final BearyImageView image;
    // variables
    private ImageMessageViewModel viewModel;
    /**
     * Bit 0x1 is a view model change and bit 0x2 a full invalidation; starting at -1 keeps a pass
     * pending until the constructor narrows it.
     */
    private long dirtyFlags = -1L;

    public ImageMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Only one slot is needed because the root itself is the image view.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, includes, viewsWithIds);
        this.image = (com.dradarix.horcrux.ui.chat.imagepreview.BearyImageView) bindings[0];
        this.image.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x2, which lies inside the 0x3 mask and forces all four values to be
     * applied again.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.dradarix.horcrux.ui.chat.message.vm.ImageMessageViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.dradarix.horcrux.ui.chat.message.vm.ImageMessageViewModel ViewModel) {
        // Switches observation to this view model; null stops observing the previous one.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public com.dradarix.horcrux.ui.chat.message.vm.ImageMessageViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((com.dradarix.horcrux.ui.chat.message.vm.ImageMessageViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(com.dradarix.horcrux.ui.chat.message.vm.ImageMessageViewModel ViewModel, int fieldId) {
        // Only BR._all triggers a rebind; a notification for a single property such as width is
        // ignored.
        switch (fieldId) {
            case BR._all:
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These defaults apply when the view model is null: width and height 0, no image and no
        // listener, so any earlier click listener is removed.
        int viewModelWidth = 0;
        BearyImage viewModelImage = null;
        int viewModelHeight = 0;
        android.view.View.OnClickListener viewModelClickListener = null;
        com.dradarix.horcrux.ui.chat.message.vm.ImageMessageViewModel viewModel = this.viewModel;

        // All four values are read together even if only one changed, using the local copy taken
        // above.
        if ((dirtyFlags & 0x3L) != 0) {


                if (viewModel != null) {
                    // read viewModel.width
                    viewModelWidth = viewModel.getWidth();
                    // read viewModel.image
                    viewModelImage = viewModel.getImage();
                    // read viewModel.height
                    viewModelHeight = viewModel.getHeight();
                    // read viewModel.clickListener
                    viewModelClickListener = viewModel.getClickListener();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            this.image.setOnClickListener(viewModelClickListener);
            ViewBindings.bindImage(this.image, viewModelImage);
            // The size is applied after the image is bound; with a null view model it receives 0
            // by 0.
            ViewBindings.setLayoutSize(this.image, viewModelWidth, viewModelHeight);

        }
    }
}
