/*
 * Binds a layout whose root is a single RecyclerView to a ConversationAdapter. setAdapter stores
 * the adapter and sets a dirty bit, and executeBindings later installs it on the list. The adapter
 * is never observed, so the list gets a different adapter only through setAdapter or
 * invalidateAll.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.adapter.ConversationAdapter;

public class FragmentNewMessagesBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final RecyclerView mboundView0;
    @Nullable
    private ConversationAdapter mAdapter;
    /**
     * 0x1 means setAdapter was called and 0x2 means invalidateAll. The initial -1 marks everything
     * pending until the constructor resets the value to 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentNewMessagesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields: the adapter is a plain value that is never registered for change
        // callbacks, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0);
        // The layout has one bound view, the root RecyclerView itself, at index 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (RecyclerView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // adapter is the only variable in this layout; other ids return false.
        if (BR.adapter == variableId) {
            setAdapter((ConversationAdapter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setAdapter(@Nullable ConversationAdapter Adapter) {
        // There is no updateRegistration call here, so replacing the adapter is seen only through
        // the dirty bit set next.
        this.mAdapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.adapter);
        super.requestRebind();
    }
    @Nullable
    public ConversationAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a setAdapter made during a bind leaves bit
            // 0x1 set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConversationAdapter adapter = mAdapter;

        // A null adapter is passed through as is, which detaches whatever adapter the list had.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView0.setAdapter(adapter);
        }
    }

    @NonNull
    public static FragmentNewMessagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentNewMessagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentNewMessagesBinding)DataBindingUtil.<FragmentNewMessagesBinding>inflate(inflater, R.layout.fragment_new_messages, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentNewMessagesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentNewMessagesBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then applies the same root-tag check as bind.
        return bind(inflater.inflate(R.layout.fragment_new_messages, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentNewMessagesBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentNewMessagesBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root marker, and the message quotes the
        // tag found.
        if (!"layout/fragment_new_messages_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentNewMessagesBinding(bindingComponent, view);
    }

}
