/*
 * Connects an edit-profile layout to an EditEmailOrMobileViewModel. The constructor looks up
 * eleven views once, and setViewModel stores and observes the model. Each rebind then reads the
 * title, texts and click listeners from the model and writes them to the toolbar, label, hint
 * layout and two buttons. mDirtyFlags records what changed between rebinds and is read and cleared
 * under the object's lock, so setters on other threads and executeBindings all work on one
 * consistent snapshot.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.chat.profile.edit.EditEmailOrMobileViewModel;

public class EditProfileBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The five input views listed here are found by their ids; the other slots of the bindings
     * array are filled from layout tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.edittext, 6);
        sViewsWithIds.put(R.id.verification_code_layout, 7);
        sViewsWithIds.put(R.id.verification_code_edittext, 8);
        sViewsWithIds.put(R.id.password_edit_layout, 9);
        sViewsWithIds.put(R.id.password, 10);
    }

    @NonNull
    public final Button submitButton;
    @NonNull
    public final TextInputEditText edittext;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView label;
    @NonNull
    public final TextInputLayout hintLayout;
    @NonNull
    public final TextInputEditText password;
    @NonNull
    public final TextInputLayout passwordLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final Button verificationCodeBtn;
    @NonNull
    public final TextInputEditText verificationCodeEdittext;
    @NonNull
    public final TextInputLayout verificationCodeLayout;
    /**
     * Bit 1 marks a new or changed view model and bit 2 a full invalidation. The starting value -1
     * sets every bit, but the constructor's invalidateAll replaces it with 2.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private EditEmailOrMobileViewModel viewModel;

    public EditProfileBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final 1 reserves a single observed-field slot, slot 0, which setViewModel uses for
        // the view model.
        super(bindingComponent, root, 1);
        // 11 is the size of the bindings array (slots 0 to 10), and each cast below must match the
        // view type at that slot.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.submitButton = (Button) bindings[5];
        // Views found by layout tag have the tag cleared here; id-mapped views such as edittext
        // and password keep theirs.
        this.submitButton.setTag((Object) null);
        this.edittext = (TextInputEditText) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag((Object) null);
        this.label = (TextView) bindings[2];
        this.label.setTag((Object) null);
        this.hintLayout = (TextInputLayout) bindings[3];
        this.hintLayout.setTag((Object) null);
        this.password = (TextInputEditText) bindings[10];
        this.passwordLayout = (TextInputLayout) bindings[9];
        this.toolbar = (Toolbar) bindings[1];
        this.toolbar.setTag((Object) null);
        this.verificationCodeBtn = (Button) bindings[4];
        this.verificationCodeBtn.setTag((Object) null);
        this.verificationCodeEdittext = (TextInputEditText) bindings[8];
        this.verificationCodeLayout = (TextInputLayout) bindings[7];
        setRootTag(root);
        // Queues the first rebind with flag 2, so every bound view is written even before a view
        // model is set, receiving nulls.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending bit 1 is dropped; bit 2 alone still
            // passes the mask-3 test in executeBindings.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch (variableId) {
            // Only variable id 59 is accepted. Any other id returns false so the caller knows the
            // value was not taken, and a value of another type fails the cast.
            case 59:
                setViewModel((EditEmailOrMobileViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable EditEmailOrMobileViewModel viewModel) {
        // Moves the slot-0 observer to the new model, or drops it for null, so the model's later
        // notifications arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // ORs in bit 1 so a pending invalidation bit survives; for example, flags 2 become 3.
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public EditEmailOrMobileViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((EditEmailOrMobileViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(EditEmailOrMobileViewModel EditEmailOrMobileViewModel, int fieldId) {
        switch (fieldId) {
            // Only a whole-object notification marks the model dirty. A single-property
            // notification returns false and causes no rebind, so that value reaches the views
            // only on the next setViewModel, invalidateAll or whole-object change.
            case BR._all:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        View.OnClickListener closeClickListener = null;
        String editTitle = null;
        View.OnClickListener sendCodeClickListener = null;
        String currentContactText = null;
        String newContactLabel = null;
        View.OnClickListener submitClickListener = null;
        synchronized (this) {
            // Copying and zeroing inside the lock means a change made while views are being
            // written sets a fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        EditEmailOrMobileViewModel viewModel = this.viewModel;
        // With no view model every local stays null, yet the block below still runs, which clears
        // the listeners, label text, hint and title.
        if (!((dirtyFlags & 3L) == 0 || viewModel == null)) {
            closeClickListener = viewModel.getCloseClickListener();
            editTitle = viewModel.getEditTitle();
            sendCodeClickListener = viewModel.getSendCodeClickListener();
            currentContactText = viewModel.getCurrentContactText();
            newContactLabel = viewModel.getNewContactLabel();
            submitClickListener = viewModel.getSubmitClickListener();
        }
        // Mask 3 covers bits 1 and 2. Flags of 1 after setViewModel or 2 after invalidateAll both
        // refresh all six view properties.
        if ((3 & dirtyFlags) != 0) {
            this.submitButton.setOnClickListener(submitClickListener);
            TextViewBindingAdapter.setText(this.label, currentContactText);
            this.hintLayout.setHint(newContactLabel);
            this.toolbar.setNavigationOnClickListener(closeClickListener);
            this.toolbar.setTitle(editTitle);
            this.verificationCodeBtn.setOnClickListener(sendCodeClickListener);
        }
    }
}
