/*
 * Gives typed access to a member row of the choose_member_item layout: the name and info text
 * views and the chosen image view. The id table assigns the avatar, name, info and chosen ids to
 * slots 1 to 4, and the constructor casts slots 2 to 4 into public fields. There are no variables,
 * so the binding carries only the single dirty bit that invalidateAll sets and executeBindings
 * clears. Instances are built through inflate, or through bind after the tag check.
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
 * Binding of layout choose_member_item, as the binding compiler writes it: its views by id.
 */
public class ChooseMemberItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_avatar, 1);
        sViewsWithIds.put(R.id.item_name, 2);
        sViewsWithIds.put(R.id.item_info, 3);
        // The highest slot is 4, so the count passed to mapBindings must be at least 5.
        sViewsWithIds.put(R.id.chosen, 4);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * These public final fields are set once in the constructor and never reassigned, so holders
     * of the binding may keep them for the row's lifetime.
     */
    @NonNull
    public final android.widget.TextView itemName;
    @NonNull
    public final android.widget.TextView itemInfo;
    @NonNull
    public final android.widget.ImageView chosen;
    private long mDirtyFlags = -1L;

    public ChooseMemberItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 5 slots: the root at 0 and the four table ids at 1 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Slots follow the table: name is 2, info 3 and chosen 4. A cast throws ClassCastException
        // if the layout's view type at that id changes.
        this.itemName = (android.widget.TextView) bindings[2];
        this.itemInfo = (android.widget.TextView) bindings[3];
        this.chosen = (android.widget.ImageView) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning 1 rather than OR-ing is enough because 1 is the only bit this class uses.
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
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static ChooseMemberItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChooseMemberItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ChooseMemberItemBinding>inflate(inflater, R.layout.choose_member_item, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ChooseMemberItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ChooseMemberItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag names this layout with suffix _0, and any other value is rejected before
        // construction.
        if (!"layout/choose_member_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChooseMemberItemBinding(bindingComponent, view);
    }
}
