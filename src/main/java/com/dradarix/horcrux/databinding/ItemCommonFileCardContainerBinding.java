/*
 * Binds a CommonFileCardViewModel to a file card: uploader name, created text, size, title,
 * channel subtitle, comment count text, thumbnail and two visibility toggles. The model is
 * observed in slot 0. setModel, or a whole-object change from the model, marks bit 0x1, and
 * invalidateAll marks 0x2. On the next pass executeBindings reads every value from the model into
 * locals and then writes all views in one batch, so each pass redraws the whole card. A null model
 * writes null text to every TextView, removes the thumbnail click listener and leaves both toggled
 * views VISIBLE.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.dradarix.horcrux.ui.chat.message.card.CommonFileCardViewModel;

/**
 * Binds a file card layout to a CommonFileCardViewModel. Dirty bit 0x1 means the model changed and
 * 0x2 means a full rebind; every view depends on the model, so both bits trigger the same work.
 */
public class ItemCommonFileCardContainerBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView dateText;
    @NonNull
    public final TextView sizeText;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final com.dradarix.horcrux.ui.chat.imagepreview.BearyImageView thumbnailView;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final FrameLayout containerLayout;
    @NonNull
    public final ImageButton deleteButton;
    @Nullable
    private CommonFileCardViewModel model;
    @NonNull
    private final CardView cardView;
    @NonNull
    private final TextView fileDescText;
    /**
     * Starts at all bits set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    /**
     * The third super argument is 1 because one observable slot (id 0) is used, for the model. The
     * layout maps 10 views, and each one's binding index must match the casts below.
     */
    public ItemCommonFileCardContainerBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Views are stored by their index in the layout, so index 0 is the root CardView.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.nameText = (TextView) bindings[4];
        // Tags are cleared once views are found, so tag-based lookup is not repeated on later
        // rebinds.
        this.nameText.setTag(null);
        this.dateText = (TextView) bindings[5];
        this.dateText.setTag(null);
        this.sizeText = (TextView) bindings[6];
        this.sizeText.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.thumbnailView = (com.dradarix.horcrux.ui.chat.imagepreview.BearyImageView) bindings[1];
        this.thumbnailView.setTag(null);
        this.subtitleText = (TextView) bindings[3];
        this.subtitleText.setTag(null);
        this.containerLayout = (FrameLayout) bindings[9];
        this.containerLayout.setTag(null);
        this.deleteButton = (ImageButton) bindings[8];
        this.deleteButton.setTag(null);
        this.cardView = (CardView) bindings[0];
        this.cardView.setTag(null);
        this.fileDescText = (TextView) bindings[7];
        this.fileDescText.setTag(null);
        // Tags the root view with this binding, so the binding can be found again from the view.
        setRootTag(root);
        // Forces a first full bind, so views never show layout defaults once the first pending
        // bind runs.
        invalidateAll();
    }

    /**
     * Replaces, rather than ORs, the flags with the full-rebind bit. Any pending model bit is
     * covered because the mask 0x3 includes both bits.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Only schedules the bind, so several invalidations before the next frame collapse into
        // one executeBindings pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 59, the model, is accepted. Any other id returns false so the caller knows
     * it was not consumed.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Starts true and is set to false only in the else branch, so the result is true exactly
        // for BR.viewModel.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setModel((CommonFileCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registering in slot 0 before storing the model makes field changes on the new model reach
     * onFieldChange. Passing null drops the listener on the old model.
     */
    public void setModel(@Nullable CommonFileCardViewModel model) {
        updateRegistration(0, model);
        this.model = model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets observers of this binding's viewModel property hear about the swap; the rebind
        // itself is requested separately below.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public CommonFileCardViewModel getModel() {
        return model;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered observable, so any other slot returns false and
                // causes no rebind.
                return onModelChanged((CommonFileCardViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0, the whole-object change, marks the binding dirty. Changes to a single named
     * property return false and cause no rebind.
     */
    private boolean onModelChanged(CommonFileCardViewModel Model, int fieldId) {
        switch (fieldId) {
            case BR._all: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Flags are copied and cleared under the lock, so a change made during binding sets a fresh
     * bit and schedules another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelName = null;
        // Zero is View.VISIBLE, so with no model the container and the delete button stay shown.
        int modelPublicVisibility = 0;
        java.lang.String modelChannelName = null;
        android.view.View.OnClickListener modelFileOnClick = null;
        com.dradarix.horcrux.data.personal.model.BearyFile modelFile = null;
        java.lang.String modelDisplayName = null;
        java.lang.CharSequence modelCreatedText = null;
        java.lang.CharSequence modelCommentsCountText = null;
        int modelStarVisibility = 0;
        com.dradarix.horcrux.ui.chat.message.card.CommonFileCardViewModel model = this.model;
        java.lang.String modelSize = null;

        // Both bits lead to the same reads. For example, a setModel call after the first bind
        // leaves the flags at 0x1, and 0x1 & 0x3 = 1, so every value is read again.
        if ((dirtyFlags & 0x3L) != 0) {


                // With a null model every value keeps its default: null text, a null click
                // listener, and visibility 0 (VISIBLE).
                if (model != null) {
                    // read model.getUploaderName()
                    modelName = model.getUploaderName();
                    // read model.getPublicVisibility()
                    modelPublicVisibility = model.getPublicVisibility();
                    // read model.getChannelName()
                    modelChannelName = model.getChannelName();
                    // read model.getClickListener()
                    modelFileOnClick = model.getClickListener();
                    // read model.file
                    modelFile = model.getFile();
                    // read model.getDisplayName()
                    modelDisplayName = model.getDisplayName();
                    // read model.getCreatedText()
                    modelCreatedText = model.getCreatedText();
                    // read model.getCommentsCountText()
                    modelCommentsCountText = model.getCommentsCountText();
                    // read model.getStarVisibility()
                    modelStarVisibility = model.getStarVisibility();
                    // read model.getFileSizeText()
                    modelSize = model.getFileSizeText();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, modelName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, modelCreatedText);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sizeText, modelSize);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, modelDisplayName);
            // The click listener is replaced on every bind, so a null from the model removes any
            // earlier listener.
            this.thumbnailView.setOnClickListener(modelFileOnClick);
            // The thumbnail's content comes from ViewBindings.bindFile with the model's file,
            // which is null when there is no model.
            com.dradarix.horcrux.utility.ViewBindings.bindFile(this.thumbnailView, modelFile);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, modelChannelName);
            // Public visibility drives the container and star visibility drives the delete button;
            // both ints go to setVisibility unchanged.
            this.containerLayout.setVisibility(modelPublicVisibility);
            this.deleteButton.setVisibility(modelStarVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.fileDescText, modelCommentsCountText);
        }
    }
}
