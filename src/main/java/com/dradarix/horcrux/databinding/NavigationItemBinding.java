/*
 * Binds a single TextView that serves as a navigation entry. It picks the entry's text, color and
 * end arrow from three variables: rootLevel, label and highlighted. Each setter stores its value,
 * sets its own dirty bit and schedules a rebind. executeBindings then splits the work into a text
 * group and a style group so that only the affected properties are rewritten. When rootLevel is
 * true, a fixed root string replaces the label.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.dradarix.horcrux.R;

public class NavigationItemBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The TextView is itself the root, so no id lookup is needed.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final TextView labelText;
    @Nullable
    private String label;
    @Nullable
    private Boolean rootLevel;
    @Nullable
    private Boolean highlighted;
    /**
     * The bits are 0x1 for rootLevel, 0x2 for label, 0x4 for highlighted and 0x8 for a full
     * rebind.
     */
    private long mDirtyFlags = -1L;

    public NavigationItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.labelText = (TextView) bindings[0];
        this.labelText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is part of both masks (0xb and 0xc), so a full invalidation rewrites the
                // text as well as the style.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Each accepted id goes to a setter that marks the view dirty. An unknown id returns
        // false, and a value of the wrong type throws ClassCastException.
        if (BR.rootLevel == variableId) {
            setRootLevel((Boolean) variable);
        }
        else if (BR.label == variableId) {
            setLabel((String) variable);
        }
        else if (BR.highlighted == variableId) {
            setHighlighted((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRootLevel(@Nullable Boolean rootLevel) {
        this.rootLevel = rootLevel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.rootLevel);
        super.requestRebind();
    }

    @Nullable

    public Boolean getRootLevel() {

        return rootLevel;

    }

    public void setLabel(@Nullable String label) {
        this.label = label;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.label);
        super.requestRebind();
    }

    @Nullable

    public String getLabel() {

        return label;

    }

    public void setHighlighted(@Nullable Boolean highlighted) {
        this.highlighted = highlighted;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.highlighted);
        super.requestRebind();
    }

    @Nullable

    public Boolean getHighlighted() {

        return highlighted;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean root = this.rootLevel;
        java.lang.String label = this.label;
        boolean isRoot = false;
        int textColor = 0;
        java.lang.Boolean highlighted = this.highlighted;
        // read highlighted ? null : @drawable/ic_right_arrow
        android.graphics.drawable.Drawable arrowDrawable = null;

        // Mask 0xb joins rootLevel, label and a full rebind, because the shown text depends on
        // both variables. Changing either one recomputes the text.
        if ((dirtyFlags & 0xbL) != 0) {
            // read safeUnbox(root)
            isRoot = ViewDataBinding.safeUnbox(root);
            // safeUnbox turns a null rootLevel into false, so a null value shows the label.
            if ((dirtyFlags & 0xbL) != 0) {
                if (isRoot) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // A null highlighted value unboxes to false, which gives the green3 color and the
            // arrow.
            boolean isHighlighted = ViewDataBinding.safeUnbox(highlighted);
            if ((dirtyFlags & 0xcL) != 0) {
                if (isHighlighted) {
                        dirtyFlags |= 0x20L | 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L | 0x40L;
                }
            }
            // read highlighted ? @color/gray12 : @color/green3
            textColor = getColorFromResource(labelText, isHighlighted ? R.color.gray12 : R.color.green3);
            // The arrow is loaded only for entries that are not highlighted. Otherwise it stays
            // null, and setDrawableEnd then clears the end drawable.
            if (!isHighlighted) {
                arrowDrawable = getDrawableFromResource(labelText, R.drawable.ic_right_arrow);
            }
        }

        // batch finished
        String boundLabel = null;
        if ((dirtyFlags & 0xbL) != 0) {
            // For example, rootLevel true with label "Sales" shows the org_navigation_root string,
            // while rootLevel null or false shows "Sales".
            if (isRoot) {
                // read @string/org_navigation_root
                boundLabel = labelText.getResources().getString(R.string.org_navigation_root);
            }else {
                // read label
                boundLabel = label;
            }
        }

        // The color and drawable are written only when bit 0x4 or 0x8 is set, so changing the
        // label keeps the current style.
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.labelText, arrowDrawable);
            this.labelText.setTextColor(textColor);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.labelText, boundLabel);
        }
    }
}
