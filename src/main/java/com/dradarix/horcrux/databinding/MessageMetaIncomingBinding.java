/*
 * Binds the metadata strip of an incoming message to a NewBaseMsgViewModel: a time text, an edited
 * marker, a pin icon and a star icon, each with its own visibility. setViewModel or setVariable
 * stores the model, sets a dirty bit and asks the base class to rebind. executeBindings later
 * copies the model's values onto the mapped views. After construction, mDirtyFlags is read and
 * written only inside synchronized blocks, so the setters and the binding pass share it under one
 * lock.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.ui.chat.message.vm.NewBaseMsgViewModel;
import com.dradarix.horcrux.utility.ViewBindings;
import com.google.android.flexbox.FlexboxLayout;

public class MessageMetaIncomingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final FlexboxLayout mboundView0;
    @NonNull
    private final RelativeLayout mboundView4;
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;
    @NonNull
    public final ImageView avatarIcon;
    @NonNull
    public final ImageView statusIcon;
    @Nullable
    private NewBaseMsgViewModel mViewModel;
    /**
     * Starts with every bit set. invalidateAll replaces it with 0x2, setViewModel and whole-model
     * changes OR in 0x1, and executeBindings acts when either bit of 0x3 is set.
     */
    private long mDirtyFlags = -1L;

    public MessageMetaIncomingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // The 1 reserves a single observer slot, slot 0, which setViewModel fills with the model.
        super(bindingComponent, roots[0], 1);
        // Finds the six bound views under the roots by their binding tags, with no included
        // layouts and no id-only views involved; each setTag(null) below clears the tag once its
        // view is taken.
        Object[] mapBindings = mapBindings(bindingComponent, roots, 6, sIncludes, sViewsWithIds);
        this.mboundView0 = (FlexboxLayout) mapBindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (RelativeLayout) mapBindings[4];
        this.mboundView4.setTag(null);
        this.primaryText = (TextView) mapBindings[5];
        this.primaryText.setTag(null);
        this.secondaryText = (TextView) mapBindings[3];
        this.secondaryText.setTag(null);
        this.avatarIcon = (ImageView) mapBindings[2];
        this.avatarIcon.setTag(null);
        this.statusIcon = (ImageView) mapBindings[1];
        this.statusIcon.setTag(null);
        this.setRootTag(roots);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, so a pending 0x1 is absorbed; 0x2 & 0x3 is nonzero, so the
            // next pass rewrites every bound view.
            mDirtyFlags = 2;
        }
        this.requestRebind();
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
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((NewBaseMsgViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable NewBaseMsgViewModel ViewModel) {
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

    /**
     * Only a BR._all notification marks the binding dirty and returns true, which lets the base
     * class schedule a rebind; an event for a single property id returns false and changes
     * nothing.
     */
    private boolean onChangeViewModel(NewBaseMsgViewModel ViewModel, int fieldId) {
        switch (fieldId) {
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
            // Copies and clears the flags in one locked step, so a setter that runs during this
            // pass leaves its bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        int viewModelEditedVisibility = 0;
        NewBaseMsgViewModel viewModel = mViewModel;
        int viewModelPinVisibility = 0;
        CharSequence viewModelPrettyTime = null;
        int viewModelStateVisibility = 0;
        int viewModelPinIcon = 0;
        int viewModelStarVisibility = 0;

        if ((dirtyFlags & 0x3L) != 0) {

            // With a null model the defaults are kept: visibilities stay 0, which is View.VISIBLE,
            // the time text is null and the pin icon resource id is 0.
            if (viewModel != null) {
                viewModelStarVisibility = viewModel.getStarVisibility();
                viewModelEditedVisibility = viewModel.getEditedVisibility();
                viewModelPrettyTime = viewModel.getPrettyTime();
                viewModelPinIcon = viewModel.getPinIcon();
                viewModelPinVisibility = viewModel.getPinVisibility();
                viewModelStateVisibility = viewModel.getStateVisibility();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.primaryText, viewModelPrettyTime);
            this.primaryText.setVisibility(viewModelStateVisibility);
            this.secondaryText.setVisibility(viewModelEditedVisibility);
            ViewBindings.setImageResource(this.avatarIcon, viewModelPinIcon);
            this.avatarIcon.setVisibility(viewModelPinVisibility);
            this.statusIcon.setVisibility(viewModelStarVisibility);
        }
    }

}
