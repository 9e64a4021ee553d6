/*
 * Binds a feedback layout to a FeedbackViewModel; the only value taken from the model is the
 * toolbar's navigation click listener. The constructor maps six views, and setViewModel stores the
 * model and observes it in slot 0. executeBindings uses the same two-bit mDirtyFlags scheme, read
 * and cleared under the object's lock, to decide when to push the listener onto the toolbar.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.mine.feedback.FeedbackViewModel;
import com.dradarix.nagini.views.BottomBar;

public class FeedbackBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // The edit text, counter, list and bottom bar are found by id; the root layout and toolbar
        // come from layout tags, which the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edittext, 2);
        sViewsWithIds.put(R.id.count, 3);
        sViewsWithIds.put(R.id.recyclerview, 4);
        sViewsWithIds.put(R.id.bb_submit, 5);
    }

    @NonNull
    public final BottomBar submitBar;
    @NonNull
    public final TextView countText;
    @NonNull
    public final EditText contentEdit;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;
    private long mDirtyFlags;
    @Nullable
    private FeedbackViewModel viewModel;

    public FeedbackBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);

        // Starts with every bit set, so a binding counts as pending even before invalidateAll runs.
        this.mDirtyFlags = -1;

        // Six slots, 0 to 5, matching the indices used in the casts below.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.submitBar = (BottomBar) bindings[5];
        this.countText = (TextView) bindings[3];
        this.contentEdit = (EditText) bindings[2];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (RecyclerView) bindings[4];
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start with flag 2 and queues the first rebind, which writes a null
        // listener until a view model is set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This replaces any pending bits with the invalidation bit 2, which alone passes the
            // mask-3 test in executeBindings.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 59 is recognised; any other id returns false, and a value of the
            // wrong type fails the cast.
            case 59:
                setViewModel((FeedbackViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable FeedbackViewModel viewModel) {
        // Registers slot 0 on the new model, or clears it for null, so the model's notifications
        // come back through onFieldChange.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // ORs in bit 1 so a pending bit 2 is kept; flags 2 become 3.
            mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public FeedbackViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((FeedbackViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(FeedbackViewModel FeedbackViewModel, int fieldId) {
        switch (fieldId) {
            // Only whole-object notifications mark the model dirty; any single-property id returns
            // false and triggers no rebind.
            case BR._all:
                synchronized (this) {
                    mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        View.OnClickListener backClickListener = null;

        synchronized (this) {
            // The snapshot and reset happen together under the lock, so a change made during the
            // view update sets a new bit and is bound on a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FeedbackViewModel viewModel = this.viewModel;

        // After setViewModel(null), flags 1 pass this test and the listener stays null, so the
        // toolbar's navigation listener is cleared.
        if ((dirtyFlags & 3L) != 0) {
            if (viewModel != null) {
                backClickListener = viewModel.getBackClickListener();
            }
        }

        if ((dirtyFlags & 3L) != 0) {
            this.toolbar.setNavigationOnClickListener(backClickListener);
        }
    }

}
