/*
 * Binds the metadata strip of an outgoing message to a NewBaseMsgViewModel: time text, edited
 * marker, pin and star icons, a sending progress bar, and a retry icon plus a clickable action
 * button for failed sends. setViewModel or setVariable records the model, sets bit 0x1 of
 * mDirtyFlags and requests a rebind. executeBindings then reads each getter and pushes the values
 * to the views. The constructor maps every view before calling invalidateAll, because the first
 * pass writes to them.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.ui.chat.message.vm.NewBaseMsgViewModel;
import com.dradarix.horcrux.utility.ViewBindings;
import com.google.android.flexbox.FlexboxLayout;

public class MessageMetaOutgoingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final FlexboxLayout mboundView0;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final RelativeLayout mboundView5;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final ProgressBar sendProgress;
    @NonNull
    public final ImageView retryIcon;
    @NonNull
    public final ImageView actionButton;
    @NonNull
    public final ImageView statusIcon;
    @Nullable
    private NewBaseMsgViewModel mViewModel;
    /**
     * -1L marks everything dirty until the constructor's invalidateAll sets it to 0x2; any bit
     * within 0x3 makes the next executeBindings refresh all bound views.
     */
    private long mDirtyFlags = -1L;

    public MessageMetaOutgoingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        super(bindingComponent, roots[0], 1);
        // Nine views are found by their binding tags under the roots array. sIncludes and
        // sViewsWithIds are null, so no nested bindings or id-only views are created, and each tag
        // is cleared with setTag(null) after its view is taken.
        Object[] mapBindings = mapBindings(bindingComponent, roots, 9, sIncludes, sViewsWithIds);
        this.mboundView0 = (FlexboxLayout) mapBindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (ImageView) mapBindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (RelativeLayout) mapBindings[5];
        this.mboundView5.setTag(null);
        this.primaryText = (TextView) mapBindings[6];
        this.primaryText.setTag(null);
        this.secondaryText = (TextView) mapBindings[3];
        this.secondaryText.setTag(null);
        this.sendProgress = (ProgressBar) mapBindings[7];
        this.sendProgress.setTag(null);
        this.retryIcon = (ImageView) mapBindings[4];
        this.retryIcon.setTag(null);
        this.actionButton = (ImageView) mapBindings[8];
        this.actionButton.setTag(null);
        this.statusIcon = (ImageView) mapBindings[1];
        this.statusIcon.setTag(null);
        this.setRootTag(roots);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, for example 0x1 right after setViewModel, until the next
            // executeBindings clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false and leaves the binding
        // unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((NewBaseMsgViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable NewBaseMsgViewModel ViewModel) {
        // Shifts the slot-0 observer from the old model to the new one, so the new model's change
        // events reach onFieldChange; passing null only removes the old observer.
        this.updateRegistration(0, ViewModel);

        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public NewBaseMsgViewModel getViewModel() {

        return mViewModel;

    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((NewBaseMsgViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(NewBaseMsgViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Reacts only to BR._all; returning true makes the base class schedule a rebind, while
            // single-property events return false and are not rebound here.
            case BR._all: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        int viewModelEditedVisibility = 0;
        NewBaseMsgViewModel viewModel = mViewModel;
        int viewModelSendFailedVisibility = 0;
        CharSequence viewModelPrettyTime = null;
        View.OnClickListener viewModelClickListener = null;
        int viewModelStateVisibility = 0;
        int viewModelPinIcon = 0;
        int viewModelPinVisibility = 0;
        int viewModelSendingVisibility = 0;
        int viewModelSendFailedVisibility1 = 0;
        int viewModelStarVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {

            // A null model leaves every int value at 0, which is View.VISIBLE, so the progress
            // bar, retry icon and action button all show, with null text and a null click
            // listener.
            if (viewModel != null) {
                // getSendFailedVisibility is read twice: the first value drives actionButton and
                // the second drives retryIcon, so both show and hide together as long as the
                // getter returns the same value on both calls.
                viewModelSendFailedVisibility = viewModel.getSendFailedVisibility();
                viewModelSendFailedVisibility1 = viewModel.getSendFailedVisibility();
                viewModelStarVisibility = viewModel.getStarVisibility();
                viewModelSendingVisibility = viewModel.getSendingVisibility();
                viewModelEditedVisibility = viewModel.getEditedVisibility();
                viewModelPrettyTime = viewModel.getPrettyTime();
                viewModelPinIcon = viewModel.getPinIcon();
                viewModelPinVisibility = viewModel.getPinVisibility();
                viewModelClickListener = viewModel.getClickListener();
                viewModelStateVisibility = viewModel.getStateVisibility();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The unnamed mboundView2 image carries the pin icon and pin visibility here, while
            // statusIcon takes the star visibility.
            ViewBindings.setImageResource(this.mboundView2, viewModelPinIcon);
            this.mboundView2.setVisibility(viewModelPinVisibility);
            TextViewBindingAdapter.setText(this.primaryText, viewModelPrettyTime);
            this.primaryText.setVisibility(viewModelStateVisibility);
            this.secondaryText.setVisibility(viewModelEditedVisibility);
            this.sendProgress.setVisibility(viewModelSendingVisibility);
            this.retryIcon.setVisibility(viewModelSendFailedVisibility1);
            // A null listener from the model clears any listener an earlier pass set on
            // actionButton.
            this.actionButton.setOnClickListener(viewModelClickListener);
            this.actionButton.setVisibility(viewModelSendFailedVisibility);
            this.statusIcon.setVisibility(viewModelStarVisibility);
        }
    }

}
