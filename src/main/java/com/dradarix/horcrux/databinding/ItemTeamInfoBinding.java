/*
 * Binds two nullable strings, a team name and a team logo URL, onto a layout made of a
 * LinearLayout root, a SimpleDraweeView and a TextView. Each setter stores its value, sets one bit
 * in mDirtyFlags and requests a rebind. executeBindings later takes and clears those flags under
 * the object lock and writes only the views whose inputs changed. Every static inflate and bind
 * path ends in the constructor, which maps the views and marks everything dirty so the first pass
 * writes both views.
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

public class ItemTeamInfoBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final com.facebook.drawee.view.SimpleDraweeView logoView;
    @NonNull
    private final android.widget.TextView nameView;

    // variables
    @Nullable
    private String mTeamName;
    @Nullable
    private String mTeamLogoUrl;

    // dirty flag
    private  long mDirtyFlags = -1L;

    public ItemTeamInfoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {

        super(bindingComponent, root, 0);
        // Three views are mapped into indexes 0 to 2, all found through their binding tags because
        // sViewsWithIds is null; the casts fail if the layout's view types change.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the marker that was used only to locate this view during
        // mapping.
        this.rootLayout.setTag(null);
        this.logoView = (com.facebook.drawee.view.SimpleDraweeView) bindings[1];
        this.logoView.setTag(null);
        this.nameView = (android.widget.TextView) bindings[2];
        this.nameView.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Replaces the initial all-ones flags with the full-rebind bit and schedules the first
        // executeBindings.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the team name, 0x2 the logo URL and 0x4 a full rebind; assigning
                // instead of OR-ing is enough because executeBindings tests 0x4 together with each
                // of the other bits.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the state before the first pass, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown ids return false so the caller can tell the variable does not belong here; a
        // non-String value fails the cast.
        boolean variableSet = true;
        if (BR.teamName == variableId) {
            setTeamName((String) variable);
        }
        else if (BR.teamLogoUrl == variableId) {
            setTeamLogoUrl((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTeamName(@Nullable String TeamName) {
        // Only the flag update is locked; executeBindings reads the field after taking the flags,
        // so the last value set before a pass is the one shown.
        this.mTeamName = TeamName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners on this binding hear of the change at once, before the views are
        // updated on the next rebind.
        notifyPropertyChanged(BR.teamName);
        super.requestRebind();
    }
    @Nullable
    public String getTeamName() {
        return mTeamName;
    }
    public void setTeamLogoUrl(@Nullable String TeamLogoUrl) {
        this.mTeamLogoUrl = TeamLogoUrl;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.teamLogoUrl);
        super.requestRebind();
    }
    @Nullable
    public String getTeamLogoUrl() {
        return mTeamLogoUrl;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor reserves no observable slots, so no field change can mark this binding
        // dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing the shared flags in one locked step means a setter running
            // during this pass sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String javaLangStringTeamName = mTeamName;
        java.lang.String javaLangStringTeamLogoUrl = mTeamLogoUrl;
        java.lang.String javaLangStringFormatStringTeamLogoUrlIntLogoviewResourcesGetDimensionIntLogoviewResourcesGetDimension = null;

        // Mask 0x6 is the logo URL bit or the full-rebind bit. The URL gets a query with the logo
        // diameter in whole pixels twice, height then width: for a.png and a diameter of 48.7px
        // the cast truncates and the result is a.png?imageView2/1/h/48/w/48. A null URL is
        // formatted as the text null.
        if ((dirtyFlags & 0x6L) != 0) {
            javaLangStringFormatStringTeamLogoUrlIntLogoviewResourcesGetDimensionIntLogoviewResourcesGetDimension = java.lang.String.format(java.util.Locale.US, "%s?imageView2/1/h/%d/w/%d", javaLangStringTeamLogoUrl, (int)(logoView.getResources().getDimension(R.dimen.org_team_logo_diameter)), (int)(logoView.getResources().getDimension(R.dimen.org_team_logo_diameter)));
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.dradarix.horcrux.utility.BindingAdapterHelper.setSrc(this.logoView, javaLangStringFormatStringTeamLogoUrlIntLogoviewResourcesGetDimensionIntLogoviewResourcesGetDimension);
        }
        // Mask 0x5 is the name bit or the full-rebind bit, so a change to the logo alone leaves
        // the text untouched.
        if ((dirtyFlags & 0x5L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, javaLangStringTeamName);
        }
    }
    @NonNull
    public static ItemTeamInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTeamInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ItemTeamInfoBinding>inflate(inflater, com.dradarix.horcrux.R.layout.item_team_info, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemTeamInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTeamInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflating with a null parent means the root's layout parameters are not resolved against
        // any parent before binding.
        return bind(inflater.inflate(com.dradarix.horcrux.R.layout.item_team_info, null, false), bindingComponent);
    }
    @NonNull
    public static ItemTeamInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemTeamInfoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The layout marks its root with this tag, so a view from any other layout is rejected
        // before any view is mapped.
        if (!"layout/item_team_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTeamInfoBinding(bindingComponent, view);
    }
}
