/*
 * Binds one TextView in a hierarchy navigation row from three nullable values. isFirst chooses
 * between a fixed root string and departmentName, and isLast chooses the text color and whether an
 * arrow drawable sits at the end. Setters store a value, set its dirty bit under the object's lock
 * and request a rebind. executeBindings takes and clears the mask and recomputes only the groups
 * whose inputs changed: text depends on isFirst and departmentName, while color and drawable
 * depend on isLast alone. Static inflate and bind methods create or wrap the view after checking
 * its layout tag.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradarix.horcrux.R;

public class ItemHierarchyNavBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.TextView navView;
    // variables
    @Nullable
    private Boolean mIsFirst;
    @Nullable
    private String mDepartmentName;
    @Nullable
    private Boolean mIsLast;

    /**
     * Only one view is mapped. Its tag is cleared, and the first full refresh is scheduled once
     * the field is assigned.
     */
    public ItemHierarchyNavBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.navView = (android.widget.TextView) bindings[0];
        this.navView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the mask to just 0x8, which both group masks (0xb and 0xc) contain, so the next pass
     * rebuilds text, color and drawable. This also overwrites the field's all-ones start value.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by generated variable id. An undeclared id returns false and changes nothing, and
     * a value of the wrong type throws a ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.isFirst == variableId) {
            setIsFirst((Boolean) variable);
        }
        else if (BR.departmentName == variableId) {
            setDepartmentName((String) variable);
        }
        else if (BR.isLast == variableId) {
            setIsLast((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The setters use bits 0x1 (isFirst), 0x2 (departmentName) and 0x4 (isLast). Each follows the
     * same order: store the value, mark its bit under the lock, notify listeners, request a
     * rebind.
     */
    public void setIsFirst(@Nullable Boolean IsFirst) {
        this.mIsFirst = IsFirst;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.isFirst);
        super.requestRebind();
    }
    @Nullable
    public Boolean getIsFirst() {
        return mIsFirst;
    }
    public void setDepartmentName(@Nullable String DepartmentName) {
        this.mDepartmentName = DepartmentName;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.departmentName);
        super.requestRebind();
    }
    @Nullable
    public String getDepartmentName() {
        return mDepartmentName;
    }
    public void setIsLast(@Nullable Boolean IsLast) {
        this.mIsLast = IsLast;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.isLast);
        super.requestRebind();
    }
    @Nullable
    public Boolean getIsLast() {
        return mIsLast;
    }

    /**
     * No observable variables are registered, so only the setters and invalidateAll can trigger a
     * pass.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the mask in one locked step means a setter running during this pass
        // sets a new bit and schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isFirst = mIsFirst;
        java.lang.String departmentName = mDepartmentName;
        // The unboxed flags default to false and are filled only inside their own group's test.
        // Each is read only under that same mask, so a default value never reaches the view.
        boolean safeUnboxIsFirst = false;
        java.lang.String navText = null;
        java.lang.Boolean isLast = mIsLast;
        boolean safeUnboxIsLast = false;
        int navTextColor = 0;
        android.graphics.drawable.Drawable navDrawableEnd = null;

        // 0xb is isFirst 0x1 plus departmentName 0x2 plus full refresh 0x8. A null isFirst unboxes
        // to false, so the department name is shown.
        if ((dirtyFlags & 0xbL) != 0) {
            safeUnboxIsFirst = DynamicUtil.safeUnbox(isFirst);

            if ((dirtyFlags & 0xbL) != 0) {
                if(safeUnboxIsFirst) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        // 0xc is isLast 0x4 plus 0x8. Example: after only setDepartmentName the mask is 0x2, so
        // 0xb matches and 0xc does not. The text is rebuilt while the color and end drawable stay
        // as they were.
        if ((dirtyFlags & 0xcL) != 0) {
            safeUnboxIsLast = DynamicUtil.safeUnbox(isLast);

            if ((dirtyFlags & 0xcL) != 0) {
                if(safeUnboxIsLast) {
                        dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                                dirtyFlags |= 0x40L;
                }
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // A null or false isLast gives the green3 color and the right arrow. True gives
                // gray12 and sets the end drawable to null.
                if (safeUnboxIsLast) {
                    navTextColor = getColorFromResource(navView, R.color.gray12);
                } else {
                    navTextColor = getColorFromResource(navView, R.color.green3);
                }
                // the last item has no trailing arrow
                if (safeUnboxIsLast) {
                    navDrawableEnd = null;
                } else {
                    navDrawableEnd = getDrawableFromResource(navView, R.drawable.ic_right_arrow);
                }
        }
        if ((dirtyFlags & 0xbL) != 0) {

                // the first item shows the root label instead of a department name
                if (safeUnboxIsFirst) {
                    navText = navView.getResources().getString(R.string.org_navigation_root);
                } else {
                    navText = departmentName;
                }
        }
        // Color and drawable are written together because both come only from isLast. The text is
        // written under its own mask below.
        if ((dirtyFlags & 0xcL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.navView, navDrawableEnd);
            this.navView.setTextColor(navTextColor);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.navView, navText);
        }
    }

    @NonNull
    public static ItemHierarchyNavBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHierarchyNavBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemHierarchyNavBinding) DataBindingUtil.inflate(inflater, R.layout.item_hierarchy_nav, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemHierarchyNavBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHierarchyNavBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no container layout params are applied, then goes through
        // bind and its tag check.
        return bind(inflater.inflate(R.layout.item_hierarchy_nav, null, false), bindingComponent);
    }

    @NonNull
    public static ItemHierarchyNavBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemHierarchyNavBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A view whose tag is not this layout's root marker is rejected with a RuntimeException
        // before any mapping happens.
        if (!"layout/item_hierarchy_nav_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHierarchyNavBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): isFirst
        flag 1 (0x2L): departmentName
        flag 2 (0x4L): isLast
        flag 3 (0x8L): null
    flag mapping end*/
}
