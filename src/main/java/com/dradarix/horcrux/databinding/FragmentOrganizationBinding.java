/*
 * Drives the organization screen from a DepartmentViewModel. The model is observed as local field
 * 0, so a whole-object change marks the binding dirty just as setVm does. Each pass of
 * executeBindings reads the model's title, top-level flag, search hint and adapter, calls its
 * three create methods for handlers, then applies everything together. The single top-level flag
 * decides whether the search field or the image view is shown. The search watcher is the only
 * binding that keeps state between passes, in boundSearchWatcher, because text watchers accumulate
 * on the field instead of replacing each other.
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
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.contacts.organization.DepartmentRecyclerAdapter;
import com.dradarix.horcrux.ui.contacts.organization.DepartmentViewModel;
import com.dradarix.horcrux.ui.view.ClearEditText;

/**
 * Binds the organization layout to a DepartmentViewModel: a toolbar with title and navigation,
 * a search field, a search button and the department list.
 */
public class FragmentOrganizationBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ClearEditText cetSearchView;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final Toolbar mboundView1;
    @NonNull
    private final ImageView mboundView3;
    @NonNull
    private final RecyclerView mboundView4;
    @Nullable
    private DepartmentViewModel mVm;
    /**
     * The watcher added on the previous pass, kept because the field offers no way to read its
     * watchers back for removal.
     */
    @Nullable
    private TextWatcher boundSearchWatcher;
    /**
     * 0x1 means setVm or a whole-object change of the model, and 0x2 means invalidateAll. The
     * initial -1 keeps the binding pending until the constructor resets the value to 0x2.
     */
    private long mDirtyFlags = -1L;

    public FragmentOrganizationBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed field: the vm at id 0.
        super(bindingComponent, root, 1);
        // Five bound views: root LinearLayout at 0, toolbar at 1, search field at 2, image view at
        // 3 and list at 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.cetSearchView = (ClearEditText) bindings[2];
        this.cetSearchView.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (Toolbar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (RecyclerView) bindings[4];
        this.mboundView4.setTag(null);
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
        if (BR.vm == variableId) {
            setVm((DepartmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable DepartmentViewModel Vm) {
        // Moves observation to the new model, so the previous model's notifications no longer
        // reach onFieldChange.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public DepartmentViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((DepartmentViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(DepartmentViewModel Vm, int fieldId) {
        // Only whole-object notifications cause a rebind; a notification for a single property is
        // ignored.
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
            // Copying and clearing under the lock lets a setVm made during the bind set a bit for
            // the next pass rather than be lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TextWatcher vmCreateSearchWatcher = null;
        DepartmentViewModel vm = mVm;
        android.view.View.OnClickListener vmCreateSectionClickListener = null;
        DepartmentRecyclerAdapter vmDepartmentRecyclerAdapter = null;
        java.lang.String stringFormatCetSearchViewAndroidStringOrgSearchHintFormatVmSearchHintText = null;
        int vmTopLevelViewGONEViewVISIBLE = 0;
        java.lang.String vmTitle = null;
        boolean vmTopLevel = false;
        int vmTopLevelViewVISIBLEViewGONE = 0;
        java.lang.String vmSearchHintText = null;
        android.view.View.OnClickListener vmCreateBackClickListener = null;

        // Example: if isTopLevel is true, the search field is VISIBLE and the image view is GONE;
        // if false, the reverse. A null vm leaves vmTopLevel false, so the screen then looks like
        // a sub-level with the search field hidden.
        if ((dirtyFlags & 0x3L) != 0) {



                // Every value is re-read on each pass and the three create methods are called
                // again each time, so the views always receive the handlers returned by the latest
                // call.
                if (vm != null) {
                    // read vm.createSearchWatcher()
                    vmCreateSearchWatcher = vm.createSearchWatcher();
                    // read vm.createSectionClickListener()
                    vmCreateSectionClickListener = vm.createSectionClickListener();
                    // read vm.adapter
                    vmDepartmentRecyclerAdapter = vm.getAdapter();
                    // read vm.title
                    vmTitle = vm.getTitle();
                    // read vm.isTopLevel
                    vmTopLevel = vm.isTopLevel();
                    // read vm.searchHint
                    vmSearchHintText = vm.getSearchHint();
                    // read vm.createBackClickListener()
                    vmCreateBackClickListener = vm.createBackClickListener();
                }


                if((dirtyFlags & 0x3L) != 0) {
                    if(vmTopLevel) {
                            dirtyFlags |= 0x8L;
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read vm.isTopLevel ? View.GONE : View.VISIBLE
                    vmTopLevelViewGONEViewVISIBLE = ((vmTopLevel) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read vm.isTopLevel ? View.VISIBLE : View.GONE
                    vmTopLevelViewVISIBLEViewGONE = ((vmTopLevel) ? (android.view.View.VISIBLE) : (android.view.View.GONE));



                    // read java.lang.String.format(cetSearchView.getResources().getString(R.string.org_search_hint_format), vm.searchHintText)
                    stringFormatCetSearchViewAndroidStringOrgSearchHintFormatVmSearchHintText = java.lang.String.format(cetSearchView.getResources().getString(R.string.org_search_hint_format), vmSearchHintText);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The hint is the org_search_hint_format string, loaded through the search field's
            // resources and formatted with the model's search hint. When vm is null, that argument
            // is null, but formatting still runs.
            this.cetSearchView.setHint(stringFormatCetSearchViewAndroidStringOrgSearchHintFormatVmSearchHintText);
            this.cetSearchView.setVisibility(vmTopLevelViewVISIBLEViewGONE);
            // addTextChangedListener adds rather than replaces, so the previously bound watcher
            // is removed first, and a null watcher is not passed to it.
            if (this.boundSearchWatcher != null) {
                this.cetSearchView.removeTextChangedListener(this.boundSearchWatcher);
            }
            this.boundSearchWatcher = vmCreateSearchWatcher;
            if (vmCreateSearchWatcher != null) {
                this.cetSearchView.addTextChangedListener(vmCreateSearchWatcher);
            }
            // With a null vm, the title, navigation listener, image click listener and adapter
            // below are all set to null, clearing what the previous model installed.
            this.mboundView1.setTitle(vmTitle);
            this.mboundView1.setNavigationOnClickListener(vmCreateBackClickListener);
            // The image view and the search field always get opposite visibilities, both taken
            // from the same vmTopLevel read.
            this.mboundView3.setVisibility(vmTopLevelViewGONEViewVISIBLE);
            this.mboundView3.setOnClickListener(vmCreateSectionClickListener);
            this.mboundView4.setAdapter(vmDepartmentRecyclerAdapter);
        }
    }

    @NonNull
    public static FragmentOrganizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOrganizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentOrganizationBinding)DataBindingUtil.<FragmentOrganizationBinding>inflate(inflater, R.layout.fragment_organization, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentOrganizationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOrganizationBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then applies the same root-tag check as bind.
        return bind(inflater.inflate(R.layout.fragment_organization, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentOrganizationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentOrganizationBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only this layout's root carries this tag; any other view is rejected, and the message
        // quotes the tag it actually has.
        if (!"layout/fragment_organization_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOrganizationBinding(bindingComponent, view);
    }

}
