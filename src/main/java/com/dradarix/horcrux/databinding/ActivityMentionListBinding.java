/*
 * Binds the mention list screen layout to a MentionListViewModel. The constructor maps three
 * views, setVm registers the view model in observable slot 0, and each change ORs a bit into
 * mDirtyFlags under a lock. executeBindings takes and clears those bits and, when any is set,
 * hands the view model's adapter and scroll listener to the list and its navigation listener to
 * the toolbar. inflate and bind create the binding, and bind requires the root's layout tag.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.adapter.MentionListAdapter;
import com.dradarix.horcrux.ui.vm.MentionListViewModel;

public class ActivityMentionListBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final LinearLayout linearLayout;
    @NonNull
    public final RecyclerView mentionList;
    @NonNull
    public final Toolbar toolbar;
    @Nullable
    private MentionListViewModel mVm;
    /**
     * 0x1 means the view model changed, 0x2 that everything was invalidated; -1 has every bit set
     * until the constructor replaces it with 0x2.
     */
    private long mDirtyFlags = -1L;
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only slot 0, registered in setVm, is observed; other slots report no change.
                return onChangeVm((MentionListViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object notification marks the vm dirty; a notification naming one property
     * returns false and triggers no rebind.
     */
    private boolean onChangeVm(MentionListViewModel Vm, int fieldId) {
        // field id 0 means all properties of the view model changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public ActivityMentionListBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Maps three views by layout position: the root linear layout at 0, the toolbar at 1 and
        // the list at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.linearLayout = (LinearLayout) bindings[0];
        this.linearLayout.setTag(null);
        this.mentionList = (RecyclerView) bindings[2];
        this.mentionList.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // Queues the first binding pass so the list and toolbar get their values, or null
        // defaults, before display.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites rather than ORs, so the pending state becomes the single full-invalidate
            // bit.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit set by setVm, onChangeVm or invalidateAll is still waiting for
            // executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 118 is the id of the "vm" variable
        if (BR.vm == variableId) {
            setVm((MentionListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable MentionListViewModel Vm) {
        // Swaps observation from the old view model to the new one, which may be null.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public MentionListViewModel getVm() {
        return mVm;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the same lock keeps a change made during the update from
            // being wiped out.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MentionListViewModel vm = mVm;
        RecyclerView.OnScrollListener vmLoadMoreOnScrollListener = null;
        MentionListAdapter vmAdapter = null;
        View.OnClickListener vmNavigationOnClickListener = null;

        // With a null vm all three values stay null, so the list loses its adapter and scroll
        // listener and the toolbar loses its navigation listener.
        if ((dirtyFlags & 0x3L) != 0) {
                if (vm != null) {
                    // read vm.loadMoreOnScrollListener
                    vmLoadMoreOnScrollListener = vm.getLoadMoreOnScrollListener();
                    // read vm.adapter
                    vmAdapter = vm.getAdapter();
                    // read vm.navigationOnClickListener
                    vmNavigationOnClickListener = vm.getNavigationOnClickListener();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.mentionList.setAdapter(vmAdapter);
            // Replaces the single scroll listener rather than adding one, so no earlier listener
            // has to be tracked and removed.
            this.mentionList.setOnScrollListener(vmLoadMoreOnScrollListener);
            this.toolbar.setNavigationOnClickListener(vmNavigationOnClickListener);
        }
    }
    @NonNull
    public static ActivityMentionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMentionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMentionListBinding)DataBindingUtil.inflate(inflater, R.layout.activity_mention_list, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityMentionListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMentionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating without a parent and passing through bind keeps the tag check.
        return bind(inflater.inflate(R.layout.activity_mention_list, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityMentionListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMentionListBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
    // Any view lacking this layout's tag, such as one from another layout, throws a
    // RuntimeException that includes the tag found.
    if (!"layout/activity_mention_list_0".equals(view.getTag())) {
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityMentionListBinding(bindingComponent, view);
  }
}
