/*
 * Binds a Member to a contact row by copying the member's secondary name and prior name into two
 * text views. setMember and invalidateAll set bits in a shared dirty-flag word and ask for a
 * rebind, and executeBindings later reads and clears that word to decide whether to rewrite the
 * texts. View references are looked up once in the constructor. Nothing inside Member is observed,
 * so the row refreshes only after another setMember call or invalidateAll.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.personal.model.Member;
import com.dradarix.horcrux.ui.view.BearyAvatarImageView;

public class ContactItemBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final TextView banInputHint;
    @NonNull
    public final LinearLayout contactItem;
    @NonNull
    public final BearyAvatarImageView contactAvatar;
    @NonNull
    public final View fullDivider;
    @NonNull
    public final View halfDivider;
    @NonNull
    public final LinearLayout itemContainer;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView secondaryNameText;
    @NonNull
    public final TextView priorNameText;
    @Nullable
    private Member member;
    /**
     * Bit 1 means a new member was set and bit 2 means a full refresh was requested.
     * executeBindings tests both with the mask 3.
     */
    private long dirtyFlags;

    public ContactItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View localview) {
        super(bindingComponent, localview, 0);
        this.dirtyFlags = -1L;
        // Walks the inflated view tree once and fills a 9-slot array. Every cast below depends on
        // these slot numbers matching the layout and the static id table.
        Object[] bindings = this.mapBindings(bindingComponent, localview, 9, sIncludes, sViewsWithIds);
        this.banInputHint = (TextView) bindings[4];
        this.contactItem = (LinearLayout) bindings[3];
        this.contactAvatar = (BearyAvatarImageView) bindings[6];
        this.fullDivider = (View) bindings[7];
        this.halfDivider = (View) bindings[8];
        this.itemContainer = (LinearLayout) bindings[5];
        this.secondaryNameText = (TextView) bindings[2];
        // The binding tag is no longer needed once the view has been mapped, so it is cleared.
        this.secondaryNameText.setTag(null);
        this.priorNameText = (TextView) bindings[1];
        this.priorNameText.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.setRootTag(localview);
        // Replaces the -1 set above with the full-refresh bit and schedules the first binding
        // pass.
        this.invalidateAll();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable object is registered here, so no field change can ever require a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlagsLocalFieldDirtyFlags;
        String memberGetSecondaryName = null;
        synchronized (this) {
            // Takes a snapshot and clears the word under the lock. A setMember call that arrives
            // during this pass then sets fresh bits and causes another pass instead of being lost.
            dirtyFlagsLocalFieldDirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String memberPriorName = null;
        Member member = this.member;
        // With a null member both names stay null, so both texts are cleared rather than still
        // showing the previous contact.
        if ((dirtyFlagsLocalFieldDirtyFlags & 3L) != 0L && member != null) {
            memberGetSecondaryName = member.getSecondaryName();
            memberPriorName = member.getPriorName();
        }

        if ((dirtyFlagsLocalFieldDirtyFlags & 3L) != 0L) {
            TextViewBindingAdapter.setText(this.secondaryNameText, memberGetSecondaryName);
            TextViewBindingAdapter.setText(this.priorNameText, memberPriorName);
        }

    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean setVariable(int localvariableId, @Nullable Object object) {
        boolean variableIdBean2 = false;
        if (BR.member == localvariableId) {
            this.setMember((Member) object);
            variableIdBean2 = true;
        }

        return variableIdBean2;
    }

    /**
     * No observer is registered on the member. notifyPropertyChanged only tells listeners on this
     * binding that its member variable was replaced.
     */
    public void setMember(@Nullable Member bean) {
        this.member = bean;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.member);
        super.requestRebind();
    }
    @Nullable
    public Member getMember() {
        return member;
    }

    static {
        // These slot numbers must match the constructor's casts. For example, contact_item lands
        // in slot 3 and is cast to LinearLayout.
        sViewsWithIds.put(R.id.contact_item, 3);
        sViewsWithIds.put(R.id.ban_input_hint, 4);
        sViewsWithIds.put(R.id.item_container, 5);
        sViewsWithIds.put(R.id.contact_item_avatar, 6);
        sViewsWithIds.put(R.id.full_divider, 7);
        sViewsWithIds.put(R.id.half_divider, 8);
    }
}
