/*
 * Binds a RetrievedTeamsViewModel to a layout with a toolbar, a title text and a RecyclerView. The
 * constructor maps the views and marks everything dirty. setViewModel, or a whole-object change
 * notification from the registered view model, sets a bit in dirtyFlags and asks for a rebind.
 * executeBindings then reads the identity, adapter and back listener and pushes them into the
 * views. dirtyFlags is the state these paths share, always accessed under the object's lock: bit
 * 0x1 means the view model changed and bit 0x2 means invalidateAll.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.signin.RetrievedTeamsViewModel;

public class IdentityVerifiedBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The app bar has no bound value, so it is found by its id and stored at index 4 of the
        // mapped array; the other views are found by their binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 4);
    }

    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final TextView titleText;
    @NonNull
    private final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;
    @Nullable
    private RetrievedTeamsViewModel viewModel;
    /**
     * Holds -1 only until the constructor's invalidateAll replaces it with 0x2; any non-zero value
     * means a rebind is pending.
     */
    private long dirtyFlags = -1;

    public IdentityVerifiedBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument reserves one observable registration slot, index 0, which setViewModel
        // and onFieldChange use for the view model.
        super(bindingComponent, root, 1);
        // Five entries: indices 0 to 3 come from the layout's binding tags and index 4 from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.appBarLayout = (AppBarLayout) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Each tagged view has its binding tag cleared once mapped; the app bar, found by id,
        // keeps its tag.
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.recyclerView = (RecyclerView) bindings[3];
        this.recyclerView.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings fill every view, even before any view model is set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assignment replaces any pending bits; 0x2 still falls inside the 0x3 mask that
                // executeBindings tests, so all three views are rewritten.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 59: the viewModel variable
        if (BR.viewModel == variableId) {
            // A value of another type throws ClassCastException; an unknown id changes nothing and
            // returns false.
            setViewModel((RetrievedTeamsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable RetrievedTeamsViewModel ViewModel) {
        // Moves the slot-0 observer from the previous view model to the new one, or to none when
        // null, before the field is replaced.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public RetrievedTeamsViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((RetrievedTeamsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(RetrievedTeamsViewModel ViewModel, int fieldId) {
        // 0: whole object changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        // Notifications for single properties return false and cause no rebind, because this
        // binding tracks only whole-object changes.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String viewModelIdentity = null;
        RecyclerView.Adapter viewModelAdapter = null;
        View.OnClickListener viewModelBackListener = null;
        String viewModelIdentityTitleTextGetResourcesGetSt = null;

        synchronized(this) {
            // Copying and clearing the flags under the lock means a change arriving during this
            // pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once, so every getter in this pass uses the same view model.
        RetrievedTeamsViewModel viewModel = this.viewModel;
        if ((dirtyFlags & 0x3L) != 0) {

            // With no view model the three values stay null, but the title is still formatted,
            // with a null identity argument.
            if ((dirtyFlags & 0x3L) != 0) {
            // read ViewModel
            if(viewModel != null) {
                // read ViewModel.identity
                viewModelIdentity = viewModel.getIdentity();
                // read ViewModel.adapter
                viewModelAdapter = viewModel.getAdapter();
                // read ViewModel.backListener
                viewModelBackListener = viewModel.getBackListener();
            }

                // read @string/identity_verified
                viewModelIdentityTitleTextGetResourcesGetSt = titleText.getResources().getString(R.string.identity_verified, viewModelIdentity);
            }
        }
        // All three views are written together; with a null view model the RecyclerView adapter
        // and the navigation click listener are set to null.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.titleText, viewModelIdentityTitleTextGetResourcesGetSt);
            this.recyclerView.setAdapter(viewModelAdapter);
            this.toolbar.setNavigationOnClickListener(viewModelBackListener);
        }
    }
}
