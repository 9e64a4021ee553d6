/*
 * Binds an outgoing meeting-message row to a MeetingViewModel. A ChatMsgReactionsBinding, a
 * MessageCardBinding for the bubble content and a MessageMetaOutgoingBinding each receive the
 * model. A MessageContainerView takes its background, long-click listener and alpha from it.
 * setModel records the model and requests a rebind. executeBindings styles the container, passes
 * the model down and runs each child's pass in the same call, while invalidateAll and
 * hasPendingBindings combine the parent's flags with the children's pending work.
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
import com.dradarix.horcrux.ui.chat.message.vm.MeetingViewModel;
import com.dradarix.horcrux.ui.view.MessageContainerView;

public class MessageViewOutgoingMeetingBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(5);
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    static {
        // Uses the meeting bubble content layout for bound view 3 inside the container; the root
        // gets the base and outgoing meta layouts as bound views 2 and 4.
        sIncludes.setIncludes(1, new String[]{"message_view_bubble_content_meeting"}, new int[]{3},
                new int[]{R.layout.message_view_bubble_content_meeting});
        sIncludes.setIncludes(0, new String[]{"message_view_base_outgoing", "message_view_meta_outgoing"}, new int[]{2, 4},
                new int[]{R.layout.message_view_base_outgoing, R.layout.message_view_meta_outgoing});
    }

    @NonNull
    public final MessageRootLayout mboundView0;
    @NonNull
    public final MessageContainerView mboundView1;
    @Nullable
    private final MessageCardBinding includedLayout1;
    @Nullable
    private final MessageMetaOutgoingBinding includedLayout2;
    @Nullable
    private final ChatMsgReactionsBinding includedLayout0;
    @Nullable
    private MeetingViewModel mModel;
    private long mDirtyFlags = -1L;

    public MessageViewOutgoingMeetingBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Slots 2, 3 and 4 come back as child bindings from the includes, and 0 and 1 as plain
        // views; the casts below rely on that order.
        Object[] mapBindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.includedLayout0 = (ChatMsgReactionsBinding) mapBindings[2];
        this.setContainedBinding(this.includedLayout0);
        this.includedLayout2 = (MessageMetaOutgoingBinding) mapBindings[4];
        this.setContainedBinding(this.includedLayout2);
        // Bound view 3 is a MessageCardBinding here, and it receives the MeetingViewModel through
        // setViewModel rather than setVm.
        this.includedLayout1 = (MessageCardBinding) mapBindings[3];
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
            // Only BR.viewModel is accepted, and it must carry a MeetingViewModel or null; another
            // type throws ClassCastException, and another id returns false.
            setModel((MeetingViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(@Nullable MeetingViewModel Model) {
        // Observer slot 0 switches from the previous model to this one; a null model only drops
        // the old observer.
        this.updateRegistration(0, Model);

        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public MeetingViewModel getModel() {

        return mModel;

    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((MeetingViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Returns true and sets bit 0x1 only for BR._all, so only a whole-model notification triggers
     * a rebind of the row.
     */
    private boolean onChangeModel(MeetingViewModel Model, int fieldId) {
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
            // Snapshot and reset happen in one locked block, so a setModel during the pass keeps
            // its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        float modelAlphaForState = 0.0f;
        boolean modelIsFromSameUser = false;
        // Holds the container background: a true isFromSameUser selects ic_bubble_white and false
        // selects ic_bubble_white_bulge_right, so a null model yields the bulge variant.
        Drawable modelIsFromSameUserMessageContainerAndroidDrawableIcBubbleWhiteMboundView1AndroidDrawableIcBubbleWhiteBulgeRight = null;
        MessageContainerView.LongClickListener modelContainerListener = null;
        MeetingViewModel Model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {

            // When the model is null, alpha stays 0.0f, which makes the container fully
            // transparent on API 11 and up, and the long-click listener passed on is null.
            if (Model != null) {
                // read model.alphaForState
                modelAlphaForState = Model.getAlphaForState();
                // read model.isFromSameUser
                modelIsFromSameUser = Model.isFromSameUser();
                // read model.containerListener
                modelContainerListener = Model.getContainerListener();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (modelIsFromSameUser) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }


            // read model.isFromSameUser ? ic_bubble_white : ic_bubble_white_bulge_right
            modelIsFromSameUserMessageContainerAndroidDrawableIcBubbleWhiteMboundView1AndroidDrawableIcBubbleWhiteBulgeRight = getDrawableFromResource(mboundView1, modelIsFromSameUser ? R.drawable.ic_bubble_white : R.drawable.ic_bubble_white_bulge_right);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.includedLayout0.setViewModel(Model);
            this.includedLayout2.setViewModel(Model);
            this.includedLayout1.setViewModel(Model);
            android.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView1, modelIsFromSameUserMessageContainerAndroidDrawableIcBubbleWhiteMboundView1AndroidDrawableIcBubbleWhiteBulgeRight);
            this.mboundView1.setLongClickListener(modelContainerListener);
            // setAlpha is called only on API 11 or later, where View.setAlpha exists; older builds
            // keep the container's existing alpha.
            if (getBuildSdkInt() >= 11) {
                this.mboundView1.setAlpha(modelAlphaForState);
            }
        }
        // Flushes each child's bindings now, after they have received the model, rather than
        // leaving them to their own scheduled passes.
        executeBindingsOn(includedLayout0);
        executeBindingsOn(includedLayout1);
        executeBindingsOn(includedLayout2);
    }

}
