/*
 * Binds an ImageMsgViewModel to a forwarded-image message bubble. The bubble has an image view, an
 * attachment RecyclerView, the outer LinearLayout and an included header layout, and the header's
 * own binding receives the same view model. Setting the view model or invalidating sets bits in
 * mDirtyFlags and requests a rebind. executeBindings later snapshots and clears those bits, reads
 * every value from the view model in one batch, writes the views and then runs the header binding.
 * Bit 0x1 marks a view-model change and bit 0x2 a full invalidation, and either one rewrites all
 * views.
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

import com.dradarix.horcrux.data.personal.model.BearyImage;
import com.dradarix.horcrux.ui.chat.imagepreview.BearyImageView;
import com.dradarix.horcrux.ui.chat.message.other.UnManagedAttachItemAdapter;
import com.dradarix.horcrux.ui.chat.message.vm.ImageMsgViewModel;

public class ForwardImageBubbleBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized for the four mapped slots; the header layout is registered as included under the
        // root view (slot 0), so mapBindings returns its binding at slot 3.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"message_view_bubble_content_forward_header"},
            new int[] {3},
            new int[] {com.dradarix.horcrux.R.layout.message_view_bubble_content_forward_header});
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout mBubbleLayout;
    @Nullable
    private final BaseMessageBinding mHeaderBinding;
    @NonNull
    private final RecyclerView mAttachments;
    @NonNull
    public final BearyImageView mImage;
    // variables
    @Nullable
    private ImageMsgViewModel mVm;

    // runtime
    private long mDirtyFlags = -1L;

    public ForwardImageBubbleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument reserves one observed field slot, which setVm uses for the view model.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mImage = (BearyImageView) bindings[1];
        this.mImage.setTag(null);
        this.mHeaderBinding = (BaseMessageBinding) bindings[3];
        // Registers the header as a binding owned by this one, so its state is handled together
        // with this binding.
        setContainedBinding(this.mHeaderBinding);
        this.mBubbleLayout = (LinearLayout) bindings[0];
        this.mBubbleLayout.setTag(null);
        this.mAttachments = (RecyclerView) bindings[2];
        this.mAttachments.setTag(null);
        setRootTag(root);
        // Runs after every view is captured, so the first executeBindings writes every view even
        // before a view model is set.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x2 alone already makes executeBindings rewrite
            // everything.
            mDirtyFlags = 0x2L;
        }
        // The header keeps its own dirty state, so it is invalidated separately.
        mHeaderBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even with this binding's flags clear, pending header work counts, because
        // executeBindings runs the header binding too.
        if (mHeaderBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 59 is the binding id of the vm variable
        if (BR.viewModel == variableId) {
            setVm((ImageMsgViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable ImageMsgViewModel Vm) {
        // Stops observing the previous view model and observes the new one in slot 0, whose events
        // onFieldChange passes to onChangeVm.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // Only schedules executeBindings; the views are not updated inside this call.
        super.requestRebind();
    }

    @Nullable

    public ImageMsgViewModel getVm() {

        return mVm;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((ImageMsgViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(ImageMsgViewModel Vm, int fieldId) {
        // Only a whole-object notification (BR._all) marks the view model dirty; a single-property
        // notification returns false and leaves the views unchanged.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under the lock means a change that arrives during
            // binding sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int vmImageHeight = 0;
        BearyImage vmImage = null;
        UnManagedAttachItemAdapter vmAttachmentAdapter = null;
        int vmImageWidth = 0;
        View.OnClickListener vmRePostClickListener = null;
        ImageMsgViewModel vm = mVm;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model the defaults stay: null image, adapter and listener, and
                // 0 for both width and height.
                if (vm != null) {
                    // read vm.getAttachmentAdapter()
                    vmAttachmentAdapter = vm.getAttachmentAdapter();
                    // read vm.getHeight()
                    vmImageHeight = vm.getHeight();
                    // read vm.image
                    vmImage = vm.getImage();
                    // read vm.getWidth()
                    vmImageWidth = vm.getWidth();
                    // read vm::getRePostClickListener
                    vmRePostClickListener = vm.getRePostClickListener();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

                com.dradarix.horcrux.utility.ViewBindings.bindImage(this.mImage, vmImage);
                com.dradarix.horcrux.utility.ViewBindings.setLayoutSize(this.mImage, vmImageWidth, vmImageHeight);
                // The header is handed the same view model before it is executed below.
                this.mHeaderBinding.setViewModel(vm);
                this.mAttachments.setAdapter(vmAttachmentAdapter);
                // Assigning the listener from the view model replaces whatever listener an earlier
                // binding set, including with null.
                this.mBubbleLayout.setOnClickListener(vmRePostClickListener);
        }
        // Comes after setViewModel so the header applies the new view model in this same pass.
        executeBindingsOn(mHeaderBinding);
    }
}
