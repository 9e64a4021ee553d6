/*
 * Binds one incoming-message header model to five views: the date text, the author avatar, two
 * sender-name text views and a divider. setVm stores the model, registers it in observable slot 0
 * and sets dirty bit 0x1, while invalidateAll sets bit 0x2; both then request a rebind.
 * executeBindings later takes and clears the dirty bits under the lock, reads every value from the
 * model once and writes them into the views. A change inside the model reaches the views only when
 * it is reported as a whole-object change.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradarix.horcrux.message.vm.NewBaseMsgViewModel;
import com.facebook.drawee.view.SimpleDraweeView;

public class MessageViewBaseIncomingBinding extends ViewDataBinding {

    /**
     * Both null: there are no included layouts and no views picked up by id alone, so mapBindings
     * only collects views that carry binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    public final TextView date;
    @NonNull
    public final SimpleDraweeView messageAuthorAvatar;
    @NonNull
    public final View messageNotMergedDivider;
    @NonNull
    public final TextView sender1;
    @NonNull
    public final TextView sender2;

    /**
     * Bit 0x1 means the model was replaced or reported a whole change, and bit 0x2 means
     * invalidateAll ran. Starting at -1L, with every bit set, keeps hasPendingBindings true until
     * the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    @Nullable
    private NewBaseMsgViewModel mVm;

    public MessageViewBaseIncomingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View[] roots) {
        super(bindingComponent, roots[0], 1);
        // Collects the 5 tagged views. The indices follow their binding tags: 0 is the divider, 1
        // the date, 2 the avatar, and 3 and 4 the sender names.
        final Object[] bindings = mapBindings(bindingComponent, roots, 5, sIncludes, sViewsWithIds);
        this.date = (TextView) bindings[1];
        this.date.setTag(null);
        this.messageAuthorAvatar = (SimpleDraweeView) bindings[2];
        this.messageAuthorAvatar.setTag(null);
        this.messageNotMergedDivider = (View) bindings[0];
        this.messageNotMergedDivider.setTag(null);
        this.sender1 = (TextView) bindings[3];
        this.sender1.setTag(null);
        this.sender2 = (TextView) bindings[4];
        this.sender2.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier bits are replaced by 0x2. The whole layout
                // is still rebound, because executeBindings tests the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true only for BR.vm, and reports any other id as false. The cast throws
            // ClassCastException if the value is not a NewBaseMsgViewModel.
            if (BR.vm == variableId) {
                setVm((NewBaseMsgViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setVm(@Nullable NewBaseMsgViewModel Vm) {
        // Registers the new model in slot 0 before storing it, which moves the listener off any
        // earlier model. A null model just empties the slot.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public NewBaseMsgViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((NewBaseMsgViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only BR._all marks the model dirty and returns true to ask for a rebind. A change to one
     * named property returns false and leaves the views as they are.
     */
    private boolean onChangeVm(NewBaseMsgViewModel VmModel, int fieldId) {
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
            // Copying and clearing the flags in one locked step matters: a setVm or invalidateAll
            // that arrives while views are being written sets fresh bits for another pass instead
            // of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.CharSequence vmDate = null;
        android.view.View.OnClickListener vmMessageAuthorAvatarViewOnClickListener = null;
        android.view.View.OnLongClickListener vmAvatarOnLongClickListener = null;
        int vmAvatarHeight = 0;
        com.dradarix.horcrux.message.vm.NewBaseMsgViewModel vm = mVm;
        int vmAvatarVisibility = 0;

        int vmMessageAuthorNameLayoutVisibility = 0;
        java.lang.String vmMessageAuthorName = null;
        int vmIsMergedViewGONEViewVISIBLE = 0;
        int vmAvatarWidth = 0;
        java.lang.String vmMessageAuthorFullName = null;
        int vmDateVisibility = 0;
        boolean vmIsMerged = false;

        android.net.Uri vmAvatarUri = null;

        // 0x3 covers both 0x1 and 0x2. For example, setVm on a new binding adds 0x1 to the 0x2
        // left by the constructor, giving 0x3, so one pass serves both.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every local keeps its default: null text, listeners and uri,
                // zero sizes, and visibility 0, which equals View.VISIBLE. Merged stays false, so
                // the divider is shown.
                if (vm != null) {
                    // read vm.date
                    vmDate = vm.getDate();
                    // read vm.messageAuthorAvatarViewOnClickListener
                    vmMessageAuthorAvatarViewOnClickListener = vm.getMessageAuthorAvatarViewOnClickListener();
                    // read vm.avatarOnLongClickListener
                    vmAvatarOnLongClickListener = vm.getAvatarOnLongClickListener();
                    // read vm.avatarHeight
                    vmAvatarHeight = vm.getAvatarHeight();
                    // read vm.avatarVisibility
                    vmAvatarVisibility = vm.getAvatarVisibility();
                    // read vm.messageAuthorNameLayoutVisibility
                    vmMessageAuthorNameLayoutVisibility = vm.getMessageAuthorNameLayoutVisibility();
                    // read vm.messageAuthorName
                    vmMessageAuthorName = vm.getMessageAuthorName();
                    // read vm.avatarWidth
                    vmAvatarWidth = vm.getAvatarWidth();
                    // read vm.messageAuthorFullName
                    vmMessageAuthorFullName = vm.getMessageAuthorFullName();
                    // read vm.dateVisibility
                    vmDateVisibility = vm.getDateVisibility();
                    // read vm.merged
                    vmIsMerged = vm.isMerged();

                        // read vm.avatarUri
                        vmAvatarUri = vm.getAvatarUri();
                }


                if ((dirtyFlags & 0x3L) != 0) {
                    if(vmIsMerged) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
            // A merged message hides the divider with GONE, so it takes no space.
            if(vmIsMerged) {
                    vmIsMergedViewGONEViewVISIBLE = View.GONE;
            }
            else {
                    vmIsMergedViewGONEViewVISIBLE = View.VISIBLE;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.date, vmDate);
            this.date.setVisibility(vmDateVisibility);
            this.messageAuthorAvatar.setOnClickListener(vmMessageAuthorAvatarViewOnClickListener);
            this.messageAuthorAvatar.setVisibility(vmAvatarVisibility);
            this.messageAuthorAvatar.setOnLongClickListener(vmAvatarOnLongClickListener);
            // The avatar image goes through the helper with the model's uri, width and height, and
            // no controller listener.
            com.dradarix.horcrux.utility.BindingAdapterHelper.setMsgImageViewController(this.messageAuthorAvatar, vmAvatarUri, vmAvatarWidth, vmAvatarHeight, (com.facebook.drawee.controller.ControllerListener) null);
            this.messageNotMergedDivider.setVisibility(vmIsMergedViewGONEViewVISIBLE);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sender1, vmMessageAuthorFullName);
            // Both sender views take one visibility value, so the full name in sender1 and the
            // author name in sender2 appear or hide together.
            this.sender1.setVisibility(vmMessageAuthorNameLayoutVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sender2, vmMessageAuthorName);
            this.sender2.setVisibility(vmMessageAuthorNameLayoutVisibility);
        }
    }

    @NonNull
    public static MessageViewBaseIncomingBinding  inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MessageViewBaseIncomingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (MessageViewBaseIncomingBinding)DataBindingUtil.<MessageViewBaseIncomingBinding>inflate(inflater, com.dradarix.horcrux.R.layout.message_view_base_incoming, root, attachToRoot, bindingComponent);
    }

}
