/*
 * Binds a Member, a department role string and a hide-divider flag onto one member row: an avatar,
 * two name labels, a role label and a divider. Each setter that takes part in binding stores its
 * value, ORs its own bit into mDirtyFlags under the object lock, and asks for a rebind.
 * executeBindings later takes and clears those bits and refreshes only the views whose inputs
 * changed. invalidateAll sets a bit that every refresh group tests, so the first pass after
 * construction fills every view. The static inflate and bind methods create the object from the
 * item_member layout.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.Member;
import com.dradarix.horcrux.ui.view.CommonAvatarView;

public class ItemMemberBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Views found by resource id rather than by binding tag; ll_name_wrapper is placed at slot 6
     * of the bindings array, after the six tagged views in slots 0 to 5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.ll_name_wrapper, 6);
    }

    public final CommonAvatarView avatarWrapper;
    public final LinearLayout llNameWrapper;

    private final RelativeLayout rootLayout;

    private final TextView priorNameView;

    private final TextView roleView;

    private final TextView secondaryNameView;

    private final View dividerView;

    /**
     * Dirty bits: 0x1 member, 0x4 divider flag, 0x8 department role, 0x10 full refresh; starting
     * at -1 marks every bit until the constructor's invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;

    public ItemMemberBinding(@NonNull final DataBindingComponent bindingComponent,
                             @NonNull final View root) {

        super(bindingComponent, root, 0);

        // Collects the 7 views of the layout into slots fixed by sViewsWithIds and the layout's
        // tags; the casts below depend on that slot order.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);

        this.avatarWrapper = ((CommonAvatarView) bindings[1]);
        // Clears the binding tag on each tagged view once it has been located; the name wrapper is
        // skipped because it is looked up by id.
        this.avatarWrapper.setTag(null);

        this.llNameWrapper = ((LinearLayout) bindings[6]);

        this.rootLayout = ((RelativeLayout) bindings[0]);
        this.rootLayout.setTag(null);

        this.priorNameView = ((TextView) bindings[2]);
        this.priorNameView.setTag(null);

        this.roleView = ((TextView) bindings[3]);
        this.roleView.setTag(null);

        this.secondaryNameView = ((TextView) bindings[4]);
        this.secondaryNameView.setTag(null);

        this.dividerView = ((View) bindings[5]);
        this.dividerView.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than ORing drops any single pending bits, since 0x10 already
            // matches every mask in executeBindings.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        // Returns false for ids this layout does not declare; a value of the wrong type for a
        // known id fails on the cast.
        boolean variableSet = true;
        if (BR.member == variableId) {
            setMember((Member) variable);
        } else if (BR.onlineMarkRes == variableId) {
            setOnlineMarkRes((Integer) variable);
        } else if (BR.needHideDivider == variableId) {
            setNeedHideDivider((Boolean) variable);
        } else if (BR.departmentRole == variableId) {
            setDepartmentRole((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private Member mMember;

    public void setMember(@Nullable final Member Member) {
        this.mMember = Member;
        synchronized (this) {
            // Member changes are caught only by the 0x11 mask, so setting a member refreshes the
            // avatar and names and leaves role and divider as they are.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.member);
        super.requestRebind();
    }

    @Nullable
    public Member getMember() {
        return mMember;
    }

    private Integer mOnlineMarkRes;

    public void setOnlineMarkRes(@Nullable final Integer onlineMarkRes) {
        this.mOnlineMarkRes = onlineMarkRes;
    }

    @Nullable
    public Integer getOnlineMarkRes() {
        return mOnlineMarkRes;
    }

    private Boolean mNeedHideDivider;

    public void setNeedHideDivider(@Nullable final Boolean needHideDivider) {
        this.mNeedHideDivider = needHideDivider;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.needHideDivider);
        super.requestRebind();
    }

    @Nullable
    public Boolean getNeedHideDivider() {
        return mNeedHideDivider;
    }

    private String mDepartmentRole;

    public void setDepartmentRole(@Nullable final String departmentRole) {
        this.mDepartmentRole = departmentRole;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.departmentRole);
        super.requestRebind();
    }

    @Nullable
    public String getDepartmentRole() {
        return mDepartmentRole;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered (the constructor passes 0), so a field change never
        // triggers a rebind here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the bits in one locked step, so a setter called while views are
            // being updated sets a fresh bit and is bound on the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String roleText = null;
        String secondaryNameText = null;
        String memberSecondaryName = null;
        Member member = mMember;
        String memberPriorName = null;
        int roleVisibility = 0;
        int dividerVisibility = 0;
        Boolean needHideDivider = mNeedHideDivider;
        String departmentRole = mDepartmentRole;

        // For example, after setDepartmentRole alone the flags are 0x8: 0x8 & 0x11 and 0x8 & 0x14
        // are 0, so only the role block below runs.
        if ((dirtyFlags & 0x11L) != 0) {
            if (member != null) {
                memberSecondaryName = member.getSecondaryName();
                memberPriorName = member.getPriorName();
            }

            // The format string is applied even when member is null, in which case null is passed
            // as the format argument.
            secondaryNameText = String.format(secondaryNameView.getResources()
                    .getString(R.string.org_member_secondary_name_format), memberSecondaryName);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // A null flag unboxes to false, so the divider stays visible unless true was set
            // explicitly.
            boolean hideDivider = DynamicUtil.safeUnbox(needHideDivider);
            if ((dirtyFlags & 0x14L) != 0) {
                if (hideDivider) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }

            dividerVisibility = hideDivider ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // the role label is only shown for department managers
            boolean isManager = "manager".equals(departmentRole);
            if ((dirtyFlags & 0x18L) != 0) {
                if (isManager) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
            }

            // Any other role, including null, gives an empty label that is also hidden with GONE;
            // calling equals on the literal keeps a null role from throwing.
            roleText = isManager ? roleView.getResources().getString(R.string.org_member_role_manager) : "";

            roleVisibility = isManager ? View.VISIBLE : View.GONE;
        }
        // View updates run only after all values are computed, and each group is guarded by the
        // same mask used to compute it.
        if ((dirtyFlags & 0x11L) != 0) {
            this.avatarWrapper.setAvatarIVChannel(member);
            TextViewBindingAdapter.setText(this.priorNameView, memberPriorName);
            TextViewBindingAdapter.setText(this.secondaryNameView, secondaryNameText);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.roleView, roleText);
            this.roleView.setVisibility(roleVisibility);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            this.dividerView.setVisibility(dividerVisibility);
        }
    }

    @NonNull
    public static ItemMemberBinding inflate(@NonNull final LayoutInflater inflater,
                                            @Nullable final ViewGroup root,

                                            final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMemberBinding inflate(@NonNull final LayoutInflater inflater,
                                            @Nullable final ViewGroup root,
                                            final boolean attachToRoot,
                                            @Nullable final DataBindingComponent bindingComponent) {
        // Inflates with the given parent for layout parameters and lets DataBindingUtil create the
        // binding for item_member.
        return DataBindingUtil.<ItemMemberBinding>inflate(inflater, R.layout.item_member, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMemberBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMemberBinding inflate(@NonNull final LayoutInflater inflater,
                                            @Nullable final DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes the view through bind, so it passes the same tag
        // check.
        return bind(inflater.inflate(R.layout.item_member, null, false), bindingComponent);
    }

    @NonNull
    public static ItemMemberBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemMemberBinding bind(@NonNull final View view,
                                         @Nullable final DataBindingComponent bindingComponent) {
        // The root tag written into the layout identifies it as item_member; any other view is
        // rejected before its children are cast.
        if (!"layout/item_member_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemMemberBinding(bindingComponent, view);
    }
}
