/*
 * Binds a team entry in the drawer's account list: an avatar built from the team logo, the team
 * name, the signed-in account name, and a selected mark shown only for the current team. The two
 * plain variables, current and team, are set through setters that flag bits 0x1 and 0x2, and
 * invalidateAll sets 0x4. executeBindings walks the team, its session and that session's account
 * with a null check at each step and formats a resized logo URL from a dimension resource. It then
 * updates only the views whose source bits were dirty. Neither variable is observed, so changes
 * inside a Team appear only after setTeam or invalidateAll is called again.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.global.model.Team;
import com.facebook.drawee.view.SimpleDraweeView;

public class ViewDrawerAccountItemBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    public final SimpleDraweeView accountAvatar;
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    public final ImageView selectedSign;
    @NonNull
    public final TextView teamName;
    @NonNull
    public final TextView userName;
    // variables
    @Nullable
    private boolean mCurrent;
    @Nullable
    private Team mTeam;

    /**
     * All bits are set at first; bit 0x1 is current, 0x2 is team, and 0x4 is the full refresh
     * requested by invalidateAll.
     */
    private long mDirtyFlags = -1;

    public ViewDrawerAccountItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observed fields, because neither variable is registered for change callbacks, so
        // onFieldChange never has work to do.
        super(bindingComponent, root, 0);
        // Five views are mapped: the RelativeLayout root at index 0 and its four children at 1
        // through 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.accountAvatar = (SimpleDraweeView) bindings[1];
        this.accountAvatar.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.selectedSign = (ImageView) bindings[2];
        this.selectedSign.setTag(null);
        this.teamName = (TextView) bindings[3];
        this.teamName.setTag(null);
        this.userName = (TextView) bindings[4];
        this.userName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.current == variableId) {
            // The value for current must be a non-null Boolean, since the cast unboxes it.
            setCurrent((boolean) variable);
        }
        else if (BR.team == variableId) {
            setTeam((Team) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Marks bit 0x1 only, so the next pass touches just the selected mark's visibility through the
     * 0x5 mask.
     */
    public void setCurrent(boolean Current) {
        this.mCurrent = Current;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.current);
        super.requestRebind();
    }
    public boolean getCurrent() {
        return mCurrent;
    }
    /**
     * Marks bit 0x2, which the 0x6 masks use to refresh the avatar and both text views; no
     * listener is registered on the team.
     */
    public void setTeam(@Nullable Team Team) {
        this.mTeam = Team;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.team);
        super.requestRebind();
    }
    @Nullable
    public Team getTeam() {
        return mTeam;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset under the lock, so bits set during the pass survive for the next
            // one.
            mDirtyFlags = 0;
        }
        java.lang.String teamLOGOURL = null;
        java.lang.String teamName_ = null;
        int selectedSignVisibility = 0;
        java.lang.String avatarUrl = null;
        java.lang.String accountName = null;
        boolean current = false;
        com.dradarix.horcrux.data.global.model.Session teamSession = null;
        com.dradarix.horcrux.data.global.model.Team team = mTeam;
        com.dradarix.horcrux.data.global.model.Account sessionAccount = null;

        // The 0x7 mask means current is read on any dirty bit, even when only team changed.
        if ((dirtyFlags & 0x7L) != 0) {



                // read current of type `boolean`
                current = mCurrent;
        }
        // Team-derived values are computed when team changed (0x2) or on a full refresh (0x4).
        if ((dirtyFlags & 0x6L) != 0) {



                if (team != null) {
                    // read team.name
                    teamName_ = team.getName();
                    // read team.session
                    teamSession = team.getSession();
                    // read team.logoURL
                    teamLOGOURL = team.getLogoURL();
                }


                // The account is reached only through non-null links, so a team without a session,
                // or a session without an account, leaves accountName null.
                if (teamSession != null) {
                    // read team.session.account
                    sessionAccount = teamSession.getAccount();
                }


                // read String.format("%s?imageView2/1/h/%d/w/%d", teamLOGOURL, ((int) (accountAvatar.getResources().getDimension(R.dimen.member_info_avatar_inner_diameter))), ((int) (accountAvatar.getResources().getDimension(R.dimen.member_info_avatar_inner_diameter))))
                avatarUrl = String.format(java.util.Locale.US, "%s?imageView2/1/h/%d/w/%d", teamLOGOURL, ((int) (accountAvatar.getResources().getDimension(R.dimen.member_info_avatar_inner_diameter))), ((int) (accountAvatar.getResources().getDimension(R.dimen.member_info_avatar_inner_diameter))));


                if (sessionAccount != null) {
                    // read team.session.account.name
                    accountName = sessionAccount.getName();
                }
        }
        // Depends on current (0x1) or a full refresh (0x4): true gives VISIBLE, and false gives
        // GONE so the mark takes no space.
        if ((dirtyFlags & 0x5L) != 0) {

                // read (current) ? (View.VISIBLE) : (View.GONE)
                selectedSignVisibility = ((current) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // avatarUrl is the logo URL followed by ?imageView2/1/h/N/w/N, with N the
            // member_info_avatar_inner_diameter dimension in pixels truncated to int; a 48.5 px
            // dimension with logo x gives x?imageView2/1/h/48/w/48. Locale.US keeps the digits
            // ASCII, and a null logo URL still formats, as the text null.
            com.dradarix.horcrux.utility.BindingAdapterHelper.setSrc(this.accountAvatar, avatarUrl);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.teamName, teamName_);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.userName, accountName);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.selectedSign.setVisibility(selectedSignVisibility);
        }
    }
    @NonNull
    public static ViewDrawerAccountItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewDrawerAccountItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ViewDrawerAccountItemBinding>inflate(inflater, R.layout.view_drawer_account_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ViewDrawerAccountItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewDrawerAccountItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and binds directly, so no parent's layout params are applied to
        // the root.
        return bind(inflater.inflate(R.layout.view_drawer_account_item, null, false), bindingComponent);
    }
    @NonNull
    public static ViewDrawerAccountItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewDrawerAccountItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view carrying this layout's root tag is accepted; one from another layout, or one
        // whose tag an earlier bind already cleared, throws.
        if (!"layout/view_drawer_account_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewDrawerAccountItemBinding(bindingComponent, view);
    }
}
