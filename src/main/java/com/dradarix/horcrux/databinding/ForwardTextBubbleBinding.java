/*
 * Binds a TextMsgViewModel to a forwarded-text message bubble. The bubble has a UrlTextView for
 * the body, the outer LinearLayout, and two included layouts, a header and a footer, whose
 * bindings both receive the same view model. setVm and invalidateAll set bits in mDirtyFlags and
 * request a rebind. executeBindings snapshots and clears those bits and reads styling, visibility,
 * the message and the click listener from the view model. It then chooses a card background,
 * writes the views and finally runs the header and footer bindings. Either bit in 0x3 rewrites
 * every view.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.Msg;
import com.dradarix.horcrux.ui.chat.message.vm.TextMsgViewModel;
import com.dradarix.horcrux.ui.view.UrlTextView;

public class ForwardTextBubbleBinding extends ViewDataBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Both includes sit under the root (slot 0); mapBindings puts their bindings at slots 2
        // and 3 and the body text view at slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0, new String[] {"message_view_bubble_content_forward_header", "message_view_bubble_content_forward_footer"},
            new int[] {2, 3},
            new int[] {com.dradarix.horcrux.R.layout.message_view_bubble_content_forward_header,
                R.layout.message_view_bubble_content_forward_footer});
        sViewsWithIds = null;
    }
    // views
    private final LinearLayout mBubbleLayout;
    @Nullable
    private final BaseMessageBinding mHeaderBinding;
    @Nullable
    private final MessageAvatarBinding mFooterBinding;
    @NonNull
    public final UrlTextView mContent;
    // variables
    @Nullable
    private TextMsgViewModel mVm;

    // runtime
    private long mDirtyFlags = -1L;

    public ForwardTextBubbleBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observed field slot is reserved, for the view model set through setVm.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mHeaderBinding = (BaseMessageBinding) bindings[2];
        setContainedBinding(this.mHeaderBinding);
        this.mBubbleLayout = (LinearLayout) bindings[0];
        this.mBubbleLayout.setTag(null);
        this.mFooterBinding = (MessageAvatarBinding) bindings[3];
        // Header and footer are both registered as owned bindings, so invalidateAll and
        // hasPendingBindings cover them too.
        setContainedBinding(this.mFooterBinding);
        this.mContent = (UrlTextView) bindings[1];
        this.mContent.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // The value 0x2 alone is enough, because any bit in 0x3 makes executeBindings rewrite
            // every view.
            mDirtyFlags = 0x2L;
        }
        mHeaderBinding.invalidateAll();
        // Each included binding has its own dirty state and must be invalidated separately.
        mFooterBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Checks the header and then the footer; either one having pending work makes the answer
        // true.
        if (mHeaderBinding.hasPendingBindings()) {
            return true;
        }
        if (mFooterBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 59 is the binding id of the vm variable
        if (BR.viewModel == variableId) {
            setVm((TextMsgViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setVm(@Nullable TextMsgViewModel Vm) {
        // Registers the listener on the new vm in local field slot 0; onFieldChange(int, Object, int) routes
        // change events for that slot to onChangeVm.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable

    public TextMsgViewModel getVm() {

        return mVm;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((TextMsgViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(TextMsgViewModel Vm, int fieldId) {
        // A notification for any single property returns false without marking anything dirty;
        // only BR._all triggers a rebind.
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
            // Snapshot and clear under the lock; changes arriving while this runs set fresh bits
            // and lead to another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float vmFontScale = 0;
        int vmContentVisibility = 0;
        int vmContentTextColor = 0;
        boolean vmHasRePostInfo = false;
        Drawable vmCardBackgroundDrawable = null;
        TextMsgViewModel vm = mVm;
        Msg vmMsg = null;
        View.OnClickListener vmRePostClickListener = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null view model hasRePostInfo stays false, so there is no card
                // background, the message and listener are null, and font scale, colour and
                // visibility are 0.
                if (vm != null) {
                    // read vm.hasRePostInfo
                    vmHasRePostInfo = vm.hasRePostInfo();
                    // read vm.fontScale
                    vmFontScale = vm.getFontScale();
                    // read vm.getContentVisibility()
                    vmContentVisibility = vm.getContentVisibility();
                    // read vm.contentTextColor
                    vmContentTextColor = vm.getContentTextColor();
                    // read vm.msg
                    vmMsg = vm.getMsg();
                    // read vm::getRePostClickListener
                    vmRePostClickListener = vm.getRePostClickListener();
                }
            // Records which branch of hasRePostInfo was taken in the local copy: 0x8 for true, 0x4
            // for false.
            if((dirtyFlags & 0x3L) != 0) {
                // The card background follows the same test. When hasRePostInfo is true,
                // bg_common_file_card is loaded through mContent's resources; otherwise the
                // background is null.
                if(vmHasRePostInfo) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read vm.hasRePostInfo ? @drawable/bg_common_file_card : null
                vmCardBackgroundDrawable = vmHasRePostInfo ? getDrawableFromResource(mContent, R.drawable.bg_common_file_card) : null;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

                // A null drawable here clears any card background left from an earlier binding.
                android.databinding.adapters.ViewBindingAdapter.setBackground(this.mContent, vmCardBackgroundDrawable);
                this.mHeaderBinding.setViewModel(vm);
                this.mContent.setTextColor(vmContentTextColor);
                // The visibility value comes straight from the view model, so the view model alone
                // decides whether the body text shows.
                this.mContent.setVisibility(vmContentVisibility);
                // setMessageText receives the whole Msg rather than a string and derives the
                // displayed text itself.
                com.dradarix.horcrux.utility.ViewBindings.setMessageText(this.mContent, vmMsg);
                com.dradarix.horcrux.utility.ViewBindings.setTextSizeSp(this.mContent, vmFontScale);
                this.mBubbleLayout.setOnClickListener(vmRePostClickListener);
                // The footer is handed the same view model as the header.
                this.mFooterBinding.setViewModel(vm);
        }
        // Included bindings run only after their view models are set above, so header and footer
        // reflect this pass; header first, then footer.
        executeBindingsOn(mHeaderBinding);
        executeBindingsOn(mFooterBinding);
    }
}
