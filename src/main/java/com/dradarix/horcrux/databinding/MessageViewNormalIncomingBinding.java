/*
 * Binds a whole incoming normal-message item to a NewNormalMsgViewModel. It composes four included
 * bindings, base and meta rows under the root and normal and reaction content inside the bubble,
 * and styles the bubble itself. setVm and invalidateAll set dirty bits and request a rebind.
 * executeBindings picks the bubble background from vm.isMerged, installs the long-click listener,
 * passes the same view model to every include and then runs each include's pending pass.
 * invalidateAll and hasPendingBindings also reach all four includes, so the parent and its
 * children reset and report as one unit.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.message.vm.NewNormalMsgViewModel;
import com.dradarix.horcrux.ui.view.MessageContainerView;

public class MessageViewNormalIncomingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The table is sized to the six binding slots. The root at slot 0 and the bubble at slot 1
        // each hold two includes, whose bindings go to slots 2 and 5, and 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"message_view_base_incoming", "message_view_meta_incoming"},
            new int[] {2, 5},
            new int[] {R.layout.message_view_base_incoming,
                R.layout.message_view_meta_incoming});
        sIncludes.setIncludes(1, 
            new String[] {"message_view_bubble_content_normal", "message_view_bubble_content_reaction"},
            new int[] {3, 4},
            new int[] {R.layout.message_view_bubble_content_normal,
                R.layout.message_view_bubble_content_reaction});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final RelativeLayout message;
    @Nullable
    private final MessageViewBaseIncomingBinding mboundView0;
    @Nullable
    private final MessageViewBubbleContentNormalBinding mboundView1;
    @Nullable
    private final MessageViewMetaIncomingBinding mboundView01;
    @Nullable
    private final MessageViewBubbleContentReactionBinding mboundView11;
    @NonNull
    public final MessageContainerView messageBubble;
    // variables
    @Nullable
    private NewNormalMsgViewModel mVm;

    public MessageViewNormalIncomingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The single observed-object slot is the one setVm uses for the view model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Slots 2 to 5 hold include binding objects, not views. setContainedBinding registers each
        // one as contained in this binding.
        this.mboundView0 = (MessageViewBaseIncomingBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (MessageViewMetaIncomingBinding) bindings[5];
        setContainedBinding(this.mboundView01);
        this.mboundView1 = (MessageViewBubbleContentNormalBinding) bindings[3];
        setContainedBinding(this.mboundView1);
        this.mboundView11 = (MessageViewBubbleContentReactionBinding) bindings[4];
        setContainedBinding(this.mboundView11);
        this.message = (RelativeLayout) bindings[0];
        this.message.setTag(null);
        this.messageBubble = (MessageContainerView) bindings[1];
        this.messageBubble.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x2L;
        }
        // Each include is invalidated too, so a full reset reaches every part of the item. All
        // four includes must be present, since they are called with no null check.
        mboundView0.invalidateAll();
        mboundView1.invalidateAll();
        mboundView11.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The item counts as pending if this binding or any include still has work, and the first
        // one found returns true.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vm == variableId) {
            // Accepts only the vm id, and other ids return false. A value of another type fails
            // the cast.
            setVm((NewNormalMsgViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable NewNormalMsgViewModel Vm) {
        // Moves the slot-0 listener to the new view model. Passing null clears the slot.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public NewNormalMsgViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((NewNormalMsgViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(NewNormalMsgViewModel Vm, int fieldId) {
        // Only BR._all marks the view model dirty. A single-property notification returns false
        // and schedules nothing in this binding.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Bits are copied and cleared under the lock, so changes made while views are written
            // are kept for the next pass.
            mDirtyFlags = 0;
        }
        Drawable vmIsMergedMessageBubbleAndroidDrawableIcBubbleWhiteMessageBubbleAndroidDrawableIcBubbleWhiteBulge = null;
        NewNormalMsgViewModel vm = mVm;
        // This false default stays when there is no view model, so a null vm gets the bulge
        // background.
        boolean vmIsMerged = false;
        MessageContainerView.LongClickListener vmMessageContainerViewLongClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (vm != null) {
                // read vm.isMerged
                vmIsMerged = vm.isMerged();
                // read vm.messageContainerViewLongClickListener
                vmMessageContainerViewLongClickListener = vm.getMessageContainerViewLongClickListener();
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (vmIsMerged) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

            // A merged bubble uses the plain shape and any other bubble uses the bulge variant.
            // For example, isMerged true loads R.drawable.ic_bubble_white, while isMerged false or
            // a null vm loads ic_bubble_white_bulge. The drawable is resolved through the bubble
            // view's resources.
            if (vmIsMerged) {
                    // read com.dradarix.horcrux.R.drawable.ic_bubble_white
                    vmIsMergedMessageBubbleAndroidDrawableIcBubbleWhiteMessageBubbleAndroidDrawableIcBubbleWhiteBulge = getDrawableFromResource(messageBubble, R.drawable.ic_bubble_white);
            }
            else {
                    // read com.dradarix.horcrux.R.drawable.ic_bubble_white_bulge
                    vmIsMergedMessageBubbleAndroidDrawableIcBubbleWhiteMessageBubbleAndroidDrawableIcBubbleWhiteBulge = getDrawableFromResource(messageBubble, R.drawable.ic_bubble_white_bulge);
            }
        }
        // Whenever bit 0x1 or 0x2 is set, every include receives the view model first, so the
        // executeBindingsOn calls below find their dirty bits already set.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView0.setVm(vm);
            this.mboundView01.setVm(vm);
            this.mboundView1.setVm(vm);
            this.mboundView11.setVm(vm);
            ViewBindingAdapter.setBackground(this.messageBubble, vmIsMergedMessageBubbleAndroidDrawableIcBubbleWhiteMessageBubbleAndroidDrawableIcBubbleWhiteBulge);

            // The listener comes directly from the view model, and a null vm passes null.
            this.messageBubble.setLongClickListener(vmMessageContainerViewLongClickListener);
        }
        // Runs each include's pending pass inside this one, so the whole item is written in a
        // single rebind.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView1);
        executeBindingsOn(mboundView11);
        executeBindingsOn(mboundView01);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm
        flag 1 (0x2L): null
        flag 2 (0x4L): vm.isMerged false
        flag 3 (0x8L): vm.isMerged true
    flag mapping end*/
    @NonNull
    public static MessageViewNormalIncomingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MessageViewNormalIncomingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (MessageViewNormalIncomingBinding)DataBindingUtil.<MessageViewNormalIncomingBinding>inflate(inflater, R.layout.message_view_normal_incoming, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MessageViewNormalIncomingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MessageViewNormalIncomingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then leaves the tag check to bind.
        return bind(inflater.inflate(R.layout.message_view_normal_incoming, null, false), bindingComponent);
    }
    @NonNull
    public static MessageViewNormalIncomingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MessageViewNormalIncomingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag is exactly layout/message_view_normal_incoming_0 is accepted. Any
        // other tag, including none, throws a RuntimeException naming the tag found.
        if (!"layout/message_view_normal_incoming_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageViewNormalIncomingBinding(bindingComponent, view);
    }
}
