/*
 * Binds a verification code screen to a sign-in presenter: hint and identity text, the code input
 * field, a resend button driven by a countdown, and submit and back listeners. Bits 0x1 to 0x8 in
 * mDirtyFlags record what changed, and onFieldChange sets 0x2 or 0x4 when the presenter announces
 * its inputText or countDown property. executeBindings recomputes only the groups whose mask
 * matches and writes them to the views. Text typed into the code field goes through the text
 * watcher attached on the initial bind to inputListener, which passes it to setInputText.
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
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.signin.SignViewModel;
import com.dradarix.nagini.views.BottomBar;

public class VerifyCodeBinding extends ViewDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar_layout, 7);
    }

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    private final RelativeLayout container;
    @NonNull
    private final TextView hintLabel;
    @NonNull
    private final TextView emailLabel;
    @NonNull
    public final BottomBar submitBar;
    @NonNull
    private final EditText codeInput;
    @NonNull
    private final TextView resendButton;
    @NonNull
    public final Toolbar toolbar;
    private long mDirtyFlags = -1L;

    public VerifyCodeBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Eight slots: 0 to 6 are resolved without the id table and get their tag cleared, while
        // slot 7, the app bar layout, comes from the id table.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.appBar = (AppBarLayout) bindings[7];
        this.submitBar = (BottomBar) bindings[2];
        this.submitBar.setTag(null);
        this.container = (RelativeLayout) bindings[0];
        this.container.setTag(null);
        this.hintLabel = (TextView) bindings[3];
        this.hintLabel.setTag(null);
        this.emailLabel = (TextView) bindings[4];
        this.emailLabel.setTag(null);
        this.codeInput = (EditText) bindings[5];
        this.codeInput.setTag(null);
        this.resendButton = (TextView) bindings[6];
        this.resendButton.setTag(null);
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // 0x8 is the only bit that reattaches the text watcher, so the watcher is set on
                // the first binding and after each invalidateAll, not on presenter changes.
                mDirtyFlags = 0x8L;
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
            setPresenter((SignViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPresenter(@Nullable SignViewModel presenter) {
        // Registering slot 0 lets the presenter's property notifications reach onFieldChange;
        // passing null removes the registration.
        updateRegistration(0, presenter);
        this.presenter = presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public SignViewModel getPresenter() {

        return presenter;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPresenterChange((SignViewModel) object, fieldId);
        }
        return false;
    }

    // Marks the dirty bit that belongs to the changed presenter property.
    private boolean onPresenterChange(SignViewModel presenter, int fieldId) {
        // A whole-object change counts as a new presenter and refreshes every group.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.inputText) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.countDown) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Nullable
    private SignViewModel presenter;
    // Writes the entered code back to the presenter.
    private InverseBindingListener inputListener = new InverseBindingListener(){
        @Override
        public void onChange() {
            // Reads the field's current text as a string; with no presenter the text is dropped.
            String presenterinputText = TextViewBindingAdapter.getTextString(codeInput);
            SignViewModel presenter = VerifyCodeBinding.this.presenter;
            if (presenter != null) {
                presenter.setInputText(presenterinputText);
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
        SignViewModel presenter = this.presenter;
        int countdown;
        boolean countdownFinished;
        int resendTextColor;
        String presenterIdentity;
        String hintText;
        BottomBar.OnSubmitListener presenterBottomBarListener;
        String inputText;
        View.OnClickListener presenterBackClickListener;
        // 0x1: presenter, 0x2 and 0x4: observed presenter properties, 0x8: first binding
        if (((dirtyFlags & 0xfL) != 0)) {
            if (((dirtyFlags & 0x9L) != 0)) {
                boolean presenterEmailIdentity;
                if (presenter != null) {
                    presenterIdentity = presenter.getIdentity();
                    presenterBottomBarListener = presenter.getBottomBarListener();
                    presenterBackClickListener = presenter.getBackClickListener();
                    presenterEmailIdentity = presenter.isEmailIdentity();
                } else {
                    presenterEmailIdentity = false;
                    presenterIdentity = null;
                    presenterBottomBarListener = null;
                    presenterBackClickListener = null;
                }
                // Bits 0x40 and above live only in the local copy and are never written back to
                // mDirtyFlags.
                if (presenterEmailIdentity) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
                // An email identity selects the email hint; anything else, including a null
                // presenter, selects the phone hint.
                hintText = presenterEmailIdentity
                        ? hintLabel.getResources().getString(R.string.code_has_been_sent_to_your_email)
                        : hintLabel.getResources().getString(R.string.code_has_been_sent_to_your_phone);
            } else {
                presenterIdentity = null;
                hintText = null;
                presenterBottomBarListener = null;
                presenterBackClickListener = null;
            }
            if (((dirtyFlags & 0xdL) != 0)) {
                if (presenter != null) {
                    countdown = presenter.getCountdown();
                } else {
                    countdown = 0;
                }
                // A null presenter yields countdown 0, which counts as finished.
                countdownFinished = countdown == 0;
                if (countdownFinished) {
                    // 0x20 later enables fetching the resend listener and 0x400 enables formatting
                    // the waiting text, so each is set only in its matching branch.
                    dirtyFlags |= 0x20L | 0x200L | 0x800L;
                } else {
                    dirtyFlags |= 0x10L | 0x100L | 0x400L;
                }
                if (countdownFinished) {
                    resendTextColor = getColorFromResource(resendButton, R.color.green3);
                } else {
                    resendTextColor = getColorFromResource(resendButton, R.color.gray7);
                }
            } else {
                countdown = 0;
                resendTextColor = 0;
                countdownFinished = false;
            }
            if ((dirtyFlags & 0xbL) != 0 && presenter != null) {
                inputText = presenter.getInputText();
            } else {
                inputText = null;
            }
        } else {
            countdown = 0;
            countdownFinished = false;
            resendTextColor = 0;
            presenterIdentity = null;
            hintText = null;
            presenterBottomBarListener = null;
            inputText = null;
            presenterBackClickListener = null;
        }
        // Example: countdown 30 sets 0x400 but not 0x20, so the listener stays null and the text
        // is resend_verify_code_later formatted with 30, in gray7. Countdown 0 sets 0x20 and
        // fetches the resend listener, and the text is then replaced with resend_verify_code
        // below, in green3.
        View.OnClickListener presenterNavigationClickListener = (dirtyFlags & 0x20L) != 0 && presenter != null
                ? presenter.getResendClickListener() : null;
        String resendText = (dirtyFlags & 0x400L) != 0
                ? resendButton.getResources().getString(R.string.resend_verify_code_later, countdown) : null;
        long countdownDirtyFlags = dirtyFlags & 0xdL;
        // The resend button is only touched when the presenter, the countdown or the initial bind
        // changed; otherwise the computed values are discarded.
        if (countdownDirtyFlags != 0) {
            if (!countdownFinished) {
                presenterNavigationClickListener = null;
            }
            if (countdownFinished) {
                resendText = resendButton.getResources().getString(R.string.resend_verify_code);
            }
        } else {
            resendText = null;
            presenterNavigationClickListener = null;
        }
        // Identity, hint and the submit and back listeners follow only a new presenter or a full
        // rebind, not countDown or inputText notifications.
        if ((dirtyFlags & 0x9L) != 0) {
            this.submitBar.setOnSubmitListener(presenterBottomBarListener);
            TextViewBindingAdapter.setText(this.hintLabel, hintText);
            TextViewBindingAdapter.setText(this.emailLabel, presenterIdentity);
            this.toolbar.setNavigationOnClickListener(presenterBackClickListener);
        }
        // Mask 0xb rewrites the field on presenter, inputText or initial-bind changes, so an
        // inputText notification caused by typing writes the same text back, which the library's
        // setText skips when the content is unchanged.
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.codeInput, inputText);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // All three ordinary text callbacks are null and only the inverse listener is passed,
            // so edits flow back to the presenter.
            TextViewBindingAdapter.setTextWatcher(this.codeInput, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) null, (TextViewBindingAdapter.AfterTextChanged) null, this.inputListener);
        }
        if (countdownDirtyFlags != 0) {
            // A color of 0 is never applied here, since resendTextColor is only left at 0 when the
            // countdown mask is clear.
            this.resendButton.setOnClickListener(presenterNavigationClickListener);
            TextViewBindingAdapter.setText(this.resendButton, resendText);
            this.resendButton.setTextColor(resendTextColor);
        }
    }
}
