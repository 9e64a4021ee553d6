/*
 * Binds a subdomain entry screen to one SigninViewModel, which is held in the field named
 * presenter. The presenter is observed in slot 0. setPresenter and onPresenterChange only OR bits
 * into mDirtyFlags and request a rebind. executeBindings snapshots those bits and writes just the
 * view groups they cover: listeners, text and toolbar for 0x9, the suffix text for 0xb, and the
 * loading visibility for 0xd. Typing in subdomainInput flows back through inputListener to
 * setPreviousDomain, and taps on helpButton reach the presenter through clickListener and
 * _internalCallbackOnClick.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.signin.SigninViewModel;
import com.dradarix.nagini.views.BottomBar;

/**
 * Implements the generated click callback so helpButton can route to presenter.showHostDialog
 * through a listener made once in the constructor.
 */
public class SubdomainBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener  {

    /**
     * No included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views listed here have ids but no bindings; mapBindings puts each one at the given slot,
        // and their tags are never cleared.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logo, 8);
        sViewsWithIds.put(R.id.subdomain, 9);
        sViewsWithIds.put(R.id.error, 10);
        sViewsWithIds.put(R.id.divider, 11);
    }

    /**
     * divider, errorView, logo and formLayout are only exposed; no binding here writes to them.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final TextView errorView;
    @NonNull
    private final TextView helpButton;
    @NonNull
    public final TextView backButton;
    @NonNull
    public final ImageView logo;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final TextView nextButton;
    @NonNull
    public final RelativeLayout inputContainer;
    @NonNull
    public final LinearLayout formLayout;
    @NonNull
    public final EditText subdomainInput;
    /**
     * Assigned once in the constructor and never null after it; it is attached to helpButton only
     * on a first-binding pass.
     */
    @Nullable
    private final View.OnClickListener clickListener;
    @NonNull
    public final BottomBar submitBar;
    @NonNull
    public final Toolbar toolbar;
    /**
     * -1 until the constructor's invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1L;

    public SubdomainBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots; only slot 0, the presenter, uses one.
        super(bindingComponent, root, 1);
        // Slots 1 to 7 are tagged views set by bindings and 8 to 11 are id-only views from
        // sViewsWithIds; 12 covers slots 0 to 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.submitBar = (BottomBar) bindings[6];
        // mapBindings found these views by their binding tags; clearing each tag afterwards frees
        // it.
        this.submitBar.setTag(null);
        this.divider = (View) bindings[11];
        this.errorView = (TextView) bindings[10];
        this.backButton = (TextView) bindings[4];
        this.backButton.setTag(null);
        this.logo = (ImageView) bindings[8];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.helpButton = (TextView) bindings[2];
        this.helpButton.setTag(null);
        this.nextButton = (TextView) bindings[5];
        this.nextButton.setTag(null);
        this.inputContainer = (RelativeLayout) bindings[3];
        this.inputContainer.setTag(null);
        this.formLayout = (LinearLayout) bindings[9];
        this.subdomainInput = (EditText) bindings[1];
        this.subdomainInput.setTag(null);
        this.toolbar = (Toolbar) bindings[7];
        this.toolbar.setTag(null);
        // Marks root with this binding so it can be looked up from the view.
        setRootTag(root);
        // Callback id 1 is passed back to _internalCallbackOnClick, which ignores it because this
        // is the only callback.
        this.clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x8 is the first-binding bit; it also falls inside every mask (0x9, 0xb, 0xd),
                // so one rebind refreshes every view and attaches the text watcher.
                mDirtyFlags = 0x8L;
        }
        // Schedules executeBindings instead of running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a pass is pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 59 is the generated id of the presenter variable, shared with the notifyPropertyChanged
        // call in setPresenter.
        if (BR.viewModel == variableId) {
            // The cast throws ClassCastException for any other type; null clears the presenter.
            setPresenter((SigninViewModel) variable);
        }
        else {
            // False tells the caller this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable SigninViewModel presenter) {
        // Observer slot 0 is what later arrives as localFieldId 0 in onFieldChange; registering
        // replaces any listener on the previous presenter.
        updateRegistration(0, presenter);
        this.presenter = presenter;
        synchronized(this) {
            // 0x1 lies inside 0x9, 0xb and 0xd, so a new presenter refreshes every group except
            // the listeners gated by 0x8 alone.
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the variable changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public SigninViewModel getPresenter() {

        return presenter;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is registered; any other local id is ignored.
        switch (localFieldId) {
            case 0 :
                return onPresenterChange((SigninViewModel) object, fieldId);
        }
        return false;
    }

    // Marks the dirty bit that belongs to the changed presenter property.
    private boolean onPresenterChange(SigninViewModel presenter, int fieldId) {
        // fieldId 0 means all properties changed, so it marks the whole presenter dirty; 16 and 6
        // map to the two observed properties, and other ids return false so no rebind is
        // scheduled.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.domainSuffix) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.loading) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Nullable
    private SigninViewModel presenter;
    // Writes the edited subdomain back to the presenter.
    private InverseBindingListener inputListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Runs on every text change, so the presenter always holds the current input before
            // the next rebind reads it back.
            String presenterinputText = TextViewBindingAdapter.getTextString(subdomainInput);
            // A single read keeps the null check and the call on the same presenter.
            SigninViewModel presenter = SubdomainBinding.this.presenter;
            if (presenter != null) {
                // With no presenter the edit is dropped; the next 0x9 pass overwrites the field
                // from the new presenter.
                presenter.setPreviousDomain(presenterinputText);
            }
        }
    };

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SigninViewModel presenter = this.presenter;
        // Starts at 0, which is View.VISIBLE; only the 0xd branch can change it.
        int presenterLoadingVisibility = 0;
        boolean hasPrevDomain;
        int presenterBackVisibility;
        BottomBar.OnSubmitListener presenterBottomBarListener;
        View.OnClickListener presenterHelpClickListener;
        View.OnClickListener presenterCreateAccountClickListener;
        String presenterPreviousDomain;
        TextView.OnEditorActionListener presenterEditorActionListener;
        View.OnClickListener presenterBackClickListener;
        String presenterDomainSuffix;
        // 0x1: presenter, 0x2 and 0x4: observed presenter properties, 0x8: first binding
        if ((dirtyFlags & 0xfL) != 0) {
            // 0x9 means presenter replaced or first binding; a null presenter falls to the
            // defaults so stale listeners get cleared from the views.
            if ((dirtyFlags & 0x9L) != 0 && presenter != null) {
                presenterHelpClickListener = presenter.getHelpClickListener();
                presenterCreateAccountClickListener = presenter.getCreateAccountClickListener();
                presenterBackVisibility = presenter.getBackVisibility();
                presenterBottomBarListener = presenter.getBottomBarListener();
                presenterBackClickListener = presenter.getBackClickListener();
                presenterPreviousDomain = presenter.getPreviousDomain();
                hasPrevDomain = presenter.getHasPreviousDomain();
                presenterEditorActionListener = presenter.getEditorActionListener();
            } else {
                presenterBackVisibility = 0;
                hasPrevDomain = false;
                presenterHelpClickListener = null;
                presenterCreateAccountClickListener = null;
                presenterBottomBarListener = null;
                presenterBackClickListener = null;
                presenterPreviousDomain = null;
                presenterEditorActionListener = null;
            }
            // 0xb adds bit 0x2, so a change to the property mapped to 0x2 refreshes only the
            // domain suffix.
            presenterDomainSuffix = (dirtyFlags & 0xbL) != 0 && presenter != null ? presenter.getDomainSuffix() : null;
            // 0xd adds bit 0x4, so a change to the property mapped to 0x4 recomputes only the
            // loading visibility.
            if ((dirtyFlags & 0xdL) != 0) {
                boolean presenterLoading;
                if (presenter != null) {
                    presenterLoading = presenter.getLoading();
                } else {
                    presenterLoading = false;
                }
                // Bits 0x20 and 0x10 only record which branch was taken; nothing later reads them.
                if (presenterLoading) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
                // Visibility stays 0 (VISIBLE) while loading and becomes INVISIBLE otherwise, so
                // submitBar and inputContainer show only during loading.
                if (!presenterLoading) {
                    presenterLoadingVisibility = View.INVISIBLE;
                }
            }
        } else {
            // No tracked bit is set, so every value keeps its default, and no view write below
            // runs, because each write mask lies inside 0xf.
            hasPrevDomain = false;
            presenterBackVisibility = 0;
            presenterBottomBarListener = null;
            presenterHelpClickListener = null;
            presenterCreateAccountClickListener = null;
            presenterPreviousDomain = null;
            presenterEditorActionListener = null;
            presenterBackClickListener = null;
            presenterDomainSuffix = null;
        }

        // Example: after a change to the loading property alone, dirtyFlags is 0x4. Only 0xd
        // matches, so just the two visibilities are written, and the defaults from the skipped
        // groups are never applied.
        if ((dirtyFlags & 0xdL) != 0) {
            this.submitBar.setVisibility(presenterLoadingVisibility);
            this.inputContainer.setVisibility(presenterLoadingVisibility);
        }
        // Under 0x9 with a null presenter, this writes false and nulls, which disables submitBar
        // and clears the listeners and the text.
        if ((dirtyFlags & 0x9L) != 0) {
            // submitBar is enabled only when the presenter reports a previous domain.
            this.submitBar.setEnabled(hasPrevDomain);
            this.submitBar.setOnSubmitListener(presenterBottomBarListener);
            this.backButton.setOnClickListener(presenterHelpClickListener);
            this.nextButton.setOnClickListener(presenterCreateAccountClickListener);
            TextViewBindingAdapter.setText(this.subdomainInput, presenterPreviousDomain);
            this.subdomainInput.setOnEditorActionListener(presenterEditorActionListener);
            // The value from getBackVisibility goes straight to setVisibility, so it is a View
            // visibility constant; the default is 0, which is visible.
            this.toolbar.setVisibility(presenterBackVisibility);
            this.toolbar.setNavigationOnClickListener(presenterBackClickListener);
        }
        // This runs after the 0x9 writes, so on the first pass the initial text is set before
        // inputListener is attached and is not echoed to the presenter.
        if ((dirtyFlags & 0x8L) != 0) {
            // Attached only on first binding because the click listener and the inverse text
            // watcher never change with the presenter.
            this.helpButton.setOnClickListener(clickListener);
            TextViewBindingAdapter.setTextWatcher(this.subdomainInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.inputListener);
        }
        // Example: a change to the property mapped to 0x2 alone matches only 0xb, so helpButton's
        // text is the only view written.
        if ((dirtyFlags & 0xbL) != 0) {
            // The domain suffix goes into helpButton, not into the input field.
            TextViewBindingAdapter.setText(this.helpButton, presenterDomainSuffix);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int callbackId, View callbackArg_0) {
        // Reads the field once so a presenter swapped on another thread cannot become null between
        // the check and the call.
        SigninViewModel presenter = this.presenter;
        // A tap with no presenter set does nothing.
        if (presenter != null) {
            // callbackArg_0 is the tapped view, helpButton, and it is passed on unchanged.
            presenter.showHostDialog(callbackArg_0);
        }
    }
}
