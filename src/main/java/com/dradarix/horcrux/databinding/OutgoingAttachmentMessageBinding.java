/*
 * Binds an outgoing attachment message row to one UnManagedAttachViewModel and passes that same
 * model down to three included child bindings. Setting the model or invalidating marks a dirty bit
 * and requests a rebind. executeBindings later snapshots the bits under the lock, reads the
 * model's alpha, same-user flag and long-click listener, and styles the container from them. It
 * then runs the child bindings. Changes raised by the model itself reach this class through
 * onFieldChange on observation slot 0.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.chat.message.other.MessageRootLayout;
import com.dradarix.horcrux.ui.chat.message.vm.UnManagedAttachViewModel;
import com.dradarix.horcrux.ui.view.MessageContainerView;

/**
 * Outgoing message row; like the incoming row but with green bubbles and an alpha from the view
 * model.
 */
public class OutgoingAttachmentMessageBinding extends ViewDataBinding {
    /**
     * Tells mapBindings which layouts are included where, so the included views come back as child
     * bindings in the bindings array rather than as plain views.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Null because no view is looked up by id; every bound view is found through its binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    static {
        // Same slot layout as the incoming row: container includes slot 3, root includes slots 2
        // and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, new String[]{"message_view_bubble_content_attachment"}, new int[]{3}, new int[]{com.dradarix.horcrux.R.layout.message_view_bubble_content_attachment});
        sIncludes.setIncludes(0, new String[]{"message_view_base_outgoing", "message_view_meta_outgoing"}, new int[]{2, 4}, new int[]{com.dradarix.horcrux.R.layout.message_view_base_outgoing, com.dradarix.horcrux.R.layout.message_view_meta_outgoing});
    }

    // views
    @NonNull
    public final MessageRootLayout root;
    @NonNull
    public final MessageContainerView container;
    /**
     * Child binding for the outgoing meta include; like the other two includes, it receives this
     * row's view model in executeBindings.
     */
    @Nullable
    private final MessageMetaOutgoingBinding metaLayout;
    @Nullable
    private final MessageBubbleForwardBinding attachmentLayout;
    @Nullable
    private final ChatMsgReactionsBinding baseLayout;
    // variables
    @Nullable
    private UnManagedAttachViewModel viewModel;

    /**
     * Bit 0x1 marks a new or changed view model and bit 0x2 a full invalidation, and
     * executeBindings tests both through mask 0x3. The initial -1 is replaced by 0x2 when the
     * constructor calls invalidateAll.
     */
    private long dirtyFlags = -1;

    public OutgoingAttachmentMessageBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot for the view model.
        super(bindingComponent, root, 1);
        // Slot indexes follow sIncludes: 0 is the root, 1 the container and 2 to 4 the included
        // bindings, hence an array of 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.baseLayout = (ChatMsgReactionsBinding) bindings[2];
        // Registers the include as a child of this binding; executeBindings later drives it
        // explicitly through executeBindingsOn.
        setContainedBinding(this.baseLayout);
        this.metaLayout = (MessageMetaOutgoingBinding) bindings[4];
        setContainedBinding(this.metaLayout);
        this.attachmentLayout = (MessageBubbleForwardBinding) bindings[3];
        setContainedBinding(this.attachmentLayout);
        this.root = (MessageRootLayout) bindings[0];
        // Clearing the tag removes the binding marker that mapBindings used to find the view.
        this.root.setTag(null);
        this.container = (MessageContainerView) bindings[1];
        this.container.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, because invalidateAll dereferences the three
        // child bindings.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending 0x1 is replaced; nothing is lost because 0x2
            // alone already passes the 0x3 mask in executeBindings.
            dirtyFlags = 0x2L;
        }
        // Included bindings must be non-null here, or this throws.
        baseLayout.invalidateAll();
        attachmentLayout.invalidateAll();
        metaLayout.invalidateAll();
        // Schedules executeBindings instead of running it now.
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Any included binding's pending work counts as pending here.
        if (baseLayout.hasPendingBindings()) {
            return true;
        }
        if (attachmentLayout.hasPendingBindings()) {
            return true;
        }
        if (metaLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen together under the lock, so a mark made while this pass runs
            // stays in the field and triggers another pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // With a null view model the alpha stays 0.0, so the container becomes fully transparent.
        float vmAlphaForState = 0.0f;
        com.dradarix.horcrux.ui.chat.message.vm.UnManagedAttachViewModel vm = viewModel;
        android.graphics.drawable.Drawable vmIsFromSameUserContainerBackgroundDrawable = null;
        boolean vmIsFromSameUser = false;
        com.dradarix.horcrux.ui.view.MessageContainerView.LongClickListener vmContainerListener = null;

        // Either bit, new model or full invalidation, recomputes every value; this row has no
        // per-property refresh.
        if ((dirtyFlags & 0x3L) != 0) {


            if (vm != null) {
                // read vm.alphaForState
                vmAlphaForState = vm.getAlphaForState();
                // read vm.isFromSameUser
                vmIsFromSameUser = vm.isFromSameUser();
                // read vm.containerListener
                vmContainerListener = vm.getContainerListener();
            }
            // Bits 0x4 and 0x8 stay in the local copy only.
            if((dirtyFlags & 0x3L) != 0) {
                // The same flag also picks the bubble drawable below: true gives ic_bubble_green,
                // while false or a null model gives ic_bubble_green_bulge.
                if(vmIsFromSameUser) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read vm.isFromSameUser ? @drawable/ic_bubble_green : @drawable/ic_bubble_green_bulge
                vmIsFromSameUserContainerBackgroundDrawable = ((vmIsFromSameUser) ? (getDrawableFromResource(container, R.drawable.ic_bubble_green)) : (getDrawableFromResource(container, R.drawable.ic_bubble_green_bulge)));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // All three children get the same object, possibly null, and apply it when
            // executeBindingsOn runs them at the end of this method.
            this.baseLayout.setViewModel(vm);
            this.metaLayout.setViewModel(vm);
            this.attachmentLayout.setViewModel(vm);
            ViewBindingAdapter.setBackground(this.container, vmIsFromSameUserContainerBackgroundDrawable);
            // A null model passes a null listener, which replaces any listener left by the
            // previous model.
            this.container.setLongClickListener(vmContainerListener);
            // setAlpha exists only from API 11, so older builds keep the default opacity.
            if(getBuildSdkInt() >= 11) {

                    // Example: a model returning 0.5f draws the container at half opacity.
                    this.container.setAlpha(vmAlphaForState);
            }
        }
        // Runs after setViewModel so the included bindings show the new model in this pass.
        executeBindingsOn(baseLayout);
        executeBindingsOn(attachmentLayout);
        executeBindingsOn(metaLayout);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = false;
        // Any other id returns false, so the caller learns this layout has no such variable.
        if (BR.viewModel == variableId) {
            setViewModel((UnManagedAttachViewModel) variable);
            variableSet= true;
        }
        return variableSet;
    }

    /**
     * Stores the model, marks bit 0x1 and schedules a rebind; the views change only once
     * executeBindings runs.
     */
    public void setViewModel(@Nullable UnManagedAttachViewModel vm) {
        // Observation moves to the new view model before it is stored.
        updateRegistration(0, vm);
        this.viewModel = vm;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Tells observers of this binding itself that its viewModel variable changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public UnManagedAttachViewModel getViewModel() {

        return viewModel;

    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observation slot, the one set in setViewModel; notifications from any
        // other slot cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((UnManagedAttachViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 triggers a rebind; other property ids are ignored.
     */
    private boolean onChangeViewModel(UnManagedAttachViewModel Vm, int fieldId) {
        // A notification for a single property id falls through and returns false, so only a
        // whole-object change (BR._all) marks bit 0x1 and causes a rebind.
        switch (fieldId) {
            case BR._all:
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
}
