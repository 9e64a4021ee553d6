/*
 * Connects a TextPreviewViewModel to the text preview layout. The model's title and menu go on the
 * toolbar, and its content goes in the text view. setVm registers the model as observed field 0,
 * so its later property notifications reach onFieldChange and onChangeVm. Those set bits in
 * mDirtyFlags and ask for a rebind. executeBindings then takes and clears the bits under the lock
 * and rewrites only the views whose masks match. The static inflate and bind methods end in the
 * constructor, which maps the views and marks everything dirty.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.vm.TextPreviewViewModel;

public class ActivityTextPreviewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression get a fixed slot here; appbar_layout goes to
     * index 3 of the array that mapBindings fills.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 3);
    }
    // views
    @NonNull
    public final AppBarLayout appbarLayout;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView text;
    @NonNull
    public final Toolbar toolbar;
    // variables
    @Nullable
    private TextPreviewViewModel mVm;
    /**
     * Holds the menu id applied at the last rebind, passed as the old value on the next setMenuId
     * call; it starts at 0.
     */
    private int mOldVmMenuId;

    public ActivityTextPreviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed fields; only the view model, at local id 0, is
        // registered.
        super(bindingComponent, root, 1);
        // The array has 4 slots: 0 root layout, 1 toolbar, 2 text, 3 app bar.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.appbarLayout = (AppBarLayout) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        // mapBindings has already found these views, so their tags are reset to null.
        this.rootLayout.setTag(null);
        this.text = (TextView) bindings[2];
        this.text.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // Replaces the all-ones field initializer with bit 0x8, which every mask in
        // executeBindings contains, so the first pass sets every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x8 alone is enough: masks 0xb, 0x9 and 0xd all contain it, so every view is
            // rewritten.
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
        if (BR.vm == variableId) {
            setVm((TextPreviewViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable TextPreviewViewModel Vm) {
        // Observes the new model under local id 0, which onFieldChange routes to onChangeVm.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 means the whole model changed, and it matches every mask in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public TextPreviewViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((TextPreviewViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(TextPreviewViewModel Vm, int fieldId) {
        // BR._all marks the whole model dirty, while title and content each get their own bit so a
        // change to one leaves the other view alone; any other field returns false and triggers
        // nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.content) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock lets changes that arrive during this pass set
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmTitle = null;
        android.support.v7.widget.Toolbar.OnMenuItemClickListener vmOnMenuItemClickListener = null;
        java.lang.String vmContent = null;
        android.view.View.OnClickListener vmNavigationOnClickListener = null;
        com.dradarix.horcrux.ui.vm.TextPreviewViewModel vm = mVm;
        int vmMenuId = 0;

        // 0xf covers every bit in use; 0xb is model, title or full refresh, 0x9 is model or full
        // refresh only, and 0xd is model, content or full refresh. Example: a content notification
        // sets 0x4, so only the 0xd block reads content and only the text view is set.
        if ((dirtyFlags & 0xfL) != 0) {
                if ((dirtyFlags & 0xbL) != 0) {
                        // With a null model the locals keep null and 0, so the views below are
                        // cleared and the menu id becomes 0.
                        if (vm != null) {
                            // read vm.title
                            vmTitle = vm.getTitle();
                        }
                }
                if ((dirtyFlags & 0x9L) != 0) {
                        if (vm != null) {
                            // read vm.onMenuItemClickListener
                            vmOnMenuItemClickListener = vm.getOnMenuItemClickListener();
                            // read vm.navigationOnClickListener
                            vmNavigationOnClickListener = vm.getNavigationOnClickListener();
                            // read vm.menuId
                            vmMenuId = vm.getMenuId();
                        }
                }
                if ((dirtyFlags & 0xdL) != 0) {
                        if (vm != null) {
                            // read vm.content
                            vmContent = vm.getContent();
                        }
                }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.text, vmContent);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            this.toolbar.setTitle(vmTitle);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // setMenuId receives both the previous and the new id; mOldVmMenuId is updated only
            // afterwards, so it still holds the previous value here.
            com.dradarix.horcrux.utility.BindingAdapterHelper.setMenuId(this.toolbar, mOldVmMenuId, vmMenuId);
            this.toolbar.setNavigationOnClickListener(vmNavigationOnClickListener);
            this.toolbar.setOnMenuItemClickListener(vmOnMenuItemClickListener);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // keep the last bound menu id
            mOldVmMenuId = vmMenuId;
        }
    }

    @NonNull
    public static ActivityTextPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Falls back to the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTextPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityTextPreviewBinding) DataBindingUtil.inflate(inflater, R.layout.activity_text_preview, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityTextPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTextPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then checks and binds the new root.
        return bind(inflater.inflate(R.layout.activity_text_preview, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityTextPreviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityTextPreviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, including one with no tag, throws
        // before any binding is made.
        if (!"layout/activity_text_preview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityTextPreviewBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): vm.title
        flag 2 (0x4L): vm.content
        flag 3 (0x8L): null
    flag mapping end*/
}
