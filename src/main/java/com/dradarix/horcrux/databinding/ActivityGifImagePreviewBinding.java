/*
 * Holds the single root FrameLayout of the activity_gif_image_preview layout and takes no
 * variables, so a binding pass has no view to write and only clears the pending mark. Instances
 * come from inflate, or from bind on a view whose tag names this layout. Both paths end in the
 * constructor, which maps the root, clears its tag and schedules the first pass.
 */
package com.dradarix.horcrux.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradarix.horcrux.BR;
import com.dradarix.horcrux.R;

/**
 * Binding of layout activity_gif_image_preview, as the binding compiler writes it: its views by id.
 */
public class ActivityGifImagePreviewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The map stays empty, so no view is found by id alone. The root is found through its
        // layout tag and lands at slot 0 of a one-slot array.
        sViewsWithIds = new SparseIntArray();
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;
    /**
     * Starting at -1 makes hasPendingBindings report true even before invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ActivityGifImagePreviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // The root's layout tag has served its purpose once mapping is done. setRootTag then ties
        // the root view back to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is used here, and setting it marks one pending pass.
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is refused with false and nothing is
        // stored.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observed slots to the superclass, so no change can arrive and
        // none is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags under the lock is the whole pass, since there are no bound values
            // to write.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ActivityGifImagePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component that DataBindingUtil holds.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGifImagePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityGifImagePreviewBinding>inflate(inflater, R.layout.activity_gif_image_preview, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityGifImagePreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityGifImagePreviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from another layout fails here with a RuntimeException quoting its tag, instead
        // of failing later on a cast in the constructor.
        if (!"layout/activity_gif_image_preview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityGifImagePreviewBinding(bindingComponent, view);
    }
}
