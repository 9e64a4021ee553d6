/*
 * Binds a single title string to a layout whose root is itself the TextView. setTitle, called
 * directly or through setVariable with BR.itemTitle, stores the value, sets dirty bit 1 and
 * requests a rebind. invalidateAll sets bit 2, and executeBindings writes the text when either bit
 * is set.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

public class TitleBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView mTextView;
    @Nullable
    private String mTitle;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public TitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable slots are reserved, because the title is a plain string.
        super(bindingComponent, root, 0);
        // The field is set here rather than at its declaration, and invalidateAll below replaces
        // it with 2 before the constructor returns.
        this.mDirtyFlags = -1L;
        // There is one tagged view: index 0 is both the root and the TextView.
        Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mTextView = (TextView)bindings[0];
        this.mTextView.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 lies inside mask 3, so an invalidation rewrites the text even if the title
            // never changed.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        if (BR.itemTitle == variableId) {
            this.setTitle((String)variable);
        } else {
            handled = false;
        }

        return handled;
    }

    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.itemTitle);
        super.requestRebind();
    }

    @Nullable

    public String getTitle() {

        return mTitle;

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String title = this.mTitle;
        // Example: after setTitle("A") the flags are 1, and 1 & 3 = 1, so "A" is written; flags of
        // 0 leave the text as it is.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.mTextView, title);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
