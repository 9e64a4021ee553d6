/*
 * Shows a team logo and name from two plain strings, a title and a logo URL. Each string has its
 * own dirty bit, 1 for the title and 2 for the URL, and bit 4 marks a full invalidation.
 * executeBindings rebinds only the parts whose own bit or the invalidation bit is set, so changing
 * the title does not reload the image. The URL has size parameters taken from a dimension resource
 * appended to it before it goes to ViewBindings.setImageUri.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradarix.horcrux.R;
import com.dradarix.horcrux.utility.ViewBindings;

public class OrgTeamLogoBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    private String mTitle;
    @Nullable
    private String mLogoUrl;
    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout mRoot;
    @NonNull
    private final ImageView mLogo;
    @NonNull
    private final TextView mNameView;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    public OrgTeamLogoBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No observable slots are reserved, because both variables are plain strings.
        super(bindingComponent, root, 0);
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mRoot = (LinearLayout)bindings[0];
        this.mRoot.setTag((Object)null);
        this.mLogo = (ImageView)bindings[1];
        this.mLogo.setTag((Object)null);
        this.mNameView = (TextView)bindings[2];
        this.mNameView.setTag((Object)null);
        this.setRootTag(root);
        this.invalidateAll();
    }
    public void invalidateAll() {
        synchronized(this) {
            // Bit 4 lies above both variable bits and appears in both masks, 5 and 6, so a single
            // invalidation refreshes both the image and the text.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean handled = true;
        // Two variable ids are accepted. Any other id returns false and changes nothing.
        if (BR.logoTitle == variableId) {
            this.setTitle((String)variable);
        } else if (BR.logoUrl == variableId) {
            this.setLogoUrl((String)variable);
        } else {
            handled = false;
        }

        return handled;
    }
    public void setTitle(@Nullable String title) {
        this.mTitle = title;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.logoTitle);
        super.requestRebind();
    }
    @Nullable
    public String getTitle() {
        return mTitle;
    }

    public void setLogoUrl(@Nullable String logoUrl) {
        this.mLogoUrl = logoUrl;
        synchronized(this) {
            // Only the URL bit is set, so a later pass leaves the name text untouched unless the
            // title bit is also set.
            this.mDirtyFlags |= 2L;
        }

        this.notifyPropertyChanged(BR.logoUrl);
        super.requestRebind();
    }

    @Nullable

    public String getLogoUrl() {

        return mLogoUrl;

    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        String title = this.mTitle;
        String logoUrl = this.mLogoUrl;
        // Example: after only setTitle the flags are 1; 1 & 5 = 1 rebinds the name, while 1 & 6 =
        // 0 leaves the image alone.
        long titleChanged = dirtyFlags & 5L;
        long logoUrlChanged = dirtyFlags & 6L;
        Uri logoUri = null;
        if (logoUrlChanged != 0L) {
            // getDimension returns pixels as a float, and the int cast drops the fraction, so 48.6
            // px becomes 48. Height and width read the same resource, so the request is square.
            int height = (int) this.mLogo.getResources().getDimension(R.dimen.org_team_logo_diameter);
            int width = (int) this.mLogo.getResources().getDimension(R.dimen.org_team_logo_diameter);
            // Locale.US keeps the %d digits in ASCII whatever the device locale. Example: a URL
            // "u" with 48 px gives "u?imageView2/1/h/48/w/48".
            logoUri = Uri.parse(String.format(java.util.Locale.US, "%s?imageView2/1/h/%d/w/%d", logoUrl, height, width));
        }

        if (logoUrlChanged != 0L) {
            ViewBindings.setImageUri(this.mLogo, logoUri);
        }

        // The name is written only when bit 1 or bit 4 is set, so a URL-only change does not reset
        // the text.
        if (titleChanged != 0L) {
            TextViewBindingAdapter.setText(this.mNameView, title);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
