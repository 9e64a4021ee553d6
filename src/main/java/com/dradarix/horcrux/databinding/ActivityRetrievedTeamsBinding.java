/*
 * Connects the retrieved teams screen (toolbar, a text view and a RecyclerView) to a
 * RetrievedTeamsViewModel held in mVm. setVm observes the model in slot 0. Any change it reports
 * sets the one dirty bit, and the next pass writes the navigation listener, the identity text and
 * the list adapter from the model together. While mVm is null a pass only clears the flags, so the
 * views keep what they last showed.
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
 * Binding of layout activity_retrieved_teams as the older ui/RetrievedTeamsActivity and ui/vm/RetrievedTeamsViewModel use it (the same layout file also serves the class DataBinderMapperImpl builds for it).
 */
public class ActivityRetrievedTeamsBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The toolbar is found by id at slot 1 and keeps its tag. The text view and the list come
        // from their tags at slots 2 and 3.
        sViewsWithIds.put(R.id.toolbar, 1);
    }

    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.support.v7.widget.RecyclerView mboundView3;
    @Nullable
    private com.dradarix.horcrux.ui.vm.RetrievedTeamsViewModel mVm;
    /**
     * -1 makes a pass pending from construction until the first executeBindings.
     */
    private long mDirtyFlags = -1L;

    public ActivityRetrievedTeamsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Four slots, with slot 0 not stored in a field here.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.support.v7.widget.RecyclerView) bindings[3];
        this.mboundView3.setTag(null);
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
        // Any other id is refused with false, and mVm is left as it was.
        if (BR.vm == variableId) {
            setVm((com.dradarix.horcrux.ui.vm.RetrievedTeamsViewModel) variable);
            return true;
        }
        return false;
    }

    public void setVm(@Nullable com.dradarix.horcrux.ui.vm.RetrievedTeamsViewModel vm) {
        // Observes the new model in slot 0 in place of the previous one.
        updateRegistration(0, vm);
        this.mVm = vm;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Nullable
    public com.dradarix.horcrux.ui.vm.RetrievedTeamsViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Every notification, for any slot or field id, sets the dirty bit and asks for a rebind.
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dradarix.horcrux.ui.vm.RetrievedTeamsViewModel vm = this.mVm;
        if (dirtyFlags != 0 && vm != null) {
            this.toolbar.setNavigationOnClickListener(vm.getNavigationOnClickListener());
            this.mboundView2.setText(vm.getIdentity());
            // setAdapter runs on every pass, even one caused only by an identity change, so the
            // list is given the model's adapter again each time.
            this.mboundView3.setAdapter(vm.getAdapter());
        }
    }

    @NonNull
    public static ActivityRetrievedTeamsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Always uses DataBindingUtil's default component.
        return DataBindingUtil.<ActivityRetrievedTeamsBinding>inflate(inflater, R.layout.activity_retrieved_teams, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityRetrievedTeamsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not this layout's marker with a RuntimeException naming the
        // tag it found.
        if (!"layout/activity_retrieved_teams_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRetrievedTeamsBinding(bindingComponent, view);
    }
}
