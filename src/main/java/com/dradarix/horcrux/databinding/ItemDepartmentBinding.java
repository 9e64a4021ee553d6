/*
 * Binds three nullable values to a department list row: two strings become the text of two
 * TextViews, and a Boolean decides whether a divider view is shown. Each setter stores its value,
 * sets one bit in a shared dirty mask under the object's lock and requests a rebind.
 * executeBindings later takes and clears that mask and updates only the views whose bits are set.
 * The static inflate and bind methods either build the layout or wrap an existing view.
 * Construction marks everything dirty, so the first pass fills every view.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;

public class ItemDepartmentBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView nameView;
    @NonNull
    private final android.widget.TextView countView;
    @NonNull
    private final android.view.View dividerView;
    // variables
    @Nullable
    private String mDepartmentName;
    @Nullable
    private String mMemberCount;
    @Nullable
    private Boolean mNeedHideDivider;

    /**
     * mapBindings collects the four views by index into the array, and each view's tag is cleared
     * once it has been picked up. invalidateAll runs last, after all view fields are assigned, so
     * the first pass can write to every one of them.
     */
    public ItemDepartmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (android.widget.TextView) bindings[1];
        this.nameView.setTag(null);
        this.countView = (android.widget.TextView) bindings[2];
        this.countView.setTag(null);
        this.dividerView = (android.view.View) bindings[3];
        this.dividerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the mask with only the full-refresh bit 0x8 instead of OR-ing it in. Every mask
     * tested in executeBindings includes 0x8, so the next pass rewrites all three views. This also
     * overwrites the all-ones value the field starts with.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * Reads under the same lock that the setters and executeBindings use. It is true from a
     * setter's call until the next pass has taken the mask.
     */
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
     * Dispatches by generated variable id. An id this layout does not declare returns false and
     * changes nothing, while a value of the wrong type fails with a ClassCastException at the
     * cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.departmentName == variableId) {
            setDepartmentName((String) variable);
        }
        else if (BR.memberCount == variableId) {
            setMemberCount((String) variable);
        }
        else if (BR.needHideDivider == variableId) {
            setNeedHideDivider((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Every setter follows the same order: store the field, set its own bit under the lock (0x1
     * here, 0x2 for memberCount, 0x4 for needHideDivider), notify listeners, then request a
     * rebind.
     */
    public void setDepartmentName(@Nullable String DepartmentName) {
        this.mDepartmentName = DepartmentName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.departmentName);
        super.requestRebind();
    }
    @Nullable
    public String getDepartmentName() {
        return mDepartmentName;
    }
    public void setMemberCount(@Nullable String MemberCount) {
        this.mMemberCount = MemberCount;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.memberCount);
        super.requestRebind();
    }
    @Nullable
    public String getMemberCount() {
        return mMemberCount;
    }
    public void setNeedHideDivider(@Nullable Boolean NeedHideDivider) {
        this.mNeedHideDivider = NeedHideDivider;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.needHideDivider);
        super.requestRebind();
    }
    @Nullable
    public Boolean getNeedHideDivider() {
        return mNeedHideDivider;
    }

    /**
     * Always false, because no variable here is an observable object this binding registers with.
     * Only the setters and invalidateAll mark it dirty.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and zeroed in one locked step. A setter called during this pass
        // therefore sets a fresh bit and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String departmentName = mDepartmentName;
        java.lang.String memberCount = mMemberCount;
        int dividerVisibility = 0;
        java.lang.Boolean needHideDivider = mNeedHideDivider;

        // 0xc is the needHideDivider bit 0x4 plus the full-refresh bit 0x8. safeUnbox turns a null
        // Boolean into false, so null and false both give VISIBLE and only true gives GONE.
        if ((dirtyFlags & 0xcL) != 0) {
            boolean safeUnboxNeedHideDivider = DynamicUtil.safeUnbox(needHideDivider);

            if ((dirtyFlags & 0xcL) != 0) {
                if(safeUnboxNeedHideDivider) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            // needHideDivider ? View.GONE : View.VISIBLE
            dividerVisibility = safeUnboxNeedHideDivider ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // 0x9 is the departmentName bit 0x1 plus 0x8. After a change to only memberCount the mask
        // is 0x2, so this is skipped and only the count view is rewritten below.
        if ((dirtyFlags & 0x9L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, departmentName);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.countView, memberCount);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.dividerView.setVisibility(dividerVisibility);
        }
    }

    @NonNull
    public static ItemDepartmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDepartmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ItemDepartmentBinding) DataBindingUtil.inflate(inflater, R.layout.item_department, root, attachToRoot,
                bindingComponent);
    }

    @NonNull
    public static ItemDepartmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container, then passes
     * through bind and its tag check.
     */
    @NonNull
    public static ItemDepartmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_department, null, false), bindingComponent);
    }

    @NonNull
    public static ItemDepartmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemDepartmentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag is the marker the layout carries on its root. A view without exactly this tag is
        // rejected with a RuntimeException instead of being mapped.
        if (!"layout/item_department_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemDepartmentBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): departmentName
        flag 1 (0x2L): memberCount
        flag 2 (0x4L): needHideDivider
        flag 3 (0x8L): null
        flag 4 (0x10L): needHideDivider false
        flag 5 (0x20L): needHideDivider true
    flag mapping end*/
}
