/*
 * Holds the views of a layout whose root is a frame layout with one mapped child, a pager, and
 * pushes a single presenter's adapter and start position into that pager. The static id table
 * tells mapBindings which view goes into which array slot. The constructor caches those views and
 * marks everything dirty. setPresenter, or a change the presenter reports, sets the one dirty bit
 * and requests a rebind. executeBindings then copies and clears the flags under the lock and, if a
 * presenter is set, reapplies adapter and position. Instances come from inflate or from bind,
 * which accepts only a root still carrying this layout's tag.
 */
package com.dradarix.horcrux.base.databinding;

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
 * Binding of layout horcrux_base_activity_multi_image_preview, as the binding compiler writes it: its views by id, its variables and their expressions.
 */
public class HorcruxBaseActivityMultiImagePreviewBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The pager gets array slot 1; slot 0 is the root, so mapBindings is asked for an array of
        // 2.
        sViewsWithIds.put(R.id.view_pager, 1);
    }

    @NonNull
    private final android.widget.FrameLayout mboundView0;
    @NonNull
    public final com.dradarix.horcrux.ui.view.InnerScrollableViewPager viewPager;
    @Nullable
    private com.dradarix.horcrux.base.preview.MultiImagePresenter mPresenter;
    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 1, the only bit
     * this binding ever sets, and any nonzero value means a rebind is pending.
     */
    private long mDirtyFlags = -1L;

    public HorcruxBaseActivityMultiImagePreviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed slots; slot 0 is later filled with the presenter through
        // updateRegistration.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the root's layout tag means a second bind call on the same view fails the tag
        // check and throws.
        this.mboundView0.setTag(null);
        this.viewPager = (com.dradarix.horcrux.ui.view.InnerScrollableViewPager) bindings[1];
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
        if (BR.presenter == variableId) {
            setPresenter((com.dradarix.horcrux.base.preview.MultiImagePresenter) variable);
            return true;
        }
        return false;
    }

    public void setPresenter(@Nullable com.dradarix.horcrux.base.preview.MultiImagePresenter presenter) {
        // Moves the slot-0 listener from any earlier presenter to this one, so only the current
        // presenter can reach onFieldChange.
        updateRegistration(0, presenter);
        this.mPresenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.presenter);
        super.requestRebind();
    }

    @Nullable
    public com.dradarix.horcrux.base.preview.MultiImagePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are copied and cleared in one locked step, so a setPresenter arriving during the
        // pass sets a fresh bit and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dradarix.horcrux.base.preview.MultiImagePresenter presenter = this.mPresenter;
        if (dirtyFlags != 0) {
            // With a null presenter nothing is touched, so the pager keeps whatever adapter and
            // page it already had.
            if (presenter != null) {
                this.viewPager.setAdapter(presenter.getAdapter());
                // Runs after setAdapter because the pager resolves the position against its
                // current adapter. Every rebind reapplies it, so any presenter change moves the
                // pager back to getPosition(): a user on page 3 returns to page 0 if getPosition()
                // still returns 0.
                this.viewPager.setCurrentItem(presenter.getPosition());
            }
        }
    }

    @NonNull
    public static HorcruxBaseActivityMultiImagePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HorcruxBaseActivityMultiImagePreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<HorcruxBaseActivityMultiImagePreviewBinding>inflate(inflater, R.layout.horcrux_base_activity_multi_image_preview, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static HorcruxBaseActivityMultiImagePreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static HorcruxBaseActivityMultiImagePreviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The literal is the receiver of equals, so a view with a null tag also fails here and
        // throws.
        if (!"layout/horcrux_base_activity_multi_image_preview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HorcruxBaseActivityMultiImagePreviewBinding(bindingComponent, view);
    }
}
