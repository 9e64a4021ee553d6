/*
 * Binds a DepartmentViewModel onto a search screen: the toolbar title and back navigation, a
 * search field with hint, visibility and text watcher, a clear button with visibility and click
 * handler, and the list's adapter. setViewModel registers the model in observer slot 0, so a
 * whole-object change notification reaches onChangeViewModel and marks it dirty, just as setting a
 * new model does. Whenever the model bit or the full-refresh bit is pending, executeBindings reads
 * every value from the model in one pass and rewrites all the views together. The watcher it
 * attaches is kept in boundSearchWatcher so that the next pass can detach it.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.contacts.organization.DepartmentRecyclerAdapter;
import com.dradarix.horcrux.ui.contacts.organization.DepartmentViewModel;
import com.dradarix.horcrux.ui.view.ClearEditText;

public class DepartmentSearchBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    public final ClearEditText searchEdit;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final Toolbar toolbar;
    @NonNull
    private final ImageView clearButton;
    @NonNull
    private final RecyclerView recyclerView;
    // variables
    @Nullable
    private DepartmentViewModel viewModel;
    /**
     * The watcher currently attached to searchEdit; null until a pass attaches one, and replaced
     * on each pass.
     */
    @Nullable
    private TextWatcher boundSearchWatcher;
    /**
     * Bit 0x1 means the model changed and bit 0x2 means a full refresh, so the mask 0x3 covers
     * both.
     */
    private long dirtyFlags = -1L;

    public DepartmentSearchBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 reserves one observer slot, which the view model uses.
        super(bindingComponent, root, 1);
        // viewsWithIds is null because every view carries a binding tag: slot 0 root, 1 toolbar, 2
        // search field, 3 clear button, 4 list.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.searchEdit = (ClearEditText) bindings[2];
        this.searchEdit.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        this.clearButton = (ImageView) bindings[3];
        this.clearButton.setTag(null);
        this.recyclerView = (RecyclerView) bindings[4];
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Sets only the full-refresh bit, which executeBindings handles exactly like a model
            // change.
            dirtyFlags = 2;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.dradarix.horcrux.ui.contacts.organization.DepartmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable DepartmentViewModel ViewModel) {
        // Registering in slot 0 before storing the model moves observation from any earlier model
        // to this one, so change notifications come only from the current model.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public DepartmentViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered observable; notifications for any other slot return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.dradarix.horcrux.ui.contacts.organization.DepartmentViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(DepartmentViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Only a whole-object change marks the model dirty. Notifications for a single
            // property fall through, return false and cause no rebind.
            case BR._all: {
                synchronized(this) {
                    dirtyFlags |= 0x1;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.dradarix.horcrux.ui.contacts.organization.DepartmentViewModel viewModel = this.viewModel;
        boolean viewModelIsTopLevel = false;
        TextWatcher viewModelSearchTextWatcher = null;
        android.view.View.OnClickListener viewModelCreateSectionClickListener = null;
        DepartmentRecyclerAdapter viewModelAdapter = null;
        java.lang.String viewModelTitle = null;
        int viewModelIsTopLevelVisibility = 0;
        java.lang.String viewModelOrgName = null;
        android.view.View.OnClickListener viewModelCreateBackClickListener = null;
        int viewModelIsTopLevelViewModelKey = 0;

        if ((dirtyFlags & 0x3) != 0) {


                // With a null model every value keeps its default: no watcher, listeners or
                // adapter, null titles, and isTopLevel false.
                if (viewModel != null) {
                    // read viewModel.createSearchWatcher()
                    viewModelSearchTextWatcher = viewModel.createSearchWatcher();
                    // read viewModel.createSectionClickListener()
                    viewModelCreateSectionClickListener = viewModel.createSectionClickListener();
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.getAdapter();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.isTopLevel
                    viewModelIsTopLevel = viewModel.isTopLevel();
                    // read viewModel.getTitle()
                    viewModelOrgName = viewModel.getTitle();
                    // read viewModel.createBackClickListener()
                    viewModelCreateBackClickListener = viewModel.createBackClickListener();
                }
            if((dirtyFlags & 0x3) != 0) {
                if(viewModelIsTopLevel) {
                        dirtyFlags |= 0x8;
                    dirtyFlags |= 0x20;
                }
                else {
                        dirtyFlags |= 0x4;
                    dirtyFlags |= 0x10;
                }
            }

                // isTopLevel drives two opposite visibilities. When it is true the clear button is
                // GONE and the search field is VISIBLE; when it is false the clear button shows
                // and the search field is GONE.
                if(viewModelIsTopLevel) {
                        viewModelIsTopLevelVisibility = View.GONE;
                }
                else {
                        viewModelIsTopLevelVisibility = View.VISIBLE;
                }
            // read viewModel.isTopLevel ? View.VISIBLE : View.GONE
            viewModelIsTopLevelViewModelKey = viewModelIsTopLevel ? View.VISIBLE : View.GONE;

            // The hint is the org_search_hint_format string resource formatted with the model's
            // title as its argument. This also runs with a null model, and the argument is then
            // null.
            viewModelOrgName = String.format(searchEdit.getResources().getString(R.string.org_search_hint_format), viewModelOrgName);
        }
        // batch finished
        if ((dirtyFlags & 0x3) != 0) {

            this.searchEdit.setHint(viewModelOrgName);
            this.searchEdit.setVisibility(viewModelIsTopLevelViewModelKey);
            // addTextChangedListener adds rather than replaces, so the previously bound watcher
            // is removed first, and a null watcher is not passed to it.
            if (this.boundSearchWatcher != null) {
                this.searchEdit.removeTextChangedListener(this.boundSearchWatcher);
            }
            // Remembered so the next pass can detach exactly this watcher before attaching a new
            // one.
            this.boundSearchWatcher = viewModelSearchTextWatcher;
            if (viewModelSearchTextWatcher != null) {
                this.searchEdit.addTextChangedListener(viewModelSearchTextWatcher);
            }
            // Every value is fetched from the model again on each pass and set without checks, so
            // a null model clears the toolbar title, the navigation handler, the clear-button
            // handler and the adapter.
            this.toolbar.setTitle(viewModelTitle);
            this.toolbar.setNavigationOnClickListener(viewModelCreateBackClickListener);
            this.clearButton.setVisibility(viewModelIsTopLevelVisibility);
            this.clearButton.setOnClickListener(viewModelCreateSectionClickListener);
            this.recyclerView.setAdapter(viewModelAdapter);
        }
    }
}
