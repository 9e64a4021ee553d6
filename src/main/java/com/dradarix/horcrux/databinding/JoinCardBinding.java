/*
 * Holds the views of a join-request card and copies values from a JoinRequestViewModel onto them.
 * The constructor maps the inflated tree into eleven slots, keeps eight bound views plus two
 * id-only views, and schedules a full first pass. setViewModel() or a whole-object change notice
 * from the registered model sets a flag bit and requests a rebind. executeBindings() later takes
 * and clears the flags under the lock, pulls every value from the model at once and writes them
 * all. After construction, dirtyFlags is the only state shared between these paths, and it is
 * touched only inside synchronized (this).
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.utility.ViewBindings;

/**
 * Binds a JoinRequestViewModel onto the join card. Bit 0x1 of dirtyFlags means the view model
 * changed and bit 0x2 means a full rewrite. executeBindings() tests both bits together with the mask 0x3.
 */
public class JoinCardBinding extends ViewDataBinding {
    /**
     * No included layouts, so mapBindings() has no nested bindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slot indexes in the bindings array for views that have an id but no binding
     * expression.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // These two ids have no binding expression. Their views keep their tags and get no setter
        // calls in executeBindings(). Their indexes, 9 and 10, come after the eight bound children.
        sViewsWithIds.put(R.id.card, 9);
        sViewsWithIds.put(R.id.operation_container, 10);
    }

    /**
     * Slot 7; its click listener and visibility both come from the view model.
     */
    @NonNull
    public final TextView approveButton;
    @NonNull
    public final RelativeLayout cardLayout;
    @NonNull
    public final TextView createdText;
    @NonNull
    public final TextView accountText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final TextView statusText;
    // variables
    @Nullable
    private com.dradarix.horcrux.ui.chat.ichannel.inviate.JoinRequestViewModel viewModel;
    // views
    @NonNull
    private final CardView cardView;
    @NonNull
    private final ImageView statusIcon;
    @NonNull
    private final TextView refuseReasonText;
    @NonNull
    public final LinearLayout operationContainer;
    @NonNull
    public final TextView rejectButton;
    // runtime
    private long dirtyFlags = -1;

