/*
 * Holds the preview image and the sure button of the custom sticker alert layout, found by the ids
 * preview and sure. The static table places those ids at slots 1 and 2, and the constructor casts
 * the slots that mapBindings fills into the fields. Instances are built by calling the constructor
 * with a root already inflated from that layout, whose views must match these types. Flags follow
 * the set-and-clear cycle of invalidateAll and executeBindings.
 */
package com.dradarix.horcrux.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dradarix.horcrux.R;

/**
 * A layout with no variables. The only dirty bit, 0x1, marks the initial pass, and that pass
 * writes no views.
 */
public class CustomStickerAlertBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Initialised at declaration, so the static block only adds entries to an existing table.
     */
    private static final SparseIntArray viewsWithIds = new SparseIntArray();
    
    static {
        viewsWithIds.put(R.id.preview, 1);
        viewsWithIds.put(R.id.sure, 2);
    }
    /**
     * -1 sets every bit, but the constructor's invalidateAll overwrites it with 0x1.
     */
    private long dirtyFlags = -1L;
    // views
    public final Button sureButton;
    private final LinearLayout root;
    public final ImageView previewImage;

    public CustomStickerAlertBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Size 3 covers the root plus the preview and sure ids at slots 1 and 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, includes, viewsWithIds);
        // Index 0 is always the root. The cast throws if the layout's root is not a LinearLayout.
        this.root = (android.widget.LinearLayout) bindings[0];
        this.root.setTag(null);
        this.previewImage = (android.widget.ImageView) bindings[1];
        // The preview and button are looked up by id, so their tags are left as they are.
        this.sureButton = (android.widget.Button) bindings[2];
        // Attaches this binding to the root view after the tags are settled.
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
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
        // No variables exist, yet this returns true for every id. Callers cannot tell a rejected
        // id from one that was accepted.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no field change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking the flags and zeroing the field share one lock, so a concurrent invalidateAll
            // is kept for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
