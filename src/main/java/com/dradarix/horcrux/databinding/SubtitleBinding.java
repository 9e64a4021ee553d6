/*
 * Shows one subtitle string in a TextView inside a LinearLayout. setSubtitle, called directly or
 * through setVariable, stores the string, sets dirty bit 1 and requests a rebind. executeBindings
 * writes the text when bit 1 or the invalidation bit 2 is set. Nothing is observed, so
 * onFieldChange never schedules work.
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
import android.widget.LinearLayout;
import android.widget.TextView;

public class SubtitleBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final TextView mSubtitleView;
    @Nullable
    private String mSubtitle;
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mRoot;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    public SubtitleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable slots are reserved; the subtitle is a plain string.
        super(bindingComponent, root, 0);
        // There are two tagged views: the root at index 0 and the text at index 1.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mSubtitleView = (TextView)bindings[1];
        this.mSubtitleView.setTag((Object)null);
        this.mRoot = (LinearLayout)bindings[0];
        this.mRoot.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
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
        // The id accepted is BR.title even though the field is named subtitle, so the variable has
        // to be set under the title id to reach this binding.
        if (BR.title == variableId) {
            this.setSubtitle((String)variable);
        } else {
            handled = false;
        }

        return handled;
    }
    public void setSubtitle(@Nullable String subtitle) {
        this.mSubtitle = subtitle;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        // The change is announced under the same BR.title id that setVariable accepts.
        this.notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Nullable
    public String getSubtitle() {
        return mSubtitle;
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String subtitle = this.mSubtitle;
        // Example: a new binding holds flags 2 after invalidateAll, and 2 & 3 = 2, so even a null
        // subtitle is written, which clears any text from the layout.
        if ((dirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.mSubtitleView, subtitle);
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
