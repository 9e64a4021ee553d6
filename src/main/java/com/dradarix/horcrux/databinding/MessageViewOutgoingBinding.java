/*
 * Binds an outgoing text-message row to a TextMsgViewModel through three child bindings, a
 * ChatMsgReactionsBinding, a ForwardTextBubbleBinding and a MessageMetaOutgoingBinding. It also
 * drives a MessageContainerView whose background, long-click listener and alpha come from the
 * model. setModel stores the model and marks bit 0x1. executeBindings then hands the model to
 * every child, styles the container and runs the children's passes in that same call.
 * invalidateAll and hasPendingBindings treat parent and children as one unit.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.chat.message.other.MessageRootLayout;
import com.dradarix.horcrux.ui.chat.message.vm.TextMsgViewModel;
import com.dradarix.horcrux.ui.view.MessageContainerView;

public class MessageViewOutgoingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    static {
        // The container at index 1 holds the bubble content as bound view 3; the root at index 0
        // holds the base and outgoing meta layouts as bound views 2 and 4.
        sIncludes.setIncludes(1, new String[]{"message_view_bubble_content_normal"}, new int[]{3},
                new int[]{R.layout.message_view_bubble_content_normal});
        sIncludes.setIncludes(0, new String[]{"message_view_base_outgoing", "message_view_meta_outgoing"}, new int[]{2, 4},
                new int[]{R.layout.message_view_base_outgoing, R.layout.message_view_meta_outgoing});
    }

    @NonNull
    public final MessageRootLayout mboundView0;
    @NonNull
    public final MessageContainerView mboundView1;
    @Nullable
    private final ForwardTextBubbleBinding includedLayout1;
    @Nullable
    private final MessageMetaOutgoingBinding includedLayout2;
    @Nullable
    private final ChatMsgReactionsBinding includedLayout0;
    @Nullable
    private TextMsgViewModel mModel;
    private long mDirtyFlags = -1L;

    public MessageViewOutgoingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        Object[] mapBindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.includedLayout0 = (ChatMsgReactionsBinding) mapBindings[2];
        this.setContainedBinding(this.includedLayout0);
        this.includedLayout2 = (MessageMetaOutgoingBinding) mapBindings[4];
        this.setContainedBinding(this.includedLayout2);
        this.includedLayout1 = (ForwardTextBubbleBinding) mapBindings[3];
        this.setContainedBinding(this.includedLayout1);
        this.mboundView0 = (MessageRootLayout) mapBindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (MessageContainerView) mapBindings[1];
        this.mboundView1.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A full refresh here also invalidates the three children, so all of them rewrite
            // their views on the next pass.
            mDirtyFlags = 2;
        }
        this.includedLayout0.invalidateAll();
        this.includedLayout1.invalidateAll();
        this.includedLayout2.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (this.includedLayout0.hasPendingBindings()) {
            return true;
        }
        if (this.includedLayout1.hasPendingBindings()) {
            return true;
        }
        if (this.includedLayout2.hasPendingBindings()) {
            return true;
        }
        return false;
    }


    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // Only BR.viewModel is handled; the cast fails with ClassCastException for a non-null
            // value of another type, and any other id returns false.
            setModel((TextMsgViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable TextMsgViewModel Model) {
        // Moves the slot-0 observer to the new model; from then on, a whole-model change on it
        // sets bit 0x1 through onChangeModel.
        this.updateRegistration(0, Model);

        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public TextMsgViewModel getModel() {

        return mModel;

    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((TextMsgViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeModel(TextMsgViewModel Model, int fieldId) {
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
            dirtyFlags = mDirtyFlags;
            // Cleared inside the lock, so a setModel that runs during this pass keeps its bit for
            // the next pass.
            mDirtyFlags = 0;
        }

        float modelMessageContainerAlphaForState = 0.0f;
        boolean modelIsFromSameUser = false;
        Drawable modelBubbleBackground = null;
        MessageContainerView.LongClickListener modelContainerListener = null;
        TextMsgViewModel Model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {

            if (Model != null) {
                // Without a model, the alpha stays 0.0f and isFromSameUser stays false, so on API
                // 11 and up the container is drawn fully transparent with the bulge bubble.
                modelMessageContainerAlphaForState = Model.getAlphaForState();
                modelIsFromSameUser = Model.isFromSameUser();
                modelContainerListener = Model.getContainerListener();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (modelIsFromSameUser) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // Picks ic_bubble_green when isFromSameUser is true and ic_bubble_green_bulge
            // otherwise, loaded through the container view.
            modelBubbleBackground = getDrawableFromResource(mboundView1, modelIsFromSameUser ? R.drawable.ic_bubble_green : R.drawable.ic_bubble_green_bulge);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The children get the model before their own passes run further down, so they bind
            // against the same model as the container.
            this.includedLayout0.setViewModel(Model);
            this.includedLayout2.setViewModel(Model);
            this.includedLayout1.setVm(Model);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, modelBubbleBackground);
            this.mboundView1.setLongClickListener(modelContainerListener);
            // View.setAlpha exists only from API 11, so on older builds the state alpha is skipped
            // and the container keeps its alpha.
            if (getBuildSdkInt() >= 11) {
                this.mboundView1.setAlpha(modelMessageContainerAlphaForState);
            }
        }
        // Child passes run unconditionally, after the container has been styled, so pending child
        // changes are flushed even when the parent had none.
        executeBindingsOn(includedLayout0);
        executeBindingsOn(includedLayout1);
        executeBindingsOn(includedLayout2);
    }

}
