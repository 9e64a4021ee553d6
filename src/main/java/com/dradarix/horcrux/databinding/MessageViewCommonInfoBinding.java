/*
 * Shows the text of a NewInfoMsgViewModel in a TextView inside a RelativeLayout root. setVm stores
 * and observes the model and marks the binding dirty, and executeBindings later copies getMsgText
 * into the TextView. Change tracking uses a lock-guarded bitmask: setVm, whole-object notices and
 * invalidateAll set it, and executeBindings clears it. Unlike bindings built from a View array,
 * this one wraps a single root view, and bind checks that view's layout tag before wrapping it.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.message.vm.NewInfoMsgViewModel;

public class MessageViewCommonInfoBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;    @Nullable
    private NewInfoMsgViewModel mVm;
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    /**
     * Bit 0x1 marks a new or changed model and bit 0x2 a full refresh; the -1 is replaced by 0x2
     * in the constructor.
     */
    private long mDirtyFlags = -1;

    public MessageViewCommonInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Index 0 is the RelativeLayout root and index 1 is the TextView.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clearing the root's tag means a second bind on the same view fails the tag check in
        // bind.
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment here drops any pending 0x1, but executeBindings handles 0x2 the same
                // way.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
                // Any other variable id returns false; a value that is not a NewInfoMsgViewModel
                // fails the cast.
                case 118 :
                    setVm((NewInfoMsgViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setVm(@Nullable NewInfoMsgViewModel vm) {
        // Re-registers slot 0 on the new model, so change notices from the old model stop reaching
        // onFieldChange.
        updateRegistration(0, vm);
        this.mVm = vm;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }
    @Nullable
    public NewInfoMsgViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeVm((NewInfoMsgViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVm(NewInfoMsgViewModel Vm, int fieldId) {
        // Only a whole-object notice marks the text stale; a notice for msgText alone returns
        // false and leaves the old text.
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
            // Snapshot and clear under the lock, so a change that arrives during this pass sets a
            // new bit and is bound next time.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        NewInfoMsgViewModel vm = mVm;
        String vmMsgText = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null model leaves vmMsgText null, and that null is passed on to the TextView.
                if (vm != null) {
                    // read vm.msgText
                    vmMsgText = vm.getMsgText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, vmMsgText);
        }
    }
    @NonNull
    public static MessageViewCommonInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MessageViewCommonInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<MessageViewCommonInfoBinding>inflate(inflater, R.layout.message_view_common_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MessageViewCommonInfoBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component, so this is the same as calling the two-argument inflate with
        // DataBindingUtil.getDefaultComponent().
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MessageViewCommonInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind, so the layout tag
        // check still runs.
        return bind(inflater.inflate(R.layout.message_view_common_info, null, false), bindingComponent);
    }
    @NonNull
    public static MessageViewCommonInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MessageViewCommonInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose root carries this layout's tag is accepted; a view from another
        // layout, or one already wrapped by a binding (its tag was cleared in the constructor),
        // throws.
        if (!"layout/message_view_common_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MessageViewCommonInfoBinding(bindingComponent, view);
    }
}
