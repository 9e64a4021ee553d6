/*
 * Binds one nullable title string into the TextView of a layout whose root is a LinearLayout.
 * setTitle stores the string, sets dirty bit 0x1 and requests a rebind. executeBindings clears the
 * flags under the lock and writes the title when either that bit or the full-rebind bit 0x2 is
 * set. Each static inflate and bind path reaches the constructor, which starts a full first pass.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ListTitleItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView titleView;

    // variables
    @Nullable
    private java.lang.String mTitle;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public ListTitleItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        super(bindingComponent, root, 0);
        // Two views, indexes 0 and 1, are both located by their binding tags because sViewsWithIds
        // is null.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (android.widget.TextView) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the title view is written on the first pass even if setTitle
        // is never called, in which case it receives null.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        if (BR.title == variableId) {
            // Unknown ids return false; a non-String value fails the cast.
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(@Nullable java.lang.String Title) {
        // Only the flag write is locked; the string is read later in executeBindings, so the last
        // value set before a pass is the one shown.
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners on this binding hear of the change before the view itself is updated.
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Nullable
    public java.lang.String getTitle() {
        return mTitle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable slots are reserved, so field changes never apply here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read after the flags are cleared; a setTitle that overlaps this pass still leaves its
        // own bit set for the next pass.
        java.lang.String titleGet = mTitle;
        // Mask 0x3 is the title bit or the full-rebind bit; when neither is set, as in a pass with
        // no new calls, nothing is written.
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, titleGet);
        }
    }
    @NonNull
    public static ListTitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListTitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ListTitleItemBinding>inflate(inflater, com.dradarix.horcrux.R.layout.list_title_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListTitleItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListTitleItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent means the root's layout parameters are not resolved against
        // any parent.
        return bind(inflater.inflate(com.dradarix.horcrux.R.layout.list_title_item, null, false), bindingComponent);
    }
    @NonNull
    public static ListTitleItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListTitleItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout marks its root with this tag, so a view from any other layout is rejected
        // before any view is mapped.
        if (!"layout/list_title_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListTitleItemBinding(bindingComponent, view);
    }
}
