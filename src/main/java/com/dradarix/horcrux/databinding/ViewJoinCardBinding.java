/*
 * Binds a join-request card layout to a JoinRequestViewModel and keeps its views in step with it.
 * The constructor looks up the inflated views once, stores them in fields and schedules a first
 * binding pass. setVm and onFieldChange record what changed as bits in mDirtyFlags and ask for a
 * rebind. executeBindings reads and clears those bits under a lock, reads every value from the
 * view model and writes them all to the views. The static inflate and bind methods are the ways to
 * create an instance, and bind first checks that the root view carries this layout's tag.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.ui.adapter.vm.JoinRequestViewModel;

public class ViewJoinCardBinding extends ViewDataBinding {
    /**
     * The layout has no included layouts, so null is what reaches mapBindings.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Only the card view has an id but no binding expression, so it is found by id and stored
        // in slot 10 rather than found by a binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card, 10);
    }

    @NonNull
    public final TextView approve;
    @NonNull
    public final RelativeLayout card;
    @NonNull
    public final TextView joinDate;
    @NonNull
    public final TextView joinEmail;
    @NonNull
    public final TextView joinText;
    @NonNull
    public final TextView joinTitle;
    @NonNull
    private final CardView mboundView0;
    @NonNull
    public final TextView refuse;
    @NonNull
    public final TextView repeal;
    @NonNull
    public final RelativeLayout seal;
    @NonNull
    public final TextView sealText;
    @Nullable
    private JoinRequestViewModel mVm;

    /**
     * Bit 0x1 means the view model was replaced or changed, and bit 0x2 means everything was
     * invalidated; starting at -1 sets every bit until the constructor's invalidateAll assigns
     * 0x2.
     */
    private long mDirtyFlags = -1L;

    public ViewJoinCardBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed objects, which matches the single registration slot 0
        // used in setVm.
        super(bindingComponent, root, 1);
        // Eleven slots: indices 0 to 9 are the tagged views and 10 is the card from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.approve = (TextView) bindings[9];
        // Tags are cleared once each view is mapped; card keeps its tag because it was located by
        // id.
        this.approve.setTag(null);
        this.card = (RelativeLayout) bindings[10];
        this.joinDate = (TextView) bindings[2];
        this.joinDate.setTag(null);
        this.joinEmail = (TextView) bindings[1];
        this.joinEmail.setTag(null);
        this.joinText = (TextView) bindings[3];
        this.joinText.setTag(null);
        this.joinTitle = (TextView) bindings[6];
        this.joinTitle.setTag(null);
        this.mboundView0 = (CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.refuse = (TextView) bindings[8];
        this.refuse.setTag(null);
        this.repeal = (TextView) bindings[7];
        this.repeal.setTag(null);
        this.seal = (RelativeLayout) bindings[4];
        this.seal.setTag(null);
        this.sealText = (TextView) bindings[5];
        this.sealText.setTag(null);
        setRootTag(root);
        // Setting bit 0x2 makes the first executeBindings pass write defaults to every view even
        // if no view model is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough because the only other bit, 0x1, is covered
            // by the same 0x3 check in executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only the vm variable is accepted; any other id leaves the binding unchanged and returns
        // false.
        if (BR.vm == variableId) {
            setVm((JoinRequestViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVm(@Nullable JoinRequestViewModel Vm) {
        // Observes the new view model in slot 0 and drops the previous one, so its later change
        // notifications arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, Vm);
        this.mVm = Vm;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.vm);
        super.requestRebind();
    }

    @Nullable
    public JoinRequestViewModel getVm() {
        return mVm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeVm((JoinRequestViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeVm(JoinRequestViewModel Vm, int fieldId) {
        // Only a whole-object notification (BR._all) marks the binding dirty and returns true to
        // trigger a rebind; a notification for a single property returns false and refreshes
        // nothing.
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
        // Reading and clearing the flags together means a change that arrives during this pass
        // sets new bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int getRepealVisibility = 0;
        int getJoinTitleVisibility = 0;
        String getSealText = null;
        int vmApproveVisibility = 0;
        String getJoinRequestDescription = null;
        int vmRefuseVisibility = 0;
        android.view.View.OnClickListener vmApproveOnClickListener = null;
        int vmSealTextColor = 0;
        int vmSealVisibility = 0;
        String getJoinRequestDate = null;
        String getJoinRequestEmail = null;
        JoinRequestViewModel vm = mVm;
        String getJoinTitleText = null;
        int vmSealBackgroundResource = 0;
        android.view.View.OnClickListener vmRepealOnClickListener = null;
        android.view.View.OnClickListener vmRefuseOnClickListener = null;

        // The 0x3 mask covers both bits, so either a new view model or invalidateAll leads to
        // reading every value; there is no per-view refresh.
        if ((dirtyFlags & 0x3L) != 0) {
            // With no view model the initial values above are kept: visibilities 0 (View.VISIBLE),
            // null texts and listeners, and 0 for the colour and background resource.
            if (vm != null) {
                getRepealVisibility = vm.getRepealVisibility();
                getJoinTitleVisibility = vm.getJoinTitleVisibility();
                getSealText = vm.getSealText();
                vmApproveVisibility = vm.getApproveVisibility();
                getJoinRequestDescription = vm.getJoinRequestDescription();
                vmRefuseVisibility = vm.getRefuseVisibility();
                vmApproveOnClickListener = vm.getApproveOnClickListener();
                vmSealTextColor = vm.getSealTextColor();
                vmSealVisibility = vm.getSealVisibility();
                getJoinRequestDate = vm.getJoinRequestDate();
                getJoinRequestEmail = vm.getJoinRequestEmail();
                getJoinTitleText = vm.getJoinTitleText();
                vmSealBackgroundResource = vm.getSealBackgroundResource();
                vmRepealOnClickListener = vm.getRepealOnClickListener();
                vmRefuseOnClickListener = vm.getRefuseOnClickListener();
            }
        }
        // Uses the same mask as the read step, so the views are written exactly when the values
        // were just gathered.
        if ((dirtyFlags & 0x3L) != 0) {

            this.approve.setOnClickListener(vmApproveOnClickListener);
            this.approve.setVisibility(vmApproveVisibility);
            TextViewBindingAdapter.setText(this.joinDate, getJoinRequestDate);
            TextViewBindingAdapter.setText(this.joinEmail, getJoinRequestEmail);
            TextViewBindingAdapter.setText(this.joinText, getJoinRequestDescription);
            TextViewBindingAdapter.setText(this.joinTitle, getJoinTitleText);
            this.joinTitle.setVisibility(getJoinTitleVisibility);
            this.refuse.setOnClickListener(vmRefuseOnClickListener);
            this.refuse.setVisibility(vmRefuseVisibility);
            this.repeal.setOnClickListener(vmRepealOnClickListener);
            this.repeal.setVisibility(getRepealVisibility);
            this.seal.setVisibility(vmSealVisibility);
            this.seal.setBackgroundResource(vmSealBackgroundResource);
            TextViewBindingAdapter.setText(this.sealText, getSealText);
            this.sealText.setTextColor(vmSealTextColor);
        }
    }

    @NonNull
    public static ViewJoinCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewJoinCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, then bind checks the root tag before building the binding.
        return bind(inflater.inflate(R.layout.view_join_card, null, false), bindingComponent);
    }

    @NonNull
    public static ViewJoinCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewJoinCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The data binding library inflates the layout and creates the binding; the cast assumes
        // R.layout.view_join_card maps to this class.
        return (ViewJoinCardBinding) DataBindingUtil.inflate(inflater, R.layout.view_join_card, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewJoinCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewJoinCardBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root view must carry the tag "layout/view_join_card_0"; any other tag, including
        // null, throws a RuntimeException instead of binding the wrong layout.
        if (!"layout/view_join_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewJoinCardBinding(bindingComponent, view);
    }
}
