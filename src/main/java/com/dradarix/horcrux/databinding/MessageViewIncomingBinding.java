/*
 * Binds a whole incoming text-message row to a TextMsgViewModel through three nested bindings, a
 * ChatMsgReactionBinding, a ForwardTextBubbleBinding and a MessageMetaIncomingBinding, beside a
 * root layout and a MessageContainerView. executeBindings hands the model to all three children,
 * picks the container's bubble drawable and long-click listener, then runs each child's pass at
 * once. invalidateAll and hasPendingBindings reach into the children too, so the row is settled
 * only when parent and children are.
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

public class MessageViewIncomingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    static {
        // Index 1, the MessageContainerView, gets the bubble content layout as bound view 3; index
        // 0, the root, gets the base and meta layouts as bound views 2 and 4, which the
        // constructor casts to child bindings.
        sIncludes.setIncludes(1, new String[]{"message_view_bubble_content_normal"}, new int[]{3},
                new int[]{R.layout.message_view_bubble_content_normal});
        sIncludes.setIncludes(0, new String[]{"message_view_base_incoming", "message_view_meta_incoming"}, new int[]{2, 4},
                new int[]{R.layout.message_view_base_incoming, R.layout.message_view_meta_incoming});
    }

    @NonNull
    public final MessageRootLayout mboundView0;
    @NonNull
    public final MessageContainerView mboundView1;
    @Nullable
    private final ForwardTextBubbleBinding includedLayout1;
    @Nullable
    private final MessageMetaIncomingBinding includedLayout2;
    @Nullable
    private final ChatMsgReactionBinding includedLayout0;
    @Nullable
    private TextMsgViewModel mModel;
    private long mDirtyFlags = -1L;

    public MessageViewIncomingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        Object[] mapBindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.includedLayout0 = (ChatMsgReactionBinding) mapBindings[2];
        // setContainedBinding ties each child to this binding, so a rebind requested by a child is
        // routed through this one.
        this.setContainedBinding(this.includedLayout0);
        this.includedLayout2 = (MessageMetaIncomingBinding) mapBindings[4];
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
            // Marks this binding for a full refresh and does the same to each child, so the next
            // pass rebinds the entire row.
            mDirtyFlags = 2;
        }
        this.includedLayout0.invalidateAll();
        this.includedLayout1.invalidateAll();
        this.includedLayout2.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks its own flags first, then each child in turn; any one with work pending makes the
        // row pending.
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
            // Maps the id BR.viewModel onto setModel; a non-null value that is not a
            // TextMsgViewModel makes the cast throw ClassCastException, and other ids return
            // false.
            setModel((TextMsgViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable TextMsgViewModel Model) {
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
            mDirtyFlags = 0;
        }

        boolean modelIsFromSameUser = false;
        Drawable modelBubbleBackground = null;
        MessageContainerView.LongClickListener modelContainerListener = null;
        TextMsgViewModel Model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {

            if (Model != null) {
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


            // Example: isFromSameUser true gives ic_bubble_white and false gives
            // ic_bubble_white_bulge; a null model leaves the flag false, so the bulge bubble is
            // used. The drawable is loaded through the container view.
            modelBubbleBackground = getDrawableFromResource(mboundView1, modelIsFromSameUser ? R.drawable.ic_bubble_white : R.drawable.ic_bubble_white_bulge);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The model goes to all three children before their passes below, so each child binds
            // against this same model; a null model is passed on as null.
            this.includedLayout0.setViewModel(Model);
            this.includedLayout2.setViewModel(Model);
            this.includedLayout1.setVm(Model);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, modelBubbleBackground);
            this.mboundView1.setLongClickListener(modelContainerListener);
        }
        // Runs each child's pending bindings now, in the same pass as the parent, even when this
        // binding had no dirty bits of its own.
        executeBindingsOn(includedLayout0);
        executeBindingsOn(includedLayout1);
        executeBindingsOn(includedLayout2);
    }

}
