/*
 * Binds an UnManagedAttachViewModel onto a forwarded-message bubble: a clickable container, a
 * content text and an attachment list, plus the forward header (BaseMessageBinding) and footer
 * (MessageAvatarBinding) included layouts. The constructor maps three of its own views into slots
 * 0 to 2 and the child bindings into slots 3 and 4. Change tracking follows the same dirty-bit
 * scheme as the other bubbles. executeBindings writes the views, passes the view model to both
 * children, and then runs the children's bindings.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.Msg;
import com.dradarix.horcrux.ui.chat.message.other.UnManagedAttachItemAdapter;
import com.dradarix.horcrux.ui.chat.message.vm.UnManagedAttachViewModel;
import com.dradarix.horcrux.ui.view.UrlTextView;
import com.dradarix.horcrux.utility.ViewBindings;

public class MessageBubbleForwardBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes =
        new IncludedLayouts(5);
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final UrlTextView contentText;
    @NonNull
    private final RecyclerView attachmentList;

    @NonNull
    private final LinearLayout container;

    @Nullable
    private final BaseMessageBinding forwardHeaderBinding;

    @Nullable
    private final MessageAvatarBinding forwardFooterBinding;

    @Nullable
    private UnManagedAttachViewModel mViewModel;

    /**
     * Bit value 1 marks a new or changed view model, bit value 2 a full rebind; -1 is replaced by
     * 2 in the constructor.
     */
    private long mDirtyFlags = -1L;

    static {
        // The view at slot 0 holds the two included layouts, whose bindings are stored in slots 3
        // and 4.
        sIncludes.setIncludes(0,
                new String[]{"message_view_bubble_content_forward_header", "message_view_bubble_content_forward_footer"},
                new int[]{3, 4},
                new int[]{R.layout.message_view_bubble_content_forward_header, R.layout.message_view_bubble_content_forward_footer});
    }

    public MessageBubbleForwardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Slots: 0 container, 1 content text, 2 attachment list, 3 header binding, 4 footer
        // binding.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.forwardHeaderBinding = (BaseMessageBinding) bindings[3];
        // Linking each child lets its rebind requests go through this binding.
        setContainedBinding(this.forwardHeaderBinding);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.forwardFooterBinding = (MessageAvatarBinding) bindings[4];
        setContainedBinding(this.forwardFooterBinding);
        this.attachmentList = (RecyclerView) bindings[2];
        this.attachmentList.setTag(null);
        this.contentText = (UrlTextView) bindings[1];
        this.contentText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 2;
        }
        // Both children are invalidated too, so a full rebind refreshes header and footer.
        this.forwardHeaderBinding.invalidateAll();
        this.forwardFooterBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending if this binding or either child has unconsumed changes.
        if (forwardHeaderBinding.hasPendingBindings()) {
            return true;
        }
        if (forwardFooterBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        switch(variableId) {
            case BR.viewModel:
                setViewModel((UnManagedAttachViewModel) variable);
                break;
            default:
                variableSet = false;
        }

        return variableSet;
    }

    public void setViewModel(@Nullable UnManagedAttachViewModel ViewModel) {
        // Moves the observer on local field 0 to the new view model, or drops it for null.
        this.updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public UnManagedAttachViewModel getViewModel() {

        return mViewModel;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch(localFieldId) {
            case 0:
                return this.onChangeViewModel((UnManagedAttachViewModel) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(UnManagedAttachViewModel UnManagedAttachViewModel, int fieldId) {
        // Only BR._all schedules a rebind; single-property notices return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1;
            }

            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void executeBindings() {
        // variable declarations
        long dirtyFlags = 0;
        // Copy and clear under the lock so a change during this pass triggers another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UnManagedAttachViewModel viewModel = mViewModel;
        float viewModelFontScale = 0f;
        View.OnClickListener viewModelOnContentClick = null;
        UnManagedAttachItemAdapter viewModelAttachAdapter = null;
        int viewModelContentVisibility = 0;
        // With a null view model the adapter, listener and message stay null and visibility stays
        // 0, which is View.VISIBLE.
        Msg viewModelMsg = null;


        // Mask 0x3: a new view model or invalidateAll leads to a full read.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel.getAttachmentAdapter()
                viewModelAttachAdapter = viewModel.getAttachmentAdapter();
                // read viewModel.getFontScale()
                viewModelFontScale = viewModel.getFontScale();
                // read viewModel.getContentVisibility()
                viewModelContentVisibility = viewModel.getContentVisibility();
                // read viewModel.getMsg()
                viewModelMsg = viewModel.getMsg();
                // read viewModel.getClickListener()
                viewModelOnContentClick = viewModel.getClickListener();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.forwardHeaderBinding.setViewModel(viewModel);
            this.container.setOnClickListener(viewModelOnContentClick);
            // getContentVisibility drives the container, the attachment list and the content text
            // alike, so all three show or hide together.
            this.container.setVisibility(viewModelContentVisibility);
            this.forwardFooterBinding.setViewModel(viewModel);
            this.attachmentList.setVisibility(viewModelContentVisibility);
            // Only the adapter is set here; the list's layout manager is not bound by this method.
            this.attachmentList.setAdapter(viewModelAttachAdapter);
            this.contentText.setVisibility(viewModelContentVisibility);
            ViewBindings.setTextSizeSp(this.contentText, viewModelFontScale);
            ViewBindings.setMessageText(this.contentText, viewModelMsg);
        }
        // Run outside the 0x3 guard so the header and footer apply their own pending changes on
        // every pass.
        executeBindingsOn(this.forwardHeaderBinding);
        executeBindingsOn(this.forwardFooterBinding);
    }
}
