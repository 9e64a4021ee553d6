/*
 * Gives typed access to the two views of the custom sticker alert layout, the preview image and
 * the confirm button, and binds no data to them. The constructor has mapBindings walk the inflated
 * tree into an array indexed by sViewsWithIds. It then casts slots 1 and 2 into the public fields,
 * attaches itself to the root and marks itself dirty. Callers get an instance from inflate, or
 * from bind on a view whose tag names this layout.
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
 * Binding of layout view_custom_sticker_alert as the older ui/vm/CreateCustomStickerViewModel uses it (the same layout file also serves the class DataBinderMapperImpl builds for it).
 */
public class ViewCustomStickerAlertBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array; slot 0 is kept for the root, so the
        // ids start at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.preview, 1);
        sViewsWithIds.put(R.id.sure, 2);
    }

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView preview;
    @NonNull
    public final android.widget.Button sure;
    /**
     * Starts with every bit set so the binding reads as pending before its first pass; after that
     * only whether it is zero matters.
     */
    private long mDirtyFlags = -1L;

    public ViewCustomStickerAlertBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 local observable fields: the base class tracks nothing for this binding.
        super(bindingComponent, root, 0);
        // 3 slots: the root plus the two views listed in sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.preview = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.sure = (android.widget.Button) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // The layout declares no variables, so every id is refused and the caller sees false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Flags are read and cleared under the lock; there are no expressions to evaluate, so
            // the pass only empties the pending state.
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ViewCustomStickerAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.<ViewCustomStickerAlertBinding>inflate(inflater, R.layout.view_custom_sticker_alert, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewCustomStickerAlertBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view from any other layout fails here with its tag in the message, instead of being
        // cast into the wrong fields.
        if (!"layout/view_custom_sticker_alert_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewCustomStickerAlertBinding(bindingComponent, view);
    }
}
