/*
 * Holds references to a square root layout and two image views, a sticker image and a selection
 * image, with no variables and nothing to bind. Both images are found by id rather than by binding
 * tag, so only the root's tag is cleared. Its only dirty bit is 0x1, and executeBindings does
 * nothing but clear it.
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

public class StickerItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * sticker_item maps to slot 1 and select_img to slot 2; slot 0 is the root.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    
    static {
        viewsWithIds.put(R.id.sticker_item, 1);
        viewsWithIds.put(R.id.select_img, 2);
    }
    private long dirtyFlags = -1L;
    // views
    public final ImageView selectImage;
    private final SquareRelativeLayout root;
    public final ImageView stickerItem;

    public StickerItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable slots: nothing in this layout is watched for changes.
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two images looked up by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        this.root = (com.dradarix.horcrux.ui.view.SquareRelativeLayout) bindings[0];
        this.root.setTag(null);
        this.selectImage = (android.widget.ImageView) bindings[2];
        this.stickerItem = (android.widget.ImageView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag in use; it just marks a pass as pending.
                dirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass; afterwards hasPendingBindings returns false.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
