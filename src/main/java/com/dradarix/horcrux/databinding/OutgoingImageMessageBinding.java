/*
 * Binds one ImageGalleryViewModel to an outgoing image message row made of a root layout, a
 * message container and three included child bindings (base, bubble content, meta). Setting the
 * view model, or a change it reports, only raises a dirty bit and requests a rebind. On the next
 * pass executeBindings reads the state alpha, isFromSameUser and the container listener. It styles
 * the container with a green bubble, that listener and the alpha, passes the same view model to
 * all children and finally executes their pending bindings.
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
import com.dradarix.horcrux.ui.chat.message.vm.ImageGalleryViewModel;
import com.dradarix.horcrux.ui.view.MessageContainerView;

public class OutgoingImageMessageBinding extends ViewDataBinding {
    /**
     * Five slots: 0 root layout, 1 message container, 2 base, 3 bubble content, 4 meta. Base and
     * meta are included under the root and the image bubble content inside view 1; the casts in
     * the constructor follow these indices.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(0, new String[]{"message_view_base_outgoing", "message_view_meta_outgoing"}, new int[]{2, 4}, new int[]{R.layout.message_view_base_outgoing, R.layout.message_view_meta_outgoing});
        sIncludes.setIncludes(1, new String[]{"message_view_bubble_content_image"}, new int[]{3}, new int[]{R.layout.message_view_bubble_content_image});
        sViewsWithIds = null;
    }

    @Nullable
    private final ChatMsgReactionsBinding baseBinding;
    @Nullable
    private final FileMessageBinding bubbleContentBinding;
    @Nullable
    private final MessageMetaOutgoingBinding metaBinding;
    /**
     * Bit 1 records a new or changed view model, bit 2 an invalidateAll. The initial -1 becomes 2
     * once the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;
    @Nullable
    private ImageGalleryViewModel mViewModel;
    @NonNull
    public final MessageContainerView messageContainer;
    @NonNull
    public final MessageRootLayout rootLayout;

    public OutgoingImageMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed local field: the view model, tracked as local id 0.
        super(bindingComponent, root, 1);
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.baseBinding = (ChatMsgReactionsBinding) bindings[2];
        setContainedBinding(this.baseBinding);
        this.metaBinding = (MessageMetaOutgoingBinding) bindings[4];
        setContainedBinding(this.metaBinding);
        this.bubbleContentBinding = (FileMessageBinding) bindings[3];
        setContainedBinding(this.bubbleContentBinding);
        this.rootLayout = (MessageRootLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageContainer = (MessageContainerView) bindings[1];
        this.messageContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Writes 2 over the flags instead of OR-ing, so a pending bit 1 disappears. The next pass
     * still re-applies everything, because 2 & 3 is non-zero.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        this.baseBinding.invalidateAll();
        this.bubbleContentBinding.invalidateAll();
        this.metaBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.baseBinding.hasPendingBindings()) {
            return true;
        }
        if (this.bubbleContentBinding.hasPendingBindings()) {
            return true;
        }
        return this.metaBinding.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((ImageGalleryViewModel) variable);
        return true;
    }

    public void setViewModel(@Nullable ImageGalleryViewModel ViewModel) {
        // Moves observation from the previous view model to this one, or ends it for null, before
        // the field is stored and bit 1 is raised.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public ImageGalleryViewModel getViewModel() {

        return mViewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((ImageGalleryViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(ImageGalleryViewModel ViewModel, int fieldId) {
        // Only field id 0 raises bit 1; notifications for other fields return false.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Defaults to 0.0f and is replaced by getAlphaForState only when a view model is bound.
        float viewModelAlpha = 0.0f;
        Drawable androidDataBindingAdapterFrom = null;
        // The snapshot and reset share the setters' lock, so a bit raised after the reset is kept
        // for the following pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ImageGalleryViewModel viewModel = this.mViewModel;
        boolean viewModelFromSameUser = false;
        MessageContainerView.LongClickListener viewModelContainerListener = null;
        if ((dirtyFlags & 3) != 0) {
            if (viewModel != null) {
                viewModelAlpha = viewModel.getAlphaForState();
                viewModelFromSameUser = viewModel.isFromSameUser();
                viewModelContainerListener = viewModel.getContainerListener();
            }
            if ((dirtyFlags & 3) != 0) {
                if (viewModelFromSameUser) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            // true from isFromSameUser yields ic_bubble_green. false, which is also the
            // null-view-model default, yields ic_bubble_green_bulge with a null listener.
            if (viewModelFromSameUser) {
                androidDataBindingAdapterFrom = getDrawableFromResource(this.messageContainer, R.drawable.ic_bubble_green);
            } else {
                androidDataBindingAdapterFrom = getDrawableFromResource(this.messageContainer, R.drawable.ic_bubble_green_bulge);
            }
        }
        if ((dirtyFlags & 3) != 0) {
            this.baseBinding.setViewModel(viewModel);
            this.metaBinding.setViewModel(viewModel);
            this.bubbleContentBinding.setViewModel(viewModel);
            ViewBindingAdapter.setBackground(this.messageContainer, androidDataBindingAdapterFrom);
            this.messageContainer.setLongClickListener(viewModelContainerListener);
            // Alpha is applied only from API level 11, where View.setAlpha exists; older builds
            // still get the background and listener.
            if (getBuildSdkInt() >= 11) {
                this.messageContainer.setAlpha(viewModelAlpha);
            }
        }
        // Children run unconditionally and after being given the view model, so changes they
        // flagged on their own are applied on every pass.
        executeBindingsOn(this.baseBinding);
        executeBindingsOn(this.bubbleContentBinding);
        executeBindingsOn(this.metaBinding);
    }
}
