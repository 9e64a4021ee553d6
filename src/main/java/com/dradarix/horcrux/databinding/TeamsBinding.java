/*
 * Binds a team list screen to its presenter, which supplies the list adapter and the toolbar's
 * back click listener. setVariable or setPresenter stores the presenter, registers it as
 * observable slot 0 and sets dirty bit 0x1, while invalidateAll sets bit 0x2 instead. A presenter
 * notification reaches onFieldChange, which sets 0x1 only when all properties changed.
 * executeBindings takes and clears the bits under the lock and, if either bit was set, reapplies
 * the adapter and the listener.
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
import android.widget.LinearLayout;

import com.dradarix.horcrux.ui.mine.team.TeamActivityViewModel;
import com.dradarix.horcrux.ui.mine.team.TeamsAdapter;

public class TeamsBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout container;
    @NonNull
    private final RecyclerView teamList;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Starts at -1 with all bits set, so the binding counts as pending even before the
     * constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public TeamsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.teamList = (RecyclerView) bindings[2];
        this.teamList.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces any pending bits with the initial-bind bit; 0x2 falls inside the 0x3
                // mask read by executeBindings, so both views are refreshed.
                mDirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setPresenter((TeamActivityViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable TeamActivityViewModel presenter) {
        // Slot 0 matches the single observable count passed to the super constructor and the case
        // handled in onFieldChange; passing null drops the registration.
        updateRegistration(0, presenter);
        this.presenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public TeamActivityViewModel getPresenter() {

        return presenter;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPresenterChange((TeamActivityViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onPresenterChange(TeamActivityViewModel presenter, int fieldId) {
        // Only a whole-object change counts, and notifications for any single presenter property
        // are ignored here.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Nullable
    private TeamActivityViewModel presenter;

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TeamActivityViewModel presenter = this.presenter;
        long presenterDirtyFlags = dirtyFlags & 0x3L;
        View.OnClickListener presenterBackClickListener = null;
        TeamsAdapter presenterCreateTeamsAdapter;
        // With a null presenter both values stay null, so a rebind detaches the adapter and the
        // back listener. The adapter is requested on every dirty pass, so setting the presenter or
        // invalidating again hands the list whatever createTeamsAdapter returns at that moment.
        if (presenterDirtyFlags != 0 && presenter != null) {
            presenterBackClickListener = presenter.getBackClickListener();
            presenterCreateTeamsAdapter = presenter.createTeamsAdapter();
        } else {
            presenterCreateTeamsAdapter = null;
        }
        if (presenterDirtyFlags != 0) {
            this.teamList.setAdapter(presenterCreateTeamsAdapter);
            this.toolbar.setNavigationOnClickListener(presenterBackClickListener);
        }
    }
}