    /**
     * Expects root to be the inflated join card; each cast below throws ClassCastException if a
     * slot holds a different view type.
     */
    public JoinCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the count of observed local fields; field 0 is the view model, registered in
        // setViewModel().
        super(bindingComponent, root, 1);
        // Eleven slots: 0 is the card root, 1 to 8 are the bound children, and 9 and 10 are the
        // id-only views from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.approveButton = (TextView) bindings[7];
        // Only views written by executeBindings() have their tag cleared. cardLayout and operationContainer,
        // taken from sViewsWithIds, keep theirs.
        this.approveButton.setTag(null);
        this.cardLayout = (RelativeLayout) bindings[9];
        this.createdText = (TextView) bindings[3];
        this.createdText.setTag(null);
        this.accountText = (TextView) bindings[1];
        this.accountText.setTag(null);
        this.descriptionText = (TextView) bindings[4];
        this.descriptionText.setTag(null);
        this.statusText = (TextView) bindings[5];
        this.statusText.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.statusIcon = (ImageView) bindings[2];
        this.statusIcon.setTag(null);
        this.refuseReasonText = (TextView) bindings[8];
        this.refuseReasonText.setTag(null);
        this.operationContainer = (LinearLayout) bindings[10];
        this.rejectButton = (TextView) bindings[6];
        this.rejectButton.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // The 0x2 bit is set here, so the first pass of executeBindings() writes every view even when no view
        // model has been set yet.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This is a plain assignment, not an OR. A pending 0x1 bit is dropped without loss,
            // because executeBindings() handles 0x1 and 0x2 the same way.
            dirtyFlags = 0x2L;
        }
        // Schedules executeBindings() rather than running it now, so several invalidations before
        // the next pass lead to one set of writes.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial -1.
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // BR.viewModel is the only id handled; any other id leaves the binding untouched and
        // returns false, so the caller can tell it was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.dradarix.horcrux.ui.chat.ichannel.inviate.JoinRequestViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.dradarix.horcrux.ui.chat.ichannel.inviate.JoinRequestViewModel viewModel) {
        // Moves the field-0 listener from the previous model to this one, so notices from the old
        // model stop reaching onFieldChange(); a null model just unregisters.
        updateRegistration(0, viewModel);
        this.viewModel = viewModel;
        synchronized (this) {
            // ORed rather than assigned, so a pending full rewrite from invalidateAll() stays
            // pending.
            dirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding object that its viewModel property changed; this is
        // separate from the rebind requested next.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public com.dradarix.horcrux.ui.chat.ichannel.inviate.JoinRequestViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only observed field, matching the count passed to the constructor;
        // other ids report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.dradarix.horcrux.ui.chat.ichannel.inviate.JoinRequestViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(com.dradarix.horcrux.ui.chat.ichannel.inviate.JoinRequestViewModel ViewModel, int fieldId) {
        // Only a whole-object notice (BR._all) marks the card dirty; notices for single properties
        // return false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags in one locked step means a change flagged while the views
        // are being written sets a fresh bit for the next pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local, so all the getters below run on the same model even if
        // setViewModel() is called meanwhile.
        com.dradarix.horcrux.ui.chat.ichannel.inviate.JoinRequestViewModel viewModel = this.viewModel;
        // These defaults stay when viewModel is null: null texts and listeners, and 0 for the
        // ints, which as a visibility is View.VISIBLE; with no model, every view is shown empty
        // and both buttons lose their click listeners.
        java.lang.String viewModelAccountText = null;
        int viewModelApproveButtonVisibility = 0;
        java.lang.String viewModelCreatedText = null;
        android.view.View.OnClickListener viewModelApproveClick = null;
        java.lang.String viewModelRefuseReasonText = null;
        int viewModelStatusIcon = 0;
        int viewModelProcessedVisibility = 0;
        int viewModelRejectButtonVisibility = 0;
        java.lang.String viewModelDescriptionText = null;
        android.view.View.OnClickListener viewModelRejectClick = null;
        java.lang.String viewModelStatusText = null;
        int viewModelResultVisibility = 0;
        int viewModelRefuseReasonTextVisibility = 0;
        // Bits 0x1 and 0x2 select the same full read; for example, flags 0x2 from invalidateAll()
        // give 0x2 & 0x3 = 2, which is non-zero, so all thirteen getters run.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                viewModelApproveButtonVisibility = viewModel.getApproveVisibility();
                viewModelProcessedVisibility = viewModel.getProcessedVisibility();
                viewModelResultVisibility = viewModel.getResultVisibility();
                viewModelRefuseReasonTextVisibility = viewModel.getReasonVisibility();
                viewModelCreatedText = viewModel.getCreatedText();
                viewModelAccountText = viewModel.getAccount();
                viewModelDescriptionText = viewModel.getDescriptionText();
                viewModelStatusText = viewModel.getStatusText();
                viewModelStatusIcon = viewModel.getStatusIcon();
                viewModelRefuseReasonText = viewModel.getRefuseReasonText();
                viewModelRejectButtonVisibility = viewModel.getRejectVisibility();
                viewModelApproveClick = viewModel.getApproveClickListener();
                viewModelRejectClick = viewModel.getRejectClickListener();
            }
        }
        // Every view is rewritten on each pass because there is no per-property bit, so any change
        // runs all the setters.
        if ((dirtyFlags & 0x3L) != 0) {
            this.approveButton.setOnClickListener(viewModelApproveClick);
            this.approveButton.setVisibility(viewModelApproveButtonVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.createdText, viewModelCreatedText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.accountText, viewModelAccountText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, viewModelDescriptionText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModelStatusText);
            this.statusText.setVisibility(viewModelProcessedVisibility);
            // Passes the raw int from getStatusIcon() to ViewBindings.setImageResource(), which
            // gets 0 when there is no model.
            ViewBindings.setImageResource(this.statusIcon, viewModelStatusIcon);
            this.statusIcon.setVisibility(viewModelResultVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.refuseReasonText, viewModelRefuseReasonText);
            this.refuseReasonText.setVisibility(viewModelRefuseReasonTextVisibility);
            this.rejectButton.setOnClickListener(viewModelRejectClick);
            this.rejectButton.setVisibility(viewModelRejectButtonVisibility);
        }
    }
}
