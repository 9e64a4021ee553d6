/*
 * Binds an ImageMsgViewModel to an incoming sticker message row made of a root layout, a bubble
 * container and three included child bindings, all of which get the same model. Setting the model,
 * or a whole-object change that the model reports through slot 0, sets dirty bit 0x1.
 * invalidateAll sets 0x2 and also invalidates the children. executeBindings takes the flags under
 * the lock, picks the bubble background from isFromSameUser, passes the model to the children and
 * installs the container's long-click listener. It then always flushes the three children in turn.
 * The constructor must map the includes before it calls invalidateAll, because invalidateAll uses
 * them.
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
 * Binds an incoming image/sticker message. It owns three included layouts and passes the same view
 * model to each of them.
 */
public class IncomingStickerMessageBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five slots: the root, the bubble container, and the three includes at indexes 2, 4 and
        // 3. The first group belongs to the root, the second to the bubble container.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        // Each group's names, binding indexes and layout ids are read position by position, so the
        // three arrays must keep the same length and order.
        sIncludes.setIncludes(0, new String[]{"message_view_base_incoming", "message_view_meta_incoming"},
                new int[]{2, 4}, new int[]{R.layout.message_view_base_incoming, R.layout.message_view_meta_incoming});
        sIncludes.setIncludes(1, new String[]{"message_view_bubble_content_sticker"},
                new int[]{3}, new int[]{R.layout.message_view_bubble_content_sticker});
        sViewsWithIds = null;
    }

    public final MessageContainerView bubbleContainer;
    public final MessageRootLayout rootLayout;
    @Nullable
    private final ChatMsgReactionBinding baseBinding;
    @Nullable
    private final MessageMetaIncomingBinding metaBinding;
    @Nullable
    private final ForwardImageBubbleBinding stickerBinding;
    @Nullable
    private ImageMsgViewModel viewModel;
    /**
     * Starts with every bit set, so the binding reports pending work until the constructor's
     * invalidateAll replaces the value with 0x2.
     */
    private long dirtyFlags = -1;

    public IncomingStickerMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed slot, used by setViewModel for the ImageMsgViewModel.
        super(bindingComponent, root, 1);
        // The array is indexed like sIncludes: 0 is the root, 1 the bubble container, and 2 to 4
        // the child bindings created for the includes.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.baseBinding = (ChatMsgReactionBinding) bindings[2];
        // Registering each child as contained makes a rebind requested by that child go through
        // this binding.
        this.setContainedBinding(this.baseBinding);
        this.metaBinding = (MessageMetaIncomingBinding) bindings[4];
        this.setContainedBinding(this.metaBinding);
        this.stickerBinding = (ForwardImageBubbleBinding) bindings[3];
        this.setContainedBinding(this.stickerBinding);
        this.rootLayout = (MessageRootLayout) bindings[0];
        // Clearing the lookup tags once the views are held keeps later tag-based mapping from
        // finding these views again.
        this.rootLayout.setTag(null);
        this.bubbleContainer = (MessageContainerView) bindings[1];
        this.bubbleContainer.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Invalidates the child bindings too, because they carry their own dirty state.
     */
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops any earlier bits, but 0x2 alone still passes
            // the 0x3 checks in executeBindings.
            this.dirtyFlags = 0x2L;
        }
        // The children are dereferenced without null checks despite the annotations. The include
        // mapping is expected to always fill them.
        this.baseBinding.invalidateAll();
        this.stickerBinding.invalidateAll();
        this.metaBinding.invalidateAll();
        // The children are invalidated before this request, so the scheduled pass finds their
        // flags set when executeBindingsOn runs them.
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending if this binding or any included binding has work waiting.
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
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
        // Only the viewModel id is consumed; any other id returns false at once, so variableSet is
        // true whenever it is returned.
        if (BR.viewModel == variableId) {
            this.setViewModel((ImageMsgViewModel) variable);
        } else {
            return false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ImageMsgViewModel ViewModel) {
        // Observing slot 0 means a notifyChange on the model sets bit 0x1 through
        // onChangeViewModel.
        this.updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x1L;
        }
        // Tells observers of this binding's own viewModel property about the swap, separately from
        // the rebind requested next.
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public ImageMsgViewModel getViewModel() {

        return viewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only registered observable, so every other slot id falls through
                // to false.
                return onChangeViewModel((ImageMsgViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(ImageMsgViewModel ViewModel, int fieldId) {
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ImageMsgViewModel viewModel = this.viewModel;

        MessageContainerView.LongClickListener viewModelContainerListener = null;
        boolean viewModelFromSameUser = false;
        Drawable bubbleContainerAndroidDrawableIcBubbleWhiteBulge = null;

        // Both bits lead to the same recompute. For example, after invalidateAll the flags are
        // 0x2, and 0x2 & 0x3 = 2, so this block runs; after setViewModel they are 0x1, and 0x1 &
        // 0x3 = 1.
        if ((dirtyFlags & 0x3L) != 0) {

            if (viewModel != null) {
                viewModelFromSameUser = viewModel.isFromSameUser();
                viewModelContainerListener = viewModel.getContainerListener();
            }
            // The chosen bubble is recorded in bits 0x8 and 0x4 of the local copy only, because
            // the field was already cleared above.
            if ((dirtyFlags & 0x3L) != 0) {
                if (viewModelFromSameUser) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // A grouped message uses the plain white bubble; otherwise the bulged one. With no
            // view model, viewModelFromSameUser stays false, giving the bulge.
            if (viewModelFromSameUser) {
                bubbleContainerAndroidDrawableIcBubbleWhiteBulge = getDrawableFromResource(this.bubbleContainer, R.drawable.ic_bubble_white);
            } else {
                bubbleContainerAndroidDrawableIcBubbleWhiteBulge = getDrawableFromResource(this.bubbleContainer, R.drawable.ic_bubble_white_bulge);
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Children get the new view model only when it changed. Their bindings still run below
            // on every pass so that their own pending changes flush.
            this.baseBinding.setViewModel(viewModel);
            this.metaBinding.setViewModel(viewModel);
            this.stickerBinding.setVm(viewModel);
            // The background and the listener are replaced on every pass where the model changed,
            // so a null model clears the long-click listener and shows the bulged bubble.
            ViewBindingAdapter.setBackground(this.bubbleContainer, bubbleContainerAndroidDrawableIcBubbleWhiteBulge);
            this.bubbleContainer.setLongClickListener(viewModelContainerListener);
        }
        // Runs each child's bindings right away, inside this pass, rather than waiting for a later
        // frame.
        executeBindingsOn(baseBinding);
        // The children are flushed in the order base, sticker, meta, and this happens even when
        // this binding's own flags were zero.
        executeBindingsOn(stickerBinding);
        executeBindingsOn(metaBinding);
    }

}
