/*
 * Binds a member header to a Member plus two display switches, showStatus and compact. Each of the
 * three has its own dirty bit, and a shared full-rebind bit (0x10) is paired with each one into a
 * separate mask. Because of this, executeBindings rewrites only the view group whose input
 * changed: the avatar, names and icon for the member, the status text for showStatus, and the
 * divider for compact. Each setter stores its value, sets its bit, notifies listeners and requests
 * a rebind, except setDepth, which only stores its value.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.Member;

public class MemberNameBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Places the name wrapper at slot 7 by id. The class exposes it, but no value is bound to it.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final com.dradarix.horcrux.ui.view.BearyAvatarImageView avatarView;
    @NonNull
    public final LinearLayout nameWrapper;
    @Nullable
    private Member member;
    @Nullable
    private int depth;
    @Nullable
    private boolean showStatus;
    @Nullable
    private boolean compact;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    private final ImageView statusIcon;
    @NonNull
    private final TextView priorNameText;
    @NonNull
    private final TextView statusText;
    @NonNull
    private final TextView secondaryNameText;
    @NonNull
    private final View divider;
    /**
     * The bits are 0x1 for member, 0x4 for showStatus, 0x8 for compact and 0x10 for a full rebind.
     * The initial -1 sets every bit until the constructor resets the value.
     */
    private long mDirtyFlags = -1L;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_name_wrapper, 7);
    }

    public MemberNameBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The array holds eight views: the root at slot 0, the bound views at slots 1 to 6 and the
        // wrapper at slot 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.avatarView = (com.dradarix.horcrux.ui.view.BearyAvatarImageView) bindings[1];
        this.avatarView.setTag(null);
        this.nameWrapper = (LinearLayout) bindings[7];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusIcon = (ImageView) bindings[2];
        this.statusIcon.setTag(null);
        this.priorNameText = (TextView) bindings[3];
        this.priorNameText.setTag(null);
        this.statusText = (TextView) bindings[4];
        this.statusText.setTag(null);
        this.secondaryNameText = (TextView) bindings[5];
        this.secondaryNameText.setTag(null);
        this.divider = (View) bindings[6];
        this.divider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 satisfies all three group masks (0x11, 0x14 and 0x18), so a full
                // invalidation rewrites every bound view.
                mDirtyFlags = 0x10L;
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
        if (BR.member == variableId) {
            setMember((Member) variable);
        }
        else if (BR.depth == variableId) {
            // These casts unbox into primitive parameters, so passing null for depth, showStatus
            // or compact throws NullPointerException.
            setDepth((Integer) variable);
        }
        else if (BR.showStatus == variableId) {
            setShowStatus((Boolean) variable);
        }
        else if (BR.compact == variableId) {
            setCompact((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMember(@Nullable Member member) {
        this.member = member;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.member);
        super.requestRebind();
    }

    @Nullable

    public Member getMember() {

        return member;

    }

    /**
     * Only stores the value. It sets no dirty bit and schedules no rebind.
     */
    public void setDepth(int depth) {
        this.depth = depth;
    }
    public int getDepth() {
        return depth;
    }

    public void setShowStatus(@Nullable boolean showStatus) {
        this.showStatus = showStatus;
        synchronized(this) {
            // Bit 0x4 triggers only the status-text group of executeBindings.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showStatus);
        super.requestRebind();
    }

    public boolean getShowStatus() {

        return showStatus;

    }

    public void setCompact(@Nullable boolean compact) {
        this.compact = compact;
        synchronized(this) {
            // Bit 0x8 triggers only the divider group.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.compact);
        super.requestRebind();
    }

    public boolean getCompact() {

        return compact;

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock, so a setter that runs mid-pass
            // schedules its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String memberSecondaryName = null;
        com.dradarix.horcrux.data.personal.model.Member member = this.member;
        int dividerVisibility = 0;
        // Both flags are read every time but used only inside their own dirty groups. Their
        // primitive defaults are false.
        boolean compact = this.compact;
        boolean memberIsSpecialRole = false;
        java.lang.String memberPriorName = null;
        java.lang.String memberRole = null;
        boolean showStatus = this.showStatus;
        int statusIconVisibility = 0;
        int statusTextVisibility = 0;

        // Mask 0x11 covers a member change and a full rebind. With a null member the role is null,
        // so the status icon stays GONE, and the names are null before formatting.
        if ((dirtyFlags & 0x11L) != 0) {


                if (member != null) {
                    // read member.role
                    memberRole = member.getRole();
                    // read member.secondaryName
                    memberSecondaryName = member.getSecondaryName();
                    // read member.priorName
                    memberPriorName = member.getPriorName();
                }


                // read "visitor".equals(member.role)
                memberIsSpecialRole = (memberRole) != null ? (memberRole).equals("visitor") : false;
            // For example, a role of "visitor" sets the status icon to VISIBLE. Any other role, or
            // null, sets it to GONE.
            if((dirtyFlags & 0x11L) != 0) {
                if(memberIsSpecialRole) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read String.format(@string/at_name_format, member.secondaryName)
                memberSecondaryName = java.lang.String.format(secondaryNameText.getResources().getString(R.string.at_name_format), memberSecondaryName);


                // read memberIsSpecialRole ? View.VISIBLE : View.GONE
                statusIconVisibility = memberIsSpecialRole ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x14L) != 0) {

                // When showStatus is true the status text is VISIBLE, and when it is false it is
                // GONE.
                if((dirtyFlags & 0x14L) != 0) {
                    if(showStatus) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                // read showStatus ? View.VISIBLE : View.GONE
                statusTextVisibility = showStatus ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x18L) != 0) {

                if((dirtyFlags & 0x18L) != 0) {
                    // The compact flag hides the divider. For example, setCompact(true) with
                    // showStatus false gives a divider of GONE, and only that group is rewritten.
                    // The member views are left alone unless bit 0x1 or 0x10 is also set.
                    if(compact) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                // read compact ? View.GONE : View.VISIBLE
                dividerVisibility = compact ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // batch finished
        if ((dirtyFlags & 0x11L) != 0) {

            // Passes the member, which may be null, and a true flag to setChannelAvatar. The
            // avatar is refreshed only when the member group is dirty.
            com.dradarix.horcrux.utility.ViewBindings.setChannelAvatar(this.avatarView, member, true);
            this.statusIcon.setVisibility(statusIconVisibility);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priorNameText, memberPriorName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryNameText, memberSecondaryName);
        }
        // This group and the divider group below are applied separately, so changing one flag does
        // not touch the other flag's view.
        if ((dirtyFlags & 0x14L) != 0) {

            this.statusText.setVisibility(statusTextVisibility);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.divider.setVisibility(dividerVisibility);
        }
    }
}
