/*
 * Binds one member row to a Member object, showing its two names and a status icon for visitors.
 * setMember stores the member and sets a dirty bit, and executeBindings copies and clears the
 * bits, reads the member once and writes the two text views and the icon. The avatar, checkbox and
 * delete views are found by id and exposed for callers, but no value is bound to them. No variable
 * is observed, so later changes inside a Member object do not redraw the row until setMember or
 * invalidateAll is called.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.Member;

public class MemberItemBinding extends ViewDataBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Puts the avatar, checkbox and delete views in slots 4 to 6 of the view array by id. The
     * constructor therefore only casts those three and does not clear their tags.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final com.dradarix.horcrux.ui.view.BearyAvatarImageView avatarView;
    @NonNull
    public final CheckBox checkBox;
    @NonNull
    public final ImageView deleteButton;
    @NonNull
    public final TextView priorNameText;
    @NonNull
    public final TextView secondaryNameText;
    @NonNull
    public final ImageView statusIcon;
    @Nullable
    private Boolean selected;
    @Nullable
    private Member member;
    @Nullable
    private String displayName;
    @NonNull
    private final RelativeLayout rootLayout;
    /**
     * Bit 0x1 means the member changed and bit 0x8 means a full rebind, and executeBindings tests
     * for both with mask 0x9. The initial -1 keeps hasPendingBindings true until the constructor
     * resets the value.
     */
    private long mDirtyFlags = -1L;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.item_avatar, 4);
        sViewsWithIds.put(R.id.item_checkbox, 5);
        sViewsWithIds.put(R.id.item_delete_member, 6);
    }

    public MemberItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count passed to super is 0, so onFieldChange never sees a field and always returns
        // false.
        super(bindingComponent, root, 0);
        // The array holds seven views: the root RelativeLayout at slot 0, the bound status icon
        // and name texts at slots 1 to 3, and the id-mapped views after them.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.avatarView = (com.dradarix.horcrux.ui.view.BearyAvatarImageView) bindings[4];
        this.checkBox = (CheckBox) bindings[5];
        this.deleteButton = (ImageView) bindings[6];
        this.priorNameText = (TextView) bindings[2];
        this.priorNameText.setTag(null);
        this.secondaryNameText = (TextView) bindings[3];
        this.secondaryNameText.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusIcon = (ImageView) bindings[1];
        this.statusIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 alone satisfies the 0x9 mask, so a full invalidation rebinds the names
                // and the icon even when no member was ever set.
                mDirtyFlags = 0x8L;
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
        // The selected, member and displayName ids are accepted here. Of their setters, only
        // setMember sets a dirty bit and schedules a rebind. An unknown id returns false.
        if (BR.selected == variableId) {
            setSelected((Boolean) variable);
        }
        else if (BR.member == variableId) {
            setMember((Member) variable);
        }
        else if (BR.displayName == variableId) {
            setDisplayName((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSelected(@Nullable Boolean selected) {
        this.selected = selected;
    }
    @Nullable
    public Boolean getSelected() {
        return selected;
    }

    public void setMember(@Nullable Member member) {
        this.member = member;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners before the rebind is queued, so they can read the new value through
        // getMember.
        notifyPropertyChanged(BR.member);
        super.requestRebind();
    }

    @Nullable

    public Member getMember() {

        return member;

    }

    public void setDisplayName(@Nullable String displayName) {
        this.displayName = displayName;
    }
    @Nullable
    public String getDisplayName() {
        return displayName;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are taken and cleared under the lock, so a setMember call made during this
            // pass schedules its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String memberSecondaryName = null;
        com.dradarix.horcrux.data.personal.model.Member member = this.member;
        java.lang.String memberPriorName = null;
        boolean memberIsSpecialRole = false;
        java.lang.String memberRole = null;

        // The secondary name always goes through the at_name_format resource, even when the member
        // is null. The text view therefore receives the formatted result, never the raw name.
        if ((dirtyFlags & 0x9L) != 0) {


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
            // The role test is a case-sensitive equals. For example, a role of "visitor" sets the
            // statusIcon to VISIBLE, while "Visitor", "admin" or null set it to GONE.
            if((dirtyFlags & 0x9L) != 0) {
                if(memberIsSpecialRole) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


                // read String.format(@string/at_name_format, member.secondaryName)
                memberSecondaryName = java.lang.String.format(secondaryNameText.getResources().getString(R.string.at_name_format), memberSecondaryName);
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {

            // The prior name is shown unformatted. The icon's visibility is recomputed from the
            // role on every dirty pass.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.priorNameText, memberPriorName);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryNameText, memberSecondaryName);
            this.statusIcon.setVisibility(memberIsSpecialRole ? View.VISIBLE : View.GONE);
        }
    }
}
