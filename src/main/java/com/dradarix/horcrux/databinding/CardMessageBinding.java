/*
 * Binds a card layout from a view model that supplies a file, a title and a size text, which go
 * into an image view and two text views. setViewModel registers the model as observed slot 0 and
 * sets dirty bit 0x1, and invalidateAll replaces the flags with 0x2. A later rebind runs
 * executeBindings, which takes and clears the flags under the lock, reads the three values once
 * and writes all three views whenever either bit is set.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.data.personal.model.BearyFile;
import com.dradarix.horcrux.ui.chat.imagepreview.BearyImageView;
import com.dradarix.horcrux.ui.chat.message.card.ForwardFileCardViewModel;
import com.dradarix.horcrux.utility.ViewBindings;

public class CardMessageBinding extends ViewDataBinding {
    /**
     * With no includes and no id-only views, every bound view is located through the binding tags
     * that mapBindings reads.
     */
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // views
    public final BearyImageView image;
    public final TextView titleText;
    public final TextView descriptionText;
    private final RelativeLayout root;
    // variables
    private ForwardFileCardViewModel viewModel;
    /**
     * Bit 0x1 means the view model was set or notified; bit 0x2 means a full invalidation.
     */
    private long dirtyFlags = -1L;

    public CardMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observable slots; slot 0 is filled by setViewModel.
        super(bindingComponent, root, 1);
        // Four slots: 0 root, 1 image, 2 description, 3 title. Each cast below depends on these
        // indices matching the layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, includes, viewsWithIds);
        this.image = (com.dradarix.horcrux.ui.chat.imagepreview.BearyImageView) bindings[1];
        // Clearing the tag that mapBindings used to find the view leaves that tag free once
        // binding is set up.
        this.image.setTag(null);
        this.titleText = (android.widget.TextView) bindings[3];
        this.titleText.setTag(null);
        this.descriptionText = (android.widget.TextView) bindings[2];
        this.descriptionText.setTag(null);
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Assigns rather than ORs: 0x2 alone is enough, because executeBindings treats any bit in 0x3
     * as a full rebind.
     */
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.dradarix.horcrux.ui.chat.message.card.ForwardFileCardViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.dradarix.horcrux.ui.chat.message.card.ForwardFileCardViewModel ViewModel) {
        // Moves observation from the previous view model to this one, so its notifications reach
        // onFieldChange as slot 0; null stops observing.
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public com.dradarix.horcrux.ui.chat.message.card.ForwardFileCardViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onViewModelChanged((com.dradarix.horcrux.ui.chat.message.card.ForwardFileCardViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelChanged(com.dradarix.horcrux.ui.chat.message.card.ForwardFileCardViewModel ViewModel, int fieldId) {
        // Only a whole-object notification (BR._all) marks the binding dirty. A change to a single
        // property id returns false and causes no rebind.
        switch (fieldId) {
            case BR._all:
                synchronized(this) {
                        dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags under the lock means a setter running during this pass
        // sets fresh bits for the next pass instead of having them wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String viewModelSizeText = null;
        java.lang.String viewModelTitle = null;
        BearyFile viewModelFile = null;
        com.dradarix.horcrux.ui.chat.message.card.ForwardFileCardViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null view model all three values stay null, and the image and both texts
                // are bound with null.
                if (viewModel != null) {
                    // read viewModel.sizeText
                    viewModelSizeText = viewModel.getSizeText();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.getBearyFile()
                    viewModelFile = viewModel.getBearyFile();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            ViewBindings.bindFile(this.image, viewModelFile);
            // The title goes to titleText and the size text goes to descriptionText.
            TextViewBindingAdapter.setText(this.titleText, viewModelTitle);
            TextViewBindingAdapter.setText(this.descriptionText, viewModelSizeText);

        }
    }
}
