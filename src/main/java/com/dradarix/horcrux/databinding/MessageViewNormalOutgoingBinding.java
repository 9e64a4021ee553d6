/*
 * Binds a whole outgoing normal-message item to a NewNormalMsgViewModel. It drives four included
 * bindings, base and meta rows under the root and normal and reaction content inside the bubble,
 * and sets the bubble's background, long-click listener and alpha. setVm and invalidateAll mark
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits under the lock,
 * reads three values from the view model, writes the bubble, hands the view model to each include
 * and then flushes every include. Resets and pending checks also cover all four includes, so the
 * item behaves as one binding.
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

public class MessageViewNormalOutgoingBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // The table is sized to the six binding slots. The root at slot 0 holds the base and meta
        // includes at slots 2 and 5, and the bubble at slot 1 holds the content and reaction
        // includes at slots 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(0, 
            new String[] {"message_view_base_outgoing", "message_view_meta_outgoing"},
            new int[] {2, 5},
            new int[] {R.layout.message_view_base_outgoing,
                R.layout.message_view_meta_outgoing});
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
    private final MessageViewBaseOutgoingBinding mboundView0;
    @Nullable
    private final MessageViewBubbleContentNormalBinding mboundView1;
    @Nullable
    private final MessageViewMetaOutgoingBinding mboundView01;
    @Nullable
    private final MessageViewBubbleContentReactionBinding mboundView11;
    @NonNull
    public final MessageContainerView messageBubble;
    // variables
    @Nullable
    private NewNormalMsgViewModel mVm;

    public MessageViewNormalOutgoingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Reserves one observed-object slot, slot 0, which setVm uses for the view model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // mapBindings stored include binding objects, not views, in slots 2 to 5. Each is
        // registered with setContainedBinding as part of this binding.
        this.mboundView0 = (MessageViewBaseOutgoingBinding) bindings[2];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (MessageViewMetaOutgoingBinding) bindings[5];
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
        // Invalidating every include makes a full reset reach the whole item. All four includes
        // are dereferenced without a null check, so the layout must supply each one.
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
        // Reports pending work if this binding's bits are set or if any include still has some,
        // stopping at the first hit.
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
        // Only the vm id is handled, and other ids return false so the caller can tell this
        // binding lacks that variable.
        if (BR.vm == variableId) {
            setVm((NewNormalMsgViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable NewNormalMsgViewModel Vm) {
        // Moves the slot-0 change listener to the new view model, so its later whole-object
        // notifications reach onFieldChange. Passing null clears the slot.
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
        // Only BR._all marks the view model dirty. A notification for a single named property
        // returns false and causes no rebind of this item.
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
            // Snapshot and reset happen in one locked step, so a setVm that arrives during the
            // pass sets bits that the next pass still sees.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable vmIsMergedMessageBubbleAndroidDrawableIcBubbleGreenMessageBubbleAndroidDrawableIcBubbleGreenBulge = null;
        // Stays 0f when there is no view model, so with a null vm the bubble is drawn fully
        // transparent. The view model's value is applied unchanged.
        float vmMessageContainerAlpha = 0f;
        NewNormalMsgViewModel vm = mVm;
        boolean vmIsMerged = false;
        MessageContainerView.LongClickListener vmMessageContainerViewLongClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null vm, all three reads are skipped and the defaults above are used: alpha
            // 0f, not merged and no listener.
            if (vm != null) {
                // read vm.messageContainerAlpha
                vmMessageContainerAlpha = vm.getMessageContainerAlpha();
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

            // A merged bubble takes the plain green shape and any other bubble takes the bulge
            // variant. For example, isMerged true gives R.drawable.ic_bubble_green, and isMerged
            // false or a null vm gives ic_bubble_green_bulge. The drawable is resolved through the
            // bubble view's resources.
            if (vmIsMerged) {
                    // read com.dradarix.horcrux.R.drawable.ic_bubble_green
                    vmIsMergedMessageBubbleAndroidDrawableIcBubbleGreenMessageBubbleAndroidDrawableIcBubbleGreenBulge = getDrawableFromResource(messageBubble, R.drawable.ic_bubble_green);
            }
            else {
                    // read com.dradarix.horcrux.R.drawable.ic_bubble_green_bulge
                    vmIsMergedMessageBubbleAndroidDrawableIcBubbleGreenMessageBubbleAndroidDrawableIcBubbleGreenBulge = getDrawableFromResource(messageBubble, R.drawable.ic_bubble_green_bulge);
            }
        }
        // The view model goes to each include before the executeBindingsOn calls below, so each
        // include's dirty bits are already set when it is flushed.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView0.setVm(vm);
            this.mboundView01.setVm(vm);
            this.mboundView1.setVm(vm);
            this.mboundView11.setVm(vm);
            ViewBindingAdapter.setBackground(this.messageBubble, vmIsMergedMessageBubbleAndroidDrawableIcBubbleGreenMessageBubbleAndroidDrawableIcBubbleGreenBulge);

            // The listener comes directly from the view model, and null is passed when there is
            // none.
            this.messageBubble.setLongClickListener(vmMessageContainerViewLongClickListener);
            // View.setAlpha exists only from API level 11, so on older builds the bubble keeps its
            // alpha and the view-model value is not applied.
            if(getBuildSdkInt() >= 11) {
                this.messageBubble.setAlpha(vmMessageContainerAlpha);
            }
        }
        // Flushes each include within this pass, so the bubble and every row are written together
        // in one rebind.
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
    public static MessageViewNormalOutgoingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MessageViewNormalOutgoingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (MessageViewNormalOutgoingBinding)DataBindingUtil.<MessageViewNormalOutgoingBinding>inflate(inflater, R.layout.message_view_normal_outgoing, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MessageViewNormalOutgoingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MessageViewNormalOutgoingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, then relies on bind to check the root's tag.
        return bind(inflater.inflate(R.layout.message_view_normal_outgoing, null, false), bindingComponent);
    }
    @NonNull
    public static MessageViewNormalOutgoingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MessageViewNormalOutgoingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged exactly layout/message_view_normal_outgoing_0 is accepted. Any other
        // view, or a view with no tag, raises a RuntimeException that shows the tag found.
        if (!"layout/message_view_normal_outgoing_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageViewNormalOutgoingBinding(bindingComponent, view);
    }
}
