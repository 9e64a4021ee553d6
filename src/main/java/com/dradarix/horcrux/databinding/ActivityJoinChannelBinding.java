/*
 * Binds the join-channel screen to a JoinChannelViewModel: a RecyclerView adapter for the channel
 * list, a text watcher for the filter field, and the toolbar's navigation listener. A new view
 * model or a whole-object change sets dirty bits. executeBindings clears those bits and re-applies
 * all three values together. The text watcher, unlike the other values, is added to the EditText
 * rather than set on it. The binding therefore keeps the watcher from the previous pass and
 * removes it before attaching the next one.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.adapter.ChannelAdapter;
import com.dradarix.horcrux.ui.vm.JoinChannelViewModel;

public class ActivityJoinChannelBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 is the view model and bit 2 is full invalidation. executeBindings acts when either is
     * set (mask 3).
     */
    private long mDirtyFlags = -1;
    @NonNull
    public final AppBarLayout appbarLayout;
    @NonNull
    public final RecyclerView channelList;
    @NonNull
    public final EditText filterText;
    private JoinChannelViewModel mVm;
    @Nullable
    private TextWatcher mOldVmFilterTextChangedListener;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final Toolbar toolbar;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The app bar is found by id at index 4 and is never touched by executeBindings.
        sViewsWithIds.put(R.id.appbar_layout, 4);
    }

    public ActivityJoinChannelBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Array order matches the casts: 0 root layout, 1 toolbar, 2 filter EditText, 3 channel
        // RecyclerView, 4 app bar.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.appbarLayout = (AppBarLayout) bindings[4];
        this.channelList = (RecyclerView) bindings[3];
        this.channelList.setTag(null);
        this.filterText = (EditText) bindings[2];
        this.filterText.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // Queues the first pass, so the adapter, watcher and listener are applied, or cleared,
        // before any view model arrives.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than BR.vm returns false. A wrong value type fails at the cast with
        // ClassCastException.
        if (BR.vm == variableId) {
            setVm((JoinChannelViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable JoinChannelViewModel Vm) {
        // Starts observing the view model as local field 0. Its whole-object notices then reach
        // onChangeVm through onFieldChange.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Nullable
    public JoinChannelViewModel getVm() {
        return this.mVm;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVm((JoinChannelViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeVm(JoinChannelViewModel Vm, int fieldId) {
        // Notices about single properties return false, so changing only the adapter or watcher
        // inside the view model does not refresh the views. A BR._all notice or a new setVm call
        // is needed.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    protected void executeBindings() {
        long dirtyFlags;
        // Snapshotting and zeroing under the lock lets a concurrent setter mark new bits for a
        // later pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        TextWatcher vmFilterTextChangedListener = null;
        JoinChannelViewModel Vm = this.mVm;
        ChannelAdapter vmChannelAdapter = null;
        View.OnClickListener vmNavigationOnClickListener = null;
        // A null view model leaves all three locals null, which detaches the adapter, the watcher
        // and the navigation listener.
        if ((dirtyFlags & 3) != 0 && Vm != null) {
            vmFilterTextChangedListener = Vm.getFilterTextChangedListener();
            vmChannelAdapter = Vm.getChannelAdapter();
            vmNavigationOnClickListener = Vm.getNavigationOnClickListener();
        }
        if ((dirtyFlags & 3) != 0) {
            this.channelList.setAdapter(vmChannelAdapter);
            // Removing the previous watcher first keeps at most one view-model watcher on the
            // EditText. Otherwise each rebind, even with the same view model, would add another
            // copy and every keystroke would run the filter again.
            if (this.mOldVmFilterTextChangedListener != null) {
                this.filterText.removeTextChangedListener(this.mOldVmFilterTextChangedListener);
            }
            // A null watcher leaves the field with none attached, yet it is still recorded below
            // so the next pass does not try to remove a stale one.
            if (vmFilterTextChangedListener != null) {
                this.filterText.addTextChangedListener(vmFilterTextChangedListener);
            }
            this.mOldVmFilterTextChangedListener = vmFilterTextChangedListener;
            this.toolbar.setNavigationOnClickListener(vmNavigationOnClickListener);
        }
    }

    @NonNull
    public static ActivityJoinChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityJoinChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityJoinChannelBinding) DataBindingUtil.inflate(inflater, R.layout.activity_join_channel, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityJoinChannelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityJoinChannelBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then validates the root tag in bind.
        return bind(inflater.inflate(R.layout.activity_join_channel, null, false), bindingComponent);
    }

    @NonNull
    public static ActivityJoinChannelBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityJoinChannelBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged for this layout is accepted. Anything else throws RuntimeException
        // with the tag it found.
        if ("layout/activity_join_channel_0".equals(view.getTag())) {
            return new ActivityJoinChannelBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
