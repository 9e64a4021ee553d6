/*
 * Holds direct references to the picture and selection-mark images inside a square tile layout, so
 * callers set the images and their state themselves. No variables are bound and no observable is
 * tracked, so a binding pass only clears the pending bits.
 */
package com.dradarix.horcrux.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.view.SquareRelativeLayout;

public class PictureSelectBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Both images are found by id and stored at slots 1 and 2, while slot 0 is the root read
        // in the constructor.
        sViewsWithIds.put(R.id.picture, 1);
        sViewsWithIds.put(R.id.selected_sign, 2);
    }

    public final ImageView pictureView;
    public final ImageView selectedSignView;
    private final SquareRelativeLayout rootLayout;
    private long dirtyFlags = -1;

    public PictureSelectBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Registers zero observed fields, so onFieldChange never has a field to route.
        super(bindingComponent, root, 0);
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (SquareRelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.pictureView = (ImageView) bindings[1];
        this.selectedSignView = (ImageView) bindings[2];
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x1L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports any variable as set without storing it, and nothing reads one later.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing the bits is all a pass does, so hasPendingBindings turns false after the
            // first pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

}
