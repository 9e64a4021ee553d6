/*
 * Binds a profile edit screen's toolbar to a ProfileEditController. Of the five views taken from
 * the layout, only the toolbar's navigation listener comes from the controller. That listener is
 * read from getBackClickListener() on each pass that finds dirty bit 0x1 or 0x2. setViewModel
 * registers the controller at slot 0, so a BR._all change from it triggers a rebind. The bottom
 * bar, edit layout and text field are only exposed as public fields.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.chat.profile.edit.ProfileEditController;
import com.dradarix.nagini.views.BottomBar;

public class ProfileEditBinding extends ViewDataBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 2 to 4 are id-only views, placed after the root at 0 and the tagged toolbar at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.edit_layout, 2);
        sViewsWithIds.put(R.id.edittext, 3);
        sViewsWithIds.put(R.id.bottom_bar, 4);
    }
    // views
    @NonNull
    public final BottomBar bottomBar;
    @NonNull
    public final TextInputLayout editLayout;
    @NonNull
    public final TextInputEditText edittext;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final Toolbar toolbar;
    // variables
    @Nullable
    private ProfileEditController viewModel;
    private long mDirtyFlags = -1L;

    public ProfileEditBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Slots 2 to 4 were found by id rather than by binding tag, so no setTag(null) follows
        // them.
        this.bottomBar = (BottomBar) bindings[4];
        this.editLayout = (TextInputLayout) bindings[2];
        this.edittext = (TextInputEditText) bindings[3];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Replaces any pending bits with 0x2, which still falls under the 0x3 mask below.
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
            if (BR.viewModel == variableId) {
                setViewModel((ProfileEditController) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(@Nullable ProfileEditController viewModel) {
        // Moves the observer to the new controller at slot 0, matching the single observed field
        // passed to the constructor.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public ProfileEditController getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ProfileEditController) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ProfileEditController viewModel, int fieldId) {
        // Only BR._all marks the binding dirty; a change for a single property id returns false
        // and requests no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets its bits again for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener viewModelBackClickListener = null;

        ProfileEditController viewModel = this.viewModel;


        // With a null controller the local stays null, and the toolbar's navigation handler is set
        // to null.
        if ((dirtyFlags & 0x3L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.getBackClickListener()
                        viewModelBackClickListener = viewModel.getBackClickListener();
                    }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            this.toolbar.setNavigationOnClickListener(viewModelBackClickListener);
        }
    }
}
