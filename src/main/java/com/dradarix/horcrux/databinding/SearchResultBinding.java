/*
 * Binds a SearchViewModel to a search screen with a toolbar, a clear button, a search field and a
 * result list. The model sits in observer slot 0, and its whole-object changes and its keyword
 * changes are tracked as separate dirty bits. A keyword notification therefore refreshes only the
 * field's text and cursor, while a model change or a full refresh also re-reads the adapter, the
 * visibility, the watcher and the back listener. executeBindings splits both its reads and its
 * writes along these same masks.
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

import com.dradarix.horcrux.ui.chat.search.SearchResultRecyclerAdapter;
import com.dradarix.horcrux.ui.chat.search.SearchViewModel;
import com.dradarix.horcrux.ui.view.ClearEditText;

public class SearchResultBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    private static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final ImageView clearButton;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final ClearEditText searchEdit;
    // variables
    @Nullable
    private SearchViewModel viewModel;
    /**
     * Bit 0x1 means the model changed, 0x2 the keyword changed and 0x4 a full refresh. So 0x5
     * means the model or a full refresh, and 0x7 means any of the three.
     */
    private long dirtyFlags = -1L;

    public SearchResultBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Every view is tagged: slot 0 root, 1 toolbar, 2 clear button, 3 search field, 4 result
        // list.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.clearButton = (ImageView) bindings[2];
        this.clearButton.setTag(null);
        this.recyclerView = (RecyclerView) bindings[4];
        this.recyclerView.setTag(null);
        this.searchEdit = (ClearEditText) bindings[3];
        this.searchEdit.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Sets only the full-refresh bit, which matches both the 0x5 and the 0x7 masks, so the
            // first pass writes everything.
            dirtyFlags = 4;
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
            setViewModel((com.dradarix.horcrux.ui.chat.search.SearchViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable SearchViewModel ViewModel) {
        // Moves the slot-0 observer to the new model, so keyword notifications come only from the
        // current one.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public SearchViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.dradarix.horcrux.ui.chat.search.SearchViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(SearchViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                    dirtyFlags |= 0x1;
                }
                return true;
            }
            // A keyword notification gets its own bit so the next pass can skip the model-wide
            // reads and writes.
            case BR.keyword: {
                synchronized(this) {
                    dirtyFlags |= 0x2;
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
        com.dradarix.horcrux.ui.chat.search.SearchViewModel viewModel = this.viewModel;
        String viewModelKeyword = null;

        boolean viewModelNeedSearchView = false;
        TextWatcher viewModelKeywordWatcher = null;
        int viewModelSearchVisibleVisibility = 0;
        int searchTermLength = 0;
        SearchResultRecyclerAdapter viewModelAdapter = null;
        android.view.View.OnClickListener viewModelBackClickListener = null;

        if ((dirtyFlags & 0x7) != 0) {

            // Model-wide values are read only when the model bit or the full-refresh bit is set.
            // On a keyword-only pass they keep their defaults, but they are not written either,
            // because the matching write block tests the same 0x5 mask.
            if((dirtyFlags & 0x5) != 0) {

                if (viewModel != null) {
                    // read viewModel.getResultAdapter()
                    viewModelAdapter = viewModel.getResultAdapter();
                    // read viewModel.getNeedSearchView()
                    viewModelNeedSearchView = viewModel.getNeedSearchView();
                    // read viewModel.getKeywordWatcher()
                    viewModelKeywordWatcher = viewModel.getKeywordWatcher();
                    // read viewModel.getBackClickListener()
                    viewModelBackClickListener = viewModel.getBackClickListener();
                }
                if(viewModelNeedSearchView) {
                        dirtyFlags |= 0x10;
                }
                else {
                        dirtyFlags |= 0x8;
                }

                // needSearchView controls both the clear button and the search field: VISIBLE when
                // true and GONE when false, including for a null model.
                if(viewModelNeedSearchView) {
                        viewModelSearchVisibleVisibility = View.VISIBLE;
                }
                else {
                        viewModelSearchVisibleVisibility = View.GONE;
                }
            }

                // The keyword is read on every pass that enters this branch, including
                // keyword-only passes.
                if (viewModel != null) {
                    // read viewModel.getKeyword()
                    viewModelKeyword = viewModel.getKeyword();
                }

                // A null keyword, as with a null model, leaves the length at 0, so the cursor goes
                // to position 0.
                if(viewModelKeyword != null) {
                    // read viewModel.searchTerm.length()
                    searchTermLength = viewModelKeyword.length();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x5) != 0) {

            this.clearButton.setVisibility(viewModelSearchVisibleVisibility);
            this.recyclerView.setAdapter(viewModelAdapter);
            this.searchEdit.setVisibility(viewModelSearchVisibleVisibility);
            this.searchEdit.addTextChangedListener(viewModelKeywordWatcher);
            this.toolbar.setNavigationOnClickListener(viewModelBackClickListener);
        }
        if ((dirtyFlags & 0x7) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.searchEdit, viewModelKeyword)
            ;
            // Example: with keyword "abc" the text becomes abc and the selection is set to 3,
            // putting the cursor after the last character. The length comes from the same string
            // just set, so it matches the new text.
            this.searchEdit.setSelection(searchTermLength);
        }
    }
}
