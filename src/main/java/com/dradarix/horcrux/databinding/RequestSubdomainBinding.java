/*
 * Keeps the views of a sign-in input layout in step with one RetrieveTeamViewModel. setViewModel
 * and the property callbacks only OR bits into dirtyFlags under the instance lock and ask for a
 * rebind. executeBindings later takes and clears those bits, then pushes model values into the
 * views, re-reading only what the set bits cover. Text typed into inputEdit flows back through
 * textWatcher into setEmailOrPhone, which closes the two-way loop. The constructor must end with
 * invalidateAll so that the first pass sets every view and attaches the watcher.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.signin.RetrieveTeamViewModel;

/**
 * Binds the sign-in input screen to one RetrieveTeamViewModel, with two-way binding on the
 * email-or-phone field.
 */
public class RequestSubdomainBinding extends ViewDataBinding {

    /**
     * No included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Lists views that have an id but no binding tag; mapBindings stores each one at the slot
        // given here.
        sViewsWithIds = new SparseIntArray();
        // The app bar is looked up by id into slot 5, which is why appBar below has no tag to
        // clear.
        sViewsWithIds.put(R.id.appbar_layout, 5);
    }
    // views
    @NonNull
    public final android.support.design.widget.AppBarLayout appBar;
    @NonNull
    public final com.dradarix.nagini.views.BottomBar bottomBar;
    @NonNull
    public final android.widget.EditText inputEdit;
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final com.dradarix.horcrux.ui.view.AutoTextInputLayout inputLayout;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    // variables
    @Nullable
    private RetrieveTeamViewModel viewModel;
    // Inverse Binding Event Handlers
    private android.databinding.InverseBindingListener textWatcher = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Runs through the watcher that executeBindings attaches, once per text change, and
            // reads the edited text as a String.
            java.lang.String textEmailOrPhone = android.databinding.adapters.TextViewBindingAdapter.getTextString(inputEdit);
            // Reads the field once so the null check and the call act on the same model, even if
            // setViewModel replaces it meanwhile.
            RetrieveTeamViewModel viewModel = RequestSubdomainBinding.this.viewModel;
            boolean viewModelJavaLangObjectNull = false;
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // With no model, the typed text goes nowhere; the next pass with bit 0x1
                // overwrites the field from whatever model is then set.
                viewModel.setEmailOrPhone(textEmailOrPhone);
            }
        }
    };

    /**
     * Bit 0x1 marks a model change, 0x2 a change to property 17, and 0x4 a full refresh.
     */
    private long dirtyFlags = -1;

    public RequestSubdomainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots; only slot 0, the view model, is used.
        super(bindingComponent, root, 1);
        // 6 is the length of the view array: slots 0 to 4 come from tagged views and slot 5 from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.appBar = (android.support.design.widget.AppBarLayout) bindings[5];
        this.bottomBar = (com.dradarix.nagini.views.BottomBar) bindings[2];
        // mapBindings found these views by their binding tags; clearing a tag after the lookup
        // leaves it free for other use.
        this.bottomBar.setTag(null);
        this.inputEdit = (android.widget.EditText) bindings[4];
        this.inputEdit.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.inputLayout = (com.dradarix.horcrux.ui.view.AutoTextInputLayout) bindings[3];
        this.inputLayout.setTag(null);
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[1];
        this.toolbar.setTag(null);
        // Marks root with this binding so it can be found again from the view.
        setRootTag(root);
        // Replaces the initial -1 with the full-refresh bit before any pass runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // Assignment, not OR: 0x4 lies inside both masks 0x7 and 0x5 used in
                // executeBindings, so on its own it covers every other bit.
                dirtyFlags = 0x4L;
        }
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((RetrieveTeamViewModel) variable);
        }
        else {
            // Returning false tells the caller this layout has no variable with that id.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable RetrieveTeamViewModel viewModel) {
        // Moves observer slot 0 to the new model before storing it, so that model's changes arrive
        // in onFieldChange as localFieldId 0; null just stops observing.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x1 makes the next pass re-read every value; with a null model they all become
            // null.
            dirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding itself that its viewModel variable changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public RetrieveTeamViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so other local ids are ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((RetrieveTeamViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Property 17 has its own bit so it can refresh the error alone. Other ids return false.
     */
    private boolean onChangeViewModel(RetrieveTeamViewModel RetrieveTeamViewModel, int fieldId) {
        switch (fieldId) {
            // BR._all means every property may have changed, so it is treated like a model swap.
            case BR._all: {
                synchronized (this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
            }
            case BR.errorMessage: {
                synchronized (this) {
                        dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing happen together under the lock, so changes arriving mid-pass set
        // bits for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // These start as null; with a null model they stay null, which removes the listeners and
        // clears the text and the error.
        com.dradarix.nagini.views.BottomBar.OnSubmitListener viewModelBottomBarListener = null;
        java.lang.String emailOrPhone = null;
        android.view.View.OnClickListener viewModelClickListener = null;
        java.lang.String error = null;
        RetrieveTeamViewModel viewModel = this.viewModel;
        // Example: after an errorMessage change alone, flagSet is 0x2. 0x2 & 0x7 is nonzero, so
        // the error is read; 0x2 & 0x5 is zero, so text and listeners are left alone and only
        // setError runs.
        long flagSet = dirtyFlags;
        // The error is read under mask 0x7, so a property 17 change alone refreshes only the
        // error.
        if ((flagSet & 0x7L) != 0) {
            if (viewModel != null) {
                error = viewModel.getErrorMessage();
            }
            // Mask 0x5 excludes property 17. The text, submit listener and navigation listener are
            // refetched only for a new model or a full refresh.
            if ((flagSet & 0x5L) != 0) {
                if (viewModel != null) {
                    emailOrPhone = viewModel.getEmailOrPhone();
                }
                if ((flagSet & 0x5L) != 0) {
                    if (viewModel != null) {
                        viewModelBottomBarListener = viewModel.getBottomBarListener();
                        viewModelClickListener = viewModel.getClickListener();
                    }
                }
            }
        }
        // A swap to a null model under 0x1 writes null listeners and empty text here.
        if ((flagSet & 0x5L) != 0) {
            this.bottomBar.setOnSubmitListener(viewModelBottomBarListener);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.inputEdit, emailOrPhone);
            this.toolbar.setNavigationOnClickListener(viewModelClickListener);
        }
        // Because this runs after setText, the first pass fills inputEdit before the watcher
        // exists, so that initial text is not sent back to the model.
        if ((flagSet & 0x4L) != 0) {
            // The text watcher is attached only when the full-refresh bit 0x4 is set: once after
            // construction, and again after any later invalidateAll. The other three handlers are
            // passed as null.
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.inputEdit, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, textWatcher);
        }
        if ((flagSet & 0x7L) != 0) {
            // A null model or a null error passes null here.
            this.inputLayout.setError(error);
        }
    }
}
