/*
 * Binds the forgot-password screen to a ForgotPasswordViewModel in both directions: the single
 * email-or-phone input, its error text, the bottom bar and the toolbar. setViewModel and
 * notifications from the model set dirty bits. executeBindings calls only the getters those bits
 * need and writes the results to the views. textListener writes each edit back through
 * setEmailOrPhone.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.signin.ForgotPasswordViewModel;
import com.dradarix.horcrux.ui.view.AutoTextInputLayout;
import com.dradarix.nagini.views.BottomBar;

/**
 * Binds the forgot-password layout to a ForgotPasswordViewModel. Dirty bits: 0x1 is the view model
 * as a whole, 0x2 is its field id 17, and 0x4 is a full rebind that also installs the text
 * watcher.
 */
public class ActivityForgotPasswordBinding extends ViewDataBinding {

    /**
     * No included layouts.
     */
    private  static final IncludedLayouts sIncludes = null;

    private  static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The app bar has an id but no bindings, so it is mapped to slot 5 and left tagged. The
        // slots 0 to 4 are taken from the binding tags in the layout.
        sViewsWithIds.put(R.id.appbar_layout, 5);
    }

    /**
     * Public and mapped by id only; executeBindings never touches it.
     */
    public final AppBarLayout appBarLayout;

    public final BottomBar bottomBar;

    private final RelativeLayout rootLayout;

    private final Toolbar toolbar;

    private final AutoTextInputLayout inputLayout;

    private final EditText editText;

    @Nullable
    private ForgotPasswordViewModel viewModel;

    /**
     * Two-way binding. This listener pushes each edit in the field back into the view model and
     * does nothing while no view model is set.
     */
    private InverseBindingListener textListener = new InverseBindingListener() {

        @Override
        public void onChange() {

            // The text is read before the model check, so it is the field's content at the moment
            // of the edit.
            String emailOrPhone = TextViewBindingAdapter.getTextString(editText);


            // Reads the outer field rather than keeping a copy, so each edit goes to whichever
            // model is set at that moment.
            ForgotPasswordViewModel viewModel = ActivityForgotPasswordBinding.this.viewModel;

            if ((viewModel) != null) {



                viewModel.setEmailOrPhone(emailOrPhone);
            }
        }
    };

    /**
     * Starts as all ones so that hasPendingBindings reports true before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ActivityForgotPasswordBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Six slots: 0 to 4 for the tagged views and 5 for the app bar.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.appBarLayout = (AppBarLayout) bindings[5];
        this.bottomBar = (BottomBar) bindings[2];
        // Binding tags are cleared once each view is mapped, so they do not stay on the views.
        this.bottomBar.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        this.inputLayout = (AutoTextInputLayout) bindings[3];
        this.inputLayout.setTag(null);
        this.editText = (EditText) bindings[4];
        this.editText.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view.
        setRootTag(root);

        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x4 is set on its own, but every mask in executeBindings includes 0x4, so all the
            // bindings run.
            mDirtyFlags = 0x4L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Starts true and becomes false only for an unknown id.
        boolean variableSet = true;
        // 59 is the generated id for the variable named viewModel. Any other id is rejected and
        // false is returned.
        if (BR.viewModel == variableId) {
            setViewModel((ForgotPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable ForgotPasswordViewModel viewModel) {
        // Slot 0 observes the new model and stops observing the old one, so that onFieldChange
        // sees its property changes.
        updateRegistration(0, viewModel);
        // Stored after the registration and before the dirty bit is set, so the next
        // executeBindings reads the new model.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of the binding itself learn that viewModel changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public ForgotPasswordViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the view model registered in setViewModel.
                return onChangeViewModel((ForgotPasswordViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(ForgotPasswordViewModel ViewModel, int fieldId) {
        // A whole-object notification sets 0x1, which reruns every getter and setter except the
        // watcher install.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Only the error message depends on field 17, so this change re-runs setError alone (mask
        // 0x7) and not the text or the listeners (mask 0x5).
        if (fieldId == BR.errorMessage) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // Any other field id leaves the flags alone and reports no change, so no rebind follows.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during the
        // binding pass marks a new pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These stay null when the model is null, so the text, the error and both listeners are
        // cleared.
        String viewModelErrorMessage = null;
        String viewModelEmailOrPhone = null;
        BottomBar.OnSubmitListener viewModelBottomBarListener = null;
        View.OnClickListener viewModelClickListener = null;
        ForgotPasswordViewModel viewModel = this.viewModel;

        // Example: an errorMessage notification leaves only 0x2 set; 0x2 & 0x7 is 2, so this block
        // runs, while 0x2 & 0x5 is 0, so the next two blocks are skipped.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    viewModelErrorMessage = viewModel.getErrorMessage();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {



                if (viewModel != null) {
                    // The text and both listeners are read together because they share mask 0x5.
                    viewModelEmailOrPhone = viewModel.getEmailOrPhone();
                    viewModelBottomBarListener = viewModel.getBottomBarListener();
                    viewModelClickListener = viewModel.getClickListener();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {


            this.bottomBar.setOnSubmitListener(viewModelBottomBarListener);
            this.toolbar.setNavigationOnClickListener(viewModelClickListener);
            // setText leaves the field alone when its content already equals the value, so this
            // does not overwrite the text the watcher just wrote back.
            TextViewBindingAdapter.setText(this.editText, viewModelEmailOrPhone);
        }
        if ((dirtyFlags & 0x7L) != 0) {


            // A null message clears the error on the input layout.
            this.inputLayout.setError(viewModelErrorMessage);
        }
        if ((dirtyFlags & 0x4L) != 0) {


            // Done only on a full rebind, because installing the watcher once per binding is
            // enough. Doing it again on each model change would only replace it with the same
            // listener.
            TextViewBindingAdapter.setTextWatcher(this.editText, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, textListener);
        }
    }
}
