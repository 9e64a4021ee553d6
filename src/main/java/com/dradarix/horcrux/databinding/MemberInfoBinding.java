/*
 * Fills a member row from one Member object: its name goes into itemInfo, its full name into
 * itemName, and the object itself into the CommonAvatarView. setTarget stores the member, sets
 * dirty bit 0x1 and requests a rebind. executeBindings calls both getters only when that bit or
 * the full-rebind bit 0x2 is set, then writes all three views together. The Member is not
 * observed, so changes made inside it show only after setTarget is called again or the binding is
 * invalidated.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradarix.horcrux.R;

public class MemberInfoBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // avatar_wrapper has an id but no expression, so it lands in slot 4 by id, while slots 0
        // to 3 are found by binding tags.
        sViewsWithIds.put(R.id.avatar_wrapper, 4);
    }
    // views
    @NonNull
    public final android.widget.RelativeLayout avatarWrapper;
    @NonNull
    public final android.widget.TextView itemInfo;
    @NonNull
    public final android.widget.TextView itemName;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final com.dradarix.horcrux.ui.view.CommonAvatarView avatarView;

    // variables
    @Nullable
    private com.dradarix.horcrux.data.personal.model.Member mTarget;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public MemberInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        // The 0 reserves no observable slots, because nothing inside the Member is watched.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        // Located by id, so there is no binding tag to clear on this view.
        this.avatarWrapper = (android.widget.RelativeLayout) bindings[4];
        this.itemInfo = (android.widget.TextView) bindings[3];
        this.itemInfo.setTag(null);
        this.itemName = (android.widget.TextView) bindings[2];
        this.itemName.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatarView = (com.dradarix.horcrux.ui.view.CommonAvatarView) bindings[1];
        this.avatarView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the target member and 0x2 a full rebind.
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
        if (BR.target == variableId) {
            // Unknown ids return false; an object that is not a Member fails the cast.
            setTarget((com.dradarix.horcrux.data.personal.model.Member) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTarget(@Nullable com.dradarix.horcrux.data.personal.model.Member Target) {
        // Null is accepted; the next pass then writes null into both texts and passes null to the
        // avatar view.
        this.mTarget = Target;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.target);
        super.requestRebind();
    }
    @Nullable
    public com.dradarix.horcrux.data.personal.model.Member getTarget() {
        return mTarget;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no registered observables, no field change marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String targetFullName = null;
        java.lang.String targetName = null;
        // The member is captured once per pass, so all three views are filled from the same object
        // even if setTarget runs meanwhile.
        com.dradarix.horcrux.data.personal.model.Member target = mTarget;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null target both strings stay null.
                if (target != null) {
                    // read target.name
                    targetName = target.getName();
                    // read target.fullName
                    targetFullName = target.getFullName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // itemInfo receives getName() while itemName receives getFullName(), so a member named
            // x with full name x y shows x in itemInfo and x y in itemName.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemInfo, targetName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.itemName, targetFullName);
            // The avatar view receives the Member itself, or null, on every pass that also updates
            // the texts.
            this.avatarView.setAvatarIVChannel(target);
        }
    }
    @NonNull
    public static MemberInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MemberInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<MemberInfoBinding>inflate(inflater, R.layout.member_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static MemberInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MemberInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent means the root's layout parameters are not resolved against
        // any parent before binding.
        return bind(inflater.inflate(R.layout.member_info, null, false), bindingComponent);
    }
    @NonNull
    public static MemberInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static MemberInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout marks its root with this tag, so a view from any other layout is rejected
        // before any view is mapped.
        if (!"layout/member_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MemberInfoBinding(bindingComponent, view);
    }
}
