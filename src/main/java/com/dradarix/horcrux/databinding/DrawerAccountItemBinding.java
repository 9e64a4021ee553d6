/*
 * Shows one team in the drawer: its logo, name, session account name and a check icon that marks
 * the selected team. Each setter stores its value, sets its dirty bit, notifies property listeners
 * and requests a rebind. executeBindings then takes and clears the flags under the lock and writes
 * only the views whose masks are set. viewsWithIds is null, so all five views are found through
 * their layout tags, which the constructor then clears.
 */
package com.dradarix.horcrux.databinding;

import com.dradarix.horcrux.BR;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.data.global.model.Account;
import com.dradarix.horcrux.data.global.model.Session;
import com.dradarix.horcrux.data.global.model.Team;
import com.dradarix.horcrux.utility.ViewBindings;

/**
 * Binds a team row. Bit 0x1 is selected, 0x2 is team and 0x4 is rebind-all, so the masks 0x5 and
 * 0x6 each pair one variable with the rebind bit.
 */
public class DrawerAccountItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewsWithIds = null;
    // views
    public final ImageView logo;
    private final RelativeLayout root;
    public final ImageView selectedIcon;
    public final TextView nameText;
    public final TextView accountText;
    // variables
    private boolean selected;
    private Team team;
    private long dirtyFlags = -1L;

    public DrawerAccountItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 5 slots: root at 0, then logo 1, check icon 2, name 3 and account 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, includes, viewsWithIds);
        this.logo = (android.widget.ImageView) bindings[1];
        this.logo.setTag(null);
        this.root = (android.widget.RelativeLayout) bindings[0];
        this.root.setTag(null);
        this.selectedIcon = (android.widget.ImageView) bindings[2];
        this.selectedIcon.setTag(null);
        this.nameText = (android.widget.TextView) bindings[3];
        this.nameText.setTag(null);
        this.accountText = (android.widget.TextView) bindings[4];
        this.accountText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone falls in both masks 0x5 and 0x6, so the first pass writes every view
                // even if neither setter was called. With no team and selected false, the icon
                // becomes GONE and both texts are set to null.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.teamSelected == variableId) {
            // Unboxing the cast value throws if variable is null or not a Boolean.
            setSelected((boolean) variable);
        }
        else if (BR.team == variableId) {
            setTeam((com.dradarix.horcrux.data.global.model.Team) variable);
        }
        else {
            // An unknown id leaves both fields untouched and returns false.
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x1 only, so a selection change alone does not reload the logo or texts.
     */
    public void setSelected(boolean Selected) {
        this.selected = Selected;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.teamSelected);
        super.requestRebind();
    }

    public boolean getSelected() {

        return selected;

    }
    /**
     * Sets bit 0x2 only, so the check icon is rewritten on this change only if a bit in 0x5 is
     * also pending.
     */
    public void setTeam(@Nullable Team Team) {
        this.team = Team;
        synchronized(this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.team);
        super.requestRebind();
    }
    @Nullable
    public Team getTeam() {
        return team;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The fields are copied only after the flags are taken. A setter running during the pass
        // sets its bit again, and the next pass picks it up.
        boolean selected = this.selected;
        Team team = this.team;
        // 0 equals View.VISIBLE, but this default is written only when mask 0x5 is set, and then
        // it has already been replaced.
        int selectedViewVISIBLEViewGONE = 0;
        java.lang.String teamLogoURL = null;
        java.lang.String teamName = null;
        Session teamSession = null;
        Account teamSessionAccount = null;
        java.lang.String teamSessionAccountName = null;
        Uri teamLogoUri = null;

        // Only the selection mask can change the check icon. A team change alone does not touch
        // it.
        if ((dirtyFlags & 0x5L) != 0) {
            if((dirtyFlags & 0x5L) != 0) {
                if(selected) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

            // true gives VISIBLE and false gives GONE. GONE also frees the icon's space in the
            // layout.
            selectedViewVISIBLEViewGONE = ((selected) ? (View.VISIBLE) : (View.GONE));
        }
        // Null team fields flow through as null. A null session or account leaves the account name
        // null.
        if ((dirtyFlags & 0x6L) != 0) {

                if (team != null) {
                    // read team.logoURL
                    teamLogoURL = team.getLogoURL();
                    // read team.session
                    teamSession = team.getSession();
                    // read team.name
                    teamName = team.getName();
                }

            if (teamSession != null) {
                // read team.session.account
                teamSessionAccount = teamSession.getAccount();
            }

            // thumbnail of the logo sized to the avatar diameter
            java.lang.String teamLogoThumbnailURL = java.lang.String.format(java.util.Locale.US, "%s?imageView2/1/h/%d/w/%d", teamLogoURL,
                    Integer.valueOf((int) this.logo.getResources().getDimension(R.dimen.member_info_avatar_inner_diameter)),
                    Integer.valueOf((int) this.logo.getResources().getDimension(R.dimen.member_info_avatar_inner_diameter)));

            // The thumbnail string above holds the logo URL, then the avatar diameter truncated to
            // int as both height and width. For a logo URL u and a 72.6 px dimension it becomes
            // u?imageView2/1/h/72/w/72.
            if (teamSessionAccount != null) {
                // read team.session.account.name
                teamSessionAccountName = teamSessionAccount.getName();
            }
            // The URI is rebuilt on every team change, even when the logo URL is null.
            teamLogoUri = Uri.parse(teamLogoThumbnailURL);
        }

        // Reads and writes share mask 0x6, so the logo, the name and the account text are always
        // updated together.
        if ((dirtyFlags & 0x6L) != 0) {

            // The URI passed is the thumbnail built above, not the raw logo URL.
            ViewBindings.setImageUri(this.logo, teamLogoUri);
            TextViewBindingAdapter.setText(this.nameText, teamName);
            TextViewBindingAdapter.setText(this.accountText, teamSessionAccountName);
        }
        // The selection is applied after the team, each under its own mask. This avoids writing
        // views whose inputs did not change.
        if ((dirtyFlags & 0x5L) != 0) {

            this.selectedIcon.setVisibility(selectedViewVISIBLEViewGONE);
        }
    }
}
