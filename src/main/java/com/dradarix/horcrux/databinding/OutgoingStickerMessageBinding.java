/*
 * Binds an outgoing sticker row to an ImageMsgViewModel and forwards the model to the base,
 * sticker and meta child bindings. setViewModel or invalidateAll marks a dirty bit and asks for a
 * rebind. executeBindings then snapshots the bits and reads alpha, same-user flag and long-click
 * listener from the model. It applies these to the bubble container, hands the model to the
 * children and runs them. Whole-object change notifications from the observed model mark the same
 * bit as a new model.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.chat.message.other.MessageRootLayout;
import com.dradarix.horcrux.ui.chat.message.vm.ImageMsgViewModel;
import com.dradarix.horcrux.ui.view.MessageContainerView;

/**
 * Outgoing counterpart of the incoming image binding, using green bubbles and applying the view
 * model's bubble alpha.
 */
public class OutgoingStickerMessageBinding extends ViewDataBinding {

    /**
     * Describes which layouts are included where, so mapBindings returns child bindings for slots
     * 2, 3 and 4.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Set to null below because no view is found by id.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // Same slot layout as the incoming version: the root holds the base and meta includes at 2
        // and 4, and the bubble holds the sticker include at 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, new String[]{"message_view_base_outgoing", "message_view_meta_outgoing"},
                new int[]{2, 4}, new int[]{R.layout.message_view_base_outgoing, R.layout.message_view_meta_outgoing});
        sIncludes.setIncludes(1, new String[]{"message_view_bubble_content_sticker"},
                new int[]{3}, new int[]{R.layout.message_view_bubble_content_sticker});
        sViewsWithIds = null;
    }

    /**
     * Public for callers that need the bubble view itself. Its background, alpha and long-click
     * listener are overwritten on every pass that sees bit 0x1 or 0x2.
     */
    public final MessageContainerView bubbleContainer;
    public final MessageRootLayout rootLayout;
    @Nullable
    private final ChatMsgReactionsBinding baseBinding;
    @Nullable
    private final MessageMetaOutgoingBinding metaBinding;
    /**
     * The sticker slot holds a ForwardImageBubbleBinding, which takes the model through setVm
     * rather than setViewModel.
     */
    @Nullable
    private final ForwardImageBubbleBinding stickerBinding;
    @Nullable
    private ImageMsgViewModel viewModel;
    /**
     * 0x1 means a new or changed model and 0x2 a full invalidation; the -1 lasts only until the
     * constructor's invalidateAll sets 0x2.
     */
    private long dirtyFlags = -1;

    public OutgoingStickerMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed slot for the ImageMsgViewModel set through setViewModel.
        super(bindingComponent, root, 1);
        // Size 5 covers slots 0 to 4: root, container and the three includes.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.baseBinding = (ChatMsgReactionsBinding) bindings[2];
        this.setContainedBinding(this.baseBinding);
        this.metaBinding = (MessageMetaOutgoingBinding) bindings[4];
        this.setContainedBinding(this.metaBinding);
        this.stickerBinding = (ForwardImageBubbleBinding) bindings[3];
        this.setContainedBinding(this.stickerBinding);
        this.rootLayout = (MessageRootLayout) bindings[0];
        // Removes the binding tag that mapBindings used to find the view.
        this.rootLayout.setTag(null);
        this.bubbleContainer = (MessageContainerView) bindings[1];
        this.bubbleContainer.setTag(null);
        this.setRootTag(root);
        // Last step, since invalidateAll touches the three child bindings assigned above.
        this.invalidateAll();
    }

    /**
     * Also resets the three child bindings, since hasPendingBindings and executeBindings delegate
     * to them.
     */
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment drops a pending 0x1, which is harmless because 0x2 alone passes the
            // 0x3 mask.
            this.dirtyFlags = 0x2L;
        }
        this.baseBinding.invalidateAll();
        this.stickerBinding.invalidateAll();
        this.metaBinding.invalidateAll();
        // Defers the actual view update to executeBindings.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Any child with pending work makes this whole binding pending.
        if (this.baseBinding.hasPendingBindings()) {
            return true;
        }
        if (this.stickerBinding.hasPendingBindings()) {
            return true;
        }
        if (this.metaBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            this.setViewModel((ImageMsgViewModel) variable);
        } else {
            // Any id other than BR.viewModel returns false, telling the caller this layout lacks
            // that variable.
            return false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ImageMsgViewModel ViewModel) {
        // Registers the model at slot 0 so that its notifyChange re-marks bit 0x1.
        this.updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            // Makes the next pass recompute everything from this model, even a null one.
            this.dirtyFlags |= 0x1L;
        }
        // Informs listeners of this binding that its viewModel variable changed.
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public ImageMsgViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists, the one filled by setViewModel; other slots return false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((ImageMsgViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(ImageMsgViewModel ViewModel, int fieldId) {
        // Single-property notifications return false and cause no rebind; only a whole-object
        // BR._all marks bit 0x1.
        switch (fieldId) {
            case BR._all: {
                synchronized (this) {
                    this.dirtyFlags |= 0x1L;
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
            // Taken and cleared under the lock, so a mark made during this pass is kept for the
            // next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once, so the whole pass uses one model.
        ImageMsgViewModel viewModel = this.viewModel;
        // Defaults to alpha 0 when no view model is set, so the bubble would then be fully
        // transparent.
        float viewModelAlphaForState = 0;
        Drawable bubbleContainerBindingBubbleContainerOnLongClickListenerAndroidDrawableIcBubbleGreenBulge = null;
        MessageContainerView.LongClickListener viewModelContainerListener = null;
        boolean viewModelFromSameUser = false;

        // Either the model bit or the invalidation bit recomputes all values.
        if ((dirtyFlags & 0x3L) != 0) {

            if (viewModel != null) {
                viewModelAlphaForState = viewModel.getAlphaForState();
                viewModelFromSameUser = viewModel.isFromSameUser();
                viewModelContainerListener = viewModel.getContainerListener();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelFromSameUser) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // Grouped messages get the plain green bubble; others the bulged one. A null view
            // model takes the bulged branch.
            if (viewModelFromSameUser) {
                bubbleContainerBindingBubbleContainerOnLongClickListenerAndroidDrawableIcBubbleGreenBulge = getDrawableFromResource(this.bubbleContainer, R.drawable.ic_bubble_green);
            } else {
                bubbleContainerBindingBubbleContainerOnLongClickListenerAndroidDrawableIcBubbleGreenBulge = getDrawableFromResource(this.bubbleContainer, R.drawable.ic_bubble_green_bulge);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // All three children receive the same model, null included, and apply it when they run
            // at the end of this method.
            this.baseBinding.setViewModel(viewModel);
            this.metaBinding.setViewModel(viewModel);
            this.stickerBinding.setVm(viewModel);
            ViewBindingAdapter.setBackground(this.bubbleContainer, bubbleContainerBindingBubbleContainerOnLongClickListenerAndroidDrawableIcBubbleGreenBulge);
            // A null model installs a null listener, replacing the previous model's listener.
            this.bubbleContainer.setLongClickListener(viewModelContainerListener);
            // View.setAlpha exists only from API level 11. On older builds the alpha is skipped.
            if (getBuildSdkInt() >= 11) {
                // Example: an alpha of 0.5f shows the bubble half transparent.
                this.bubbleContainer.setAlpha(viewModelAlphaForState);
            }
        }
        // The children are executed every pass, not just when the view model changed, so their own
        // dirty flags are flushed.
        executeBindingsOn(baseBinding);
        executeBindingsOn(stickerBinding);
        executeBindingsOn(metaBinding);
    }

}
